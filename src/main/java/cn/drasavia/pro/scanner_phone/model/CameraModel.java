/*
 * Issues the network requests behind the camera workflow: courier and batch lookups, package
 * number queries and reservations, and OCR inbound and outbound uploads and confirmations. Each
 * method gets an API service from RetrofitUtils, calls one endpoint, composes
 * CommonSchedulers.io2Main with the stored context and subscribes the caller's MyObserver. It
 * returns immediately, and results or errors reach the caller only through that observer. Methods
 * that upload an image part select the service with NetType.OCR_SUBMIT; all others use the
 * default. No request here depends on another, so the order of calls is left to the caller.
 */
package cn.drasavia.pro.scanner_phone.model;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.contract.CameraContract;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.DiduiUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.HuojiaGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.HuojiaUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.OutStockUploadResult;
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

/**
 * 相机任务模块
 */

public class CameraModel implements CameraContract.Model {
    /**
     * Kept only to build the io2Main transformer on each request.
     */
    private Context mContext;

    public CameraModel(Context context) {
        this.mContext = context;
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
        // seqNo is converted to its decimal string, so 12 is sent as "12".
        RetrofitUtils.getApiUrl()
                .createPici(expressId, batchDate, String.valueOf(seqNo))
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /**
     * Lists batches for one courier id; the observer receives a List of PiciInfoBean.
     */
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

    /**
     * All three values go to the request as strings, pkgNum and prefix included, unchanged.
     */
    @Override
    public void heapGetPkgNum(String id, String pkgNum, String prefix, MyObserver<DiduiGetPkgNumResult> myObserver) {
        RetrofitUtils.getApiUrl()
                .diduiGetPkgNum(id, pkgNum, prefix)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /**
     * mustCheck is forwarded as the caller's string, unchanged.
     */
    @Override
    public void shelfGetPkgNum(String shelfLayerId, String pkgNum, String mustCheck, MyObserver<HuojiaGetPkgNumResult> myObserver) {
        RetrofitUtils.getApiUrl()
                .huojiaGetPkgNum(shelfLayerId, pkgNum, mustCheck)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /**
     * shelfId and layer are sent as ints, and the reply is parsed as an Integer.
     */
    @Override
    public void newShelfGetNextPkgnum(int shelfId, int layer, MyObserver<Integer> myObserver) {
        RetrofitUtils.getApiUrl()
                .newShelfGetNextPkgnum(shelfId, layer)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /**
     * Takes the same three arguments as heapGetPkgNum but calls the use endpoint, whose reply is a
     * DiduiUsePkgNumResult.
     */
    @Override
    public void heapOccupyPackageNum(String id, String pkgNum, String prefix, MyObserver<DiduiUsePkgNumResult> myObserver) {
        RetrofitUtils.getApiUrl()
                .diduiUsePkgNum(id, pkgNum, prefix)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void shelfGetPkgUseNum(String id, String pkgNum, MyObserver<HuojiaUsePkgNumResult> myObserver) {
        RetrofitUtils.getApiUrl()
                .huojiaUsePkgNum(id, pkgNum)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void ocrSubmit(Map<String, String> map, MultipartBody.Part file, MyObserver<UploadResult> myObserver) {
        // The multipart image and its form fields go to the service selected by
        // NetType.OCR_SUBMIT.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT)
                .ocrSubmit(map, file)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void ocrConfirm(String imgId, String expCode, String payment, MyObserver<Object> myObserver) {
        // A null payment is replaced by "0", so the confirmation always carries a payment value.
        RetrofitUtils.getApiUrl()
                .ocrConfirm(imgId, expCode, payment != null ? payment : "0")
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    @Override
    public void ocrOutBoundSubmitByImg(Map<String, String> map, MultipartBody.Part file, MyObserver<OutStockUploadResult> myObserver) {
        // Outbound uploads by image also use the OCR_SUBMIT service; the reply is an
        // OutStockUploadResult.
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT)
                .ocrOutBoundSubmitByImg(map, file)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /**
     * The by-code variant sends only strings, imgUrl included, so it uses the default service with
     * no file part.
     */
    @Override
    public void ocrOutBoundSubmitByCode(String expressId, String expCode, String expCodeList, String imgUrl, MyObserver<Object> myObserver) {
        RetrofitUtils.getApiUrl()
                .ocrOutBoundSubmitByCode(expressId, expCode, expCodeList, imgUrl)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /**
     * Returns its reply as an untyped Object, so the observer must interpret the body itself.
     */
    @Override
    public void byOcrGetExpCode(Map<String, String> map, MultipartBody.Part file, MyObserver<Object> myObserver) {
        RetrofitUtils.getApiUrl(NetType.OCR_SUBMIT)
                .byOcrGetExpCode(map, file)
                .compose(CommonSchedulers.io2Main(mContext))
                .subscribe(myObserver);
    }

    /**
     * Looks up the courier company for a scanned express code.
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
    public void checkDelivery(String expcode, String expressId, String payment, MyObserver<Object> myObserver) {
        // The third argument is the fixed value 3, whatever the inputs are.
        RetrofitUtils.getApiUrl()
                .checkDelivery(expcode, expressId, 3)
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
        // companyBean must be non-null: its id is read synchronously, so a null throws
        // NullPointerException in the caller instead of reaching the observer.
        RetrofitUtils.getApiUrl()
                     .preRechargeCheckAccount(companyBean.id)
                     .compose(CommonSchedulers.io2Main(mContext))
                     .subscribe(myObserver);
    }
}
