/*
 * Pairs an integer mode type with a description and parcels them as one int followed by one
 * string.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PickUpCodeModeBean implements Parcelable {
    public int type;
    public String desc;

    /**
     * Builds a mode with both values set; the no-argument constructor below leaves type at 0 and
     * desc null.
     */
    public PickUpCodeModeBean(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.desc);
    }

    public PickUpCodeModeBean() {
    }

    /**
     * Reads type then desc, the same sequence writeToParcel writes them.
     */
    protected PickUpCodeModeBean(Parcel in) {
        this.type = in.readInt();
        this.desc = in.readString();
    }

    public static final Parcelable.Creator<PickUpCodeModeBean> CREATOR = new Parcelable.Creator<PickUpCodeModeBean>() {
        @Override
        public PickUpCodeModeBean createFromParcel(Parcel source) {
            return new PickUpCodeModeBean(source);
        }

        @Override
        public PickUpCodeModeBean[] newArray(int size) {
            return new PickUpCodeModeBean[size];
        }
    };
}
