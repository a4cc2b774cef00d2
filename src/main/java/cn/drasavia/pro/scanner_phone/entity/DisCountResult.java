/*
 * Holds a count and a list of DisCount entries, each with an int id and string fields for order
 * number, type, description, status, reason and the create and update data. It is a plain holder
 * without Parcelable support, and nothing in the class ties count to the list's size.
 */
package cn.drasavia.pro.scanner_phone.entity;

import java.util.List;

public class DisCountResult {


    /**
     * count : 4
     * list : [{"id":6,"order_num":"117369508","type":"2","description":"测试","status":"1","reason":"1","create_user":"1","update_user":"0","update_time":"0","create_time":"2019-03-11 09:33:08"},{"id":5,"order_num":"117314001577816","type":"2","description":"测试","status":"1","reason":"3","create_user":"1","update_user":"0","update_time":"0","create_time":"2019-03-08 14:02:46"},{"id":4,"order_num":"117314001577677","type":"2","description":"测试","status":"1","reason":"3","create_user":"1","update_user":"0","update_time":"0","create_time":"2019-03-08 10:05:48"},{"id":3,"order_num":"117314001577696","type":"2","description":"测试","status":"1","reason":"3","create_user":"1","update_user":"0","update_time":"0","create_time":"2019-03-08 09:17:37"}]
     */

    public int count;
    /**
     * id : 6
     * order_num : 117369508
     * type : 2
     * description : 测试
     * status : 1
     * reason : 1
     * create_user : 1
     * update_user : 0
     * update_time : 0
     * create_time : 2019-03-11 09:33:08
     */

    public List<DisCount> list;

    /**
     * Only id is an int; type, status and reason are strings, such as "2", "1" and "3" in the
     * sample, so comparisons must be done on strings or parsed values.
     */
    public static class DisCount {
        public int id;
        public String order_num;
        public String type;
        public String description;
        public String status;
        public String reason;
        public String create_user;
        public String update_user;
        public String update_time;
        public String create_time;
    }
}
