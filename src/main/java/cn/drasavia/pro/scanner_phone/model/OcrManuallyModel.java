/*
 * Implements OcrManuallyContract.Model as one-shot network calls for manual entry after
 * tracking-number recognition. They load couriers and batches, check a recharge account, phone
 * history and delivery, submit transfers, cabinet batches and new-shelf deliveries, and occupy or
 * unlock heap package numbers. Every method gets the service from RetrofitUtils.getApiUrl(),
 * applies CommonSchedulers.io2Main with the stored context and subscribes the caller's observer.
 * No results or request handles are kept in this class.
 */
package cn.drasavia.pro.scanner_phone.model;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.contract.OcrManuallyContract;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.OcrTranshipManualBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import java.util.List;
import java.util.Map;

/**
 * 运单号识别
 */

public class OcrManuallyModel implements OcrManuallyContract.Model {
    private Context mContext = null;

    public OcrManuallyModel(Context context) {
        mContext = context;
    }

    @Override
    public void getExpressList(MyObserver<List<CourierCompanyBean>> mObserver) {
        // Takes no input and caches nothing, so every call fetches the courier list again.
        RetrofitUtils.getApiUrl()
                .expressList()
                .compose(CommonSchedulers.<List<CourierCompanyBean>>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void byExpIdGetExpBatch(String expId, MyObserver<PiciInfoBean> mObserver) {
        // Looks up a batch using only the courier id string, and the result comes back as a
        // PiciInfoBean.
        RetrofitUtils.getApiUrl()
                .autoGetBatch(expId)
                .compose(CommonSchedulers.<PiciInfoBean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void preRechargeCheckAccount(CourierCompanyBean courierCompanyBean, MyObserver<PreRechargeCheckAccountBean> mObserver) {
        // The bean must not be null. Only its id field is sent, and reading it from a null bean
        // throws before any request is made.
        RetrofitUtils.getApiUrl()
                .preRechargeCheckAccount(courierCompanyBean.id)
                .compose(CommonSchedulers.<PreRechargeCheckAccountBean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void ocrDeliveryTranshipManual(Map<String, Object> params, MyObserver<Object> mObserver) {
        // Calls ocrTranshipManual2, and the observer gets an untyped Object. The ocrTranshipManual
        // method below calls a different endpoint and returns an OcrTranshipManualBean, so callers
        // pick one by the result they need.
        RetrofitUtils.getApiUrl()
                .ocrTranshipManual2(params)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void ocrCabBatchTranshipManual(Map<String, Object> params, MyObserver<Object> mObserver) {
        // The parameter map goes to cab_batch_confirm unchanged, so the caller must include every
        // field the endpoint needs.
        RetrofitUtils.getApiUrl()
                .cab_batch_confirm(params)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void ocrBatchReleaseCell(String cabinetCode, String cellCode, MyObserver<Object> mObserver) {
        RetrofitUtils.getApiUrl()
                .batch_releaseCell(cabinetCode, cellCode)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void ocrTranshipManual(Map<String, Object> params, MyObserver<OcrTranshipManualBean> mObserver) {
        RetrofitUtils.getApiUrl()
                .ocrTranshipManual(params)
                .compose(CommonSchedulers.<OcrTranshipManualBean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void heapOccupyPackageNum(String boxid, String pkgNum, String way, MyObserver<DiduiUsePkgNumResult> mObserver) {
        // Occupies package numbers. heapUnLockPkgNum below sends a shelf id and a joined number
        // string to unlock them.
        RetrofitUtils.getApiUrl()
                .diduiUsePkgNum(boxid, pkgNum, way)
                .compose(CommonSchedulers.<DiduiUsePkgNumResult>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void checkHistoryPhone(int type, String phoneStr, MyObserver<List<CheckHistoryPhoneBean>> mObserver) {
        RetrofitUtils.getApiUrl()
                .checkHistoryPhone(type, phoneStr)
                .compose(CommonSchedulers.<List<CheckHistoryPhoneBean>>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void heapUnLockPkgNum(String shelfId, String pkgNums, MyObserver<Object> mObserver) {
        // pkgNums is one string, so several numbers must be joined by the caller before unlocking.
        RetrofitUtils.getApiUrl()
                .diduiUnLockPkgNum(shelfId, pkgNums)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void checkDelivery(String expcode, String expressId, String consigneePhone, MyObserver<Object> mObserver) {
        // The fourth argument is always the constant 3, the same value LocalOcrModel.checkDelivery
        // sends.
        RetrofitUtils.getApiUrl()
                .checkDelivery(expcode, expressId, consigneePhone, 3)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void newShelfTrinityManualDelivery(Map<String, Object> params, MyObserver<Object> mObserver) {
        RetrofitUtils.getApiUrl()
                .newShelfTrinityManualDelivery(params)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }
}
