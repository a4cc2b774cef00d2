/*
 * Carries one express item's record so it can be passed between Android components as a
 * Parcelable. The record holds its id, codes, status, consignee phone, payment flags and
 * timestamps, plus nested batch, express, address, charge and price-change-reason beans.
 * writeToParcel and the protected Parcel constructor are a matched pair: both handle the same
 * fields in the same order with the same types, and each nested bean pairs its own methods the
 * same way. CREATOR rebuilds an instance by calling that constructor. The getters and setters only
 * read and assign fields; nothing is computed or validated.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpressPickSelectBean implements Parcelable {

    private int id;
    private String exp_code;
    private String status;
    private String consignee_phone;
    private String pkg_num;
    private String is_caborder;
    /**
     * payment, is_paid and is_rackpick are ints and travel through writeInt/readInt, while
     * is_caborder is a String and travels through writeString/readString.
     */
    private int payment;
    private int is_paid;
    private int is_rackpick;
    private String update_time;
    private String in_time;
    /**
     * The four nested beans may be null. writeParcelable records a null marker for them, and
     * readParcelable returns null for that marker.
     */
    private BatchInfoBean batch_info;
    private ExpressInfoBean express_info;
    private AddrInfoBean addr_info;
    private ChargeInfo charge_info;
    private String open_code;
    private String delay_charge;

    public int getIs_rackpick() {
        return is_rackpick;
    }

    public void setIs_rackpick(int is_rackpick) {
        this.is_rackpick = is_rackpick;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExp_code() {
        return exp_code;
    }

    public void setExp_code(String exp_code) {
        this.exp_code = exp_code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getConsignee_phone() {
        return consignee_phone;
    }

    public void setConsignee_phone(String consignee_phone) {
        this.consignee_phone = consignee_phone;
    }

    public String getPkg_num() {
        return pkg_num;
    }

    public void setPkg_num(String pkg_num) {
        this.pkg_num = pkg_num;
    }

    public String getIs_caborder() {
        return is_caborder;
    }

    public void setIs_caborder(String is_caborder) {
        this.is_caborder = is_caborder;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getIs_paid() {
        return is_paid;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getIn_time() {
        return in_time;
    }

    public void setIn_time(String in_time) {
        this.in_time = in_time;
    }

    public BatchInfoBean getBatch_info() {
        return batch_info;
    }

    public void setBatch_info(BatchInfoBean batch_info) {
        this.batch_info = batch_info;
    }

    public ExpressInfoBean getExpress_info() {
        return express_info;
    }

    public void setExpress_info(ExpressInfoBean express_info) {
        this.express_info = express_info;
    }

    public AddrInfoBean getAddr_info() {
        return addr_info;
    }

    public void setAddr_info(AddrInfoBean addr_info) {
        this.addr_info = addr_info;
    }

    public ChargeInfo getCharge_info() {
        return charge_info;
    }

    public void setCharge_info(ChargeInfo charge_info) {
        this.charge_info = charge_info;
    }

    public String getOpen_code() {
        return open_code;
    }

    public void setOpen_code(String open_code) {
        this.open_code = open_code;
    }

    public String getDelay_charge() {
        return delay_charge;
    }

    public void setDelay_charge(String delay_charge) {
        this.delay_charge = delay_charge;
    }

    /**
     * Leaves every int at 0 and every String or bean at null, so an instance built this way is
     * filled only through the setters.
     */
    public ExpressPickSelectBean() {
    }


    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. The Parcel constructor must read the same types
        // in the same sequence, and any field added, removed or moved must change both methods
        // together.
        dest.writeInt(this.id);
        dest.writeString(this.exp_code);
        dest.writeString(this.status);
        dest.writeString(this.consignee_phone);
        dest.writeString(this.pkg_num);
        dest.writeString(this.is_caborder);
        dest.writeInt(this.payment);
        dest.writeInt(this.is_paid);
        dest.writeInt(this.is_rackpick);
        dest.writeString(this.update_time);
        dest.writeString(this.in_time);
        // writeParcelable writes the nested object's class name before its contents, so the reader
        // can look up that class's CREATOR.
        dest.writeParcelable(this.batch_info, flags);
        dest.writeParcelable(this.express_info, flags);
        dest.writeParcelable(this.addr_info, flags);
        dest.writeParcelable(this.charge_info, flags);
        dest.writeString(this.open_code);
        dest.writeString(this.delay_charge);
        // Written last, so it is also read last. In this class the field is assigned only by the
        // Parcel constructor.
        dest.writeParcelable(this.modifyPriceReasonBean, flags);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. If one side is reordered, every later read
     * shifts: for example, swapping the exp_code and status reads would put each string into the
     * other field.
     */
    protected ExpressPickSelectBean(Parcel in) {
        this.id = in.readInt();
        this.exp_code = in.readString();
        this.status = in.readString();
        this.consignee_phone = in.readString();
        this.pkg_num = in.readString();
        this.is_caborder = in.readString();
        this.payment = in.readInt();
        this.is_paid = in.readInt();
        this.is_rackpick = in.readInt();
        this.update_time = in.readString();
        this.in_time = in.readString();
        // Each nested read passes that class's own loader, so readParcelable can resolve the class
        // name that writeParcelable recorded.
        this.batch_info = in.readParcelable(BatchInfoBean.class.getClassLoader());
        this.express_info = in.readParcelable(ExpressInfoBean.class.getClassLoader());
        this.addr_info = in.readParcelable(AddrInfoBean.class.getClassLoader());
        this.charge_info = in.readParcelable(ChargeInfo.class.getClassLoader());
        this.open_code = in.readString();
        this.delay_charge = in.readString();
        this.modifyPriceReasonBean = in.readParcelable(ModifyPriceReasonBean.class.getClassLoader());
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel instances.
     * newArray lets the framework build typed arrays for parcelled lists.
     */
    public static final Creator<ExpressPickSelectBean> CREATOR = new Creator<ExpressPickSelectBean>() {
        @Override
        public ExpressPickSelectBean createFromParcel(Parcel source) {
            return new ExpressPickSelectBean(source);
        }

        @Override
        public ExpressPickSelectBean[] newArray(int size) {
            return new ExpressPickSelectBean[size];
        }
    };

    /**
     * Holds batch data: a sequence number, an express id, a batch date, its own id, and two
     * counts.
     */
    public static class BatchInfoBean implements Parcelable {

        private int seq_no;
        private String express_id;
        private String batch_date;
        private int id;
        private int scan_count;
        private int exp_count;

        public int getSeq_no() {
            return seq_no;
        }

        public void setSeq_no(int seq_no) {
            this.seq_no = seq_no;
        }

        public String getExpress_id() {
            return express_id;
        }

        public void setExpress_id(String express_id) {
            this.express_id = express_id;
        }

        public String getBatch_date() {
            return batch_date;
        }

        public void setBatch_date(String batch_date) {
            this.batch_date = batch_date;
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

        public int getExp_count() {
            return exp_count;
        }

        public void setExp_count(int exp_count) {
            this.exp_count = exp_count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence is int, String, String, int, int, int. The constructor below must read
            // back exactly that sequence of types.
            dest.writeInt(this.seq_no);
            dest.writeString(this.express_id);
            dest.writeString(this.batch_date);
            dest.writeInt(this.id);
            dest.writeInt(this.scan_count);
            dest.writeInt(this.exp_count);
        }

        /**
         * The public no-arg constructor leaves the counts at 0 and the strings at null.
         */
        public BatchInfoBean() {
        }

        protected BatchInfoBean(Parcel in) {
            this.seq_no = in.readInt();
            this.express_id = in.readString();
            this.batch_date = in.readString();
            this.id = in.readInt();
            this.scan_count = in.readInt();
            this.exp_count = in.readInt();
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
     * An id-and-name pair that is parcelled as one int followed by one String.
     */
    public static class ExpressInfoBean implements Parcelable {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.name);
        }

        public ExpressInfoBean() {
        }

        protected ExpressInfoBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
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

    /**
     * Holds an id, a code and an addr string, parcelled in that order.
     */
    public static class AddrInfoBean implements Parcelable {

        private int id;
        private String code;
        private String addr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.code);
            dest.writeString(this.addr);
        }

        public AddrInfoBean() {
        }

        protected AddrInfoBean(Parcel in) {
            this.id = in.readInt();
            this.code = in.readString();
            this.addr = in.readString();
        }

        public static final Creator<AddrInfoBean> CREATOR = new Creator<AddrInfoBean>() {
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
     * Holds the charge data: settle_amount, amount and balance as ints, and expire and way_list as
     * Strings.
     */
    public static class ChargeInfo implements Parcelable {

        private int settle_amount;
        private int amount;
        private String expire;
        private int balance;
        private String way_list;

        public int getSettle_amount() {
            return settle_amount;
        }

        public void setSettle_amount(int settle_amount) {
            this.settle_amount = settle_amount;
        }

        public String getExpire() {
            return expire;
        }

        public void setExpire(String expire) {
            this.expire = expire;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public String getWay_list() {
            return way_list;
        }

        public void setWay_list(String way_list) {
            this.way_list = way_list;
        }

        public ChargeInfo() {
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is settle_amount, amount, expire, balance, way_list. The getters are
            // declared in a different order, which does not matter; only this sequence and the one
            // in the Parcel constructor must agree.
            dest.writeInt(this.settle_amount);
            dest.writeInt(this.amount);
            dest.writeString(this.expire);
            dest.writeInt(this.balance);
            dest.writeString(this.way_list);
        }

        protected ChargeInfo(Parcel in) {
            this.settle_amount = in.readInt();
            this.amount = in.readInt();
            this.expire = in.readString();
            this.balance = in.readInt();
            this.way_list = in.readString();
        }

        public static final Creator<ChargeInfo> CREATOR = new Creator<ChargeInfo>() {
            @Override
            public ChargeInfo createFromParcel(Parcel source) {
                return new ChargeInfo(source);
            }

            @Override
            public ChargeInfo[] newArray(int size) {
                return new ChargeInfo[size];
            }
        };
    }


    /**
     * Holds a note string followed by two ints, logisid and id. The String is written first, so
     * the Parcel constructor must also read the String first.
     */
    public static class ModifyPriceReasonBean implements Parcelable{

        private String note;
        private int logisid;
        private int id;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public int getLogisid() {
            return logisid;
        }

        public void setLogisid(int logisid) {
            this.logisid = logisid;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.note);
            dest.writeInt(this.logisid);
            dest.writeInt(this.id);
        }

        public ModifyPriceReasonBean() {
        }

        protected ModifyPriceReasonBean(Parcel in) {
            this.note = in.readString();
            this.logisid = in.readInt();
            this.id = in.readInt();
        }

        public static final Creator<ModifyPriceReasonBean> CREATOR = new Creator<ModifyPriceReasonBean>() {
            @Override
            public ModifyPriceReasonBean createFromParcel(Parcel source) {
                return new ModifyPriceReasonBean(source);
            }

            @Override
            public ModifyPriceReasonBean[] newArray(int size) {
                return new ModifyPriceReasonBean[size];
            }
        };
    }

    /**
     * Declared after the nested classes. Its place in the class body has no effect on the parcel
     * layout, which writeToParcel alone fixes by writing it after delay_charge.
     */
    private ModifyPriceReasonBean modifyPriceReasonBean;
}
