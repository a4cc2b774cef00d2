/*
 * Carries the server's reply to an OCR submission, made up of an id for the OCR page record, the
 * recognised express code and an image address, and copies it through Parcels. writeToParcel and
 * the Parcel constructor use the same order: the int id, then exp_code, then img.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CabBatchOcrSubmitResult implements Parcelable {
    /**
     * exp_page_ocr_id : 1453
     * exp_code : 971580204054240
     * img : 图片地址
     */

    public int exp_page_ocr_id;
    public String exp_code;
    public String img;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.exp_page_ocr_id);
        dest.writeString(this.exp_code);
        dest.writeString(this.img);
    }

    /**
     * Leaves exp_page_ocr_id at 0 and both strings null until they are assigned.
     */
    public CabBatchOcrSubmitResult() {
    }

    protected CabBatchOcrSubmitResult(Parcel in) {
        this.exp_page_ocr_id = in.readInt();
        this.exp_code = in.readString();
        this.img = in.readString();
    }

    public static final Creator<CabBatchOcrSubmitResult> CREATOR = new Creator<CabBatchOcrSubmitResult>() {
        @Override
        public CabBatchOcrSubmitResult createFromParcel(Parcel source) {
            return new CabBatchOcrSubmitResult(source);
        }

        @Override
        public CabBatchOcrSubmitResult[] newArray(int size) {
            return new CabBatchOcrSubmitResult[size];
        }
    };
}
