/*
 * Carries a list of order rows together with a count, and can pass both through an Android Parcel.
 * writeToParcel writes count and then the list as a typed list. The Parcel constructor reads them
 * back in that order, using OrderBean.CREATOR to rebuild each row. count is parcelled as its own
 * int, separate from the list's length.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderListResult implements Parcelable {

    public int count;
    public List<OrderBean> list;

    public OrderListResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // writeTypedList writes the element count and then each row's fields, with no per-row
        // class name. A null list is written as -1 and comes back as null from
        // createTypedArrayList.
        dest.writeTypedList(this.list);
    }

    protected OrderListResult(Parcel in) {
        this.count = in.readInt();
        // Passes OrderBean.CREATOR directly, because the typed list carries no class names for the
        // reader to look up.
        this.list = in.createTypedArrayList(OrderBean.CREATOR);
    }

    public static final Parcelable.Creator<OrderListResult> CREATOR = new Parcelable.Creator<OrderListResult>() {
        @Override
        public OrderListResult createFromParcel(Parcel source) {
            return new OrderListResult(source);
        }

        @Override
        public OrderListResult[] newArray(int size) {
            return new OrderListResult[size];
        }
    };


    /**
     * A row model with public fields. checked and showCheckBox start as false and are parcelled
     * like the rest, so their values survive a round trip.
     */
    public static class OrderBean implements Parcelable {

        public String id;
        public String sender_name;
        public String sender_phone;
        public String sender_addr;
        public String sender_province;
        public String sender_city;
        public String sender_county;
        public String create_time;
        public String fetch_time;
        public String pay_time;
        public String recept_time;
        public String storage_addr;
        public int status;
        public int print_status;
        public int order_source;
        public String cabinet_id;
        public String cell_id;
        public String express_id;
        public String exp_code;
        public String consignee_realname;
        public String consignee_phone;
        public String express_name;
        public String express_img;
        public boolean checked = false;
        public boolean showCheckBox = false;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.sender_name);
            dest.writeString(this.sender_phone);
            dest.writeString(this.sender_addr);
            dest.writeString(this.sender_province);
            dest.writeString(this.sender_city);
            dest.writeString(this.sender_county);
            dest.writeString(this.create_time);
            dest.writeString(this.fetch_time);
            dest.writeString(this.pay_time);
            dest.writeString(this.recept_time);
            dest.writeString(this.storage_addr);
            dest.writeInt(this.status);
            dest.writeInt(this.print_status);
            dest.writeInt(this.order_source);
            dest.writeString(this.cabinet_id);
            dest.writeString(this.cell_id);
            dest.writeString(this.express_id);
            dest.writeString(this.exp_code);
            dest.writeString(this.consignee_realname);
            dest.writeString(this.consignee_phone);
            dest.writeString(this.express_name);
            dest.writeString(this.express_img);
            // The two boolean flags go last, each as a byte of 1 or 0; on read, any non-zero byte
            // is taken as true.
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
            dest.writeByte(this.showCheckBox ? (byte) 1 : (byte) 0);
        }

        public OrderBean() {
        }

        /**
         * Reads 20 strings and 3 ints in the order writeToParcel writes them (status, print_status
         * and order_source are the ints), then the two flag bytes.
         */
        protected OrderBean(Parcel in) {
            this.id = in.readString();
            this.sender_name = in.readString();
            this.sender_phone = in.readString();
            this.sender_addr = in.readString();
            this.sender_province = in.readString();
            this.sender_city = in.readString();
            this.sender_county = in.readString();
            this.create_time = in.readString();
            this.fetch_time = in.readString();
            this.pay_time = in.readString();
            this.recept_time = in.readString();
            this.storage_addr = in.readString();
            this.status = in.readInt();
            this.print_status = in.readInt();
            this.order_source = in.readInt();
            this.cabinet_id = in.readString();
            this.cell_id = in.readString();
            this.express_id = in.readString();
            this.exp_code = in.readString();
            this.consignee_realname = in.readString();
            this.consignee_phone = in.readString();
            this.express_name = in.readString();
            this.express_img = in.readString();
            this.checked = in.readByte() != 0;
            this.showCheckBox = in.readByte() != 0;
        }

        public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
            @Override
            public OrderBean createFromParcel(Parcel source) {
                return new OrderBean(source);
            }

            @Override
            public OrderBean[] newArray(int size) {
                return new OrderBean[size];
            }
        };
    }
}
