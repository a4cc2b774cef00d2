/*
 * Flat record of eight fields that can be passed between Android components as a Parcelable, with
 * the Parcel constructor and writeToParcel using the same order: status, is_print, update_time,
 * update_user, name, create_user, create_time, id.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TroubleBean implements Parcelable {

    public int status;
    public int is_print;
    public String update_time;
    public int update_user;
    public String name;
    public int create_user;
    public String create_time;
    public int id;

    /**
     * The only constructor takes a Parcel, so instances come from CREATOR. Reading any field out
     * of order would shift every later value.
     */
    protected TroubleBean(Parcel in) {
        status = in.readInt();
        is_print = in.readInt();
        update_time = in.readString();
        update_user = in.readInt();
        name = in.readString();
        create_user = in.readInt();
        create_time = in.readString();
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(is_print);
        dest.writeString(update_time);
        dest.writeInt(update_user);
        dest.writeString(name);
        dest.writeInt(create_user);
        dest.writeString(create_time);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static field the framework looks up to rebuild the object from a Parcel.
     */
    public static final Creator<TroubleBean> CREATOR = new Creator<TroubleBean>() {
        @Override
        public TroubleBean createFromParcel(Parcel in) {
            return new TroubleBean(in);
        }

        @Override
        public TroubleBean[] newArray(int size) {
            return new TroubleBean[size];
        }
    };
}
