/*
 * Groups two statistics payloads as static nested classes: today's counts per category, and one
 * delivery batch record with courier name and id, batch numbers and counts. Each nested class is
 * Parcelable on its own, pairing a writeToParcel with a protected Parcel constructor that reads
 * fields in the same order, and exposes a CREATOR that Android uses to rebuild it. The outer class
 * holds no state and only serves as a namespace.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 数据统计
 */
public class DataStatisticsBean {

    /**
     * Today's counts are kept as strings, as in the sample where each is "0" or "1"; all six are
     * written and read as strings in declaration order.
     */
    public static class TodayDataStatisticsResult implements Parcelable {

        /**
         * tranship_count : 0
         * delivery_count : 0
         * withdraw_count : 0
         * payexp_count : 0
         * pickup_count : 0
         * problem_count : 1
         */

        public String tranship_count;
        public String delivery_count;
        public String withdraw_count;
        public String payexp_count;
        public String pickup_count;
        public String problem_count;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.tranship_count);
            dest.writeString(this.delivery_count);
            dest.writeString(this.withdraw_count);
            dest.writeString(this.payexp_count);
            dest.writeString(this.pickup_count);
            dest.writeString(this.problem_count);
        }

        public TodayDataStatisticsResult() {
        }

        protected TodayDataStatisticsResult(Parcel in) {
            this.tranship_count = in.readString();
            this.delivery_count = in.readString();
            this.withdraw_count = in.readString();
            this.payexp_count = in.readString();
            this.pickup_count = in.readString();
            this.problem_count = in.readString();
        }

        public static final Parcelable.Creator<TodayDataStatisticsResult> CREATOR = new Parcelable.Creator<TodayDataStatisticsResult>() {
            @Override
            public TodayDataStatisticsResult createFromParcel(Parcel source) {
                return new TodayDataStatisticsResult(source);
            }

            @Override
            public TodayDataStatisticsResult[] newArray(int size) {
                return new TodayDataStatisticsResult[size];
            }
        };
    }

    /**
     * Mixes string and int fields, so the parcel format interleaves writeString and writeInt;
     * reading the wrong kind at any position would misalign everything after it.
     */
    public static class DeliveryBatchResult implements Parcelable {


        /**
         * exp_name : 韵达速递
         * exp_id : 3
         */

        public String exp_name;
        public int exp_id;

        /**
         * seq_no : 0
         * batch_date_no : 2017030203
         * tranship_count : 0
         * delivery_count : 83
         */

        public int seq_no;
        public String batch_date_no;

        /**
         * Not in the sample payload above, but it is still parcelled between batch_date_no and
         * tranship_count.
         */
        public String batch_date;

        public int tranship_count;
        public int delivery_count;

        public DeliveryBatchResult() {
        }

        /**
         * Fills only the courier name and id; seq_no and both counts stay 0 and the two batch
         * strings stay null until set.
         */
        public DeliveryBatchResult(String exp_name, int exp_id) {
            this.exp_name = exp_name;
            this.exp_id = exp_id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.exp_name);
            dest.writeInt(this.exp_id);
            dest.writeInt(this.seq_no);
            dest.writeString(this.batch_date_no);
            dest.writeString(this.batch_date);
            dest.writeInt(this.tranship_count);
            dest.writeInt(this.delivery_count);
        }

        /**
         * Reads seven values in the write order: string, int, int, string, string, int, int.
         */
        protected DeliveryBatchResult(Parcel in) {
            this.exp_name = in.readString();
            this.exp_id = in.readInt();
            this.seq_no = in.readInt();
            this.batch_date_no = in.readString();
            this.batch_date = in.readString();
            this.tranship_count = in.readInt();
            this.delivery_count = in.readInt();
        }

        public static final Parcelable.Creator<DeliveryBatchResult> CREATOR = new Parcelable.Creator<DeliveryBatchResult>() {
            @Override
            public DeliveryBatchResult createFromParcel(Parcel source) {
                return new DeliveryBatchResult(source);
            }

            @Override
            public DeliveryBatchResult[] newArray(int size) {
                return new DeliveryBatchResult[size];
            }
        };
    }
}
