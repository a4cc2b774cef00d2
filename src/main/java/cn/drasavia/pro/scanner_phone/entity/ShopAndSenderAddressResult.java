/*
 * Holds a default branch with its address plus a list of every branch, each with its own address
 * list, and moves the whole tree between Android components as Parcelables. The outer object
 * writes default_info with writeParcelable and all_list with writeTypedList. The nested
 * DefaultInfoBean and AllListBean write their AddrInfoBean values the same two ways, so
 * AddrInfoBean must itself be Parcelable with a CREATOR. Each writeToParcel has a matching Parcel
 * constructor that reads fields in the same order.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShopAndSenderAddressResult implements Parcelable {

    public DefaultInfoBean default_info;

    public List<AllListBean> all_list;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records the class name, so readParcelable needs a class loader that
        // can find DefaultInfoBean. A null default_info is written as null and read back as null.
        dest.writeParcelable(this.default_info, flags);
        dest.writeTypedList(this.all_list);
    }
    
    public ShopAndSenderAddressResult() {
    }
    
    protected ShopAndSenderAddressResult(Parcel in) {
        // Reads default_info before all_list to mirror writeToParcel.
        this.default_info = in.readParcelable(DefaultInfoBean.class.getClassLoader());
        this.all_list = in.createTypedArrayList(AllListBean.CREATOR);
    }
    
    public static final Creator<ShopAndSenderAddressResult> CREATOR = new Creator<ShopAndSenderAddressResult>() {
        @Override
        public ShopAndSenderAddressResult createFromParcel(Parcel source) {
            return new ShopAndSenderAddressResult(source);
        }
        
        @Override
        public ShopAndSenderAddressResult[] newArray(int size) {
            return new ShopAndSenderAddressResult[size];
        }
    };
    
    public static class DefaultInfoBean implements Parcelable {
        
        public AddrInfoBean addr_info;
        public String branch_code;
        public String branch_name;
        
        //接口请求信息
        public String addr_order_id;
        
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.addr_info, flags);
            dest.writeString(this.branch_code);
            dest.writeString(this.branch_name);
            // addr_order_id is carried along with the branch fields, so it survives the parcel
            // round trip together with them.
            dest.writeString(this.addr_order_id);
        }
        
        public DefaultInfoBean() {
        }
        
        protected DefaultInfoBean(Parcel in) {
            this.addr_info = in.readParcelable(AddrInfoBean.class.getClassLoader());
            this.branch_code = in.readString();
            this.branch_name = in.readString();
            this.addr_order_id = in.readString();
        }
        
        public static final Creator<DefaultInfoBean> CREATOR = new Creator<DefaultInfoBean>() {
            @Override
            public DefaultInfoBean createFromParcel(Parcel source) {
                return new DefaultInfoBean(source);
            }
            
            @Override
            public DefaultInfoBean[] newArray(int size) {
                return new DefaultInfoBean[size];
            }
        };
    }
    
    public static class AllListBean implements Parcelable {
        public boolean isSelected; //是否选中
        public String branch_name;
        public String branch_code;
        public List<AddrInfoBean> addr_info_list;
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.branch_name);
            dest.writeString(this.branch_code);
            dest.writeTypedList(this.addr_info_list);
            // isSelected is declared first but written last, and the Parcel constructor also reads
            // it last. The matching write and read order is what matters, not the declaration
            // order.
            dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        }
        
        public AllListBean() {
        }
        
        protected AllListBean(Parcel in) {
            this.branch_name = in.readString();
            this.branch_code = in.readString();
            // Each address in the list is rebuilt through AddrInfoBean.CREATOR, and a list written
            // as null comes back as null.
            this.addr_info_list = in.createTypedArrayList(AddrInfoBean.CREATOR);
            this.isSelected = in.readByte() != 0;
        }
        
        public static final Creator<AllListBean> CREATOR = new Creator<AllListBean>() {
            @Override
            public AllListBean createFromParcel(Parcel source) {
                return new AllListBean(source);
            }
            
            @Override
            public AllListBean[] newArray(int size) {
                return new AllListBean[size];
            }
        };
    }
}
