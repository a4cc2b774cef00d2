/*
 * Runs a camera preview that reads a waybill number and phone from still frames through a shared
 * OCR service, and delivers parcels into a list of cabinet cells one cell at a time. A confirmed
 * entry passes through a chain of presenter calls: company lookup by waybill (or a manual
 * chooser), a prepaid-balance check, a batch lookup, a delivery check, and finally the multipart
 * submit. On success the page moves to the next cell. Scanning is gated by shared flags: isDetect,
 * isStartDetect and isSensorChange. cellResults shrinks as cells are used or released. A bound
 * timer service and a broadcast receiver end the page once the cells' expiry passes, releasing
 * every remaining cell.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge;

import android.annotation.SuppressLint;
import android.content.ComponentName;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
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
import cn.drasavia.pro.scanner_phone.entity.CabOpenCellResult;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.DiduiUsePkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.PayType;
import cn.drasavia.pro.scanner_phone.module.CameraActivityDataHelper;
import cn.drasavia.pro.scanner_phone.module.CameraPopupWindowActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.presenter.LocalOcrPresenterIml;
import cn.drasavia.pro.scanner_phone.receiver.UpdateTimeReceiver;
import cn.drasavia.pro.scanner_phone.service.CodeTimerService;
import cn.drasavia.pro.scanner_phone.service.OcrService;
import cn.drasavia.pro.scanner_phone.service.OcrStatusListener;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.ImageUtil;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SignUtils;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonEditText;
import cn.drasavia.pro.scanner_phone.view.LoadingDialog;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * function: 格口批量合单页面
 */

public class CabinetBatchMergeLocalOcrActivity extends BaseActivity implements OcrStatusListener, SensorEventListener, View.OnKeyListener, TextWatcher, LocalOcrContract.View, UpdateTimeReceiver.UpdateReceiverStates {
    /**
     * Tag for the delayed phone-history checks posted in afterTextChanged, so that onDestroy can
     * remove all pending ones at once without touching other work on the shared app handler.
     */
    private final Object mPhoneCheckToken = new Object();
    @BindView(R.id.rbtn_next_cell)
    CommonButton rbtnNextCell;
    @BindView(R.id.et_pick_up_code)
    EditText etPickUpCode;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.iet_exp_code)
    CommonEditText ietExpCode;
    @BindView(R.id.iet_phone)
    CommonEditText ietPhone;
    @BindView(R.id.iet_money)
    CommonEditText ietMoney;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.bt_re_scan)
    CommonButton btReScan;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    @BindView(R.id.ll_exp_code)
    LinearLayout llExpCode;
    @BindView(R.id.ll_exp_code_error_tips)
    LinearLayout llExpCodeErrorTips;
    @BindView(R.id.tv_exp_code_error_tips)
    TextView tvExpCodeErrorTips;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.ll_phone_error_tips)
    LinearLayout llPhoneErrorTips;
    @BindView(R.id.tv_phone_error_tips)
    TextView tvPhoneErrorTips;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.ll_money_error_tips)
    LinearLayout llMoneyErrorTips;
    @BindView(R.id.tv_money_error_tips)
    TextView tvMoneyErrorTips;
    @BindView(R.id.scan_box)
    View scanBox;
    @BindView(R.id.camera_view)
    CameraView cameraView;
    private LocalOcrPresenterIml mPresenterIml;
    private CabinetInfoBean cabinetBean;
    private CabOpenCellResult cellResults;
    private String nowCellDesc;
    private Fotoapparat fotoapparat;
    private CommonDialog mCommonDialog;
    /**
     * Latest preview frame, overwritten by the frame processor on every frame and read by detect()
     * when it saves the image.
     */
    private Frame frame;
    /**
     * When true, frames are not detected automatically, no gyroscope listener is registered, and
     * the loading dialog is actually shown while a detection runs.
     */
    private boolean ocrManualMode = false;
    /**
     * True from the moment detect() starts until a result or a re-scan clears it, so that only one
     * detection is in flight.
     */
    boolean isDetect;
    /**
     * True while the device is moving; cleared by countDownTimer.onFinish after 500 ms of
     * stillness.
     */
    boolean isSensorChange;
    boolean isCountDown;
    private CountDownTimer countDownTimer = null;
    private LoadingDialog loading;
    private boolean isLight = false;
    /**
     * Becomes false after a successful read, so the fields are not overwritten; re-scan, a failed
     * read or a successful submit sets it back to true.
     */
    private boolean isStartDetect = true;
    private SensorManager mSensorManager;
    private Bitmap scanBitmap;
    private File imgFile;
    /**
     * Default lifetime of 30 minutes (30 * 60 * 1000 = 1,800,000 ms), replaced in initData by the
     * cell result's expire value in seconds.
     */
    private long delayMillis = 30 * 60 * 1000L;
    /**
     * Index into cellResults.cell_list; nextCellBtnEvent resets it to 0 after each advance because
     * the cell it leaves is removed from the list.
     */
    private int nowCellIndex;
    private String nowCellCode;
    /**
     * True unless the current fields came from OCR; it selects phone_source in submit and whether
     * the saved image is attached.
     */
    private boolean isManualInput = true;
    private CodeTimerService timerService;
    private MyServiceConn timeServiceConn;
    /**
     * Tracks whether updateTimeReceiver is registered, so that onPause and onDestroy never
     * unregister it twice.
     */
    private boolean mUpdateTimeReceiverTag = false;
    private UpdateTimeReceiver updateTimeReceiver;
    /**
     * Set when the delivery check returns a warning code but the submit still goes ahead; it
     * suppresses the plain success toast once.
     */
    private boolean isErrorDelivery = false;
    private CourierCompanyBean courierCompanyBean;
    private PiciInfoBean piciBean;
    /**
     * Picks the branch in handlePreRecharge: true after the manual company chooser returns, false
     * when the company was found from the waybill.
     */
    private boolean isManualSelectExpCompany;
    /**
     * Waybill captured when the user confirms; used later by manualSetExpress, which runs after
     * the chooser returns.
     */
    private String ocrGetExpCode;
    private boolean mOcrServiceBound = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cabinet_batch_merge_local_ocr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initView builds the camera and binds OCR before initData reads the
        // extras, and initData may finish the page. The receiver must exist before onResume
        // registers it.
        initView();
        initData();
        initUpdateTimeReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on every resume so this page gets results from the shared
        // service instance. When the instance does not exist yet, the ServiceConnection sets it on
        // connect.
        openCamera();
        if (OcrService.service != null) {
            OcrService.service.setOcrListener(this);
        }
        if (!mUpdateTimeReceiverTag) {
            this.registerReceiver(updateTimeReceiver, updateIntentFilter());
            mUpdateTimeReceiverTag = true;
        }
    }

    private void openCamera() {
        // Cleared so that the first still frame after the camera restarts can trigger a detection
        // again.
        isDetect = false;
        if (!Objects.equals(fotoapparat, null)) {
            if ("HUAWEI".equals(SystemUtils.getDeviceBrand())) {
                // 华为机型延迟启动相机
                JlbApp.getApp().mHandler.postDelayed(() -> {
                    fotoapparat.start();
                }, 200);
            } else {
                fotoapparat.start();
            }
        }
    }

    @Override
    protected void onPause() {
        // Unregistering here means countdown broadcasts, including the one that ends the page, are
        // handled only while the page is resumed.
        closeCamera();
        if (mUpdateTimeReceiverTag) {
            mUpdateTimeReceiverTag = false;
            this.unregisterReceiver(updateTimeReceiver);
        }
        super.onPause();
    }

    private void closeCamera() {
        if (!Objects.equals(fotoapparat, null)) {
            fotoapparat.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any phone-history check still waiting on the app handler, so none reaches the
        // presenter after it is detached below.
        JlbApp.mApp.mHandler.removeCallbacksAndMessages(mPhoneCheckToken);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Mirrors initView, which registers the sensor listener only in automatic mode.
        if (!ocrManualMode) {
            mSensorManager.unregisterListener(this);
        }
        if (mPresenterIml != null) {
            mPresenterIml.detachView();
        }
        if (updateTimeReceiver != null && mUpdateTimeReceiverTag) {
            mUpdateTimeReceiverTag = false;
            unregisterReceiver(updateTimeReceiver);
        }
        // The countdown is stopped before unbinding the timer service, so it cannot fire for a
        // page that is gone.
        if (timerService != null) {
            timerService.stopCountDown();
        }
        if (timeServiceConn != null) {
            unbindService(timeServiceConn);
        }
        // Only unbinds OCR when this page did the binding; when the service already existed,
        // initView did not bind it.
        if (mOcrServiceBound) {
            mOcrServiceBound = false;
            unbindService(connect);
        }

    }

    private void initData() {
        mPresenterIml = new LocalOcrPresenterIml(this);
        mPresenterIml.attachView(this);
        cabinetBean = getIntent().getParcelableExtra("cabinetBean");
        cellResults = getIntent().getParcelableExtra("cellResult");
        if (cellResults == null) {
            JlbApp.mApp.toast(getString(R.string.cell_info_error));
            finish();
            return;
        }
        // expire is in seconds: for example, expire = 600 gives 600,000 ms, while 0 or a negative
        // value falls back to 30 minutes.
        delayMillis = cellResults.expire > 0 ? cellResults.expire * 1000 : 30 * 60 * 1000L;
        // cell_list must hold at least one entry here; the first cell becomes the one shown for
        // input.
        nowCellDesc = cellResults.cell_list.get(0).desc;
        etPickUpCode.setText(nowCellDesc);
        // 光标焦点
        etPickUpCode.requestFocus();
        SystemUtils.etCursorLast(etPickUpCode);
        // Started after delayMillis is set, because MyServiceConn reads delayMillis when the
        // connection completes.
        initService();
        // Resets the batch state on the server for every cell passed in, before any entry is made.
        cabBatchReset();
    }

    private void initView() {
        initFotoapparat();
        btDefine.setText(R.string.close_box_complete_delivery);
        rbtnNextCell.setVisibility(View.VISIBLE);
        // 设置图标的回调
        ietExpCode.setRightDrawableClick(() -> ietExpCode.setText(""));
        ietPhone.setRightDrawableClick(() -> ietPhone.setText(""));
        ietMoney.setRightDrawableClick(() -> ietMoney.setText(""));
        // onKey always returns false, so these listeners never consume key events.
        ietPhone.setOnKeyListener(this);
        ietExpCode.setOnKeyListener(this);
        ietMoney.setOnKeyListener(this);
        // Only the phone field is watched; each edit may trigger a history check for that number.
        ietPhone.addTextChangedListener(this);

        // Binds the OCR service only when no instance exists yet. The activity reaches it through
        // OcrService.service, and becomes its listener once it connects.
        if (OcrService.service == null) {
            Intent intent = new Intent(getApplicationContext(),
                    OcrService.class);
            mOcrServiceBound = bindService(intent, connect, BIND_AUTO_CREATE);
        }

        if (!ocrManualMode) {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            // Gyroscope readings drive the motion test in onSensorChanged.
            Sensor mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            // The timer has a 500 ms span with 1 ms ticks. onTick marks the wait as running, and
            // onFinish clears both flags, so detection resumes only after half a second without a
            // reading above the threshold.
            countDownTimer = new CountDownTimer(500, 1) {
                @Override
                public void onTick(long l) {
                    isCountDown = true;
                }

                @Override
                public void onFinish() {
                    isCountDown = false;
                    isSensorChange = isCountDown;
                }
            };
            mSensorManager.registerListener(this, mAccelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
        }

    }

    private void initFotoapparat() {
        // Every detection overwrites this one JPEG file, and submit uploads whatever it holds at
        // that moment.
        imgFile = new File(Constants.APP_ROOT_DIR, "picture_ocr.jpeg");
        fotoapparat = Fotoapparat.with(this)
                .into(cameraView)           // view which will draw the camera preview
                .previewScaleType(ScaleType.CenterCrop)  // we want the preview to fill the view
                .photoResolution(ResolutionSelectorsKt.highestResolution())   // we want to have the biggest photo possible
                .lensPosition(LensPositionSelectorsKt.back())       // we want back camera
                .focusMode(SelectorsKt.firstAvailable(   // use the first focus mode which is supported by device
                        FocusModeSelectorsKt.continuousFocusPicture(),
                        FocusModeSelectorsKt.autoFocus(),        // in case if continuous focus is not available on device, auto focus will be used
                        FocusModeSelectorsKt.fixed()             // if even auto focus is not available - fixed focus mode will be used
                ))
                .flash(SelectorsKt.firstAvailable(      // similar to how it is done for focus mode, this time for flash
                        FlashSelectorsKt.autoRedEye(),
                        FlashSelectorsKt.autoFlash(),
                        FlashSelectorsKt.torch()
                ))
                .frameProcessor(frame -> {
                    // detect() is called from the frame processor's thread, which is why detect()
                    // posts its dialog work to the UI thread.
                    this.frame = frame;
                    // Frames are handed over continuously. Only one detection runs at a time, and
                    // only in automatic mode, while the device is still, the page is alive,
                    // scanning has not been paused by a successful read and the OCR service exists.
                    if (!ocrManualMode && !isDetect && !isSensorChange && !isFinishing() && isStartDetect
                            && OcrService.service != null) {
                        detect();
                    }
                })            // receives each frame from preview stream
                .build();
    }

    private void initUpdateTimeReceiver() {
        updateTimeReceiver = new UpdateTimeReceiver();
        updateTimeReceiver.setUpdateTimeReceiverStatesListener(this);
    }

    /**
     * Filter for the two broadcast actions the receiver handles; it is registered in onResume and
     * removed in onPause.
     */
    private static IntentFilter updateIntentFilter() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("run");
        mFilter.addAction("end_run");
        return mFilter;
    }

    /**
     * Used only when initView had to create the OCR service. On connect it sets this page as the
     * listener through the static instance; disconnect changes nothing.
     */
    private ServiceConnection connect = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (OcrService.service != null) {
                OcrService.service.setOcrListener(CabinetBatchMergeLocalOcrActivity.this);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    private void initService() {
        timeServiceConn = new MyServiceConn();
        Intent intent = new Intent(this, CodeTimerService.class);
        bindService(intent, timeServiceConn, BIND_AUTO_CREATE);
    }

    /**
     * Receives the in-process binder of CodeTimerService. It sets the lifetime before starting the
     * countdown, so the countdown runs for delayMillis. A successful submit later calls
     * reStartCountDown.
     */
    public class MyServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d("onServiceConnected", "zhixing");
            CodeTimerService.LocalBinder binder = (CodeTimerService.LocalBinder) service;
            timerService = binder.getService();
            timerService.setMillis(delayMillis);
            timerService.startCountDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            timerService = null;
        }
    }

    /**
     * The dialog is created lazily but shown only in manual mode, so in automatic mode the hide
     * calls elsewhere find nothing showing.
     */
    private void showLoadingDialog() {
        if (loading == null) {
            loading = new LoadingDialog(this).setContent("识别中...");
        }
        if (ocrManualMode) {
            loading.show();
        }
    }

    private void hideLoadingDialog() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Marks the detection as running before saving the frame, so frames that arrive while the
     * image is written and recognized are skipped by the frame processor. The saved bitmap and the
     * scan box view are then handed to the OCR service, which reports back through the
     * OcrStatusListener callbacks.
     */
    @SuppressLint({"CheckResult", "AutoDispose"})
    private synchronized void detect() {
        runOnUiThread(() -> {
            showLoadingDialog();
        });
        isDetect = true;// 标记正在识别，避免重复检测
        scanBitmap = ImageUtil.getInstatce().saveImageSpeedModel(frame, imgFile);
        if (scanBitmap == null) {
            return;
        }
        if (scanBox == null) {
            return;
        }
        OcrService.service.detect(scanBox, scanBitmap, ocrManualMode);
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

    /**
     * A read counts only when both the phone and the waybill are non-empty. On success, isDetect
     * stays true and isStartDetect becomes false, so scanning pauses until re-scan or a successful
     * submit. Filling ietPhone also fires afterTextChanged and its phone-history check. Any
     * partial read re-arms detection for the next still frame.
     */
    @Override
    public void onRunModelSuccessed(String phoneNumber, String qrCode) {
        if (isFinishing()) {
            return;
        }
        hideLoadingDialog();
        LogUtil.d("onRunModelSuccessed", "phoneNumber" + phoneNumber + ";qrCode" + qrCode);
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(qrCode)) {
            isManualInput = false;
            // View.INVISIBLE is 4, which matches none of 1, 2 or 3 in setTipsVisibility, so all
            // three error tips are hidden.
            setTipsVisibility(View.INVISIBLE);
            AlarmSoundUtil.getInstance().play(125);
            ietExpCode.setText("" + qrCode);
            ietPhone.setText("" + phoneNumber);
            isStartDetect = false;
        } else {
            isStartDetect = true;
            isManualInput = true;
            isDetect = false;
            if (ocrManualMode) {
                hideLoadingDialog();
            }
        }
    }

    /**
     * Clearing isDetect lets the next still frame retry; isStartDetect is left as it was.
     */
    @Override
    public void onRunModelFailed() {
        LogUtil.d("onRunModelFailed", "识别失败");
        isDetect = false;
        if (ocrManualMode) {
            hideLoadingDialog();
        }

    }

    @Override
    public void onBackPressed() {
        closePageEvent();
    }

    /**
     * The flash is updated first, from the old value: when isLight was false the torch turns on,
     * then the flag and the icon flip to match.
     */
    @OnClick(R.id.iv_light)
    void ivLightEvent() {
        fotoapparat.updateConfiguration(
                new UpdateConfiguration.Builder()
                        .flash(isLight ? FlashSelectorsKt.off() : FlashSelectorsKt.torch())
                        .build()
        );
        isLight = !isLight;
        ivLight.setImageResource(isLight ? R.drawable.icon_light_on : R.drawable.icon_light_off);
    }

    /**
     * Also reached from the back key. The type 2 dialog shows a cancel button, and its confirm
     * releases every remaining cell.
     */
    @OnClick(R.id.iv_close)
    void closePageEvent() {
        showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 2);
    }

    // 重新扫描
    @OnClick(R.id.bt_re_scan)
    void reScanEvent() {
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        if (!SPUtil.getBoolean("key_close_camera_vibration")) {
            Vibrator vib = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (vib != null) {
                vib.vibrate(200);
            }
        }
        isStartDetect = true;
        isDetect = false;
    }

    // 下一格
    @OnClick(R.id.rbtn_next_cell)
    void nextCellBtnEvent() {
        if (!SystemUtils.isNotFastClick()) {
            return;
        }
        String pickUpCode = etPickUpCode.getText().toString().trim();
        if (TextUtils.isEmpty(pickUpCode)) {
            JlbApp.mApp.toast(getString(R.string.cell_code_null));
            return;
        }
        if (cellResults.cell_list.size() != 1) {
            // 验证是否存在
            if (CameraActivityDataHelper.getInstance().isCellNumExistWay(pickUpCode, cellResults)) {
                showCommonDialog(getString(R.string.cell_no_exist_tips), 1);
                return;
            }
            // 将前面所有格口清除然后发送请求
            if (CameraActivityDataHelper.getInstance().cellNumIndex(pickUpCode, cellResults) > 0) {
                removeBeforeCellData();
            }
            if (cellResults.cell_list.size() == 1) {
                // 只有一个格口时提示用户是否完成并退出界面
                showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
                return;
            }
            // 到这里 index 应该是0
            nowCellIndex++;
            if (cellResults.cell_list.get(nowCellIndex) == null) {
                return;
            }
            nowCellDesc = cellResults.cell_list.get(nowCellIndex).desc;
            nowCellCode = "" + cellResults.cell_list.get(nowCellIndex).code;
            etPickUpCode.setText(nowCellDesc);
            SystemUtils.etCursorLast(etPickUpCode);// 光标焦点
            // Releases the cell being left, the one at nowCellIndex - 1, which is 0 at this point.
            requestReleaseCell("" + cellResults.cell_list.get(nowCellIndex - 1).code);
            // 最后遍历索引找到对应的去除
            for (int i = 0; i < cellResults.cell_list.size(); i++) {
                if (TextUtils.equals(cellResults.cell_list.get(i).desc, cellResults.cell_list.get(nowCellIndex - 1).desc)) {
                    cellResults.cell_list.remove(i);
                    break;// 找到就退出循环，无需遍历完
                }
            }
            nowCellIndex = 0;
        } else {
            // 只有一个格口时提示用户是否完成并退出界面
            showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
            return;
        }
    }

    /**
     * type 1 shows an acknowledge button and returns focus to the cell field. type 2 adds a cancel
     * button; its confirm clears the saved delivery data, releases every remaining cell, sets
     * result 169 and finishes. type 3 clears the saved data and finishes with 169 without
     * releasing any cell.
     */
    private void showCommonDialog(String msg, int type) {
        String rightText = type == 1 ? getString(R.string.know_bt) : getString(R.string.define_bt);
        mCommonDialog = new CommonDialog(this)
                .setDialogMessage(msg)
                .setLeftText(getString(R.string.cancel_bt))
                .setLeftVisiable(type == 2 ? true : false)
                .setRightText(rightText)
                .setRightBtnClick(view -> {
                    hideCommonDialog();
                    if (type == 1) {
                        etPickUpCode.requestFocus();
                        SystemUtils.etCursorLast(etPickUpCode);
                    } else if (type == 2) {
                        // 请求取消所有
                        SPUtil.putString("cabDeliverData", "");
                        requestReleaseCell(CameraActivityDataHelper.getInstance().getCellResultCodes(cellResults));
                        setResult(169);
                        finish();
                    } else if (type == 3) {
                        SPUtil.putString("cabDeliverData", "");
                        setResult(169);
                        finish();
                    }
                });
        mCommonDialog.show();
    }

    private void hideCommonDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }

    // 去除前面所有数据
    private void removeBeforeCellData() {
        String cellIdBeforeIds = CameraActivityDataHelper.getInstance().getCellIdBeforeIds(etPickUpCode.getText().toString().trim(), cellResults);
        requestReleaseCell(cellIdBeforeIds);
        cellResults = CameraActivityDataHelper.getInstance().deleteBeforeIdsData(cellIdBeforeIds, cellResults);
        nowCellDesc = cellResults.cell_list.get(0).desc;
        nowCellCode = "" + cellResults.cell_list.get(0).code;
    }

    // 请求重置批量
    private void cabBatchReset() {
        String cellResultCodes = CameraActivityDataHelper.getInstance().getCellResultCodes(cellResults);
        if (!TextUtils.isEmpty(cabinetBean.cabiet_code) &&
                !TextUtils.isEmpty(cellResultCodes)) {
            mPresenterIml.cabinetBatchReset("" + cabinetBean.cabiet_code, cellResultCodes);
        }
    }


    // 请求释放当前格口
    private void requestReleaseCell(String cellIds) {
        if (TextUtils.isEmpty(cellIds)) {
            return;
        }
        if (cabinetBean == null) {
            return;
        }
        if (TextUtils.isEmpty(cabinetBean.cabiet_code)) {
            return;
        }
        mPresenterIml.cabinetBatchReleaseCell("" + cabinetBean.cabiet_code, cellIds);
    }

    // 完成
    @OnClick(R.id.bt_define)
    void defineEvent() {
        String expCode = ietExpCode.getRealText(), phone = ietPhone.getRealText(), pickUpCode = "";
        if (etPickUpCode.getText() != null) {
            pickUpCode = etPickUpCode.getText().toString().trim();
        }
        if (TextUtils.isEmpty(expCode) || expCode.length() < 3) {
            // 运单号
            setTipsVisibility(1);
            tvExpCodeErrorTips.setText(getString(R.string.please_input_three_exp_code));
            return;
        } else {
            llExpCodeErrorTips.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            setTipsVisibility(2);
            tvPhoneErrorTips.setText(getString(R.string.please_enter_11_digit_phone_number));
            return;
        } else {
            llPhoneErrorTips.setVisibility(View.GONE);
        }

        if (CameraActivityDataHelper.getInstance().isCellNumExistWay(pickUpCode, cellResults)) {
            showCommonDialog(getString(R.string.cell_no_exist_tips), 1);
            hideLoadingDialog();
            return;
        }

        if (cabinetBean == null) {
            JlbApp.mApp.toast(getString(R.string.cabinet_data_null));
            return;
        }
        ocrGetExpCode = expCode;
        mPresenterIml.byExpCodeGetExpCompany(expCode);
    }

    /**
     * Final step of the chain, reached from onSuccessCheckDelivery or from the warning codes in
     * onHandleCode. Values read from OCR require the saved image to exist. The company and the
     * batch must already be set by the earlier callbacks.
     */
    private void submit() {
        String pickUpCode = "";
        if (etPickUpCode.getText() != null) {
            pickUpCode = etPickUpCode.getText().toString().trim();
        }
        String expCode = ietExpCode.getRealText(), phone = ietPhone.getRealText();
        if ((scanBitmap == null || !imgFile.exists()) && !isManualInput) {
            hideLoadingDialog();
            JlbApp.mApp.toast(getString(R.string.take_photo_fail));
            AlarmSoundUtil.getInstance().play(111);
            return;
        }
        if (courierCompanyBean == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }
        if (piciBean == null) {
            JlbApp.mApp.toast(getString(R.string.pici_null));
            return;
        }
        // Runs before the map is built, so nowCellCode is the head of the list after trimming,
        // which is the typed cell and not a stale value.
        removeBeforeCellData();
        Map<String, String> map = new HashMap<>();
        map.put("batch_id", "" + piciBean.id);             // 批次id
        map.put("cabinet_id", "" + cabinetBean.cabinet_id);     // 柜子ID
        map.put("express_id", "" + courierCompanyBean.id);     // 填的是快递id
        map.put("exp_code", expCode);                           // 运单号
        map.put("cell_code", nowCellCode);               // 格口号
        map.put("consignee_phone", phone);
        map.put("cabinet_code", cabinetBean.cabiet_code); // 柜子编号
        map.put("phone_source", isManualInput ? "6" : "10"); // 输入的 自动的
        LoginUserBean.LogisItem mLogisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        LoginUserBean mLoginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        if (mLogisItem != null) {
            map.put("logis_id", String.valueOf(mLogisItem.id));
        }
        if (mLoginUserBean != null) {
            map.put("uid", mLoginUserBean.id);
            map.put("sid", mLoginUserBean.session.sid);
        }
        map.put("ts", "" + System.currentTimeMillis());
        map.put("sign_type", "MD5");
        map.put("sn", "jlb_ocr_501020403");
        // Device info entries are merged in, and may overwrite keys that are already set. This
        // happens before signing, so the signature covers them.
        for (Map.Entry<String, String> entry : DeviceInfoUtil.getInstance().deviceInfos.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        // The sign is computed over every entry put so far, so it has to be the last entry;
        // anything added after it would not be covered.
        map.put("sign", SignUtils.signByMd5(map));

        // Manual entries still send an "image" form part, but with an empty value instead of the
        // file.
        MultipartBody.Part part = null;
        if (imgFile != null && !isManualInput) {
            // ============================= 上传代码 ============================= START
            // 创建 RequestBody，用于封装构建RequestBody
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
            part = MultipartBody.Part.createFormData("image", StringUtil.getValueEncoded(imgFile.getName()), requestBody);//filename用完整的名字，不能只是后缀
        } else {
            part = MultipartBody.Part.createFormData("image", "");
        }
        // ============================= 上传代码 ============================= END
        mPresenterIml.cabintBatchMergeLocalOcrSubmit(map, part);// 柜子格口批量合单本地图像识别提交
    }

    /**
     * A reading above 0.8 on x or y, or beyond ±0.8 on z, counts as movement: it sets
     * isSensorChange and cancels the wait. For example, (0.2, 0.9, 0.0) counts as moving. A calm
     * reading such as (0.1, 0.1, 0.1) starts the 500 ms timer only if it is not already running,
     * so a steady stream of calm readings does not restart it.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.values[0] > 0.8F || sensorEvent.values[1] > 0.8F || sensorEvent.values[2] > 0.8F || sensorEvent.values[2] < -0.8F) {
            isSensorChange = true;
            isCountDown = false;
            countDownTimer.cancel();
        } else {
            if (!isCountDown) {
                countDownTimer.start();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * The timer broadcast that ends the page: it clears the saved delivery data, releases every
     * remaining cell, and finishes with result 169. The isFinishing check keeps a page already
     * closing from sending the release twice.
     */
    @Override
    public void onCountdownEnd() {
        if (isFinishing()) {
            return;
        }
        SPUtil.putString("cabDeliverData", "");
        requestReleaseCell(CameraActivityDataHelper.getInstance().getCellResultCodes(cellResults));
        setResult(169);
        finish();
    }

    @Override
    public void onCountdownRunning() {

    }

    @Override
    public void onSuccessCabinetBatchReset(Object data) {

    }

    @Override
    public void onSuccessCabinetBatchReleaseCell(Object data) {

    }

    @Override
    public void onSuccessHeapOccupyPackageNum(DiduiUsePkgNumResult diduiUsePkgNumResult) {

    }

    @Override
    public void onSuccessHeapGetPkgNum(DiduiGetPkgNumResult diduiGetPkgNumResult) {

    }

    /**
     * Only the first entry is looked at; its is_need_check flag shows or hides the phone tip, and
     * an empty list leaves the tip as it is.
     */
    @Override
    public void onSuccessCheckHistoryPhone(List<CheckHistoryPhoneBean> checkHistoryPhoneBeanList) {
        if (checkHistoryPhoneBeanList.isEmpty()) {
            return;
        }
        llPhoneErrorTips.setVisibility(checkHistoryPhoneBeanList.get(0).is_need_check ? View.VISIBLE : View.GONE);
        tvPhoneErrorTips.setText(getString(R.string.huojia_merge_new_tips));
    }

    @Override
    public void onFaileCode(Object data, String tag) {

    }

    /**
     * Returning true marks a server response code as handled here, and false leaves it to the
     * caller. For the delivery check, codes 15144 and 15145 still submit, with the success toast
     * suppressed. 15146 only warns and does not submit. Unavailable-cell codes move on to the next
     * cell, and any other code shows the server message.
     */
    @Override
    public boolean onHandleCode(Object data, String tag) {
        if (TextUtils.equals(tag, "cabzoo/assistant/delivery/check_delivery")) {
            BaseResponse baseResponse = (BaseResponse) data;
            int code = baseResponse.code;
            switch (code) {
                case 15144:
                    JlbApp.mApp.toast(getString(R.string.no_delivery_tips));
                    isErrorDelivery = true;
                    submit();
                    return true;
                case 15145:
                    JlbApp.mApp.toast(getString(R.string.go_home_express_tips));
                    isErrorDelivery = true;
                    submit();
                    return true;
                case 15146:
                    String msgJipiao = getString(R.string.replevy_tips);
                    JlbApp.mApp.toast(msgJipiao);
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                case 56000:// 已派件
                case 15136:// 已派件
                    // 运单号
                    llExpCodeErrorTips.setVisibility(View.VISIBLE);
                    tvExpCodeErrorTips.setText(getString(R.string.waybill_delivered));
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                case 10002:// 格口不可用
                case 10005:
                    String cellNoAvailTips = getString(R.string.cell_no_avail_tips);
                    JlbApp.mApp.toast(cellNoAvailTips);
                    AlarmSoundUtil.getInstance().play(102);
                    nextCellBtnEvent();
                    return true;
                default:
                    AlarmSoundUtil.getInstance().play(110);
                    JlbApp.mApp.toast(baseResponse.msg);
                    return true;
            }
        } else if (TextUtils.equals(tag, "cabzoo/assistant/delivery/cab_trinity/batch_confirm")) {
            BaseResponse baseResponse = (BaseResponse) data;
            if (baseResponse == null) {
                return false;
            }
            switch (baseResponse.code) {
                case 10002:// 格口不可用
                case 10005:
                    String cellNoAvailTips = getString(R.string.cell_no_avail_tips);
                    JlbApp.mApp.toast(cellNoAvailTips);
                    AlarmSoundUtil.getInstance().play(102);
                    nextCellBtnEvent();
                    return true;
            }
        }
        return false;

    }

    /**
     * Reached when the delivery check passed with no special code, so the entry is submitted as
     * is.
     */
    @Override
    public void onSuccessCheckDelivery(Object data) {
        submit();
    }

    /**
     * When tiresias is set, the balance must also be true to continue. Otherwise the company and
     * the batch are cleared, so the next confirm starts the lookup again. When tiresias is not
     * set, the flow continues without checking the balance.
     */
    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean accountBean, CourierCompanyBean courierCompany) {
        if (accountBean == null) {
            JlbApp.mApp.toast(getString(R.string.preRecharge_data_null));
            return;
        }
        if (accountBean.tiresias) {
            if (accountBean.balance) {
                handlePreRecharge(courierCompany);
            } else {
                // 请充值后使用
                courierCompanyBean = null;
                piciBean = null;
                JlbApp.mApp.toast(getString(R.string.preRecharge_data_error_format, courierCompany.name));
                return;
            }
        } else {
            handlePreRecharge(courierCompany);

        }
    }

    /**
     * Re-arms scanning for the next parcel. With one cell left, the finish dialog appears.
     * Otherwise the countdown restarts and nextCellBtnEvent consumes the current cell. The fields
     * are then cleared; cleanData does not touch the cell field, so this order keeps the cell that
     * was just advanced to.
     */
    @Override
    public void onSuccessCabintBatchMergeLocalOcrSubmit(Object data) {
        if (!isErrorDelivery) {
            JlbApp.mApp.toast(getString(R.string.success));
        }
        AlarmSoundUtil.getInstance().play(101);
        isErrorDelivery = false;
        isStartDetect = true;
        isDetect = false;
        hideLoadingDialog();
        if (cellResults.cell_list.size() == 1) {
            // 只有一个格口时提示用户是否完成并退出界面
            showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
            return;
        } else {// 如果有很多格口就进入下格继续录入
            if (timerService != null) {
                timerService.reStartCountDown();
            }
            isManualInput = true;
            nextCellBtnEvent();
            cleanData();
        }
    }

    /**
     * Clearing ietPhone fires afterTextChanged, but an empty string is not a phone number, so no
     * check is sent. The company and batch are reset so the next entry looks them up again.
     */
    private void cleanData() {
        ietPhone.setText("");
        ietExpCode.setText("");
        ietMoney.setText("");
        piciBean = null;
        courierCompanyBean = null;
        ocrGetExpCode = "";
    }

    /**
     * Manual choice: the chosen company is recorded against the waybill first, and
     * onSuccessManualSetExpress then fetches the batch. Automatic: the batch is fetched right away
     * for the company stored in onSuccessByExpCodeGetExpCompany.
     */
    private void handlePreRecharge(CourierCompanyBean courierCompany) {
        if (isManualSelectExpCompany) {
            mPresenterIml.manualSetExpress(ocrGetExpCode, courierCompany.id, "0");

        } else {
            mPresenterIml.byExpIdGetExpBatch(courierCompanyBean.id, "0");

        }
    }

    @Override
    public void onSuccessHeapBatchMergeLocalOcrSubmit(Object data) {

    }

    /**
     * The fields are checked again because the user may have edited them while the requests ran;
     * then the delivery check is sent with the stored company.
     */
    @Override
    public void onSuccessByExpIdGetExpBatch(PiciInfoBean piciInfoBean) {
        if (piciInfoBean == null) {
            JlbApp.mApp.toast(getString(R.string.get_batch_data_fail));
            AlarmSoundUtil.getInstance().play(112);
            hideLoadingDialog();
            return;
        }
        this.piciBean = piciInfoBean;
        String expCode = ietExpCode.getRealText(), phone = ietPhone.getRealText();
        if (TextUtils.isEmpty(expCode) || expCode.length() < 3) {
            // 运单号
            setTipsVisibility(1);
            tvExpCodeErrorTips.setText(getString(R.string.please_input_three_exp_code));
            return;
        } else {
            llExpCodeErrorTips.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(phone) || phone.length() < 11) {
            setTipsVisibility(2);
            tvPhoneErrorTips.setText(getString(R.string.please_enter_11_digit_phone_number));
            return;
        } else {
            llPhoneErrorTips.setVisibility(View.GONE);
        }
        if (courierCompanyBean == null) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }
        mPresenterIml.checkDelivery(expCode, courierCompanyBean.id, phone);

    }

    /**
     * 1 shows only the waybill tip, 2 only the phone tip, 3 only the money tip; any other value
     * hides all three.
     */
    private void setTipsVisibility(int type) {
        if (type == 1) {
            llExpCodeErrorTips.setVisibility(View.VISIBLE);
            llPhoneErrorTips.setVisibility(View.GONE);
            llMoneyErrorTips.setVisibility(View.GONE);

        } else if (type == 2) {
            llExpCodeErrorTips.setVisibility(View.GONE);
            llPhoneErrorTips.setVisibility(View.VISIBLE);
            llMoneyErrorTips.setVisibility(View.GONE);

        } else if (type == 3) {
            llExpCodeErrorTips.setVisibility(View.GONE);
            llPhoneErrorTips.setVisibility(View.GONE);
            llMoneyErrorTips.setVisibility(View.VISIBLE);

        } else {
            llExpCodeErrorTips.setVisibility(View.GONE);
            llPhoneErrorTips.setVisibility(View.GONE);
            llMoneyErrorTips.setVisibility(View.GONE);
        }
    }

    /**
     * No company found: the chooser page opens with request code 199, and its answer arrives in
     * onActivityResult. Otherwise the found company is stored and its prepaid account is checked.
     */
    @Override
    public void onSuccessByExpCodeGetExpCompany(CourierCompanyBean courierCompanyBean, String expCode) {
        if (courierCompanyBean == null) {
            hideLoadingDialog();
            // 打开手动选择快递公司页面
            Bundle bundle = new Bundle();
            bundle.putSerializable("pay_type", PayType.PAY);
            bundle.putSerializable("access_type", AccessType.GUITI_DELIVERY_BATCH_MERGE_LOCAL);
            bundle.putString("expCode", expCode);
            IntentUtil.getInstance().startActivityResult(this, CameraPopupWindowActivity.class,
                    bundle, 199);
        } else {
            isManualSelectExpCompany = false;
            this.courierCompanyBean = courierCompanyBean;
            mPresenterIml.preRechargeCheckAccount(courierCompanyBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the chooser started with 199 and returning 187 is accepted; any other result leaves
        // the flow stopped.
        if (requestCode == 199 && resultCode == 187) {
            if (data == null) {
                return;
            }
            courierCompanyBean = data.getParcelableExtra("kuaidigongsi");
            if (courierCompanyBean == null) {
                hideLoadingDialog();
                JlbApp.mApp.toast("快递公司数据为空");
                return;
            }
            isManualSelectExpCompany = true;
            mPresenterIml.preRechargeCheckAccount(courierCompanyBean);
        }
    }

    /**
     * The manual company was recorded, so the batch is now fetched using the company stored in
     * onActivityResult.
     */
    @Override
    public void onSuccessManualSetExpress(Object data, String expCode, String expCompanyCode, String source) {
        mPresenterIml.byExpIdGetExpBatch(courierCompanyBean.id, "0");

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each edit schedules a check 300 ms later, tagged with mPhoneCheckToken. The editable is read
     * when the task runs, so the check uses the text as it is then, and only text that passes the
     * phone test is sent.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        JlbApp.mApp.mHandler.postAtTime(() -> {
            if (StringUtil.isPhone(editable.toString().trim())) {
                mPresenterIml.checkHistoryPhone(1, editable.toString().trim());
            }
        }, mPhoneCheckToken, SystemClock.uptimeMillis() + 300);
    }
}
