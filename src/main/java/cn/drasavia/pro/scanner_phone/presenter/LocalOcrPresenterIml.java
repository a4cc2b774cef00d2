/*
 * Connects a local-OCR view to LocalOcrModel. Each public method first checks that a view is
 * attached, then hands its arguments to the matching model call along with an anonymous
 * MyObserver. That observer sends a successful result to the view's matching onSuccess callback,
 * sometimes together with the request's own arguments. Several calls also let the view take over
 * non-success response codes or failures, passing it a path string that names the request. The
 * model and context are set once in the constructor and shared by every request.
 */
package cn.drasavia.pro.scanner_phone.presenter;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.base.BasePresenter;
import cn.drasavia.pro.scanner_phone.contract.LocalOcrContract;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.DiduiUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.model.LocalOcrModel;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class LocalOcrPresenterIml extends BasePresenter<LocalOcrContract.View> implements LocalOcrContract.Presenter {

    /**
     * Built once in the constructor and reused by every request method; all network work goes
     * through this single instance.
     */
    LocalOcrModel mModel = null;
    private Context mContext = null;

    /**
     * The same context is given to the model here and to every MyObserver created later, so the
     * two share one context.
     */
    public LocalOcrPresenterIml(Context context) {
        this.mContext = context;
        mModel = new LocalOcrModel(mContext);
    }

    @Override
    public void heapGetPkgNum(String id, String pkgNum, String prefix) {
        // If no view is attached, the method returns without sending anything, so no callback of
        // any kind follows.
        if (!isViewAttached()) return;
        // Only success is overridden here, so response codes and failures are left to MyObserver's
        // default handling.
        mModel.heapGetPkgNum(id, pkgNum, prefix, new MyObserver<DiduiGetPkgNumResult>(mContext, false) {
            @Override
            protected void onSuccess(DiduiGetPkgNumResult result) {
                mView.onSuccessHeapGetPkgNum(result);
            }
        });
    }

    @Override
    public void heapOccupyPackageNum(String id, String pkgNum, String prefix) {
        if (!isViewAttached()) return;
        mModel.heapOccupyPackageNum(id, pkgNum, prefix, new MyObserver<DiduiUsePkgNumResult>(mContext, false) {
            @Override
            protected void onSuccess(DiduiUsePkgNumResult result) {
                mView.onSuccessHeapOccupyPackageNum(result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<DiduiUsePkgNumResult> response) {
                // If the view reports that it handled the code, true is returned and the
                // superclass is skipped; otherwise the base observer decides, so the view only
                // needs to claim the codes it cares about.
                if (mView.onHandleCode(response, "cabzoo/szoo2/delivery/temp/occupied_pkgnum")) return true;
                return super.onHandleCode(response);
            }
        });
    }

    @Override
    public void checkHistoryPhone(int source, String uncheckPhoneList) {
        if (!isViewAttached()) return;
        // This call overrides all three hooks: success, response codes and transport failures.
        mModel.checkHistoryPhone(source, uncheckPhoneList, new MyObserver<List<CheckHistoryPhoneBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<CheckHistoryPhoneBean> result) {
                mView.onSuccessCheckHistoryPhone(result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<List<CheckHistoryPhoneBean>> response) {
                if (mView.onHandleCode(response, "cabzoo/assistant/delivery/newshelf/check_history_phone")) return true;
                return super.onHandleCode(response);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                // The view is told about the failure under the same path string used for code
                // handling, and the base handler still runs afterwards.
                mView.onFaileCode(errorMsg, "cabzoo/assistant/delivery/newshelf/check_history_phone");
                super.onFailure(e, errorMsg);
            }
        });
    }

    @Override
    public void cabinetBatchReleaseCell(String cabinetCode, String cellCodes) {
        if (!isViewAttached()) return;
        // Unlike most calls in this class, this observer uses the one-argument MyObserver
        // constructor, so its second setting takes the class default.
        mModel.cabinetBatchReleaseCell(cabinetCode, cellCodes, new MyObserver<Object>(mContext) {
            @Override
            protected void onSuccess(Object result) {
                mView.onSuccessCabinetBatchReleaseCell(result);
            }
        });
    }

    @Override
    public void cabinetBatchReset(String cabinetCode, String cellCodes) {
        if (!isViewAttached()) return;
        // Same shape as the batch release above: the one-argument observer and only success
        // forwarded.
        mModel.cabinetBatchReset(cabinetCode, cellCodes, new MyObserver<Object>(mContext) {
            @Override
            protected void onSuccess(Object result) {
                mView.onSuccessCabinetBatchReset(result);
            }
        });
    }

    @Override
    public void byExpCodeGetExpCompany(String expCode) {
        if (!isViewAttached()) return;
        mModel.byExpCodeGetExpCompany(expCode, new MyObserver<CourierCompanyBean>(mContext, false) {
            @Override
            protected void onSuccess(CourierCompanyBean result) {
                // The requested express code is passed back with the company so the view can pair
                // the reply with the code it asked about.
                mView.onSuccessByExpCodeGetExpCompany(result, expCode);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                // Failure is reported with the express_info path string before the base failure
                // handling runs.
                mView.onFaileCode(errorMsg, "cabzoo/assistant/express/express_info");
                super.onFailure(e, errorMsg);
            }
        });
    }

    @Override
    public void byExpIdGetExpBatch(String expId, String paymant) {
        if (!isViewAttached()) return;
        // The paymant argument is passed to the model unchanged; only expId and the returned batch
        // bean reach the view.
        mModel.byExpIdGetExpBatch(expId, paymant, new MyObserver<PiciInfoBean>(mContext, false) {
            @Override
            protected void onSuccess(PiciInfoBean result) {
                mView.onSuccessByExpIdGetExpBatch(result);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                mView.onFaileCode(errorMsg, "cabzoo/assistant/delivery/auto_batch/get_batch");
                super.onFailure(e, errorMsg);
            }
        });
    }

    @Override
    public void manualSetExpress(String expCode, String expressId, String payment) {
        if (!isViewAttached()) return;
        mModel.manualSetExpress(expCode, expressId, payment, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                // All three inputs are passed back with the result, so the view receives the exact
                // values it asked the server to set.
                mView.onSuccessManualSetExpress(result, expCode, expressId, payment);
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                mView.onFaileCode(errorMsg, "cabzoo/assistant/express/manual_set_express");
                super.onFailure(e, errorMsg);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                return super.onHandleCode(response);
            }
        });
    }

    @Override
    public void preRechargeCheckAccount(CourierCompanyBean companyBean) {
        if (!isViewAttached()) return;
        mModel.preRechargeCheckAccount(companyBean, new MyObserver<PreRechargeCheckAccountBean>(mContext, false) {
            @Override
            protected void onSuccess(PreRechargeCheckAccountBean result) {
                // The bean the caller passed in is returned with the check result, so the view
                // does not need to keep its own copy.
                mView.onSuccessPreRechargeCheckAccount(result, companyBean);
            }
        });
    }

    @Override
    public void cabintBatchMergeLocalOcrSubmit(Map<String, String> map, MultipartBody.Part file) {
        if (!isViewAttached()) return;
        // The field map and the multipart file part are passed to the model unchanged, and the
        // reply goes back to the view.
        mModel.cabintBatchMergeLocalOcrSubmit(map, file, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                mView.onSuccessCabintBatchMergeLocalOcrSubmit(result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                // Codes that the view does not claim for batch_confirm fall through to the base
                // observer's handling.
                if (mView.onHandleCode(response, "cabzoo/assistant/delivery/cab_trinity/batch_confirm")) return true;
                return super.onHandleCode(response);

            }
        });
    }

    @Override
    public void heapBatchMergeLocalOcrSubmit(Map<String, String> map, MultipartBody.Part file) {
        if (!isViewAttached()) return;
        mModel.heapBatchMergeLocalOcrSubmit(map, file, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                mView.onSuccessHeapBatchMergeLocalOcrSubmit(result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                // Works like the cabinet submit above, but codes are tagged with the
                // trinity_manual path string.
                if (mView.onHandleCode(response, "cabzoo/assistant/delivery/trinity_manual")) return true;
                return super.onHandleCode(response);
            }
        });
    }

    @Override
    public void checkDelivery(String expcode, String expressId, String consigneePhone) {
        if (!isViewAttached()) return;
        // The result is forwarded without change; codes go to the view first under the
        // check_delivery path string.
        mModel.checkDelivery(expcode, expressId, consigneePhone, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object result) {
                mView.onSuccessCheckDelivery(result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (mView.onHandleCode(response, "cabzoo/assistant/delivery/check_delivery")) return true;
                return super.onHandleCode(response);
            }
        });
    }
}
