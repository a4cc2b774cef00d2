package cn.drasavia.pro.scanner_phone.entity;

import java.util.List;

/**
 * 未入包裹明细 (undelivery): normal or cash-on-delivery parcels of a batch not yet stored.
 */
public class WRDetailBean {

    public List<OrderBean> list;

    public static class OrderBean {
        public String express_name;
        public String exp_code;
        public String create_time;
        public String tranship_uname;
        public String tranship_uphone;
        public String consignee_phone;
        public int payment; //分
    }
}
