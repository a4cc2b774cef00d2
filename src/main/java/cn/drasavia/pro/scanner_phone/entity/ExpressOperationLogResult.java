/*
 * Holds one operation log entry with oper_uid, a remark and an update time, all private strings
 * behind getters and setters. It is Parcelable: writeToParcel writes the three strings in the
 * order the protected Parcel constructor reads them, and CREATOR calls that constructor.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpressOperationLogResult implements Parcelable {
    private String oper_uid;//操作用户id
    private String remark;//内容
    private String update_time;//操作时间

    /**
     * The only constructor declared here takes a Parcel, so code outside the package and
     * subclasses obtains instances through CREATOR.
     */
    protected ExpressOperationLogResult(Parcel in) {
        oper_uid = in.readString();
        remark = in.readString();
        update_time = in.readString();
    }

    public static final Creator<ExpressOperationLogResult> CREATOR = new Creator<ExpressOperationLogResult>() {
        @Override
        public ExpressOperationLogResult createFromParcel(Parcel in) {
            return new ExpressOperationLogResult(in);
        }

        @Override
        public ExpressOperationLogResult[] newArray(int size) {
            return new ExpressOperationLogResult[size];
        }
    };

    public String getOper_uid() {
        return oper_uid;
    }

    public void setOper_uid(String oper_uid) {
        this.oper_uid = oper_uid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oper_uid);
        dest.writeString(remark);
        dest.writeString(update_time);
    }
}
