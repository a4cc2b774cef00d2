/*
 * Holds a count and a list of cancellation reasons, and each reason keeps every value, including
 * ids, status and times, as a string. Both classes are copied through Parcels. The result writes
 * count and then the list with writeTypedList, and reads the list back with createTypedArrayList
 * using CancelReason.CREATOR. Each writeToParcel and its Parcel constructor must keep the same
 * field order.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CancelReasonResult implements Parcelable {
    /**
     * count : 14
     * list : [{"id":"1","reason":"联系不上消费者","description":"联系不上消费者","type":"1","status":"1","order_num":"1","create_user":"1","create_time":"2017-11-16 14:45:45","update_user":"1","update_time":"2017-11-16 14:45:45"}]
     */

    public int count;
    /**
     * count is a separate value from the server, not derived from list, and this class does not
     * keep the two in step. The sample shows 14 with one listed item.
     */
    public List<CancelReason> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        // A null list is written as a marker and read back as null.
        dest.writeTypedList(this.list);
    }

    public CancelReasonResult() {
    }

    protected CancelReasonResult(Parcel in) {
        this.count = in.readInt();
        this.list = in.createTypedArrayList(CancelReason.CREATOR);
    }

    public static final Creator<CancelReasonResult> CREATOR = new Creator<CancelReasonResult>() {
        @Override
        public CancelReasonResult createFromParcel(Parcel source) {
            return new CancelReasonResult(source);
        }

        @Override
        public CancelReasonResult[] newArray(int size) {
            return new CancelReasonResult[size];
        }
    };

    /**
     * All ten fields are strings, even id, type, status and order_num, which the sample shows as
     * quoted numbers. They therefore compare as strings, for example "1".equals(type).
     */
    public static class CancelReason implements Parcelable {
        /**
         * id : 1
         * reason : 联系不上消费者
         * description : 联系不上消费者
         * type : 1
         * status : 1
         * order_num : 1
         * create_user : 1
         * create_time : 2017-11-16 14:45:45
         * update_user : 1
         * update_time : 2017-11-16 14:45:45
         */

        public String id;
        public String reason;
        public String description;
        public String type;
        public String status;
        public String order_num;
        public String create_user;
        public String create_time;
        public String update_user;
        public String update_time;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Ten strings go out in declaration order, from id through update_time, and the
            // constructor reads the same sequence.
            dest.writeString(this.id);
            dest.writeString(this.reason);
            dest.writeString(this.description);
            dest.writeString(this.type);
            dest.writeString(this.status);
            dest.writeString(this.order_num);
            dest.writeString(this.create_user);
            dest.writeString(this.create_time);
            dest.writeString(this.update_user);
            dest.writeString(this.update_time);
        }

        public CancelReason() {
        }

        protected CancelReason(Parcel in) {
            this.id = in.readString();
            this.reason = in.readString();
            this.description = in.readString();
            this.type = in.readString();
            this.status = in.readString();
            this.order_num = in.readString();
            this.create_user = in.readString();
            this.create_time = in.readString();
            this.update_user = in.readString();
            this.update_time = in.readString();
        }

        public static final Creator<CancelReason> CREATOR = new Creator<CancelReason>() {
            @Override
            public CancelReason createFromParcel(Parcel source) {
                return new CancelReason(source);
            }

            @Override
            public CancelReason[] newArray(int size) {
                return new CancelReason[size];
            }
        };
    }
}
