/*
 * Parcelable print message. writeToParcel and the Parcel constructor must handle the fields in the
 * same order: cmdBytes, order_id, width, height, title, expCode, pickUpCode, time. The parcel
 * carries no names, so reordering one side misreads every later field. CREATOR is the static
 * factory Android uses to rebuild instances and arrays from a parcel.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条打印消息。Either cmdBytes holds raw printer commands (cloud template print, tied to
 * order_id), or the label fields are drawn on a width x height (mm) page.
 */
public class MsgBean implements Parcelable {

    public byte[] cmdBytes;
    public String order_id;
    public int width;
    public int height;
    public String title;
    public String expCode;
    public String pickUpCode;
    public String time;

    public MsgBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null cmdBytes is written as a null array, and createByteArray reads it back as null.
        dest.writeByteArray(this.cmdBytes);
        dest.writeString(this.order_id);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.title);
        dest.writeString(this.expCode);
        dest.writeString(this.pickUpCode);
        dest.writeString(this.time);
    }

    protected MsgBean(Parcel in) {
        this.cmdBytes = in.createByteArray();
        this.order_id = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.title = in.readString();
        this.expCode = in.readString();
        this.pickUpCode = in.readString();
        this.time = in.readString();
    }

    public static final Creator<MsgBean> CREATOR = new Creator<MsgBean>() {
        @Override
        public MsgBean createFromParcel(Parcel source) {
            return new MsgBean(source);
        }

        @Override
        public MsgBean[] newArray(int size) {
            return new MsgBean[size];
        }
    };
}
