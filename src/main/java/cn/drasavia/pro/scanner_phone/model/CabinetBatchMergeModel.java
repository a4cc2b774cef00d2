/*
 * Sends the phone verification, delivery configuration and pre-recharge account requests. Each
 * method calls one endpoint from RetrofitUtils.getApiUrl(), applies io2Main with the stored
 * context and subscribes the given observer, returning before the reply arrives.
 */
package cn.drasavia.pro.scanner_phone.model;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.contract.CabinetBatchMergeContruct;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DeliveryConfBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

/**
 * 柜子调用模块
 */

public class CabinetBatchMergeModel implements CabinetBatchMergeContruct.Model {
    /**
     * Used only to build the io2Main transformer for each request.
     */
    private Context mContext;

    public CabinetBatchMergeModel(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void verifyPhone(String phone, MyObserver<Object> myObserver) {
        // The phone string is sent unchanged; no format check happens here.
        RetrofitUtils.getApiUrl()
                .cab_verify_phone(phone)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void getDeliveryConf(String consigneePhone, MyObserver<DeliveryConfBean> myObserver) {
        RetrofitUtils.getApiUrl()
                .getDeliveryConf(consigneePhone)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void preRechargeCheckAccount(CourierCompanyBean companyBean, MyObserver<PreRechargeCheckAccountBean> myObserver) {
        // companyBean must be non-null because its id is read synchronously; a null throws
        // NullPointerException before any request starts.
        RetrofitUtils.getApiUrl()
                .preRechargeCheckAccount(companyBean.id)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }
}
