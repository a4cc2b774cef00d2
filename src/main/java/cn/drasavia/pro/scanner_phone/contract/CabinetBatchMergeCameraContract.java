/*
 * Declares an MVP contract for a screen that submits label images for OCR, looks up and sets
 * tracking codes and couriers, lists and creates batches, and runs cabinet batch confirm, release
 * and reset calls. A presenter method takes the request values. The matching Model method takes
 * the same values plus a MyObserver typed to the response, and a View callback receives the
 * result. Several callbacks also take request values that the Model's observer does not carry,
 * such as phone and expCompanyId after ocrConfirm, so a presenter must keep these from the call
 * until the response.
 */
package cn.drasavia.pro.scanner_phone.contract;

import cn.drasavia.pro.scanner_phone.base.BaseView;
import cn.drasavia.pro.scanner_phone.entity.CabBatchOcrSubmitResult;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreCreatePiciResult;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.entity.UploadResult;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface CabinetBatchMergeCameraContract {

    /**
     * The lowercase name is used as declared; implementers refer to
     * CabinetBatchMergeCameraContract.presenter.
     */
    interface presenter {
        void ocrSubmit(Map<String, String> params, MultipartBody.Part file);

        void ocrConfirm(String expTrackingCode, String expCompanyId, String phone);

        void expressList();

        void manualSetExpress(String expTrackingCode, String expCompanyId, String phone);

        void byOcrGetExpCode(Map<String, String> params, MultipartBody.Part file);

        void byExpCodeGetExpCompany(String expTrackingCode);

        void batchList(String expCompanyId);

        /**
         * num is handed back through onSuccessCreateBatch, because the Model observer for this
         * call returns only an Object.
         */
        void createBatch(String expCompanyId, String variety, int num);

        void preCreateBatch(String variety);

        void checkDelivery(String batchId, String batchNo);

        void byExpIdGetExpBatch(String expTrackingCode, String batchNo);

        /**
         * Unlike byOcrGetExpCode, whose result arrives as an untyped Object, this upload yields a
         * CabBatchOcrSubmitResult.
         */
        void cabinetBatchOcrGetExpCode(Map<String, String> params, MultipartBody.Part file);

        /**
         * The map's values are Objects, so the body can hold non-string values, unlike the String
         * maps sent with the uploads.
         */
        void cabinetBatchConfirm(Map<String, Object> params);

        void cabinetBatchReleaseCell(String cabinetCode, String cellNo);

        void cabinetBatchReset(String cabinetCode, String expCompanyId);

        /**
         * The whole company bean is passed in and echoed to onSuccessPreRechargeCheckAccount next
         * to the account result.
         */
        void preRechargeCheckAccount(CourierCompanyBean currentCourierCompanyBean);
    }

    interface View extends BaseView {
        void onSuccessOcrSubmit(UploadResult uploadResult);

        void onSuccessOcrConfirm(Object data, String phone, String expCompanyId);

        void onSuccessExpressList(List<CourierCompanyBean> list);

        void onSuccessManualSetExpress(Object data, String expTrackingCode, String expCompanyId, String phone);

        void onSuccessByOcrGetExpCode(Object data);

        void onSuccessByExpCodeGetExpCompany(CourierCompanyBean bean, String expTrackingCode);

        void onSuccessBatchList(List<PiciInfoBean> list);

        void onSuccessCreateBatch(Object data, int num);

        void onSuccessPreCreateBatch(PreCreatePiciResult preCreatePiciResult);

        void onSuccessCheckDelivery(Object data);

        void onSuccessByExpIdGetExpBatch(PiciInfoBean piciInfoBean, String batchN);

        void onSuccessCabinetBatchOcrGetExpCode(CabBatchOcrSubmitResult cabBatchOcrSubmitResult);

        void onSuccessCabinetBatchConfirm(Object data);

        void onSuccessCabinetBatchReleaseCell(Object data);

        void onSuccessCabinetBatchReset(Object data);

        boolean onHandleCode(Object result, String code);

        /**
         * Failures here carry a String message, whereas CameraContract's onFaileCode takes an
         * Object result.
         */
        void onFaileCode(String message, String code);

        void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean data, CourierCompanyBean currentCourierCompanyBean);
    }

    interface Model {
        void ocrSubmit(Map<String, String> params, MultipartBody.Part file, MyObserver<UploadResult> myObserver);

        void ocrConfirm(String expTrackingCode, String expCompanyId, String phone, MyObserver<Object> myObserver);

        void expressList(MyObserver<List<CourierCompanyBean>> myObserver);

        void manualSetExpress(String expTrackingCode, String expCompanyId, String phone, MyObserver<Object> myObserver);

        void byOcrGetExpCode(Map<String, String> params, MultipartBody.Part file, MyObserver<Object> myObserver);

        void byExpCodeGetExpCompany(String expTrackingCode, MyObserver<CourierCompanyBean> myObserver);

        void batchList(String expCompanyId, MyObserver<List<PiciInfoBean>> myObserver);

        void createBatch(String expCompanyId, String variety, int num, MyObserver<Object> myObserver);

        void preCreateBatch(String variety, MyObserver<PreCreatePiciResult> myObserver);

        void checkDelivery(String batchId, String batchNo, MyObserver<Object> myObserver);

        void byExpIdGetExpBatch(String expTrackingCode, String batchNo, MyObserver<PiciInfoBean> myObserver);

        void cabinetBatchOcrGetExpCode(Map<String, String> params, MultipartBody.Part file, MyObserver<CabBatchOcrSubmitResult> myObserver);

        void cabinetBatchConfirm(Map<String, Object> params, MyObserver<Object> myObserver);

        void cabinetBatchReleaseCell(String cabinetCode, String cellNo, MyObserver<Object> myObserver);

        void cabinetBatchReset(String cabinetCode, String expCompanyId, MyObserver<Object> myObserver);

        void preRechargeCheckAccount(CourierCompanyBean currentCourierCompanyBean, MyObserver<PreRechargeCheckAccountBean> myObserver);
    }
}
