/*
 * Carries one package submission confirmed by phone number and grouped by region, as private
 * fields behind getters and setters, with a nested ScanInfoBean holding scan and unpaid counts.
 * Both classes are Parcelable. writeToParcel writes the fields in an order that differs from their
 * declaration order, and the protected Parcel constructor reads them back in exactly that order,
 * which CREATOR uses to rebuild instances. ScanInfoBean is embedded with writeParcelable, so its
 * own write and read pair must agree as well.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 输入手机号码确认是否相同,以区域为单位提交数据
 */
public class SubmitWithPhoneBean implements Parcelable {

    private int index; //第几区域
    private int id;
    private int batch_id;
    private int express_id;
    private int logis_id;
    private String exp_code;
    private String consignee_phone; //手机号
    private int region_id;
    /**
     * serial_num is an int here, so a serial value containing non-digit characters cannot be
     * stored in this field.
     */
    private int serial_num;
    private int payment;
    private String problem_type;
    /**
     * Optional nested counts that stay null unless set; a null value passes through the parcel as
     * null.
     */
    private ScanInfoBean scan_info;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getRegion_id() {
        return region_id;
    }

    public void setRegion_id(int region_id) {
        this.region_id = region_id;
    }

    public int getExpress_id() {
        return express_id;
    }

    public void setExpress_id(int express_id) {
        this.express_id = express_id;
    }

    public ScanInfoBean getScan_info() {
        return scan_info;
    }

    public void setScan_info(ScanInfoBean scan_info) {
        this.scan_info = scan_info;
    }

    public int getLogis_id() {
        return logis_id;
    }

    public void setLogis_id(int logis_id) {
        this.logis_id = logis_id;
    }

    public String getConsignee_phone() {
        return consignee_phone;
    }

    public void setConsignee_phone(String consignee_phone) {
        this.consignee_phone = consignee_phone;
    }

    public String getExp_code() {
        return exp_code;
    }

    public void setExp_code(String exp_code) {
        this.exp_code = exp_code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(int batch_id) {
        this.batch_id = batch_id;
    }

    public int getSerial_num() {
        return serial_num;
    }

    public void setSerial_num(int serial_num) {
        this.serial_num = serial_num;
    }

    public String getProblem_type() {
        return problem_type;
    }

    public void setProblem_type(String problem_type) {
        this.problem_type = problem_type;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    /**
     * Leaves every int at 0 and every string and scan_info at null until the setters fill them.
     */
    public SubmitWithPhoneBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is index, region_id, express_id, scan_info, logis_id, consignee_phone,
        // exp_code, id, batch_id, serial_num, problem_type, payment. A new field must be added at
        // the same position here and in the Parcel constructor, or every later value is read from
        // the wrong bytes.
        dest.writeInt(this.index);
        dest.writeInt(this.region_id);
        dest.writeInt(this.express_id);
        // writeParcelable stores the class name before the data, so readParcelable below can
        // resolve ScanInfoBean through its class loader.
        dest.writeParcelable(this.scan_info, flags);
        dest.writeInt(this.logis_id);
        dest.writeString(this.consignee_phone);
        dest.writeString(this.exp_code);
        dest.writeInt(this.id);
        dest.writeInt(this.batch_id);
        dest.writeInt(this.serial_num);
        dest.writeString(this.problem_type);
        dest.writeInt(this.payment);
    }

    protected SubmitWithPhoneBean(Parcel in) {
        this.index = in.readInt();
        this.region_id = in.readInt();
        this.express_id = in.readInt();
        // Uses ScanInfoBean's class loader to resolve the recorded class name; reading with a
        // loader that cannot see the class would fail.
        this.scan_info = in.readParcelable(ScanInfoBean.class.getClassLoader());
        this.logis_id = in.readInt();
        this.consignee_phone = in.readString();
        this.exp_code = in.readString();
        this.id = in.readInt();
        this.batch_id = in.readInt();
        this.serial_num = in.readInt();
        this.problem_type = in.readString();
        this.payment = in.readInt();
    }

    public static final Creator<SubmitWithPhoneBean> CREATOR = new Creator<SubmitWithPhoneBean>() {
        @Override
        public SubmitWithPhoneBean createFromParcel(Parcel source) {
            return new SubmitWithPhoneBean(source);
        }

        @Override
        public SubmitWithPhoneBean[] newArray(int size) {
            return new SubmitWithPhoneBean[size];
        }
    };

    /**
     * Nested count pair, written and read as two ints with scan_count first and unpaid_total
     * second.
     */
    public static class ScanInfoBean implements Parcelable {
        /**
         * scan_count : 12
         * unpaid_total : 1
         */

        private int scan_count;
        private int unpaid_total;

        public int getScan_count() {
            return scan_count;
        }

        public void setScan_count(int scan_count) {
            this.scan_count = scan_count;
        }

        public int getUnpaid_total() {
            return unpaid_total;
        }

        public void setUnpaid_total(int unpaid_total) {
            this.unpaid_total = unpaid_total;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.scan_count);
            dest.writeInt(this.unpaid_total);
        }

        public ScanInfoBean() {
        }

        /**
         * Reads scan_count then unpaid_total, mirroring writeToParcel.
         */
        protected ScanInfoBean(Parcel in) {
            this.scan_count = in.readInt();
            this.unpaid_total = in.readInt();
        }

        public static final Creator<ScanInfoBean> CREATOR = new Creator<ScanInfoBean>() {
            @Override
            public ScanInfoBean createFromParcel(Parcel source) {
                return new ScanInfoBean(source);
            }

            @Override
            public ScanInfoBean[] newArray(int size) {
                return new ScanInfoBean[size];
            }
        };
    }
}
