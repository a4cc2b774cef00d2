/*
 * Result holding next_pkg_num together with the shelf_id and layer_id it belongs to.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class HuojiaUsePkgNumResult {

    public int next_pkg_num;
    public int shelf_id;
    public int layer_id;

}
