/*
 * Holds the result of a Didui merge: identifiers, payment, consignee phone, an idle package number
 * and a nested ScanInfo with a scan count and an unpaid total. Every scalar is a string, including
 * numeric ones such as logis_id. The outer writeToParcel writes the ScanInfo with writeParcelable
 * in the middle of its string fields, and the Parcel constructor reads it back at the same
 * position using ScanInfo's class loader. ScanInfo has its own paired write and read methods plus
 * a CREATOR.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DiduiMergeCompleteResult implements Parcelable {

    /**
     * id :
     * serial_num : 1081ngbh
     * logis_id : 1
     * express_id : 0
     * batch_id : 0
     * exp_code : 0
     * payment : 1
     * scan_info : {"scan_count":"2","unpaid_total":"165.36"}
     * region_id : 0
     * idle_pkg_num : BG9-10-12-7955
     */

    public String id;
    public String serial_num;
    public String logis_id;
    public String express_id;
    public String batch_id;
    public String exp_code;
    /**
     * consignee_phone is not in the sample payload, but it is parcelled between exp_code and
     * payment.
     */
    public String consignee_phone;
    public String payment;
    /**
     * scan_count : 2
     * unpaid_total : 165.36
     */

    public ScanInfo scan_info;
    public String region_id;
    public String idle_pkg_num;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.serial_num);
        dest.writeString(this.logis_id);
        dest.writeString(this.express_id);
        dest.writeString(this.batch_id);
        dest.writeString(this.exp_code);
        dest.writeString(this.consignee_phone);
        dest.writeString(this.payment);
        // ScanInfo sits between payment and region_id, and the constructor expects it exactly
        // there.
        dest.writeParcelable(this.scan_info, flags);
        dest.writeString(this.region_id);
        dest.writeString(this.idle_pkg_num);
    }

    public DiduiMergeCompleteResult() {
    }

    protected DiduiMergeCompleteResult(Parcel in) {
        this.id = in.readString();
        this.serial_num = in.readString();
        this.logis_id = in.readString();
        this.express_id = in.readString();
        this.batch_id = in.readString();
        this.exp_code = in.readString();
        this.consignee_phone = in.readString();
        this.payment = in.readString();
        this.scan_info = in.readParcelable(ScanInfo.class.getClassLoader());
        this.region_id = in.readString();
        this.idle_pkg_num = in.readString();
    }

    public static final Parcelable.Creator<DiduiMergeCompleteResult> CREATOR = new Parcelable.Creator<DiduiMergeCompleteResult>() {
        @Override
        public DiduiMergeCompleteResult createFromParcel(Parcel source) {
            return new DiduiMergeCompleteResult(source);
        }

        @Override
        public DiduiMergeCompleteResult[] newArray(int size) {
            return new DiduiMergeCompleteResult[size];
        }
    };

    /**
     * Count and total are strings, for example scan_count "2" and unpaid_total "165.36" in the
     * sample.
     */
    public static class ScanInfo implements Parcelable {

        public String scan_count;
        public String unpaid_total;

        /**
         * The only constructor declared here; it reads scan_count and then unpaid_total, the order
         * writeToParcel writes them.
         */
        protected ScanInfo(Parcel in) {
            scan_count = in.readString();
            unpaid_total = in.readString();
        }

        public static final Creator<ScanInfo> CREATOR = new Creator<ScanInfo>() {
            @Override
            public ScanInfo createFromParcel(Parcel in) {
                return new ScanInfo(in);
            }

            @Override
            public ScanInfo[] newArray(int size) {
                return new ScanInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(scan_count);
            dest.writeString(unpaid_total);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
