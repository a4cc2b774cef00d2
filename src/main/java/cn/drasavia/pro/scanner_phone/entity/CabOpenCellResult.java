/*
 * Models the reply to a request to open cabinet cells: an expire value, a cellIds string and one
 * Cell_list entry per opened cell. Each entry holds the cell's codes, occupancy, size and state
 * fields. Both classes pass through Parcels, and the outer list is written with writeTypedList and
 * rebuilt with createTypedArrayList using Cell_list.CREATOR. In the sample comment, cellIds joins
 * the id of each listed cell with a comma, giving 4840,5746 for ids 4840 and 5746.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public  class CabOpenCellResult implements Parcelable {
    /**
     * cell_list : [{"status":1,"slave_code":"99B102","code2":3,"code":446,"update_user":18,"occupy_uid":18,"occupy_time":"2019-09-17 11:53:18","occupy_type":6,"update_time":"2019-09-17 11:53:18","height":0,"width":0,"length":0,"valid":1,"open_status":0,"appointment_id":0,"position":0,"cabinet_id":57,"type":2,"id":4840,"slave_type":1,"desc":"B1小口袋"},{"status":1,"slave_code":"99B1","code2":2,"code":144,"update_user":18,"occupy_uid":18,"occupy_time":"2019-09-17 11:53:17","occupy_type":6,"update_time":"2019-09-17 11:53:17","height":0,"width":0,"length":0,"valid":1,"open_status":0,"appointment_id":0,"position":0,"cabinet_id":57,"type":2,"id":5746,"slave_type":3,"desc":"B1中口袋"}]
     * expire : 100
     * cellIds : 4840,5746
     */

    public int expire;
    public String cellIds;
    /**
     * status : 1
     * slave_code : 99B102
     * code2 : 3
     * code : 446
     * update_user : 18
     * occupy_uid : 18
     * occupy_time : 2019-09-17 11:53:18
     * occupy_type : 6
     * update_time : 2019-09-17 11:53:18
     * height : 0.0
     * width : 0.0
     * length : 0.0
     * valid : 1
     * open_status : 0
     * appointment_id : 0
     * position : 0
     * cabinet_id : 57
     * type : 2
     * id : 4840
     * slave_type : 1
     * desc : B1小口袋
     */

    public List<Cell_list> cell_list;

    /**
     * Fields start at Java defaults until they are assigned or filled by the Parcel constructor:
     * expire is 0, and cellIds and cell_list are null.
     */
    public CabOpenCellResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.expire);
        dest.writeString(this.cellIds);
        // A null cell_list is written as a marker and read back as null, so readers must not
        // assume a list is present.
        dest.writeTypedList(this.cell_list);
    }

    protected CabOpenCellResult(Parcel in) {
        this.expire = in.readInt();
        this.cellIds = in.readString();
        // Cell_list.CREATOR builds each element, so the element type read here must match what
        // writeTypedList wrote.
        this.cell_list = in.createTypedArrayList(Cell_list.CREATOR);
    }

    public static final Creator<CabOpenCellResult> CREATOR = new Creator<CabOpenCellResult>() {
        @Override
        public CabOpenCellResult createFromParcel(Parcel source) {
            return new CabOpenCellResult(source);
        }

        @Override
        public CabOpenCellResult[] newArray(int size) {
            return new CabOpenCellResult[size];
        }
    };

    /**
     * One cell entry. Its fields mirror the keys in the sample, with height, width and length kept
     * as doubles even though the sample shows them as 0.
     */
    public static class Cell_list implements Parcelable {
        public int status;
        public String slave_code;
        public int code2;
        public int code;
        public int update_user;
        public int occupy_uid;
        public String occupy_time;
        public int occupy_type;
        public String update_time;
        public double height;
        public double width;
        public double length;
        public int valid;
        public int open_status;
        public int appointment_id;
        public int position;
        public int cabinet_id;
        public int type;
        public int id;
        public int slave_type;
        public String desc;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // All 21 fields are written in declaration order, and the Parcel constructor reads the
            // same 21 in the same order. A type mismatch anywhere, such as reading an int where a
            // double was written, misreads every later field.
            dest.writeInt(this.status);
            dest.writeString(this.slave_code);
            dest.writeInt(this.code2);
            dest.writeInt(this.code);
            dest.writeInt(this.update_user);
            dest.writeInt(this.occupy_uid);
            dest.writeString(this.occupy_time);
            dest.writeInt(this.occupy_type);
            dest.writeString(this.update_time);
            // The three dimensions use writeDouble, matching the readDouble calls in the
            // constructor.
            dest.writeDouble(this.height);
            dest.writeDouble(this.width);
            dest.writeDouble(this.length);
            dest.writeInt(this.valid);
            dest.writeInt(this.open_status);
            dest.writeInt(this.appointment_id);
            dest.writeInt(this.position);
            dest.writeInt(this.cabinet_id);
            dest.writeInt(this.type);
            dest.writeInt(this.id);
            dest.writeInt(this.slave_type);
            dest.writeString(this.desc);
        }

        /**
         * Leaves every field at 0 or null until assigned.
         */
        public Cell_list() {
        }

        protected Cell_list(Parcel in) {
            this.status = in.readInt();
            this.slave_code = in.readString();
            this.code2 = in.readInt();
            this.code = in.readInt();
            this.update_user = in.readInt();
            this.occupy_uid = in.readInt();
            this.occupy_time = in.readString();
            this.occupy_type = in.readInt();
            this.update_time = in.readString();
            this.height = in.readDouble();
            this.width = in.readDouble();
            this.length = in.readDouble();
            this.valid = in.readInt();
            this.open_status = in.readInt();
            this.appointment_id = in.readInt();
            this.position = in.readInt();
            this.cabinet_id = in.readInt();
            this.type = in.readInt();
            this.id = in.readInt();
            this.slave_type = in.readInt();
            this.desc = in.readString();
        }

        public static final Creator<Cell_list> CREATOR = new Creator<Cell_list>() {
            @Override
            public Cell_list createFromParcel(Parcel source) {
                return new Cell_list(source);
            }

            @Override
            public Cell_list[] newArray(int size) {
                return new Cell_list[size];
            }
        };
    }
}
