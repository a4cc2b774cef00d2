package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 智能柜单点单号合并的回调消息
 */
public class CabSingleMergeDeliveryBean implements Parcelable {
    public int code;
    public int express_id;
    public int order_id;
    public String consignee_phone;
    public String exp_code;
    public String desc;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three ints are written, then three strings. The Parcel constructor reads them in this
        // same order.
        dest.writeInt(this.code);
        dest.writeInt(this.express_id);
        dest.writeInt(this.order_id);
        dest.writeString(this.consignee_phone);
        dest.writeString(this.exp_code);
        dest.writeString(this.desc);
    }

    public CabSingleMergeDeliveryBean() {
    }

    /**
     * Keep this in step with writeToParcel. A missing or extra read shifts every later field.
     */
    protected CabSingleMergeDeliveryBean(Parcel in) {
        this.code = in.readInt();
        this.express_id = in.readInt();
        this.order_id = in.readInt();
        this.consignee_phone = in.readString();
        this.exp_code = in.readString();
        this.desc = in.readString();
    }

    public static final Creator<CabSingleMergeDeliveryBean> CREATOR = new Creator<CabSingleMergeDeliveryBean>() {
        @Override
        public CabSingleMergeDeliveryBean createFromParcel(Parcel source) {
            return new CabSingleMergeDeliveryBean(source);
        }

        @Override
        public CabSingleMergeDeliveryBean[] newArray(int size) {
            return new CabSingleMergeDeliveryBean[size];
        }
    };
}
