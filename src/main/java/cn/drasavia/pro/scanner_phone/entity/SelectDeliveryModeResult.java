/*
 * Carries one delivery-mode option (id, type, name and a resource id kept as a string) across
 * Android components via Parcelable. writeToParcel and the Parcel constructor handle the four
 * fields in the same order, and CREATOR uses that constructor to rebuild objects.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectDeliveryModeResult implements Parcelable {
    public int id;
    public int type;
    public String name;
    public String resId;

    public SelectDeliveryModeResult(int id, int type, String name, String resId) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.resId = resId;
    }

    /**
     * Leaves id at its default 0, so use the four-argument form when the id matters.
     */
    public SelectDeliveryModeResult(int type, String name, String resId) {
        this.type = type;
        this.name = name;
        this.resId = resId;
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
        // resId is sent as a string, so a null value survives the round trip as null.
        dest.writeString(this.resId);
    }

    public SelectDeliveryModeResult() {
    }

    protected SelectDeliveryModeResult(Parcel in) {
        this.id = in.readInt();
        this.type = in.readInt();
        this.name = in.readString();
        this.resId = in.readString();
    }

    public static final Creator<SelectDeliveryModeResult> CREATOR = new Creator<SelectDeliveryModeResult>() {
        @Override
        public SelectDeliveryModeResult createFromParcel(Parcel source) {
            return new SelectDeliveryModeResult(source);
        }

        @Override
        public SelectDeliveryModeResult[] newArray(int size) {
            return new SelectDeliveryModeResult[size];
        }
    };
}
