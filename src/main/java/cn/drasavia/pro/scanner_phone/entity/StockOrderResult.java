/*
 * Holds a counted list of stock orders, each with codes, status, storage type and small nested
 * address and express records. All of them are Serializable, so the whole list can be serialized
 * together.
 */
package cn.drasavia.pro.scanner_phone.entity;

import java.io.Serializable;
import java.util.List;

public class StockOrderResult implements Serializable {

    public int count;

    /**
     * A fixed serialVersionUID keeps previously serialized copies readable after the fields
     * change, as long as the changes stay compatible.
     */
    private static final long serialVersionUID = -5261781772894488113L;


    /**
     * exp_code : 2342333
     * express_id : 12
     * open_code : 123
     * pkg_num : 123
     * status : 0 // 1:到站 2:暂存 9:待出站 3:送出
     * storage_type : 4 // 2:代取暂存件 3:部门暂存件 4:新货架暂存
     */
    public List<StockOrderBean> list;
    
    public static class StockOrderBean implements Serializable {
        
        private static final long serialVersionUID = 1056162356883966588L;
        public String exp_code;
        public String open_code;
        public String pkg_num;
        public String status;
        public String id;
        public int storage_type;
        public Addr_info addr_info;
        public Express_info express_info;
        
        /**
         * Express_info declares no serialVersionUID, so its id is derived from its shape and
         * changes whenever its fields do.
         */
        public static class Express_info implements Serializable {
            
            public String id;
            public String name;
        }
        
        public static class Addr_info implements Serializable {
            
            private static final long serialVersionUID = 6948578403735429134L;
            public String id;
            public String addr;
            public String code;

        }
    }
}
