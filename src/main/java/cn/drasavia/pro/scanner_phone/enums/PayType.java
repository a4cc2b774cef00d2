package cn.drasavia.pro.scanner_phone.enums;

/**
 * 支付类型
 */

public enum  PayType {
    //已缴费
    PAY,
    //未缴费
    UNPAY
}
