/*
 * Plain holder of one integer, min_layernum, with no behaviour of its own.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class PrintDeliveryCodeResult {

    public int min_layernum;
}
