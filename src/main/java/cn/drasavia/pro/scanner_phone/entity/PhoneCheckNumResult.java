/*
 * Plain holder of two counts, checked and unchecked, with no behaviour of its own.
 */
package cn.drasavia.pro.scanner_phone.entity;

/**
 * 输入手机号返回参数
 */

public class PhoneCheckNumResult {
    public int checked_count;
    public int uncheck_count;
}
