/*
 * Describes a smart cabinet under a warehouse: its name, address, ids and codes, plus two lists.
 * cell_info gives free and total counts per cell type, and slave_list holds entries each with a
 * name, code, description and selection flag. All three classes pass through Parcels, and the
 * nested lists are written with writeTypedList and rebuilt through each nested class's CREATOR.
 * CellInfoBean and SlaveInfoBean carry selection state alongside the server fields, and it is
 * parcelled too, so a selection survives a Parcel round trip.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 仓库下智能柜
 */
public class CabinetInfoBean implements Parcelable {


    /**
     * cabinet_id : 3
     * logis_id : 4
     * cell_info : [{"type":1,"desc":"","idle_count":13,"total_count":16},{"type":2,"desc":"","idle_count":0,"total_count":1},{"type":3,"desc":"","idle_count":1,"total_count":4}]
     */

    public String name;
    public String addr;
    public int cabinet_id;
    public String cabiet_code;
    public String code;
    public int logis_id;
    public ArrayList<CellInfoBean> cell_info;

    public ArrayList<SlaveInfoBean> slave_list;


    public CabinetInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.addr);
        dest.writeInt(this.cabinet_id);
        dest.writeString(this.cabiet_code);
        dest.writeString(this.code);
        dest.writeInt(this.logis_id);
        // cell_info is written before slave_list and must be read back in that order. A null list
        // round-trips as null.
        dest.writeTypedList(this.cell_info);
        dest.writeTypedList(this.slave_list);
    }

    protected CabinetInfoBean(Parcel in) {
        this.name = in.readString();
        this.addr = in.readString();
        this.cabinet_id = in.readInt();
        this.cabiet_code = in.readString();
        this.code = in.readString();
        this.logis_id = in.readInt();
        this.cell_info = in.createTypedArrayList(CellInfoBean.CREATOR);
        this.slave_list = in.createTypedArrayList(SlaveInfoBean.CREATOR);
    }

    public static final Creator<CabinetInfoBean> CREATOR = new Creator<CabinetInfoBean>() {
        @Override
        public CabinetInfoBean createFromParcel(Parcel source) {
            return new CabinetInfoBean(source);
        }

        @Override
        public CabinetInfoBean[] newArray(int size) {
            return new CabinetInfoBean[size];
        }
    };

    @Override
    public String toString() {
        // The lists print through ArrayList.toString. Neither nested class overrides toString, so
        // each element shows as its class name and hash code.
        return "CabinetInfoBean{" +
                "name='" + name + '\'' +
                ", addr='" + addr + '\'' +
                ", cabinet_id=" + cabinet_id +
                ", cabiet_code='" + cabiet_code + '\'' +
                ", code='" + code + '\'' +
                ", logis_id=" + logis_id +
                ", cell_info=" + cell_info +
                ", slave_list=" + slave_list +
                '}';
    }

    /**
     * One cell type of the cabinet. The sample shows type 1 with 13 of its 16 cells idle.
     */
    public static class CellInfoBean implements Parcelable {
        /**
         * type : 1
         * desc :
         * idle_count : 13
         * total_count : 16
         */

        public int type;
        public String desc;
        public int idle_count;
        public int total_count;

        /**
         * 是否选中
         */
        public int cell_select;

        public int value;

        /**
         * 获取容量的状态
         *
         * @return 描述及空闲/总数
         */
        @SuppressLint("DefaultLocale")
        public String getCapacityStateString() {
            // Pads the description with four spaces before the counts, so desc "Small", idle_count
            // 13 and total_count 16 give "Small    (13/16)". A null desc prints as "null".
            // String.format uses the default locale, and the SuppressLint annotation silences the
            // lint warning about that.
            return String.format("%1$s    (%2$d/%3$d)", desc, idle_count, total_count);
        }

        public CellInfoBean() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.desc);
            dest.writeInt(this.idle_count);
            dest.writeInt(this.total_count);
            // cell_select and value are not among the sample keys, but they are parcelled after
            // the server fields and read back at the same position.
            dest.writeInt(this.cell_select);
            dest.writeInt(this.value);
        }

        protected CellInfoBean(Parcel in) {
            this.type = in.readInt();
            this.desc = in.readString();
            this.idle_count = in.readInt();
            this.total_count = in.readInt();
            this.cell_select = in.readInt();
            this.value = in.readInt();
        }

        public static final Creator<CellInfoBean> CREATOR = new Creator<CellInfoBean>() {
            @Override
            public CellInfoBean createFromParcel(Parcel source) {
                return new CellInfoBean(source);
            }

            @Override
            public CellInfoBean[] newArray(int size) {
                return new CellInfoBean[size];
            }
        };
    }


    /**
     * One slave_list entry, holding a name, a numeric code, a description and a selection flag.
     */
    public static class SlaveInfoBean implements Parcelable {
        public String name;//B1,B2,B3
        public int code;
        public String desc;
        /**
         * 是否选中
         */
        public int select;

        public SlaveInfoBean() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeInt(this.code);
            dest.writeString(this.desc);
            // select is written last and read last in the constructor.
            dest.writeInt(this.select);
        }

        protected SlaveInfoBean(Parcel in) {
            this.name = in.readString();
            this.code = in.readInt();
            this.desc = in.readString();
            this.select = in.readInt();
        }

        public static final Creator<SlaveInfoBean> CREATOR = new Creator<SlaveInfoBean>() {
            @Override
            public SlaveInfoBean createFromParcel(Parcel source) {
                return new SlaveInfoBean(source);
            }

            @Override
            public SlaveInfoBean[] newArray(int size) {
                return new SlaveInfoBean[size];
            }
        };
    }
}
