/*
 * Carries one page of order query results between Android components as a Parcelable: a total
 * count, a page number, a page size and a list of orders. Each order nests courier details and an
 * address object. Each level writes its fields into the Parcel in writeToParcel, and its protected
 * constructor reads them back in exactly the same sequence. The outer methods drive the nested
 * ListBean and ExpressInfoBean code through the typed-list and parcelable calls. A field added at
 * any level must be written and read at the same position, or every value after it is read from
 * the wrong offset.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderQueryListBean implements Parcelable {

    /**
     * count, page and psize are the first three ints in the parcel, ahead of the list; nothing in
     * this class ties count or psize to the actual size of list.
     */
    public int count;
    public int page;
    public int psize;
    public List<ListBean> list;

    /**
     * One order row; its parcel layout is six plain values (status, the three strings, open_code,
     * id) followed by the two nested objects, courier info first and address second.
     */
    public static class ListBean implements Parcelable{

        public int status;
        public String consignee_phone;
        public String exp_code;
        public String in_time;
        public ExpressInfoBean express_info;
        public String open_code;
        public int id;
        public NewOrderDetailBean.AddrInfoBean addr_info;

        /**
         * Courier company record nested in an order row; the parcel sequence is the one in
         * writeToParcel, which differs from the declaration order here (img is written right after
         * exp_rule), so the field list is not a guide to the wire layout.
         */
        public static class ExpressInfoBean  implements Parcelable{

            public String exp100_code;
            public int update_user;
            public String telephone;
            public int create_user;
            public String create_time;
            public int id;
            public String exp_rule;
            public String template_type;
            public int scope;
            public int status;
            public String update_time;
            public String cainiao_code;
            public int cainiao_flag;
            public int sort;
            public String address;
            public int can_electronic;
            public int is_sym_eshop;
            public String name;
            public String img;
            public int level;
            public String kdniao_code;
            public int display;

            public ExpressInfoBean() {
            }

            /**
             * Reads the 22 values, 11 strings and 11 ints, in the sequence writeToParcel emits
             * them; reading a string where an int was written would shift every value after it.
             */
            protected ExpressInfoBean(Parcel in) {
                exp100_code = in.readString();
                update_user = in.readInt();
                telephone = in.readString();
                create_user = in.readInt();
                create_time = in.readString();
                id = in.readInt();
                exp_rule = in.readString();
                img = in.readString();
                template_type = in.readString();
                scope = in.readInt();
                status = in.readInt();
                update_time = in.readString();
                cainiao_code = in.readString();
                cainiao_flag = in.readInt();
                sort = in.readInt();
                address = in.readString();
                can_electronic = in.readInt();
                is_sym_eshop = in.readInt();
                name = in.readString();
                level = in.readInt();
                kdniao_code = in.readString();
                display = in.readInt();
            }

            /**
             * The platform looks up this static CREATOR field by name to rebuild a courier record
             * from a Parcel and to allocate arrays of it.
             */
            public static final Creator<ExpressInfoBean> CREATOR = new Creator<ExpressInfoBean>() {
                @Override
                public ExpressInfoBean createFromParcel(Parcel in) {
                    return new ExpressInfoBean(in);
                }

                @Override
                public ExpressInfoBean[] newArray(int size) {
                    return new ExpressInfoBean[size];
                }
            };

            /**
             * Zero tells the platform that none of the parcelled contents is a file descriptor;
             * the same holds for the other describeContents methods here.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.exp100_code);
                dest.writeInt(this.update_user);
                dest.writeString(this.telephone);
                dest.writeInt(this.create_user);
                dest.writeString(this.create_time);
                dest.writeInt(this.id);
                dest.writeString(this.exp_rule);
                dest.writeString(this.img);
                dest.writeString(this.template_type);
                dest.writeInt(this.scope);
                dest.writeInt(this.status);
                dest.writeString(this.update_time);
                dest.writeString(this.cainiao_code);
                dest.writeInt(this.cainiao_flag);
                dest.writeInt(this.sort);
                dest.writeString(this.address);
                dest.writeInt(this.can_electronic);
                dest.writeInt(this.is_sym_eshop);
                dest.writeString(this.name);
                dest.writeInt(this.level);
                dest.writeString(this.kdniao_code);
                dest.writeInt(this.display);
            }
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.status);
            dest.writeString(this.consignee_phone);
            dest.writeString(this.exp_code);
            dest.writeString(this.in_time);
            dest.writeString(this.open_code);
            dest.writeInt(this.id);
            // writeParcelable stores the object's class name before its fields, and a null
            // reference is written as a null marker that reads back as null, so an order without
            // courier or address info survives the round trip.
            dest.writeParcelable(this.express_info, flags);
            dest.writeParcelable(this.addr_info, flags);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            this.status = in.readInt();
            this.consignee_phone = in.readString();
            this.exp_code = in.readString();
            this.in_time = in.readString();
            this.open_code = in.readString();
            this.id = in.readInt();
            // The class loaders let readParcelable resolve the stored class names to this
            // application's classes; these two reads must stay in the same order as the two writes
            // above.
            this.express_info = in.readParcelable(ExpressInfoBean.class.getClassLoader());
            this.addr_info = in.readParcelable(NewOrderDetailBean.AddrInfoBean.class.getClassLoader());
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeInt(this.page);
        dest.writeInt(this.psize);
        // writeTypedList writes the element count, then each element through its own writeToParcel
        // without a class name; a null list is written as count -1.
        dest.writeTypedList(this.list);
    }

    public OrderQueryListBean() {
    }

    protected OrderQueryListBean(Parcel in) {
        this.count = in.readInt();
        this.page = in.readInt();
        this.psize = in.readInt();
        // createTypedArrayList rebuilds each element through ListBean.CREATOR and returns null
        // when the stored count is -1, so a null list comes back null rather than empty.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Parcelable.Creator<OrderQueryListBean> CREATOR = new Parcelable.Creator<OrderQueryListBean>() {
        @Override
        public OrderQueryListBean createFromParcel(Parcel source) {
            return new OrderQueryListBean(source);
        }

        @Override
        public OrderQueryListBean[] newArray(int size) {
            return new OrderQueryListBean[size];
        }
    };
}
