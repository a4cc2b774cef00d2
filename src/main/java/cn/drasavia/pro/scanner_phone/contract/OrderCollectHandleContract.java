/*
 * Declares the contract for handling an order: loading its detail, cancelling with a reason picked
 * from a fetched reason list, fetching discounts, receiving the order, getting the default express
 * fee, and sending a Weixin order. requestDiscountList passes an android.view.View through both
 * the Model and the View callback, so each result can be matched to the widget that asked for it.
 * Every Model call reports through MyObserver, and failures go to the shared onHandleCode and
 * onFaileCode.
 */
package cn.drasavia.pro.scanner_phone.contract;

import cn.drasavia.pro.scanner_phone.base.BaseView;
import cn.drasavia.pro.scanner_phone.entity.CancelReasonResult;
import cn.drasavia.pro.scanner_phone.entity.DisCountResult;
import cn.drasavia.pro.scanner_phone.entity.ExpressFee;
import cn.drasavia.pro.scanner_phone.entity.OrderDetail;
import cn.drasavia.pro.scanner_phone.entity.ReceiveOrderResult;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.Map;

public interface OrderCollectHandleContract {
    interface Model {

        void requestOrderDetail(String orderNo, MyObserver<OrderDetail> observer);

        /**
         * The first argument is named detailInfo here but orderNo on the Presenter.
         */
        void requestCancelOrder(String detailInfo, String reason, MyObserver<Object> observer);

        void requestCancelReasonList(MyObserver<CancelReasonResult> observer);

        /**
         * The tag widget goes in here and comes back in onSuccessRequestDiscountList. The last
         * argument is groupId here but cabCode on the Presenter.
         */
        void requestDiscountList(android.view.View tag, String phone, String expCode, String groupId, MyObserver<DisCountResult> observer);

        /**
         * The body map's keys are not fixed by the type, so the caller and the implementation must
         * agree on them. The same holds for requestDefaultExpFee.
         */
        void requestReceiveOrder(Map<String, Object> body, MyObserver<ReceiveOrderResult> myObserver);

        void requestDefaultExpFee(Map<String, Object> body, MyObserver<ExpressFee> myObserver);

        void requestSendWeixinOrder(String expcodes, MyObserver<Object> observer);

    }

    interface Presenter {

        void requestOrderDetail(String orderNo);

        void requestCancelOrder(String orderNo, String reason);

        void requestCancelReasonList();

        void requestDiscountList(android.view.View tag, String phone, String expCode, String cabCode);

        void requestReceiveOrder(Map<String, Object> body);

        void requestDefaultExpFee(Map<String, Object> body);

        void requestSendWeixinOrder(String expcodes);

    }

    interface View extends BaseView {

        /**
         * Returns a boolean to the code reporter, with the meaning left to the View.
         */
        boolean onHandleCode(Object tag, String code);

        void onFaileCode(Object tag, String errMsg);

        void onSuccessRequestOrderDetail(OrderDetail orderDetail);

        void onSuccessRequestCancelOrder(Object o);

        void onSuccessRequestCancelReasonList(CancelReasonResult cancelReasonResult);

        void onSuccessRequestDiscountList(android.view.View tag, DisCountResult disCountResult);

        void onSuccessRequestReceiveOrder(ReceiveOrderResult disCountResult);

        void onSuccessRequestDefaultExpFee(ExpressFee orderResult);

        void onSuccessRequestSendWeixinOrder(Object orderResult);

    }
}
