/*
 * Carries a consignee phone number with two integer flags for its source and display, parcelled as
 * one string and two ints.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PullPhoneBean implements Parcelable {
    public String consignee_phone;
    public int phone_source;
    public int is_show_consignee_phone;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes consignee_phone, phone_source and is_show_consignee_phone in that order; the
        // protected constructor reads them back in the same order, so both must change together.
        dest.writeString(this.consignee_phone);
        dest.writeInt(this.phone_source);
        dest.writeInt(this.is_show_consignee_phone);
    }

    public PullPhoneBean() {
    }

    protected PullPhoneBean(Parcel in) {
        this.consignee_phone = in.readString();
        this.phone_source = in.readInt();
        this.is_show_consignee_phone = in.readInt();
    }

    public static final Parcelable.Creator<PullPhoneBean> CREATOR = new Parcelable.Creator<PullPhoneBean>() {
        @Override
        public PullPhoneBean createFromParcel(Parcel source) {
            return new PullPhoneBean(source);
        }

        @Override
        public PullPhoneBean[] newArray(int size) {
            return new PullPhoneBean[size];
        }
    };
}
