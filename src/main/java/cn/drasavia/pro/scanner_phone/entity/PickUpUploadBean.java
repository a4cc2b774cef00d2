/*
 * Carries the outcome of a pickup upload: success and total counts, the failed codes as one
 * string, a list of per-order failures and a phone number. Both this bean and the nested
 * failOrderListBean are Parcelable. The outer writer embeds the failure list as a typed list
 * between fail_exp_codes and consignee_phone. The constructor rebuilds the list through
 * failOrderListBean.CREATOR at that same position.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 提货上传
 */

public class PickUpUploadBean implements Parcelable {

    public int succ_count;
    public int count;
    public String fail_exp_codes;
    public List<failOrderListBean> fail_order_list;
    public String consignee_phone;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.succ_count);
        dest.writeInt(this.count);
        dest.writeString(this.fail_exp_codes);
        // A null failure list is written as count -1 and createTypedArrayList returns null for it,
        // so code reading fail_order_list after a round trip must allow null as well as an empty
        // list.
        dest.writeTypedList(this.fail_order_list);
        dest.writeString(this.consignee_phone);
    }

    public PickUpUploadBean() {
    }

    protected PickUpUploadBean(Parcel in) {
        this.succ_count = in.readInt();
        this.count = in.readInt();
        this.fail_exp_codes = in.readString();
        // The nested CREATOR is passed directly, so no class loader is needed; the elements are
        // stored without class names and are read back as failOrderListBean.
        this.fail_order_list = in.createTypedArrayList(failOrderListBean.CREATOR);
        this.consignee_phone = in.readString();
    }

    public static final Parcelable.Creator<PickUpUploadBean> CREATOR = new Parcelable.Creator<PickUpUploadBean>() {
        @Override
        public PickUpUploadBean createFromParcel(Parcel source) {
            return new PickUpUploadBean(source);
        }

        @Override
        public PickUpUploadBean[] newArray(int size) {
            return new PickUpUploadBean[size];
        }
    };

    /**
     * One failed order with a message, a code, an id and an express code, parcelled as string,
     * int, int, string in that order.
     */
    public static class failOrderListBean implements Parcelable {

        public String msg;
        public int code;
        public int id;
        public String exp_code;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.msg);
            dest.writeInt(this.code);
            dest.writeInt(this.id);
            dest.writeString(this.exp_code);
        }

        public failOrderListBean() {
        }

        /**
         * Reads the four values in the write sequence; changing either method alone breaks every
         * parcel carrying a failure list.
         */
        protected failOrderListBean(Parcel in) {
            this.msg = in.readString();
            this.code = in.readInt();
            this.id = in.readInt();
            this.exp_code = in.readString();
        }

        public static final Parcelable.Creator<failOrderListBean> CREATOR = new Parcelable.Creator<failOrderListBean>() {
            @Override
            public failOrderListBean createFromParcel(Parcel source) {
                return new failOrderListBean(source);
            }

            @Override
            public failOrderListBean[] newArray(int size) {
                return new failOrderListBean[size];
            }
        };
    }
}
