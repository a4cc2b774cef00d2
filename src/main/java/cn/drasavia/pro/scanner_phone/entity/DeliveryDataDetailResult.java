/*
 * Holds the detail figures for one batch number: delivery and tranship counts, two not-delivered
 * counts, the courier name, and oper_name and oper_id. writeToParcel and the protected Parcel
 * constructor exchange all eight fields in declaration order, and CREATOR uses that constructor to
 * rebuild instances.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网点某个批号统计的详细信息
 */

public class DeliveryDataDetailResult implements Parcelable {


    /**
     * delivery_count : 46
     * tranship_count : 0
     * batch_date_no : 2017030201
     * normal_notdeli_count : 0
     * exp_name : 申通快递
     * payexp_notdeli_count : 0
     */

    public int delivery_count;
    public int tranship_count;
    public String batch_date_no;
    public int normal_notdeli_count;
    public String exp_name;
    /**
     * oper_name and oper_id do not appear in the sample above, but they are parcelled between
     * exp_name and payexp_notdeli_count.
     */
    public String oper_name;
    public String oper_id;
    public int payexp_notdeli_count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.delivery_count);
        dest.writeInt(this.tranship_count);
        dest.writeString(this.batch_date_no);
        dest.writeInt(this.normal_notdeli_count);
        dest.writeString(this.exp_name);
        dest.writeString(this.oper_name);
        dest.writeString(this.oper_id);
        dest.writeInt(this.payexp_notdeli_count);
    }

    public DeliveryDataDetailResult() {
    }

    /**
     * Reads int, int, string, int, string, string, string, int; any change to this sequence must
     * be matched in writeToParcel.
     */
    protected DeliveryDataDetailResult(Parcel in) {
        this.delivery_count = in.readInt();
        this.tranship_count = in.readInt();
        this.batch_date_no = in.readString();
        this.normal_notdeli_count = in.readInt();
        this.exp_name = in.readString();
        this.oper_name = in.readString();
        this.oper_id = in.readString();
        this.payexp_notdeli_count = in.readInt();
    }

    public static final Creator<DeliveryDataDetailResult> CREATOR = new Creator<DeliveryDataDetailResult>() {
        @Override
        public DeliveryDataDetailResult createFromParcel(Parcel source) {
            return new DeliveryDataDetailResult(source);
        }

        @Override
        public DeliveryDataDetailResult[] newArray(int size) {
            return new DeliveryDataDetailResult[size];
        }
    };
}
