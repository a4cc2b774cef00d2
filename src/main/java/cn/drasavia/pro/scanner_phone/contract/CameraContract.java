/*
 * Declares the camera screen's MVP contract: CameraPresenter takes request values, Model takes the
 * same values plus a MyObserver typed to each response, and CameraView receives the results. It
 * covers inbound OCR of labels, outbound submission by image or by code, courier and batch
 * lookups, the pre-recharge account check, and package numbers for heaps and shelves. Some
 * callbacks take values that the Model observer does not carry, so a presenter has to supply these
 * itself.
 */
package cn.drasavia.pro.scanner_phone.contract;

import cn.drasavia.pro.scanner_phone.base.BaseView;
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
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface CameraContract {
    interface CameraView extends BaseView {

        void onSuccessOcrSubmit(UploadResult uploadResult);

        void onSuccessOcrConfirm(Object data, String phone, String expCompanyId);

        void onSuccessExpressList(List<CourierCompanyBean> list);

        void onSuccessManualSetExpress(Object data, String expTrackingCode, String expCompanyId, String phone);

        void onSuccessByOcrGetExpCode(Object data);

        void onSuccessByExpCodeGetExpCompany(CourierCompanyBean bean, String expTrackingCode);

        void onSuccessBatchList(List<PiciInfoBean> list);

        void onSuccessCreateBatch(Object data, int num);

        void onSuccessPreCreateBatch(PreCreatePiciResult preCreatePiciResult);

        /**
         * Besides the Object result, this receives the three values passed to checkDelivery, which
         * the Model's MyObserver<Object> does not return.
         */
        void onSuccessCheckDelivery(Object data,String expTrackingCode, String phone, String batchNo);

        void onSuccessByExpIdGetExpBatch(PiciInfoBean piciInfoBean, String batchNo);

        boolean onHandleCode(Object result, String code);

        /**
         * Failures here carry an Object result, not the String message used in the cabinet batch
         * contract.
         */
        void onFaileCode(Object result, String code);

        void onSuccessOcrOutBoundSubmitByImg(OutStockUploadResult uploadResult);

        void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean account, CourierCompanyBean currentCourierCompanyBean);

        void onSuccessHeapGetPkgNum(DiduiGetPkgNumResult data);

        void onSuccessShelfGetPkgNum(HuojiaGetPkgNumResult data);

        void onSuccessNewShelfGetNextPkgnum(Integer nextPkgNum);

        /**
         * shelfNo is not among shelfGetPkgUseNum's arguments, so the presenter must provide it
         * from elsewhere.
         */
        void onSuccessShelfGetPkgUseNum(HuojiaUsePkgNumResult data, String shelfNo);

        void onSuccessHeapOccupyPackageNum(DiduiUsePkgNumResult data);

        void onSuccessOcrOutBoundSubmitByCode(Object object);
    }

    interface CameraPresenter {
        void ocrSubmit(Map<String, String> params, MultipartBody.Part file);

        /**
         * All four values are Strings, and the result reaches onSuccessOcrOutBoundSubmitByCode as
         * an untyped Object, while the image variant yields an OutStockUploadResult.
         */
        void ocrOutBoundSubmitByCode(String expTrackingNo,String outResult,String outCode,String deviceSerial);

        void ocrConfirm(String expTrackingCode, String expCompanyId, String phone);

        void expressList();

        void manualSetExpress(String expTrackingCode, String expCompanyId, String phone);

        void byOcrGetExpCode(Map<String, String> params, MultipartBody.Part file);

        void byExpCodeGetExpCompany(String expTrackingCode);

        void batchList(String expCompanyId);

        void createBatch(String expCompanyId, String variety, int num);

        void preCreateBatch(String variety);

        void checkDelivery(String expTrackingCode, String phone, String batchNo);

        void byExpIdGetExpBatch(String expTrackingCode, String batchNo);

        void ocrOutBoundSubmitByImg(Map<String, String> params, MultipartBody.Part file);

        void preRechargeCheckAccount(CourierCompanyBean currentCourierCompanyBean);

        void heapGetPkgNum(String cabinetCode, String pkgTag ,String outTrackingNo);

        /**
         * The third argument is named packageNum here but outTrackingNo in Model.shelfGetPkgNum,
         * so a presenter forwards it by position.
         */
        void shelfGetPkgNum(String cabinetCode, String pkgTag  ,String packageNum);

        /**
         * Unlike the other package-number calls, this one takes two ints and no cabinet code, and
         * its result is a single Integer.
         */
        void newShelfGetNextPkgnum(int warehouseTag,int size);

        void shelfGetPkgUseNum(String cabinetCode, String pkgTag);

        /**
         * Takes the same three values as heapGetPkgNum, but its result is a DiduiUsePkgNumResult
         * delivered through onSuccessHeapOccupyPackageNum.
         */
        void heapOccupyPackageNum(String cabinetCode, String pkgTag ,String outTrackingNo);

    }

    interface Model {
        void ocrSubmit(Map<String, String> params, MultipartBody.Part file, MyObserver<UploadResult> myObserver);

        void ocrOutBoundSubmitByImg(Map<String, String> params, MultipartBody.Part file, MyObserver<OutStockUploadResult> myObserver);

        void ocrOutBoundSubmitByCode(String expTrackingNo,String outResult,String outCode,String deviceSerial, MyObserver<Object> myObserver);

        void ocrConfirm(String expTrackingCode, String expCompanyId, String phone, MyObserver<Object> myObserver);

        void expressList(MyObserver<List<CourierCompanyBean>> myObserver);

        void manualSetExpress(String expTrackingCode, String expCompanyId, String phone, MyObserver<Object> myObserver);

        void byOcrGetExpCode(Map<String, String> params, MultipartBody.Part file, MyObserver<Object> myObserver);

        void byExpCodeGetExpCompany(String expTrackingCode, MyObserver<CourierCompanyBean> myObserver);

        void batchList(String expCompanyId, MyObserver<List<PiciInfoBean>> myObserver);

        void createBatch(String expCompanyId, String variety, int num, MyObserver<Object> myObserver);

        void preCreateBatch(String variety, MyObserver<PreCreatePiciResult> myObserver);

        void checkDelivery(String expTrackingCode, String phone, String batchNo, MyObserver<Object> myObserver);

        void byExpIdGetExpBatch(String expTrackingCode, String batchNo, MyObserver<PiciInfoBean> myObserver);

        void preRechargeCheckAccount(CourierCompanyBean currentCourierCompanyBean, MyObserver<PreRechargeCheckAccountBean> myObserver);

        void heapGetPkgNum(String cabinetCode, String pkgTag ,String outTrackingNo, MyObserver<DiduiGetPkgNumResult> myObserver);
        void shelfGetPkgNum(String cabinetCode, String pkgTag ,String outTrackingNo, MyObserver<HuojiaGetPkgNumResult> myObserver);

        void newShelfGetNextPkgnum(int warehouseTag,int size, MyObserver<Integer> myObserver);

        void shelfGetPkgUseNum(String cabinetCode, String pkgTag, MyObserver<HuojiaUsePkgNumResult > myObserver);

        void heapOccupyPackageNum(String cabinetCode, String pkgTag ,String outTrackingNo, MyObserver<DiduiUsePkgNumResult > myObserver);


    }
}
