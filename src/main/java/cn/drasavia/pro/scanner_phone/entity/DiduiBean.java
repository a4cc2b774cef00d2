/*
 * Describes one Didui record with status, code, name, coordinates, address, delivery mode and
 * create and update fields, and makes it Parcelable. The protected Parcel constructor and
 * writeToParcel move all eighteen fields in declaration order. No public constructor is declared,
 * so code outside the package and subclasses obtains instances through CREATOR.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DiduiBean implements Parcelable {

    /**
     * status : 1
     * update_time : 2019-04-02 10:09:01
     * update_user : 1
     * tariffpkg_id : 6
     * logis_id : 1
     * delivery_mode : 2
     * garden_id : 1
     * manager_uid : 1
     * use_time : 2019-01-18
     * create_user : 1
     * create_time : 2018-12-19 18:06:06
     * type : 2
     * id : 12
     */

    public int status;//状态，1 正常;
    public String update_time;
    public String code;//编号
    public int update_user;
    public String name;//名称
    public int tariffpkg_id;
    public int logis_id;
    public int delivery_mode;//分配方式，0 不分配;1 分区; 2 楼栋 3 房号',
    public int garden_id;
    public int manager_uid;//管理员id
    /**
     * Coordinates are strings, not numbers, so they are parcelled with writeString between
     * manager_uid and use_time.
     */
    public String longitude;//经度
    public String latitude;//纬度
    public String use_time;//使用时间
    public int create_user;
    public String create_time;
    public int type;
    public int id;//ID
    public String addr;//地址


    /**
     * Reads ints and strings in exactly the interleaving that writeToParcel uses, with addr last
     * on both sides.
     */
    protected DiduiBean(Parcel in) {
        status = in.readInt();
        update_time = in.readString();
        code = in.readString();
        update_user = in.readInt();
        name = in.readString();
        tariffpkg_id = in.readInt();
        logis_id = in.readInt();
        delivery_mode = in.readInt();
        garden_id = in.readInt();
        manager_uid = in.readInt();
        longitude = in.readString();
        latitude = in.readString();
        use_time = in.readString();
        create_user = in.readInt();
        create_time = in.readString();
        type = in.readInt();
        id = in.readInt();
        addr = in.readString();
    }

    public static final Creator<DiduiBean> CREATOR = new Creator<DiduiBean>() {
        @Override
        public DiduiBean createFromParcel(Parcel in) {
            return new DiduiBean(in);
        }

        @Override
        public DiduiBean[] newArray(int size) {
            return new DiduiBean[size];
        }
    };

    /**
     * This order fixes the parcel layout, so a new field must be added at the same position here
     * and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(update_time);
        dest.writeString(code);
        dest.writeInt(update_user);
        dest.writeString(name);
        dest.writeInt(tariffpkg_id);
        dest.writeInt(logis_id);
        dest.writeInt(delivery_mode);
        dest.writeInt(garden_id);
        dest.writeInt(manager_uid);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(use_time);
        dest.writeInt(create_user);
        dest.writeString(create_time);
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeString(addr);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
