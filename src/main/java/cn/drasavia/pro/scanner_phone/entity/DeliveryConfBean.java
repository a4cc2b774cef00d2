/*
 * Carries a delivery configuration: a need_check flag and three nested status records, each with
 * an int status, a timestamp and a description. The three nested classes share one layout and one
 * parcel format, an int followed by two strings, and each is Parcelable in its own right. The
 * outer writeToParcel stores the flag as a single byte and then writes each record with
 * writeParcelable. The Parcel constructor mirrors this with readParcelable, passing each nested
 * class's loader so the matching CREATOR is found.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DeliveryConfBean implements Parcelable {

    /**
     * need_check : false
     * tag_blacklist : {"status":0,"timestamp":"","desc":""}
     * user_conf : {"status":0,"timestamp":"","desc":""}
     * cus_blacklist : {"status":0,"timestamp":"","desc":""}
     */

    public boolean need_check;
    public TagBlacklistBean tag_blacklist;
    public UserConfBean user_conf;
    public CusBlacklistBean cus_blacklist;

    /**
     * Status record for tag_blacklist; the sample payload shows status 0 with an empty timestamp
     * and desc.
     */
    public static class TagBlacklistBean implements Parcelable {
        /**
         * status : 0
         * timestamp :
         * desc :
         */

        public int status;
        public String timestamp;
        public String desc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.timestamp);
            dest.writeString(this.desc);
        }

        public TagBlacklistBean() {
        }

        /**
         * Reads status, timestamp, desc in the order writeToParcel wrote them; changing one order
         * without the other would swap the two strings.
         */
        protected TagBlacklistBean(Parcel in) {
            this.status = in.readInt();
            this.timestamp = in.readString();
            this.desc = in.readString();
        }

        public static final Creator<TagBlacklistBean> CREATOR = new Creator<TagBlacklistBean>() {
            @Override
            public TagBlacklistBean createFromParcel(Parcel source) {
                return new TagBlacklistBean(source);
            }

            @Override
            public TagBlacklistBean[] newArray(int size) {
                return new TagBlacklistBean[size];
            }
        };
    }

    /**
     * Same three-field shape and parcel order as TagBlacklistBean, but a separate type with its
     * own CREATOR, which readParcelable finds through this class's loader.
     */
    public static class UserConfBean implements Parcelable {
        /**
         * status : 0
         * timestamp :
         * desc :
         */

        public int status;
        public String timestamp;
        public String desc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.timestamp);
            dest.writeString(this.desc);
        }

        public UserConfBean() {
        }

        protected UserConfBean(Parcel in) {
            this.status = in.readInt();
            this.timestamp = in.readString();
            this.desc = in.readString();
        }

        public static final Creator<UserConfBean> CREATOR = new Creator<UserConfBean>() {
            @Override
            public UserConfBean createFromParcel(Parcel source) {
                return new UserConfBean(source);
            }

            @Override
            public UserConfBean[] newArray(int size) {
                return new UserConfBean[size];
            }
        };
    }

    /**
     * Third record with the identical int, string, string parcel layout.
     */
    public static class CusBlacklistBean implements Parcelable {
        /**
         * status : 0
         * timestamp :
         * desc :
         */

        public int status;
        public String timestamp;
        public String desc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.timestamp);
            dest.writeString(this.desc);
        }

        public CusBlacklistBean() {
        }

        protected CusBlacklistBean(Parcel in) {
            this.status = in.readInt();
            this.timestamp = in.readString();
            this.desc = in.readString();
        }

        public static final Creator<CusBlacklistBean> CREATOR = new Creator<CusBlacklistBean>() {
            @Override
            public CusBlacklistBean createFromParcel(Parcel source) {
                return new CusBlacklistBean(source);
            }

            @Override
            public CusBlacklistBean[] newArray(int size) {
                return new CusBlacklistBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the flag as one byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.need_check ? (byte) 1 : (byte) 0);
        // writeParcelable records the concrete class name before the fields, so readParcelable
        // knows which CREATOR to use; the three records go in tag_blacklist, user_conf,
        // cus_blacklist order.
        dest.writeParcelable(this.tag_blacklist, flags);
        dest.writeParcelable(this.user_conf, flags);
        dest.writeParcelable(this.cus_blacklist, flags);
    }

    public DeliveryConfBean() {
    }

    protected DeliveryConfBean(Parcel in) {
        // Must be read first because the byte was written first; the records follow in the same
        // order they were written.
        this.need_check = in.readByte() != 0;
        // Passing the nested class's loader lets readParcelable resolve the stored class name and
        // call that class's CREATOR.
        this.tag_blacklist = in.readParcelable(TagBlacklistBean.class.getClassLoader());
        this.user_conf = in.readParcelable(UserConfBean.class.getClassLoader());
        this.cus_blacklist = in.readParcelable(CusBlacklistBean.class.getClassLoader());
    }

    public static final Creator<DeliveryConfBean> CREATOR = new Creator<DeliveryConfBean>() {
        @Override
        public DeliveryConfBean createFromParcel(Parcel source) {
            return new DeliveryConfBean(source);
        }

        @Override
        public DeliveryConfBean[] newArray(int size) {
            return new DeliveryConfBean[size];
        }
    };
}
