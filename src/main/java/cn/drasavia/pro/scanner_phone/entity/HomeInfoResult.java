/*
 * Result holding a list of user_type ints and two counts: inventory_count and uncheck_count.
 */
package cn.drasavia.pro.scanner_phone.entity;

import java.util.List;

public class HomeInfoResult {
    public List<Integer> user_type;
    public int inventory_count;
    public int uncheck_count;
}
