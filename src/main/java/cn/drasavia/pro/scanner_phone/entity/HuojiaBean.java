/*
 * Pairs a shelf entry (id and name) with a layer entry (id, layer, region, desc) and makes the
 * pair Parcelable. The outer writeToParcel writes shelf_info and then layer_info, and the Parcel
 * constructor reads them back in that order. Each nested class mirrors its own field order in the
 * same way. Every class here has only a protected Parcel constructor, so outside this package and
 * its subclasses, instances come from the CREATOR fields.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class HuojiaBean implements Parcelable {
    protected HuojiaBean(Parcel in) {
        // The nested class loader lets readParcelable resolve the class name that writeParcelable
        // stored. A field written as null comes back as null.
        shelf_info = in.readParcelable(ShelfInfo.class.getClassLoader());
        layer_info = in.readParcelable(LayerInfo.class.getClassLoader());
    }

    public static final Creator<HuojiaBean> CREATOR = new Creator<HuojiaBean>() {
        @Override
        public HuojiaBean createFromParcel(Parcel in) {
            return new HuojiaBean(in);
        }

        @Override
        public HuojiaBean[] newArray(int size) {
            return new HuojiaBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: shelf first, then layer. Changing it here without changing the
        // constructor would make the reader try to rebuild one type from the other's data.
        dest.writeParcelable(shelf_info, flags);
        dest.writeParcelable(layer_info, flags);
    }

    public static class LayerInfo implements Parcelable{
        public int id;
        public String layer;
        public String region;
        public String desc;

        /**
         * Reads one int and then three Strings, matching the writeToParcel below.
         */
        protected LayerInfo(Parcel in) {
            id = in.readInt();
            layer = in.readString();
            region = in.readString();
            desc = in.readString();
        }
        public static final Creator<LayerInfo> CREATOR = new Creator<LayerInfo>() {
            @Override
            public LayerInfo createFromParcel(Parcel in) {
                return new LayerInfo(in);
            }

            @Override
            public LayerInfo[] newArray(int size) {
                return new LayerInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(layer);
            dest.writeString(region);
            dest.writeString(desc);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class ShelfInfo implements Parcelable {
        public int id;
        public String name;

        protected ShelfInfo(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        public static final Creator<ShelfInfo> CREATOR = new Creator<ShelfInfo>() {
            @Override
            public ShelfInfo createFromParcel(Parcel in) {
                return new ShelfInfo(in);
            }

            @Override
            public ShelfInfo[] newArray(int size) {
                return new ShelfInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Public and assignable directly, and declared after the nested classes. Their parcel order is
     * set only by writeToParcel.
     */
    public ShelfInfo shelf_info;
    public LayerInfo layer_info;
}
