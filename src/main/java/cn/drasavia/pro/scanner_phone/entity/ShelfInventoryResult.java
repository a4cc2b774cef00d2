/*
 * Models shelf inventory results as a total count of uninventoried items plus a list of per-shelf
 * rows, each row an InventoryListBean. Both levels are Parcelable. The outer writeToParcel stores
 * the list with writeTypedList, and the Parcel constructor rebuilds it with createTypedArrayList
 * and InventoryListBean.CREATOR. Whether the list decodes correctly therefore depends on each
 * row's own write and read order matching.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ShelfInventoryResult implements Parcelable {
    
    /**
     * uninventory_total_count : 1
     */

    public int uninventory_total_count;
    /**
     * shelf_name : 货架名称
     * layer : 1
     * uninventory_count : 3
     * shelf_code : 001
     */

    public List<InventoryListBean> uninventory_list;
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.uninventory_total_count);
        // A null list is written as a length of -1 and comes back as null rather than as an empty
        // list.
        dest.writeTypedList(this.uninventory_list);
    }
    
    public ShelfInventoryResult() {
    }
    
    protected ShelfInventoryResult(Parcel in) {
        this.uninventory_total_count = in.readInt();
        this.uninventory_list = in.createTypedArrayList(InventoryListBean.CREATOR);
    }
    
    public static final Creator<ShelfInventoryResult> CREATOR = new Creator<ShelfInventoryResult>() {
        @Override
        public ShelfInventoryResult createFromParcel(Parcel source) {
            return new ShelfInventoryResult(source);
        }
        
        @Override
        public ShelfInventoryResult[] newArray(int size) {
            return new ShelfInventoryResult[size];
        }
    };
    
    public static class InventoryListBean implements Parcelable {
        public String shelf_name;
        public String layer;
        public int uninventory_count;
        /**
         * Starts at 0 unless one of the two extra constructors sets it, and it is written to and
         * read back from the parcel like the data fields.
         */
        public int layoutType = 0;
        public int uninventory_total_count;
        public String shelf_code;
        
        public InventoryListBean() {}
        public InventoryListBean(int layoutType) {
            this.layoutType = layoutType;
        }
        /**
         * Builds a row holding only a layout type and a total count, leaving shelf name, layer,
         * code and per-row count unset (null or 0).
         */
        public InventoryListBean(int layoutType, int uninventory_total_count) {
            this.layoutType = layoutType;
            this.uninventory_total_count = uninventory_total_count;
        }
        
        @Override
        public int describeContents() {
            return 0;
        }
        
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.shelf_name);
            dest.writeString(this.layer);
            dest.writeInt(this.uninventory_count);
            dest.writeInt(this.layoutType);
            dest.writeInt(this.uninventory_total_count);
            // The six fields go out in a fixed order, and the Parcel constructor below reads them
            // back in exactly this sequence. Adding a field means adding it at the same position
            // in both places.
            dest.writeString(this.shelf_code);
        }
        
        protected InventoryListBean(Parcel in) {
            this.shelf_name = in.readString();
            this.layer = in.readString();
            this.uninventory_count = in.readInt();
            this.layoutType = in.readInt();
            this.uninventory_total_count = in.readInt();
            this.shelf_code = in.readString();
        }
        
        public static final Creator<InventoryListBean> CREATOR = new Creator<InventoryListBean>() {
            @Override
            public InventoryListBean createFromParcel(Parcel source) {
                return new InventoryListBean(source);
            }
            
            @Override
            public InventoryListBean[] newArray(int size) {
                return new InventoryListBean[size];
            }
        };
    }
}
