/*
 * Runs the network calls behind handling a collection order: load its detail, fetch cancel reasons
 * and cancel, get the default postage, list usable discounts, create the order and send a WeChat
 * payment request. Each method gets the service from RetrofitUtils.getApiUrl(), applies
 * CommonSchedulers.io2Main with the stored context and subscribes the caller's observer. A caller
 * that needs a cancelReasonId for requestCancelOrder can get one from the list that
 * requestCancelReasonList returns.
 */
package cn.drasavia.pro.scanner_phone.model;

import android.content.Context;
import android.view.View;

import cn.drasavia.pro.scanner_phone.contract.OrderCollectHandleContract;
import cn.drasavia.pro.scanner_phone.entity.CancelReasonResult;
import cn.drasavia.pro.scanner_phone.entity.DisCountResult;
import cn.drasavia.pro.scanner_phone.entity.ExpressFee;
import cn.drasavia.pro.scanner_phone.entity.OrderDetail;
import cn.drasavia.pro.scanner_phone.entity.ReceiveOrderResult;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import java.util.Map;

public class OrderCollectHandleModel implements OrderCollectHandleContract.Model {
    private Context mContext = null;

    public OrderCollectHandleModel(Context context){
        mContext = context;
    }

    //获取取件详情
    @Override
    public void requestOrderDetail(String expressId, MyObserver<OrderDetail> mObserver) {
        RetrofitUtils.getApiUrl()
                .order_detail(expressId)
                .compose(CommonSchedulers.<OrderDetail>io2Main(mContext))
                .subscribe(mObserver);

    }

    //获取取消原因列表
    @Override
    public void requestCancelReasonList(MyObserver<CancelReasonResult> mObserver) {
        RetrofitUtils.getApiUrl()
                .cancel_reason()
                .compose(CommonSchedulers.<CancelReasonResult>io2Main(mContext))
                .subscribe(mObserver);

    }

    //取消当前订单
    @Override
    public void requestCancelOrder(String expressId, String cancelReasonId, MyObserver<Object> mObserver) {
        // Both ids are sent as strings. A reason id taken from the cancel reason list can be
        // passed straight in.
        RetrofitUtils.getApiUrl()
                .cancel_order(expressId, cancelReasonId)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    //获取默认邮费
    @Override
    public void requestDefaultExpFee(Map<String, Object> map, MyObserver<ExpressFee> mObserver) {
        // The map goes to express_fee as given. This class adds no fields and validates none.
        RetrofitUtils.getApiUrl()
                .express_fee(map)
                .compose(CommonSchedulers.<ExpressFee>io2Main(mContext))
                .subscribe(mObserver);
    }

    /*获取所有可用优惠券实体*/
    @Override
    public void requestDiscountList(final View mView, String phone, String expressFee, String remarkId,
                                    MyObserver<DisCountResult> mObserver) {
        // The request sends only phone, expressFee and remarkId. The fee travels as a string, so
        // the caller formats the amount before calling.
        RetrofitUtils.getApiUrl()
                .discountList(phone, expressFee, remarkId)
                .compose(CommonSchedulers.<DisCountResult>io2Main(mContext))
                .subscribe(mObserver);

    }

    /*请求创建订单网络返回数据*/
    @Override
    public void requestReceiveOrder(Map<String, Object> maps, MyObserver<ReceiveOrderResult> mObserver) {
        // The whole order map goes to receiveOrder unchanged. The observer receives a
        // ReceiveOrderResult, or an error if the request fails.
        RetrofitUtils.getApiUrl()
                .receiveOrder(maps)
                .compose(CommonSchedulers.<ReceiveOrderResult>io2Main(mContext))
                .subscribe(mObserver);

    }


    @Override
    public void requestSendWeixinOrder(String code, MyObserver<Object> mObserver) {
        // Sends only the code string to sendWeixinPay, and the observer gets an untyped Object
        // result.
        RetrofitUtils.getApiUrl()
                .sendWeixinPay(code)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }
}
