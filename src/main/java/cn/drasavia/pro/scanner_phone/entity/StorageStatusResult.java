/*
 * Four flags saying which storage kinds are present, with no serialization support.
 */
package cn.drasavia.pro.scanner_phone.entity;

public class StorageStatusResult {
    public boolean has_old_shelf; //是否有老货架
    public boolean has_new_shelf; //是否有新货架
    public boolean has_cabinet; //是否有柜子
    public boolean has_temp; // 是否有特殊件

}
