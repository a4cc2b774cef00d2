/*
 * Holds a fee quote list: a count and a list of ExpFee entries, each describing one courier's
 * tariff with prices, weights, arrival times, insurance figures and display fields. Both levels
 * are Parcelable. ExpressFee writes its count and then the list with writeTypedList, and its
 * Parcel constructor rebuilds the list through ExpFee.CREATOR, which calls ExpFee's protected
 * Parcel constructor for each element. Amounts, prices and rates are strings, while weights and
 * arrival times are ints.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ExpressFee implements Parcelable {

    /**
     * count : 3
     * list : [{"id":"3","name":"联通测试","img":"/Public/image/express/cope.png","tariff_id":"7","amount":"12.00","min_arrive_time":"0","max_arrive_time":"0","start_weight":"0","end_weight":"1","send_way":"","send_way_desc":"","insure_fee":"","insurance_rate":"0.06","insurance_price":"0.00","least_insurance_fee":"0.00","least_weight_price":"1.00","extra_weight_price":"1.00","color":""},{"id":"2","name":"申通快递","img":"/Public/image/express/shentong.png","tariff_id":"8","amount":"15.00","min_arrive_time":"0","max_arrive_time":"0","start_weight":"0","end_weight":"1","send_way":"","send_way_desc":"","insure_fee":"","insurance_rate":"0.00","insurance_price":"0.00","least_insurance_fee":"0.00","least_weight_price":"15.0","extra_weight_price":"1.00","color":""},{"id":"4","name":"圆通","img":"/Public/image/express/yuantong.png","tariff_id":"9","amount":"6.00","min_arrive_time":"0","max_arrive_time":"0","start_weight":"0","end_weight":"1","send_way":"","send_way_desc":"","insure_fee":"","insurance_rate":"0.09","insurance_price":"0.00","least_insurance_fee":"0.00","least_weight_price":"6.0","extra_weight_price":"1.00","color":""}]
     */

    public int count;
    /**
     * A null list is written by writeTypedList as a length of -1 and comes back as null from
     * createTypedArrayList.
     */
    public List<ExpFee> list;

    /**
     * One courier's tariff row; amounts, rates and prices are strings such as "12.00" and "0.06",
     * so any arithmetic must parse them first.
     */
    public static class ExpFee implements Parcelable{
        /**
         * id : 3
         * name : 联通测试
         * img : /Public/image/express/cope.png
         * tariff_id : 7
         * amount : 12.00
         * min_arrive_time : 0
         * max_arrive_time : 0
         * start_weight : 0
         * end_weight : 1
         * send_way :
         * send_way_desc :
         * insure_fee :
         * insurance_rate : 0.06
         * insurance_price : 0.00
         * least_insurance_fee : 0.00
         * least_weight_price : 1.00
         * extra_weight_price : 1.00
         * color :
         */

        public String id;
        public String name;
        public String img;
        public String tariff_id;
        public String amount;
        public int min_arrive_time;
        public int max_arrive_time;
        public int start_weight;
        public int end_weight;
        public String send_way;
        public String send_way_desc;
        public String insure_fee;
        public String insurance_rate;
        public String insurance_price;
        public String least_insurance_fee;
        public String least_weight_price;
        public String extra_weight_price;
        public String color;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.img);
            dest.writeString(this.tariff_id);
            dest.writeString(this.amount);
            dest.writeInt(this.min_arrive_time);
            dest.writeInt(this.max_arrive_time);
            // end_weight is written before start_weight, unlike the declaration order; the
            // constructor reads them in the same swapped order, so the pair stays matched.
            dest.writeInt(this.end_weight);
            dest.writeInt(this.start_weight);
            dest.writeString(this.send_way);
            dest.writeString(this.send_way_desc);
            dest.writeString(this.insure_fee);
            dest.writeString(this.insurance_rate);
            dest.writeString(this.insurance_price);
            dest.writeString(this.least_insurance_fee);
            dest.writeString(this.least_weight_price);
            dest.writeString(this.extra_weight_price);
            dest.writeString(this.color);
        }

        public ExpFee() {
        }

        /**
         * Reads five strings, then four ints with end_weight before start_weight, then nine
         * strings, matching writeToParcel.
         */
        protected ExpFee(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.img = in.readString();
            this.tariff_id = in.readString();
            this.amount = in.readString();
            this.min_arrive_time = in.readInt();
            this.max_arrive_time = in.readInt();
            this.end_weight = in.readInt();
            this.start_weight = in.readInt();
            this.send_way = in.readString();
            this.send_way_desc = in.readString();
            this.insure_fee = in.readString();
            this.insurance_rate = in.readString();
            this.insurance_price = in.readString();
            this.least_insurance_fee = in.readString();
            this.least_weight_price = in.readString();
            this.extra_weight_price = in.readString();
            this.color = in.readString();
        }

        /**
         * ExpressFee also passes this CREATOR to createTypedArrayList to build each list element.
         */
        public static final Creator<ExpFee> CREATOR = new Creator<ExpFee>() {
            @Override
            public ExpFee createFromParcel(Parcel source) {
                return new ExpFee(source);
            }

            @Override
            public ExpFee[] newArray(int size) {
                return new ExpFee[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // count is stored separately from the list, so any mismatch between the two survives the
        // round trip.
        dest.writeInt(this.count);
        dest.writeTypedList(this.list);
    }

    public ExpressFee() {
    }

    protected ExpressFee(Parcel in) {
        this.count = in.readInt();
        // createTypedArrayList reads the length written by writeTypedList and calls ExpFee.CREATOR
        // once per element.
        this.list = in.createTypedArrayList(ExpFee.CREATOR);
    }

    public static final Creator<ExpressFee> CREATOR = new Creator<ExpressFee>() {
        @Override
        public ExpressFee createFromParcel(Parcel source) {
            return new ExpressFee(source);
        }

        @Override
        public ExpressFee[] newArray(int size) {
            return new ExpressFee[size];
        }
    };
}
