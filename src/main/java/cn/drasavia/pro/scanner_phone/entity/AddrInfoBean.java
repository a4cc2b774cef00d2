package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发货地址(cainiao_addr_info)。It travels in Intents and is also sent back as JSON, so the field
 * names are the server keys. isSelected is only the list's selection state.
 */
public class AddrInfoBean implements Parcelable {

    public String province;
    public String city;
    public String district;
    public String detail;
    public boolean isSelected; //是否选中

    public AddrInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.detail);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected AddrInfoBean(Parcel in) {
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.detail = in.readString();
        this.isSelected = in.readByte() != 0;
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
