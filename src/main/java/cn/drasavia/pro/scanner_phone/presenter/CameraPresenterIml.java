/*
 * Connects the camera scanning screen to its data layer. Each public method first checks that a
 * view is attached, then passes its arguments to the model together with a MyObserver callback.
 * That callback sends the outcome back to the view. Results go to a view method named for the
 * request, often alongside some of the request's own arguments. Errors reach the view either
 * through onFaileCode from onFailure or through the view's onHandleCode hook, each tagged with an
 * endpoint path string so one view handler can tell the requests apart. The context and model are
 * set once at construction and shared by every call.
 */
package cn.drasavia.pro.scanner_phone.presenter;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.base.BasePresenter;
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
import cn.drasavia.pro.scanner_phone.model.CameraModel;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * The view type parameter is the type of mView, which is inherited from BasePresenter; every
 * method here reads mView only inside callbacks, after the attachment guard has passed.
 */
public class CameraPresenterIml extends BasePresenter<CameraContract.CameraView> implements CameraContract.CameraPresenter {
    /**
     * Passed to the CameraModel constructor and to every MyObserver created below; never
     * reassigned after construction.
     */
    private Context mContext;
    /**
     * Declared as the contract interface but always built as a CameraModel here, so every request
     * in this class goes through that one instance.
     */
    private CameraContract.Model model;

    /**
     * Builds the model from the same context straight away; no request is sent until a view is
     * attached and a method is called.
     */
    public CameraPresenterIml(Context context) {
        mContext = context;
        model = new CameraModel(context);
    }

    @Override
    public void expressList() {
        // Guard repeated in every method: with no attached view the model is never called, so no
        // request starts and no callback can run.
        if (!isViewAttached()) return;
        // Uses the two-argument MyObserver form with false, like most calls here;
        // shelfGetPkgUseNum, ocrConfirm and both outbound submits use the one-argument form, so
        // switching forms changes whatever behaviour MyObserver ties to that flag.
        model.expressList(new MyObserver<List<CourierCompanyBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<CourierCompanyBean> data) {
                mView.onSuccessExpressList(data);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                // The path string is only passed to the view as a tag naming the failed request.
                // The view is told first, then super lets MyObserver run its own failure handling.
                mView.onFaileCode(errorCode, "cabzoo/szoo2/express/list");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void createBatch(String expressId, final String batchDate, final int seqNo) {
        if (!isViewAttached()) return;
        model.createBatch(expressId, batchDate, seqNo, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object data) {
                mView.onSuccessCreateBatch(data,seqNo);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "cabzoo/szoo2/batch/add");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void batchList(String expressId) {
        if (!isViewAttached()) return;
        model.batchList(expressId, new MyObserver<List<PiciInfoBean>>(mContext, false) {
            @Override
            protected void onSuccess(List<PiciInfoBean> data) {
                // The list goes to the view as received; nothing here checks for an empty or null
                // list.
                mView.onSuccessBatchList(data);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "cabzoo/szoo2/batch/getlist");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void preCreateBatch(String expressId) {
        if (!isViewAttached()) return;
        model.preCreateBatch(expressId, new MyObserver<PreCreatePiciResult>(mContext, false) {
            @Override
            protected void onSuccess(PreCreatePiciResult data) {
                mView.onSuccessPreCreateBatch(data);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "cabzoo/szoo2/batch/pre_add");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void heapGetPkgNum(String id, String pkgNum, String prefix) {
        if (!isViewAttached()) return;
        model.heapGetPkgNum(id, pkgNum, prefix, new MyObserver<DiduiGetPkgNumResult>(mContext, false) {
            @Override
            protected void onSuccess(DiduiGetPkgNumResult data) {
                mView.onSuccessHeapGetPkgNum(data);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "cabzoo/szoo2/delivery/temp/set_pkgnum");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void shelfGetPkgNum(String shelfLayerId, String pkgNum, String mustCheck) {
        if (!isViewAttached()) return;
        model.shelfGetPkgNum(shelfLayerId, pkgNum, mustCheck, new MyObserver<HuojiaGetPkgNumResult>(mContext, false) {
            @Override
            protected void onSuccess(HuojiaGetPkgNumResult data) {
                mView.onSuccessShelfGetPkgNum(data);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "cabzoo/szoo2/shelf/layer/choose_pkgnum");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void newShelfGetNextPkgnum(int shelfId, int layer) {
        if (!isViewAttached()) return;
        // The next package number arrives as a boxed Integer and is handed to the view as is,
        // without unboxing here.
        model.newShelfGetNextPkgnum(shelfId, layer, new MyObserver<Integer>(mContext, false) {
            @Override
            protected void onSuccess(Integer data) {
                mView.onSuccessNewShelfGetNextPkgnum(data);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "cabzoo/assistant/delivery/newshelf/get_next_pkgnum");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void heapOccupyPackageNum(String id, String pkgNum, String prefix) {
        if (!isViewAttached()) return;
        model.heapOccupyPackageNum(id, pkgNum, prefix, new MyObserver<DiduiUsePkgNumResult>(mContext, false) {
            @Override
            protected void onSuccess(DiduiUsePkgNumResult data) {
                mView.onSuccessHeapOccupyPackageNum(data);
            }

            // The view sees the whole response first. If it returns true the response counts as
            // handled and MyObserver's default onHandleCode is skipped; otherwise the default
            // decides. onFailure is not overridden, so failures reaching it get only MyObserver's
            // own handling and no tagged view call.
            @Override
            protected boolean onHandleCode(BaseResponse<DiduiUsePkgNumResult> baseResponse) {
                if (mView.onHandleCode(baseResponse, "cabzoo/szoo2/delivery/temp/occupied_pkgnum")) return true;
                return super.onHandleCode(baseResponse);
            }
        });
    }

    @Override
    public void shelfGetPkgUseNum(String id, final String pkgNum) {
        if (!isViewAttached()) return;
        // One-argument MyObserver form, unlike the heap and shelf lookups above that pass false.
        model.shelfGetPkgUseNum(id, pkgNum, new MyObserver<HuojiaUsePkgNumResult>(mContext) {
            @Override
            protected void onSuccess(HuojiaUsePkgNumResult data) {
                // pkgNum is final so the callback can echo it, letting the view match the result
                // to the package number it asked to occupy.
                mView.onSuccessShelfGetPkgUseNum(data,pkgNum);

            }

            @Override
            protected boolean onHandleCode(BaseResponse<HuojiaUsePkgNumResult> baseResponse) {
                if (mView.onHandleCode(baseResponse, "cabzoo/szoo2/shelf/layer/occupied_pkgnum")) return true;
                return super.onHandleCode(baseResponse);
            }
        });
    }

    @Override
    public void ocrSubmit(Map<String, String> params, MultipartBody.Part file) {
        if (!isViewAttached()) return;
        // The form params and the multipart image part are forwarded to the model unchanged;
        // building them is the caller's job.
        model.ocrSubmit(params, file, new MyObserver<UploadResult>(mContext, false) {
            @Override
            protected void onSuccess(UploadResult data) {
                mView.onSuccessOcrSubmit(data);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<UploadResult> baseResponse) {
                if (mView.onHandleCode(baseResponse, "horus/scanapp/tranship/submit")) return true;
                return super.onHandleCode(baseResponse);
            }
        });
    }

    @Override
    public void ocrConfirm(String imgId, final String expCode, final String payment) {
        if (!isViewAttached()) return;
        model.ocrConfirm(imgId, expCode, payment, new MyObserver<Object>(mContext) {
            @Override
            protected void onSuccess(Object data) {
                // expCode and payment are echoed back with the result, so the view can continue
                // the flow for the code it confirmed without storing it beforehand.
                mView.onSuccessOcrConfirm(data,expCode,payment);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "orus/scanapp/tranship/confirm");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void ocrOutBoundSubmitByImg(Map<String, String> params, MultipartBody.Part file) {
        if (!isViewAttached()) return;
        // Both error hooks are overridden with the same tag, so the view may receive that tag
        // through onFaileCode or through onHandleCode, depending on which path MyObserver takes.
        model.ocrOutBoundSubmitByImg(params, file, new MyObserver<OutStockUploadResult>(mContext) {
            @Override
            protected void onSuccess(OutStockUploadResult data) {
                mView.onSuccessOcrOutBoundSubmitByImg(data);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "horus/logis/send/ocrimg_out_stock");
                super.onFailure(e,errorCode);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<OutStockUploadResult> baseResponse) {
                // If the view does not claim the response, MyObserver's default code handling
                // applies.
                if (mView.onHandleCode(baseResponse, "horus/logis/send/ocrimg_out_stock")) return true;
                return super.onHandleCode(baseResponse);
            }
        });
    }

    @Override
    public void ocrOutBoundSubmitByCode(String expressId, String expCode, String expCodeList, String imgUrl) {
        if (!isViewAttached()) return;
        // Sends the chosen courier id and the codes as plain strings together with an image URL;
        // no file upload happens on this path, unlike ocrOutBoundSubmitByImg.
        model.ocrOutBoundSubmitByCode(expressId, expCode, expCodeList, imgUrl, new MyObserver<Object>(mContext) {
            @Override
            protected void onSuccess(Object data) {
                mView.onSuccessOcrOutBoundSubmitByCode(data);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "poseidon/jlbocr/logis/send/order_out_stock");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void byOcrGetExpCode(Map<String, String> params, MultipartBody.Part file) {
        if (!isViewAttached()) return;
        // The result type is Object, so reading the recognised code from it is left to the view.
        model.byOcrGetExpCode(params, file, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object data) {
                mView.onSuccessByOcrGetExpCode(data);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "horus/express/get_expcode");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void byExpCodeGetExpCompany(final String expCode) {
        if (!isViewAttached()) return;
        // expCode is final and returned with the company, so the view can pair the company with
        // the code that was looked up even if several lookups overlap.
        model.byExpCodeGetExpCompany(expCode, new MyObserver<CourierCompanyBean>(mContext, false) {
            @Override
            protected void onSuccess(CourierCompanyBean data) {
                mView.onSuccessByExpCodeGetExpCompany(data,expCode);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "cabzoo/assistant/express/express_info");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void byExpIdGetExpBatch(String expId, final String payment) {
        if (!isViewAttached()) return;
        // payment does not need to be final for the model call but is echoed to the view with the
        // batch, so it must be captured by the callback.
        model.byExpIdGetExpBatch(expId, payment, new MyObserver<PiciInfoBean>(mContext, false) {
            @Override
            protected void onSuccess(PiciInfoBean data) {
                mView.onSuccessByExpIdGetExpBatch(data,payment);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "cabzoo/assistant/delivery/auto_batch/get_batch");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void checkDelivery(final String expCode, final String expressId, final String payment) {
        if (!isViewAttached()) return;
        // All three inputs are echoed on success so the view can move to the next step for the
        // same parcel; errors are offered to the view through onHandleCode before the default
        // handling.
        model.checkDelivery(expCode, expressId, payment, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object data) {
                mView.onSuccessCheckDelivery(data,expCode,expressId,payment);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> baseResponse) {
                if(mView.onHandleCode(baseResponse, "cabzoo/assistant/delivery/check_delivery")) return true;
                return super.onHandleCode(baseResponse);
            }
        });
    }

    @Override
    public void manualSetExpress(final String expCode, final String expressId, final String payment) {
        if (!isViewAttached()) return;
        // Takes the same three inputs as checkDelivery, but errors come through onFailure and
        // onFaileCode rather than onHandleCode.
        model.manualSetExpress(expCode, expressId, payment, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object data) {
                mView.onSuccessManualSetExpress(data,expCode,expressId,payment);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "cabzoo/assistant/express/manual_set_express");
                super.onFailure(e,errorCode);
            }
        });
    }

    @Override
    public void preRechargeCheckAccount(final CourierCompanyBean courierCompanyBean) {
        if (!isViewAttached()) return;
        // The same courier object is sent to the model and handed back with the result, so the
        // view knows which company the account check was for.
        model.preRechargeCheckAccount(courierCompanyBean, new MyObserver<PreRechargeCheckAccountBean>(mContext, false) {
            @Override
            protected void onSuccess(PreRechargeCheckAccountBean result) {
                mView.onSuccessPreRechargeCheckAccount(result,courierCompanyBean);
            }

            @Override
            protected void onFailure(Throwable e, String errorCode) {
                mView.onFaileCode(errorCode, "tiresias/account/check_account");
                super.onFailure(e,errorCode);
            }
        });
    }
}
