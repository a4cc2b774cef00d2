/*
 * Holds a batch identity (date, sequence number and a combined date-number string) together with a
 * list of express companies, each an id and name pair, and passes them between Android components
 * as Parcels. The outer class writes its list with writeTypedList and reads it back with
 * createTypedArrayList through ExpListBean's CREATOR. Each ExpListBean is written by its own
 * writeToParcel, and each writeToParcel must keep the field order of its Parcel constructor.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BatchAndExpCompanyResult implements Parcelable {

    public String batch_date;
    public int seq_no;
    public String batch_date_no;
    /**
     * exp_id : 1
     * exp_name : 圆通
     */

    public List<ExpListBean> exp_list;

    /**
     * The constructors take only the company list, only the batch fields, both, or neither. Fields
     * left out keep Java defaults: null for the strings and the list, 0 for seq_no.
     */
    public BatchAndExpCompanyResult(List<ExpListBean> exp_list) {
        this.exp_list = exp_list;
    }

    public BatchAndExpCompanyResult() {
    }

    public BatchAndExpCompanyResult(String batch_date, int seq_no, String batch_date_no) {
        this.batch_date = batch_date;
        this.seq_no = seq_no;
        this.batch_date_no = batch_date_no;
    }

    public BatchAndExpCompanyResult(String batch_date, int seq_no, String batch_date_no, List<ExpListBean> exp_list) {
        this.batch_date = batch_date;
        this.seq_no = seq_no;
        this.batch_date_no = batch_date_no;
        this.exp_list = exp_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.batch_date);
        dest.writeInt(this.seq_no);
        dest.writeString(this.batch_date_no);
        // A null exp_list is written as a null marker and comes back as null, not as an empty
        // list.
        dest.writeTypedList(this.exp_list);
    }

    protected BatchAndExpCompanyResult(Parcel in) {
        this.batch_date = in.readString();
        this.seq_no = in.readInt();
        this.batch_date_no = in.readString();
        this.exp_list = in.createTypedArrayList(ExpListBean.CREATOR);
    }

    public static final Creator<BatchAndExpCompanyResult> CREATOR = new Creator<BatchAndExpCompanyResult>() {
        @Override
        public BatchAndExpCompanyResult createFromParcel(Parcel source) {
            return new BatchAndExpCompanyResult(source);
        }

        @Override
        public BatchAndExpCompanyResult[] newArray(int size) {
            return new BatchAndExpCompanyResult[size];
        }
    };

    /**
     * One express company entry. The outer class comment's sample pairs exp_id 1 with a company
     * name.
     */
    public static class ExpListBean implements Parcelable {
        public int exp_id;
        public String exp_name;

        public ExpListBean(int exp_id, String exp_name) {
            this.exp_id = exp_id;
            this.exp_name = exp_name;
        }

        public ExpListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.exp_id);
            dest.writeString(this.exp_name);
        }

        /**
         * Reads exp_id then exp_name, the order writeToParcel uses.
         */
        protected ExpListBean(Parcel in) {
            this.exp_id = in.readInt();
            this.exp_name = in.readString();
        }

        public static final Parcelable.Creator<ExpListBean> CREATOR = new Parcelable.Creator<ExpListBean>() {
            @Override
            public ExpListBean createFromParcel(Parcel source) {
                return new ExpListBean(source);
            }

            @Override
            public ExpListBean[] newArray(int size) {
                return new ExpListBean[size];
            }
        };
    }
}
