package cn.drasavia.pro.scanner_phone.enums;

/**
 * 网络请求类型
 */

public enum NetType {
    //api对接
    CUSTOME,
    //其他项目--第三方数据对接
    OCR_SUBMIT,
    //下载APK
    DOWNLOAD_APK
}
