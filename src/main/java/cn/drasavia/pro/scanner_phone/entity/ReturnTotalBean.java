/*
 * Returned parcel list; each OrderBean keeps in_time and finished_time as strings, not parsed
 * dates, plus the withdraw_reason text.
 */
package cn.drasavia.pro.scanner_phone.entity;

import java.util.List;

/**
 * 退件统计列表
 */
public class ReturnTotalBean {

    public List<OrderBean> list;

    public static class OrderBean {
        public String express_name;
        public String exp_code;
        public String in_time;
        public String finished_time;
        public String withdraw_reason;
    }
}
