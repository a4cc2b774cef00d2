/*
 * Declares the capture screen's contract as three nested interfaces. Model methods take their
 * inputs plus a MyObserver typed to the expected payload. Presenter methods mostly take the same
 * inputs without the observer. View methods receive the outcomes. Every method returns void, so
 * results arrive only through callbacks. Most Model calls have a View success callback whose
 * parameter matches the observer's type: for example, getCabinetInfo yields a CabinetInfoBean and
 * onSuccessGetCabinetInfo receives one. The View has no failure callback for each request.
 * Instead, onHandleCodeByUrl and onFailByUrl take an Object tag, which is what lets a single
 * handler tell requests apart.
 */
package cn.drasavia.pro.scanner_phone.contract;

import cn.drasavia.pro.scanner_phone.base.BaseView;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.ConnectionInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.ExpressPickSelectBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.NewShelfInfoBean;
import cn.drasavia.pro.scanner_phone.entity.OcrTranshipManualBean;
import cn.drasavia.pro.scanner_phone.entity.OrderQueryListBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.entity.TroubleAllBean;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

public interface CaptureContract {
    /**
     * The observer's type parameter fixes what each request yields, from a plain Object for
     * fire-and-act calls to lists or beans for queries.
     */
    interface Model {
        void getTranshipDetail(String expCode, MyObserver<List<ConnectionInfoBean>> observer);
        /**
         * The time window is passed as two plain strings next to the cabinet code, so the caller
         * and the implementation must agree on the date format; this interface does not enforce
         * one.
         */
        void problemFind(String start_time, String end_time, String cab_code, MyObserver<List<TroubleAllBean>> observer);
        void withdrawFind(String cab_code, MyObserver<List<ExpressPickSelectBean>> observer);
        void getPickupSearchInfo(String search_condition, MyObserver<List<ExpressPickSelectBean>> observer);
        /**
         * 前置入柜
         * @param companyBean
         * @param observer
         */
        void preRechargeCheckAccount(CourierCompanyBean companyBean, MyObserver<PreRechargeCheckAccountBean> observer);

        void getCabinetInfo(String cabCode,MyObserver<CabinetInfoBean> observer);

        /**
         * Has the same signature and payload type as getCabinetInfo, but its result goes to the
         * View through the separate onSuccessGetCabinetSingalInfo.
         */
        void getCabinetSingalInfo(String cabCode,MyObserver<CabinetInfoBean> observer);
        /**
         * 智能柜批量释放
         * @param cabCode
         * @param expIdList
         * @param observer
         */
        void batchReleaseCell(String cabCode, String expIdList,MyObserver<Object> observer);
        /**
         * 获取平台快递公司列表
         * @param observer
         */
        void getExpressList(MyObserver<List<CourierCompanyBean>> observer);
        /**
         * 通过抓取到的批次号获取快递
         */
        void byExpIdGetExpBatch(String batchId, MyObserver<PiciInfoBean> observer);
        /**
         * 货架-批量获取快递
         * @param observer
         */
        void getShelfLayerInfo(String shelfLayerNo,MyObserver<HuojiaBean> observer);

        /**
         * 检测新货架格口
         * @param mobilePhone
         * @param cellBarcode
         * @param observer
         */
        void checkNewShelfBycode(String mobilePhone, int type,int cellBarcode, MyObserver<NewShelfInfoBean> observer);

        /**
         * The layer is named by a String and indexed by an int, and the payload is an untyped
         * Object.
         */
        void unlockNewShelfLayer(String layerNum,int layerIndex,MyObserver<Object> observer);
        /**
         * 检测历史账号
         * @param queryType
         * @param keyWords
         * @param observer
         */
        void checkHistoryPhone(int queryType,String keyWords, MyObserver<List<CheckHistoryPhoneBean>> observer);

        /**
         * The parameter map's keys are not fixed by the type, so a caller and the implementation
         * must use the same key names and value types.
         */
        void expressQueryNew(Map<String,Object> paths,MyObserver<OrderQueryListBean> observer);

        void newShelfTrinityManualDelivery(Map<String,Object> params,MyObserver<Object> observer);

        void ocrTranshipManual(Map<String, Object> params, MyObserver<OcrTranshipManualBean> observer);

        /**
         * The Model takes customer fields, while the Presenter version takes fromCode, toCode and
         * remark.
         */
        void newShelfMoveWhrehouse(String orderNo, String cusId, String cusName, String cusPhone, MyObserver<Object> observer);

        /**
         * The Model yields a boxed Boolean, but onSuccessNewShelfCheckOrderExist takes a primitive
         * boolean and a reason string, so the result has to be unboxed and paired with a reason
         * before it reaches the View.
         */
        void newShelfCheckOrderExist(String orderNo, String cusId, MyObserver<Boolean> observer);
    }

    interface Presenter {
        void getTranshipDetail(String expCode);
        void problemFind(String start_time, String end_time, String cab_code);
        void withdrawFind(String cab_code);

        void getPickupSearchInfo(String search_condition);

        /**
         * 前置入柜
         * @param companyBean
         */
        void preRechargeCheckAccount(CourierCompanyBean companyBean);
        /**获取格口信息*/
        void getCabinetInfo(String cabCode);

        void getCabinetSingalInfo(String cabCode);

        /**智能柜批量释放*/
        void batchReleaseCell(String cabCode, String expIdList);

        void getExpressList();

        void byExpIdGetExpBatch(String batchId);

        void getShelfLayerInfo(String shelfLayerNo);

        /**
         * cellBarcode is an int, so a barcode longer than 10 digits, or above 2147483647, or one
         * with leading zeros cannot be passed through unchanged.
         */
        void checkNewShelfBycode(String mobilePhone, int type,int cellBarcode);

        void unlockNewShelfLayer(String layerNum,int layerIndex);

        void checkHistoryPhone(int queryType,String keyWords);

        void expressQueryNew(Map<String,Object> paths);

        void newShelfTrinityManualDelivery(Map<String,Object> params);

        void ocrTranshipManual(Map<String, Object> params);

        /**
         * The View callback echoes fromCode and toCode back, so the Presenter has to keep these
         * two arguments until the result arrives.
         */
        void newShelfMoveWhrehouse(String orderNo, String fromCode, String toCode, String remark);

        void newShelfCheckOrderExist(String orderNo, String shelfCode);

    }

    /**
     * Most success callbacks correspond to a Presenter request; onHandleCodeByUrl and onFailByUrl
     * are shared by all of them.
     */
    interface View extends BaseView {
        void onSuccesGetTranshipDetail(List<ConnectionInfoBean> beanList);
        void onSuccesProblemFind(List<TroubleAllBean> beanList);
        void onSuccesWithdrawFind(List<ExpressPickSelectBean> beanList);
        void onSuccesGetPickupSearchInfo(List<ExpressPickSelectBean> beanList);
        /**
         * Receives the server result together with the CourierCompanyBean the check was made for,
         * so the View can act on that company without storing it.
         */
        void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean bean,CourierCompanyBean companyBean);
        /**
         * Returns a boolean to whoever reports the code; the meaning of true or false is left to
         * the implementing View.
         */
        boolean onHandleCodeByUrl(Object tag,String code);
        void onFailByUrl(Object tag, String errMsg);
        void onSuccessGetCabinetInfo(CabinetInfoBean bean);

        void onSuccessGetCabinetSingalInfo(CabinetInfoBean bean);

        /**智能柜批量释放*/
        void onSuccesBatchReleaseCell(Object bean);

        void onSuccessGetExpressList(List<CourierCompanyBean> list);

        void onSuccessByExpIdGetExpBatch(PiciInfoBean piciInfoBean);

        void onSuccessShelfLayer(HuojiaBean huojiaBean);

        void onSuccessCheckNewShelfByCode(NewShelfInfoBean infoBean);

        void onSuccessUnlockNewShelfLayer(Object o);

        void onSuccessCheckHistoryPhone(List<CheckHistoryPhoneBean> checkHistoryPhoneBeans);

        void onSuccesExpressQueryNew(OrderQueryListBean bean);

        void onSuccessNewShelfTrinityManualDelivery(Object o);

        void onSuccessOcrTranshipManual(OcrTranshipManualBean bean);

        void onSuccessNewShelfMoveWhrehouse(Object o, String fromCode, String toCode);

        void onSuccessNewShelfCheckOrderExist(boolean isExit, String reason);
    }
}
