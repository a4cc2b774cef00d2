/*
 * Holds the order found by a pickup lookup, with private fields reached through plain getters and
 * setters, and passes it between Android components as a Parcelable. writeToParcel emits ten
 * scalar fields, then the batch, courier, address and charge objects, then open_code and
 * delay_charge. The protected constructor reads them back in that same sequence. The first three
 * nested types come from OrderInfoBean, while ChargeInfo is declared here with its own four-field
 * layout. A field added to the class must be written and read at the same position in both
 * methods.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 提货查询订单根据单号信息
 */

public class PickOrderInfoResult implements Parcelable {

    /**
     * status and is_caborder are strings while payment and is_paid are ints; the parcel calls
     * below match these types, so changing a field's type means changing its readX and writeX
     * calls as well.
     */
    private int id;
    private String exp_code;
    private String status;
    private String consignee_phone;
    private String pkg_num;
    private String is_caborder;
    private int payment;
    private int is_paid;
    private String update_time;
    private String in_time;
    private OrderInfoBean.BatchInfoBean batch_info;
    private OrderInfoBean.ExpressInfoBean express_info;
    private OrderInfoBean.AddrInfoBean addr_info;
    private ChargeInfo charge_info;
    private String open_code;
    private String delay_charge;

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

    public OrderInfoBean.BatchInfoBean getBatch_info() {
        return batch_info;
    }

    public void setBatch_info(OrderInfoBean.BatchInfoBean batch_info) {
        this.batch_info = batch_info;
    }

    public OrderInfoBean.ExpressInfoBean getExpress_info() {
        return express_info;
    }

    public void setExpress_info(OrderInfoBean.ExpressInfoBean express_info) {
        this.express_info = express_info;
    }

    public OrderInfoBean.AddrInfoBean getAddr_info() {
        return addr_info;
    }

    public void setAddr_info(OrderInfoBean.AddrInfoBean addr_info) {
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
     * Charge details nested in the pickup order, parcelled as int, string, int, string in the
     * order settle_amount, expire, balance, way_list.
     */
    public static class ChargeInfo implements Parcelable {

        private int settle_amount;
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

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.settle_amount);
            dest.writeString(this.expire);
            dest.writeInt(this.balance);
            dest.writeString(this.way_list);
        }

        public ChargeInfo() {
        }

        /**
         * Reads the four values in the order writeToParcel writes them; the two methods must
         * change together.
         */
        protected ChargeInfo(Parcel in) {
            this.settle_amount = in.readInt();
            this.expire = in.readString();
            this.balance = in.readInt();
            this.way_list = in.readString();
        }

        /**
         * The platform looks up this static CREATOR by name to rebuild a ChargeInfo, including
         * when the outer class reads it through readParcelable.
         */
        public static final Parcelable.Creator<ChargeInfo> CREATOR = new Parcelable.Creator<ChargeInfo>() {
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.exp_code);
        dest.writeString(this.status);
        dest.writeString(this.consignee_phone);
        dest.writeString(this.pkg_num);
        dest.writeString(this.is_caborder);
        dest.writeInt(this.payment);
        dest.writeInt(this.is_paid);
        dest.writeString(this.update_time);
        dest.writeString(this.in_time);
        // Each nested object is written with its class name, and null is written as a marker that
        // reads back as null, so any of the four may be absent.
        dest.writeParcelable(this.batch_info, flags);
        dest.writeParcelable(this.express_info, flags);
        dest.writeParcelable(this.addr_info, flags);
        dest.writeParcelable(this.charge_info, flags);
        // open_code and delay_charge come after the four nested objects, so the reader has to
        // consume all four before it reaches these two strings.
        dest.writeString(this.open_code);
        dest.writeString(this.delay_charge);
    }

    public PickOrderInfoResult() {
    }

    protected PickOrderInfoResult(Parcel in) {
        this.id = in.readInt();
        this.exp_code = in.readString();
        this.status = in.readString();
        this.consignee_phone = in.readString();
        this.pkg_num = in.readString();
        this.is_caborder = in.readString();
        this.payment = in.readInt();
        this.is_paid = in.readInt();
        this.update_time = in.readString();
        this.in_time = in.readString();
        // Each class loader lets readParcelable resolve the stored class name to the application's
        // class; reading these four in another order would misalign them and the two strings after
        // them.
        this.batch_info = in.readParcelable(OrderInfoBean.BatchInfoBean.class.getClassLoader());
        this.express_info = in.readParcelable(OrderInfoBean.ExpressInfoBean.class.getClassLoader());
        this.addr_info = in.readParcelable(OrderInfoBean.AddrInfoBean.class.getClassLoader());
        this.charge_info = in.readParcelable(ChargeInfo.class.getClassLoader());
        this.open_code = in.readString();
        this.delay_charge = in.readString();
    }

    /**
     * Required by the Parcelable contract; the platform finds this static field by name to rebuild
     * the result and to allocate arrays of it.
     */
    public static final Creator<PickOrderInfoResult> CREATOR = new Creator<PickOrderInfoResult>() {
        @Override
        public PickOrderInfoResult createFromParcel(Parcel source) {
            return new PickOrderInfoResult(source);
        }

        @Override
        public PickOrderInfoResult[] newArray(int size) {
            return new PickOrderInfoResult[size];
        }
    };
}
