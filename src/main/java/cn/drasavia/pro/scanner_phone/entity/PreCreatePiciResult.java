/*
 * Plain holder of a batch date and the next sequence number, with no behaviour of its own.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class PreCreatePiciResult {

    public String batch_date;
    public int next_seq_no;
}
