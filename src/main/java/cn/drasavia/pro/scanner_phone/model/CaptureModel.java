/*
 * Implements CaptureContract.Model as a set of one-shot network calls: shelf and layer lookups,
 * cabinet and cell queries and releases, pickup, withdrawal and problem searches, transfer and
 * delivery submissions, phone history checks and a pre-recharge account check. Every method runs
 * the same chain: get the API service from RetrofitUtils.getApiUrl(), call one endpoint, apply
 * CommonSchedulers.io2Main with the stored context, then subscribe the caller's MyObserver.
 * Nothing is returned or cached, so results and failures reach the caller only through that
 * observer. The context is the only state the methods share.
 */
package cn.drasavia.pro.scanner_phone.model;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.contract.CaptureContract;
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
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;

import java.util.List;
import java.util.Map;

public class CaptureModel implements CaptureContract.Model {
    /**
     * Set once in the constructor and passed to every io2Main call. The model keeps this reference
     * for its whole lifetime, so any context passed in stays reachable for as long as the model
     * is.
     */
    private Context mContext;

    public CaptureModel(Context context) {
        mContext = context;
    }

    @Override
    public void checkNewShelfBycode(String code, int orderId, int flag, MyObserver<NewShelfInfoBean> mObserver) {
        // Each call builds a new request chain, and subscribe is the last step. No Disposable is
        // kept here, so stopping an in-flight request is left to the observer. orderId and flag go
        // to the endpoint unchanged.
        RetrofitUtils.getApiUrl()
                .checkNewshelfBycode(code, orderId, flag)
                .compose(CommonSchedulers.<NewShelfInfoBean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void newShelfTrinityManualDelivery(Map<String, Object> params, MyObserver<Object> mObserver) {
        // The map goes to the endpoint exactly as given, and this method neither adds nor checks
        // keys. The caller must fill every field the endpoint needs.
        RetrofitUtils.getApiUrl()
                .newShelfTrinityManualDelivery(params)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void getExpressList(MyObserver<List<CourierCompanyBean>> mObserver) {
        // Takes no input and caches nothing, so each call fetches the courier company list again.
        RetrofitUtils.getApiUrl()
                .expressList()
                .compose(CommonSchedulers.<List<CourierCompanyBean>>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void getShelfLayerInfo(String shelfCode, MyObserver<HuojiaBean> mObserver) {
        // shelfCode is not checked here, so a null or empty code still reaches the endpoint.
        RetrofitUtils.getApiUrl()
                .shelfLayer(shelfCode)
                .compose(CommonSchedulers.<HuojiaBean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void getCabinetInfo(String cabinetCode, MyObserver<CabinetInfoBean> mObserver) {
        // Uses the same CabinetInfoBean result type as getCabinetSingalInfo below. This method is
        // keyed by a cabinet code and that one by a single cell code, so the same observer type
        // can serve both.
        RetrofitUtils.getApiUrl()
                .slave_list(cabinetCode)
                .compose(CommonSchedulers.<CabinetInfoBean>io2Main(mContext))
                .subscribe(mObserver);

    }

    @Override
    public void getCabinetSingalInfo(String cellCode, MyObserver<CabinetInfoBean> mObserver) {
        RetrofitUtils.getApiUrl()
                .cell_list(cellCode)
                .compose(CommonSchedulers.<CabinetInfoBean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void batchReleaseCell(String cabinetCode, String cellCodes, MyObserver<Object> mObserver) {
        // All cells go in one String. When several cells are released together, the caller must
        // join them beforehand in the format the endpoint accepts.
        RetrofitUtils.getApiUrl()
                .batch_releaseCell(cabinetCode, cellCodes)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void getPickupSearchInfo(String code, MyObserver<List<ExpressPickSelectBean>> mObserver) {
        RetrofitUtils.getApiUrl()
                .pickupSearch(code)
                .compose(CommonSchedulers.<List<ExpressPickSelectBean>>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void withdrawFind(String term, MyObserver<List<ExpressPickSelectBean>> mObserver) {
        // Shares its result type with getPickupSearchInfo above, so one list handler can take
        // either search.
        RetrofitUtils.getApiUrl()
                .withdrawFind(term)
                .compose(CommonSchedulers.<List<ExpressPickSelectBean>>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void problemFind(String term, String type, String isBatch, MyObserver<List<TroubleAllBean>> mObserver) {
        // type and isBatch are sent as strings, not typed flags, so callers must pass the exact
        // text values the endpoint accepts.
        RetrofitUtils.getApiUrl()
                .problem_find(term, type, isBatch)
                .compose(CommonSchedulers.<List<TroubleAllBean>>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void expressQueryNew(Map<String, Object> params, MyObserver<OrderQueryListBean> mObserver) {
        RetrofitUtils.getApiUrl()
                .expressQueryNew(params)
                .compose(CommonSchedulers.<OrderQueryListBean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void getTranshipDetail(String term, MyObserver<List<ConnectionInfoBean>> mObserver) {
        RetrofitUtils.getApiUrl()
                .tranship_detail(term)
                .compose(CommonSchedulers.<List<ConnectionInfoBean>>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void newShelfCheckOrderExist(String expCode, String batchId, MyObserver<Boolean> mObserver) {
        // The observer receives a single Boolean instead of a bean, so a caller can branch on it
        // directly.
        RetrofitUtils.getApiUrl()
                .newShelfCheckOrderExist(expCode, batchId)
                .compose(CommonSchedulers.<Boolean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void byExpIdGetExpBatch(String expId, MyObserver<PiciInfoBean> mObserver) {
        RetrofitUtils.getApiUrl()
                .autoGetBatch(expId)
                .compose(CommonSchedulers.<PiciInfoBean>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void newShelfMoveWhrehouse(String orderId, String shelfCode, String layer, String shelfId, MyObserver<Object> mObserver) {
        // orderId, shelfCode and layer are all forwarded as strings. The layer number is not
        // parsed or range-checked before sending.
        RetrofitUtils.getApiUrl()
                .newShelfMoveWhrehouse(orderId, shelfCode, layer)
                .compose(CommonSchedulers.<Object>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void checkHistoryPhone(int source, String phones, MyObserver<List<CheckHistoryPhoneBean>> mObserver) {
        RetrofitUtils.getApiUrl()
                .checkHistoryPhone(source, phones)
                .compose(CommonSchedulers.<List<CheckHistoryPhoneBean>>io2Main(mContext))
                .subscribe(mObserver);
    }

    @Override
    public void unlockNewShelfLayer(String rackSecondCode, int layer, MyObserver<Object> mObserver) {
        // Unlike the move call above, layer is an int here, so callers holding a string layer must
        // convert it first.
        RetrofitUtils.getApiUrl()
                .unlockNewShelfLayer(rackSecondCode, layer)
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
    public void preRechargeCheckAccount(CourierCompanyBean courierCompanyBean, MyObserver<PreRechargeCheckAccountBean> mObserver) {
        // courierCompanyBean must not be null. Its id field is read while the request is built, so
        // a null bean throws a NullPointerException on the calling thread and the observer is
        // never called.
        RetrofitUtils.getApiUrl()
                .preRechargeCheckAccount(courierCompanyBean.id)
                .compose(CommonSchedulers.<PreRechargeCheckAccountBean>io2Main(mContext))
                .subscribe(mObserver);
    }
}
