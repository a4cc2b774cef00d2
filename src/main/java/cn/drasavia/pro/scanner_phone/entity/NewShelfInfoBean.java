/*
 * Holds one shelf record as public fields and flattens it into an Android Parcel and back.
 * writeToParcel writes the fields in declaration order, the protected Parcel constructor reads
 * them in that same order, and CREATOR is how the framework reaches that constructor. The stream
 * has no field names, so both sides must change together.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NewShelfInfoBean implements Parcelable {
    public int updateUser;
    /**
     * layers, an int, and layer, a String, are separate members in different slots; swapping their
     * read calls would misread both.
     */
    public int layers;
    public String updateTime;
    public String code;
    /**
     * uid is a String, unlike int user ids such as updateUser, so it goes through writeString and
     * readString.
     */
    public String uid;
    public int gardenId;
    public int logisId;
    public int id;
    public int tariffpkgId;
    public String updateUserName;
    public String createUserName;
    public int status;
    public int createUser;
    public String createTime;
    public String name;
    public String layer;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.updateUser);
        dest.writeInt(this.layers);
        dest.writeString(this.updateTime);
        dest.writeString(this.code);
        dest.writeString(this.uid);
        dest.writeInt(this.gardenId);
        dest.writeInt(this.logisId);
        dest.writeInt(this.id);
        dest.writeInt(this.tariffpkgId);
        dest.writeString(this.updateUserName);
        dest.writeString(this.createUserName);
        dest.writeInt(this.status);
        dest.writeInt(this.createUser);
        dest.writeString(this.createTime);
        dest.writeString(this.name);
        dest.writeString(this.layer);
    }

    public NewShelfInfoBean() {
    }

    /**
     * Reads back in writeToParcel order; null Strings come back as null, and unset ints come back
     * as 0.
     */
    protected NewShelfInfoBean(Parcel in) {
        this.updateUser = in.readInt();
        this.layers = in.readInt();
        this.updateTime = in.readString();
        this.code = in.readString();
        this.uid = in.readString();
        this.gardenId = in.readInt();
        this.logisId = in.readInt();
        this.id = in.readInt();
        this.tariffpkgId = in.readInt();
        this.updateUserName = in.readString();
        this.createUserName = in.readString();
        this.status = in.readInt();
        this.createUser = in.readInt();
        this.createTime = in.readString();
        this.name = in.readString();
        this.layer = in.readString();
    }

    public static final Parcelable.Creator<NewShelfInfoBean> CREATOR = new Parcelable.Creator<NewShelfInfoBean>() {
        @Override
        public NewShelfInfoBean createFromParcel(Parcel source) {
            return new NewShelfInfoBean(source);
        }

        @Override
        public NewShelfInfoBean[] newArray(int size) {
            return new NewShelfInfoBean[size];
        }
    };
}
