/*
 * Parcelable paper size. Fields are written and read in the same order: id, width, height,
 * isChecked. The boolean travels as one byte, 1 for true and 0 for false.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打印纸张大小, width x height in mm. isChecked holds the selection state in the size list.
 */
public class PageSizeBean implements Parcelable {

    public int id;
    public int width;
    public int height;
    public boolean isChecked;

    /**
     * isChecked starts false; only the Parcel constructor restores a saved selection.
     */
    public PageSizeBean(int id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    protected PageSizeBean(Parcel in) {
        this.id = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        // Any nonzero byte reads as true, so a written 1 restores isChecked as true.
        this.isChecked = in.readByte() != 0;
    }

    public static final Creator<PageSizeBean> CREATOR = new Creator<PageSizeBean>() {
        @Override
        public PageSizeBean createFromParcel(Parcel source) {
            return new PageSizeBean(source);
        }

        @Override
        public PageSizeBean[] newArray(int size) {
            return new PageSizeBean[size];
        }
    };
}
