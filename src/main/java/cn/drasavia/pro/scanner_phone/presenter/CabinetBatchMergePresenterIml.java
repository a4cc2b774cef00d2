/*
 * Presenter that forwards phone verification, delivery configuration and account pre-check
 * requests to CabinetBatchMergeModel and passes results to the attached view. Each method returns
 * early when no view is attached, and each result reaches the view through onSuccess of an
 * anonymous MyObserver. The onHandleCode overrides here notify the view and then return whatever
 * MyObserver's default decides, so the view cannot suppress that handling.
 */
package cn.drasavia.pro.scanner_phone.presenter;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.base.BasePresenter;
import cn.drasavia.pro.scanner_phone.contract.CabinetBatchMergeContruct;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DeliveryConfBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.model.CabinetBatchMergeModel;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

public class CabinetBatchMergePresenterIml extends BasePresenter<CabinetBatchMergeContruct.CabinetBatchMergeView> implements CabinetBatchMergeContruct.Cab_BatchMerge_Presenter {
    private CabinetBatchMergeContruct.Model model;
    private Context mContext;

    public CabinetBatchMergePresenterIml(Context context) {
        mContext = context;
        model = new CabinetBatchMergeModel(mContext);
    }


    @Override
    public void verifyPhone(String phoneNum) {
        if (isViewAttached() == false) {
            return;
        }

        model.verifyPhone(phoneNum, new MyObserver<Object>(mContext, false) {

            @Override
            protected void onSuccess(Object o) {
                mView.onSuccessVerifyPhone(o);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                // onErrorVerifyPhone is called for every response that reaches onHandleCode,
                // before the default handling, and its outcome does not change the return value.
                getView().onErrorVerifyPhone(response);
                return super.onHandleCode(response);
            }
        });
    }

    @Override
    public void getDeliveryConf(String consignee_phone) {
        if (isViewAttached() == false) {
            return;
        }
        model.getDeliveryConf(consignee_phone, new MyObserver<DeliveryConfBean>(mContext, false) {

            @Override
            protected void onSuccess(DeliveryConfBean deliveryConfBean) {
                mView.onSuccessGetDeliveryConf(deliveryConfBean);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<DeliveryConfBean> response) {
                // Same as in verifyPhone: the view sees the response first and super still decides
                // the result.
                getView().onErrorGetDeliveryConf(response);
                return super.onHandleCode(response);
            }
        });
    }


    @Override
    public void preRechargeCheckAccount(CourierCompanyBean courierCompanyBean) {
        if (isViewAttached() == false) {
            return;
        }
        // No failure hook is overridden, so errors get only MyObserver's default handling; on
        // success the bean passed in is returned with the result.
        model.preRechargeCheckAccount(courierCompanyBean, new MyObserver<PreRechargeCheckAccountBean>(mContext, false) {

            @Override
            protected void onSuccess(PreRechargeCheckAccountBean longBalance) {
                mView.onSuccessPreRechargeCheckAccount(longBalance, courierCompanyBean);
            }
        });
    }
}
