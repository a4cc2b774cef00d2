/*
 * Plain holder for an order's id and exp_code as strings, with no serialization hooks.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class ReceiveOrderResult {
    /**
     * id :
     * exp_code : V0025185244
     */
    public String id;
    public String exp_code;
}
