/*
 * Holds one courier company's details as public string fields plus an int work mode, and flattens
 * them into an Android Parcel so the object can be passed between components. writeToParcel and
 * the protected Parcel constructor must walk the fields in the same sequence, and CREATOR calls
 * that constructor to rebuild instances.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CourierCompanyBean implements Parcelable {

    /**
     * id : 4
     * img : /Public/image/express/yuantong.png
     * name : 圆通
     * level : 100
     * address : 1231
     * exp_rule : <p>66666</p>
     * work_mode : 2
     */

    public String id;
    public String img;
    public String name;
    public String level;
    public String telephone;
    public String address;
    public String exp_rule;
    public int work_mode;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes img last, after work_mode, not in declaration order; the constructor reads it last
     * too, so changing the position on one side only would shift every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.level);
        dest.writeString(this.telephone);
        dest.writeString(this.address);
        dest.writeString(this.exp_rule);
        dest.writeInt(this.work_mode);
        dest.writeString(this.img);
    }

    public CourierCompanyBean() {
    }

    /**
     * Reads seven strings and one int back in exactly the write order; a null string written by
     * writeString comes back as null.
     */
    protected CourierCompanyBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        level = in.readString();
        telephone = in.readString();
        address = in.readString();
        exp_rule = in.readString();
        work_mode = in.readInt();
        img = in.readString();
    }

    public static final Creator<CourierCompanyBean> CREATOR = new Creator<CourierCompanyBean>() {
        @Override
        public CourierCompanyBean createFromParcel(Parcel source) {
            return new CourierCompanyBean(source);
        }

        @Override
        public CourierCompanyBean[] newArray(int size) {
            return new CourierCompanyBean[size];
        }
    };
}
