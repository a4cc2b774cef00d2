/*
 * Holds one selectable tag, made of a numeric id and type, a display name and a checked flag, and
 * passes it between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * handle the fields in the same order, and CREATOR relies on that order to rebuild instances.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryTagBean implements Parcelable {

    public int id;
    public int type;
    public String name;
    public boolean isChecked;

    public QueryTagBean(){}

    /**
     * Neither value constructor sets id, so it stays 0 until it is assigned directly.
     */
    public QueryTagBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public QueryTagBean(int type, String name, boolean isChecked) {
        this.type = type;
        this.name = name;
        this.isChecked = isChecked;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        // The boolean travels as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    protected QueryTagBean(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.name = in.readString();
        this.isChecked = in.readByte() != 0;
    }

    public static final Creator<QueryTagBean> CREATOR = new Creator<QueryTagBean>() {
        @Override
        public QueryTagBean createFromParcel(Parcel source) {
            return new QueryTagBean(source);
        }

        @Override
        public QueryTagBean[] newArray(int size) {
            return new QueryTagBean[size];
        }
    };
}
