/*
 * Result holding an id, a shelf_id, a layer_id and a pkg_num as ints.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class HuojiaGetPkgNumResult {

    public int id;
    public int shelf_id;
    public int layer_id;
    public int pkg_num;

}
