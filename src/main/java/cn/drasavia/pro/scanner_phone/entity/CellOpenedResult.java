/*
 * Describes one opened cell by id, code, type and description, all held as strings, and copies it
 * through Parcels. The Parcel constructor, the only constructor declared, reads the four strings
 * in the order writeToParcel writes them.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CellOpenedResult implements Parcelable {

    /**
     * id : 1
     * code : 101
     * type : 1
     * desc : 101格口
     */

    public String id;
    public String code;
    public String type;
    public String desc;


    protected CellOpenedResult(Parcel in) {
        id = in.readString();
        code = in.readString();
        type = in.readString();
        desc = in.readString();
    }

    public static final Creator<CellOpenedResult> CREATOR = new Creator<CellOpenedResult>() {
        @Override
        public CellOpenedResult createFromParcel(Parcel in) {
            return new CellOpenedResult(in);
        }

        @Override
        public CellOpenedResult[] newArray(int size) {
            return new CellOpenedResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(type);
        dest.writeString(desc);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
