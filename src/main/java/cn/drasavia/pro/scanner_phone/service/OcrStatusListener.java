/*
 * Callbacks OcrService uses to report whether its OCR model loaded and whether a run produced both
 * a phone number and a code.
 */
package cn.drasavia.pro.scanner_phone.service;

public interface OcrStatusListener {

    public void onLoadModelSuccessed();

    public void onLoadModelFailed();

    public void onRunModelSuccessed(String phoneNum,String qecode);

    public void onRunModelFailed();
}
