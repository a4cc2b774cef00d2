/*
 * Holds the number of orders a confirmation reported as successful.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class ConfirmOrderResult {

    /**
     * succ_order_count : 1
     */

    public int succ_order_count;
}
