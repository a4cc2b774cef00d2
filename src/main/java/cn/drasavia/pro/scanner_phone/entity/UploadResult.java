/*
 * Bundles an image id, a code, an int payment and an optional express id and name into a
 * Parcelable value, whose Parcel constructor reads the five fields in the same sequence
 * writeToParcel writes them.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadResult implements Parcelable {

    public String img_id;
    public String exp_code;
    public int payment;
    public String express_id;
    public String express_name;

    /**
     * Leaves express_id and express_name null; writeString and readString carry null through the
     * Parcel, so such an object still round-trips.
     */
    public UploadResult(String img_id, String exp_code, int payment) {
        this.img_id = img_id;
        this.exp_code = exp_code;
        this.payment = payment;
    }

    public UploadResult(String img_id, String exp_code, int payment, String express_id, String express_name) {
        this.img_id = img_id;
        this.exp_code = exp_code;
        this.payment = payment;
        this.express_id = express_id;
        this.express_name = express_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img_id);
        dest.writeString(this.exp_code);
        dest.writeInt(this.payment);
        dest.writeString(this.express_id);
        dest.writeString(this.express_name);
    }

    /**
     * With no no-arg constructor, this Parcel constructor and the two public ones are the only
     * ways to create an instance.
     */
    protected UploadResult(Parcel in) {
        this.img_id = in.readString();
        this.exp_code = in.readString();
        this.payment = in.readInt();
        this.express_id = in.readString();
        this.express_name = in.readString();
    }

    public static final Creator<UploadResult> CREATOR = new Creator<UploadResult>() {
        @Override
        public UploadResult createFromParcel(Parcel source) {
            return new UploadResult(source);
        }

        @Override
        public UploadResult[] newArray(int size) {
            return new UploadResult[size];
        }
    };
}
