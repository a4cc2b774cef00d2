/*
 * Implements LocalOcrContract.Model as one-shot network calls used during local OCR intake:
 * getting and occupying a package number, releasing or resetting cabinet cells, resolving a
 * courier company and batch from a tracking code, setting the courier by hand, checking phones,
 * deliveries and recharge accounts, and uploading merged OCR batches. The two upload methods get
 * their service from RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT). Every other method uses the
 * no-argument getApiUrl(). Each chain applies CommonSchedulers.io2Main with the stored context and
 * ends by subscribing the caller's observer, which is the only route for results.
 */
package cn.drasavia.pro.scanner_phone.model;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.contract.LocalOcrContract;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.DiduiUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.enums.NetType;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class LocalOcrModel implements LocalOcrContract.Model {
    private Context mContext = null;

    public LocalOcrModel(Context context) {
        mContext = context;
    }

    @Override
    public void heapGetPkgNum(String boxid, String pkgNum, String way, MyObserver<DiduiGetPkgNumResult> mObserver) {
        // Takes the same three arguments as heapOccupyPackageNum below but calls a different
        // endpoint with a different result type. Callers pick between getting and occupying a
        // number by method, not by argument.
        RetrofitUtils.getApiUrl()
                .diduiGetPkgNum(boxid, pkgNum, way)
                .compose(CommonSchedulers.<DiduiGetPkgNumResult>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void heapOccupyPackageNum(String boxid, String pkgNum, String way, MyObserver<DiduiUsePkgNumResult> mObserver) {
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
    public void cabinetBatchReleaseCell(String cabinetCode, String cellStr, MyObserver<Object> mObserver) {
        // Shares batch_releaseCell with CaptureModel and OcrManuallyModel. The cells go as one
        // pre-joined string.
        RetrofitUtils.getApiUrl()
                .batch_releaseCell(cabinetCode, cellStr)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void cabinetBatchReset(String cabinetCode, String cellStr, MyObserver<Object> mObserver) {
        // Same arguments as the release call above, but it goes to cab_batch_reset, so the two are
        // not interchangeable.
        RetrofitUtils.getApiUrl()
                .cab_batch_reset(cabinetCode, cellStr)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void byExpCodeGetExpCompany(String expcode, MyObserver<CourierCompanyBean> mObserver) {
        // Resolves a company from a tracking code alone. Its result can be passed to
        // preRechargeCheckAccount, which needs a non-null bean.
        RetrofitUtils.getApiUrl()
                .byExpCodeGetExpCompany(expcode)
                .compose(CommonSchedulers.<CourierCompanyBean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void byExpIdGetExpBatch(String expId, String wareHouseName, MyObserver<PiciInfoBean> mObserver) {
        RetrofitUtils.getApiUrl()
                .autoGetBatch(expId)
                .compose(CommonSchedulers.<PiciInfoBean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void manualSetExpress(String expcode, String expcomCode, String deliveryID, MyObserver<Object> mObserver) {
        RetrofitUtils.getApiUrl()
                .manualSetExpress(expcode, expcomCode)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void preRechargeCheckAccount(CourierCompanyBean courierCompanyBean, MyObserver<PreRechargeCheckAccountBean> mObserver) {
        // courierCompanyBean must not be null, because its id field is read while the request is
        // built. A null bean throws before any request goes out.
        RetrofitUtils.getApiUrl()
                .preRechargeCheckAccount(courierCompanyBean.id)
                .compose(CommonSchedulers.<PreRechargeCheckAccountBean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void cabintBatchMergeLocalOcrSubmit(Map<String, String> params, MultipartBody.Part multipartBody, MyObserver<Object> mObserver) {
        // Sends form fields and one file part as a multipart request. Unlike most calls in this
        // class, it uses the service chosen for NetType.OCR_SUBMIT.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT)
                .cabintBatchMergeLocalOcrSubmit(params, multipartBody)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void heapBatchMergeLocalOcrSubmit(Map<String, String> params, MultipartBody.Part multipartBody, MyObserver<Object> mObserver) {
        // Same shape and service as the cabinet upload above, but it calls the heap endpoint.
        // Callers choose the endpoint by method.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT)
                .heapBatchMergeLocalOcrSubmit(params, multipartBody)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void checkDelivery(String expcode, String expressId, String consigneePhone, MyObserver<Object> mObserver) {
        // The last argument is always the constant 3, so callers cannot vary it. The other three
        // values are forwarded as given.
        RetrofitUtils.getApiUrl()
                .checkDelivery(expcode, expressId, consigneePhone, 3)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }
}
