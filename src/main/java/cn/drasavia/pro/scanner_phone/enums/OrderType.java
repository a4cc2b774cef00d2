package cn.drasavia.pro.scanner_phone.enums;

/**
 * 接驳状态及揽件类型
 */

public enum  OrderType {
    //揽件--待揽件
    WAIT_COLLECT,
    //待缴费
    WAIT_PAY,
    //已缴费
    PAID,
    //出库
    OUT,
    //取消
    CANCEL,
    //待取件
    WAIT_TAKE,
    //已取件
    ALREADY_TAKE,
    //锁定
    LOCKED
}
