package cn.drasavia.pro.scanner_phone.enums;

/**
 * 蓝牙打印机枚举事件
 */

public enum BluetoothPrinterEnums {
    SEARCH,                //搜索
    START,              //开始连接
    START_CONNECT,            //连接中
    CONNECT_SUCCESS,         //连接成功
    CONNECT_FAID,           //连接失败
    ERROR,              //打印机连接错误
    DISCONNECT ,           //断开连接
    /**
     * SENDFINISH only marks the data as sent. The print outcome comes separately as PRINT_SUCCESS
     * or PRINT_FAIL.
     */
    SENDFINISH,            //发送完成
    PRINT_SUCCESS ,        //打印成功
    PRINT_FAIL  ,           //打印失败
    SEARCHCOMPLETED    //搜索完成
}
