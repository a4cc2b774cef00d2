/*
 * Describes one batch record and passes it between Android components as a Parcelable. The seven
 * fields go out in writeToParcel and come back in the private constructor in the same sequence,
 * with batch_date last rather than in declaration order. getFullName builds a display name from
 * the date and the sequence number.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.drasavia.pro.scanner_phone.utils.StringUtil;

/**
 * 批次
 */

public class PiciInfoBean implements Parcelable {
    public long id;
    public String name;
    public String batch_date;
    public int seq_no;
    public int exp_count;
    public int scan_count;
    public int total_size;
    /**
     * Passes the batch date and sequence number to StringUtil.format; what the name looks like,
     * and how a null batch_date is handled, depend on that helper.
     */
    public String getFullName(){
        return StringUtil.format(batch_date,seq_no);
    }
    /**
     * The only declared constructor is private and reads from a Parcel, so within this class
     * instances are built through CREATOR; batch_date is read last because writeToParcel writes it
     * last.
     */
    private PiciInfoBean(Parcel in) {
        id = in.readLong();
        name = in.readString();
        seq_no = in.readInt();
        exp_count = in.readInt();
        scan_count = in.readInt();
        total_size = in.readInt();
        batch_date = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(seq_no);
        dest.writeInt(exp_count);
        dest.writeInt(scan_count);
        dest.writeInt(total_size);
        dest.writeString(batch_date);
    }

    public static final Creator<PiciInfoBean> CREATOR = new Creator<PiciInfoBean>() {
        @Override
        public PiciInfoBean createFromParcel(Parcel in) {
            return new PiciInfoBean(in);
        }

        @Override
        public PiciInfoBean[] newArray(int size) {
            return new PiciInfoBean[size];
        }
    };
}
