/*
 * Holds a single pkg_num string, such as the sample value above, and has no parcel support.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class DiduiGetPkgNumResult {


    /**
     * pkg_num : MGD-88-10-18-4040
     */

    public String pkg_num;
}
