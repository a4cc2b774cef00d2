/*
 * Holds one order record as a mutable bean made of plain strings and ints plus six nested beans
 * (address, batch, courier, express, layer and cell), each of which is Parcelable too, so the
 * whole tree can pass through an Android Parcel. The outer writeToParcel writes each nested bean
 * with writeParcelable, and the Parcel constructor reads them back with readParcelable in exactly
 * the same sequence. Because of this, the write and read methods at every level must stay aligned
 * field for field. A few getters and setters turn null into an empty string. AddrInfoBean.getAddr
 * builds a display address from other fields instead of returning the stored addr.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderInfoBean implements Parcelable {

    /**
     * Any nested bean may be null: writeParcelable records a null marker and readParcelable
     * returns null again, so callers of these getters must handle null.
     */
    private AddrInfoBean addr_info;
    private BatchInfoBean batch_info;

    /**
     * Returns null when out_time was never set, unlike getIn_time, which substitutes an empty
     * string.
     */
    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }

    /**
     * Although declared here, out_time is written last in writeToParcel and read last in the
     * Parcel constructor; its place in the parcel follows those two methods, not the order of the
     * field declarations.
     */
    private String out_time;
    private String consignee_phone;
    private CourierInfoBean courier_info;
    private String create_time;
    private String exp_code;
    private ExpressInfoBean express_info;
    private String id;
    private String in_time;
    /**
     * These two flags are ints rather than booleans and are parcelled with writeInt, so any value
     * passed to their setters survives a round trip unchanged.
     */
    private int is_can_reject;
    private int is_can_update_phone;
    /**
     * Parcelled as a single byte, 1 for true and 0 for false; on read, any non-zero byte counts as
     * true.
     */
    private boolean is_finished;
    private LayerInfoBean layer_info;
    private String payment;
    private int pickup_amount;
    private int problem_type;
    private String problem_type_desc;
    private String remark;
    private String status;
    private int storage_type;
    private CellInfoBean cell_info;

    public CellInfoBean getCell_info() {
        return cell_info;
    }

    public void setCell_info(CellInfoBean cell_info) {
        this.cell_info = cell_info;
    }

    public AddrInfoBean getAddr_info() {
        return addr_info;
    }

    public void setAddr_info(AddrInfoBean addr_info) {
        this.addr_info = addr_info;
    }

    public BatchInfoBean getBatch_info() {
        return batch_info;
    }

    public void setBatch_info(BatchInfoBean batch_info) {
        this.batch_info = batch_info;
    }

    public String getConsignee_phone() {
        // Maps a null phone to an empty string so callers can use string methods without a null
        // check; the field itself can still be null, and writeToParcel writes that raw value.
        return consignee_phone == null ? "" : consignee_phone;
    }

    public void setConsignee_phone(String consignee_phone) {
        this.consignee_phone = consignee_phone;
    }

    public CourierInfoBean getCourier_info() {
        return courier_info;
    }

    public void setCourier_info(CourierInfoBean courier_info) {
        this.courier_info = courier_info;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getExp_code() {
        return exp_code;
    }

    public void setExp_code(String exp_code) {
        this.exp_code = exp_code;
    }

    public ExpressInfoBean getExpress_info() {
        return express_info;
    }

    public void setExpress_info(ExpressInfoBean express_info) {
        this.express_info = express_info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIn_time() {
        // The field can be null despite the setter's guard, because the Parcel constructor assigns
        // readString's result directly; this getter covers that case.
        return in_time == null ? "" : in_time;
    }

    public void setIn_time(String in_time) {
        // A null argument is stored as an empty string, so after this call the field stays
        // non-null until a Parcel read replaces it.
        if (in_time == null) {
            this.in_time = "";
        } else
            this.in_time = in_time;
    }

    public int getIs_can_reject() {
        return is_can_reject;
    }

    public void setIs_can_reject(int is_can_reject) {
        this.is_can_reject = is_can_reject;
    }

    public int getIs_can_update_phone() {
        return is_can_update_phone;
    }

    public void setIs_can_update_phone(int is_can_update_phone) {
        this.is_can_update_phone = is_can_update_phone;
    }

    public boolean getIs_finished() {
        return is_finished;
    }

    public void setIs_finished(boolean is_finished) {
        this.is_finished = is_finished;
    }

    public LayerInfoBean getLayer_info() {
        return layer_info;
    }

    public void setLayer_info(LayerInfoBean layer_info) {
        this.layer_info = layer_info;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public int getPickup_amount() {
        return pickup_amount;
    }

    public void setPickup_amount(int pickup_amount) {
        this.pickup_amount = pickup_amount;
    }

    public int getProblem_type() {
        return problem_type;
    }

    public void setProblem_type(int problem_type) {
        this.problem_type = problem_type;
    }

    public String getProblem_type_desc() {
        return problem_type_desc;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setProblem_type_desc(String problem_type_desc) {
        this.problem_type_desc = problem_type_desc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getStorage_type() {
        return storage_type;
    }

    public void setStorage_type(int storage_type) {
        this.storage_type = storage_type;
    }

    /**
     * The only declared constructor is the protected Parcel one, so Java supplies no no-argument
     * constructor for this class.
     */
    public static class AddrInfoBean implements Parcelable {

        private String addr;
        private String code;
        private String name;
        private String region;
        private String region_desc;
        /**
         * Selects which fields getAddr joins: values 1, 2 and 3 each have their own branch, and
         * every other value uses the fallback.
         */
        private int type;
        private String cell_name;

        /**
         * Builds the display address from different fields depending on the address type.
         */
        public String getAddr() {
            // Each part is null-guarded before joining, so a missing field adds nothing rather
            // than the text null. Example: type 2 with addr "B5" and region_desc null gives "B5";
            // type 7 with addr null and name "L1" falls through to the last branch and gives "L1".
            if (type == 1) {
                return (name == null ? "" : name) + (cell_name == null ? "" : cell_name);
            } else if (type == 2) {
                return (addr == null ? "" : addr) + (region_desc == null ? "" : region_desc);
            } else if (type == 3) {
                return addr == null ? "" : addr;
            } else
                return (addr == null ? "" : addr) + (name == null ? "" : name);
        }

        public String getCell_name() {
            return cell_name;
        }

        public void setCell_name(String cell_name) {
            this.cell_name = cell_name;
        }

        /**
         * Stores the raw address that the type 2, type 3 and fallback branches of getAddr read; no
         * getter returns this raw value on its own.
         */
        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getRegion_desc() {
            return region_desc;
        }

        public void setRegion_desc(String region_desc) {
            this.region_desc = region_desc;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Zero means the parcelled form of these beans carries no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the raw fields rather than the joined getAddr text, so the reader gets back
            // the same inputs and getAddr recomputes the same result.
            dest.writeString(this.addr);
            dest.writeString(this.code);
            dest.writeString(this.name);
            dest.writeString(this.region);
            dest.writeString(this.region_desc);
            dest.writeInt(this.type);
            dest.writeString(this.cell_name);
        }

        /**
         * Reads in the same order writeToParcel writes: five strings, the int type, then
         * cell_name. Reordering either side shifts every later value into the wrong field.
         */
        protected AddrInfoBean(Parcel in) {
            this.addr = in.readString();
            this.code = in.readString();
            this.name = in.readString();
            this.region = in.readString();
            this.region_desc = in.readString();
            this.type = in.readInt();
            this.cell_name = in.readString();
        }

        /**
         * Android looks up this static field by name when unparcelling; this is how readParcelable
         * in the outer Parcel constructor rebuilds an AddrInfoBean.
         */
        public static final Parcelable.Creator<AddrInfoBean> CREATOR = new Parcelable.Creator<AddrInfoBean>() {
            @Override
            public AddrInfoBean createFromParcel(Parcel source) {
                return new AddrInfoBean(source);
            }

            @Override
            public AddrInfoBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, for Parcel to fill when it
                // reads arrays of this type.
                return new AddrInfoBean[size];
            }
        };
    }

    /**
     * Like AddrInfoBean, it declares only the protected Parcel constructor.
     */
    public static class BatchInfoBean implements Parcelable {

        private String batch_date;
        private int exp_count;
        private int id;
        private int scan_count;
        private int seq_no;
        private int total_size;

        public String getBatch_date() {
            return batch_date;
        }

        public void setBatch_date(String batch_date) {
            this.batch_date = batch_date;
        }

        public int getExp_count() {
            return exp_count;
        }

        public void setExp_count(int exp_count) {
            this.exp_count = exp_count;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getScan_count() {
            return scan_count;
        }

        public void setScan_count(int scan_count) {
            this.scan_count = scan_count;
        }

        public int getSeq_no() {
            return seq_no;
        }

        public void setSeq_no(int seq_no) {
            this.seq_no = seq_no;
        }

        public int getTotal_size() {
            return total_size;
        }

        public void setTotal_size(int total_size) {
            this.total_size = total_size;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes one string followed by five ints; the Parcel constructor below must keep the
            // same order and the same types.
            dest.writeString(this.batch_date);
            dest.writeInt(this.exp_count);
            dest.writeInt(this.id);
            dest.writeInt(this.scan_count);
            dest.writeInt(this.seq_no);
            dest.writeInt(this.total_size);
        }

        protected BatchInfoBean(Parcel in) {
            this.batch_date = in.readString();
            this.exp_count = in.readInt();
            this.id = in.readInt();
            this.scan_count = in.readInt();
            this.seq_no = in.readInt();
            this.total_size = in.readInt();
        }

        public static final Creator<BatchInfoBean> CREATOR = new Creator<BatchInfoBean>() {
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
     * Unlike the address and batch beans, this one has a public no-argument constructor, so code
     * can create and fill it directly through setters.
     */
    public static class CourierInfoBean implements Parcelable {

        private String email;
        private String id;
        private int is_staff;
        private String name;
        private String phone;
        private int position;
        private String real_name;
        private String staff_no;

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_staff() {
            return is_staff;
        }

        public void setIs_staff(int is_staff) {
            this.is_staff = is_staff;
        }

        public String getName() {
            // Returns an empty string for a missing name; the other string getters in this bean
            // return null as stored.
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getStaff_no() {
            return staff_no;
        }

        public void setStaff_no(String staff_no) {
            this.staff_no = staff_no;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings and ints are interleaved here (is_staff third, position sixth), so the
            // constructor below must mirror the exact mix, not just the number of values.
            dest.writeString(this.email);
            dest.writeString(this.id);
            dest.writeInt(this.is_staff);
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeInt(this.position);
            dest.writeString(this.real_name);
            dest.writeString(this.staff_no);
        }

        public CourierInfoBean() {
        }

        protected CourierInfoBean(Parcel in) {
            this.email = in.readString();
            this.id = in.readString();
            this.is_staff = in.readInt();
            this.name = in.readString();
            this.phone = in.readString();
            this.position = in.readInt();
            this.real_name = in.readString();
            this.staff_no = in.readString();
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
    }

    public static class ExpressInfoBean implements Parcelable {

        private String address;
        private String exp_rule;
        private String id;
        private String level;
        private String name;
        /**
         * Kept apart from name, with no null mapping; it is parcelled right after name.
         */
        private String exp_name;
        private String telephone;
        private int work_mode;

        public String getExp_name() {
            return exp_name;
        }

        public void setExp_name(String exp_name) {
            this.exp_name = exp_name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getExp_rule() {
            return exp_rule;
        }

        public void setExp_rule(String exp_rule) {
            this.exp_rule = exp_rule;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            // setName and getName both map null to an empty string, but the Parcel constructor
            // assigns readString directly, so the field can still be null after unparcelling.
            this.name = name == null ? "" : name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getWork_mode() {
            return work_mode;
        }

        public void setWork_mode(int work_mode) {
            this.work_mode = work_mode;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes seven strings and then the int work_mode, matched by the read order in the
            // constructor below.
            dest.writeString(this.address);
            dest.writeString(this.exp_rule);
            dest.writeString(this.id);
            dest.writeString(this.level);
            dest.writeString(this.name);
            dest.writeString(this.exp_name);
            dest.writeString(this.telephone);
            dest.writeInt(this.work_mode);
        }

        protected ExpressInfoBean(Parcel in) {
            this.address = in.readString();
            this.exp_rule = in.readString();
            this.id = in.readString();
            this.level = in.readString();
            this.name = in.readString();
            this.exp_name = in.readString();
            this.telephone = in.readString();
            this.work_mode = in.readInt();
        }

        public static final Creator<ExpressInfoBean> CREATOR = new Creator<ExpressInfoBean>() {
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

    public static class LayerInfoBean implements Parcelable {

        private String id;
        private String layer;
        private String region;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLayer() {
            return layer;
        }

        public void setLayer(String layer) {
            this.layer = layer;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the three strings in declaration order, and the constructor below reads them
            // in that same order.
            dest.writeString(this.id);
            dest.writeString(this.layer);
            dest.writeString(this.region);
        }

        protected LayerInfoBean(Parcel in) {
            this.id = in.readString();
            this.layer = in.readString();
            this.region = in.readString();
        }

        public static final Creator<LayerInfoBean> CREATOR = new Creator<LayerInfoBean>() {
            @Override
            public LayerInfoBean createFromParcel(Parcel source) {
                return new LayerInfoBean(source);
            }

            @Override
            public LayerInfoBean[] newArray(int size) {
                return new LayerInfoBean[size];
            }
        };
    }

    /**
     * Zero here as well: no file descriptors are written, even for the nested beans.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each nested bean's class name before its fields, so
        // readParcelable can find the matching CREATOR; the flags are passed down unchanged.
        dest.writeParcelable(this.addr_info, flags);
        dest.writeParcelable(this.batch_info, flags);
        dest.writeString(this.consignee_phone);
        dest.writeParcelable(this.courier_info, flags);
        dest.writeString(this.create_time);
        dest.writeString(this.exp_code);
        dest.writeParcelable(this.express_info, flags);
        dest.writeString(this.id);
        dest.writeString(this.in_time);
        dest.writeInt(this.is_can_reject);
        dest.writeInt(this.is_can_update_phone);
        dest.writeByte(this.is_finished ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.layer_info, flags);
        dest.writeString(this.payment);
        dest.writeInt(this.pickup_amount);
        dest.writeInt(this.problem_type);
        dest.writeString(this.problem_type_desc);
        dest.writeString(this.remark);
        dest.writeString(this.status);
        dest.writeInt(this.storage_type);
        // cell_info and out_time come last. A new field should be appended to both this method and
        // the Parcel constructor at the same position.
        dest.writeParcelable(this.cell_info, flags);
        dest.writeString(this.out_time);
    }

    /**
     * Builds an empty order to fill through setters; until then every field keeps its Java default
     * of null, 0 or false.
     */
    public OrderInfoBean() {
    }

    /**
     * Mirrors writeToParcel line for line. Each readParcelable gets the nested class's own loader,
     * so the class name stored in the parcel can be resolved.
     */
    protected OrderInfoBean(Parcel in) {
        this.addr_info = in.readParcelable(AddrInfoBean.class.getClassLoader());
        this.batch_info = in.readParcelable(BatchInfoBean.class.getClassLoader());
        this.consignee_phone = in.readString();
        this.courier_info = in.readParcelable(CourierInfoBean.class.getClassLoader());
        this.create_time = in.readString();
        this.exp_code = in.readString();
        this.express_info = in.readParcelable(ExpressInfoBean.class.getClassLoader());
        this.id = in.readString();
        this.in_time = in.readString();
        this.is_can_reject = in.readInt();
        this.is_can_update_phone = in.readInt();
        this.is_finished = in.readByte() != 0;
        this.layer_info = in.readParcelable(LayerInfoBean.class.getClassLoader());
        this.payment = in.readString();
        this.pickup_amount = in.readInt();
        this.problem_type = in.readInt();
        this.problem_type_desc = in.readString();
        this.remark = in.readString();
        this.status = in.readString();
        this.storage_type = in.readInt();
        this.cell_info = in.readParcelable(CellInfoBean.class.getClassLoader());
        this.out_time = in.readString();

    }

    /**
     * Entry point for rebuilding a whole order. createFromParcel calls the protected constructor,
     * which in turn reaches each nested CREATOR through readParcelable.
     */
    public static final Parcelable.Creator<OrderInfoBean> CREATOR = new Parcelable.Creator<OrderInfoBean>() {
        @Override
        public OrderInfoBean createFromParcel(Parcel source) {
            return new OrderInfoBean(source);
        }

        @Override
        public OrderInfoBean[] newArray(int size) {
            return new OrderInfoBean[size];
        }
    };

    /**
     * Its position after the outer CREATOR has no effect, because the outer Parcel constructor
     * refers to it by class; its only declared constructor reads from a Parcel.
     */
    public static class CellInfoBean implements Parcelable {

        private String code;
        private String desc;
        private String id;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes code, desc and id, in the order the Parcel constructor reads them back.
            dest.writeString(this.code);
            dest.writeString(this.desc);
            dest.writeString(this.id);
        }

        protected CellInfoBean(Parcel in) {
            this.code = in.readString();
            this.desc = in.readString();
            this.id = in.readString();
        }

        public static final Creator<CellInfoBean> CREATOR = new Creator<CellInfoBean>() {
            @Override
            public CellInfoBean createFromParcel(Parcel in) {
                return new CellInfoBean(in);
            }

            @Override
            public CellInfoBean[] newArray(int size) {
                return new CellInfoBean[size];
            }
        };
    }
}
