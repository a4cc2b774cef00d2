/*
 * Presenter for the order-detail screen. Each action makes one ExpressQueryDetailModel request
 * with MyObserver(mContext, true). The detail and return-cancel results reach the view only if it
 * is still attached. The SMS resend, cabinet open and re-push actions don't use the view at all
 * and show a fixed toast through JlbApp.mApp on success.
 */
package cn.drasavia.pro.scanner_phone.presenter;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.base.BasePresenter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.contract.ExpressQueryDetailContract;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.model.ExpressQueryDetailModel;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

public class ExpressQueryDetailPresenter extends BasePresenter<ExpressQueryDetailContract.View> implements ExpressQueryDetailContract.Presenter
{
    ExpressQueryDetailModel mModel = null;
    private Context mContext = null;

    public ExpressQueryDetailPresenter(Context context) {
        mContext = context;
        mModel = new ExpressQueryDetailModel(mContext);
    }

    @Override
    public void requestQueryOrderDetail(String order_id) {
        mModel.requestQueryOrderDetail(order_id, new MyObserver<NewOrderDetailBean>(mContext, true) {
            @Override
            protected void onSuccess(NewOrderDetailBean newOrderDetailBean) {
                // A null detail is dropped, so the view keeps whatever it showed before.
                if (!isViewAttached() || newOrderDetailBean==null) {
                    return;
                }
                mView.onSuccess(newOrderDetailBean);
            }
        });
    }

    @Override
    public void requestQuerySmsRepeat(String order_id) {
        mModel.requestQuerySmsRepeat(order_id, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object data) {
                // This callback never checks isViewAttached, so the toast appears even after the
                // screen has detached. The open-cabinet and re-push callbacks behave the same way.
                JlbApp.mApp.toast("操作成功，短信下发中");
            }
        });
    }

    @Override
    public void requestQueryOpenCab(String cabinet_code, String cell_code) {
        // Both codes go to the model unchanged; nothing here checks them.
        mModel.requestQueryOpenCab(cabinet_code, cell_code, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object data) {
                JlbApp.mApp.toast("开箱成功");
            }
        });
    }

    @Override
    public void requestQueryRepeatPushCab(String order_id) {
        mModel.requestQueryRepeatPushCab(order_id, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object data) {
                JlbApp.mApp.toast("重发成功");
            }
        });
    }

    @Override
    public void orderReturnCancle(String order_id) {
        mModel.orderReturnCancle(order_id, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object data) {
                // On success the view is only signalled, and the response body is ignored.
                if (!isViewAttached()) {
                    return;
                }
                mView.onReturnCancleonSuccess();
            }
        });
    }
}
