/*
 * Holds two boolean flags, tiresias and balance, and parcels each one as a single byte.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PreRechargeCheckAccountBean implements Parcelable{

    public boolean tiresias;
    public boolean balance;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as byte 1 for true and 0 for false.
        dest.writeByte(this.tiresias ? (byte) 1 : (byte) 0);
        dest.writeByte(this.balance ? (byte) 1 : (byte) 0);
    }

    public PreRechargeCheckAccountBean() {
    }

    protected PreRechargeCheckAccountBean(Parcel in) {
        // Any nonzero byte reads back as true, so only 0 gives false; tiresias must stay first and
        // balance second to match the writer.
        this.tiresias = in.readByte() != 0;
        this.balance = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PreRechargeCheckAccountBean> CREATOR = new Parcelable.Creator<PreRechargeCheckAccountBean>() {
        @Override
        public PreRechargeCheckAccountBean createFromParcel(Parcel source) {
            return new PreRechargeCheckAccountBean(source);
        }

        @Override
        public PreRechargeCheckAccountBean[] newArray(int size) {
            return new PreRechargeCheckAccountBean[size];
        }
    };
}
