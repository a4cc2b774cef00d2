/*
 * Holds a count, cnt, together with the storage_type it is counted for, as two public ints.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class InventoryCountBean {
    private static final long serialVersionUID = 8662830626308800244L;
    public int cnt;
    public int storage_type;
}
