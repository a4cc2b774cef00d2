/*
 * Issues the network requests for the cabinet batch camera screen. Each method gets an API service
 * from RetrofitUtils, calls one endpoint with its arguments, applies the CommonSchedulers.io2Main
 * transformer built from the stored context and subscribes the caller's MyObserver. Methods
 * therefore return at once, and results or errors arrive only through that observer. The three
 * methods that upload a MultipartBody.Part ask for the service with NetType.OCR_SUBMIT, while the
 * others use the default getApiUrl(). No state is kept between calls besides the context.
 */
package cn.drasavia.pro.scanner_phone.model;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.contract.CabinetBatchMergeCameraContract;
import cn.drasavia.pro.scanner_phone.entity.CabBatchOcrSubmitResult;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreCreatePiciResult;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.entity.UploadResult;
import cn.drasavia.pro.scanner_phone.enums.NetType;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class CabinetBatchMergeCameraModel implements CabinetBatchMergeCameraContract.Model {

    /**
     * Held for the lifetime of the model and passed to io2Main on every request.
     */
    private Context mContext;

    public CabinetBatchMergeCameraModel(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void expressList(MyObserver<List<CourierCompanyBean>> myObserver) {
        RetrofitUtils.getApiUrl()
                .expressList()
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void createBatch(String expressId, String batchDate, int seqNo, MyObserver<Object> myObserver) {
        // seqNo is sent as its decimal string, so 7 becomes "7".
        RetrofitUtils.getApiUrl()
                .createPici(expressId, batchDate, String.valueOf(seqNo))
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void batchList(String expressId, MyObserver<List<PiciInfoBean>> myObserver) {
        RetrofitUtils.getApiUrl()
                .piciList(expressId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void preCreateBatch(String expressId, MyObserver<PreCreatePiciResult> myObserver) {
        RetrofitUtils.getApiUrl()
                .preCreatePici(expressId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void ocrSubmit(Map<String, String> map, MultipartBody.Part file, MyObserver<UploadResult> myObserver) {
        // The image part and form fields go to the service chosen by NetType.OCR_SUBMIT instead of
        // the default one.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT)
                .ocrSubmit(map, file)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void ocrConfirm(String imgId, String expCode, String payment, MyObserver<Object> myObserver) {
        // A null payment is sent as "0", so the request always carries a value.
        RetrofitUtils.getApiUrl()
                .ocrConfirm(imgId, expCode, payment != null ? payment : "0")
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void cabinetBatchReset(String cabinetCode, String cellCodes, MyObserver<Object> myObserver) {
        // cellCodes is forwarded as one string, unchanged.
        RetrofitUtils.getApiUrl()
                .cab_batch_reset(cabinetCode, cellCodes)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void cabinetBatchOcrGetExpCode(Map<String, String> map, MultipartBody.Part file, MyObserver<CabBatchOcrSubmitResult> myObserver) {
        // Uses the same OCR_SUBMIT service as ocrSubmit; the reply is parsed as
        // CabBatchOcrSubmitResult.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT)
                .cabBatchOcrGetExpCode(map, file)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void checkDelivery(String expCode, String expressId, MyObserver<Object> myObserver) {
        // The third argument is the fixed value 3, whatever the inputs are.
        RetrofitUtils.getApiUrl()
                .checkDelivery(expCode, expressId, 3)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void cabinetBatchReleaseCell(String cabinetCode, String cellCodes, MyObserver<Object> myObserver) {
        RetrofitUtils.getApiUrl()
                .batch_releaseCell(cabinetCode, cellCodes)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void cabinetBatchConfirm(Map<String, Object> map, MyObserver<Object> myObserver) {
        // The map is handed over as it is, so the caller builds every request field.
        RetrofitUtils.getApiUrl()
                .cab_batch_confirm(map)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void byOcrGetExpCode(Map<String, String> map, MultipartBody.Part file, MyObserver<Object> myObserver) {
        // Like cabinetBatchOcrGetExpCode, but the reply is left untyped as Object.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT)
                .byOcrGetExpCode(map, file)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /**
     * Looks up the courier company for an express code; the observer gets a CourierCompanyBean.
     */
    @Override
    public void byExpCodeGetExpCompany(String expCode, MyObserver<CourierCompanyBean> myObserver) {
        RetrofitUtils.getApiUrl()
                .byExpCodeGetExpCompany(expCode)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void byExpIdGetExpBatch(String expId, String paymant, MyObserver<PiciInfoBean> myObserver) {
        RetrofitUtils.getApiUrl()
                .autoGetBatch(expId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void manualSetExpress(String expCode, String expressId, String payment, MyObserver<Object> myObserver) {
        RetrofitUtils.getApiUrl()
                .manualSetExpress(expCode, expressId)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void preRechargeCheckAccount(CourierCompanyBean companyBean, MyObserver<PreRechargeCheckAccountBean> myObserver) {
        // companyBean must be non-null, since its id field is read before the request is built; a
        // null throws NullPointerException here, not in the observer.
        RetrofitUtils.getApiUrl()
                     .preRechargeCheckAccount(companyBean.id)
                     .compose(CommonSchedulers.io2Main(mContext))
                     .subscribe(myObserver);
    }
}
