/*
 * Declares the contract for an order detail screen. Each action is keyed by an order number, and
 * opening a cabinet also takes an address. Only the order detail request has a typed payload
 * (NewOrderDetailBean); the other Model calls report a bare Object.
 */
package cn.drasavia.pro.scanner_phone.contract;

import androidx.annotation.Nullable;

import cn.drasavia.pro.scanner_phone.base.BaseView;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

public interface ExpressQueryDetailContract {
    interface Model {
        /**订单详情*/
        void requestQueryOrderDetail(String orderNo, MyObserver<NewOrderDetailBean> observer);
        /**开柜*/
        void requestQueryOpenCab(String orderNo, String address,MyObserver<Object> observer);
        /**重新通知柜机*/
        void requestQueryRepeatPushCab(String orderNo,MyObserver<Object> observer);
        /**重发短信*/
        void requestQuerySmsRepeat(String orderNo,MyObserver<Object> observer);

        void orderReturnCancle(String orderNo,MyObserver<Object> observer);
    }

    interface Presenter {
        /**订单详情*/
        void requestQueryOrderDetail(String orderNo);
        /**开柜*/
        void requestQueryOpenCab(String orderNo, String address);
        /**重新通知柜机*/
        void requestQueryRepeatPushCab(String orderNo);
        /**重发短信*/
        void requestQuerySmsRepeat(String orderNo);

        void orderReturnCancle(String orderNo);
    }

    interface View extends BaseView {
        /**
         * One nullable Object callback serves every request except the return cancellation, so the
         * View must check for null and the runtime type to know what it received.
         */
        void onSuccess(@Nullable Object bean);
        /**
         * Reports a successful orderReturnCancle with no argument, so that outcome is never mixed
         * into onSuccess.
         */
        void onReturnCancleonSuccess();
        /**
         * Takes no message or tag, so it cannot say which request failed.
         */
        void onFailure();
    }
}
