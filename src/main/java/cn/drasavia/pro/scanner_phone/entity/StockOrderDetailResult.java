/*
 * Describes one stored package in full: codes, phones, ids, storage and payment state, timestamps,
 * plus nested address, batch and express records. It implements Serializable so it can be
 * serialized whole. That works because each nested type held in a field (AddrInfoBean,
 * BatchInfoBean and ExpressInfoBean) is also Serializable.
 */
package cn.drasavia.pro.scanner_phone.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or removing a
 * field changes it and prevents reading copies serialized before the change.
 */
public class StockOrderDetailResult implements Serializable {


    /**
     * exp_code : 2342333
     * express_id : 12
     * open_code : 123
     * pkg_num : 123
     * status : 1
     * storage_type : 4 // 2:代代领暂存件 4:新货架暂存
     * pickup_image_url: xxx,xxx // 拍照上传取件,老sop返回数量=1的拍照图片地址
     * delay_stime: 2019-09-01  // = 开始滞留时间 + 15天
     * batch_info
     * addr_info
     * express_info
     * <p>
     * "retrieve_way": 赔偿方式,1：罚站,2:罚款,3：赔偿
     * "is_paid": 是否已付费(滞留包裹专用),1已支付，2,未支付（老SOP无此字段）
     */
    /**
     * type :
     * id : 25
     * name : 莲花3
     * addr : 莲花3
     * latitude : 1321321
     * longitude : 132213
     */
    public AddrInfoBean addr_info;
    public String exp_code;
    public int express_id;
    public String consignee_phone;
    public String courier_phone;
    public int courier_uid;
    public String open_code;
    public String pkg_num;
    public int garden_id;
    public int id;
    public int storage_type;
    public String layer;
    public int status;
    public String pickup_image_url;

    public String delay_stime;
    public int is_ocr;
    public int posthouse_id;
    public int consignee_uid;
    public int is_settled;
    public int logis_id;
    public String serial_num;
    public int pay_side;
    public int order_type;
    /**
     * settled_time and out_time are typed Object, so any value assigned to them must itself be
     * Serializable, or serializing the whole object fails with NotSerializableException.
     */
    public Object settled_time;
    public String in_time;
    public int storage_id;
    public int batch_id;
    public String reason;
    public int delivery_way;
    public int is_signed;
    public int problem_id;
    public int storage_pid;
    public int create_user;
    public String note;
    public Object out_time;
    public int ocr_check_user;
    public String pay_time;
    public String reverse_expcode;
    public int update_user;
    public int is_paid;
    public int ocr_id;
    public int payment;
    public String create_time;
    public int update_uspace;
    public BatchInfoBean batch_info;
    public int tariff_id;
    public String update_time;
    public ExpressInfoBean express_info;
    public int retrieve_way; //罚款方式
    public int confirm_pickup_user;
    public int is_sms;
    public int is_ocr_need_check;
    public boolean is_deny_delivery; // 是否禁止派送
    public int inventory_flag;// 是否在盘点本中;大于0，则在，否则，不在
    public int pickup_way;
    public int postman_uid;

    public int tranship_uspace;
    public int tranship_uid;

    //是否 上门派送 0-否 1-是
    public boolean is_send_todoor;

    /**
     * Not Serializable, so placing it in a field of this class would break serialization of the
     * enclosing object.
     */
    public static class MediaBean {
        public String img;
    }

    /**
     * Address record carried by addr_info. longitude and latitude are strings, so any numeric use
     * needs parsing first.
     */
    public static class AddrInfoBean implements Serializable {
        public int id;
        public int type;
        public String name;
        public String addr;
        public String code;
        public String longitude;
        public String latitude;
        public String desc;

        /**
         * secure_radius : 100
         */

        public int secure_radius;

    }

    /**
     * Batch record for batch_info. It and ExpressInfoBean are Serializable so that the enclosing
     * detail object serializes as a unit.
     */
    public static class BatchInfoBean implements Serializable {
        public int id;
        public String batch_date;
        public String desc;
        public int status;
        public int logis_id;
        public int seq_no;
        public int scan_count;
        public int exp_count;
        public int express_id;
    }

    public static class ExpressInfoBean implements Serializable {
        public int id;
        public String name;
        public String exp100_code;
        public String kdniao_code;
        public String cainiao_code;
        public int status;
        public int scope;
        public String address;
        public String telephone;
        public String exp_rule;
        public int is_sym_eshop;
        public int sort;
        public int display;
        /**
         * img : /images/2019/86274337009940.png
         * cainiao_flag : 1
         * level :
         */

        public String img;
        public int cainiao_flag;
        public int level;
        public int can_electronic;
        public String template_type;
    }

}
