/*
 * Problem parcel list. Each OrderBean carries its own nested AddrInfoBean holding only addr, which
 * inside OrderBean hides the entity package's AddrInfoBean with province, city, district and
 * detail.
 */
package cn.drasavia.pro.scanner_phone.entity;

import java.util.List;

/**
 * 问题件统计列表
 */
public class ProblemTotalBean {

    public List<OrderBean> list;

    public static class OrderBean {
        public String express_name;
        public String exp_code;
        public String in_time;
        public AddrInfoBean addr_info;
        public String problem_name;
        /**
         * Status text, e.g. "已结束" or "待处理".
         */
        public String problem_status;

        public static class AddrInfoBean {
            public String addr;
        }
    }
}
