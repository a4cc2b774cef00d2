/*
 * Drives a camera screen for entering parcels into a heap-type storage location, one parcel at a
 * time. Steady preview frames are saved to a file and sent to the shared OcrService, which returns
 * a waybill code and phone number into editable fields. On confirm, a chain of presenter requests
 * runs in a fixed order, each continuing in the callback named after it: company lookup,
 * pre-recharge account check, optional manual express registration, batch fetch, delivery check,
 * and a multipart submit with the photo. After a successful submit the pick-up code is printed on
 * a connected Bluetooth printer, the fields are cleared and the next pick-up code is requested.
 * The flags isDetect, isStartDetect and isSensorChange are shared between the frame processor, the
 * gyroscope listener and the OCR callbacks, and together they decide when a new detection may
 * start.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_didui_merge;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.Constants;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.contract.LocalOcrContract;
import cn.drasavia.pro.scanner_phone.entity.BTDevice;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.DiduiMergeCompleteResult;
import cn.drasavia.pro.scanner_phone.entity.DiduiUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.MsgBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.enums.PayType;
import cn.drasavia.pro.scanner_phone.event.CashierInputFilter;
import cn.drasavia.pro.scanner_phone.module.CameraPopupWindowActivity;
import cn.drasavia.pro.scanner_phone.module.common.SetPickUpCodeModeActivity;
import cn.drasavia.pro.scanner_phone.module.print_pick_up_code.PrintPickUpCodeSetActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.presenter.LocalOcrPresenterIml;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.service.OcrService;
import cn.drasavia.pro.scanner_phone.service.OcrStatusListener;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.BluUtils;
import cn.drasavia.pro.scanner_phone.utils.DateUtils;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.ImageUtil;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SignUtils;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonEditText;
import cn.drasavia.pro.scanner_phone.view.LoadingDialog;

import com.google.gson.Gson;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.parameter.ScaleType;
import io.fotoapparat.preview.Frame;
import io.fotoapparat.selector.FlashSelectorsKt;
import io.fotoapparat.selector.FocusModeSelectorsKt;
import io.fotoapparat.selector.LensPositionSelectorsKt;
import io.fotoapparat.selector.ResolutionSelectorsKt;
import io.fotoapparat.selector.SelectorsKt;
import io.fotoapparat.view.CameraView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DiduiBatchMergeLocalOcrActivity extends BaseActivity implements OcrStatusListener, SensorEventListener, View.OnKeyListener, LocalOcrContract.View, TextWatcher {
    /**
     * Tags the delayed phone-history checks posted in afterTextChanged, so onDestroy can remove
     * just those callbacks from the shared app handler and leave its other posts alone.
     */
    private final Object mPhoneCheckToken = new Object();
    /**
     * True only when this activity did the binding in initView; binding is skipped when a static
     * OcrService instance already exists, so onDestroy must unbind only in that case.
     */
    private boolean mOcrServiceBound = false;
    @BindView(R.id.scan_box)
    View scanBox;
    @BindView(R.id.camera_view)
    CameraView cameraView;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.bt_re_scan)
    CommonButton btReScan;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    @BindView(R.id.tv_exp_code_error_tips)
    TextView tvExpCodeErrorTips;
    @BindView(R.id.tv_phone_error_tips)
    TextView tvPhoneErrorTips;
    @BindView(R.id.tv_money_error_tips)
    TextView tvMoneyErrorTips;
    @BindView(R.id.ll_exp_code_error_tips)
    LinearLayout llExpCodeErrorTips;
    @BindView(R.id.ll_phone_error_tips)
    LinearLayout llPhoneErrorTips;
    @BindView(R.id.ll_money_error_tips)
    LinearLayout llMoneyErrorTips;
    @BindView(R.id.iet_exp_code)
    CommonEditText ietExpCode;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iet_phone)
    CommonEditText ietPhone;
    @BindView(R.id.iet_money)
    CommonEditText ietMoney;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_exp_code)
    LinearLayout llExpCode;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.tv_pick_up_code)
    TextView tvPickUpCode;
    @BindView(R.id.rbtn_set_pick_up_code)
    CommonButton rbtnSetPickUpCode;
    private LocalOcrPresenterIml mPresenterIml;
    /**
     * Gate for automatic OCR: a successful read clears it, and frames are then ignored until
     * reScanEvent or a successful submit sets it again.
     */
    private boolean isStartDetect = true;
    /**
     * Nothing in this class changes it, so it stays false: frame detection, gyroscope gating and
     * the countdown all run, and showLoadingDialog never actually shows the dialog.
     */
    private boolean ocrManualMode = false;
    private CountDownTimer countDownTimer = null;
    private Fotoapparat fotoapparat;
    /**
     * Fixed JPEG path under the app root directory; each detect overwrites it with the latest
     * frame, and submit uploads that same file.
     */
    private File imgFile;
    private CourierCompanyBean courierCompanyBean;
    private PayType payType;
    /**
     * Bitmap from the last detect; submit treats null as a failed photo unless the fields were
     * typed by hand.
     */
    private Bitmap scanBitmap;
    private PiciInfoBean piciBean;
    /**
     * Latest preview frame, replaced on every camera callback, so detect works on whatever frame
     * is current when it runs.
     */
    private Frame frame;
    private DiduiBean diduiBean;
    private LoadingDialog loading;
    /**
     * Pick-up code for the current parcel. It starts from the intent extra and can be replaced by
     * the user's choice, by the server result in onSuccessHeapGetPkgNum, or by the idle number in
     * onHandleCode. It is sent as pkg_num and printed.
     */
    private String pkgNum;
    /**
     * Never assigned in this class, so it is forwarded as null to CameraPopupWindowActivity.
     */
    private AccessType accessType;
    private boolean isLight = false;
    /**
     * True until OCR fills the fields, and true again after each submit. It selects phone_source
     * "6" or "10" and decides whether the photo is attached and required.
     */
    private boolean isManualInput = true;
    /**
     * Waybill code captured when the user confirms; handlePreRecharge passes it to
     * manualSetExpress when the company was chosen by hand.
     */
    private String ocrGetExpCode;
    private ArrayList<String> pkgNumList = new ArrayList<>();
    /**
     * Set when the delivery check returns 15145 or 15144 but submit still goes ahead; it
     * suppresses the success toast once and is reset after that submit.
     */
    private boolean isErrorDelivery = false;
    private ContentReceiver mBluReceiver;
    /**
     * Printer to reconnect to, restored from saved JSON. ContentReceiver replaces it on connect
     * success and clears it on failure, and a null value stops initBluHandle from reconnecting.
     */
    private BTDevice currentDevice;
    /**
     * True after the user picked a pick-up code. If the server then returns a different code, the
     * user is told once that the chosen code is taken.
     */
    private boolean isManualSetPickUpCode = false;
    /**
     * Whether the company came from the selection screen (request 199) rather than from the
     * lookup; handlePreRecharge uses it to register the express manually first.
     */
    private boolean isManualSelectExpCompany;
    private CommonDialog mTipsCommonDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_didui_batch_merge_local_ocr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing isDetect on resume lets the frame processor start a fresh detection even if one
        // was still pending when the page paused.
        isDetect = false;
        if (!Objects.equals(fotoapparat, null)) {
            // On devices whose brand reports "HUAWEI", the camera start is posted 200 ms later on
            // the app handler; all other devices start immediately.
            if ("HUAWEI".equals(SystemUtils.getDeviceBrand())) {
                JlbApp.getApp().mHandler.postDelayed(() -> fotoapparat.start(), 200);
            } else {
                fotoapparat.start();
            }
        }
        // Re-registers this screen as the listener on the static service instance, so OCR results
        // reach it again after returning from another page.
        if (OcrService.service != null) {
            OcrService.service.setOcrListener(this);
        }
        // Schedules a printer reconnect check 200 ms later, so a saved printer is reconnected each
        // time the page comes back.
        initBluHandle();
    }

    @Override
    protected void onPause() {
        // The camera is stopped before super.onPause so no frames are processed while the page is
        // paused.
        if (!Objects.equals(fotoapparat, null)) {
            fotoapparat.stop();
        }
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending phone-history check so it cannot run against the presenter after the
        // page is gone.
        JlbApp.mApp.mHandler.removeCallbacksAndMessages(mPhoneCheckToken);
        if (countDownTimer != null)
            countDownTimer.cancel();
        // The sensor listener is registered only when ocrManualMode is false, so unregistering
        // follows the same condition.
        if (!ocrManualMode)
            mSensorManager.unregisterListener(this);
        if (this.mBluReceiver != null) {
            this.unregisterReceiver(this.mBluReceiver);
        }
        pkgNumList.clear();
        // The flag is cleared before unbinding, so a repeated call will not unbind a second time.
        if (mOcrServiceBound) {
            mOcrServiceBound = false;
            unbindService(connect);
        }
    }

    private void initData() {
        // The presenter gets both the context and this view; every request made in this class
        // comes back through the onSuccess* and onHandleCode methods below.
        mPresenterIml = new LocalOcrPresenterIml(this);
        mPresenterIml.attachView(this);
        // Heap details from the caller; submit refuses to run without them, and requestBoxNum does
        // nothing when they are null.
        diduiBean = getIntent().getParcelableExtra("diduibean");
        payType = (PayType) getIntent().getSerializableExtra("pay_type");
        pkgNum = getIntent().getStringExtra("pkg_num");
        // The fee row is shown only for PayType.UNPAY; defineEvent, requestCheckDelivery and
        // submit also require a fee only in that case.
        llMoney.setVisibility(payType == PayType.UNPAY ? View.VISIBLE : View.GONE);
        tvPickUpCode.setText(pkgNum);
    }

    private void initView() {
        initFotoapparat();
        // Each field's right drawable acts as a clear button.
        ietExpCode.setRightDrawableClick(() -> ietExpCode.setText(""));
        ietPhone.setRightDrawableClick(() -> ietPhone.setText(""));
        ietMoney.setRightDrawableClick(() -> ietMoney.setText(""));

        // Every change to the phone field schedules a delayed history check in afterTextChanged.
        ietPhone.addTextChangedListener(this);
        // Binds only when there is no static instance yet; the return value records whether the
        // bind was accepted, so onDestroy knows whether to unbind.
        if (OcrService.service == null) {
            Intent bindIntent = new Intent(getApplicationContext(), OcrService.class);
            mOcrServiceBound = this.bindService(bindIntent, connect, BIND_AUTO_CREATE);
        }
        // The printer saved under "selectBlePrinter" is parsed back into a BTDevice so
        // initBluHandle can reconnect to it.
        if (!TextUtils.isEmpty(SPUtil.getString("selectBlePrinter"))) {
            currentDevice = JsonUtil.parseJsonToBean(SPUtil.getString("selectBlePrinter"), BTDevice.class);
        }
        initBluService();
        doRegisterBluReceiver();
        if (!ocrManualMode) {
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            // A 500 ms countdown with 1 ms ticks. While it runs, isCountDown stays true so
            // onSensorChanged does not restart it; when it finishes, isSensorChange is cleared and
            // detection may resume. For example, the phone moves (isSensorChange true), is then
            // held still, the timer starts, and 500 ms later frames are scanned again.
            countDownTimer = new CountDownTimer(500, 1) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isCountDown = true;
                }

                @Override
                public void onFinish() {
                    isCountDown = false;
                    isSensorChange = false;
                }
            };
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
        // Money input passes through CashierInputFilter, whose result submit later converts from
        // yuan to fen.
        ietMoney.setFilters(new InputFilter[]{new CashierInputFilter()});
    }

    private void initBluService() {
        // The printer service is started through BluUtils only when no static instance exists;
        // otherwise the running one is reused.
        if (BluService.service == null) {
            BluUtils.getInstatce().initBluService(this);
        }
    }
    private void doRegisterBluReceiver() {
        this.mBluReceiver = new ContentReceiver();
        // ContentReceiver receives broadcasts with action "serviceAction" for printer state; it is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("serviceAction");
        this.registerReceiver(this.mBluReceiver, filter);
    }

    /**
     * Camera setup: back lens, center-crop preview, highest photo resolution, and for focus and
     * flash the first mode the device supports from each list.
     */
    private void initFotoapparat() {
        imgFile = new File(Constants.APP_ROOT_DIR, "picture_ocr.jpeg");
        // Runs for every preview frame. It keeps the latest frame for detect() and starts OCR only
        // in automatic mode, when no detection is running, the device is steady, the page is not
        // finishing, scanning has not been paused by a successful read and the OCR service exists.
        fotoapparat = Fotoapparat.with(this).into(cameraView).previewScaleType(ScaleType.CenterCrop).photoResolution(ResolutionSelectorsKt.highestResolution()).lensPosition(LensPositionSelectorsKt.back()).focusMode(SelectorsKt.firstAvailable(FocusModeSelectorsKt.continuousFocusPicture(), FocusModeSelectorsKt.autoFocus(), FocusModeSelectorsKt.fixed())).flash(SelectorsKt.firstAvailable(FlashSelectorsKt.autoRedEye(), FlashSelectorsKt.autoFlash(), FlashSelectorsKt.torch())).frameProcessor(frame -> {
            // The frame is stored even when no detection starts, so a later detect always uses the
            // newest frame.
            this.frame = frame;
            if (!ocrManualMode && !isDetect && !isSensorChange)
                if (!isFinishing() && isStartDetect && OcrService.service != null) {
                    this.detect();
                }

        }).build();
    }

    private void showLoadingDialog() {
        // The dialog is created once and reused; it is shown only in manual mode.
        if (loading == null) {
            loading = new LoadingDialog(this).setContent("识别中...");
        }
        if (ocrManualMode) {
            loading.show();
        }
    }

    private void hideLoadingDialog() {
        if (loading != null && loading.isShowing())
            loading.dismiss();
    }

    @SuppressLint({"CheckResult", "AutoDispose"})
    private synchronized void detect() {
        this.runOnUiThread(this::showLoadingDialog);
        // isDetect is set before the slow image save, so the frame processor skips further frames
        // until an OCR callback clears it.
        this.isDetect = true;

        // 拍摄
        scanBitmap = ImageUtil.getInstatce().saveImageSpeedModel(this.frame, imgFile);
        if (scanBitmap == null)
            return;
        if (this.scanBox == null)
            return;
        // The result arrives in onRunModelSuccessed or onRunModelFailed.
        OcrService.service.detect(this.scanBox, scanBitmap, this.ocrManualMode);
    }

    @Override
    public void onLoadModelSuccessed() {
        LogUtil.d("加载模型成功");
    }

    @Override
    public void onLoadModelFailed() {
        hideLoadingDialog();
        LogUtil.d("加载模型失败");
    }

    @Override
    public void onRunModelSuccessed(String phoneNumber, String qrCode) {
        // Results that arrive while the page is finishing are ignored.
        if (this.isFinishing()) {
            return;
        }
        hideLoadingDialog();
        LogUtil.d("onRunModelSuccessed", "phoneNumber" + phoneNumber + ";qrCode" + qrCode);
        // Both values are required. If either is empty, the flags are reset so the next steady
        // frame is tried again, and the fields keep what they had.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(qrCode)) {
            isDetect = false;
            isManualInput = true;
            isStartDetect = true;
            if (this.ocrManualMode) {
                hideLoadingDialog();
            }
            return;
        }
        // Any value other than 1 to 3 hides all three error rows.
        setTipsVisibility(4);
        AlarmSoundUtil.getInstance().play(125);
        // Setting the phone text also triggers afterTextChanged, which queues a history check for
        // the recognized number.
        ietExpCode.setText(qrCode);
        ietPhone.setText(phoneNumber);
        // Scanning stops here until reScanEvent or a submit. isManualInput false marks the values
        // as OCR-derived, so submit requires the photo, attaches it and sends phone_source "10".
        isStartDetect = false;
        isManualInput = false;
    }

    @Override
    public void onBackPressed() {
        closePageEvent();
    }

    @OnClick(R.id.iv_light)
    void ivLightEvent() {
        // The current isLight value picks the new flash mode before it is flipped. For example,
        // false applies torch, then isLight becomes true and the "on" icon is shown.
        fotoapparat.updateConfiguration(new UpdateConfiguration.Builder().flash(isLight ? io.fotoapparat.selector.FlashSelectorsKt.off() : io.fotoapparat.selector.FlashSelectorsKt.torch()).build());
        isLight = !isLight;
        ivLight.setImageResource(isLight ? R.drawable.icon_light_on : R.drawable.icon_light_off);
    }

    @OnClick(R.id.bt_close)
    void closePageEvent() {
        finish();
    }

    @OnClick(R.id.bt_re_scan)
    void reScanEvent() {
        // Ignores rapid repeat taps, as judged by SystemUtils.isNotFastClick.
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        // Vibrates for 200 ms unless the saved setting "key_close_camera_vibration" is on.
        if (!SPUtil.getBoolean("key_close_camera_vibration")) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200);
            }
        }
        // Re-arms both gates so the next steady frame starts a detection, whatever the earlier
        // read returned.
        isStartDetect = true;
        isDetect = false;
    }

    @OnClick(R.id.rbtn_set_pick_up_code)
    void setPickUpCodeBtnEvent() {
        // The current code is passed under "pickUpcode"; the result comes back under request 205
        // in onActivityResult.
        String pickUpCode = tvPickUpCode.getText().toString().trim();
        Bundle bundle = new Bundle();
        bundle.putString("pickUpcode", pickUpCode);
        IntentUtil.getInstance().startActivityResult(this, SetPickUpCodeModeActivity.class, bundle, 205);
    }

    @OnClick(R.id.bt_define)
    void defineEvent() {
        String expCode = ietExpCode.getRealText();
        String phone = ietPhone.getRealText();
        String money = ietMoney.getRealText();
        // Only length is checked: at least 3 characters for the code and at least 11 for the
        // phone. For example, "AB" fails, and so would a 10-digit phone.
        if (TextUtils.isEmpty(expCode) || expCode.length() < 3) {
            setTipsVisibility(1);
            tvExpCodeErrorTips.setText(R.string.please_input_three_exp_code);
            return;
        } else {
            llExpCodeErrorTips.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            setTipsVisibility(2);
            tvPhoneErrorTips.setText(R.string.please_enter_11_digit_phone_number);
            return;
        } else {
            llPhoneErrorTips.setVisibility(View.GONE);
        }
        if (payType == PayType.UNPAY) {
            if (TextUtils.isEmpty(money)) {
                tvMoneyErrorTips.setText(getString(R.string.express_arrive_fee_info));
                setTipsVisibility(3);
                return;
            } else {
                llMoneyErrorTips.setVisibility(android.view.View.GONE);
            }
        }
        // Remembered here because handlePreRecharge may need it later for manual express
        // registration.
        ocrGetExpCode = expCode;
        // First step of the submit chain; it continues in onSuccessByExpCodeGetExpCompany.
        mPresenterIml.byExpCodeGetExpCompany(expCode);
    }

    @OnClick(R.id.tv_print)
    void printSetEvent() {
        initBluService();
        // Configures the printer service the same way initBluHandle does before the print settings
        // page opens.
        BluService.service.setSearchPrinter(false);
        BluService.service.setPrintAction(2);
        IntentUtil.getInstance().startActivityResult(this, PrintPickUpCodeSetActivity.class, null, 174);
    }

    /**
     * 1: exp code tips, 2: phone tips, 3: money tips, otherwise all hidden.
     */
    private void setTipsVisibility(int tipsType) {
        if (tipsType == 1) {
            llExpCodeErrorTips.setVisibility(View.VISIBLE);
            llPhoneErrorTips.setVisibility(View.GONE);
            llMoneyErrorTips.setVisibility(android.view.View.GONE);
        } else if (tipsType == 2) {
            llExpCodeErrorTips.setVisibility(View.GONE);
            llPhoneErrorTips.setVisibility(View.VISIBLE);
            llMoneyErrorTips.setVisibility(android.view.View.GONE);
        } else if (tipsType == 3) {
            llExpCodeErrorTips.setVisibility(View.GONE);
            llPhoneErrorTips.setVisibility(View.GONE);
            llMoneyErrorTips.setVisibility(View.VISIBLE);
        } else {
            llExpCodeErrorTips.setVisibility(View.GONE);
            llPhoneErrorTips.setVisibility(View.GONE);
            llMoneyErrorTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRunModelFailed() {
        LogUtil.d("onRunModelFailed", "识别失败");
        // Clearing isDetect lets the frame processor try the next steady frame.
        isDetect = false;
        if (this.ocrManualMode) {
            hideLoadingDialog();
        }
    }

    /**
     * True while the steadiness countdown is running; it stops onSensorChanged from restarting the
     * timer.
     */
    boolean isCountDown;
    private SensorManager mSensorManager;
    /**
     * True from a detected movement until the countdown finishes; while true, the frame processor
     * starts no detection.
     */
    boolean isSensorChange;

    // Detection resumes only after the device has been steady for the countdown period.
    @Override
    public void onSensorChanged(SensorEvent event) {
        // The device counts as steady when values[0] and values[1] are not above 0.8 and values[2]
        // lies within -0.8 to 0.8. A steady reading starts the timer only if it is not already
        // counting. A reading such as values[2] = -0.9 counts as movement: it sets isSensorChange
        // and cancels the timer.
        if (!(event.values[0] > 0.8F || event.values[1] > 0.8F || event.values[2] > 0.8F || event.values[2] < -0.8F)) {
            if (!isCountDown)
                countDownTimer.start();
        } else {
            isSensorChange = true;
            isCountDown = false;
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * True while a detection is in progress. detect sets it; the OCR callbacks, reScanEvent,
     * onResume and a successful submit clear it.
     */
    boolean isDetect;

    @Override
    public void onSuccessCabinetBatchReset(Object obj) {

    }

    @Override
    public void onSuccessCabinetBatchReleaseCell(Object obj) {

    }

    @Override
    public void onSuccessHeapGetPkgNum(DiduiGetPkgNumResult getPkgNumResult) {
        // A null result leaves the current pick-up code unchanged.
        if (getPkgNumResult == null) {
            return;
        }
        // A code above the allowed maximum is not shown; instead a dialog sends the user to pick a
        // new code.
        if (StringUtil.isPickUpCodeMoreThanMaxValue(getPkgNumResult.pkg_num)){
            showTipsCommonDialog();
            return;
        }
        // The warning appears only for a code the user picked that the server replaced; the flag
        // is cleared so it is shown once.
        if (isManualSetPickUpCode && !TextUtils.equals(pkgNum,getPkgNumResult.pkg_num)){
            isManualSetPickUpCode = false;
            JlbApp.mApp.toast(getString(R.string.pick_up_code_occupy_tips));
        }
        pkgNum = getPkgNumResult.pkg_num;
        tvPickUpCode.setText(getPkgNumResult.pkg_num);
    }

    @Override
    public void onSuccessHeapBatchMergeLocalOcrSubmit(Object obj) {
        // When the delivery check flagged the parcel (isErrorDelivery), the check's own toast has
        // already been shown, so the success toast is skipped.
        if (!isErrorDelivery)
            JlbApp.mApp.toast(getString(R.string.success));
        AlarmSoundUtil.getInstance().play(101);
        // Printing must come before cleanData, because printPickCodeEvent reads the waybill field;
        // once it is cleared, printing would stop with the empty-waybill toast.
        printPickCodeEvent(pkgNum);
        isErrorDelivery = false;
        cleanData();
        isStartDetect = true;
        isDetect = false;
        isManualInput = true;
        isManualSetPickUpCode = false;
        // Asks the server for the next pick-up code based on the one just used; the answer lands
        // in onSuccessHeapGetPkgNum.
        requestBoxNum(pkgNum);

    }


    @Override
    public void onSuccessHeapOccupyPackageNum(DiduiUsePkgNumResult usePkgNumResult) {

    }

    @Override
    public void onSuccessCabintBatchMergeLocalOcrSubmit(Object obj) {

    }


    @Override
    public void onSuccessCheckHistoryPhone(List<CheckHistoryPhoneBean> checkHistoryPhoneBeans) {
        // Only the first entry's is_need_check flag decides whether the phone warning is shown; an
        // empty list leaves the warning as it was.
        if (checkHistoryPhoneBeans.isEmpty()) {
            return;
        }
        llPhoneErrorTips.setVisibility(checkHistoryPhoneBeans.get(0).is_need_check ? View.VISIBLE : View.GONE);
        tvPhoneErrorTips.setText(R.string.huojia_merge_new_tips);
    }

    @Override
    public void onSuccessCheckDelivery(Object result) {
        // The delivery check passed, so the parcel is submitted; onHandleCode also calls submit
        // for two warning codes.
        submit();
    }

    /**
     * pkgNum, scanBitmap and imgFile are kept; only the inputs and the resolved company and batch
     * are reset.
     */
    private void cleanData() {
        ietPhone.setText("");
        ietExpCode.setText("");
        ietMoney.setText("");
        piciBean = null;
        courierCompanyBean = null;
        ocrGetExpCode = "";
    }

    @Override
    public void onSuccessByExpCodeGetExpCompany(CourierCompanyBean bean, String exp_code) {
        // No company matched the code, so the selection screen opens under request 199 with the
        // code and PayType.PAY; the choice returns through onActivityResult.
        if (bean == null) {
            hideLoadingDialog();
            Bundle bundle = new Bundle();
            bundle.putSerializable("pay_type", PayType.PAY);
            bundle.putSerializable("access_type", accessType);
            bundle.putString("expCode", exp_code);
            IntentUtil.getInstance().startActivityResult(this, CameraPopupWindowActivity.class, bundle, 199);
            return;
        }
        // A company found by lookup means no manual registration is needed in handlePreRecharge.
        isManualSelectExpCompany = false;
        courierCompanyBean = bean;
        mPresenterIml.preRechargeCheckAccount(bean);
    }

    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean preRechargeCheckAccountBean, CourierCompanyBean courierCompanyBean) {
        if (preRechargeCheckAccountBean == null) {
            JlbApp.mApp.toast(this.getString(R.string.preRecharge_data_null));
            return;
        }
        // When the tiresias flag is set, the balance flag must also be set to continue; otherwise
        // company and batch are dropped and the company name is shown in the error. When tiresias
        // is not set, the chain continues directly.
        if (preRechargeCheckAccountBean.tiresias) {
            if (preRechargeCheckAccountBean.balance) {
                handlePreRecharge(courierCompanyBean);
            } else {
                this.courierCompanyBean = null;
                piciBean = null;
                JlbApp.mApp.toast(this.getString(R.string.preRecharge_data_error_format, courierCompanyBean.name));
            }
        } else {
            handlePreRecharge(courierCompanyBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 199 with result 187 returns the chosen company under "kuaidigongsi". It is
        // marked as manual and goes through the same account check as a looked-up company.
        if (requestCode == 199) {
            if (resultCode == 187) {
                if (data != null) {
                    courierCompanyBean = data.getParcelableExtra("kuaidigongsi");
                    if (courierCompanyBean == null) {
                        hideLoadingDialog();
                        JlbApp.mApp.toast(getString(R.string.express_company_data_null));
                        return;
                    }
                    isManualSelectExpCompany = true;
                    mPresenterIml.preRechargeCheckAccount(courierCompanyBean);
                }
            }
        } else if (requestCode == 205) {
            // Request 205 with result 204 returns a code the user picked. It is saved as the last
            // code, flagged as manual, and verified with the server through requestBoxNum.
            if (resultCode == 204) {
                if (data != null) {
                    String codeStr = data.getStringExtra("codeStr");
                    if (!TextUtils.isEmpty(codeStr)) {
                        SPUtil.putString("key_last_pick_up_cdoe", codeStr);

                        isManualSetPickUpCode = true;
                        pkgNum = codeStr;
                        requestBoxNum(codeStr);
                    }
                }
            }
        }
    }

    @Override
    public void onSuccessManualSetExpress(Object t, String exp_code, String phone, String exp_company_id) {
        // After manual registration the chain joins the normal path and fetches the batch for the
        // chosen company.
        mPresenterIml.byExpIdGetExpBatch(courierCompanyBean.id, "0");
    }

    @Override
    public void onSuccessByExpIdGetExpBatch(PiciInfoBean bean) {
        // A missing batch ends the chain with a toast and sound 112.
        if (bean == null) {
            JlbApp.mApp.toast(getString(R.string.get_batch_data_fail));
            AlarmSoundUtil.getInstance().play(112);
            hideLoadingDialog();
            return;
        }
        this.piciBean = bean;
        if (courierCompanyBean == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }
        // The fields are checked again before the delivery check, since the user could have edited
        // them while the earlier requests ran.
        requestCheckDelivery();
    }

    private void submit() {
        // A photo is required only for OCR-derived values; typed entries go ahead without
        // scanBitmap or imgFile.
        if (scanBitmap == null || !imgFile.exists()) {
            if (!isManualInput) {
                hideLoadingDialog();
                JlbApp.mApp.toast(getString(R.string.take_photo_fail));
                AlarmSoundUtil.getInstance().play(111);
                return;
            }
        }

        String expCode = ietExpCode.getRealText();
        String phone = ietPhone.getRealText();
        String money = ietMoney.getRealText();
        Map<String, String> params = new HashMap<>();
        // Company, batch and heap must all be present; each missing one stops the submit with its
        // own toast.
        if (courierCompanyBean == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }
        if (piciBean == null) {
            JlbApp.mApp.toast(getString(R.string.pici_null));
            return;
        }
        if (diduiBean == null) {
            JlbApp.mApp.toast(getString(R.string.heap_info_null));
            return;
        }
        if (payType == PayType.UNPAY) {
            if (TextUtils.isEmpty(money)) {
                JlbApp.mApp.toast("请输入到付金额");
                llMoneyErrorTips.setVisibility(View.VISIBLE);
                return;
            }
            // The fee is sent as an integer in fen, for example "12.5" yuan becomes "1250".
            params.put("payment", String.valueOf(MathUtil.yuan2fen(money).intValue()));
        } else {
            params.put("payment", "0");
        }
        params.put("batch_id", String.valueOf(piciBean.id));
        params.put("express_id", String.valueOf(courierCompanyBean.id));
        // Fixed mode values, with storage_pid set to the heap id and storage_id set to "0".
        params.put("delivery_mode", "3");
        params.put("storage_type", "3");
        params.put("storage_id", "0");
        params.put("storage_pid", String.valueOf(diduiBean.id));
        params.put("pkg_num", pkgNum);
        params.put("consignee_phone", phone);
        params.put("exp_code", expCode);
        // "6" for typed values and "10" for OCR-derived ones.
        params.put("phone_source", isManualInput ? "6" : "10");

        // Account and session values come from SPUtil; each one is added only when its stored bean
        // exists.
        LoginUserBean.LogisItem mLogisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        LoginUserBean mLoginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        if (null != mLogisItem)
            params.put("logis_id", String.valueOf(mLogisItem.id));
        if (null != mLoginUserBean) {
            params.put("uid", mLoginUserBean.id);
            params.put("sid", mLoginUserBean.session.sid);
        }
        // Timestamp, signing fields and device info are all added before the MD5 sign is computed
        // over the whole map; a parameter put in after the sign would not be covered by it.
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        params.put("sign_type", "MD5");
        params.put("sn", "YOUR_APP_SN");
        for (Map.Entry<String, String> entry : DeviceInfoUtil.getInstance().deviceInfos.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        params.put("sign", SignUtils.signByMd5(params));
        MultipartBody.Part img;
        // The photo is attached only for OCR-derived values; otherwise an empty "image" part is
        // sent so the multipart layout stays the same.
        if (!(imgFile == null || isManualInput)) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
            img = MultipartBody.Part.createFormData("image", StringUtil.getValueEncoded(imgFile.getName()), fileBody);
        } else
            img = MultipartBody.Part.createFormData("image", "");
        // The result comes back in onSuccessHeapBatchMergeLocalOcrSubmit or through onHandleCode.
        mPresenterIml.heapBatchMergeLocalOcrSubmit(params, img);
    }

    private void handlePreRecharge(CourierCompanyBean bean) {
        // A hand-picked company is registered with manualSetExpress first, which then leads to the
        // batch fetch; a looked-up company goes straight to the batch fetch.
        if (isManualSelectExpCompany) {
            mPresenterIml.manualSetExpress(ocrGetExpCode, bean.id, "0");
        } else {
            mPresenterIml.byExpIdGetExpBatch(courierCompanyBean.id, "0");
        }
    }

    /**
     * When the bind completes, this screen is set as the OCR listener; a disconnect does nothing.
     */
    private ServiceConnection connect = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (OcrService.service != null) {
                OcrService.service.setOcrListener(DiduiBatchMergeLocalOcrActivity.this);
            }
        }
    };

    private ServiceConnection bluConnect = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            initBluHandle();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void initBluHandle() {
        // Runs 200 ms later on the app handler. It reconnects the saved device only if the printer
        // is not already connected, and creates the Bluetooth manager without a device search when
        // none exists.
        JlbApp.mApp.mHandler.postDelayed(() -> {
            if (BluService.service != null) {
                BluService.service.setSearchPrinter(false);
                BluService.service.setPrintAction(2);
                if (currentDevice != null && BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                    if (BluService.service.getBtManager() == null) {
                        BluService.service.initBlueToothNoSearch();
                    }
                    LogUtil.d("BluTag", new Gson().toJson(currentDevice));
                    BluService.service.getBtManager().connectDevice(currentDevice);
                }
            }
        }, 200);
    }



    private void requestCheckDelivery() {
        String expCode = ietExpCode.getRealText();
        String phone = ietPhone.getRealText();
        String money = ietMoney.getRealText();
        if (TextUtils.isEmpty(expCode) || expCode.length() < 3) {
            setTipsVisibility(1);
            tvExpCodeErrorTips.setText(R.string.please_input_three_exp_code);
            return;
        } else {
            llExpCodeErrorTips.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            setTipsVisibility(2);
            tvPhoneErrorTips.setText(R.string.please_enter_11_digit_phone_number);
            return;
        } else {
            llPhoneErrorTips.setVisibility(View.GONE);
        }
        if (payType == PayType.UNPAY) {
            if (TextUtils.isEmpty(money)) {

                tvMoneyErrorTips.setText(getString(R.string.express_arrive_fee_info));
                setTipsVisibility(3);
                return;
            } else {
                llMoneyErrorTips.setVisibility(android.view.View.GONE);
            }
        }

        mPresenterIml.checkDelivery(expCode, courierCompanyBean.id, phone);
    }

    /**
     * Turns printer broadcasts into toasts and keeps currentDevice in step with the connection
     * state.
     */
    public class ContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothPrinterEnums printerEnums = (BluetoothPrinterEnums) intent.getSerializableExtra("printer_type");

            switch (printerEnums) {
                case CONNECT_SUCCESS:
                    // On connect, the service's device becomes currentDevice and is marked with
                    // connect status 1.
                    currentDevice = BluService.service.getCurrentDevice();
                    BluService.service.getCurrentDevice().setConnectStatus(1);
                    LogUtil.d("测试initBlueTooth", new Gson().toJson(currentDevice));
                    break;
                case CONNECT_FAID:
                    LogUtil.d("测试initBlueTooth", new Gson().toJson(BluService.service.getCurrentDevice()));
                    currentDevice = null;
                    break;
                case PRINT_SUCCESS:
                    JlbApp.mApp.toast("打印成功");
                    break;
                case PRINT_FAIL:
                    JlbApp.mApp.toast("打印失败");
                    break;
                case ERROR:
                    int errorCode = intent.getIntExtra("errorCode", 0);
                    String errorDesc = intent.getStringExtra("errorDesc");

                    // Code 140 reports its reason as text and code 141 as a numeric string;
                    // unmatched reasons are silent. Any other error code clears currentDevice, so
                    // initBluHandle stops trying to reconnect it.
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
                default:
                    break;
            }
        }
    }
    @Override
    public boolean onHandleCode(Object t, String url) {
        // Returns true for every check_delivery response. 15145 and 15144 still submit with
        // isErrorDelivery set; 15136 and 56000 show the waybill-delivered error; 15146 and
        // unlisted codes stop with a sound and toast.
        if (TextUtils.equals(url, "cabzoo/assistant/delivery/check_delivery")) {
            BaseResponse baseResponse = (BaseResponse) t;

            switch (baseResponse.code) {
                case 15146:
                    JlbApp.mApp.toast(getString(R.string.replevy_tips));
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                case 15145:
                    JlbApp.mApp.toast(getString(R.string.go_home_express_tips));
                    isErrorDelivery = true;
                    submit();
                    return true;
                case 15144:
                    JlbApp.mApp.toast(getString(R.string.no_delivery_tips));
                    isErrorDelivery = true;
                    submit();
                    return true;
                case 15136:
                case 56000:
                    tvExpCodeErrorTips.setText(R.string.waybill_delivered);
                    llExpCodeErrorTips.setVisibility(View.VISIBLE);
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                default:
                    break;
            }
            AlarmSoundUtil.getInstance().play(110);
            JlbApp.mApp.toast(baseResponse.msg);
            return true;
        } else if (TextUtils.equals(url, "cabzoo/assistant/delivery/trinity_manual")) {
            BaseResponse baseResponse = (BaseResponse) t;
            if (baseResponse == null)
                return false;
            if (baseResponse.body == null)
                return false;
            if (baseResponse.code == 15404) {
                JlbApp.mApp.toast(getString(R.string.package_code_used_info1));
                DiduiMergeCompleteResult diduiMergeCompleteResult = JsonUtil.parseJsonToBean(JsonUtil.toJson(baseResponse.body), DiduiMergeCompleteResult.class);
                pkgNum = String.valueOf(diduiMergeCompleteResult.idle_pkg_num);
                tvPickUpCode.setText(String.format(getString(R.string.camera_format), pkgNum));
                return true;
            }
        }
        return false;
    }

    @Override
    public void onFaileCode(Object t, String url) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // The check runs 300 ms after the change and is tagged with mPhoneCheckToken so onDestroy
        // can cancel it; only text that StringUtil.isPhone accepts is sent.
        JlbApp.mApp.mHandler.postAtTime(() -> {
            if (StringUtil.isPhone(s.toString().trim()))
                mPresenterIml.checkHistoryPhone(1, s.toString().trim());
        }, mPhoneCheckToken, SystemClock.uptimeMillis() + 300);

    }

    /**
     * Does nothing without heap details or a code. A code above the maximum opens the dialog;
     * otherwise the code is split into its number and prefix for the server request.
     */
    private void requestBoxNum(String preGetPickUpCode) {
        if (diduiBean == null) {
            return;
        }
        if (TextUtils.isEmpty(preGetPickUpCode)) {
            return;
        }

        if (StringUtil.isPickUpCodeMoreThanMaxValue(preGetPickUpCode)){
            showTipsCommonDialog();
            return;
        }

        mPresenterIml.heapGetPkgNum(String.valueOf(diduiBean.id), StringUtil.getPickUpCode(preGetPickUpCode), StringUtil.getPickUpCodePrefix(preGetPickUpCode));
    }

    public void showTipsCommonDialog(){
        // Only the confirm button is shown; it closes the dialog and opens
        // SetPickUpCodeModeActivity under request 205, without a current code.
        mTipsCommonDialog = new CommonDialog(this)
                .setDialogTitle(getString(R.string.tips))
                .setDialogMessage(getString(R.string.pick_up_code_error_tips))
                .setLeftVisiable(false)
                .setRightText(getString(R.string.confirm_bt))
                .setRightBtnClick(view -> {
                    hideTipsCommonDialog();
                    IntentUtil.getInstance().startActivityResult(this, SetPickUpCodeModeActivity.class, null, 205);
                });
        mTipsCommonDialog.show();
    }

    private void hideTipsCommonDialog(){
        // The reference is cleared only when the dialog was showing, so a new call to
        // showTipsCommonDialog always builds a fresh one.
        if (mTipsCommonDialog != null && mTipsCommonDialog.isShowing()){
            mTipsCommonDialog.dismiss();
            mTipsCommonDialog = null;
        }
    }


    private void printPickCodeEvent(String pickCode) {
        // With printing turned off, only a hint toast is shown. Otherwise page size defaults to 60
        // by 40 when not saved, and printing needs a code, a waybill, the service, a manager, a
        // device and a connected status; each missing one ends with its own toast.
        boolean isOpenPrint = SPUtil.getBoolean("key_open_delivery_print_open_code");
        String expCode = ietExpCode.getRealText();
        if (!isOpenPrint) {
            JlbApp.mApp.toast(getString(R.string.open_print_pick_code_tips));
        } else {
            int width = SPUtil.getInt("printerPageWidth", 60);
            int height = SPUtil.getInt("printerPageHeight", 40);
            if (TextUtils.isEmpty(pickCode)) {
                JlbApp.mApp.toast("取件码为空,打印失败");
                return;
            }
            if (TextUtils.isEmpty(expCode)) {
                JlbApp.mApp.toast("单号为空,打印失败");
                return;
            }
            if (BluService.service == null) {
                JlbApp.mApp.toast("未连接蓝牙");
                return;
            }
            if (BluService.service.getBtManager() != null && currentDevice != null && BluService.service.printerStatus == BluetoothPrinterEnums.CONNECT_SUCCESS) {
                // The message is built and sent on the app handler, with the values read into
                // locals first, so the send does not depend on the fields cleared right after.
                JlbApp.mApp.mHandler.post(() -> {
                    MsgBean msgBean = new MsgBean();
                    msgBean.width = width;
                    msgBean.height = height;
                    msgBean.title = "示例代收点";
                    msgBean.expCode = expCode;
                    msgBean.pickUpCode = pickCode;
                    msgBean.time = DateUtils.getCurrentTimeYMD();
                    LogUtil.d("PRINT_DIDUI_PICK_UP_CODE_RESULTCODE", JsonUtil.toJson(msgBean));
                    BluService.service.getBtManager().sendMessage(msgBean);
                });
            } else {
                JlbApp.mApp.toast("未连接蓝牙");
            }
        }
    }
}
