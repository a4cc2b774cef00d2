/*
 * Runs a camera screen that photographs parcel labels, sends the image for recognition and records
 * each parcel against a courier company, a batch and, in the storage modes, a pick-up code; the
 * AccessType extra read in onCreate decides which of these steps run. A shot starts in
 * btnTakePicture or a hardware key, may first reserve a pick-up code and check the company's
 * prepaid account, and then passes through takePhoto and handleTakePhoto to the presenter. The
 * presenter was given this activity as its view, and the view callbacks here chain each next
 * request until onSuccessOcrSubmit stores the result. Fields such as courierCompanyBean, piciBean,
 * pkgNum, nextPkgNum, pkgNumList and ocrExpCode carry state between these asynchronous steps, and
 * several sub-screens report back into onActivityResult by request code. closePage returns the
 * finished results, or releases the pick-up codes still held in pkgNumList before leaving.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.Constants;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.contract.CameraContract;
import cn.drasavia.pro.scanner_phone.entity.BTDevice;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.DiduiUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.HuojiaUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.NewShelfInfoBean;
import cn.drasavia.pro.scanner_phone.entity.OutStockUploadResult;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreCreatePiciResult;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.entity.UploadResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.enums.PayType;
import cn.drasavia.pro.scanner_phone.module.common.SelectCourierAdapter;
import cn.drasavia.pro.scanner_phone.module.common.SelectPiciAdapter;
import cn.drasavia.pro.scanner_phone.module.common.SetPickUpCodeModeActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.DiduiOcrManuallyActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.HuoJiaOcrManuallyActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.HuoJiaOcrNewManuallyActivity;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.JieBoOcrManuallyActivity;
import cn.drasavia.pro.scanner_phone.module.print_pick_up_code.PrintPickUpCodeSetActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.presenter.CameraPresenterIml;
import cn.drasavia.pro.scanner_phone.receiver.UpdateTimeReceiver;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.service.CodeTimerService;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.BluUtils;
import cn.drasavia.pro.scanner_phone.utils.DateUtils;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.ImageUtil;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SignUtils;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.InputDialog;
import cn.drasavia.pro.scanner_phone.view.LoadingDialog;
import cn.drasavia.pro.scanner_phone.view.RoundImageView;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.result.transformer.ResolutionTransformersKt;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.view.CameraView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 通用拍照
 */
public class CameraActivity extends BaseActivity implements UpdateTimeReceiver.UpdateReceiverStates, CameraContract.CameraView, CompoundButton.OnCheckedChangeListener {

    /**
     * Views below are bound from R.layout.activity_camera, the layout returned by getLayoutID;
     * which of them are shown depends on the access mode, as set in initUi and
     * initCreatCompanyAndBatch.
     */
    @BindView(R.id.iv_exp_batch_select)
    ImageView ivExpBatchSelect;
    @BindView(R.id.tv_exp_batch)
    TextView tvExpBatch;
    @BindView(R.id.iv_exp_company_select)
    ImageView ivExpCompanySelect;
    @BindView(R.id.tv_exp_company)
    TextView tvExpCompany;
    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.tv_pkg_num)
    TextView tvPkgNum;
    @BindView(R.id.tv_up_code)
    TextView tvUpCode;
    @BindView(R.id.tv_up_id)
    TextView tvUpId;
    @BindView(R.id.tv_up_money)
    TextView tvUpMoney;
    @BindView(R.id.tv_down_code)
    TextView tvDownCode;
    @BindView(R.id.tv_down_id)
    TextView tvDownId;
    @BindView(R.id.tv_down_money)
    TextView tvDownMoney;
    @BindView(R.id.iv_preview)
    RoundImageView ivPreview;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_creat_companyandbatch)
    LinearLayout llCreatCompanyandbatch;
    @BindView(R.id.rbtn_set_pick_up_code)
    CommonButton rbtnSetPickUpCode;
    @BindView(R.id.bt_create_batch)
    TextView btCreateBatch;
    @BindView(R.id.iv_print_set)
    ImageView ivPrintSet;
    @BindView(R.id.sc_auto_discern)
    SwitchCompat scAutoDiscern;
    @BindView(R.id.ll_auto_ocr)
    LinearLayout llAutoOcr;
    @BindView(R.id.ll_code_text_down)
    LinearLayout llCodeTextDown;
    @BindView(R.id.ll_code_text_up)
    LinearLayout llCodeTextUp;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;
    @BindView(R.id.iv_light)
    ImageView ivLight;

    /**
     * Built once in initFotoapparat, started and stopped in onStart and onStop, and also in
     * onResume and onPause once isOpenScanFrame is set.
     */
    private Fotoapparat fotoapparat;
    /**
     * Single file reused for every shot: each takePhoto overwrites it, and submit, outBoundSubmit
     * and ocrGetExpCode all upload whatever it holds at that moment.
     */
    private File imgFile;
    private LoadingDialog loadingDialog;
    private SelectPopupWindow courierSpw, piciSpw;
    private SelectCourierAdapter courierAdapter;
    private SelectPiciAdapter piciAdapter;
    private CourierCompanyBean courierCompanyBean;
    /**
     * Latest preview frame, filled by the frame processor only in speed mode; takePhoto saves this
     * frame instead of taking a full picture.
     */
    private Frame frame;
    private InputDialog pkgNumDialog;
    private CameraPresenterIml mPresenter;
    private AccessType accessType;
    private PayType payType;
    /**
     * Body of a submit answered with code 58300 (see onHandleCode); confirm sends its img_id with
     * a number scanned by hand, and it is cleared at each submit and after a confirmation.
     */
    private UploadResult lastResult;
    private PiciInfoBean piciBean;
    private String transhipPayment;
    private DiduiBean diduiBean;
    /**
     * Current pick-up code shown in tvPkgNum; after a successful upload it is replaced by
     * nextPkgNum, or in HUOJIA_MERGE_NEW by the old value plus one.
     */
    private String pkgNum;
    private HuojiaBean huojiaBean;
    private NewShelfInfoBean mNewShelfInfoBean;
    /**
     * Next code reported by the server when the current one is reserved; it stays parked here
     * until the upload that uses the current code succeeds.
     */
    private String nextPkgNum;
    private CommonDialog mCommonDialog;
    private Bitmap scanBitmap;
    /**
     * Uploaded results, newest first, with one entry per express number (see setResultToWindow);
     * closePage hands it back in OCR_JIEBO and HUOJIA_MERGE_NEW.
     */
    private ArrayList<UploadResult> finishList = new ArrayList<>();
    /**
     * Pick-up codes reserved on the server for this screen and not yet consumed by a successful
     * upload; a code found here is not reserved again, and closePage releases whatever is left.
     */
    private ArrayList<String> pkgNumList = new ArrayList<>();
    private ContentReceiver mBluReceiver;
    /**
     * Volatile because the frame processor callback reads it apart from the UI thread while
     * takePhoto sets and clears it.
     */
    private volatile boolean isTakingPhoto = false;
    private boolean isLight = false;
    /**
     * Set whenever this screen opens another one (manual scan, amount or company popup); from then
     * on onResume and onPause also restart and stop the camera.
     */
    private boolean isOpenScanFrame = false;
    private CodeTimerService timerService;
    private MyServiceConn timeServiceConn;
    private UpdateTimeReceiver updateTimeReceiver;
    private boolean mUpdateTimeReceiverTag = false;
    /**
     * Number and company id accepted by the last delivery check; in auto mode handleSubmittedData
     * stores this pair as the last delivery that checkDelivery compares against.
     */
    private String nowDeliveryExpCode;
    private String nowDeliveryExpId;
    private String ocrExpCode;
    /**
     * Cleared once the company came from CameraPopupWindowActivity (request 112);
     * onSuccessByExpIdGetExpBatch then submits the payment that screen returned, instead of
     * deciding by payType.
     */
    private boolean isInputPayment = true;
    private CommonDialog createPiciDialog;
    // 选择快递公司布局中使用,false为 选择,true 自动识别
    private boolean isOpenAutoDiscernExpCompany;
    /**
     * True while the current code was picked in SetPickUpCodeModeActivity; onSuccessHeapGetPkgNum
     * warns when the server hands back a different code.
     */
    private boolean isManualSetPickUpCode = false;
    private BTDevice currentDevice;
    // 是否手动设置快递公司
    private boolean isManualSelectExpCompany;
    /**
     * Set when the delivery check answers 15145 or 15144, which still go on to upload; it
     * suppresses the plain upload toast once and is reset in onSuccessOcrSubmit.
     */
    private boolean isErrorDelivery = false;
    /**
     * Read once in onCreate; when true, shots come from the stored preview frame instead of a full
     * capture.
     */
    private boolean isOpenCameraSpeedModel;
    private CommonDialog mTipsCommonDialog;

    /**
     * Actions the update time receiver is registered for; registration happens only in
     * HUOJIA_MERGE_NEW, in onResume.
     */
    private static IntentFilter updateIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("run");
        filter.addAction("end_run");
        return filter;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The screen stays on for the whole session, so the preview does not dim between scans.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // The starting intent must carry access_type: initUi switches on it at once, and almost
        // every handler below branches on it.
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        mPresenter = new CameraPresenterIml(this);
        // Attaching gives the presenter this activity as its view, so request outcomes come back
        // through the CameraContract.CameraView methods below.
        mPresenter.attachView(this);
        isOpenCameraSpeedModel = SPUtil.getBoolean("key_open_camera_speed_model", false);
        initUi();
        initFotoapparat();
    }

    @SuppressLint("SetTextI18n")
    private void initUi() {
        // Each mode reads its own extras and shows its own controls; the line after the switch
        // then makes the pick-up code label visible in the modes that reach it.
        switch (accessType) {
            // Only the pay type comes from the caller; company and batch are picked or recognised
            // on this screen.
            case OCR_JIEBO:
                payType = (PayType) getIntent().getSerializableExtra("pay_type");
                tvPkgNum.setVisibility(View.VISIBLE);
                tvPkgNum.setText(payType == PayType.PAY ? "OCR接驳-已付款" : "OCR接驳-未付款");
                llAutoOcr.setVisibility(View.VISIBLE);
                llScan.setVisibility(View.VISIBLE);
                initCreatCompanyAndBatch();
                break;
            // Starts from the pick-up code and heap passed in, and also sets up the Bluetooth
            // printer, because printPickCodeEvent prints codes only in this mode.
            case DIDUI_MERGE_CLOUD:
                rbtnSetPickUpCode.setVisibility(View.VISIBLE);
                payType = (PayType) getIntent().getSerializableExtra("pay_type");
                diduiBean = getIntent().getParcelableExtra("diduibean");
                pkgNum = getIntent().getStringExtra("pkg_num");
                tvPkgNum.setVisibility(View.VISIBLE);
                tvPkgNum.setText("" + pkgNum);
                llAutoOcr.setVisibility(View.VISIBLE);
                llScan.setVisibility(View.VISIBLE);
                ivPrintSet.setVisibility(View.VISIBLE);
                initBlu();
                initCreatCompanyAndBatch();
                break;
            // Company and batch are fixed by the caller; the label joins region, layer and code,
            // for example region "A", layer "2" and pkgNum "15" give "A2-15".
            case HUOJIA_MERGE:
                courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
                piciBean = getIntent().getParcelableExtra("pici");
                payType = (PayType) getIntent().getSerializableExtra("pay_type");
                huojiaBean = getIntent().getParcelableExtra("huojiabean");
                pkgNum = getIntent().getStringExtra("pkg_num");
                tvPkgNum.setVisibility(View.VISIBLE);
                tvPkgNum.setText(huojiaBean.layer_info.region + huojiaBean.layer_info.layer + "-" + pkgNum);
                llScan.setVisibility(View.VISIBLE);
                break;
            // Only the company is needed to send parcels out; no pick-up code is shown.
            case OUT_BOUND:
                courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
                tvPkgNum.setVisibility(View.INVISIBLE);
                break;
            // Binds the countdown service and prepares its receiver. Missing shelf info shows a
            // toast and returns, which also skips the visibility line after the switch. Company
            // recognition is forced on and the picker and OCR entry are hidden.
            case HUOJIA_MERGE_NEW:
                initService();
                initUpdateTimeReceiver();
                tvPkgNum.setVisibility(View.VISIBLE);
                payType = (PayType) getIntent().getSerializableExtra("pay_type");
                pkgNum = getIntent().getStringExtra("pkg_num");
                mNewShelfInfoBean = getIntent().getParcelableExtra("newShelfInfoBean");
                if (null == mNewShelfInfoBean) {
                    JlbApp.mApp.toast("新货架信息为空");
                    return;
                }
                tvPkgNum.setText(getString(R.string.new_shelf_pkg_num_format, mNewShelfInfoBean.code, mNewShelfInfoBean.layer, DateUtils.getDateMMdd(), pkgNum));
                llScan.setVisibility(View.VISIBLE);
                isOpenAutoDiscernExpCompany = true;
                llCreatCompanyandbatch.setVisibility(View.GONE);
                llAutoOcr.setVisibility(View.GONE);//隐藏OCR扫描
                break;
            default:
                break;
        }
        // This runs after every case that does not return, so the label ends up visible in every
        // such mode except OUT_BOUND.
        if (accessType != AccessType.OUT_BOUND) tvPkgNum.setVisibility(View.VISIBLE);
    }

    /**
     * 实例化定时器广播
     */
    private void initUpdateTimeReceiver() {
        // This activity becomes the receiver's listener for onCountdownRunning and onCountdownEnd;
        // registration itself waits for onResume.
        updateTimeReceiver = new UpdateTimeReceiver();
        updateTimeReceiver.setUpdateTimeReceiverStatesListener(this);
    }

    private void initFotoapparat() {
        // Fixed path under Constants.APP_ROOT_DIR, so every shot replaces the previous image file.
        imgFile = new File(Constants.APP_ROOT_DIR, "picture.jpeg");
        fotoapparat = createFotoapparat();
    }

    private void initBlu() {
        // Restores the printer chosen earlier, stored as JSON under "selectBlePrinter";
        // initBluHandle later reconnects to it on resume.
        if (!TextUtils.isEmpty(SPUtil.getString("selectBlePrinter"))) {
            currentDevice = JsonUtil.parseJsonToBean(SPUtil.getString("selectBlePrinter"), BTDevice.class);
        }
        initBluService();
        doRegisterBluReceiver();
    }

    private void initBluService() {
        // The Bluetooth service is shared through the static BluService.service and is only
        // started when no instance exists yet.
        if (BluService.service == null)
            BluUtils.getInstatce().initBluService(this);
    }

    private void doRegisterBluReceiver() {
        // Listens for "serviceAction" broadcasts carrying printer state; it exists only in
        // DIDUI_MERGE_CLOUD and is unregistered in onDestroy.
        mBluReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("serviceAction");
        registerReceiver(mBluReceiver, filter);
    }

    private Fotoapparat createFotoapparat() {
        // Uses the highest photo resolution on the back lens; focus and flash each take the first
        // mode the device supports, in the order listed.
        return Fotoapparat
                .with(this)
                .into(cameraView)
                .previewScaleType(ScaleType.CenterCrop)
                .photoResolution(ResolutionSelectorsKt.highestResolution())
                .lensPosition(LensPositionSelectorsKt.back())
                .focusMode(SelectorsKt.firstAvailable(
                        FocusModeSelectorsKt.continuousFocusPicture(),
                        FocusModeSelectorsKt.autoFocus(),
                        FocusModeSelectorsKt.fixed()
                ))
                .flash(SelectorsKt.firstAvailable(
                        FlashSelectorsKt.autoRedEye(),
                        FlashSelectorsKt.off(),
                        FlashSelectorsKt.torch()
                ))
                .frameProcessor(frame -> {
                    // No frame is stored while takePhoto saves one, so the frame being written is
                    // not swapped midway; outside speed mode frames are ignored.
                    if (isTakingPhoto) return;
                    if (!isOpenCameraSpeedModel) return;
                    CameraActivity.this.frame = frame;
                })
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The preview starts each time the screen becomes visible; on devices whose brand string
        // matches the check, the start is posted 200 ms later.
        if (!Objects.equals(fotoapparat, null)) {
            if ("HUAWEI".equals(SystemUtils.getDeviceBrand())) {//兼容华为手机
                JlbApp.mApp.mHandler.postDelayed(() -> fotoapparat.start(), 200);
            } else {
                fotoapparat.start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (!Objects.equals(fotoapparat, null)) {
            fotoapparat.stop();
        }

        // The ImageView drops its reference before the bitmap is recycled, so it never tries to
        // draw a recycled bitmap.
        if (null != scanBitmap && !scanBitmap.isRecycled()) {
            ivPreview.setImageBitmap(null);
            scanBitmap.recycle();
            scanBitmap = null;
            System.gc();//通知系统回收
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only once another screen has been opened from here does the camera also follow resume
        // and pause, on top of onStart and onStop.
        if (isOpenScanFrame && !Objects.equals(fotoapparat, null)) {
            if ("HUAWEI".equals(SystemUtils.getDeviceBrand())) {//兼容华为手机
                JlbApp.mApp.mHandler.postDelayed(() -> fotoapparat.start(), 200);
            } else {
                fotoapparat.start();
            }
        }
        // The tag prevents a second registration; onPause and onDestroy clear it when they
        // unregister.
        if (accessType == AccessType.HUOJIA_MERGE_NEW && !mUpdateTimeReceiverTag) {
            //注册广播
            registerReceiver(updateTimeReceiver, updateIntentFilter());
            mUpdateTimeReceiverTag = true;
        }
        // The printer link is checked and, if needed, reconnected on every resume.
        initBluHandle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isOpenScanFrame && !Objects.equals(fotoapparat, null)) {
            fotoapparat.stop();
        }
        if (accessType == AccessType.HUOJIA_MERGE_NEW && mUpdateTimeReceiverTag) {
            //取消注册
            mUpdateTimeReceiverTag = false;
            unregisterReceiver(updateTimeReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through closePage so reserved pick-up codes are released and results returned
        // before leaving.
        closePage();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_camera;
    }

    @Override
    protected void onDestroy() {
        // Detached first, so the presenter no longer holds this view while the rest is torn down.
        if (mPresenter != null) mPresenter.detachView();
        AlarmSoundUtil.getInstance().release();
        finishList.clear();
        pkgNumList.clear();
        if (null != scanBitmap && !scanBitmap.isRecycled()) {
            ivPreview.setImageBitmap(null);
            scanBitmap.recycle();
            scanBitmap = null;
            System.gc();//通知系统回收
        }
        hideLoadingDialog();
        hidePkgNumDialog();
        hidePickUpCodeTipsDialog();
        if (null != updateTimeReceiver && mUpdateTimeReceiverTag) {
            //取消注册
            mUpdateTimeReceiverTag = false;
            unregisterReceiver(updateTimeReceiver);
        }
        // The countdown is stopped once the service connected; the binding is released either way.
        if (null != timerService) {/*停止倒计时*/
            timerService.stopCountDown();
        }
        if (null != timeServiceConn) {
            unbindService(timeServiceConn);//解绑
        }
        // The printer receiver exists only in DIDUI_MERGE_CLOUD, hence the null check.
        if (null != mBluReceiver) unregisterReceiver(mBluReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns a number scanned in CaptureActivity.
        // GUITI_DELIVERY_BATCH_MERGE_CLOUD only checks the general number format; every other mode
        // checks it against the rule of courierCompanyBean, which must be set at this point.
        if (requestCode == 100 && resultCode == RESULT_OK && null != data) {
            String exp = data.getStringExtra("CODE_RESULT");
            if (accessType == AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD) {
                if (!StringUtil.isExpCode(exp)) {
                    JlbApp.mApp.toast(getString(R.string.express_code_invalid_info));
                    return;
                }
            } else {
                //判断单号是否符合规则
                if (!StringUtil.isValid(courierCompanyBean.exp_rule, exp)) {
                    JlbApp.mApp.toast(getString(R.string.express_code_invalid_info));
                    return;
                }
            }

            // DIDUI_MERGE_CLOUD and HUOJIA_MERGE confirm a failed upload with this number (see
            // confirm); OUT_BOUND sends the number without an image.
            switch (accessType) {
                case DIDUI_MERGE_CLOUD:
                case HUOJIA_MERGE:
                    confirm(exp, data.getStringExtra("payment"));
                    break;
                case OUT_BOUND:
                    outBoundConfirm(exp, null, null);
                    break;
                default:
                    break;
            }
        } else if (requestCode == 103 && null != data) {
            if (resultCode == 118) {
                int mPkgNum = data.getIntExtra("pkg_num", 0);
                if (mPkgNum > 0) {
                    pkgNum = String.valueOf(mPkgNum);
                    tvPkgNum.setText(getString(R.string.new_shelf_pkg_num_format, mNewShelfInfoBean.code, mNewShelfInfoBean.layer, DateUtils.getDateMMdd(), StringUtil.numFormatThree(mPkgNum)));
                }
            }
        } else if (requestCode == 105 && resultCode == 187 && null != data) {
            courierCompanyBean = data.getParcelableExtra("kuaidigongsi");
            transhipPayment = data.getStringExtra("payment");
            ocrExpCode = data.getStringExtra("expCode");
            mPresenter.checkDelivery(ocrExpCode, courierCompanyBean.id, transhipPayment);
        } else if (requestCode == 112 && resultCode == 187 && null != data) {
            courierCompanyBean = data.getParcelableExtra("kuaidigongsi");
            transhipPayment = data.getStringExtra("payment");
            ocrExpCode = data.getStringExtra("expCode");
            isInputPayment = false;
            if (null == courierCompanyBean) {
                hideLoadingDialog();
                JlbApp.mApp.toast(getString(R.string.express_company_data_null));
                return;
            }
            isManualSelectExpCompany = true;//手动设置快递公司
            requestPreRechargeCheckAccount(courierCompanyBean);
        } else if (requestCode == 205 && resultCode == 204) {
            if (null != data) {
                String codeStr = data.getStringExtra("codeStr");
                if (!TextUtils.isEmpty(codeStr)) {
                    SPUtil.putString("key_last_pick_up_cdoe", codeStr);
                    pkgNum = codeStr;
                    isManualSetPickUpCode = true;
                    requestBoxNum(pkgNum);
                }
            }
        } else if (requestCode == 170 || resultCode == 206) {
            if (null != data) {
                String pkg_num = data.getStringExtra("pkg_num");
                if (!TextUtils.isEmpty(pkg_num)) {
                    SPUtil.putString("key_last_pick_up_cdoe", pkg_num);
                    pkgNum = pkg_num;
                    isManualSetPickUpCode = false;
                    requestBoxNum(pkgNum);
                }
            }
        } else if (resultCode == 176) {
            initBluService();
            BTDevice btDevice = BluService.service.getCurrentDevice();
            LogUtil.d("selectBtDevice", new Gson().toJson(btDevice));
            if (null == btDevice) {
                JlbApp.mApp.toast("未连接打印机");
                return;
            }
            currentDevice = btDevice;
        }
        // Results 163 and 155 from the scan or manual screens are passed on to this screen's
        // caller, and this screen closes as well.
        if (requestCode == 170 || requestCode == 100) {
            if (resultCode == 163 || resultCode == 155) {
                setResult(resultCode);
                finish();
            }
        }
    }

    private void initCreatCompanyAndBatch() {

        // In modes with the company and batch bar, the title bar is fixed at 48 dp.
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) llTitle.getLayoutParams();
        titleParams.height = DeviceInfoUtil.getInstance().dp2px(this, 48);
        llTitle.setLayoutParams(titleParams);

        // The switch state is kept under "key_open_auto_discern"; in auto mode the pickers and the
        // create-batch button are hidden.
        isOpenAutoDiscernExpCompany = SPUtil.getBoolean("key_open_auto_discern");
        scAutoDiscern.setChecked(isOpenAutoDiscernExpCompany);
        llCreatCompanyandbatch.setVisibility(isOpenAutoDiscernExpCompany ? View.GONE : View.VISIBLE);
        btCreateBatch.setVisibility(isOpenAutoDiscernExpCompany ? View.GONE : View.VISIBLE);
        // The listener is attached after setChecked, so restoring the saved state does not fire
        // onCheckedChanged, which would clear the selection and reload the list.
        scAutoDiscern.setOnCheckedChangeListener(this);
        courierAdapter = new SelectCourierAdapter(this);
        // Picking a company drops the chosen batch and batch list, since batches belong to one
        // company.
        courierAdapter.setOnItemClickListener(position -> {
            courierSpw.dismiss();
            tvExpBatch.setText(getString(R.string.please_choose_batch));
            piciAdapter.clear();
            piciBean = null;
            courierCompanyBean = courierAdapter.get(position);
            if (null == courierCompanyBean) return;
            tvExpCompany.setText(courierCompanyBean.name);
            tvExpCompany.setTextColor(getResources().getColor(R.color.text_color_black));
            // OCR_JIEBO and DIDUI_MERGE_CLOUD check the prepaid account first; handlePreRecharge
            // then loads the batch list because the choice is marked manual and auto mode is off.
            if (accessType == AccessType.OCR_JIEBO || accessType == AccessType.DIDUI_MERGE_CLOUD) {
                isManualSelectExpCompany = true;
                requestPreRechargeCheckAccount(courierCompanyBean);
            } else {
                requestPiciList(String.valueOf(courierCompanyBean.id));
            }
        });

        piciAdapter = new SelectPiciAdapter(this);
        piciAdapter.setOnItemClickListener(position -> {
            piciSpw.dismiss();
            piciBean = piciAdapter.get(position);
            if (null == piciBean) return;
            tvExpBatch.setText(piciBean.getFullName());
            tvExpBatch.setTextColor(getResources().getColor(R.color.text_color_black));
        });

        // The company list is only needed when the user picks by hand.
        if (!isOpenAutoDiscernExpCompany) {
            requestExpList();
        }
    }

    @OnClick(R.id.rbtn_set_pick_up_code)
    void setPickUpCode() {
        // The current code goes along so the picker can start from it; its result comes back as
        // request 205.
        Bundle bundle = new Bundle();
        bundle.putString("pickUpcode", pkgNum);
        IntentUtil.getInstance().startActivityResult(this, SetPickUpCodeModeActivity.class, bundle, 205);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switching mode discards the current company and batch. Auto mode resets the labels and
        // empties the company list; manual mode clears the manual flag and reloads the list.
        SPUtil.putBoolean("key_open_auto_discern", isChecked);
        llCreatCompanyandbatch.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        btCreateBatch.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        isOpenAutoDiscernExpCompany = isChecked;
        courierCompanyBean = null;
        piciBean = null;
        if (isOpenAutoDiscernExpCompany) {
            tvExpCompany.setText(getString(R.string.please_choose_express_company));
            tvExpBatch.setText(getString(R.string.please_choose_batch));
            courierAdapter.clear();
        } else {
            isManualSelectExpCompany = false;
            requestExpList();
        }
    }

    /**
     * 点击创建批次
     */
    @OnClick(R.id.bt_create_batch)
    void clickCreatePici() {
        // Batches can only be created while the pickers are visible, that is, with auto
        // recognition off.
        if (llCreatCompanyandbatch.getVisibility() == View.GONE) {
            JlbApp.mApp.toast(getString(R.string.please_open_auto_discern_switch));
            return;
        }
        preCreatePici();
    }

    @OnClick(R.id.iv_exp_company_select)
    void selectExpCompanyEvent(View v) {
        // The popup is built on first use and reused; the arrow icon points up while it is open
        // and back down on dismiss.
        if (courierAdapter.getItemCount() > 0) {
            if (null == courierSpw) {
                courierSpw = new SelectPopupWindow(this, courierAdapter, v.getWidth(), 0, 0);
                courierSpw.setOnDismissListener(() -> ivExpCompanySelect.setImageResource(R.drawable.icon_arrow_down_gray));
            }
            courierSpw.showAsDropDown(v);
            ivExpCompanySelect.setImageResource(R.drawable.icon_arrow_up_gray);
        } else {
            JlbApp.mApp.toast(getString(R.string.no_data));
        }
    }

    @OnClick(R.id.iv_exp_batch_select)
    void clickSelectPiciEvent(View v) {
        if (piciAdapter.getItemCount() > 0) {
            if (null == piciSpw) {
                piciSpw = new SelectPopupWindow(this, piciAdapter, v.getWidth(), 0, 0);
                piciSpw.setOnDismissListener(() -> ivExpBatchSelect.setImageResource(R.drawable.icon_arrow_down_gray));
            }
            piciSpw.showAsDropDown(v);
            ivExpBatchSelect.setImageResource(R.drawable.icon_arrow_up_gray);
        } else {
            JlbApp.mApp.toast(getString(R.string.no_data));
        }
    }

    @OnClick(R.id.iv_close)
    void ivCloseEvent() {
        closePage();
    }

    @OnClick(R.id.iv_light)
    void ivLightEvent() {
        // The selector is chosen from the old state before isLight flips, so off goes to torch and
        // torch goes to off.
        fotoapparat.updateConfiguration(
                new UpdateConfiguration.Builder()
                        .flash(isLight ? FlashSelectorsKt.off() : FlashSelectorsKt.torch())
                        .build()
        );
        isLight = !isLight;
        ivLight.setImageResource(isLight ? R.drawable.icon_light_on : R.drawable.icon_light_off);
    }

    @OnClick(R.id.ll_scan)
    void llScanEvent() {
        // Any screen opened from here sets isOpenScanFrame. Each mode opens its own manual entry
        // screen; OCR_JIEBO expects no result, the others return through requests 103, 170 or 100.
        Bundle bundle = new Bundle();
        isOpenScanFrame = true;
        bundle.putSerializable("payType", payType);
        if (accessType == AccessType.OCR_JIEBO) {
            IntentUtil.getInstance().startActivity(this, JieBoOcrManuallyActivity.class, bundle);
        } else if (accessType == AccessType.HUOJIA_MERGE_NEW) {
            bundle.putString("pkg_num", pkgNum);
            bundle.putParcelable("newShelfInfoBean", mNewShelfInfoBean);
            IntentUtil.getInstance().startActivityResult(this, HuoJiaOcrNewManuallyActivity.class, bundle, 103);
        } else if (accessType == AccessType.DIDUI_MERGE_CLOUD) {
            bundle.putString("pkg_num", pkgNum);
            bundle.putParcelable("diduibean", diduiBean);
            IntentUtil.getInstance().startActivityResult(this, DiduiOcrManuallyActivity.class, bundle, 170);
        } else if (accessType == AccessType.HUOJIA_MERGE) {
            bundle.putParcelable("kuaidigongsi", courierCompanyBean);
            bundle.putParcelable("pici", piciBean);
            bundle.putString("pkg_num", pkgNum);
            bundle.putParcelable("huojiabean", huojiaBean);
            IntentUtil.getInstance().startActivityResult(this, HuoJiaOcrManuallyActivity.class, bundle, 170);
        } else {
            Intent intent = new Intent();
            intent.setClass(this, CaptureActivity.class);
            intent.putExtra("access_type", AccessType.CAMERA);
            startActivityForResult(intent, 100);
        }
    }

    @OnClick(R.id.bt_take_picture)
    void btnTakePicture() {
        // Repeated taps within the debounce window of isNotFastClick are ignored; hardware keys go
        // through the same check.
        if (!SystemUtils.isNotFastClick()) return;
        switch (accessType) {
            // In manual mode a company and a batch are both required. Marking the choice as not
            // manual makes handlePreRecharge take the photo for OCR_JIEBO instead of loading
            // batches again.
            case OCR_JIEBO:
            case HUOJIA_MERGE_NEW:
                if (!isOpenAutoDiscernExpCompany) {
                    if (null == courierCompanyBean) {
                        JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
                        return;
                    } else if (null == piciBean) {
                        JlbApp.mApp.toast("请选择批次");
                        return;
                    }
                    isManualSelectExpCompany = false;
                }
                if (isOpenAutoDiscernExpCompany) {
                    takePhoto();
                } else {
                    requestPreRechargeCheckAccount(courierCompanyBean);
                }
                break;
            // A code already in pkgNumList is reserved and is not reserved again; otherwise it is
            // reserved first, and onSuccessHeapOccupyPackageNum carries on to the shot or the
            // account check.
            case DIDUI_MERGE_CLOUD:
                if (!isOpenAutoDiscernExpCompany) {
                    if (null == courierCompanyBean) {
                        JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
                        return;
                    } else if (null == piciBean) {
                        JlbApp.mApp.toast(getString(R.string.please_select_batch));
                        return;
                    }
                    isManualSelectExpCompany = false;
                }
                if (pkgNumList.contains(pkgNum)) {
                    if (isOpenAutoDiscernExpCompany) {
                        takePhoto();
                    } else {
                        requestPreRechargeCheckAccount(courierCompanyBean);
                    }
                } else {
                    requestUseBoxIdForDidui();
                }
                break;
            // The pick-up code is reserved later, in handlePreRecharge, after the account check
            // passes.
            case HUOJIA_MERGE:
                if (null != courierCompanyBean) {
                    requestPreRechargeCheckAccount(courierCompanyBean);
                } else {
                    JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
                }
                break;
            // Sending out needs no account check or pick-up code; the company was given by the
            // caller.
            case OUT_BOUND:
                takePhoto();
                break;
            default:
                break;
        }
    }


    @OnClick(R.id.iv_preview)
    void ivPreviewEvent(View v) {
        Intent intent = new Intent(this, PreviewActivity.class);
        switch (accessType) {
            case OCR_JIEBO:
            case DIDUI_MERGE_CLOUD:
            case HUOJIA_MERGE:

                if (lastResult == null) {
                    String upCode = tvUpCode.getText().toString().trim();
                    if (!TextUtils.isEmpty(upCode)) {
                        intent.putExtra("code", upCode);
                    } else {
                        String downCode = tvDownCode.getText().toString().trim();
                        if (!TextUtils.isEmpty(downCode)) {
                            intent.putExtra("code", downCode);
                        }
                    }
                }
                break;
            case OUT_BOUND:
                String upCode = tvUpCode.getText().toString().trim();
                if (!TextUtils.isEmpty(upCode)) {
                    intent.putExtra("code", upCode);
                } else {
                    String downCode = tvDownCode.getText().toString().trim();
                    if (!TextUtils.isEmpty(downCode)) {
                        intent.putExtra("code", downCode);
                    }
                }
                break;
            default:
                break;
        }
        // The shared element transition uses the name "picture" to animate the thumbnail into the
        // preview.
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, "picture");
        startActivity(intent, optionsCompat.toBundle());
    }

    /**
     * 打印机设置
     */
    @OnClick(R.id.iv_print_set)
    void printSetEvent() {
        // Before the settings screen opens, printer search is turned off and print action 2 is set
        // on the shared service; the screen is opened with request 174.
        initBluService();
        BluService.service.setSearchPrinter(false);
        BluService.service.setPrintAction(2);
        IntentUtil.getInstance().startActivityResult(this, PrintPickUpCodeSetActivity.class, null, 174);
    }

    @Override
    public void onSuccessExpressList(List<CourierCompanyBean> data) {
        // A null or empty list keeps whatever the adapter already shows.
        if (null == data || data.size() == 0) return;
        courierAdapter.setData(data);
    }

    @Override
    public void onSuccessCreateBatch(Object data, int newNextSeqNo) {
        // After a batch is created the list is reloaded, and onSuccessBatchList then preselects
        // its first entry.
        JlbApp.mApp.toast(getString(R.string.create_batch_format, newNextSeqNo));
        AlarmSoundUtil.getInstance().play(109);
        requestPiciList(String.valueOf(courierCompanyBean.id));
    }

    @Override
    public void onSuccessBatchList(List<PiciInfoBean> data) {
        // The first batch is preselected, so with batches [b1, b2] the label and piciBean become
        // b1 without user action.
        if (null == data) return;
        piciAdapter.setData(data);
        if (data.size() > 0) {
            tvExpBatch.setText(data.get(0).getFullName());
            tvExpBatch.setTextColor(getResources().getColor(R.color.text_color_black));
            piciBean = data.get(0);
        }
    }

    @Override
    public void onSuccessPreCreateBatch(PreCreatePiciResult result) {
        if (result == null) return;
        // The dialog shows the id that would be created, built from batch_date and next_seq_no;
        // confirming creates exactly that batch.
        String id = StringUtil.format(result.batch_date, result.next_seq_no);
        createPiciDialog = new CommonDialog(this)
                .setDialogMessage(String.format(getString(R.string.ocr_batch_format4), id))
                .setLeftText(getString(R.string.no_creat_batch))
                .setRightText(getString(R.string.creat_batch))
                .setRightBtnClick(v -> {
                    hideCreatePiciDialog();
                    confirmCreatePici(result.batch_date, result.next_seq_no);
                });
        createPiciDialog.show();
    }

    @Override
    public void onSuccessHeapGetPkgNum(DiduiGetPkgNumResult result) {
        if (null == result) return;
        if (accessType == AccessType.DIDUI_MERGE_CLOUD) {
            // Over the maximum code value the user is sent to pick another code. If a manually set
            // code differs from what the server returned, the user is told it is taken; the
            // server's code then wins in every mode.
            if (StringUtil.isPickUpCodeMoreThanMaxValue(result.pkg_num)) {
                showTipsCommonDialog();
                return;
            }
            LogUtil.d("onSuccessHeapGetPkgNum", "pkgNum" + pkgNum + "isManualSetPickUpCode" + isManualSetPickUpCode);
            if (isManualSetPickUpCode && !TextUtils.equals(pkgNum, result.pkg_num)) {
                isManualSetPickUpCode = false;
                JlbApp.mApp.toast(getString(R.string.pick_up_code_occupy_tips));
            }
        }
        pkgNum = result.pkg_num;
        tvPkgNum.setText(result.pkg_num);
    }

    @Override
    public void onSuccessShelfGetPkgNum(HuojiaGetPkgNumResult result) {
        if (null == result) return;
        // The server's code replaces pkgNum, and the label joins region, layer and code as in
        // initUi.
        pkgNum = result.pkg_num + "";
        tvPkgNum.setText(huojiaBean.layer_info.region + huojiaBean.layer_info.layer + "-" + result.pkg_num);

    }

    @Override
    public void onSuccessNewShelfGetNextPkgnum(Integer result) {
        // A result of 0 leaves the label alone; pkgNum itself is not changed here, only the text
        // shown.
        if (result == 0) return;
        tvPkgNum.setText(getString(R.string.new_shelf_pkg_num_format, mNewShelfInfoBean.code, mNewShelfInfoBean.layer, DateUtils.getDateMMdd(), StringUtil.numFormatThree(result)));
    }

    @Override
    public void onSuccessHeapOccupyPackageNum(DiduiUsePkgNumResult result) {
        if (null == result) return;
        // A next code above the maximum stops the shot and opens the code picker.
        if (accessType == AccessType.DIDUI_MERGE_CLOUD && StringUtil.isPickUpCodeMoreThanMaxValue(result.next_pkg_num)) {
            showTipsCommonDialog();
            return;
        }
        // The reserved code is recorded so closePage can release it if no upload uses it, and the
        // next code waits in nextPkgNum until the upload succeeds.
        nextPkgNum = String.valueOf(result.next_pkg_num);
        if (!pkgNumList.contains(pkgNum)) pkgNumList.add(pkgNum);
        if (isOpenAutoDiscernExpCompany) {
            takePhoto();
        } else {
            requestPreRechargeCheckAccount(courierCompanyBean);
        }
    }

    @Override
    public void onSuccessShelfGetPkgUseNum(HuojiaUsePkgNumResult result, String num) {
        // The reserved code, passed in as num, is recorded like in the heap case before the photo
        // is taken.
        if (null == result) return;
        nextPkgNum = String.valueOf(result.next_pkg_num);
        if (!pkgNumList.contains(num)) pkgNumList.add(num);
        takePhoto();
    }

    @Override
    public void onSuccessOcrSubmit(UploadResult result) {
        // A null result only closes the loader; nothing is recorded and the code does not advance.
        if (result == null) {
            hideLoadingDialog();
            return;
        }
        hideLoadingDialog();
        String mTip = getString(R.string.success);
        if (accessType == AccessType.OCR_JIEBO) {
            mTip = getString(R.string.connection_success);
            JlbApp.mApp.toast(mTip);
            AlarmSoundUtil.getInstance().play(108);
        } else {
            if (!isErrorDelivery) {
                JlbApp.mApp.toast("上传成功");
            }
            // Only HUOJIA_MERGE_NEW plays sound 103; the other upload modes play 101.
            AlarmSoundUtil.getInstance().play(accessType == AccessType.HUOJIA_MERGE_NEW
                    ? 103
                    : 101);
            isErrorDelivery = false;
        }
        // Outside HUOJIA_MERGE_NEW the used code is printed (DIDUI only), dropped from pkgNumList
        // because it is now consumed, and replaced by the next one; for example pkgNum "12" with
        // nextPkgNum "13" leaves pkgNum "13".
        if (accessType != AccessType.HUOJIA_MERGE_NEW) {
            printPickCodeEvent(pkgNum);
            pkgNumList.remove(pkgNum);
            pkgNum = nextPkgNum;
            nextPkgNum = null;
        } else {
            //新货架逻辑
            if ("999".equals(pkgNum)) {
                JlbApp.mApp.toast("本层不能投递");
                return;
            }
        }
        handleSubmittedData(result);
    }

    private void handleSubmittedData(UploadResult result) {
        // In auto mode the accepted number and company become the last delivery for
        // checkDelivery's duplicate test; the pending pair is cleared for the next parcel.
        if (isOpenAutoDiscernExpCompany) {
            SPUtil.putString("lastDeliveryExpCode", nowDeliveryExpCode);
            SPUtil.putString("lastDeliveryExpId", nowDeliveryExpId);
            nowDeliveryExpCode = null;
            nowDeliveryExpId = null;
        }
        switch (accessType) {
            case OCR_JIEBO:
                cleanExpCompanyAndBatchData();
                setResultToWindow(result);
                break;
            case HUOJIA_MERGE:
                tvPkgNum.setText(String.format("%s%s-%s", huojiaBean.layer_info.region, huojiaBean.layer_info.layer, pkgNum));
                cleanExpCompanyAndBatchData();
                setResultToWindow(result);
                break;
            case DIDUI_MERGE_CLOUD:
                // The label and the saved last code are only updated while the code is within the
                // maximum value.
                if (!StringUtil.isPickUpCodeMoreThanMaxValue(pkgNum)) {
                    tvPkgNum.setText(pkgNum);
                    SPUtil.putString("key_last_pick_up_cdoe", pkgNum);
                }
                cleanExpCompanyAndBatchData();
                setResultToWindow(result);
                break;
            case HUOJIA_MERGE_NEW:
                // For example, pkgNum "007" parses to 7, and 8 is passed on to numFormatThree.
                // An empty pkgNum counts as 0, as the pkg_num extra may be missing.
                nextPkgNum = StringUtil.numFormatThree((TextUtils.isEmpty(pkgNum) ? 0 : Integer.parseInt(pkgNum)) + 1);
                pkgNum = nextPkgNum;
                tvPkgNum.setText(getString(R.string.new_shelf_pkg_num_format, mNewShelfInfoBean.code, mNewShelfInfoBean.layer, DateUtils.getDateMMdd(), pkgNum));
                // Each upload restarts the countdown; this relies on the timer service bound in
                // initService having connected.
                timerService.reStartCountDown();
                nextPkgNum = null;
                // The company id and name are copied into the result before
                // cleanExpCompanyAndBatchData clears the company.
                result.express_id = courierCompanyBean.id;
                result.express_name = courierCompanyBean.name;
                cleanExpCompanyAndBatchData();
                setResultToWindow(result);
                break;
            default:
                cleanExpCompanyAndBatchData();
                setResultToWindow(result);
                break;
        }
    }

    @Override
    public void onSuccessOcrConfirm(Object data, String exp_code, String payment) {
        JlbApp.mApp.toast("确认成功");
        AlarmSoundUtil.getInstance().play(101);
        hideLoadingDialog();
        // The confirmed result reuses the image id of the failed upload and the newly confirmed
        // number; a null payment counts as 0, so "25" becomes 25 and null becomes 0.
        UploadResult result = new UploadResult(lastResult == null ? "" : lastResult.img_id, exp_code,
                Integer.parseInt(payment == null ? "0" : payment), courierCompanyBean.id, courierCompanyBean.name);
        // The confirmed pair is stored so checkDelivery rejects the same parcel if it is shot
        // again.
        SPUtil.putString("lastDeliveryExpCode", exp_code);
        SPUtil.putString("lastDeliveryExpId", courierCompanyBean.id);
        setResultToWindow(result);
        lastResult = null;

        // The code consumed by this confirmation leaves pkgNumList, and the parked next code takes
        // its place.
        pkgNumList.remove(pkgNum);
        pkgNum = nextPkgNum;
        nextPkgNum = null;

        //刷新取件码显示
        switch (accessType) {
            case HUOJIA_MERGE:
                tvPkgNum.setText(String.format("%s%s-%s", huojiaBean.layer_info.region, huojiaBean.layer_info.layer, pkgNum));
                break;
            case DIDUI_MERGE_CLOUD:
                tvPkgNum.setText(pkgNum);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessOcrOutBoundSubmitByImg(OutStockUploadResult result) {
        // With no result the failure sound plays and the manual scan button is shown, so the
        // number can be entered by hand.
        if (null == result) {
            AlarmSoundUtil.getInstance().play(102);
            llScan.setVisibility(View.VISIBLE);
            return;
        }

        // The recognised number and the full list of numbers, joined with ',', are sent out
        // together with the image URL.
        outBoundConfirm(result.exp_code, StringUtil.listToString(result.exp_code_list, ','), result.img_url);

    }

    @Override
    public void onSuccessOcrOutBoundSubmitByCode(Object data) {
        JlbApp.mApp.toast("揽件出库成功");
        AlarmSoundUtil.getInstance().play(101);
        finish();
    }

    @Override
    public void onSuccessByOcrGetExpCode(Object data) {
        // An empty result means nothing was read. In manual mode the number is checked with the
        // chosen company at payment "0"; in auto mode the company is looked up from the number
        // first.
        if (null != data && !TextUtils.isEmpty(data.toString())) {
            if ((accessType == AccessType.DIDUI_MERGE_CLOUD || accessType == AccessType.OCR_JIEBO) && !isOpenAutoDiscernExpCompany) {
                ocrExpCode = data.toString();
                checkDelivery(ocrExpCode, courierCompanyBean.id, "0");
            } else if ((accessType == AccessType.HUOJIA_MERGE || accessType == AccessType.HUOJIA_MERGE_NEW) && !isOpenAutoDiscernExpCompany) {
                ocrExpCode = data.toString();
                checkDelivery(ocrExpCode, courierCompanyBean.id, "0");
            } else {
                byExpCodeGetExpCompany(data.toString());
            }
        } else {
            setManualInputVisibility();
            AlarmSoundUtil.getInstance().play(102);
            hideLoadingDialog();
        }
    }

    @Override
    public void onSuccessByExpCodeGetExpCompany(CourierCompanyBean data, String exp_code) {
        // No company known for the number: the user picks one in CameraPopupWindowActivity, which
        // returns through request 112.
        if (null == data) {
            hideLoadingDialog();
            isOpenScanFrame = true;
            Bundle bundle = new Bundle();
            bundle.putSerializable("pay_type", payType);
            bundle.putSerializable("access_type", accessType);
            bundle.putString("expCode", exp_code);
            IntentUtil.getInstance().startActivityResult(this, CameraPopupWindowActivity.class, bundle, 112);
            return;
        }
        courierCompanyBean = data;
        ocrExpCode = exp_code;
        isManualSelectExpCompany = false;
        // These three modes check the prepaid account before the delivery check; the remaining
        // modes check the delivery at once.
        if (accessType == AccessType.OCR_JIEBO || accessType == AccessType.HUOJIA_MERGE_NEW || accessType == AccessType.DIDUI_MERGE_CLOUD) {
            requestPreRechargeCheckAccount(courierCompanyBean);
        } else {
            checkDelivery(exp_code, courierCompanyBean.id, "0");
        }
    }

    @Override
    public void onSuccessByExpIdGetExpBatch(PiciInfoBean data, String payment) {
        // Without a batch the parcel cannot be stored, so this counts as a recognition failure.
        if (null == data) {
            setManualInputVisibility();
            AlarmSoundUtil.getInstance().play(112);
            hideLoadingDialog();
            return;
        }
        piciBean = data;
        // Payment comes from the popup when isInputPayment is off; otherwise PAY submits "0" and
        // UNPAY submits the given amount.
        if (!isInputPayment) {
            submit(payment);
        } else {
            switch (payType) {
                case PAY:
                    submit("0");
                    break;
                case UNPAY:
                    submit(payment);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSuccessCheckDelivery(Object data, String nowDeliveryExpCode, String nowDeliveryExpId, String payment) {
        // The accepted pair is kept until handleSubmittedData. HUOJIA_MERGE already has its batch
        // from the caller and submits at once; other modes look up the batch for the company
        // first.
        this.nowDeliveryExpCode = nowDeliveryExpCode;
        this.nowDeliveryExpId = nowDeliveryExpId;
        if (accessType == AccessType.HUOJIA_MERGE) {
            switch (payType) {
                case PAY:
                    submit("0");
                    break;
                case UNPAY:
                    submit(payment);
                    break;
                default:
                    break;
            }
        } else {
            byExpIdGetExpBatch(nowDeliveryExpId, payment);
        }
    }

    @Override
    public void onSuccessManualSetExpress(Object data, String exp_code, String exp_id, String payment) {
        // Once the company is set for this number on the server, the normal delivery check
        // follows.
        checkDelivery(exp_code, exp_id, payment);
    }

    @Override
    public boolean onHandleCode(Object data, String url) {
        // The loader closes for every coded answer. The result tells whether a branch here handled
        // the code; unmatched codes fall through to false.
        hideLoadingDialog();
        if (TextUtils.isEmpty(url)) return false;
        switch (url) {
            case "cabzoo/szoo2/delivery/temp/occupied_pkgnum": //堆位占用取件码
                BaseResponse<DiduiUsePkgNumResult> baseResponse = (BaseResponse<DiduiUsePkgNumResult>) data;
                if (baseResponse == null) return false;
                if (baseResponse.body == null) return false;
                // Code 15404 on a reservation: the server's next free code replaces pkgNum and the
                // label, and the user shoots again.
                if (baseResponse.code == 15404) {
                    JlbApp.mApp.toast(getString(R.string.package_code_used_info1));
                    pkgNum = String.valueOf(baseResponse.body.next_pkg_num);
                    tvPkgNum.setText(pkgNum);
                    return true;
                }
                break;
            case "cabzoo/szoo2/shelf/layer/occupied_pkgnum": //货架使用数量
                BaseResponse<HuojiaUsePkgNumResult> baseResponse1 = (BaseResponse<HuojiaUsePkgNumResult>) data;
                if (baseResponse1 == null) return false;
                if (baseResponse1.body == null) return false;
                if (baseResponse1.code == 15404) {
                    JlbApp.mApp.toast(getString(R.string.package_code_used_info1));
                    pkgNum = String.valueOf(baseResponse1.body.next_pkg_num);
                    tvPkgNum.setText(huojiaBean.layer_info.region + huojiaBean.layer_info.layer + "-" + pkgNum);
                    return true;
                }
                break;
            case "horus/scanapp/tranship/submit":
                cleanExpCompanyAndBatchData();
                BaseResponse<UploadResult> baseResponse2 = (BaseResponse<UploadResult>) data;
                if (null != baseResponse2 && null != baseResponse2.body) {
                    // Code 58300 on upload keeps the returned body in lastResult, so a number
                    // scanned by hand (request 100) can confirm the same image through confirm.
                    if (baseResponse2.code == 58300) {
                        AlarmSoundUtil.getInstance().play(102);
                        lastResult = baseResponse2.body;
                        if (isOpenAutoDiscernExpCompany) {
                            if (accessType == AccessType.DIDUI_MERGE_CLOUD) {
                                JlbApp.mApp.toast(getString(R.string.discern_fail_tips));
                            } else {
                                JlbApp.mApp.toast(getString(R.string.discern_fail_tips));
                            }
                        } else {
                            JlbApp.mApp.toast(getString(R.string.discern_fail_tips));
                        }
                        return true;
                    }
                }
                break;
            case "horus/logis/send/ocrimg_out_stock": //揽件出库拍照结果异常
                BaseResponse<OutStockUploadResult> baseResponse3 = (BaseResponse<OutStockUploadResult>) data;
                if (null == baseResponse3) return false;
                if (baseResponse3.code == 58300) {
                    JlbApp.mApp.toast("该包裹未成功获取电子面单号，无法出库");
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                }
                break;
            case "cabzoo/assistant/delivery/check_delivery":
                BaseResponse<Object> objectBaseResponse = (BaseResponse<Object>) data;
                if (null == objectBaseResponse) return false;
                // Every answer of the delivery check returns true here. Codes 15145 and 15144
                // still go on to the batch lookup and upload with isErrorDelivery set; the other
                // listed codes stop with a sound; any other code shows the server message and
                // clears the auto-mode selection.
                if (objectBaseResponse.code == 15136 || objectBaseResponse.code == 56000) {
                    JlbApp.mApp.toast(getString(R.string.delivery_error_tips1));
                    AlarmSoundUtil.getInstance().play(102);
                } else if (objectBaseResponse.code == 15352) {
                    JlbApp.getApp().toast(getString(R.string.tranship_error_tips));
                    AlarmSoundUtil.getInstance().play(102);
                } else if (objectBaseResponse.code == 15145) {
                    JlbApp.getApp().toast(getString(R.string.go_home_express_tips));
                    isErrorDelivery = true;
                    byExpIdGetExpBatch(courierCompanyBean.id, transhipPayment);
                } else if (objectBaseResponse.code == 15146) {
                    JlbApp.getApp().toast(getString(R.string.replevy_tips));
                    AlarmSoundUtil.getInstance().play(102);
                } else if (objectBaseResponse.code == 15144) {
                    JlbApp.getApp().toast(getString(R.string.no_delivery_tips));
                    isErrorDelivery = true;
                    byExpIdGetExpBatch(courierCompanyBean.id, transhipPayment);
                } else {
                    JlbApp.mApp.toast(objectBaseResponse.msg);
                    cleanExpCompanyAndBatchData();
                }
                return true;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onFaileCode(Object data, String url) {
        // The loader closes for every failure. A failed batch creation reloads the list; failures
        // in recognition, company lookup or batch lookup all end in setManualInputVisibility.
        hideLoadingDialog();
        if (TextUtils.isEmpty(url)) return;
        switch (url) {
            case "cabzoo/szoo2/batch/add":
                JlbApp.mApp.toast(getString(R.string.creat_batch_fail));
                requestPiciList(String.valueOf(courierCompanyBean.id));
                break;
            case "cabzoo/szoo2/batch/getlist":
                if (null == piciAdapter) break;
                piciAdapter.clear();
                break;
            case "horus/logis/send/ocrimg_out_stock":
                AlarmSoundUtil.getInstance().play(102);
                ivPreview.setVisibility(View.INVISIBLE);
                break;
            case "poseidon/jlbocr/logis/send/order_out_stock":
                AlarmSoundUtil.getInstance().play(102);
                break;
            case "horus/express/get_expcode":
            case "cabzoo/assistant/express/express_info":
            case "cabzoo/assistant/delivery/auto_batch/get_batch":
            case "cabzoo/assistant/delivery/newshelf/check_order_exist":
            case "cabzoo/assistant/express/manual_set_express":
                setManualInputVisibility();
                AlarmSoundUtil.getInstance().play(102);
                break;
            case "horus/scanapp/tranship/submit":
                cleanExpCompanyAndBatchData();
                AlarmSoundUtil.getInstance().play(102);
                ivPreview.setVisibility(View.INVISIBLE);
                break;
            case "horus/assistant/delivery/submit":
                AlarmSoundUtil.getInstance().play(102);
                ivPreview.setVisibility(View.INVISIBLE);
                break;
            case "orus/scanapp/tranship/confirm":
                AlarmSoundUtil.getInstance().play(102);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean accountBean, CourierCompanyBean companyBean) {
        // The account is refused only when accountBean.tiresias is set and balance is false; then
        // the storage modes drop company and batch, and the user must pick again.
        if (accountBean == null) {
            JlbApp.mApp.toast(getString(R.string.preRecharge_data_null));
            return;
        }
        if (accountBean.tiresias) {
            if (accountBean.balance) {
                handlePreRecharge(companyBean);
            } else {
                if (accessType == AccessType.OCR_JIEBO || accessType == AccessType.HUOJIA_MERGE || accessType == AccessType.HUOJIA_MERGE_NEW || accessType == AccessType.DIDUI_MERGE_CLOUD) {
                    courierCompanyBean = null;
                    piciBean = null;
                }
                tvExpCompany.setText(getString(R.string.please_choose_express_company));
                JlbApp.mApp.toast(getString(R.string.preRecharge_data_error_format, companyBean.name));
                hideLoadingDialog();
            }
        } else {
            handlePreRecharge(companyBean);
        }
    }

    private void handlePreRecharge(CourierCompanyBean companyBean) {
        // OCR_JIEBO and DIDUI_MERGE_CLOUD in auto mode set or check the recognised company; in
        // manual mode a fresh pick loads batches, otherwise the photo is taken. HUOJIA_MERGE
        // reserves the code first unless it is already held; HUOJIA_MERGE_NEW sets or checks the
        // company.
        switch (accessType) {
            case OCR_JIEBO:
            case DIDUI_MERGE_CLOUD:
                if (isOpenAutoDiscernExpCompany) {
                    if (isManualSelectExpCompany) {
                        requestManualSetExpress(ocrExpCode, courierCompanyBean.id, transhipPayment);
                    } else {
                        checkDelivery(ocrExpCode, companyBean.id, "0");
                    }
                } else {
                    if (isManualSelectExpCompany) {
                        requestPiciList(String.valueOf(companyBean.id));
                    } else {
                        takePhoto();
                    }
                }
                break;
            case HUOJIA_MERGE:
                if (pkgNumList.contains(pkgNum)) {
                    takePhoto();
                } else {
                    requestUseBoxIdForHuojia();
                }
                break;
            case HUOJIA_MERGE_NEW:
                if (isManualSelectExpCompany) {
                    requestManualSetExpress(ocrExpCode, courierCompanyBean.id, transhipPayment);
                } else {
                    checkDelivery(ocrExpCode, companyBean.id, "0");
                }
                break;
            default:
                break;
        }
    }

    private void showLoadingDialog() {
        // The dialog is built only when none exists; an existing one that is already showing is
        // left alone. hideLoadingDialog drops the reference, so the next call builds a new dialog.
        if (null == loadingDialog)
            loadingDialog = new LoadingDialog(this)
                    .setContent("加载中...");
        else if (loadingDialog.isShowing()) return;
        loadingDialog.show();
    }

    private void requestExpList() {
        mPresenter.expressList();
    }

    private void confirmCreatePici(String batchDate, int newNextSeqNo) {
        // The batch is created for the currently selected company; the reply arrives in
        // onSuccessCreateBatch.
        if (courierCompanyBean == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }
        mPresenter.createBatch(String.valueOf(courierCompanyBean.id), batchDate, newNextSeqNo);
    }

    private void requestPiciList(String id) {
        mPresenter.batchList(id);
    }

    private void preCreatePici() {
        if (courierCompanyBean == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }
        mPresenter.preCreateBatch(String.valueOf(courierCompanyBean.id));
    }

    @SuppressLint("SetTextI18n")
    private void requestBoxNum(String pkg_num) {
        // DIDUI splits the code into its number and prefix for the server, and HUOJIA_MERGE passes
        // "0" as the last argument. HUOJIA_MERGE_NEW ignores pkg_num and asks for the next code by
        // shelf id and layer, with an empty layer counting as 0.
        switch (accessType) {
            case DIDUI_MERGE_CLOUD:
                if (diduiBean == null) return;
                if (TextUtils.isEmpty(pkg_num)) return;
                mPresenter.heapGetPkgNum(String.valueOf(diduiBean.id), StringUtil.getPickUpCode(pkg_num), StringUtil.getPickUpCodePrefix(pkg_num));
                break;
            case HUOJIA_MERGE:
                if (huojiaBean == null) return;
                if (TextUtils.isEmpty(pkg_num)) return;
                mPresenter.shelfGetPkgNum(String.valueOf(huojiaBean.layer_info.id), pkg_num, "0");
                break;
            case HUOJIA_MERGE_NEW:
                if (mNewShelfInfoBean == null) return;
                mPresenter.newShelfGetNextPkgnum(mNewShelfInfoBean.id, TextUtils.isEmpty(mNewShelfInfoBean.layer) ? 0 : Integer.parseInt(mNewShelfInfoBean.layer));
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void requestUseBoxIdForDidui() {
        // Nothing is reserved without a heap or a numeric part of the code; a code above the
        // maximum opens the picker instead.
        if (diduiBean == null) return;
        if (TextUtils.isEmpty(StringUtil.getPickUpCode(pkgNum))) return;
        if (StringUtil.isPickUpCodeMoreThanMaxValue(pkgNum)) {
            showTipsCommonDialog();
            return;
        }
        mPresenter.heapOccupyPackageNum(String.valueOf(diduiBean.id), StringUtil.getPickUpCode(pkgNum), StringUtil.getPickUpCodePrefix(pkgNum));
    }


    @SuppressLint("SetTextI18n")
    private void requestUseBoxIdForHuojia() {
        // The shelf layer id is needed to reserve the code on the server.
        if (huojiaBean == null || huojiaBean.layer_info == null) return;
        if (TextUtils.isEmpty(pkgNum)) return;
        mPresenter.shelfGetPkgUseNum(String.valueOf(huojiaBean.layer_info.id), pkgNum);
    }

    private void submit(String payment) {
        // Without batch or company there is nothing to submit; the loader is closed so the screen
        // does not stay blocked.
        if (piciBean == null) {
            hideLoadingDialog();
            return;
        }
        if (courierCompanyBean == null) {
            hideLoadingDialog();
            return;
        }
        // A new upload drops any pending failed result and clears the stored last delivery, so the
        // duplicate test starts fresh.
        lastResult = null;
        SPUtil.putString("lastDeliveryExpCode", "");
        SPUtil.putString("lastDeliveryExpId", "");
        Map<String, String> map = new HashMap<>();
        map.put("batch_id", String.valueOf(piciBean.id));
        map.put("express_id", String.valueOf(courierCompanyBean.id));
        // Payment is only sent when non-empty; PAY mode passes "0", which is still sent.
        if (!TextUtils.isEmpty(payment)) map.put("payment", payment);
        // Each mode adds its own delivery mode, storage type and storage ids; modes without a
        // heap, shelf or code return before the upload starts.
        switch (accessType) {
            case OCR_JIEBO:
                map.put("delivery_mode", "2");
                map.put("storage_type", "0");
                break;
            case DIDUI_MERGE_CLOUD:
                if (diduiBean == null) return;
                if (TextUtils.isEmpty(pkgNum)) return;
                map.put("delivery_mode", "3");
                map.put("storage_type", "3");
                map.put("storage_id", "0");
                map.put("storage_pid", String.valueOf(diduiBean.id));
                map.put("pkg_num", pkgNum);
                break;
            case HUOJIA_MERGE:
                if (huojiaBean == null) return;
                if (TextUtils.isEmpty(pkgNum)) return;
                map.put("delivery_mode", "3");
                map.put("storage_type", "2");
                map.put("storage_id", String.valueOf(huojiaBean.layer_info.id));
                map.put("storage_pid", String.valueOf(huojiaBean.shelf_info.id));
                map.put("pkg_num", pkgNum);
                break;
            case HUOJIA_MERGE_NEW:
                if (mNewShelfInfoBean == null) return;
                if (TextUtils.isEmpty(pkgNum)) return;
                map.put("delivery_mode", "3");
                map.put("storage_type", "5");
                map.put("storage_pid", String.valueOf(mNewShelfInfoBean.id));
                map.put("pkg_num", pkgNum);
                map.put("layer", mNewShelfInfoBean.layer);
                break;
            default:
                break;
        }
        // Common fields and the signature are added after the mode fields, so the signature covers
        // them.
        setCommonParams(map);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
        // The image goes as form field "image" with the file's own name.
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("image", imgFile.getName(), requestFile);
        showLoadingDialog();
        mPresenter.ocrSubmit(map, partFile);
    }

    private void setCommonParams(Map<String, String> map) {
        LoginUserBean.LogisItem mLogisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        LoginUserBean mLoginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        // Login data is read from SPUtil; when absent, its fields are left out, and the signature
        // is built over what is present.
        if (null != mLogisItem) map.put("logis_id", String.valueOf(mLogisItem.id));
        if (null != mLoginUserBean) {
            map.put("uid", mLoginUserBean.id);
            map.put("sid", mLoginUserBean.session.sid);
        }
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("sign_type", "MD5");
        map.put("sn", "jlb_ocr_501020403");
        // Device fields are copied through a raw Map because the info map's declared types are not
        // those of this String map.
        for (Map.Entry entry : DeviceInfoUtil.getInstance().deviceInfos.entrySet()) ((Map) map).put(entry.getKey(), entry.getValue());
        // The signature is added last, after every other field, so it is computed over the
        // complete parameter set.
        map.put("sign", SignUtils.signByMd5(map));
    }

    private void confirm(String exp_code, String payment) {
        // The last delivery is cleared first; without a pending failed result there is nothing to
        // confirm.
        SPUtil.putString("lastDeliveryExpCode", "");
        SPUtil.putString("lastDeliveryExpId", "");
        if (lastResult == null) return;
        mPresenter.ocrConfirm(lastResult.img_id, exp_code, payment == null ? "0" : payment);
    }

    private void outBoundSubmit() {
        // Sending out needs the company given by the caller; the image is sent with only
        // express_id and the common fields.
        if (null == courierCompanyBean) return;
        Map<String, String> map = new HashMap<>();
        map.put("express_id", String.valueOf(courierCompanyBean.id));
        setCommonParams(map);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("image", imgFile.getName(), requestFile);
        mPresenter.ocrOutBoundSubmitByImg(map, partFile);
    }

    private void outBoundConfirm(String exp_code, String exp_code_list, String img_url) {
        if (null == courierCompanyBean) return;
        mPresenter.ocrOutBoundSubmitByCode(String.valueOf(courierCompanyBean.id), exp_code, exp_code_list, img_url);
    }

    /**
     * ocr获取单号
     */
    private void ocrGetExpCode() {
        // Number recognition sends only the common fields and the image; the reply arrives in
        // onSuccessByOcrGetExpCode.
        Map<String, String> map = new HashMap<>();
        setCommonParams(map);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("image", imgFile.getName(), requestFile);
        showLoadingDialog();
        mPresenter.byOcrGetExpCode(map, partFile);
    }


    private void setManualInputVisibility() {
        // Tells the user delivery failed and clears the selection in auto mode, so the next shot
        // starts from recognition again.
        JlbApp.mApp.toast(getString(R.string.delivery_fail));
        cleanExpCompanyAndBatchData();
    }

    /**
     * 通过单号获取快递公司
     *
     * @param exp_code 快递单号
     */
    private void byExpCodeGetExpCompany(String exp_code) {
        showLoadingDialog();
        mPresenter.byExpCodeGetExpCompany(exp_code);
    }

    /**
     * 获取批次列表
     *
     * @param expressId 快递公司id
     * @param payment   到付金额
     */
    private void byExpIdGetExpBatch(String expressId, String payment) {
        showLoadingDialog();
        mPresenter.byExpIdGetExpBatch(expressId, payment);
    }

    private void checkDelivery(String exp_code, String expressId, String payment) {
        showLoadingDialog();
        // Duplicate test: if the number and company match the stored last delivery, for example
        // "A1" with id "5" against stored "A1" and "5", the parcel is refused without a request.
        String lastDeliveryExpCode = SPUtil.getString("lastDeliveryExpCode");
        String lastDeliveryExpId = SPUtil.getString("lastDeliveryExpId");
        LogUtil.d("checkDelivery", exp_code + "vs" + lastDeliveryExpCode + ";" + expressId + "vs" + lastDeliveryExpId);
        if (TextUtils.equals(exp_code, lastDeliveryExpCode) && TextUtils.equals(expressId, lastDeliveryExpId)) {
            hideLoadingDialog();
            cleanExpCompanyAndBatchData();
            if (accessType == AccessType.OCR_JIEBO) {
                JlbApp.mApp.toast(getString(R.string.tranship_error_tips));
            } else {
                JlbApp.mApp.toast(getString(R.string.delivery_error_tips1));
            }
            AlarmSoundUtil.getInstance().play(102);
            return;
        }
        // In UNPAY mode a payment of "0" means no amount is known yet, so the popup asks for one
        // and returns through request 105.
        if (payType == PayType.UNPAY && "0".equals(payment)) {
            //进入 CameraPopupWindowActivity 是要输入金额
            hideLoadingDialog();
            isOpenScanFrame = true;
            Bundle bundle = new Bundle();
            bundle.putSerializable("pay_type", payType);
            bundle.putSerializable("access_type", accessType);
            bundle.putString("expCode", exp_code);
            bundle.putParcelable("kuaidigongsi", courierCompanyBean);
            bundle.putInt("type", 1);
            IntentUtil.getInstance().startActivityResult(this, CameraPopupWindowActivity.class, bundle, 105);
            return;
        }
        mPresenter.checkDelivery(exp_code, expressId, payment);
    }

    private void requestManualSetExpress(String exp_code, String exp_id, String payment) {
        showLoadingDialog();
        mPresenter.manualSetExpress(exp_code, exp_id, payment);
    }

    private void requestPreRechargeCheckAccount(CourierCompanyBean companyBean) {
        // The loader closes before the request and again on refusal, because
        // requestPreRechargeCheckAccount is also the first step of a new shot.
        hideLoadingDialog();
        if (null == companyBean) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
        } else if (TextUtils.isEmpty(companyBean.id)) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
        } else {
            mPresenter.preRechargeCheckAccount(companyBean);
        }
    }

    private void takePhoto() {
        showLoadingDialog();
        // In speed mode the last preview frame is saved directly; otherwise a full picture is
        // taken and handled when its bitmap arrives.
        if (isOpenCameraSpeedModel) {
            isTakingPhoto = true;
            // The finally block clears the flag even if saving throws, so the frame processor
            // resumes storing frames.
            try {
                scanBitmap = ImageUtil.getInstatce().saveImageSpeedModel(frame, imgFile);
            } finally {
                isTakingPhoto = false;
            }
            handleTakePhoto();
        } else {
            fotoapparat
                    .takePicture()
                    .toBitmap(ResolutionTransformersKt.scaled(0.25f))
                    .whenDone(photo -> {
                        if (Objects.equals(photo, null)) {
                            hideLoadingDialog();
                            JlbApp.mApp.toast(getString(R.string.take_photo_fail));
                            AlarmSoundUtil.getInstance().play(111);
                            return;
                        }
                        ivPreview.setVisibility(View.VISIBLE);
                        if (SystemUtils.isValidContextForGlide(CameraActivity.this)) {
                            Glide.with(CameraActivity.this).load(photo.bitmap).into(ivPreview);
                        }
                        // The preview and the saved image are both rotated by the negative of the
                        // reported rotation, so the upload matches what is shown.
                        ivPreview.setRotation(-photo.rotationDegrees);
                        scanBitmap = ImageUtil.getInstatce().saveImageStableModel(photo.bitmap, -photo.rotationDegrees, imgFile);
                        handleTakePhoto();

                    });
        }
    }

    private void handleTakePhoto() {
        // A missing bitmap or image file counts as a failed shot: the loader closes, a toast and
        // sound 111 follow, and nothing is uploaded.
        if (null == scanBitmap || !imgFile.exists()) {
            hideLoadingDialog();
            JlbApp.mApp.toast(getString(R.string.take_photo_fail));
            AlarmSoundUtil.getInstance().play(111);
            return;
        }
        // The phone vibrates unless "key_close_camera_vibration" is set.
        if (!SPUtil.getBoolean("key_close_camera_vibration")) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(200);
        }
        // OUT_BOUND uploads the image for sending out; every other mode first asks for the number
        // on the label.
        if (accessType == AccessType.OUT_BOUND) {
            outBoundSubmit();
        } else {
            ocrGetExpCode();
        }
    }

    private void closePage() {
        // OCR_JIEBO and HUOJIA_MERGE_NEW return the pay type and finishList with RESULT_OK,
        // without releasing codes.
        if (accessType == AccessType.OCR_JIEBO || accessType == AccessType.HUOJIA_MERGE_NEW) {
            Intent data = new Intent();
            data.putExtra("pay_type", payType);
            data.putParcelableArrayListExtra("data", finishList);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        // With no reserved codes left the screen closes at once; DIDUI_MERGE_CLOUD returns the
        // batch with result 188.
        if (pkgNumList.isEmpty()) {
            if (accessType == AccessType.DIDUI_MERGE_CLOUD) {
                Intent data = new Intent();
                data.putExtra("pici", piciBean);
                setResult(188, data);
            }
            finish();
            return;
        }
        // The observer closes the screen after the codes are released; if releasing fails, the
        // platform back handling runs instead.
        MyObserver<Object> myObserver = new MyObserver<Object>(this, true, false) {
            @Override
            protected void onSuccess(Object data) {
                if (accessType == AccessType.DIDUI_MERGE_CLOUD) {
                    Intent data1 = new Intent();
                    data1.putExtra("pici", piciBean);
                    setResult(188, data1);
                }
                finish();
            }

            @Override
            protected void onFailure(Throwable e, String errorMsg) {
                CameraActivity.super.onBackPressed();
            }
        };
        // Reserved codes go to the server in one string, for example ["12", "13"] becomes "12,13".
        String ps = StringUtil.listToString(pkgNumList, ',');
        if (TextUtils.isEmpty(ps)) return;
        switch (accessType) {
            case HUOJIA_MERGE:
                if (huojiaBean == null) return;
                RetrofitUtils.getApiUrl()
                        .huojiaUnLockPkgNum(String.valueOf(huojiaBean.layer_info.id), ps)
                        .compose(CommonSchedulers.io2Main(this))
                        .subscribe(myObserver);
                break;
            case DIDUI_MERGE_CLOUD:
                if (diduiBean == null) return;
                RetrofitUtils.getApiUrl()
                        .diduiUnLockPkgNum(String.valueOf(diduiBean.id), ps)
                        .compose(CommonSchedulers.io2Main(this))
                        .subscribe(myObserver);
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void setResultToWindow(UploadResult result) {
        // An older entry with the same number is removed before the new one goes first, for
        // example [B, A] plus a new A gives [A, B]; the break right after remove ends the loop
        // before the iterator is used again.
        for (UploadResult uploadResult : finishList) {
            if (TextUtils.equals(uploadResult.exp_code, result.exp_code)) {
                finishList.remove(uploadResult);
                break;
            }
        }
        finishList.add(0, result);
    }


    private void printPickCodeEvent(String pkgNum) {
        // Printing only happens in DIDUI_MERGE_CLOUD, with "key_open_delivery_print_open_code"
        // set, a code, a number, and a connected printer; each missing piece shows its own toast.
        boolean isOpenDeliveryPrintOpenCode = SPUtil.getBoolean("key_open_delivery_print_open_code");
        LogUtil.d("printPickCodeEvent", "打印取件码" + isOpenDeliveryPrintOpenCode);
        if (accessType != AccessType.DIDUI_MERGE_CLOUD) return;
        if (!isOpenDeliveryPrintOpenCode) {
            JlbApp.mApp.toast(getString(R.string.open_print_pick_code_tips));
            return;
        }

        SPUtil.getInt("printerPageWidth", 60);
        SPUtil.getInt("printerPageHeight", 40);
        if (TextUtils.isEmpty(pkgNum)) {
            JlbApp.mApp.toast("取件码为空,打印失败");
            return;
        }
        if (TextUtils.isEmpty(ocrExpCode)) {
            JlbApp.mApp.toast("单号为空,打印失败");
            return;
        }
        if (null == BluService.service) {
            JlbApp.mApp.toast("未连接蓝牙");
            return;
        }
        if (BluService.service.getBtManager() == null || currentDevice == null || BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
            JlbApp.mApp.toast("未连接蓝牙");
            return;
        }

        // The recognised number and the code just used are printed; onSuccessOcrSubmit calls this
        // before pkgNum moves on.
        BluUtils.getInstatce().printPickCode(ocrExpCode, pkgNum);
    }

    @Override
    public void onCountdownEnd() {
        // When the countdown ends the app returns to MainUiActivity, clearing the screens above
        // it.
        final Intent intent = new Intent(this, MainUiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onCountdownRunning() {
    }

    /**
     * 实例化定时
     */
    private void initService() {
        // The timer service is bound, which creates it if needed; timerService stays null until
        // MyServiceConn connects.
        timeServiceConn = new MyServiceConn();
        bindService(new Intent(this, CodeTimerService.class), timeServiceConn, Context.BIND_AUTO_CREATE);
    }

    private void cleanExpCompanyAndBatchData() {
        // Only auto mode forgets the company and batch after a parcel; in manual mode the user's
        // choice stays for the next shot.
        if (isOpenAutoDiscernExpCompany) {
            piciBean = null;
            courierCompanyBean = null;
        }
    }


    /**
     * Holds the bound timer service while connected and clears it on disconnect, which onDestroy
     * and handleSubmittedData read.
     */
    public class MyServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d("onServiceConnected", "zhixing");
            timerService = ((CodeTimerService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            timerService = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 实体按键触发拍照
        switch (keyCode) {
            // Key codes 284, 285 and 286 take a picture like the button; returning false does not
            // pass them on to super.
            case 284:
            case 285:
            case 286:
                btnTakePicture();
                return false;
            default:
        }

        return super.onKeyDown(keyCode, event);
    }


    public void showTipsCommonDialog() {
        // Shown when a code is above the maximum; its only button opens SetPickUpCodeModeActivity
        // with request 205 to pick another code.
        mTipsCommonDialog = new CommonDialog(this)
                .setDialogTitle(getString(R.string.tips))
                .setDialogMessage(getString(R.string.pick_up_code_error_tips))
                .setLeftVisiable(false)
                .setRightText(getString(R.string.confirm_bt))
                .setRightBtnClick(v -> {
                    hideTipsCommonDialog();
                    IntentUtil.getInstance().startActivityResult(CameraActivity.this, SetPickUpCodeModeActivity.class, null, 205);
                });
        mTipsCommonDialog.show();
    }

    private void hideTipsCommonDialog() {
        // The reference is dropped only after a dismiss; a dialog that is not showing stays
        // referenced.
        if (mTipsCommonDialog != null) {
            if (mTipsCommonDialog.isShowing()) {
                mTipsCommonDialog.dismiss();
                mTipsCommonDialog = null;
            }
        }
    }

    private void hideLoadingDialog() {
        // The reference is dropped after dismissing, so showLoadingDialog builds a fresh dialog
        // next time.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }


    private void hidePickUpCodeTipsDialog() {
        if (mCommonDialog != null) {
            if (mCommonDialog.isShowing()) {
                mCommonDialog.dismiss();
                mCommonDialog = null;
            }
        }
    }

    private void hidePkgNumDialog() {
        if (pkgNumDialog != null) {
            if (pkgNumDialog.isShowing()) {
                pkgNumDialog.dismiss();
                pkgNumDialog = null;
            }
        }
    }

    private void hideCreatePiciDialog() {
        if (createPiciDialog != null) {
            if (createPiciDialog.isShowing()) {
                createPiciDialog.dismiss();
                createPiciDialog = null;
            }
        }
    }

    private void initBluHandle() {
        // Runs 200 ms after resume. It sets the service to no search and print action 2, and if a
        // printer is known but not connected, it sets up the Bluetooth manager when missing and
        // connects to that printer.
        JlbApp.mApp.mHandler.postDelayed(() -> {
            if (null == BluService.service) return;
            BluService.service.setSearchPrinter(false);
            BluService.service.setPrintAction(2);
            if (null == currentDevice) return;
            if (BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                if (null == BluService.service.getBtManager()) {
                    //初始化蓝牙
                    BluService.service.initBlueToothNoSearch();
                }
                LogUtil.d("zyj", new Gson().toJson(currentDevice));
                BluService.service.getBtManager().connectDevice(currentDevice);
            }
        }, 200);
    }

    /**
     * Follows printer state from the Bluetooth service: a successful connection adopts the
     * service's device, failures clear it so printPickCodeEvent refuses to print, and error codes
     * 140 and 141 show the printer's state.
     */
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Serializable printerType = intent.getSerializableExtra("printer_type");
            // The printer_type extra is cast to BluetoothPrinterEnums and drives the state
            // handling below.
            switch ((BluetoothPrinterEnums) printerType) {
                case START_CONNECT:
                    LogUtil.d("zyj", BluService.service.printerStatus + "状态");
                    break;
                case CONNECT_SUCCESS:
                    currentDevice = BluService.service.getCurrentDevice();
                    BluService.service.getCurrentDevice().setConnectStatus(1);
                    LogUtil.d("zyj", BluService.service.printerStatus + "状态");
                    LogUtil.d("zyj", new Gson().toJson(BluService.service.getCurrentDevice()));
                    break;
                case CONNECT_FAID:
                    LogUtil.d("zyj", new Gson().toJson(BluService.service.getCurrentDevice()));
                    currentDevice = null;
                    break;
                case ERROR:
                    int errorCode = intent.getIntExtra("errorCode", 0);
                    String errorDesc = intent.getStringExtra("errorDesc");
                    // Error 140 reports the state as words and error 141 as numbers, each shown as
                    // the matching toast; any other code drops the current printer.
                    if (errorCode == 140) {
                        if ("Printing".equals(errorDesc)) {
                            JlbApp.mApp.toast("正在打印中");
                        } else if ("NoPaper".equals(errorDesc)) {
                            JlbApp.mApp.toast("打印机缺纸");
                        } else if ("CoverOpened".equals(errorDesc)) {
                            JlbApp.mApp.toast("打印机开盖");
                        } else if ("BatteryLow".equals(errorDesc)) {
                            JlbApp.mApp.toast("低电压");
                        }
                    } else if (errorCode == 141) {
                        if ("-1".equals(errorDesc)) {
                            JlbApp.mApp.toast("正在打印中");
                        } else if ("2".equals(errorDesc)) {
                            JlbApp.mApp.toast("打印机缺纸");
                        } else if ("6".equals(errorDesc)) {
                            JlbApp.mApp.toast("打印机开盖");
                        }
                    } else {
                        LogUtil.d("测试initBlueTooth", new Gson().toJson(BluService.service.getCurrentDevice()));
                        currentDevice = null;
                    }
                    break;
                case PRINT_SUCCESS:
                    JlbApp.mApp.toast("打印成功");
                    break;
                case PRINT_FAIL:
                    JlbApp.mApp.toast("打印失败");
                    break;
            }
        }
    }


}
