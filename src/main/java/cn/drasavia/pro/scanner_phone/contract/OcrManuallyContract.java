/*
 * Declares the contract for manual entry after OCR. It covers single and batch waybill submission,
 * cabinet cell release, courier list and batch lookup, pre-recharge account checks, delivery
 * checks, history phone search, and occupying and unlocking heap package numbers. The Presenter's
 * ocrTranshipManual takes a needPreCheck flag that the Model call does not have, and
 * onSuccessOcrTranshipManual adds an isRepeat flag that the Model payload does not carry. Both
 * flags are therefore handled between Presenter and View. The View declares two onHandleCode
 * overloads: one takes only a tag, and the other takes a tag and a code and returns a boolean.
 */
package cn.drasavia.pro.scanner_phone.contract;

import androidx.annotation.Nullable;

import cn.drasavia.pro.scanner_phone.base.BaseView;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.OcrTranshipManualBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

public interface OcrManuallyContract {
    interface Model {
        /**
         * 获取快递子单号信息
         */
        void ocrDeliveryTranshipManual(Map<String, Object> params, MyObserver<Object> observer);
        /**
         * 获取平台快递公司列表
         * @param observer
         */
        void getExpressList(MyObserver<List<CourierCompanyBean>> observer);
        /**
         * 通过抓取到的批次号获取快递
         */
        void byExpIdGetExpBatch(String expId, MyObserver<PiciInfoBean> observer);

        /**
         * Several ids travel as one String in expIdList, so the caller and the implementation must
         * agree on how they are joined.
         */
        void ocrBatchReleaseCell(String cabCode,String expIdList, MyObserver<Object> observer);
        /**
         * ocr合柜批量运单提交操作
         * @param params 请求参数
         * @param observer 请求结果回调
         */
        void ocrCabBatchTranshipManual(Map<String, Object> params, MyObserver<Object> observer);

        /**
         * Unlike ocrDeliveryTranshipManual and ocrCabBatchTranshipManual, which yield Object, this
         * call yields a typed OcrTranshipManualBean.
         */
        void ocrTranshipManual(Map<String, Object> params, MyObserver<OcrTranshipManualBean> observer);

        void preRechargeCheckAccount(CourierCompanyBean companyBean, MyObserver<PreRechargeCheckAccountBean> observer);

        /**新货被三合一人工提交*/
        void newShelfTrinityManualDelivery(Map<String,Object> params,MyObserver<Object> observer);

        /**
         * CusMobile is used as spelled; the payload is an untyped Object.
         */
        void checkDelivery(String packageNo,String boxId,String CusMobile, MyObserver<Object> observer);

        void checkHistoryPhone(int queryType,String keyWords, MyObserver<List<CheckHistoryPhoneBean>> observer);

        /**
         * Takes a box type, which heapUnLockPkgNum does not, so unlocking is keyed only by phone
         * and cabinet code.
         */
        void heapOccupyPackageNum(String cusMobile,String boxType,String cabCode, MyObserver<DiduiUsePkgNumResult> observer);

        void heapUnLockPkgNum(String cusMobile, String cabCode, MyObserver<Object> observer);
    }

    interface Presenter {
        void ocrDeliveryTranshipManual(Map<String, Object> params);

        void getExpressList();
        /**
         * 通过抓取到的批次号获取快递
         */
        void byExpIdGetExpBatch(String expId);

        void ocrBatchReleaseCell(String cabCode,String expIdList);
        /**
         * ocr合柜批量运单提交操作
         * @param params 请求参数
         */
        void ocrCabBatchTranshipManual(Map<String, Object> params);

        /**
         * needPreCheck has no counterpart on the Model, so this flag shapes only the Presenter's
         * own steps before or after the request.
         */
        void ocrTranshipManual(Map<String, Object> params, boolean needPreCheck);

        void preRechargeCheckAccount(CourierCompanyBean companyBean);

        /**新货被三合一人工提交*/
        void newShelfTrinityManualDelivery(Map<String,Object> params);

        void checkDelivery(String packageNo,String boxId,String CusMobile);

        void checkHistoryPhone(int queryType,String keyWords);

        void heapOccupyPackageNum(String cusMobile,String boxType,String cabCode);

        void heapUnLockPkgNum(String cusMobile, String cabCode);
    }

    interface View extends BaseView {
        /**
         * Nullable and untyped, so the View must handle null and check the runtime type.
         */
        void onSuccess(@Nullable Object bean);
        void onCompanySuccess(List<CourierCompanyBean> bean);

        /**
         * An overload that takes only the tag and returns nothing; the two-argument form below
         * also takes a code and returns a boolean.
         */
        void onHandleCode(Object tag);

        /**
         * Failure of ocrTranshipManual is reported with only a String tag, without a message.
         */
        void onFailureOcrTranshipManual(String tag);

        void onSuccessByExpIdGetExpBatch(PiciInfoBean result);

        /**
         * Takes no argument, so the Object that ocrBatchReleaseCell yields does not reach the
         * View.
         */
        void onSuccessReleaseCell();

        void onSuccessOcrTranshipManual(OcrTranshipManualBean result, boolean isRepeat);

        void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean bean, CourierCompanyBean companyBean);

        void onSuccessHeapOccupyPackageNum(DiduiUsePkgNumResult bean);
        void onSuccessHeapUnLockPkgNum(Object bean);

        void onSuccessCheckDelivery(Object object);

        void onSuccessCheckHistoryPhone(List<CheckHistoryPhoneBean> checkHistoryPhoneBeans);

        boolean onHandleCode(Object tag,String code);
    }
}
