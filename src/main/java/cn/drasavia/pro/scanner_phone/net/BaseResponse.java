/*
 * Generic envelope that Gson fills from each reply: BaseObserver treats code 0 as success, reads
 * body as the payload and toasts msg otherwise.
 */
package cn.drasavia.pro.scanner_phone.net;

public class BaseResponse<T> {
    public int code;
    public T body;
    public String msg;

}
