/*
 * Carries one connection record made up of express, batch, consignee, payment, status and region
 * values plus allow_phone_empty, and copies it through Parcels. The Parcel constructor, the only
 * one declared, reads sixteen values in exactly the order writeToParcel writes them. A new field
 * must therefore be added to both at the same position.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 连接管家的connection表信息
 */
public class ConnectionInfoBean implements Parcelable {
    public int id;
    public int express_id;
    public String express_name;
    public int logis_id;
    public int batch_id;
    public String batch_date;
    public int seq_no;
    public String consignee_phone;
    public int payment;
    public int error_status;
    public String way_bill;
    public int status;
    public int problem_type;
    public int region_id;
    public String consignee_uid;

    public boolean allow_phone_empty; //true 输入框置灰为空，false 输入正常的phone

    protected ConnectionInfoBean(Parcel in) {
        id = in.readInt();
        express_id = in.readInt();
        express_name = in.readString();
        logis_id = in.readInt();
        batch_id = in.readInt();
        batch_date = in.readString();
        seq_no = in.readInt();
        consignee_phone = in.readString();
        payment = in.readInt();
        error_status = in.readInt();
        way_bill = in.readString();
        status = in.readInt();
        problem_type = in.readInt();
        region_id = in.readInt();
        consignee_uid = in.readString();
        // The boolean travels as a byte: writeToParcel writes 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        allow_phone_empty = in.readByte() != 0;
    }

    public static final Creator<ConnectionInfoBean> CREATOR = new Creator<ConnectionInfoBean>() {
        @Override
        public ConnectionInfoBean createFromParcel(Parcel in) {
            return new ConnectionInfoBean(in);
        }

        @Override
        public ConnectionInfoBean[] newArray(int size) {
            return new ConnectionInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here mirrors the constructor one value at a time. Swapping any two values of
        // different types misreads everything after them.
        dest.writeInt(id);
        dest.writeInt(express_id);
        dest.writeString(express_name);
        dest.writeInt(logis_id);
        dest.writeInt(batch_id);
        dest.writeString(batch_date);
        dest.writeInt(seq_no);
        dest.writeString(consignee_phone);
        dest.writeInt(payment);
        dest.writeInt(error_status);
        dest.writeString(way_bill);
        dest.writeInt(status);
        dest.writeInt(problem_type);
        dest.writeInt(region_id);
        dest.writeString(consignee_uid);
        dest.writeByte((byte) (allow_phone_empty ? 1 : 0));
    }
}
