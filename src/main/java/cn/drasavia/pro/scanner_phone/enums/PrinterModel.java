package cn.drasavia.pro.scanner_phone.enums;

public enum PrinterModel  {
    QR_488BT,/* 小"芯烨XPrinterN41BT" */
    QR_386A,/* 固伦GP58 蓝牙打印机 */
    HM_A300,/* 汉印 A300 */
    N41BT,
    /**
     * UNKNOWN and NONE are separate states: a model not recognised, versus no printer at all.
     */
    UNKNOWN,/* 未知 */

    NONE /* 无 */
}
