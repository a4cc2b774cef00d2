/*
 * Connects a manual OCR entry view to OcrManuallyModel: each method forwards its inputs to the
 * model with an anonymous MyObserver whose callbacks send the outcome to the view. Most callbacks
 * check isViewAttached when the reply arrives, and some methods also check before sending. The
 * transship submissions and package-number occupation answer every response code themselves and
 * never fall back to the base observer. Other calls defer to it when the view declines.
 * getResultIds is a standalone helper that joins opened-cell codes into one comma-separated
 * string.
 */
package cn.drasavia.pro.scanner_phone.presenter;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.base.BasePresenter;
import cn.drasavia.pro.scanner_phone.contract.OcrManuallyContract;
import cn.drasavia.pro.scanner_phone.entity.CabOpenCellResult;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.OcrTranshipManualBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.model.OcrManuallyModel;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

public class OcrManuallyPresenter extends BasePresenter<OcrManuallyContract.View> implements OcrManuallyContract.Presenter {

    /**
     * Created in the constructor from the same context that every observer receives, and shared by
     * all request methods.
     */
    private OcrManuallyModel mModel = null;
    private Context mContext = null;

    public OcrManuallyPresenter(Context context) {
        mContext = context;
        mModel = new OcrManuallyModel(mContext);
    }

    @Override
    public void getExpressList() {
        // The request is sent without an attachment check; the check happens in the callback,
        // which also drops a null or empty list so that onCompanySuccess only receives at least
        // one company.
        mModel.getExpressList(new MyObserver<List<CourierCompanyBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<CourierCompanyBean> data) {
                if (!isViewAttached() || data == null || 0 == data.size()) return;
                mView.onCompanySuccess(data);
            }
        });
    }

    @Override
    public void byExpIdGetExpBatch(String expId) {
        mModel.byExpIdGetExpBatch(expId,new MyObserver<PiciInfoBean>(mContext, false) {
            @Override
            protected void onSuccess(PiciInfoBean bean) {
                // A reply that arrives after the view has detached is dropped silently.
                if (!isViewAttached()) return;
                mView.onSuccessByExpIdGetExpBatch(bean);
            }
        });
    }

    @Override
    public void preRechargeCheckAccount(CourierCompanyBean companyBean) {
        mModel.preRechargeCheckAccount(companyBean, new MyObserver<PreRechargeCheckAccountBean>(mContext, false) {
            @Override
            protected void onSuccess(PreRechargeCheckAccountBean result) {
                if (!isViewAttached()) return;
                mView.onSuccessPreRechargeCheckAccount(result, companyBean);
            }
        });
    }

    @Override
    public void ocrDeliveryTranshipManual(Map<String, Object> params) {
        // This observer is built with true, unlike the lookups in this class that pass false.
        mModel.ocrDeliveryTranshipManual(params, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) return;
                mView.onSuccess(result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                // A null response or a detached view counts as handled, so neither the view nor
                // the base handler sees it.
                if (null == response || !isViewAttached()) return true;
                if (mView.onHandleCode(response, "cabzoo/assistant/delivery/trinity_manual")) return true;
                // True is returned whether or not the view claimed the code, so MyObserver's own
                // code handling never runs for this submission.
                return true;
            }
        });
    }

    @Override
    public void ocrCabBatchTranshipManual(Map<String, Object> params) {
        mModel.ocrCabBatchTranshipManual(params, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) return;
                mView.onSuccess(result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (null == response || !isViewAttached()) return true;
                // Same rule as the delivery submit above: every path returns true, here under the
                // batch_confirm path string.
                if (mView.onHandleCode(response, "cabzoo/assistant/delivery/cab_trinity/batch_confirm")) return true;
                return true;
            }
        });
    }

    @Override
    public void ocrBatchReleaseCell(String cabCode, String ids) {
        // Only success is observed, and the view receives no payload, just the notice that release
        // finished.
        mModel.ocrBatchReleaseCell(cabCode, ids, new MyObserver<Object>(mContext, true) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) return;
                mView.onSuccessReleaseCell();
            }
        });
    }

    @Override
    public void ocrTranshipManual(Map<String, Object> map, boolean isShowSucc) {
        // Attachment is checked both before sending and again in each result callback below.
        if (!isViewAttached()) return;
        mModel.ocrTranshipManual(map, new MyObserver<OcrTranshipManualBean>(mContext) {
            @Override
            protected void onSuccess(OcrTranshipManualBean result) {
                if (!isViewAttached()) return;
                // isShowSucc is captured from the call and passed back unchanged with the result.
                mView.onSuccessOcrTranshipManual(result, isShowSucc);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<OcrTranshipManualBean> response) {
                if (mView.onHandleCode(response, "cabzoo/assistant/delivery/check_delivery")) return true;
                return super.onHandleCode(response);
            }

            // This override does not call super, so the view's onFailureOcrTranshipManual replaces
            // the base failure handling; if no view is attached, the failure is dropped.
            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                if (!isViewAttached()) return;
                mView.onFailureOcrTranshipManual(errorMsg);
            }
        });
    }

    @Override
    public void heapOccupyPackageNum(String id,String pkgNum, String prefix) {
        if (!isViewAttached()) return;
        mModel.heapOccupyPackageNum(id,pkgNum, prefix, new MyObserver<DiduiUsePkgNumResult>(mContext, false) {
            @Override
            protected void onSuccess(DiduiUsePkgNumResult result) {
                if (!isViewAttached()) return;
                mView.onSuccessHeapOccupyPackageNum(result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<DiduiUsePkgNumResult> response) {
                if (null == response || !isViewAttached()) return true;
                if (mView.onHandleCode(response, "cabzoo/szoo2/delivery/temp/occupied_pkgnum")) return true;
                // As with the transship submits, true comes back on every path, so the base
                // observer never handles codes for this call.
                return true;
            }
        });
    }

    @Override
    public void checkHistoryPhone(int source, String uncheckPhoneList) {
        if (!isViewAttached()) return;
        mModel.checkHistoryPhone(source, uncheckPhoneList, new MyObserver<List<CheckHistoryPhoneBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<CheckHistoryPhoneBean> result) {
                if (!isViewAttached()) return;
                mView.onSuccessCheckHistoryPhone(result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<List<CheckHistoryPhoneBean>> response) {
                // Codes the view does not claim still reach the base handler, unlike the submit
                // calls above.
                if (mView.onHandleCode(response, "cabzoo/assistant/delivery/newshelf/check_history_phone")) return true;
                return super.onHandleCode(response);
            }
        });
    }

    /**
     * 解锁包裹码
     */
    @Override
    public void heapUnLockPkgNum(String shelfId, String pkgNums) {
        if (!isViewAttached()) return;
        // shelfId and pkgNums are passed to the model as given; any splitting of several package
        // codes happens outside this class.
        mModel.heapUnLockPkgNum(shelfId, pkgNums, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) return;
                mView.onSuccessHeapUnLockPkgNum(result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (mView.onHandleCode(response, "cabzoo/szoo2/delivery/unlock_pkgnum")) return true;
                return super.onHandleCode(response);
            }
        });
    }

    @Override
    public void checkDelivery(String expcode, String expressId, String consigneePhone) {
        // No attachment check before sending; the success callback checks instead.
        mModel.checkDelivery(expcode, expressId, consigneePhone, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) return;
                mView.onSuccessCheckDelivery(result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (mView.onHandleCode(response, "cabzoo/assistant/delivery/check_delivery")) return true;
                return super.onHandleCode(response);
            }
        });
    }

    /**
     * 人工投递
     */
    @Override
    public void newShelfTrinityManualDelivery(Map<String, Object> map) {
        // Uses the one-argument MyObserver constructor and overrides only success, so codes and
        // failures stay with the base observer.
        mModel.newShelfTrinityManualDelivery(map, new MyObserver<Object>(mContext) {
            @Override
            protected void onSuccess(Object result) {
                if (!isViewAttached()) return;
                mView.onSuccess(result);
            }
        });
    }

    /**
     * Returns an empty string for a null result or an empty cell_list; otherwise joins each cell's
     * code in list order, e.g. codes A1, B2, C3 give "A1,B2,C3".
     */
    public String getResultIds(CabOpenCellResult cellResults) {
        if (cellResults == null || cellResults.cell_list.size() == 0) return "";
        StringBuilder in_cellcodes = new StringBuilder();
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            in_cellcodes.append(cellResults.cell_list.get(i).code);
            // The comma goes after every code except the last, so a single cell gives just its
            // code with no separator.
            if (i != cellResults.cell_list.size() - 1) in_cellcodes.append(",");
        }
        return in_cellcodes.toString();
    }
}
