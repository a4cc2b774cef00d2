/*
 * Presenter that turns each view request into one CabinetBatchMergeCameraModel call and relays the
 * outcome back to the attached view. Every public method first checks isViewAttached and does
 * nothing at all when no view is attached. Each result arrives through an anonymous MyObserver
 * whose onSuccess hands the payload, sometimes together with the original arguments, to a matching
 * mView callback. Most requests also report problems to the view with a fixed endpoint path per
 * request, either in onFailure or in onHandleCode, before MyObserver's own handling runs.
 */
package cn.drasavia.pro.scanner_phone.presenter;

import android.content.Context;

import cn.drasavia.pro.scanner_phone.base.BasePresenter;
import cn.drasavia.pro.scanner_phone.contract.CabinetBatchMergeCameraContract;
import cn.drasavia.pro.scanner_phone.entity.CabBatchOcrSubmitResult;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreCreatePiciResult;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.entity.UploadResult;
import cn.drasavia.pro.scanner_phone.model.CabinetBatchMergeCameraModel;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.MyObserver;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public class CabinetBatchMergeCameraPresenterIml extends BasePresenter<CabinetBatchMergeCameraContract.View> implements CabinetBatchMergeCameraContract.presenter {
    /**
     * Created once in the constructor from the same context; every request below is delegated to
     * it.
     */
    private CabinetBatchMergeCameraContract.Model model;
    /**
     * Passed to the model and to every MyObserver created in this class.
     */
    private Context mContext;

    public CabinetBatchMergeCameraPresenterIml(Context context) {
        mContext = context;
        model = new CabinetBatchMergeCameraModel(mContext);
    }

    @Override
    public void expressList() {
        // Checked only when the request starts; without an attached view the model is never called
        // and no callback is registered.
        if (isViewAttached() == false) {
            return;
        }

        // The List<CourierCompanyBean> result is passed to the view as received, with no filtering
        // or sorting here.
        model.expressList(new MyObserver<List<CourierCompanyBean>>(mContext, false) {

            @Override
            protected void onSuccess(List<CourierCompanyBean> courierCompanyBeans) {
                mView.onSuccessExpressList(courierCompanyBeans);
            }

            @Override
            protected void onFailure(Throwable e, String lastUrl) {
                // The view gets the URL that failed plus this request's fixed path, so it can tell
                // which call broke; super.onFailure then still applies MyObserver's default
                // failure handling.
                mView.onFaileCode(lastUrl, "cabzoo/szoo2/express/list");
                super.onFailure(e, lastUrl);
            }
        });
    }

    @Override
    public void createBatch(String expressId, String batchDate, final int seqNo) {
        if (isViewAttached() == false) {
            return;
        }
        // seqNo is final so the anonymous observer can capture it and pass it back in
        // onSuccessCreateBatch, letting the view match the untyped response to the sequence number
        // it asked for.
        model.createBatch(expressId, batchDate, seqNo, new MyObserver<Object>(mContext, false) {

            @Override
            protected void onSuccess(Object object) {
                mView.onSuccessCreateBatch(object, seqNo);
            }

            @Override
            protected void onFailure(Throwable e, String lastUrl) {
                mView.onFaileCode(lastUrl, "cabzoo/szoo2/batch/add");
                super.onFailure(e, lastUrl);
            }
        });
    }

    @Override
    public void batchList(String expressId) {
        if (isViewAttached() == false) {
            return;
        }
        // Fetches the PiciInfoBean entries for one expressId; a failure is reported with the
        // getlist path.
        model.batchList(expressId, new MyObserver<List<PiciInfoBean>>(mContext, false) {

            @Override
            protected void onSuccess(List<PiciInfoBean> piciInfoBeans) {
                mView.onSuccessBatchList(piciInfoBeans);
            }

            @Override
            protected void onFailure(Throwable e, String lastUrl) {
                mView.onFaileCode(lastUrl, "cabzoo/szoo2/batch/getlist");
                super.onFailure(e, lastUrl);
            }
        });
    }

    @Override
    public void preCreateBatch(String expressId) {
        if (isViewAttached() == false) {
            return;
        }
        // The PreCreatePiciResult goes to the view unchanged; a failure is reported with the
        // pre_add path.
        model.preCreateBatch(expressId, new MyObserver<PreCreatePiciResult>(mContext, false) {

            @Override
            protected void onSuccess(PreCreatePiciResult preCreatePiciResult) {
                mView.onSuccessPreCreateBatch(preCreatePiciResult);
            }

            @Override
            protected void onFailure(Throwable e, String lastUrl) {
                mView.onFaileCode(lastUrl, "cabzoo/szoo2/batch/pre_add");
                super.onFailure(e, lastUrl);
            }
        });
    }

    @Override
    public void ocrSubmit(Map<String, String> paramMap, MultipartBody.Part filePart) {
        if (isViewAttached() == false) {
            return;
        }
        // Unlike the list and batch calls, this upload overrides onHandleCode rather than
        // onFailure, so the view is consulted about the BaseResponse the server returned.
        model.ocrSubmit(paramMap, filePart, new MyObserver<UploadResult>(mContext, false) {
            @Override
            protected void onSuccess(UploadResult uploadResult) {
                mView.onSuccessOcrSubmit(uploadResult);
            }


            @Override
            protected boolean onHandleCode(BaseResponse<UploadResult> response) {
                // The view gets the first chance to handle the response; if it returns true,
                // MyObserver's default handling is skipped, otherwise super decides the return
                // value.
                if (mView.onHandleCode(response, "horus/scanapp/tranship/submit") == true) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }

    @Override
    public void ocrConfirm(String imgId, String expCode, String payment) {
        if (isViewAttached() == false) {
            return;
        }
        // Uses the one-argument MyObserver constructor, while most other calls in this class pass
        // false explicitly.
        model.ocrConfirm(imgId, expCode, payment, new MyObserver<Object>(mContext) {
            @Override
            protected void onSuccess(Object o) {
                // expCode and payment are captured from the call and passed back alongside the
                // untyped response.
                mView.onSuccessOcrConfirm(o, expCode, payment);
            }

            @Override
            protected void onFailure(Throwable e, String lastUrl) {
                mView.onFaileCode(lastUrl, "orus/scanapp/tranship/confirm");
                super.onFailure(e, lastUrl);
            }
        });
    }

    @Override
    public void cabinetBatchReset(String cabinetCode, String cellCode) {
        if (isViewAttached() == false) {
            return;
        }
        // Only onSuccess is overridden, so any failure is left entirely to MyObserver's default
        // handling and the view gets no reset-specific error callback.
        model.cabinetBatchReset(cabinetCode, cellCode, new MyObserver<Object>(mContext) {
            @Override
            protected void onSuccess(Object o) {
                mView.onSuccessCabinetBatchReset(o);
            }
        });
    }

    @Override
    public void cabinetBatchOcrGetExpCode(Map<String, String> paramMap, MultipartBody.Part filePart) {
        if (isViewAttached() == false) {
            return;
        }
        // Follows the same pattern as ocrSubmit: form fields plus one file part are sent, and
        // response codes go to the view first with the delivery submit path.
        model.cabinetBatchOcrGetExpCode(paramMap, filePart, new MyObserver<CabBatchOcrSubmitResult>(mContext) {
            @Override
            protected void onSuccess(CabBatchOcrSubmitResult result) {
                mView.onSuccessCabinetBatchOcrGetExpCode(result);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<CabBatchOcrSubmitResult> response) {
                if (mView.onHandleCode(response, "horus/assistant/delivery/submit") == true) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }


    @Override
    public void checkDelivery(String expCode, String expressId) {
        if (isViewAttached() == false) {
            return;
        }
        // Both hooks are overridden with the same path; the view is notified before MyObserver's
        // default runs in each, and only in onHandleCode can a true result from the view stop that
        // default.
        model.checkDelivery(expCode, expressId, new MyObserver<Object>(mContext) {
            @Override
            protected void onSuccess(Object o) {
                mView.onSuccessCheckDelivery(o);
            }

            @Override
            protected void onFailure(Throwable e, String lastUrl) {
                mView.onFaileCode(lastUrl, "cabzoo/assistant/delivery/check_delivery");
                super.onFailure(e, lastUrl);
            }

            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (mView.onHandleCode(response, "cabzoo/assistant/delivery/check_delivery") == true) {
                    return true;
                }
                return super.onHandleCode(response);
            }
        });
    }

    @Override
    public void cabinetBatchReleaseCell(String cabinetCode, String cellCode) {
        if (isViewAttached() == false) {
            return;
        }
        // As with cabinetBatchReset, failures reach only MyObserver's default handling.
        model.cabinetBatchReleaseCell(cabinetCode, cellCode, new MyObserver<Object>(mContext) {
            @Override
            protected void onSuccess(Object o) {
                mView.onSuccessCabinetBatchReleaseCell(o);
            }


        });
    }

    @Override
    public void cabinetBatchConfirm(Map<String, Object> stringMap) {
        if (isViewAttached() == false) {
            return;
        }
        // The map is typed Map<String, Object>, unlike the String maps of the upload calls, and is
        // handed to the model as given.
        model.cabinetBatchConfirm(stringMap, new MyObserver<Object>(mContext, false) {
            @Override
            protected boolean onHandleCode(BaseResponse<Object> response) {
                if (mView.onHandleCode(response, "cabzoo/assistant/delivery/cab_trinity/batch_confirm") == true) {
                    return true;
                }
                return super.onHandleCode(response);
            }

            @Override
            protected void onSuccess(Object o) {
                mView.onSuccessCabinetBatchConfirm(o);
            }
        });
    }

    @Override
    public void byOcrGetExpCode(Map<String, String> paramMap, MultipartBody.Part file) {
        if (isViewAttached() == false) {
            return;
        }
        // The parsed result is passed on as Object, so any reading of its contents happens in
        // onSuccessByOcrGetExpCode.
        model.byOcrGetExpCode(paramMap, file, new MyObserver<Object>(mContext, false) {
            @Override
            protected void onSuccess(Object o) {
                mView.onSuccessByOcrGetExpCode(o);
            }

            @Override
            protected void onFailure(Throwable e, String lastUrl) {
                mView.onFaileCode(lastUrl, "horus/express/get_expcode");
                super.onFailure(e, lastUrl);
            }
        });
    }

    @Override
    public void byExpCodeGetExpCompany(final String expCode) {
        if (isViewAttached() == false) {
            return;
        }
        model.byExpCodeGetExpCompany(expCode, new MyObserver<CourierCompanyBean>(mContext, false) {

            @Override
            protected void onSuccess(CourierCompanyBean courierCompanyBean) {
                // expCode is final and captured, so the view receives the company together with
                // the code it was looked up for.
                mView.onSuccessByExpCodeGetExpCompany(courierCompanyBean, expCode);
            }

            @Override
            protected void onFailure(Throwable e, String lastUrl) {
                mView.onFaileCode(lastUrl, "cabzoo/assistant/express/express_info");
                super.onFailure(e, lastUrl);
            }
        });
    }

    @Override
    public void byExpIdGetExpBatch(String expId, String payment) {
        if (isViewAttached() == false) {
            return;
        }

        model.byExpIdGetExpBatch(expId, payment, new MyObserver<PiciInfoBean>(mContext, false) {

            @Override
            protected void onSuccess(PiciInfoBean piciInfoBean) {
                // payment is captured from the call and passed back with the batch info.
                mView.onSuccessByExpIdGetExpBatch(piciInfoBean, payment);
            }

            @Override
            protected void onFailure(Throwable e, String url) {
                mView.onFaileCode(url, "cabzoo/assistant/delivery/auto_batch/get_batch");
                super.onFailure(e, url);
            }
        });
    }

    @Override
    public void manualSetExpress(String expcode, String expressId, String payment) {
        if (isViewAttached() == false) {
            return;
        }
        model.manualSetExpress(expcode, expressId, payment, new MyObserver<Object>(mContext, false) {

            @Override
            protected void onSuccess(Object o) {
                // All three arguments are passed back so the view can continue with the same code,
                // express id and payment once the request succeeds.
                mView.onSuccessManualSetExpress(o, expcode, expressId, payment);
            }

            @Override
            protected void onFailure(Throwable e, String url) {
                mView.onFaileCode(url, "cabzoo/assistant/express/manual_set_express");
                super.onFailure(e, url);
            }
        });
    }

    @Override
    public void preRechargeCheckAccount(CourierCompanyBean courierCompanyBean) {
        if (isViewAttached() == false) {
            return;
        }

        model.preRechargeCheckAccount(courierCompanyBean, new MyObserver<PreRechargeCheckAccountBean>(mContext, false) {

            @Override
            protected void onSuccess(PreRechargeCheckAccountBean longBalance) {
                // The CourierCompanyBean passed in is returned alongside the account result, tying
                // the check to the company it was run for.
                mView.onSuccessPreRechargeCheckAccount(longBalance, courierCompanyBean);
            }

            @Override
            protected void onFailure(Throwable e, String url) {
                mView.onFaileCode(url, "tiresias/account/check_account");
                super.onFailure(e, url);
            }
        });
    }

}
