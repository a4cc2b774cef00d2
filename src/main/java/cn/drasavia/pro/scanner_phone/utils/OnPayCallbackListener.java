/*
 * One no-argument callback for reacting to a successful payment.
 */
package cn.drasavia.pro.scanner_phone.utils;

/**
 * 网页收款成功后由JS回调(注册为 android_client)
 */
public interface OnPayCallbackListener {
    void onPaySuccess();
}
