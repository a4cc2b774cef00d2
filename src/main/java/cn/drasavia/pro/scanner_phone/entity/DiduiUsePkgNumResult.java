/*
 * Holds a single next_pkg_num string and has no parcel support.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class DiduiUsePkgNumResult {


    /**
     * next_pkg_num : BG9-10-12-7954
     */

    public String next_pkg_num;

}
