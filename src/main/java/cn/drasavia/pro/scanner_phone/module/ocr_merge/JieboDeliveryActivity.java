/*
 * Hosts a JieboDeliveryFragment for a package-merge flow whose behaviour is chosen by the
 * AccessType passed in the launching intent. For HUOJIA_MERGE_NEW it binds CodeTimerService for a
 * 30-minute countdown and listens for timer broadcasts; other types read courier, batch, stack and
 * shelf beans from the intent. On each onStart it asks the server for the next package or pick-up
 * number for the current type and pushes the result into the fragment through setNum. Leaving the
 * screen goes back to MainUiActivity with CLEAR_TOP, but for HUOJIA_MERGE_NEW only after the shelf
 * layer is unlocked. A pick-up code over the maximum opens a dialog that leads to
 * SetPickUpCodeModeActivity.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.HuojiaBean;
import cn.drasavia.pro.scanner_phone.entity.HuojiaGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.NewShelfInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PiciDetailResult;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.PayType;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.common.SetPickUpCodeModeActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.receiver.UpdateTimeReceiver;
import cn.drasavia.pro.scanner_phone.service.CodeTimerService;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;

/**
 * Receives onCountdownRunning and onCountdownEnd from UpdateTimeReceiver, which gets this activity
 * as its listener in initUpdateTimeReceiver.
 */
public class JieboDeliveryActivity extends BaseActivity implements UpdateTimeReceiver.UpdateReceiverStates {

    /**
     * Created and attached in onCreate through handleTab, so it already exists when the network
     * callbacks started from onStart call setNum on it.
     */
    JieboDeliveryFragment fragment;

    /**
     * Read once in onCreate; it picks the branch taken in onStart, requestBoxNum, backEvent,
     * onActivityResult and the lifecycle receiver handling.
     */
    public AccessType accessType;//装包类型
    public CourierCompanyBean courierCompanyBean;//快递公司
    public PiciInfoBean piciBean;//批次信息
    public DiduiBean diduiBean;//堆堆机信息
    public HuojiaBean huojiaBean;//货架信息
    public NewShelfInfoBean mNewShelfInfoBean;

    /**
     * Set only when a result with code 188 arrives; it makes the next successful
     * getJieboDetailByPici clear piciBean, so later calls return early.
     */
    private boolean isHeapMergeJump;

    private UpdateTimeReceiver updateTimeReceiver;
    /**
     * Records whether updateTimeReceiver is registered, so onPause and onDestroy unregister it at
     * most once for each registration.
     */
    private boolean mUpdateTimeReceiverTag = false;
    /**
     * While true, onStart skips the automatic stack number request. A server reply with a
     * different code resets it to false.
     */
    public boolean isManualSetPickUpCode = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_jiebo_delivery;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        // In the new-shelf mode the service is bound and the receiver object is built here, but
        // the receiver is registered only in onResume.
        if (accessType == AccessType.HUOJIA_MERGE_NEW) {
            mNewShelfInfoBean = getIntent().getParcelableExtra("newShelfInfoBean");
            initService();
            initUpdateTimeReceiver();
        } else {
            courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
            piciBean = getIntent().getParcelableExtra("pici");
            diduiBean = getIntent().getParcelableExtra("diduibean");
            huojiaBean = getIntent().getParcelableExtra("huojiabean");
        }
        initTitleBar();
        handleTitleBar();
        handleTab();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs 800 ms later on the app handler for every access type, including OCR_JIEBO, because
        // it is posted before the early return.
        JlbApp.mApp.mHandler.postDelayed(this::getJieboDetailByPici, 800);
        if (accessType == AccessType.OCR_JIEBO) return;
        if (
                accessType == AccessType.DIDUI_MERGE_CLOUD ||
                        accessType == AccessType.DIDUI_DELIVERY_MERGE ||
                        accessType == AccessType.DIDUI_MERGE_LOCAL) {
            // Uses the last stored pick-up code, or "1" when none is saved, and stops with the
            // dialog when it is over the maximum.
            if (StringUtil.isPickUpCodeMoreThanMaxValue(SPUtil.getString("key_last_pick_up_cdoe", "1"))) {
                showTipsCommonDialog();
                return;
            }
            if (!isManualSetPickUpCode) {
                requestBoxNum(SPUtil.getString("key_last_pick_up_cdoe", "1"));
            }
            return;
        }
        // HUOJIA_MERGE and HUOJIA_MERGE_NEW end up here. HUOJIA_MERGE sends "1", and
        // HUOJIA_MERGE_NEW ignores the argument and sends shelf id and layer.
        requestBoxNum("1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accessType == AccessType.HUOJIA_MERGE_NEW) {
            if (!mUpdateTimeReceiverTag) {
                // Registration is paired with onPause, so broadcasts are handled only while the
                // screen is in the foreground.
                this.registerReceiver(updateTimeReceiver, updateIntentFilter());
                mUpdateTimeReceiverTag = true;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (accessType == AccessType.HUOJIA_MERGE_NEW) {
            if (mUpdateTimeReceiverTag) {
                mUpdateTimeReceiverTag = false;
                unregisterReceiver(updateTimeReceiver);
            }
        }
    }

    private void handleTitleBar() {
        commonRight.setVisibility(View.GONE);
        commonBack.setOnClickListener(v -> backEvent());
    }

    @Override
    public void onBackPressed() {
        backEvent();
    }

    /**
     * In the new-shelf mode the countdown stops first, and navigation waits for the unlock request
     * to succeed. With no shelf info, or a failed unlock, nothing more happens.
     */
    public void backEvent() {
        if (accessType == AccessType.HUOJIA_MERGE_NEW) {
            if (timerService != null) {
                timerService.stopCountDown();
            }
            requestUnLockLayer();
            return;
        }
        Intent it = new Intent(this, MainUiActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
    }

    private void handleTab() {
        fragment = new JieboDeliveryFragment();
        // commitAllowingStateLoss lets the transaction run even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment).commitAllowingStateLoss();
    }

    @SuppressLint("SetTextI18n")
    public void getJieboDetailByPici() {
        // piciBean comes from the intent or from a 188 result. It is never set in the new-shelf
        // mode, so there the call does nothing.
        if (piciBean == null) return;
        RetrofitUtils.getApiUrl().piciDetail(String.valueOf(piciBean.id)).compose(CommonSchedulers.io2Main(this)).subscribe(new MyObserver<PiciDetailResult>(this, false) {
            @Override
            protected void onSuccess(PiciDetailResult detailResult) {
                if (detailResult == null) return;
                // The detail fields are not read here. The success callback only ends the
                // heap-merge jump by dropping the batch.
                if (isHeapMergeJump) {
                    piciBean = null;
                }
            }
        });
    }


    //查询下一次的流水号
    public void requestBoxNum(String pkg_num) {
        switch (accessType) {
            case DIDUI_MERGE_CLOUD:
            case DIDUI_DELIVERY_MERGE:
            case DIDUI_MERGE_LOCAL:
                if (StringUtil.isPickUpCodeMoreThanMaxValue(pkg_num)) {
                    showTipsCommonDialog();
                    return;
                }
                // The stack id comes from diduiBean. StringUtil splits the pick-up code into a
                // code part and a prefix part, which are sent as separate parameters.
                RetrofitUtils.getApiUrl().diduiGetPkgNum(String.valueOf(diduiBean.id), StringUtil.getPickUpCode(pkg_num), StringUtil.getPickUpCodePrefix(pkg_num)).compose(CommonSchedulers.io2Main(this)).subscribe(new MyObserver<DiduiGetPkgNumResult>(this, false) {
                    @Override
                    protected void onSuccess(DiduiGetPkgNumResult boxNumResult) {
                        if (boxNumResult == null) return;
                        // The number the server returns is checked against the maximum as well,
                        // since it can differ from the one requested.
                        if (StringUtil.isPickUpCodeMoreThanMaxValue(boxNumResult.pkg_num)) {
                            showTipsCommonDialog();
                            return;
                        }
                        // If the manually set code was taken, the server returns another one. The
                        // user is told, and the manual flag is dropped so the next onStart
                        // requests automatically.
                        if (isManualSetPickUpCode) {
                            if (!TextUtils.equals(pkg_num, boxNumResult.pkg_num)) {
                                JlbApp.mApp.toast(getString(R.string.pick_up_code_occupy_tips));
                                isManualSetPickUpCode = false;
                            }
                        }
                        // DIDUI_DELIVERY_MERGE only validates the number. Only the cloud and local
                        // stack modes show it in the fragment.
                        if (accessType == AccessType.DIDUI_MERGE_CLOUD ||
                                accessType == AccessType.DIDUI_MERGE_LOCAL) {
                            fragment.setNum(boxNumResult.pkg_num);
                        }
                    }
                });
                break;
            case HUOJIA_MERGE:
                // Uses the id of the shelf's layer_info together with the requested number.
                RetrofitUtils.getApiUrl().huojiaGetPkgNum(String.valueOf(huojiaBean.layer_info.id), pkg_num, "0").compose(CommonSchedulers.io2Main(this)).subscribe(new MyObserver<HuojiaGetPkgNumResult>(this, false) {
                    @Override
                    protected void onSuccess(HuojiaGetPkgNumResult huojiaGetPkgNumResult) {
                        if (huojiaGetPkgNumResult == null) return;
                        fragment.setNum(String.valueOf(huojiaGetPkgNumResult.pkg_num));
                    }
                });
                break;
            case HUOJIA_MERGE_NEW:
                if (mNewShelfInfoBean == null) return;
                // An empty layer is sent as 0; otherwise the layer text is parsed as an int.
                RetrofitUtils.getApiUrl().newShelfGetNextPkgnum(mNewShelfInfoBean.id,
                        TextUtils.isEmpty(mNewShelfInfoBean.layer) ? 0 : Integer.parseInt(mNewShelfInfoBean.layer))
                        .compose(CommonSchedulers.io2Main(this)).subscribe(new MyObserver<Integer>(this, false) {
                    @Override
                    protected void onSuccess(Integer integer) {
                        if (integer == null) return;
                        // The returned integer is formatted with StringUtil.numFormatThree before
                        // it is shown.
                        fragment.setNum(StringUtil.numFormatThree(integer));
                    }
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Result code 188 brings a new batch. The jump flag is set and the batch detail is
            // fetched again.
            if (resultCode == 188) {//堆堆机
                piciBean = data.getParcelableExtra("pici");
                isHeapMergeJump = true;
                getJieboDetailByPici();
                return;
            }

            // Both pay-type branches forward the result to the fragment only in the cloud and
            // local stack modes. Other modes ignore it.
            PayType payType = (PayType) data.getSerializableExtra("pay_type");//支付类型
            if (payType == PayType.PAY) {
                if (accessType == AccessType.DIDUI_MERGE_CLOUD ||
                        accessType == AccessType.DIDUI_MERGE_LOCAL) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                if (accessType == AccessType.DIDUI_MERGE_CLOUD ||
                        accessType == AccessType.DIDUI_MERGE_LOCAL) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    private CodeTimerService timerService;
    private MyServiceConn timeServiceConn;
    /**
     * 1000 × 60 × 30 = 1,800,000 ms, which is 30 minutes, passed to the service before the
     * countdown starts.
     */
    private long delayMillis = 1000 * 60 * 30;

    private void initService() {
        timeServiceConn = new MyServiceConn();
        Intent in = new Intent(this, CodeTimerService.class);
        // BIND_AUTO_CREATE creates the service if needed. The countdown starts only once
        // onServiceConnected delivers the binder.
        bindService(in, timeServiceConn, Context.BIND_AUTO_CREATE);
    }

    public class MyServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtil.d("onServiceConnected", "zhixing");
            // The cast assumes the service returns its LocalBinder, meaning it runs in the same
            // process.
            timerService = ((CodeTimerService.LocalBinder) binder).getService();
            timerService.setMillis(delayMillis);
            timerService.startCountDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field makes backEvent and onDestroy skip stopCountDown after the
            // connection is lost.
            timerService = null;
        }
    }

    @Override
    public void onCountdownRunning() {

    }

    @Override
    public void onCountdownEnd() {
        // Returns to the main screen when the countdown ends. Unlike backEvent, it does not
        // request a layer unlock.
        Intent it = new Intent(this, MainUiActivity.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
    }

    private void initUpdateTimeReceiver() {
        updateTimeReceiver = new UpdateTimeReceiver();
        updateTimeReceiver.setUpdateTimeReceiverStatesListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded by the tag, so a receiver already unregistered in onPause is not unregistered
        // again.
        if (updateTimeReceiver != null && mUpdateTimeReceiverTag) {
            mUpdateTimeReceiverTag = false;
            unregisterReceiver(updateTimeReceiver);
        }
        if (timerService != null) {
            timerService.stopCountDown();//停止
        }
        // timeServiceConn is set only by initService, so only the new-shelf mode unbinds.
        if (timeServiceConn != null) {
            unbindService(timeServiceConn);
        }
    }

    private static IntentFilter updateIntentFilter() {
        IntentFilter filter = new IntentFilter();
        // The receiver is registered for the "run" and "end_run" actions.
        filter.addAction("run");
        filter.addAction("end_run");
        return filter;
    }

    private void requestUnLockLayer() {
        if (mNewShelfInfoBean == null) return;
        RetrofitUtils.getApiUrl().unlockNewShelfLayer("" + mNewShelfInfoBean.id,
                TextUtils.isEmpty(mNewShelfInfoBean.layer) ? 0 : Integer.parseInt(mNewShelfInfoBean.layer))
                .compose(CommonSchedulers.io2Main(this)).subscribe(new MyObserver<Object>(this, false) {
            @Override
            protected void onSuccess(Object o) {
                // Runs only on a successful unlock. On failure the user stays on this screen.
                Intent it = new Intent(JieboDeliveryActivity.this, MainUiActivity.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(it);
            }
        });
    }

    //显示提示弹窗
    private CommonDialog mTipsCommonDialog;

    public void showTipsCommonDialog() {
        // The dialog has only a confirm button. Confirming closes it and opens
        // SetPickUpCodeModeActivity for a result with request code 205.
        mTipsCommonDialog = new CommonDialog(this).setDialogTitle(getString(R.string.tips))
                .setDialogMessage(getString(R.string.pick_up_code_error_tips))
                .setLeftVisiable(false).setRightText(getString(R.string.confirm_bt))
                .setRightBtnClick(v -> {
                    hideTipsCommonDialog();
                    IntentUtil.getInstance().startActivityResult(JieboDeliveryActivity.this, SetPickUpCodeModeActivity.class, null, 205);
                });
        mTipsCommonDialog.show();
    }

    private void hideTipsCommonDialog() {
        // The reference is cleared after dismissing, so a repeated hide call does nothing.
        if (mTipsCommonDialog != null && mTipsCommonDialog.isShowing()) {
            mTipsCommonDialog.dismiss();
            mTipsCommonDialog = null;
        }
    }
}
