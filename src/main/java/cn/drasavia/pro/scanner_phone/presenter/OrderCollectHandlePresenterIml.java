/*
 * Bridges the order-handling screen to OrderCollectHandleModel. Each request method first checks
 * that a view is attached, then hands the model its arguments plus a MyObserver whose onSuccess
 * forwards the result to the matching view callback. Failures follow MyObserver's default
 * handling, except for the express-fee request, whose response codes are offered to the view
 * first. A call made while no view is attached returns at once, so nothing is requested and no
 * callback fires.
 */
package cn.drasavia.pro.scanner_phone.presenter;

import android.content.Context;
import android.view.View;

import cn.drasavia.pro.scanner_phone.base.BasePresenter;
import cn.drasavia.pro.scanner_phone.contract.OrderCollectHandleContract;
import cn.drasavia.pro.scanner_phone.entity.CancelReasonResult;
import cn.drasavia.pro.scanner_phone.entity.DisCountResult;
import cn.drasavia.pro.scanner_phone.entity.ExpressFee;
import cn.drasavia.pro.scanner_phone.entity.OrderDetail;
import cn.drasavia.pro.scanner_phone.entity.ReceiveOrderResult;
import cn.drasavia.pro.scanner_phone.model.OrderCollectHandleModel;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.Map;

/**
 * 订单处理页面
 */

public class OrderCollectHandlePresenterIml extends BasePresenter<OrderCollectHandleContract.View> implements OrderCollectHandleContract.Presenter {
    /**
     * Created once in the constructor with the same context, then used by every request method.
     */
    private OrderCollectHandleModel mModel = null;
    private Context mContext = null;

    /**
     * The context is kept for building the model and every MyObserver, so it has to stay valid for
     * as long as requests started here can still complete.
     */
    public OrderCollectHandlePresenterIml(Context pContext) {
        mContext = pContext;
        mModel = new OrderCollectHandleModel(mContext);

    }

    @Override
    public void requestOrderDetail(String orderId) {
        // The attachment check runs before the request is sent, not when the result arrives.
        if (!isViewAttached()) return;
        mModel.requestOrderDetail(orderId, new MyObserver<OrderDetail>(mContext,false) {
            @Override
            protected void onSuccess(OrderDetail orderDetail) {
                mView.onSuccessRequestOrderDetail(orderDetail);
            }
        });
    }

    @Override
    public void requestCancelReasonList() {
        if (!isViewAttached()) return;
        mModel.requestCancelReasonList(new MyObserver<CancelReasonResult>(mContext,false) {
            @Override
            protected void onSuccess(CancelReasonResult cancelReasonResult) {
                mView.onSuccessRequestCancelReasonList(cancelReasonResult);
            }
        });
    }

    @Override
    public void requestCancelOrder(String orderId, String cancelReasonId) {
        if (!isViewAttached()) return;
        // The cancel result is untyped (Object) and is passed to the view unchanged.
        mModel.requestCancelOrder(orderId, cancelReasonId, new MyObserver<Object>(mContext,false) {
            @Override
            protected void onSuccess(Object o) {
                mView.onSuccessRequestCancelOrder(o);
            }
        });

    }

    @Override
    public void requestDefaultExpFee(Map<String, Object> map) {
        if (!isViewAttached()) return;
        mModel.requestDefaultExpFee(map, new MyObserver<ExpressFee>(mContext,false) {
            @Override
            protected void onSuccess(ExpressFee expressFee) {
                mView.onSuccessRequestDefaultExpFee(expressFee);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<ExpressFee> next) {
                // The view gets the first chance at each response code, tagged with the
                // express-fee endpoint path. When it returns true, the code counts as handled and
                // MyObserver's own handling is skipped; otherwise the base handling runs.
                if (mView.onHandleCode(next, "poseidon/jlbocr/logis/send/express_fee")) {
                    return true;
                }
                return super.onHandleCode(next);
            }
        });
    }

    @Override
    public void requestDiscountList(final View v, String shop_id, String out_order_id, String order_fee) {
        if (!isViewAttached()) return;
        mModel.requestDiscountList(v,shop_id,out_order_id,order_fee, new MyObserver<DisCountResult>(mContext,false) {
            @Override
            protected void onSuccess(DisCountResult disCountResult) {
                mView.onSuccessRequestDiscountList(v,disCountResult);
            }
        });
    }

    @Override
    public void requestReceiveOrder(Map<String, Object> map) {
        if (!isViewAttached()) return;
        // The receive-order and WeChat send requests pass true as the second MyObserver argument,
        // while the other requests in this class pass false.
        mModel.requestReceiveOrder(map, new MyObserver<ReceiveOrderResult>(mContext, true) {
            @Override
            protected void onSuccess(ReceiveOrderResult receiveOrderResult) {
                mView.onSuccessRequestReceiveOrder(receiveOrderResult);
            }
        });
    }

    @Override
    public void requestSendWeixinOrder(String pOrderId) {
        if (!isViewAttached()) return;
        mModel.requestSendWeixinOrder(pOrderId,new MyObserver<Object>(mContext, true){
            @Override
            protected void onSuccess(Object obj) {
                mView.onSuccessRequestSendWeixinOrder(obj);
            }
        });
    }
}
