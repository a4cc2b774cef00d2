/*
 * Groups integer tallies for three sending channels and a checked/unchecked summary into one
 * Parcelable, so they can travel between Android components. Each public constructor fills only
 * one group: the three-bean constructor sets the channel beans and leaves checkBean null, and the
 * CheckBean constructor does the reverse. writeToParcel and the Parcel constructor must handle the
 * four nested beans in the same order. Each nested bean likewise writes and reads its ints in one
 * fixed sequence. The CREATOR objects let Android rebuild every type from a Parcel.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WaitHandleBean implements Parcelable {

    /**
     * send_by_store : {"wait_pay":0,"wait_take":0,"paid":0}
     * send_by_door : {"wait_order":0,"wait_take":0,"wait_pay":0,"paid":0}
     * send_by_cabinet : {"wait_pay":0,"wait_take":0,"paid":0}
     */

    public SendByStoreBean send_by_store;
    public SendByCabinetBean send_by_cabinet;
    public SendByDoorBean send_by_door;
    /**
     * Set only by the single-argument constructor or by unparcelling, so it is null on objects
     * built with the three-bean constructor.
     */
    public CheckBean checkBean;

    /**
     * Leaves checkBean null. writeParcelable stores that null as a marker, and readParcelable
     * gives null back, so the object survives a round trip unchanged.
     */
    public WaitHandleBean(SendByStoreBean send_by_store, SendByCabinetBean send_by_cabinet, SendByDoorBean send_by_door) {
        this.send_by_store = send_by_store;
        this.send_by_cabinet = send_by_cabinet;
        this.send_by_door = send_by_door;
    }

    /**
     * The three channel beans stay null here. A reader must null-check them before touching their
     * ints.
     */
    public WaitHandleBean(CheckBean checkBean) {
        this.checkBean = checkBean;
    }

    public static class SendByStoreBean implements Parcelable {
        /**
         * wait_pay : 0
         * wait_take : 0
         * paid : 0
         */

        public int wait_pay;
        public int wait_take;
        public int paid;


        /**
         * Returns 0 because the bean holds only ints and no file descriptors. The same holds for
         * every describeContents in this file.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order wait_pay, wait_take, paid must match the reads in the Parcel constructor.
            // A Parcel carries no field names, so swapping either side would silently shift values
            // between fields.
            dest.writeInt(this.wait_pay);
            dest.writeInt(this.wait_take);
            dest.writeInt(this.paid);
        }

        /**
         * All three ints start at 0 until set.
         */
        public SendByStoreBean() {
        }

        protected SendByStoreBean(Parcel in) {
            this.wait_pay = in.readInt();
            this.wait_take = in.readInt();
            this.paid = in.readInt();
        }

        public static final Parcelable.Creator<SendByStoreBean> CREATOR =
                new Parcelable.Creator<SendByStoreBean>() {
                    @Override
                    public SendByStoreBean createFromParcel(Parcel source) {
                        return new SendByStoreBean(source);
                    }

                    @Override
                    public SendByStoreBean[] newArray(int size) {
                        // The returned array is filled with nulls, which is what Parcel expects
                        // before it fills each slot.
                        return new SendByStoreBean[size];
                    }
                };
    }

    public static class SendByDoorBean implements Parcelable {
        /**
         * wait_order : 0
         * wait_take : 0
         * wait_pay : 0
         * paid : 0
         */

        public int wait_order;
        public int wait_take;
        public int wait_pay;
        public int paid;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Unlike the store and cabinet beans, this one writes wait_order first, so its four
            // ints are written and read as wait_order, wait_take, wait_pay, paid.
            dest.writeInt(this.wait_order);
            dest.writeInt(this.wait_take);
            dest.writeInt(this.wait_pay);
            dest.writeInt(this.paid);
        }

        public SendByDoorBean() {
        }

        /**
         * Reads four ints where the other channel beans read three, in the same order
         * writeToParcel wrote them.
         */
        protected SendByDoorBean(Parcel in) {
            this.wait_order = in.readInt();
            this.wait_take = in.readInt();
            this.wait_pay = in.readInt();
            this.paid = in.readInt();
        }

        public static final Parcelable.Creator<SendByDoorBean> CREATOR =
                new Parcelable.Creator<SendByDoorBean>() {
                    @Override
                    public SendByDoorBean createFromParcel(Parcel source) {
                        return new SendByDoorBean(source);
                    }

                    @Override
                    public SendByDoorBean[] newArray(int size) {
                        return new SendByDoorBean[size];
                    }
                };
    }

    public static class SendByCabinetBean implements Parcelable {
        /**
         * wait_pay : 0
         * wait_take : 0
         * paid : 0
         */

        public int wait_pay;
        public int wait_take;
        public int paid;


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.wait_pay);
            dest.writeInt(this.wait_take);
            dest.writeInt(this.paid);
        }

        public SendByCabinetBean() {
        }

        protected SendByCabinetBean(Parcel in) {
            this.wait_pay = in.readInt();
            this.wait_take = in.readInt();
            this.paid = in.readInt();
        }

        public static final Parcelable.Creator<SendByCabinetBean> CREATOR =
                new Parcelable.Creator<SendByCabinetBean>() {
                    @Override
                    public SendByCabinetBean createFromParcel(Parcel source) {
                        return new SendByCabinetBean(source);
                    }

                    @Override
                    public SendByCabinetBean[] newArray(int size) {
                        return new SendByCabinetBean[size];
                    }
                };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes store, cabinet, door, then check. writeParcelable records each bean's class name
        // before its contents, which is how readParcelable later finds the CREATOR.
        dest.writeParcelable(this.send_by_store, flags);
        dest.writeParcelable(this.send_by_cabinet, flags);
        dest.writeParcelable(this.send_by_door, flags);
        dest.writeParcelable(this.checkBean, flags);
    }

    public WaitHandleBean() {
    }

    protected WaitHandleBean(Parcel in) {
        // These reads must mirror the write order above. Each class loader is used to resolve the
        // class name stored with that bean.
        this.send_by_store = in.readParcelable(SendByStoreBean.class.getClassLoader());
        this.send_by_cabinet = in.readParcelable(SendByCabinetBean.class.getClassLoader());
        this.send_by_door = in.readParcelable(SendByDoorBean.class.getClassLoader());
        this.checkBean = in.readParcelable(CheckBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<WaitHandleBean> CREATOR =
            new Parcelable.Creator<WaitHandleBean>() {
                @Override
                public WaitHandleBean createFromParcel(Parcel source) {
                    return new WaitHandleBean(source);
                }

                @Override
                public WaitHandleBean[] newArray(int size) {
                    return new WaitHandleBean[size];
                }
            };

    /**
     * Unlike the channel beans, it has no no-arg constructor, so code can only build one from two
     * ints or from a Parcel.
     */
    public static class CheckBean implements Parcelable {

        public int checked_count;
        public int uncheck_count;

        public CheckBean(int checked_count, int uncheck_count) {
            this.checked_count = checked_count;
            this.uncheck_count = uncheck_count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // checked_count must stay ahead of uncheck_count to match the reads in the Parcel
            // constructor.
            dest.writeInt(this.checked_count);
            dest.writeInt(this.uncheck_count);
        }

        protected CheckBean(Parcel in) {
            this.checked_count = in.readInt();
            this.uncheck_count = in.readInt();
        }

        public static final Parcelable.Creator<CheckBean> CREATOR =
                new Parcelable.Creator<CheckBean>() {
                    @Override
                    public CheckBean createFromParcel(Parcel source) {
                        return new CheckBean(source);
                    }

                    @Override
                    public CheckBean[] newArray(int size) {
                        return new CheckBean[size];
                    }
                };
    }
}
