/*
 * Implements the express sorting requests by calling the matching API method through
 * RetrofitUtils, switching threads with CommonSchedulers.io2Main and subscribing a MyObserver. All
 * three methods follow the same shape: onSuccess passes the payload to the view's success
 * callback, and onHandleCode passes the response to the view's error callback before deferring to
 * the base class. Every view call is guarded by isViewAttached, so a result that arrives with no
 * view attached is dropped. The stored context is shared by the scheduler transformer and every
 * observer.
 */
package cn.drasavia.pro.scanner_phone.module.express_sorting;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.base.BasePresenter;
import cn.drasavia.pro.scanner_phone.entity.TranshipData;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

public class ExpressSortingPresenterIml extends BasePresenter<ExpressSortingContruct.ExpressSortingView>
        implements ExpressSortingContruct.ExpressSortingPresenter {
    /**
     * Supplied at construction and reused by every request; nothing here replaces it.
     */
    private Context mContext;

    public ExpressSortingPresenterIml(Context context) {
        this.mContext = context;
    }

    @Override
    public void get_tranship_data(String exp_code, String express_id, String is_temp_delivery, String tranship_model) {
        // Arguments go to the API in the same order they arrive, all as strings.
        RetrofitUtils.getApiUrl().get_tranship_data( exp_code,  express_id,  is_temp_delivery,  tranship_model)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(new MyObserver<TranshipData>(mContext) {
                    @Override
                    protected void onSuccess(TranshipData data) {
                        // When no view is attached, the payload is discarded rather than held for
                        // later.
                        if (isViewAttached()) {
                            getView().onSuccessGetTranshipData(data);
                        }
                    }

                    // The raw response is forwarded to the view first, if one is attached. The base
                    // class then decides the return value and any further handling.
                    @Override
                    protected boolean onHandleCode(BaseResponse<TranshipData> response) {
                        if (isViewAttached()) {
                            getView().onErrorGetTranshipData(response);
                        }
                        return super.onHandleCode(response);
                    }
                });
    }

    @Override
    public void verifyLogisPhone(String consignee_phone) {
        RetrofitUtils.getApiUrl().verifyLogisPhone(consignee_phone)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(new MyObserver<Object>(mContext) {
                    @Override
                    protected void onSuccess(Object data) {
                        if (isViewAttached()) {
                            getView().onSucessVerifyLogisPhone(data);
                        }
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        // Follows the tranship error path: the view sees the raw response, and the
                        // base class's return value is kept unchanged.
                        if (isViewAttached()) {
                            getView().onErrorVerifyLogisPhone(response);
                        }
                        return super.onHandleCode(response);
                    }
                });
    }

    @Override
    public void bindPhoneByOrderId(String consignee_phone, String order_id) {
        RetrofitUtils.getApiUrl().bindPhoneByOrderId(consignee_phone, order_id)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(new MyObserver<Object>(mContext) {
                    @Override
                    protected void onSuccess(Object data) {
                        if (isViewAttached()) {
                            getView().onSucessBindPhoneByOrderId(data);
                        }
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        // Same order for binding: the view is told first, then the base class
                        // decides the returned flag.
                        if (isViewAttached()) {
                            getView().onErrorBindPhoneByOrderId(response);
                        }
                        return super.onHandleCode(response);
                    }
                });
    }
}
