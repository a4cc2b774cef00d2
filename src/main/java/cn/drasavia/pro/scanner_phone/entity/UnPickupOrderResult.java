/*
 * Holds a count and a list of order records, each record carrying nested courier, express, shelf,
 * address, batch, charge and media data, and makes every level Android Parcelable. Each class
 * writes its fields to a Parcel in one fixed sequence, and its protected Parcel constructor reads
 * them back in that same sequence; each static CREATOR only calls that constructor. The outer
 * object writes count then the list, the list hands each element to ListBean, and ListBean hands
 * its nested beans to their own writeToParcel and Parcel constructors. Fields are public and every
 * nested class has a no-arg constructor, so code can also fill the objects field by field.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level result of two public fields. Nothing here ties count to list.size(), so after a Parcel
 * round trip count is whatever value was written, not a recount of the list.
 */
public class UnPickupOrderResult implements Parcelable {

    /**
     * Written first and read first; an int, so an absent value is 0, not null.
     */
    public int count;
    /**
     * Elements are ListBean records; the list may be null and stays null across a Parcel because
     * writeTypedList and createTypedArrayList encode a null list.
     */
    public List<ListBean> list;



    /**
     * Returning 0 declares that no file descriptors are written into the Parcel, which holds here
     * since only ints, strings, bytes and nested beans are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // count must stay ahead of the list, because the Parcel constructor reads the int before
        // it reads the list.
        dest.writeInt(this.count);
        // writeTypedList writes the size, or -1 for a null list, and then each ListBean through
        // its own writeToParcel; createTypedArrayList on the read side turns -1 back into null, so
        // null stays null and an empty list stays empty.
        dest.writeTypedList(this.list);
    }

    /**
     * Leaves count at 0 and list null until a caller or a JSON mapper assigns them.
     */
    public UnPickupOrderResult() {
    }

    /**
     * Reached only through CREATOR; reads positions, not names, so it must mirror writeToParcel
     * step by step.
     */
    protected UnPickupOrderResult(Parcel in) {
        this.count = in.readInt();
        // Uses ListBean.CREATOR to rebuild each element, so changes to ListBean's Parcel layout
        // show up here without any edit to this class.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    /**
     * Android finds this static field by its exact name CREATOR to rebuild the object from a
     * Parcel; renaming it or making it non-static breaks unparceling of UnPickupOrderResult.
     */
    public static final Parcelable.Creator<UnPickupOrderResult> CREATOR = new Parcelable.Creator<UnPickupOrderResult>() {
        @Override
        public UnPickupOrderResult createFromParcel(Parcel source) {
            return new UnPickupOrderResult(source);
        }

        @Override
        public UnPickupOrderResult[] newArray(int size) {
            return new UnPickupOrderResult[size];
        }
    };




    /**
     * One order record: flat ids, codes, times, flags and amounts, plus seven nested beans. The
     * Parcel layout follows the sequence in writeToParcel, not the sequence in which the fields
     * are declared here, and every field declared below is written and read once.
     */
    public static class ListBean implements Parcelable {

        /**
         * Most ids, flags and amounts are plain ints, so a missing JSON value ends up as 0, while
         * String fields such as the times and codes end up as null.
         */
        public int ocr_id;
        public int payment;
        public int id;
        public int logis_id;
        public int create_user;
        public String exp_code;
        public String create_time;
        public String update_time;
        public int update_user;
        public int status;
        public int storage_id;
        public String layer;
        public String status_name;
        public String reverse_expcode;
        public int express_id;
        public int storage_pid;
        public MediaBean media;
        public String in_time;
        public String out_time;
        public String open_code;
        public int consignee_uid;
        public String consignee_phone;
        public int posthouse_id;
        public int courier_uid;
        public int tariff_id;
        public int batch_id;
        public int total_amount;
        public int garden_id;
        public ExpressInfoBean express_info;
        public CourierInfoBean courier_info;
        public int storage_type;
        public String delay_stime;
        public int ocr_check_user;
        public int is_paid;
        public ChargeInfoBean charge_info;
        public AddrInfoBean addr_info;
        public int is_sms;
        public String courier_phone;


        public int is_settled;
        public String note;
        public String serial_num;
        public String pkg_num;
        /**
         * Not written by writeToParcel as an int but as a single byte 1 or 0, so its value
         * survives a Parcel round trip along with the server fields.
         */
        public boolean checked;

        public BatchInfoBean batch_info;
        public String settled_time;
        public int tranship_uspace;
        public int pickup_way;
        public int is_signed;
        public String pay_time;
        public ShelfInfoBean shelf_info;
        public int inventory_flag;
        public String pickup_image_url;
        /**
         * Parcelled as a byte like checked, right after it, so it keeps its value when the record
         * is passed through a Parcel.
         */
        public boolean isShowLookImageBtn;//判断是否显示查看图片按钮
        public int tranship_uid;
        public int is_ocr;
        public int problem_type;
        public int retrieve_way;
        public int is_ocr_need_check;
        public int problem_id;
        public int confirm_pickup_user;//签收人ID
        public int delivery_way;
        public int order_type;
        public int pay_side;
        public int postman_uid;
        public int update_uspace;
        /**
         * Both booleans are written near the end of the Parcel as bytes; is_caborder precedes
         * courier_phone and isPay comes last.
         */
        public boolean isPay;
        public boolean is_caborder;


        /**
         * 0 because neither this record nor any nested bean writes a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write sequence here is the Parcel layout and differs from the field declarations
         * above; the ListBean(Parcel) constructor repeats it field for field. Any field added,
         * removed or reordered must be changed at the same position in both methods, or every
         * later read takes the wrong slot.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.total_amount);
            // Parcel has no boolean writer on the versions this code targets, so true becomes byte
            // 1 and false byte 0; the constructor maps any non-zero byte back to true.
            dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isShowLookImageBtn ? (byte) 1 : (byte) 0);
            // writeParcelable stores the class name and then the bean's own fields, or a null
            // marker when charge_info is null, so a missing nested object round-trips as null.
            dest.writeParcelable(this.charge_info, flags);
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
            // courier_info carries its own nested dictionary bean and list, so its whole subtree
            // is written here in one call.
            dest.writeParcelable(this.courier_info, flags);
            dest.writeInt(this.order_type);
            dest.writeInt(this.express_id);
            dest.writeInt(this.is_sms);
            // media holds only one String, but still goes through writeParcelable, which also
            // records the class name, so the matching read must use readParcelable.
            dest.writeParcelable(this.media, flags);
            dest.writeInt(this.logis_id);
            dest.writeInt(this.retrieve_way);
            dest.writeInt(this.is_signed);
            dest.writeString(this.serial_num);
            dest.writeString(this.note);
            dest.writeInt(this.tranship_uid);
            dest.writeString(this.open_code);
            dest.writeInt(this.postman_uid);
            dest.writeInt(this.storage_id);
            dest.writeInt(this.batch_id);
            dest.writeString(this.pickup_image_url);
            dest.writeParcelable(this.batch_info, flags);
            dest.writeInt(this.tranship_uspace);
            dest.writeInt(this.status);
            // addr_info and shelf_info each carry latitude and longitude as Strings, written as
            // text and never parsed here.
            dest.writeParcelable(this.addr_info, flags);
            dest.writeString(this.update_time);
            dest.writeInt(this.problem_id);
            dest.writeString(this.exp_code);
            dest.writeInt(this.is_ocr_need_check);
            dest.writeInt(this.inventory_flag);
            dest.writeParcelable(this.shelf_info, flags);
            dest.writeInt(this.posthouse_id);
            dest.writeInt(this.consignee_uid);
            dest.writeInt(this.payment);
            dest.writeParcelable(this.express_info, flags);
            dest.writeInt(this.pay_side);
            dest.writeInt(this.delivery_way);
            dest.writeInt(this.pickup_way);
            dest.writeInt(this.tariff_id);
            dest.writeInt(this.is_settled);
            dest.writeString(this.status_name);
            dest.writeInt(this.storage_pid);
            dest.writeString(this.consignee_phone);
            dest.writeInt(this.garden_id);
            dest.writeInt(this.update_uspace);
            dest.writeString(this.pkg_num);
            dest.writeInt(this.courier_uid);
            dest.writeString(this.create_time);
            // The last three values mix a byte, a String and a byte; the constructor reads them in
            // the same mixed sequence.
            dest.writeByte(this.is_caborder ? (byte) 1 : (byte) 0);
            dest.writeString(this.courier_phone);
            dest.writeByte(this.isPay ? (byte) 1 : (byte) 0);
        }

        public ListBean() {
        }

        /**
         * Rebuilds a record by reading the Parcel in the exact write sequence, because a Parcel
         * holds no field names. For example, the first int is total_amount and the next two bytes
         * are checked and isShowLookImageBtn; if a new int were written between total_amount and
         * checked without a matching read here, checked would be taken from that int and every
         * later field would shift by one slot.
         */
        protected ListBean(Parcel in) {
            this.total_amount = in.readInt();
            // Any non-zero byte counts as true, matching the 1 or 0 written by writeToParcel.
            this.checked = in.readByte() != 0;
            this.isShowLookImageBtn = in.readByte() != 0;
            // The ChargeInfoBean class loader lets readParcelable resolve the class name stored by
            // writeParcelable; when null was written, charge_info comes back null.
            this.charge_info = in.readParcelable(ChargeInfoBean.class.getClassLoader());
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
            // Unparceling CourierInfoBean in turn reads its dictionary bean and its typed list, so
            // that whole subtree must be complete in the Parcel before order_type is read.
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
            this.open_code = in.readString();
            this.postman_uid = in.readInt();
            this.storage_id = in.readInt();
            this.batch_id = in.readInt();
            this.pickup_image_url = in.readString();
            this.batch_info = in.readParcelable(BatchInfoBean.class.getClassLoader());
            this.tranship_uspace = in.readInt();
            this.status = in.readInt();
            this.addr_info = in.readParcelable(AddrInfoBean.class.getClassLoader());
            this.update_time = in.readString();
            this.problem_id = in.readInt();
            this.exp_code = in.readString();
            this.is_ocr_need_check = in.readInt();
            this.inventory_flag = in.readInt();
            this.shelf_info = in.readParcelable(ShelfInfoBean.class.getClassLoader());
            this.posthouse_id = in.readInt();
            this.consignee_uid = in.readInt();
            this.payment = in.readInt();
            this.express_info = in.readParcelable(ExpressInfoBean.class.getClassLoader());
            this.pay_side = in.readInt();
            this.delivery_way = in.readInt();
            this.pickup_way = in.readInt();
            this.tariff_id = in.readInt();
            this.is_settled = in.readInt();
            this.status_name = in.readString();
            this.storage_pid = in.readInt();
            this.consignee_phone = in.readString();
            this.garden_id = in.readInt();
            this.update_uspace = in.readInt();
            this.pkg_num = in.readString();
            this.courier_uid = in.readInt();
            this.create_time = in.readString();
            this.is_caborder = in.readByte() != 0;
            this.courier_phone = in.readString();
            // Last read, matching the last write; nothing may remain between the two methods'
            // final steps.
            this.isPay = in.readByte() != 0;
        }

        /**
         * Used by UnPickupOrderResult's createTypedArrayList to rebuild each list element, and by
         * Android for any ListBean parcelled on its own.
         */
        public static final Parcelable.Creator<ListBean> CREATOR = new Parcelable.Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        /**
         * Wraps a single image String; its Parcel layout is just that one string.
         */
        public static class MediaBean implements Parcelable {

            public String img;


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeString accepts null and readString returns it as null, so an absent img
                // round-trips.
                dest.writeString(this.img);
            }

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
         * Express company record of Strings and int flags; its Parcel layout starts with status
         * even though status is declared last.
         */
        public static class ExpressInfoBean implements Parcelable {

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
            public int status;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // status goes first here, and the constructor reads it first too; only this
                // pairing matters, not the declaration order.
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

            /**
             * Mirrors writeToParcel: one int, four Strings, then alternating ints and Strings down
             * to name.
             */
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
         * Shelf record with coordinates kept as Strings; its Parcel layout follows the declaration
         * order exactly.
         */
        public static class ShelfInfoBean implements Parcelable {

            public int status;
            public String update_time;
            public String code;
            public int update_user;
            public String addr;
            public int tariffpkg_id;
            public int logis_id;
            public int garden_id;
            public int manager_uid;
            public String longitude;
            public String use_time;
            public int create_user;
            public String create_time;
            public String latitude;
            public int type;
            public int id;
            public String name;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Seventeen fields written in declaration order, the same order the constructor
                // below reads them.
                dest.writeInt(this.status);
                dest.writeString(this.update_time);
                dest.writeString(this.code);
                dest.writeInt(this.update_user);
                dest.writeString(this.addr);
                dest.writeInt(this.tariffpkg_id);
                dest.writeInt(this.logis_id);
                dest.writeInt(this.garden_id);
                dest.writeInt(this.manager_uid);
                dest.writeString(this.longitude);
                dest.writeString(this.use_time);
                dest.writeInt(this.create_user);
                dest.writeString(this.create_time);
                dest.writeString(this.latitude);
                dest.writeInt(this.type);
                dest.writeInt(this.id);
                dest.writeString(this.name);
            }

            public ShelfInfoBean() {
            }

            protected ShelfInfoBean(Parcel in) {
                this.status = in.readInt();
                this.update_time = in.readString();
                this.code = in.readString();
                this.update_user = in.readInt();
                this.addr = in.readString();
                this.tariffpkg_id = in.readInt();
                this.logis_id = in.readInt();
                this.garden_id = in.readInt();
                this.manager_uid = in.readInt();
                this.longitude = in.readString();
                this.use_time = in.readString();
                this.create_user = in.readInt();
                this.create_time = in.readString();
                this.latitude = in.readString();
                this.type = in.readInt();
                this.id = in.readInt();
                this.name = in.readString();
            }

            public static final Parcelable.Creator<ShelfInfoBean> CREATOR = new Parcelable.Creator<ShelfInfoBean>() {
                @Override
                public ShelfInfoBean createFromParcel(Parcel source) {
                    return new ShelfInfoBean(source);
                }

                @Override
                public ShelfInfoBean[] newArray(int size) {
                    return new ShelfInfoBean[size];
                }
            };
        }

        /**
         * Address record with a secure_radius int and String coordinates, parcelled in declaration
         * order.
         */
        public static class AddrInfoBean implements Parcelable {

            public String code;
            public String addr;
            public int secure_radius;
            public String longitude;
            public String name;
            public String latitude;
            public int type;
            public int id;
            public String desc;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Starts with two Strings, unlike the other beans which start with an int; the
                // constructor reads code and addr first to match.
                dest.writeString(this.code);
                dest.writeString(this.addr);
                dest.writeInt(this.secure_radius);
                dest.writeString(this.longitude);
                dest.writeString(this.name);
                dest.writeString(this.latitude);
                dest.writeInt(this.type);
                dest.writeInt(this.id);
                dest.writeString(this.desc);
            }

            public AddrInfoBean() {
            }

            protected AddrInfoBean(Parcel in) {
                this.code = in.readString();
                this.addr = in.readString();
                this.secure_radius = in.readInt();
                this.longitude = in.readString();
                this.name = in.readString();
                this.latitude = in.readString();
                this.type = in.readInt();
                this.id = in.readInt();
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

        /**
         * Batch record of counters and ids plus a batch_date String, parcelled in declaration
         * order.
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
                // Seven ints and one String; batch_date sits fourth, so the constructor must call
                // readString at that position.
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
         * Courier record that, unlike the other nested beans, holds both a nested Parcelable and a
         * typed list; both are written after the flat fields they follow in writeToParcel.
         */
        public static class CourierInfoBean implements Parcelable {

            /**
             * update_user and create_user are Strings in this bean, while ListBean declares fields
             * of the same names as int, so values cannot be copied between them without
             * conversion.
             */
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
            /**
             * Parcelled through writeParcelable, so a null dictionary comes back null.
             */
            public OrgPosDictBean org_pos_dict;
            public int indirect_uid;
            public int present_stage;
            public String name;
            public int current_state;
            public String real_name;
            public int staff_no;


            public String create_time;
            public String avatar;
            /**
             * Parcelled last through writeTypedList, so a null list stays null and an empty list
             * stays empty.
             */
            public List<OrgPosMapListBean> org_pos_map_list;


            public CourierInfoBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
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
                // The nested dictionary is written in the middle of the flat fields, between
                // employee_type and indirect_uid, and the constructor reads it at that same point.
                dest.writeParcelable(this.org_pos_dict, flags);
                dest.writeInt(this.indirect_uid);
                dest.writeInt(this.present_stage);
                dest.writeString(this.name);
                dest.writeInt(this.current_state);
                dest.writeString(this.real_name);
                dest.writeInt(this.staff_no);
                dest.writeString(this.create_time);
                dest.writeString(this.avatar);
                // Must stay last because the constructor reads the list after avatar;
                // writeTypedList prefixes the element count, or -1 for null.
                dest.writeTypedList(this.org_pos_map_list);
            }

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
                // Uses the OrgPosDictBean class loader so readParcelable can resolve the class
                // name written for org_pos_dict.
                this.org_pos_dict = in.readParcelable(OrgPosDictBean.class.getClassLoader());
                this.indirect_uid = in.readInt();
                this.present_stage = in.readInt();
                this.name = in.readString();
                this.current_state = in.readInt();
                this.real_name = in.readString();
                this.staff_no = in.readInt();
                this.create_time = in.readString();
                this.avatar = in.readString();
                // Rebuilds each element with OrgPosMapListBean.CREATOR; -1 written for a null list
                // gives null here.
                this.org_pos_map_list = in.createTypedArrayList(OrgPosMapListBean.CREATOR);
            }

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

            /**
             * Small record of two int ids and one String code, parcelled in declaration order.
             */
            public static class OrgPosMapListBean implements Parcelable {

                public int position_id;
                public String pos_code;
                public int org_id;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.position_id);
                    dest.writeString(this.pos_code);
                    dest.writeInt(this.org_id);
                }

                public OrgPosMapListBean() {
                }

                protected OrgPosMapListBean(Parcel in) {
                    this.position_id = in.readInt();
                    this.pos_code = in.readString();
                    this.org_id = in.readInt();
                }

                public static final Parcelable.Creator<OrgPosMapListBean> CREATOR = new Parcelable.Creator<OrgPosMapListBean>() {
                    @Override
                    public OrgPosMapListBean createFromParcel(Parcel source) {
                        return new OrgPosMapListBean(source);
                    }

                    @Override
                    public OrgPosMapListBean[] newArray(int size) {
                        return new OrgPosMapListBean[size];
                    }
                };
            }

            /**
             * Holds three String values whose JSON keys are numbers; writeToParcel and the
             * constructor keep them in the sequence value776, value257, value719.
             */
            public static class OrgPosDictBean implements Parcelable {

                @SerializedName("776")
                public String value776;
                @SerializedName("257")
                public String value257;
                @SerializedName("719")
                public String value719;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Field names play no part in the Parcel; only this write sequence and the
                    // matching reads do.
                    dest.writeString(this.value776);
                    dest.writeString(this.value257);
                    dest.writeString(this.value719);
                }

                public OrgPosDictBean() {
                }

                protected OrgPosDictBean(Parcel in) {
                    this.value776 = in.readString();
                    this.value257 = in.readString();
                    this.value719 = in.readString();
                }

                public static final Parcelable.Creator<OrgPosDictBean> CREATOR = new Parcelable.Creator<OrgPosDictBean>() {
                    @Override
                    public OrgPosDictBean createFromParcel(Parcel source) {
                        return new OrgPosDictBean(source);
                    }

                    @Override
                    public OrgPosDictBean[] newArray(int size) {
                        return new OrgPosDictBean[size];
                    }
                };
            }
        }

        /**
         * Charge record made only of ints, parcelled in declaration order; any value not set stays
         * 0.
         */
        public static class ChargeInfoBean implements Parcelable {

            public int tp_id;
            public int discount;
            public int expire;
            public int delta;
            public int use_fee;
            public int product_id;
            public int delay_fee;
            public int amount;
            public int settle_amount;
            public int balance;
            public int free_hours_left;


            public ChargeInfoBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Eleven ints in declaration order; adding a field means appending a writeInt here
                // and a readInt at the same position in the constructor.
                dest.writeInt(this.tp_id);
                dest.writeInt(this.discount);
                dest.writeInt(this.expire);
                dest.writeInt(this.delta);
                dest.writeInt(this.use_fee);
                dest.writeInt(this.product_id);
                dest.writeInt(this.delay_fee);
                dest.writeInt(this.amount);
                dest.writeInt(this.settle_amount);
                dest.writeInt(this.balance);
                dest.writeInt(this.free_hours_left);
            }

            /**
             * Reads the eleven ints back in the same sequence, so tp_id gets the first and
             * free_hours_left the last.
             */
            protected ChargeInfoBean(Parcel in) {
                this.tp_id = in.readInt();
                this.discount = in.readInt();
                this.expire = in.readInt();
                this.delta = in.readInt();
                this.use_fee = in.readInt();
                this.product_id = in.readInt();
                this.delay_fee = in.readInt();
                this.amount = in.readInt();
                this.settle_amount = in.readInt();
                this.balance = in.readInt();
                this.free_hours_left = in.readInt();
            }

            /**
             * Used by ListBean's readParcelable for charge_info and by Android for any
             * ChargeInfoBean parcelled on its own.
             */
            public static final Parcelable.Creator<ChargeInfoBean> CREATOR = new Parcelable.Creator<ChargeInfoBean>() {
                @Override
                public ChargeInfoBean createFromParcel(Parcel source) {
                    return new ChargeInfoBean(source);
                }

                @Override
                public ChargeInfoBean[] newArray(int size) {
                    return new ChargeInfoBean[size];
                }
            };
        }

    }
}
