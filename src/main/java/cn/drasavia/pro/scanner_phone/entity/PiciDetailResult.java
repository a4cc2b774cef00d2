/*
 * Plain holder of scan, paid and unpaid counts, an unpaid total and the express name and id.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class PiciDetailResult {

    public int scan_count;
    public int unpaid_total;
    public int unpaid_count;
    public String express_name;
    public int paid_count;
    public String express_id;
}
