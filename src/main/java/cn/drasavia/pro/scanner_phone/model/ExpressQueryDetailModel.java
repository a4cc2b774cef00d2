/*
 * Backs the order detail screen with five network calls: load one order, resend its SMS, open its
 * cabinet cell, push it to the cabinet again and cancel its return. Each builds a request from
 * RetrofitUtils.getApiUrl(), applies CommonSchedulers.io2Main with the stored context and
 * subscribes the caller's observer. Results arrive only through that observer.
 */
package cn.drasavia.pro.scanner_phone.model;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.contract.ExpressQueryDetailContract;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

public class ExpressQueryDetailModel implements ExpressQueryDetailContract.Model {
    private Context mContext = null;

    public ExpressQueryDetailModel(Context context) {
        mContext = context;
    }

    //请求订单详情
    @Override
    public void requestQueryOrderDetail(String expressId, MyObserver<NewOrderDetailBean> mObserver) {
        RetrofitUtils.getApiUrl()
                .expressQueryOrderDetail(expressId)
                .compose(CommonSchedulers.<NewOrderDetailBean>io2Main(mContext))
                .subscribe(mObserver);

    }

    @Override
    public void requestQuerySmsRepeat(String expressId, MyObserver<Object> mObserver) {
        // expressId + "" always yields a String. A null id becomes the text "null", not an error.
        // The second argument is the fixed string "2" on every call, so callers cannot choose it.
        RetrofitUtils.getApiUrl()
                .expressQuerySmsRepeat(
                        expressId + "",
                        "2")
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);

    }

    @Override
    public void requestQueryOpenCab(String cabinetCode, String cellCode, MyObserver<Object> mObserver) {
        // The cabinet code and cell code go as two separate values, so both must be known before
        // the cell can be opened.
        RetrofitUtils.getApiUrl()
                .openCellByCode(cabinetCode, cellCode)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void requestQueryRepeatPushCab(String orderId, MyObserver<Object> mObserver) {
        RetrofitUtils.getApiUrl()
                .expressQueryRepeatPushCab(orderId)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);

    }

    @Override
    public void orderReturnCancle(String orderId, MyObserver<Object> mObserver) {
        // Only the order id is sent, and the observer receives an untyped Object result.
        RetrofitUtils.getApiUrl()
                .orderReturnCancle(orderId)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);

    }

}
