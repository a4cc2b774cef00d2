/*
 * Plain holder for an order id, some command text and its encoding name.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class OrderPrintResult {
    public String cmd_content;
    public String cmd_encoding;
    public String order_id;
}
