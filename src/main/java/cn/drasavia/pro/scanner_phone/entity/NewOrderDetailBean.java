/*
 * Holds one order record as public fields, with five nested record types (courier, media, batch,
 * express and address), and flattens the whole tree into an Android Parcel and rebuilds it. The
 * outer writeToParcel writes each plain field and hands each nested bean to writeParcelable, which
 * calls that bean's own writeToParcel. The Parcel constructor, reached through CREATOR, reads
 * everything back in exactly the same sequence. The parcel carries no field names or tags, so
 * write order and read order are the shared contract: a mismatch in position or type shifts every
 * later value. AddrInfoBean also builds a display string in getAddr.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Fields are public and mutable, with no getters or validation, so whatever they hold when
 * writeToParcel runs is what the rebuilt copy receives.
 */
public class NewOrderDetailBean implements Parcelable {
    public String layer;
    public int update_user;
    /**
     * Flag-like members such as is_paid, is_ocr and is_sms are ints, so they go through writeInt
     * and may hold any int value; only is_finished, is_deny_delivery and is_send_todoor are
     * booleans and travel as single bytes.
     */
    public int is_paid;
    public int ocr_id;
    public int ocr_check_user;
    public int create_user;
    public int storage_type;
    public int is_ocr;
    /**
     * Time values are kept as Strings and copied through the parcel verbatim; nothing here parses
     * or checks their format, and a null stays null after readString.
     */
    public String in_time;
    public String settled_time;
    public String pay_time;
    public String reverse_expcode;
    public int problem_type;
    public int id;
    public String out_time;
    public int confirm_pickup_user;
    public String delay_stime;
    /**
     * Nested beans default to null; writeParcelable records a null marker for them and
     * readParcelable returns null, so a missing courier_info, media, batch_info, addr_info or
     * express_info survives a round trip as null rather than as an empty object.
     */
    public CourierInfoBean courier_info;
    public int order_type;
    public int express_id;
    public int is_sms;
    public MediaBean media;
    public int logis_id;
    public int retrieve_way;
    public int is_signed;
    public String serial_num;
    public String note;
    public int tranship_uid;
    public String tranship_name;
    public String open_code;
    public int postman_uid;
    public int storage_id;
    public int batch_id;
    public int is_can_update_phone;
    public String pickup_image_url;
    public BatchInfoBean batch_info;
    public int tranship_uspace;
    public int status;
    public AddrInfoBean addr_info;
    public String update_time;
    public String problem_type_desc;
    public int problem_id;
    public String exp_code;
    public int is_ocr_need_check;
    public int is_can_reject;
    public int inventory_flag;
    public int pickup_amount;
    public int posthouse_id;
    public int consignee_uid;
    public int payment;
    public ExpressInfoBean express_info;
    public int pay_side;
    public int delivery_way;
    public int pickup_way;
    public int tariff_id;
    public int is_settled;
    public int storage_pid;
    public String consignee_phone;
    public int garden_id;
    public int update_uspace;
    public String pkg_num;
    public int courier_uid;
    public String create_time;
    public boolean is_finished;
    public String courier_phone;
    public String remark;
    public int is_uncheck_flag_inventory;
    public String sms_status;
    public boolean is_deny_delivery;
    public boolean is_send_todoor;
    public String withdraw_time;
    public String canceled_time;

    /**
     * Returns 0 because none of the written values is a file descriptor, which is the only special
     * content this bit mask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.layer);
        dest.writeInt(this.update_user);
        dest.writeInt(this.is_paid);
        dest.writeInt(this.ocr_id);
        dest.writeInt(this.ocr_check_user);
        dest.writeInt(this.create_user);
        dest.writeInt(this.storage_type);
        dest.writeInt(this.is_ocr);
        dest.writeString(this.in_time);
        dest.writeString(this.settled_time);
        dest.writeString(this.pay_time);
        dest.writeString(this.reverse_expcode);
        dest.writeInt(this.problem_type);
        dest.writeInt(this.id);
        dest.writeString(this.out_time);
        dest.writeInt(this.confirm_pickup_user);
        dest.writeString(this.delay_stime);
        // writeParcelable first writes the nested object's class name and then calls its
        // writeToParcel, passing the same flags through; the reader uses that name to find the
        // nested CREATOR.
        dest.writeParcelable(this.courier_info, flags);
        dest.writeInt(this.order_type);
        dest.writeInt(this.express_id);
        dest.writeInt(this.is_sms);
        dest.writeParcelable(this.media, flags);
        dest.writeInt(this.logis_id);
        dest.writeInt(this.retrieve_way);
        dest.writeInt(this.is_signed);
        dest.writeString(this.serial_num);
        dest.writeString(this.note);
        dest.writeInt(this.tranship_uid);
        dest.writeString(this.tranship_name);
        dest.writeString(this.open_code);
        dest.writeInt(this.postman_uid);
        dest.writeInt(this.storage_id);
        dest.writeInt(this.batch_id);
        dest.writeInt(this.is_can_update_phone);
        dest.writeString(this.pickup_image_url);
        dest.writeParcelable(this.batch_info, flags);
        dest.writeInt(this.tranship_uspace);
        dest.writeInt(this.status);
        dest.writeParcelable(this.addr_info, flags);
        dest.writeString(this.update_time);
        dest.writeString(this.problem_type_desc);
        dest.writeInt(this.problem_id);
        dest.writeString(this.exp_code);
        dest.writeInt(this.is_ocr_need_check);
        dest.writeInt(this.is_can_reject);
        dest.writeInt(this.inventory_flag);
        dest.writeInt(this.pickup_amount);
        dest.writeInt(this.posthouse_id);
        dest.writeInt(this.consignee_uid);
        dest.writeInt(this.payment);
        dest.writeParcelable(this.express_info, flags);
        dest.writeInt(this.pay_side);
        dest.writeInt(this.delivery_way);
        dest.writeInt(this.pickup_way);
        dest.writeInt(this.tariff_id);
        dest.writeInt(this.is_settled);
        dest.writeInt(this.storage_pid);
        dest.writeString(this.consignee_phone);
        dest.writeInt(this.garden_id);
        dest.writeInt(this.update_uspace);
        dest.writeString(this.pkg_num);
        dest.writeInt(this.courier_uid);
        dest.writeString(this.create_time);
        // Booleans are stored as one byte each, 1 for true and 0 for false; the cast is written
        // differently from the two boolean writes further down, but the bytes produced are
        // identical.
        dest.writeByte(this.is_finished ? (byte) 1 : (byte) 0);
        dest.writeString(this.courier_phone);
        dest.writeString(this.remark);
        dest.writeInt(this.is_uncheck_flag_inventory);
        dest.writeString(this.sms_status);
        dest.writeByte((byte) (this.is_deny_delivery ? 1 : 0));
        dest.writeByte((byte) (this.is_send_todoor ? 1 : 0));
        // New fields must be appended at the same relative position here and in the Parcel
        // constructor; adding one on only one side makes every following read return the wrong
        // value or fail.
        dest.writeString(this.withdraw_time);
        dest.writeString(this.canceled_time);
    }

    /**
     * Leaves every int at 0, every boolean false and every String and nested bean null; callers
     * then fill the fields directly.
     */
    public NewOrderDetailBean() {
    }

    /**
     * Rebuilds an instance by reading slots in exactly the writeToParcel order; it is protected,
     * so code outside the package and its subclasses goes through CREATOR.
     */
    protected NewOrderDetailBean(Parcel in) {
        this.layer = in.readString();
        this.update_user = in.readInt();
        this.is_paid = in.readInt();
        this.ocr_id = in.readInt();
        this.ocr_check_user = in.readInt();
        this.create_user = in.readInt();
        this.storage_type = in.readInt();
        this.is_ocr = in.readInt();
        this.in_time = in.readString();
        this.settled_time = in.readString();
        this.pay_time = in.readString();
        this.reverse_expcode = in.readString();
        this.problem_type = in.readInt();
        this.id = in.readInt();
        this.out_time = in.readString();
        this.confirm_pickup_user = in.readInt();
        this.delay_stime = in.readString();
        // Passing the nested class's own class loader lets readParcelable resolve the class name
        // stored by writeParcelable; a null that was written comes back as null.
        this.courier_info = in.readParcelable(CourierInfoBean.class.getClassLoader());
        this.order_type = in.readInt();
        this.express_id = in.readInt();
        this.is_sms = in.readInt();
        this.media = in.readParcelable(MediaBean.class.getClassLoader());
        this.logis_id = in.readInt();
        this.retrieve_way = in.readInt();
        this.is_signed = in.readInt();
        this.serial_num = in.readString();
        this.note = in.readString();
        this.tranship_uid = in.readInt();
        this.tranship_name = in.readString();
        this.open_code = in.readString();
        this.postman_uid = in.readInt();
        this.storage_id = in.readInt();
        this.batch_id = in.readInt();
        this.is_can_update_phone = in.readInt();
        this.pickup_image_url = in.readString();
        this.batch_info = in.readParcelable(BatchInfoBean.class.getClassLoader());
        this.tranship_uspace = in.readInt();
        this.status = in.readInt();
        this.addr_info = in.readParcelable(AddrInfoBean.class.getClassLoader());
        this.update_time = in.readString();
        this.problem_type_desc = in.readString();
        this.problem_id = in.readInt();
        this.exp_code = in.readString();
        this.is_ocr_need_check = in.readInt();
        this.is_can_reject = in.readInt();
        this.inventory_flag = in.readInt();
        this.pickup_amount = in.readInt();
        this.posthouse_id = in.readInt();
        this.consignee_uid = in.readInt();
        this.payment = in.readInt();
        // express_info is the last nested bean in the stream; everything after it is ints, Strings
        // and the three boolean bytes.
        this.express_info = in.readParcelable(ExpressInfoBean.class.getClassLoader());
        this.pay_side = in.readInt();
        this.delivery_way = in.readInt();
        this.pickup_way = in.readInt();
        this.tariff_id = in.readInt();
        this.is_settled = in.readInt();
        this.storage_pid = in.readInt();
        this.consignee_phone = in.readString();
        this.garden_id = in.readInt();
        this.update_uspace = in.readInt();
        this.pkg_num = in.readString();
        this.courier_uid = in.readInt();
        this.create_time = in.readString();
        // Any non-zero byte reads as true, so the 1 and 0 bytes from writeToParcel map back to the
        // original boolean.
        this.is_finished = in.readByte() != 0;
        this.courier_phone = in.readString();
        this.remark = in.readString();
        this.is_uncheck_flag_inventory = in.readInt();
        this.sms_status = in.readString();
        this.is_deny_delivery = in.readByte() != 0;
        this.is_send_todoor = in.readByte() != 0;
        this.withdraw_time = in.readString();
        this.canceled_time = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR when unparceling, for instance
     * through readParcelable or an Intent extra; renaming or removing it makes reading fail at
     * runtime.
     */
    public static final Parcelable.Creator<NewOrderDetailBean> CREATOR = new Parcelable.Creator<NewOrderDetailBean>() {
        @Override
        public NewOrderDetailBean createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, which consumes this object's slots
            // from the parcel's current position.
            return new NewOrderDetailBean(source);
        }

        @Override
        public NewOrderDetailBean[] newArray(int size) {
            // Used when the framework rebuilds typed arrays; it only allocates, leaving every
            // element null.
            return new NewOrderDetailBean[size];
        }
    };

    /**
     * Record held in courier_info; it is parceled as a self-contained block between delay_stime
     * and order_type of the outer bean.
     */
    public static class CourierInfoBean implements Parcelable {
        public String update_user;
        public int origin_id;
        public String create_user;
        public int is_staff;
        public int jlb_uid;
        public int id;
        public int direct_uid;
        public String email;
        public int status;
        public String update_time;
        public String passwd;
        public int is_root;
        public String phone;
        public int employee_type;
        public int indirect_uid;
        public int present_stage;
        public String name;
        public int current_state;
        public String real_name;
        public int staff_no;
        public String create_time;
        public String avatar;
        public String organization;

        public CourierInfoBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Same contract as the outer bean: the Parcel constructor below mirrors these writes
            // one-for-one, with Strings and ints in matching positions.
            dest.writeString(this.update_user);
            dest.writeInt(this.origin_id);
            dest.writeString(this.create_user);
            dest.writeInt(this.is_staff);
            dest.writeInt(this.jlb_uid);
            dest.writeInt(this.id);
            dest.writeInt(this.direct_uid);
            dest.writeString(this.email);
            dest.writeInt(this.status);
            dest.writeString(this.update_time);
            dest.writeString(this.passwd);
            dest.writeInt(this.is_root);
            dest.writeString(this.phone);
            dest.writeInt(this.employee_type);
            dest.writeInt(this.indirect_uid);
            dest.writeInt(this.present_stage);
            dest.writeString(this.name);
            dest.writeInt(this.current_state);
            dest.writeString(this.real_name);
            dest.writeInt(this.staff_no);
            dest.writeString(this.create_time);
            dest.writeString(this.avatar);
            dest.writeString(this.organization);
        }

        /**
         * Reads back in writeToParcel order; when nested, it is reached through the outer bean's
         * readParcelable call, after the class name that writeParcelable stored.
         */
        protected CourierInfoBean(Parcel in) {
            this.update_user = in.readString();
            this.origin_id = in.readInt();
            this.create_user = in.readString();
            this.is_staff = in.readInt();
            this.jlb_uid = in.readInt();
            this.id = in.readInt();
            this.direct_uid = in.readInt();
            this.email = in.readString();
            this.status = in.readInt();
            this.update_time = in.readString();
            this.passwd = in.readString();
            this.is_root = in.readInt();
            this.phone = in.readString();
            this.employee_type = in.readInt();
            this.indirect_uid = in.readInt();
            this.present_stage = in.readInt();
            this.name = in.readString();
            this.current_state = in.readInt();
            this.real_name = in.readString();
            this.staff_no = in.readInt();
            this.create_time = in.readString();
            this.avatar = in.readString();
            this.organization = in.readString();
        }

        /**
         * The outer bean's readParcelable finds this field to build courier_info.
         */
        public static final Parcelable.Creator<CourierInfoBean> CREATOR = new Parcelable.Creator<CourierInfoBean>() {
            @Override
            public CourierInfoBean createFromParcel(Parcel source) {
                return new CourierInfoBean(source);
            }

            @Override
            public CourierInfoBean[] newArray(int size) {
                return new CourierInfoBean[size];
            }
        };
    }

    /**
     * Record held in media with a single String, img; it still needs its own CREATOR and Parcel
     * constructor because writeParcelable and readParcelable work through them.
     */
    public static class MediaBean implements Parcelable {
        public String img;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.img);
        }

        /**
         * Leaves img null; writeString then records null, and the reader gets null back, not an
         * empty string.
         */
        public MediaBean() {
        }

        protected MediaBean(Parcel in) {
            this.img = in.readString();
        }

        public static final Parcelable.Creator<MediaBean> CREATOR = new Parcelable.Creator<MediaBean>() {
            @Override
            public MediaBean createFromParcel(Parcel source) {
                return new MediaBean(source);
            }

            @Override
            public MediaBean[] newArray(int size) {
                return new MediaBean[size];
            }
        };
    }

    /**
     * Record held in batch_info; mostly ints, plus batch_date as an unparsed String, parceled in
     * declaration order.
     */
    public static class BatchInfoBean implements Parcelable {
        public int status;
        public int seq_no;
        public int express_id;
        public String batch_date;
        public int scan_count;
        public int logis_id;
        public int exp_count;
        public int id;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeInt(this.seq_no);
            dest.writeInt(this.express_id);
            dest.writeString(this.batch_date);
            dest.writeInt(this.scan_count);
            dest.writeInt(this.logis_id);
            dest.writeInt(this.exp_count);
            dest.writeInt(this.id);
        }

        public BatchInfoBean() {
        }

        /**
         * Reads the fields in the order writeToParcel wrote them; seq_no, scan_count and exp_count
         * are plain ints with no range check, so negative values pass through unchanged.
         */
        protected BatchInfoBean(Parcel in) {
            this.status = in.readInt();
            this.seq_no = in.readInt();
            this.express_id = in.readInt();
            this.batch_date = in.readString();
            this.scan_count = in.readInt();
            this.logis_id = in.readInt();
            this.exp_count = in.readInt();
            this.id = in.readInt();
        }

        public static final Parcelable.Creator<BatchInfoBean> CREATOR = new Parcelable.Creator<BatchInfoBean>() {
            @Override
            public BatchInfoBean createFromParcel(Parcel source) {
                return new BatchInfoBean(source);
            }

            @Override
            public BatchInfoBean[] newArray(int size) {
                return new BatchInfoBean[size];
            }
        };
    }

    /**
     * Record held in express_info; its String and int members alternate, so changing one member's
     * type here needs the matching readString or readInt change in the constructor below.
     */
    public static class ExpressInfoBean implements Parcelable {
        public int status;
        public String exp100_code;
        public String exp_rule;
        public String cainiao_code;
        public String img;
        public int cainiao_flag;
        public int level;
        public String telephone;
        public int sort;
        public String template_type;
        public int display;
        public String address;
        public int scope;
        public String kdniao_code;
        public int is_sym_eshop;
        public int id;
        public int can_electronic;
        public String name;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.exp100_code);
            dest.writeString(this.exp_rule);
            dest.writeString(this.cainiao_code);
            dest.writeString(this.img);
            dest.writeInt(this.cainiao_flag);
            dest.writeInt(this.level);
            dest.writeString(this.telephone);
            dest.writeInt(this.sort);
            dest.writeString(this.template_type);
            dest.writeInt(this.display);
            dest.writeString(this.address);
            dest.writeInt(this.scope);
            dest.writeString(this.kdniao_code);
            dest.writeInt(this.is_sym_eshop);
            dest.writeInt(this.id);
            dest.writeInt(this.can_electronic);
            dest.writeString(this.name);
        }

        public ExpressInfoBean() {
        }

        protected ExpressInfoBean(Parcel in) {
            this.status = in.readInt();
            this.exp100_code = in.readString();
            this.exp_rule = in.readString();
            this.cainiao_code = in.readString();
            this.img = in.readString();
            this.cainiao_flag = in.readInt();
            this.level = in.readInt();
            this.telephone = in.readString();
            this.sort = in.readInt();
            this.template_type = in.readString();
            this.display = in.readInt();
            this.address = in.readString();
            this.scope = in.readInt();
            this.kdniao_code = in.readString();
            this.is_sym_eshop = in.readInt();
            this.id = in.readInt();
            this.can_electronic = in.readInt();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<ExpressInfoBean> CREATOR = new Parcelable.Creator<ExpressInfoBean>() {
            @Override
            public ExpressInfoBean createFromParcel(Parcel source) {
                return new ExpressInfoBean(source);
            }

            @Override
            public ExpressInfoBean[] newArray(int size) {
                return new ExpressInfoBean[size];
            }
        };
    }

    /**
     * Record held in addr_info; besides parceling, it derives a display address in getAddr from
     * addr, name or region_desc depending on type.
     */
    public static class AddrInfoBean implements Parcelable {
        public String layer;
        public String code;
        public String addr;
        public String region;
        public int secure_radius;
        public String longitude;
        public String name;
        public String latitude;
        public String region_desc;
        public int type;
        public int id;
        public String cell_code;
        public String desc;
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Picks the parts by type and treats each null part as an empty string, so the result is
         * never null and no separator is inserted. For example, addr "A1" with region_desc "B"
         * gives "A1B" for type 2; type 3 gives "A1"; type 0 with name null gives "A1".
         */
        public String getAddr() {
            if (type == 2) {
                return (addr == null ? "" : addr) + (region_desc == null ? "" : region_desc);
            } else if (type == 3) {
                return addr == null ? "" : addr;
            } else {
                return (addr == null ? "" : addr) + (name == null ? "" : name);
            }
        }

        /**
         * getAddr's result is not stored; it is recomputed after unparceling from addr, name,
         * region_desc and type, all of which are written here.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.layer);
            dest.writeString(this.code);
            dest.writeString(this.addr);
            dest.writeString(this.region);
            dest.writeInt(this.secure_radius);
            dest.writeString(this.longitude);
            dest.writeString(this.name);
            dest.writeString(this.latitude);
            dest.writeString(this.region_desc);
            dest.writeInt(this.type);
            dest.writeInt(this.id);
            dest.writeString(this.cell_code);
            dest.writeString(this.desc);
        }

        public AddrInfoBean() {
        }

        /**
         * type is restored here with readInt, so getAddr takes the same branch on the rebuilt copy
         * as on the original.
         */
        protected AddrInfoBean(Parcel in) {
            this.layer = in.readString();
            this.code = in.readString();
            this.addr = in.readString();
            this.region = in.readString();
            this.secure_radius = in.readInt();
            this.longitude = in.readString();
            this.name = in.readString();
            this.latitude = in.readString();
            this.region_desc = in.readString();
            this.type = in.readInt();
            this.id = in.readInt();
            this.cell_code = in.readString();
            this.desc = in.readString();
        }

        public static final Parcelable.Creator<AddrInfoBean> CREATOR = new Parcelable.Creator<AddrInfoBean>() {
            @Override
            public AddrInfoBean createFromParcel(Parcel source) {
                return new AddrInfoBean(source);
            }

            @Override
            public AddrInfoBean[] newArray(int size) {
                return new AddrInfoBean[size];
            }
        };
    }
}
