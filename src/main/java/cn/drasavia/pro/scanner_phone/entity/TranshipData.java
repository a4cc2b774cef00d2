/*
 * Holds a package-page phone check (a phone plus a need_check flag) and a list of connection
 * entries, and moves both between Android components as a Parcelable. There is no public
 * constructor. Instances come from CREATOR, or from code in this package or in subclasses, through
 * the protected Parcel constructor. That constructor reads exppage_phone and then torder_list, the
 * order in which writeToParcel wrote them.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TranshipData implements Parcelable {

    protected TranshipData(Parcel in) {
        exppage_phone = in.readParcelable(ExppagePhone.class.getClassLoader());
        // createTypedArrayList needs ConnectionInfoBean to expose a CREATOR, and a list written as
        // null reads back as null.
        torder_list = in.createTypedArrayList(ConnectionInfoBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(exppage_phone, flags);
        dest.writeTypedList(torder_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TranshipData> CREATOR = new Creator<TranshipData>() {
        @Override
        public TranshipData createFromParcel(Parcel in) {
            return new TranshipData(in);
        }

        @Override
        public TranshipData[] newArray(int size) {
            return new TranshipData[size];
        }
    };

    public static class ExppagePhone implements Parcelable {
        public String consignee_phone;
        public int need_check;

        /**
         * ExppagePhone likewise has only this Parcel constructor, so outside this package and its
         * subclasses it is built only through CREATOR.
         */
        protected ExppagePhone(Parcel in) {
            consignee_phone = in.readString();
            need_check = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(consignee_phone);
            dest.writeInt(need_check);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ExppagePhone> CREATOR = new Creator<ExppagePhone>() {
            @Override
            public ExppagePhone createFromParcel(Parcel in) {
                return new ExppagePhone(in);
            }

            @Override
            public ExppagePhone[] newArray(int size) {
                return new ExppagePhone[size];
            }
        };


    }


    public ExppagePhone exppage_phone;
    public ArrayList<ConnectionInfoBean> torder_list;
}
