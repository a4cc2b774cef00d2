/*
 * Holds one order's full record as public fields, with nested sender and consignee address beans,
 * and lets the whole record travel between Android components inside a Parcel. Each class writes
 * its fields in a fixed sequence in writeToParcel and reads them back in the same sequence in its
 * protected Parcel constructor; Android finds that constructor through the public static CREATOR
 * field. The two address beans are written as nested Parcelables, so they are rebuilt through
 * their own CREATORs when the order is read. Any field added to a class must be added to both its
 * writer and its reader at the same position, or every later field is read from the wrong bytes.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The parcel layout follows its own order, not the declaration order here: for example, uid is
 * declared second but written fourth, after order_num and serial_num.
 */
public class OrderDetail implements Parcelable {

    public int id;
    public int uid;
    public String order_num;
    public String serial_num;
    public String phone;
    public int receive_uid;
    public int courier_id;
    public int send_way;
    public int type;
    public int logis_id;
    public String pre_date;
    public String pre_start_time;
    public String pre_end_time;
    public int express_id;
    public String exp_code;
    public int sender_addr_id;
    public int consignee_addr_id;
    public String nation_code; //国家代号
    public String province_code;
    public String city_code;
    public String county_code;
    public String zip;

    public String vip_code;
    public int vip_discount_id;
    public int refund_way;
    public String putin_time;
    public int putin_cabinet_id;
    public int putin_cell_id;
    public String pay_time;
    public int initiator_payer;
    public String appointment_start_time;
    public String appointment_end_time;
    public String recept_time;
    public String cancel_time;
    public String pkg_type;
    /**
     * The only floating-point field; it is carried with writeDouble and readDouble, so it takes
     * eight bytes in the parcel rather than four.
     */
    public double volume;
    public int quantity;
    public String evaluation;
    public String express_fee;
    public String weight;
    public int express_profit;
    public int insure_profit;
    public int package_profit;
    public int fee;
    public int should_fee;
    public String real_fee;
    public int exp_page_fee;
    public int refund;
    public String package_fee;
    public String insure_fee;	//保险费
    public int least_insurance_fee;
    public int status;
    public int pay_side;
    public int charge_status;
    public int tariff_id;
    public String hash_key;
    public String remark;
    public int cancel_reason_id;
    public int coupon_reason_id;
    public int activity_id;
    public String coupon_remark;
    public int sent_user;
    public int create_user;
    public int update_user;
    public String create_time;
    public String update_time;
    public String fetch_time;
    public String out_time;
    public String refund_time;
    public int is_print;
    public int print_status;
    public int is_valid;
    public int need_route_follow;
    public int has_route_followed;
    public int create_uspace;
    public int update_uspace;

    public String status_desc;
    public String type_desc;
    public String express_name;	//快递名称

    /**
     * Can be null: writeParcelable records a null marker, and readParcelable then returns null, so
     * readers of a rebuilt order must still check for null.
     */
    public SenderAddrBean sender_addr;

    public ConsigneeAddrBean consignee_addr;
    public String putin_cabinet;
    public String putin_cell;
    public String logis_phone;
    public String cancel_reason;
    /**
     * Carried as a single byte, 1 or 0, because the writer stores booleans that way.
     */
    public boolean can_edit;
    public int coupon_pay_amount;

    /**
     * The parcel layout starts with phone, area_code, realname and address, then the three codes,
     * then the three names, then the selection flag, regardless of the order the fields are
     * declared in.
     */
    public static class SenderAddrBean implements Parcelable {
        public String address;	// 街道
        public String realname;	// 客户真实姓名
        public String area_code;
        public String phone;
        //	省、市、县名
        public String province;
        public String city;
        public String county;
        //代码
        public String province_code;
        public String city_code;
        public String county_code;
        /**
         * Unlike the consignee bean, this flag is parcelled, so a selection made before passing
         * the bean along is still set after it is rebuilt.
         */
        public boolean isSelected;

        public SenderAddrBean() {
        }

        /**
         * Sets only the street and the three region names; realname, phone, area_code, every code
         * field and isSelected keep their defaults (null or false) until set.
         */
        public SenderAddrBean(String address, String province, String city, String county) {

            this.address = address;
            this.province = province;
            this.city = city;
            this.county = county;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.phone);
            dest.writeString(this.area_code);
            dest.writeString(this.realname);
            dest.writeString(this.address);
            dest.writeString(this.province_code);
            dest.writeString(this.city_code);
            dest.writeString(this.county_code);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.county);
            // Stored as one byte; the reader treats any nonzero byte as true.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads the ten strings and the flag in exactly the order writeToParcel wrote them;
         * swapping two reads of the same type would silently exchange their values instead of
         * failing.
         */
        protected SenderAddrBean(Parcel in) {
            this.phone = in.readString();
            this.area_code = in.readString();
            this.realname = in.readString();
            this.address = in.readString();
            this.province_code = in.readString();
            this.city_code = in.readString();
            this.county_code = in.readString();
            this.province = in.readString();
            this.city = in.readString();
            this.county = in.readString();
            this.isSelected = in.readByte() != 0;
        }

        /**
         * Android looks up this public static final field by the name CREATOR to rebuild the bean,
         * so the field must keep that name and modifiers.
         */
        public static final Creator<SenderAddrBean> CREATOR = new Creator<SenderAddrBean>() {
            @Override
            public SenderAddrBean createFromParcel(Parcel source) {
                return new SenderAddrBean(source);
            }

            @Override
            public SenderAddrBean[] newArray(int size) {
                return new SenderAddrBean[size];
            }
        };
    }

    /**
     * Writes the same ten strings in the same order as SenderAddrBean but has no trailing
     * selection byte, so the two parcel formats differ by that last byte.
     */
    public static class ConsigneeAddrBean implements Parcelable {
        public String address;
        public String realname;
        public String area_code;
        public String phone;
        public String province;
        public String province_code;
        public String city;
        public String city_code;
        public String county;
        public String county_code;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.phone);
            dest.writeString(this.area_code);
            dest.writeString(this.realname);
            dest.writeString(this.address);
            dest.writeString(this.province_code);
            dest.writeString(this.city_code);
            dest.writeString(this.county_code);
            dest.writeString(this.province);
            dest.writeString(this.city);
            dest.writeString(this.county);
        }

        /**
         * Leaves every field null.
         */
        public ConsigneeAddrBean() {
        }

        /**
         * Mirrors writeToParcel field for field; no boolean is read here because none is written.
         */
        protected ConsigneeAddrBean(Parcel in) {
            this.phone = in.readString();
            this.area_code = in.readString();
            this.realname = in.readString();
            this.address = in.readString();
            this.province_code = in.readString();
            this.city_code = in.readString();
            this.county_code = in.readString();
            this.province = in.readString();
            this.city = in.readString();
            this.county = in.readString();
        }

        public static final Creator<ConsigneeAddrBean> CREATOR = new Creator<ConsigneeAddrBean>() {
            @Override
            public ConsigneeAddrBean createFromParcel(Parcel source) {
                return new ConsigneeAddrBean(source);
            }

            @Override
            public ConsigneeAddrBean[] newArray(int size) {
                return new ConsigneeAddrBean[size];
            }
        };
    }

    /**
     * Leaves all fields at Java defaults: ints 0, volume 0.0, strings and address beans null,
     * can_edit false.
     */
    public OrderDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the top-level fields first, then the two address beans, and finally the cabinet,
        // cell, phone, cancel reason, edit flag and coupon amount; the constructor below must
        // follow this exact sequence.
        dest.writeInt(this.id);
        dest.writeString(this.order_num);
        dest.writeString(this.serial_num);
        dest.writeInt(this.uid);
        dest.writeString(this.phone);
        dest.writeInt(this.receive_uid);
        dest.writeInt(this.courier_id);
        dest.writeInt(this.send_way);
        dest.writeInt(this.type);
        dest.writeInt(this.logis_id);
        dest.writeString(this.pre_date);
        dest.writeString(this.pre_start_time);
        dest.writeString(this.pre_end_time);
        dest.writeInt(this.express_id);
        dest.writeString(this.exp_code);
        dest.writeInt(this.sender_addr_id);
        dest.writeInt(this.consignee_addr_id);
        dest.writeString(this.nation_code);
        dest.writeString(this.province_code);
        dest.writeString(this.city_code);
        dest.writeString(this.county_code);
        dest.writeString(this.zip);
        dest.writeString(this.vip_code);
        dest.writeInt(this.vip_discount_id);
        dest.writeInt(this.refund_way);
        dest.writeString(this.putin_time);
        dest.writeInt(this.putin_cabinet_id);
        dest.writeInt(this.putin_cell_id);
        dest.writeString(this.pay_time);
        dest.writeInt(this.initiator_payer);
        dest.writeString(this.appointment_start_time);
        dest.writeString(this.appointment_end_time);
        dest.writeString(this.recept_time);
        dest.writeString(this.cancel_time);
        dest.writeString(this.pkg_type);
        dest.writeDouble(this.volume);
        dest.writeInt(this.quantity);
        dest.writeString(this.evaluation);
        // Several money-related values, such as express_fee, real_fee, package_fee and insure_fee,
        // are kept as strings, while fee, should_fee, refund and least_insurance_fee are ints;
        // each keeps its own type in the parcel.
        dest.writeString(this.express_fee);
        dest.writeString(this.weight);
        dest.writeInt(this.express_profit);
        dest.writeInt(this.insure_profit);
        dest.writeInt(this.package_profit);
        dest.writeInt(this.fee);
        dest.writeInt(this.should_fee);
        dest.writeString(this.real_fee);
        dest.writeInt(this.exp_page_fee);
        dest.writeInt(this.refund);
        dest.writeString(this.package_fee);
        dest.writeString(this.insure_fee);
        dest.writeInt(this.least_insurance_fee);
        dest.writeInt(this.status);
        dest.writeInt(this.pay_side);
        dest.writeInt(this.charge_status);
        dest.writeInt(this.tariff_id);
        dest.writeString(this.hash_key);
        dest.writeString(this.remark);
        dest.writeInt(this.cancel_reason_id);
        dest.writeInt(this.coupon_reason_id);
        dest.writeInt(this.activity_id);
        dest.writeString(this.coupon_remark);
        dest.writeInt(this.sent_user);
        dest.writeInt(this.create_user);
        dest.writeInt(this.update_user);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeString(this.fetch_time);
        dest.writeString(this.out_time);
        dest.writeString(this.refund_time);
        dest.writeInt(this.is_print);
        dest.writeInt(this.print_status);
        dest.writeInt(this.is_valid);
        dest.writeInt(this.need_route_follow);
        dest.writeInt(this.has_route_followed);
        dest.writeInt(this.create_uspace);
        dest.writeInt(this.update_uspace);
        dest.writeString(this.status_desc);
        dest.writeString(this.type_desc);
        dest.writeString(this.express_name);
        // The incoming flags are passed on unchanged, so each nested bean is written under the
        // same flags as the order itself.
        dest.writeParcelable(this.sender_addr, flags);
        dest.writeParcelable(this.consignee_addr, flags);
        dest.writeString(this.putin_cabinet);
        dest.writeString(this.putin_cell);
        dest.writeString(this.logis_phone);
        dest.writeString(this.cancel_reason);
        // The boolean is stored as a byte, 1 or 0, matching the read in the constructor below.
        dest.writeByte(this.can_edit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.coupon_pay_amount);
    }

    /**
     * Rebuilds an order by reading values back in the same order writeToParcel wrote them; reading
     * a string where an int was written, or skipping a value, shifts every later field.
     */
    protected OrderDetail(Parcel in) {
        this.id = in.readInt();
        this.order_num = in.readString();
        this.serial_num = in.readString();
        this.uid = in.readInt();
        this.phone = in.readString();
        this.receive_uid = in.readInt();
        this.courier_id = in.readInt();
        this.send_way = in.readInt();
        this.type = in.readInt();
        this.logis_id = in.readInt();
        this.pre_date = in.readString();
        this.pre_start_time = in.readString();
        this.pre_end_time = in.readString();
        this.express_id = in.readInt();
        this.exp_code = in.readString();
        this.sender_addr_id = in.readInt();
        this.consignee_addr_id = in.readInt();
        this.nation_code = in.readString();
        this.province_code = in.readString();
        this.city_code = in.readString();
        this.county_code = in.readString();
        this.zip = in.readString();
        this.vip_code = in.readString();
        this.vip_discount_id = in.readInt();
        this.refund_way = in.readInt();
        this.putin_time = in.readString();
        this.putin_cabinet_id = in.readInt();
        this.putin_cell_id = in.readInt();
        this.pay_time = in.readString();
        this.initiator_payer = in.readInt();
        this.appointment_start_time = in.readString();
        this.appointment_end_time = in.readString();
        this.recept_time = in.readString();
        this.cancel_time = in.readString();
        this.pkg_type = in.readString();
        this.volume = in.readDouble();
        this.quantity = in.readInt();
        this.evaluation = in.readString();
        this.express_fee = in.readString();
        this.weight = in.readString();
        this.express_profit = in.readInt();
        this.insure_profit = in.readInt();
        this.package_profit = in.readInt();
        this.fee = in.readInt();
        this.should_fee = in.readInt();
        this.real_fee = in.readString();
        this.exp_page_fee = in.readInt();
        this.refund = in.readInt();
        this.package_fee = in.readString();
        this.insure_fee = in.readString();
        this.least_insurance_fee = in.readInt();
        this.status = in.readInt();
        this.pay_side = in.readInt();
        this.charge_status = in.readInt();
        this.tariff_id = in.readInt();
        this.hash_key = in.readString();
        this.remark = in.readString();
        this.cancel_reason_id = in.readInt();
        this.coupon_reason_id = in.readInt();
        this.activity_id = in.readInt();
        this.coupon_remark = in.readString();
        this.sent_user = in.readInt();
        this.create_user = in.readInt();
        this.update_user = in.readInt();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.fetch_time = in.readString();
        this.out_time = in.readString();
        this.refund_time = in.readString();
        this.is_print = in.readInt();
        this.print_status = in.readInt();
        this.is_valid = in.readInt();
        this.need_route_follow = in.readInt();
        this.has_route_followed = in.readInt();
        this.create_uspace = in.readInt();
        this.update_uspace = in.readInt();
        this.status_desc = in.readString();
        this.type_desc = in.readString();
        this.express_name = in.readString();
        // The bean's own class loader is passed so readParcelable can find the nested class and
        // its CREATOR when the parcel is read.
        this.sender_addr = in.readParcelable(SenderAddrBean.class.getClassLoader());
        this.consignee_addr = in.readParcelable(ConsigneeAddrBean.class.getClassLoader());
        this.putin_cabinet = in.readString();
        this.putin_cell = in.readString();
        this.logis_phone = in.readString();
        this.cancel_reason = in.readString();
        // Any nonzero byte is read as true, matching the 1-or-0 encoding written above.
        this.can_edit = in.readByte() != 0;
        // Last value in the layout; new fields are easiest to add after this read and after the
        // matching write, keeping older positions unchanged.
        this.coupon_pay_amount = in.readInt();
    }

    /**
     * Android uses this CREATOR, found by name, to turn a Parcel back into an OrderDetail through
     * the protected constructor.
     */
    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel source) {
            return new OrderDetail(source);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the caller fills it.
            return new OrderDetail[size];
        }
    };
}
