/*
 * Carries one record's fourteen flat fields plus five nested detail objects, and lets the whole
 * tree pass between Android components as a Parcelable. The outer Parcel constructor and
 * writeToParcel move the flat fields in one fixed order, then hand each nested object to
 * writeParcelable or readParcelable, so each nested type's own writeToParcel and CREATOR run
 * inside the outer ones. A Parcel carries no field names, so a reader must consume values in
 * exactly the order its writer produced them. Adding or reordering a field therefore means
 * changing both sides together.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.drasavia.pro.scanner_phone.utils.StringUtil;

public class TroubleAllBean implements Parcelable {

    public int id;
    public String exp_code;
    public int status;
    public String consignee_phone;
    public String pkg_num;
    public int is_caborder;
    public String open_code;
    public String in_time;
    public String create_time;
    public String out_time;
    public String update_time;
    public String error;
    public int storage_type;
    /**
     * 展示入库的添加数
     */
    public int add_num = 0;
    /**
     * Any of these five references may be null: writeParcelable records the null and
     * readParcelable then returns null, so a missing section stays missing after a round trip.
     */
    public Problem_info_Bean problem_info;
    public Batch_info_Bean batch_info;
    public express_info_Bean express_info;
    public addr_info_Bean addr_info;
    public Courier_info_Bean courier_info;

    /**
     * Builds an object without a Parcel; every field keeps its Java default of 0 or null until
     * assigned.
     */
    public TroubleAllBean() {
    }

    public static class Problem_info_Bean implements Parcelable {

        public int id;
        public int problem_type;
        public String type_desc;
        public String consignee_phone;
        public int status;
        public String status_desc;
        public String remark;
        public int is_finished;

        /**
         * Reads values in the same order writeToParcel emits them; a single mismatch would shift
         * every later value into the wrong field.
         */
        protected Problem_info_Bean(Parcel in) {
            id = in.readInt();
            problem_type = in.readInt();
            type_desc = in.readString();
            consignee_phone = in.readString();
            status = in.readInt();
            status_desc = in.readString();
            remark = in.readString();
            is_finished = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(problem_type);
            dest.writeString(type_desc);
            dest.writeString(consignee_phone);
            dest.writeInt(status);
            dest.writeString(status_desc);
            dest.writeString(remark);
            dest.writeInt(is_finished);
        }

        /**
         * Returning 0 declares that the written contents hold no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The outer constructor's readParcelable uses this to rebuild the object, while newArray
         * only allocates an empty typed array of the requested size.
         */
        public static final Creator<Problem_info_Bean> CREATOR = new Creator<Problem_info_Bean>() {
            @Override
            public Problem_info_Bean createFromParcel(Parcel in) {
                return new Problem_info_Bean(in);
            }

            @Override
            public Problem_info_Bean[] newArray(int size) {
                return new Problem_info_Bean[size];
            }
        };

    }

    public static class Batch_info_Bean implements Parcelable {

        public int id;
        public int scan_count;
        public int exp_count;
        public int seq_no;
        public String batch_date;

        /**
         * Builds display text by passing batch_date and seq_no to StringUtil.format; a null
         * batch_date is passed on unchanged, and the shape of the result depends on that helper.
         */
        public String toDescStr() {
            return StringUtil.format(batch_date, seq_no);
        }

        /**
         * Its only constructor takes a Parcel and reads four ints and then batch_date, matching
         * writeToParcel below.
         */
        protected Batch_info_Bean(Parcel in) {
            id = in.readInt();
            scan_count = in.readInt();
            exp_count = in.readInt();
            seq_no = in.readInt();
            batch_date = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeInt(scan_count);
            dest.writeInt(exp_count);
            dest.writeInt(seq_no);
            dest.writeString(batch_date);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Batch_info_Bean> CREATOR = new Creator<Batch_info_Bean>() {
            @Override
            public Batch_info_Bean createFromParcel(Parcel in) {
                return new Batch_info_Bean(in);
            }

            @Override
            public Batch_info_Bean[] newArray(int size) {
                return new Batch_info_Bean[size];
            }
        };
    }

    /**
     * Smallest nested detail, an id and then a name, written and read in that order.
     */
    public static class express_info_Bean implements Parcelable {

        public int id;
        public String name;

        protected express_info_Bean(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<express_info_Bean> CREATOR = new Creator<express_info_Bean>() {
            @Override
            public express_info_Bean createFromParcel(Parcel in) {
                return new express_info_Bean(in);
            }

            @Override
            public express_info_Bean[] newArray(int size) {
                return new express_info_Bean[size];
            }
        };
    }

    public static class Courier_info_Bean implements Parcelable {

        public int id;
        public String name;
        public String real_name;
        public String phone;

        /**
         * Reads id, name, real_name and phone in the order writeToParcel writes them.
         */
        protected Courier_info_Bean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            real_name = in.readString();
            phone = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(real_name);
            dest.writeString(phone);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Courier_info_Bean> CREATOR = new Creator<Courier_info_Bean>() {
            @Override
            public Courier_info_Bean createFromParcel(Parcel in) {
                return new Courier_info_Bean(in);
            }

            @Override
            public Courier_info_Bean[] newArray(int size) {
                return new Courier_info_Bean[size];
            }
        };
    }

    public static class addr_info_Bean implements Parcelable {

        public int id;
        public String code;
        public String addr;
        public String region;

        /**
         * Reads id, code, addr and region in the order writeToParcel writes them.
         */
        protected addr_info_Bean(Parcel in) {
            id = in.readInt();
            code = in.readString();
            addr = in.readString();
            region = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(code);
            dest.writeString(addr);
            dest.writeString(region);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<addr_info_Bean> CREATOR = new Creator<addr_info_Bean>() {
            @Override
            public addr_info_Bean createFromParcel(Parcel in) {
                return new addr_info_Bean(in);
            }

            @Override
            public addr_info_Bean[] newArray(int size) {
                return new addr_info_Bean[size];
            }
        };
    }

    /**
     * Mirrors writeToParcel step for step: flat fields first, then the nested objects as problem,
     * batch, express, addr, courier, which is not the order the nested classes are declared in.
     * Each readParcelable receives the nested class's loader so the framework can resolve the
     * concrete type named in the stream.
     */
    protected TroubleAllBean(Parcel in) {
        id = in.readInt();
        exp_code = in.readString();
        status = in.readInt();
        consignee_phone = in.readString();
        pkg_num = in.readString();
        is_caborder = in.readInt();
        open_code = in.readString();
        in_time = in.readString();
        create_time = in.readString();
        out_time = in.readString();
        update_time = in.readString();
        error = in.readString();
        storage_type = in.readInt();
        add_num = in.readInt();
        problem_info = in.readParcelable(Problem_info_Bean.class.getClassLoader());
        batch_info = in.readParcelable(Batch_info_Bean.class.getClassLoader());
        express_info = in.readParcelable(express_info_Bean.class.getClassLoader());
        addr_info = in.readParcelable(addr_info_Bean.class.getClassLoader());
        courier_info = in.readParcelable(Courier_info_Bean.class.getClassLoader());
    }

    /**
     * The flags are passed into each nested writeParcelable so that every nested writeToParcel
     * call receives the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(exp_code);
        dest.writeInt(status);
        dest.writeString(consignee_phone);
        dest.writeString(pkg_num);
        dest.writeInt(is_caborder);
        dest.writeString(open_code);
        dest.writeString(in_time);
        dest.writeString(create_time);
        dest.writeString(out_time);
        dest.writeString(update_time);
        dest.writeString(error);
        dest.writeInt(storage_type);
        dest.writeInt(add_num);
        dest.writeParcelable(problem_info, flags);
        dest.writeParcelable(batch_info, flags);
        dest.writeParcelable(express_info, flags);
        dest.writeParcelable(addr_info, flags);
        dest.writeParcelable(courier_info, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild a TroubleAllBean from a
     * Parcel, for example from Intent extras, through the protected constructor.
     */
    public static final Creator<TroubleAllBean> CREATOR = new Creator<TroubleAllBean>() {
        @Override
        public TroubleAllBean createFromParcel(Parcel in) {
            return new TroubleAllBean(in);
        }

        @Override
        public TroubleAllBean[] newArray(int size) {
            return new TroubleAllBean[size];
        }
    };
}
