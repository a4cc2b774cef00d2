/*
 * Presenter for the capture screen. Each method forwards one request to a single CaptureModel
 * built from the same Context, and hands the decoded result to the attached view through a
 * matching success callback. Every public method first returns without sending anything if no view
 * is attached. Most callbacks also override onHandleCode so the view can claim a response by its
 * endpoint path before the base observer's handling runs. Some success callbacks pass back
 * arguments from the original call alongside the data, so the view can tie a result to the shelf,
 * layer, company or express id it asked about.
 */
package cn.drasavia.pro.scanner_phone.presenter;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.base.BasePresenter;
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
import cn.drasavia.pro.scanner_phone.model.CaptureModel;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

public class CapturePresenterIml extends BasePresenter<CaptureContract.View> implements CaptureContract.Presenter {

    /**
     * This one Context is handed to the model and to every MyObserver created here, and it is held
     * for the presenter's whole lifetime.
     */
    private Context mContext;
    /**
     * The field is declared as the contract interface but always holds the CaptureModel made in
     * the constructor, so every request goes through that one instance.
     */
    private CaptureContract.Model model;

    public CapturePresenterIml(Context mContext) {
        this.mContext = mContext;
        this.model = new CaptureModel(mContext);
    }

    /**
     * The shelf code, layer and lock flag go to the model together, and the result reaches the
     * view through getView() rather than mView.
     */
    @Override
    public void checkNewShelfBycode(String shelfCode, int layerCode, int isLockLayer) {
        // With no view attached the request is never sent, so no callback can fire later. Every
        // public method below repeats this guard.
        if (!isViewAttached()) {
            return;
        }

        // The boolean given to MyObserver differs across this class: false here, and left out in
        // methods that pass only the context. Its effect is decided inside MyObserver.
        model.checkNewShelfBycode(shelfCode, layerCode, isLockLayer, new MyObserver<NewShelfInfoBean>(mContext, false) {
            @Override
            protected void onSuccess(NewShelfInfoBean data) {
                getView().onSuccessCheckNewShelfByCode(data);
            }

            // The view sees the raw response first, keyed by this endpoint path. If it returns
            // true the response counts as handled; otherwise the observer's own code handling
            // decides. The same pattern repeats in most methods below.
            @Override
            protected boolean onHandleCode(BaseResponse<NewShelfInfoBean> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/assistant/storage/check_newshelf_bycode")) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }

    /**
     * The params map is passed to the model unchanged. Its keys are built by the caller, not here.
     */
    @Override
    public void newShelfTrinityManualDelivery(Map<String, Object> params) {
        if (!isViewAttached()) {
            return;
        }

        model.newShelfTrinityManualDelivery(params, new MyObserver<Object>(mContext) {
            @Override
            protected void onSuccess(Object data) {
                mView.onSuccessNewShelfTrinityManualDelivery(data);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/assistant/delivery/newshelf/trinity_manual_delivery")) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });

    }


    /**
     * The courier company list is fetched with no arguments and handed to the view whole.
     */
    @Override
    public void getExpressList() {
        if (!isViewAttached()) {
            return;
        }
        model.getExpressList(new MyObserver<List<CourierCompanyBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<CourierCompanyBean> data) {
                mView.onSuccessGetExpressList(data);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<List<CourierCompanyBean>> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/szoo2/express/list")) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }

    /**
     * The shelf code goes straight to the model, and the layer data comes back through
     * onSuccessShelfLayer.
     */
    @Override
    public void getShelfLayerInfo(String code) {
        if (!isViewAttached()) {
            return;
        }
        model.getShelfLayerInfo(code, new MyObserver<HuojiaBean>(mContext) {
            @Override
            protected void onSuccess(HuojiaBean data) {
                mView.onSuccessShelfLayer(data);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<HuojiaBean> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/scab/shelf/layer")) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }

    /**
     * This call is paired with getCabinetSingalInfo below: both take a code and yield a
     * CabinetInfoBean, but they reach separate endpoint paths and separate view callbacks.
     */
    @Override
    public void getCabinetInfo(String code) {
        if (!isViewAttached()) {
            return;
        }
        model.getCabinetInfo(code, new MyObserver<CabinetInfoBean>(mContext) {
            @Override
            protected void onSuccess(CabinetInfoBean data) {
                mView.onSuccessGetCabinetInfo(data);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<CabinetInfoBean> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/szoo2/cabinet/slave/list")) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }

    @Override
    public void getCabinetSingalInfo(String code) {
        if (!isViewAttached()) {
            return;
        }
        model.getCabinetSingalInfo(code, new MyObserver<CabinetInfoBean>(mContext) {
            @Override
            protected void onSuccess(CabinetInfoBean data) {
                mView.onSuccessGetCabinetSingalInfo(data);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<CabinetInfoBean> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/szoo2/cabinet/cell/list")) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }

    /**
     * All cell codes travel as one String. Any splitting or joining format is set by the caller.
     */
    @Override
    public void batchReleaseCell(String cabinetCode, String cellCodes) {
        if (!isViewAttached()) {
            return;
        }
        model.batchReleaseCell(cabinetCode, cellCodes, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object data) {
                mView.onSuccesBatchReleaseCell(data);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/assistant/cell/cab_trinity/batch_release")) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }

    /**
     * The search code goes to the model, and the view gets a list of pickup matches.
     */
    @Override
    public void getPickupSearchInfo(String code) {
        if (!isViewAttached()) {
            return;
        }
        model.getPickupSearchInfo(code, new MyObserver<List<ExpressPickSelectBean>>(mContext) {
            @Override
            protected void onSuccess(List<ExpressPickSelectBean> data) {
                mView.onSuccesGetPickupSearchInfo(data);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<List<ExpressPickSelectBean>> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/szoo2/pickup/search")) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }

    /**
     * This uses the same result type as the pickup search but has its own endpoint path and view
     * callback.
     */
    @Override
    public void withdrawFind(String expCode) {
        if (!isViewAttached()) {
            return;
        }
        model.withdrawFind(expCode, new MyObserver<List<ExpressPickSelectBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<ExpressPickSelectBean> data) {
                mView.onSuccesWithdrawFind(data);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<List<ExpressPickSelectBean>> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/szoo2/withdraw/find")) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }

    /**
     * isBatch is passed as a String, not a boolean, so the caller must supply whatever text the
     * model expects.
     */
    @Override
    public void problemFind(String expCode, String source, String isBatch) {
        if (!isViewAttached()) {
            return;
        }
        model.problemFind(expCode, source, isBatch, new MyObserver<List<TroubleAllBean>>(mContext) {
            @Override
            protected void onSuccess(List<TroubleAllBean> data) {
                mView.onSuccesProblemFind(data);
            }
            @Override
            protected boolean onHandleCode(BaseResponse<List<TroubleAllBean>> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/szoo2/problem/find")) {
                    return true;
                }return super.onHandleCode(response);
            }
        });
    }

    /**
     * The query params go to the model unchanged, and the view receives one OrderQueryListBean.
     */
    @Override
    public void expressQueryNew(Map<String, Object> params) {
        if (!isViewAttached()) {
            return;
        }
        model.expressQueryNew(params, new MyObserver<OrderQueryListBean>(mContext, false) {
            @Override
            protected void onSuccess(OrderQueryListBean data) {
                mView.onSuccesExpressQueryNew(data);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<OrderQueryListBean> response) {
                if (mView.onHandleCodeByUrl(response,"cabzoo/assistant/order/order_query")) {
                    return true;
                }return super.onHandleCode(response);
            }
        });
    }

    /**
     * The code is sent as-is, and the view gets a list of ConnectionInfoBean.
     */
    @Override
    public void getTranshipDetail(String code) {
        if (!isViewAttached()) {
            return;
        }
        model.getTranshipDetail(code, new MyObserver<List<ConnectionInfoBean>>(mContext) {
            @Override
            protected void onSuccess(List<ConnectionInfoBean> data) {
                mView.onSuccesGetTranshipDetail(data);
            }
            @Override
            protected boolean onHandleCode(BaseResponse<List<ConnectionInfoBean>> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/szoo2/tranship/detail")) {
                    return true;
                }return super.onHandleCode(response);
            }
        });
    }

    @Override
    public void newShelfCheckOrderExist(String expCode, String expressId) {
        if (!isViewAttached()) {
            return;
        }
        model.newShelfCheckOrderExist(expCode, expressId, new MyObserver<Boolean>(mContext, false) {
            @Override
            protected void onSuccess(Boolean data) {
                // expressId is captured from the method argument and handed back with the Boolean
                // result, so the view knows which company the existence check was for.
                mView.onSuccessNewShelfCheckOrderExist(data, expressId);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Boolean> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/assistant/delivery/newshelf/check_order_exist")) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }

    /**
     * The express id is sent alone, and the batch info comes back as one PiciInfoBean.
     */
    @Override
    public void byExpIdGetExpBatch(String expId) {
        if (!isViewAttached()) {
            return;
        }
        model.byExpIdGetExpBatch(expId, new MyObserver<PiciInfoBean>(mContext, false) {
            @Override
            protected void onSuccess(PiciInfoBean data) {
                mView.onSuccessByExpIdGetExpBatch(data);
            }
            @Override
            protected boolean onHandleCode(BaseResponse<PiciInfoBean> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/assistant/delivery/auto_batch/get_batch")) {
                    return true;
                }return super.onHandleCode(response);
            }
        });
    }

    @Override
    public void newShelfMoveWhrehouse(String orderId, String shelfCode, String layer, String shelfId) {
        if (!isViewAttached()) {
            return;
        }
        model.newShelfMoveWhrehouse(orderId, shelfCode, layer, shelfId, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object data) {
                // Only layer and shelfId are echoed back to the view with the result. orderId and
                // shelfCode are sent but not returned.
                mView.onSuccessNewShelfMoveWhrehouse(data, layer, shelfId);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/assistant/order/transfer")) {
                    return true;
                }return super.onHandleCode(response);
            }
        });
    }

    /**
     * The phone numbers to check travel as one String, along with an int source.
     */
    @Override
    public void checkHistoryPhone(int source, String uncheckPhoneList) {
        if (!isViewAttached()) {
            return;
        }
        model.checkHistoryPhone(source, uncheckPhoneList, new MyObserver<List<CheckHistoryPhoneBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<CheckHistoryPhoneBean> data) {
                mView.onSuccessCheckHistoryPhone(data);
            }
            @Override
            protected boolean onHandleCode(BaseResponse<List<CheckHistoryPhoneBean>> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/assistant/delivery/newshelf/check_history_phone")) {
                    return true;
                }return super.onHandleCode(response);
            }
        });
    }

    /**
     * This is the counterpart of the isLockLayer flag in checkNewShelfBycode: it takes a shelf id
     * and layer number and reports success to the view.
     */
    @Override
    public void unlockNewShelfLayer(String shelfId, int layer) {
        if (!isViewAttached()) {
            return;
        }
        model.unlockNewShelfLayer(shelfId, layer, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object data) {
                mView.onSuccessUnlockNewShelfLayer(data);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (mView.onHandleCodeByUrl(response, "cabzoo/assistant/storage/unlock_newshelf_layer")) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }

    @Override
    public void ocrTranshipManual(Map<String, Object> params) {
        if (!isViewAttached()) {
            return;
        }
        // No onHandleCode override here, so the view gets no chance to claim error codes. Only
        // MyObserver's default handling runs, and the view hears about successes only.
        model.ocrTranshipManual(params, new MyObserver<OcrTranshipManualBean>(mContext) {
            @Override
            protected void onSuccess(OcrTranshipManualBean data) {
                mView.onSuccessOcrTranshipManual(data);
            }
        });
    }

    @Override
    public void preRechargeCheckAccount(CourierCompanyBean companyBean) {
        if (!isViewAttached()) {
            return;
        }
        // As with the OCR call, there is no onHandleCode override, so non-success codes never
        // reach the view.
        model.preRechargeCheckAccount(companyBean,new MyObserver<PreRechargeCheckAccountBean>(mContext, false) {
            @Override
            protected void onSuccess(PreRechargeCheckAccountBean data) {
                // companyBean comes from the method argument, so the view gets back the same
                // company object it asked about, next to the account check result.
                mView.onSuccessPreRechargeCheckAccount(data,companyBean);
            }

        });
    }




}
