/*
 * Declares the contract for the local OCR flow. It covers cabinet cell release and reset, looking
 * up a courier by waybill, batch lookup, manual entry, OCR submissions that carry a picture as a
 * multipart part, package numbers for heap storage, delivery checks and history phone search.
 * Model calls report through MyObserver. The View has its own success callback for each action,
 * plus the shared onHandleCode and onFaileCode, both keyed by an Object tag. Some View callbacks
 * take more values than the Model payload, so the Presenter must keep those extra values from the
 * request side until the response arrives.
 */
package cn.drasavia.pro.scanner_phone.contract;

import cn.drasavia.pro.scanner_phone.base.BaseView;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.DiduiUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface LocalOcrContract {
    interface Model {

        /**
         * Takes the same cabinet and package numbers as cabinetBatchReset, and both yield Object.
         * The View tells the two outcomes apart only through their separate callbacks.
         */
        void cabinetBatchReleaseCell(String cabNo, String packageNo, MyObserver<Object> observer);
        void cabinetBatchReset(String cabNo, String packageNo, MyObserver<Object> observer);
        /**
         * 通过单号获取快递公司
         * @param expressCode
         * @param observer
         */
        void byExpCodeGetExpCompany(String expressCode,MyObserver<CourierCompanyBean> observer);
        /**
         * 通过抓取到的批次号获取快递
         */
        void byExpIdGetExpBatch(String cabNo,String phone, MyObserver<PiciInfoBean> observer);
        /**
         * 确认输入
         */
        void manualSetExpress(String expNo, String cabNo, String packageNo, MyObserver<Object> observer);
        /**
         * 本地ocr合柜提交
         * @param params 表单参数（不包括文件）
         * @param picImgPart 图片文件
         * @param observer
         */
        void cabintBatchMergeLocalOcrSubmit(Map<String,String> params, MultipartBody.Part picImgPart, MyObserver<Object> observer);
        /**
         * 本地ocr堆叠提交
         * @param params 表单参数（不包括文件）
         * @param picImgPart 图片文件
         * @param observer
         */
        void heapBatchMergeLocalOcrSubmit(Map<String,String> params, MultipartBody.Part picImgPart, MyObserver<Object> observer);

        /**
         * The View's success callback receives both the check result and this companyBean.
         */
        void preRechargeCheckAccount(CourierCompanyBean companyBean, MyObserver<PreRechargeCheckAccountBean> observer);

        /**
         * Shares its three string parameters with heapOccupyPackageNum, but the payload differs:
         * this call yields a DiduiGetPkgNumResult, while the other yields a DiduiUsePkgNumResult.
         */
        void heapGetPkgNum(String cusMobile,String boxType,String cabCode, MyObserver<DiduiGetPkgNumResult> observer);

        void heapOccupyPackageNum(String cusMobile,String boxType,String cabCode, MyObserver<DiduiUsePkgNumResult> observer);

        /**
         * The parameter is spelled CusMobile with a capital C. The payload is an untyped Object
         * that reaches onSuccessCheckDelivery.
         */
        void checkDelivery(String packageNo,String boxId,String CusMobile, MyObserver<Object> observer);

        /**
         * queryType is an int that chooses how keyWords is searched; this interface does not
         * define the valid values.
         */
        void checkHistoryPhone(int queryType,String keyWords, MyObserver<List<CheckHistoryPhoneBean>> observer);
    }


    interface Presenter {

        void cabinetBatchReleaseCell(String cabNo, String packageNo);

        void cabinetBatchReset(String cabNo, String packageNo);
        /**
         * 通过抓取到的批次号获取快递
         */
        void byExpIdGetExpBatch(String cabNo,String phone);
        /**
         * 通过单号获取快递公司
         * @param expressCode
         */
        void byExpCodeGetExpCompany(String expressCode);

        /**
         * 确认输入
         */
        void manualSetExpress(String expNo, String cabNo, String packageNo);
        /**
         * 本地ocr合柜提交
         * @param params 表单参数（不包括文件）
         * @param picImgPart 图片文件
         */
        void cabintBatchMergeLocalOcrSubmit(Map<String,String> params, MultipartBody.Part picImgPart);
        /**
         * 本地ocr堆叠提交
         * @param params 表单参数（不包括文件）
         * @param picImgPart 图片文件
         */
        void heapBatchMergeLocalOcrSubmit(Map<String,String> params, MultipartBody.Part picImgPart);

        /**
         * Has a single parameter; the Model version adds only the observer.
         */
        void preRechargeCheckAccount(CourierCompanyBean companyBean);

        /**
         * The third argument is named expressCode here, while the Model's matching slot is
         * cabCode; the Presenter decides what it passes there.
         */
        void heapGetPkgNum(String cusMobile,String boxType,String expressCode);

        void heapOccupyPackageNum(String cusMobile,String boxType,String expressCode);

        void checkDelivery(String packageNo,String boxId,String CusMobile);

        void checkHistoryPhone(int queryType,String keyWords);
    }

    interface View extends BaseView {
        /**
         * Returns a boolean to the code reporter; the meaning is left to the implementing View.
         */
        boolean onHandleCode(Object tag,String code);
        void onFaileCode(Object tag, String errMsg);
        void onSuccessCabinetBatchReleaseCell(Object object);

        void onSuccessCabinetBatchReset(Object object);
        /**
         * Receives a phone even though byExpCodeGetExpCompany takes only an express code, so the
         * phone must come from state held outside that call.
         */
        void onSuccessByExpCodeGetExpCompany(CourierCompanyBean bean, String phone);
        /**
         * Receives three codes along with the result, so the View can act on the entered values
         * without storing them before the request.
         */
        void onSuccessManualSetExpress(Object bean, String expCode, String cabCode, String codeType);
        void onSuccessCabintBatchMergeLocalOcrSubmit(Object bean);
        void onSuccessHeapBatchMergeLocalOcrSubmit(Object bean);
        void onSuccessByExpIdGetExpBatch(PiciInfoBean result);
        void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean bean, CourierCompanyBean companyBean);
        void onSuccessHeapGetPkgNum(DiduiGetPkgNumResult bean);
        void onSuccessHeapOccupyPackageNum(DiduiUsePkgNumResult bean);

        void onSuccessCheckDelivery(Object object);

        void onSuccessCheckHistoryPhone(List<CheckHistoryPhoneBean> checkHistoryPhoneBeans);
    }
}
