/*
 * Holds a total count and a list of per-storage summary rows (address, code, storage type, count,
 * name). Both classes are Serializable with fixed serialVersionUIDs, so serialized copies stay
 * readable across compatible field changes.
 */
package cn.drasavia.pro.scanner_phone.entity;

import java.io.Serializable;
import java.util.List;

public class StockSummaryResult implements Serializable {
    private static final long serialVersionUID = -5395092868116074617L;

    public int count;

    /**
     * storage_pid : 0
     * addr : 收货公司地址
     * code :
     * storage_type : 0
     * cnt : 17
     */

    public List<StockSummaryBean> total_list;
    
    public static class StockSummaryBean implements Serializable {
        
        private static final long serialVersionUID = 8662830626308800244L;
        public int storage_pid;
        public String addr;
        public String code;
        public int storage_type; // 1：到站 2：代取暂存 3：暂存 4:新货架暂存 9：待出站（验收完成，待出站） 5:问题件 6:不存货 7：拒单待发回站；8：拒单已发回站
        public int cnt;
        public String name;
    }
}
