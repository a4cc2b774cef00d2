/*
 * Runs a full-screen barcode scanner for one shelf layer in one of two modes, chosen by the
 * "access_type" extra. In inventory mode, each scanned or typed waybill is looked up on the layer,
 * and the matching order is shown with return, move-warehouse and phone-edit actions. In
 * batch-delivery mode, each code is posted to the layer and a package counter in the title is
 * advanced. The ZBar view hosts the overlay whose widgets ButterKnife binds, and handleResult
 * routes each decoded string by mode while open dialogs block scans through a shared flag.
 * Delivery mode also binds a countdown service and registers a receiver between onResume and
 * onPause; when the countdown ends, the user is sent back to the main screen.
 */
package cn.drasavia.pro.scanner_phone.module.shelf_inventory;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.entity.NewShelfInfoBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.CaptureActivity;
import cn.drasavia.pro.scanner_phone.module.MainUiActivity;
import cn.drasavia.pro.scanner_phone.module.common.ReturnReasonAcitivty;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryUpdatePhoneActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.receiver.UpdateTimeReceiver;
import cn.drasavia.pro.scanner_phone.service.CodeTimerService;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DateUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.MoneyFormatUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.InputDialog;
import cn.drasavia.pro.scanner_phone.view.InventoryScanFinderView;
import cn.drasavia.pro.scanner_phone.view.ReviewPhoneDialog;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;
import cn.drasavia.pro.scanner_phone.view.SoundView;

import com.jaeger.library.StatusBarUtil;
import com.drasavia.zbar.zbar.Result;
import com.drasavia.zbar.zbar.ZBarScannerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货架层盘点
 */
@SuppressLint("Registered")
public class ShelfInventoryScanActivity extends BaseActivity implements
        ZBarScannerView.ResultHandler, UpdateTimeReceiver.UpdateReceiverStates {
    public static final String CODE_RESULT = "CODE_RESULT";

    /**
     * Set while the manual-entry dialog or either selection dialog is open. handleResult returns
     * at once while it is true, so a code decoded behind a dialog is dropped. Every hide helper
     * and both manual-dialog buttons clear it again.
     */
    private boolean isDialogManualInputing;
    /**
     * 当前入库信息
     */
    public NewShelfInfoBean mNewShelfInfoBean;

    /**
     * Read once in onCreate and checked throughout. HUOJIA_DELIVERY_BATCH_NEW selects delivery
     * behaviour and HUOJIA_INVENTORY selects inventory behaviour. For other values, scans do
     * nothing and back simply finishes.
     */
    private AccessType accessType;
    /**
     * These widgets are children of the finder overlay, not of a layout set on the activity, so
     * onCreate binds them against that overlay.
     */
    @BindView(R.id.tv_exp_code_shelf_inventory)
    TextView tvExpCodeShelfInventory;
    @BindView(R.id.civ_express_company_shelf_inventory)
    CommonItemView civExpressCompanyShelfInventory;
    @BindView(R.id.civ_query_batch_shelf_inventory)
    CommonItemView civQueryBatchShelfInventory;
    @BindView(R.id.civ_exp_address_shelf_inventory)
    CommonItemView civExpressAddressShelfInventory;
    @BindView(R.id.tv_exp_phone_shelf_inventory)
    TextView tvExpPhoneShelfInventory;
    @BindView(R.id.civ_query_person_shelf_inventory)
    CommonItemView civQueryPersonShelfInventory;
    @BindView(R.id.civ_connection_time_shelf_inventory)
    CommonItemView civConnectionTimeShelfInventory;
    @BindView(R.id.civ_in_time_shelf_inventory)
    CommonItemView civInTimeShelfInventory;
    @BindView(R.id.civ_out_fee_shelf_inventory)
    CommonItemView civOutFeeShelfInventory;
    @BindView(R.id.tv_order_status_shelf_inventory)
    TextView tvOrderStatusShelfInventory;

    @BindView(R.id.civ_express_company_shelf_batch)
    CommonItemView civExpressCompanyShelfBatch;
    @BindView(R.id.civ_express_package_num_shelf_batch)
    CommonItemView civExpressPackageNumShelfBatch;
    @BindView(R.id.civ_express_phone_shelf_batch)
    CommonItemView civExpressPhoneShelfBatch;
    @BindView(R.id.civ_name_shelf_batch)
    CommonItemView civNameShelfBatch;
    @BindView(R.id.iet_exp_code_shelf_batch)
    ImgEditText ietExpCodeShelfBatch;
    @BindView(R.id.iv_voice_shelf_batch)
    ImageView ivVoiceShelfBatch;

    @BindView(R.id.bt_return)
    CommonButton btReturn;
    @BindView(R.id.bt_move_warehouse)
    CommonButton btMoveWarehouse;
    @BindView(R.id.tv_modify_phone_shelf_inventory)
    TextView tvModifyPhoneShelfInventory;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_sound_view)
    LinearLayout llSoundView;
    @BindView(R.id.sound_view)
    SoundView sound_view;
    /**
     * Null when no manual-entry dialog exists. hideManualInputDialog dismisses it and sets it back
     * to null.
     */
    private InputDialog manualInputDialog;
    @BindView(R.id.common_right)
    TextView commonRight;
    /**
     * Confirmation shown on back in delivery mode. Its right button unlocks the shelf layer.
     */
    private ReviewPhoneDialog huojiaDeliveryDialog;
    @BindView(R.id.iv_light)
    ImageView ivLight;

    // 自定义扫码view
    private ZBarScannerView zBarScannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen lit while the camera is scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // Read before the overlay is built, because the finder view is constructed with this mode.
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");

        // 设置公用的相机扫码View
        InventoryScanFinderView viewFinderView = new InventoryScanFinderView(ShelfInventoryScanActivity.this, accessType);
        // The scanner view wraps the overlay, reports decoded codes to this activity's
        // handleResult, and becomes the whole content view.
        zBarScannerView = new ZBarScannerView(this, viewFinderView, this);
        setContentView(zBarScannerView);

        // Binding targets viewFinderView, so every @BindView field resolves inside the overlay.
        ButterKnife.bind(this, viewFinderView);
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.black));

        handleSearchEt();
        // initData runs before initUi so the shelf parcel and the package-number request are in
        // place before the delivery service and receiver are set up.
        initData();
        initUi();
    }

    private void initData() {
        // Both modes read id, code or layer from this parcel when they build their requests.
        mNewShelfInfoBean = getIntent().getParcelableExtra("newShelfInfoBean");
        // Delivery mode fetches the starting package number from the server. Inventory mode only
        // sets a fixed title.
        if (accessType == AccessType.HUOJIA_DELIVERY_BATCH_NEW) {
            requestNewShelfPkgNum();
        } else if (accessType == AccessType.HUOJIA_INVENTORY) {
            tvTitle.setText("货架层盘点");
        }
    }

    /**
     * Package counter for this layer. It is seeded by requestNewShelfPkgNum and incremented after
     * each delivery that returns a single company. A value of 999 makes the next such delivery
     * show a toast and close the screen instead of counting.
     */
    private int pkgNum;

    private void requestNewShelfPkgNum() {
        // An empty layer string is sent as 0; otherwise it is parsed as an int, so layer "3" sends
        // 3.
        RetrofitUtils.getApiUrl().newShelfGetNextPkgnum(mNewShelfInfoBean.id, TextUtils.isEmpty(mNewShelfInfoBean.layer) ? 0 : Integer.parseInt(mNewShelfInfoBean.layer))
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Integer>(this, false) {
                    @Override
                    protected void onSuccess(Integer integer) {
                        // A null body leaves pkgNum at 0 and the title unchanged.
                        if (integer == null) return;
                        pkgNum = integer;
                        // The title is filled from a string format with the shelf code, the layer,
                        // today's MMdd date and pkgNum formatted by numFormatThree.
                        tvTitle.setText(getString(R.string.new_shelf_pkg_num_format, mNewShelfInfoBean.code, mNewShelfInfoBean.layer, DateUtils.getDateMMdd(), StringUtil.numFormatThree(pkgNum)));
                    }
                });
    }

    private void initUi() {
        // The header's right action opens manual waybill entry in either mode.
        commonRight.setVisibility(View.VISIBLE);
        commonRight.setText("手动录入");
        commonRight.setOnClickListener(v -> showManualInputDialog());

        // Only delivery mode binds the timer service and creates the receiver. In inventory mode
        // timeServiceConn, timerService and updateTimeReceiver stay null, and onResume, onPause
        // and onDestroy guard on mode or null.
        if (accessType == AccessType.HUOJIA_DELIVERY_BATCH_NEW) {
            initService();
            initUpdateTimeReceiver();
        }
    }

    /**
     * 显示手动输入单号对话框
     */
    private void showManualInputDialog() {
        // Raised before the dialog is shown, so a code decoded while it opens is already ignored.
        isDialogManualInputing = true;
        manualInputDialog = new InputDialog(this)
                .setDialogTitle("录入运单号")
                .setLeftBtnClick(v -> {
                    // Cancel closes the dialog and restarts the camera.
                    isDialogManualInputing = false;
                    hideManualInputDialog(true);
                })
                .setRightBtnClick(v -> {
                    // Cleared even when the input is empty. In that case return keeps the dialog
                    // open, and handleResult still ignores scans because it also checks isShowing.
                    isDialogManualInputing = false;

                    if (TextUtils.isEmpty(manualInputDialog.getContent())) {
                        JlbApp.mApp.toast("单号为空");
                        return;
                    }

                    // Typed codes take the same path as scanned ones. In delivery mode the empty
                    // express_id means no company is sent on the first attempt.
                    if (accessType == AccessType.HUOJIA_INVENTORY) {
                        requestShelfInventoryInfo(manualInputDialog.getContent());
                    } else if (accessType == AccessType.HUOJIA_DELIVERY_BATCH_NEW) {
                        newShelfBatchDelivery(manualInputDialog.getContent(), "");
                    }
                    // Closes the dialog and restarts the camera after the request has been
                    // started.
                    hideManualInputDialog(true);
                });
        manualInputDialog.show();
    }

    /**
     * 隐藏手动输入单号dialog
     */
    private void hideManualInputDialog(boolean isStartCamera) {
        isDialogManualInputing = false;

        // Camera restart is optional; onDestroy passes false so the camera is not started on an
        // activity being torn down.
        if (isStartCamera) {
            zBarScannerView.startCamera();
        }

        if (manualInputDialog != null && manualInputDialog.isShowing()) {
            manualInputDialog.dismiss();
            manualInputDialog = null;
        }
    }

    /**
     * True only while updateTimeReceiver is registered. It keeps register and unregister paired
     * across onResume, onPause and onDestroy, so neither is called twice.
     */
    private boolean mUpdateTimeReceiverTag = false;

    @Override
    protected void onResume() {
        super.onResume();

        //判断广播是否开启，如果已经开启就不需要再调用了
        zBarScannerView.startCamera();
        // Registration happens only in delivery mode, where initUi created the receiver. The
        // filter admits the "run" and "end_run" actions.
        if (accessType == AccessType.HUOJIA_DELIVERY_BATCH_NEW) {
            if (!mUpdateTimeReceiverTag) {
                registerReceiver(updateTimeReceiver, updateIntentFilter());
                mUpdateTimeReceiverTag = true;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The camera is released whenever the screen leaves the foreground and started again in
        // onResume.
        zBarScannerView.stopCamera();
        if (accessType == AccessType.HUOJIA_DELIVERY_BATCH_NEW) {
            if (mUpdateTimeReceiverTag) {
                mUpdateTimeReceiverTag = false;
                unregisterReceiver(updateTimeReceiver);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        AlarmSoundUtil.getInstance().release();

        // Each dismiss helper gets false, so teardown does not restart the camera.
        hideManualInputDialog(false);
        hideHuojiaDeliveryDialog();
        hideSelectDialog(false);
        hideSelectExpCompanyDialog(false);

        // Unregisters only when onPause has not already done so.
        if (updateTimeReceiver != null && mUpdateTimeReceiverTag) {
            mUpdateTimeReceiverTag = false;
            unregisterReceiver(updateTimeReceiver);
        }

        // The countdown is stopped before the service is unbound. Both objects exist only in
        // delivery mode.
        if (timerService != null) {
            timerService.stopCountDown();
        }
        if (timeServiceConn != null) {
            unbindService(timeServiceConn);
        }
    }

    private void handleSearchEt() {
    }

    @Override
    public void onBackPressed() {
        // Hardware back takes the same path as the on-screen back button.
        ivBackEvent();
    }

    @OnClick({R.id.iv_back})
    void ivBackEvent() {
        // Delivery mode asks for confirmation; confirming unlocks the layer and returns to the
        // main screen only when that request succeeds. Inventory mode returns to the main screen
        // directly, and FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing
        // MainUiActivity.
        if (accessType == AccessType.HUOJIA_DELIVERY_BATCH_NEW) {
            huojiaDeliveryDialog = new ReviewPhoneDialog(this)
                    .setDialogTitle(getString(R.string.complete_delivery))
                    .setDialogMessage(getString(R.string.complete_delivery_tips))
                    .setLeftBtnClick(v -> hideHuojiaDeliveryDialog())
                    .setRightBtnClick(v -> requestUnLockLayer());
            huojiaDeliveryDialog.show();
        } else if (accessType == AccessType.HUOJIA_INVENTORY) {
            Intent intent = new Intent(this, MainUiActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    /**
     * 隐藏货架层结束对话框
     */
    private void hideHuojiaDeliveryDialog() {
        if (huojiaDeliveryDialog != null && huojiaDeliveryDialog.isShowing()) {
            huojiaDeliveryDialog.dismiss();
            huojiaDeliveryDialog = null;
        }
    }

    @OnClick({R.id.iv_light})
    void ivLightEvent() {
        // Toggles the torch from its current state and swaps the icon to match.
        if (zBarScannerView.isFlashOn()) {
            zBarScannerView.setFlash(false);
            ivLight.setImageResource(R.drawable.icon_light_off);
        } else {
            zBarScannerView.setFlash(true);
            ivLight.setImageResource(R.drawable.icon_light_on);
        }
    }

    @OnClick({R.id.bt_return})
    void btReturnEvent() {
        Bundle bundle = new Bundle();
        // Reads the order shown by toOrderInfos, which is also where this button is made visible.
        bundle.putString("id", selectOrderInfoBean.id + "");
        // Started with request code 121; a result code of 193 for it makes onActivityResult close
        // this screen.
        IntentUtil.getInstance().startActivityResult(this, ReturnReasonAcitivty.class, bundle, 121);
    }

    @OnClick({R.id.bt_move_warehouse})
    void btMoveWarehouseEvent() {
        // Opens the general capture screen in MOVE_WAREHOUSE mode for the selected order id. No
        // result is expected back.
        Bundle bundle = new Bundle();
        bundle.putSerializable("access_type", AccessType.MOVE_WAREHOUSE);
        bundle.putString("moudle_type", "0");
        bundle.putString("orderId", selectOrderInfoBean.id + "");
        IntentUtil.getInstance().startActivity(this, CaptureActivity.class, bundle);
    }

    @Override
    public void handleResult(Result rawResult) {
        // 判断是否正在手动输入dialog中,如果是则直接返回,不处理code result
        if (isDialogManualInputing) return;
        // Dialog visibility is checked as well as the flag, because the flag is cleared while an
        // empty-input manual dialog is still showing.
        if (manualInputDialog != null && manualInputDialog.isShowing())
            return;
        // An open order picker or company picker also drops the scan.
        if (mSelectDialog != null && mSelectDialog.isShowing()) return;
        if (mSelectExpCompanyDialog != null && mSelectExpCompanyDialog.isShowing()) return;

        // Vibrates for 200 ms unless the preference "key_close_camera_vibration" is true.
        if (!SPUtil.getBoolean("key_close_camera_vibration")) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (null != vibrator) {
                vibrator.vibrate(200);
            }
        }

        // Stops here once finish has been called, so no request is started for a closing screen.
        if (isFinishing()) {
            return;
        }

        // Delivery mode posts the code, inventory mode looks it up, and any other mode ignores it.
        switch (accessType) {
            case HUOJIA_DELIVERY_BATCH_NEW:
                newShelfBatchDelivery(rawResult.getContents(), "");
                break;
            case HUOJIA_INVENTORY:
                requestShelfInventoryInfo(rawResult.getContents());
                break;
            default:
                break;
        }

        // The camera is started again right after the request is dispatched, ready for the next
        // code.
        zBarScannerView.startCamera();
    }

    /**
     * Posts one waybill to the shelf layer with shelf id, layer and code. If the server answers
     * with more than one express company, the user picks one and this method runs again with that
     * company's id. A single answer counts the package as delivered.
     */
    private void newShelfBatchDelivery(final String exp_code, String express_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("exp_code", exp_code);
        // express_id is included only when non-empty, so the first attempt for a code sends no
        // company.
        if (!TextUtils.isEmpty(express_id)) {
            params.put("express_id", express_id);
        }
        params.put("shelf_id", mNewShelfInfoBean.id);
        params.put("layer", mNewShelfInfoBean.layer);
        params.put("shelf_code", mNewShelfInfoBean.code);
        RetrofitUtils.getApiUrl().newShelfBatchDelivery(params)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<NewOrderDetailBean.ExpressInfoBean>>(this) {
                    @Override
                    protected void onSuccess(List<NewOrderDetailBean.ExpressInfoBean> list) {
                        // Several candidates open the company picker; the camera restarts only
                        // after a pick.
                        if (list.size() > 1) {
                            showSelectDialog(list, exp_code);
                        } else {
                            // pkgNum 999 shows the toast and closes the screen without advancing
                            // the counter.
                            if (pkgNum == 999) {
                                JlbApp.mApp.toast("本层不能投递");
                                finish();
                                return;
                            }
                            StringUtil.numFormatThree(pkgNum);
                            AlarmSoundUtil.getInstance().play(101);
                            // For example, pkgNum 12 becomes 13 and the title is rebuilt to show
                            // 13.
                            pkgNum += 1;
                            tvTitle.setText(getString(R.string.new_shelf_pkg_num_format, mNewShelfInfoBean.code, mNewShelfInfoBean.layer, DateUtils.getDateMMdd(), StringUtil.numFormatThree(pkgNum)));
                            // Each counted delivery restarts the service countdown.
                            timerService.reStartCountDown();
                            zBarScannerView.startCamera();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        super.onFailure(e, errorMsg);
                        // On failure only the camera is restarted; pkgNum and the title stay
                        // unchanged.
                        zBarScannerView.startCamera();
                    }
                });
    }

    /**
     * 请求货架层盘点信息
     */
    private void requestShelfInventoryInfo(String content) {
        // Looks up orders for the code on this shelf's code and layer.
        RetrofitUtils.getApiUrl().newShelfGetOrderByExpCode(content, mNewShelfInfoBean.code, mNewShelfInfoBean.layer)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<List<NewOrderDetailBean>>(this) {
                    @Override
                    protected void onSuccess(List<NewOrderDetailBean> list) {
                        // No match hides the order action bar, one match is shown directly, and
                        // several open the order picker.
                        if (list.size() == 0) {
                            // 禁止操作底部运单操作视图
                            JlbApp.mApp.toast(getString(R.string.express_order_null));
                            llBottom.setVisibility(View.GONE);
                        } else if (list.size() == 1) {
                            toOrderInfos(list.get(0));
                        } else if (list.size() > 1) {
                            showSelectDialog(list);
                        }
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<List<NewOrderDetailBean>> t) {
                        if (t == null) {
                            return false;
                        }
                        // Server code 15101 gets its own toast and is reported as handled. A null
                        // response is reported as unhandled, and other codes fall back to
                        // MyObserver's handling.
                        if (t.code == 15101) {
                            JlbApp.mApp.toast("该订单不属于本层货架待盘点订单，请核实");
                            return true;
                        } else {
                            return super.onHandleCode(t);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, String errorMsg) {
                        super.onFailure(e, errorMsg);
                        // A failed lookup only restarts the camera; the last order shown stays on
                        // screen.
                        zBarScannerView.startCamera();
                    }
                });
    }

    /**
     * 解锁货架层
     */
    private void requestUnLockLayer() {
        // Without shelf info nothing is sent and the confirmation dialog stays as it is.
        if (mNewShelfInfoBean == null) return;
        // Same layer conversion as the package-number request: empty becomes 0, otherwise the
        // parsed int.
        RetrofitUtils.getApiUrl().unlockNewShelfLayer("" + mNewShelfInfoBean.id, TextUtils.isEmpty(mNewShelfInfoBean.layer) ? 0 : Integer.parseInt(mNewShelfInfoBean.layer))
                .compose(CommonSchedulers.io2Main(ShelfInventoryScanActivity.this))
                .subscribe(new MyObserver<Object>(ShelfInventoryScanActivity.this, false) {
                    @Override
                    protected void onSuccess(Object o) {
                        // On success the user returns to the main screen, clearing activities
                        // above it.
                        Intent intent = new Intent(ShelfInventoryScanActivity.this, MainUiActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
    }

    @OnClick({R.id.tv_modify_phone_shelf_inventory})
    void requestShelfInventoryModifyPhone() {
        Bundle mBundle = new Bundle();
        mBundle.putString("orderId", String.valueOf(selectOrderInfoBean.id));
        mBundle.putString("oldPhone", selectOrderInfoBean.consignee_phone);
        mBundle.putInt("status", selectOrderInfoBean.status);
        // The edit screen gets the current order's id, phone and status; request code 12901 brings
        // the new phone number back.
        IntentUtil.getInstance().startActivityResult(this, ExpressQueryUpdatePhoneActivity.class, mBundle, 12901);
    }

    /**
     * The order currently displayed. It is null until toOrderInfos first runs and is then read by
     * the return, move-warehouse and phone-edit actions. A phone number returned from the edit
     * screen is written into it in place.
     */
    private NewOrderDetailBean selectOrderInfoBean;

    @SuppressLint("SetTextI18n")
    private void toOrderInfos(NewOrderDetailBean mOrderInfoBean) {
        // 仓库等级不为5时,则不显示,反之则显示
        if (mOrderInfoBean.storage_type == 5) {
            // 按钮操作视图配置
            if (mOrderInfoBean.status == 10100 || mOrderInfoBean.status == 10101 || mOrderInfoBean.status == 10135) {
                // Return is offered only for statuses 10100, 10101 and 10135.
                btReturn.setVisibility(View.VISIBLE);
            } else {
                btReturn.setVisibility(View.GONE);
            }
            /** 待盘状态并且是已盘点过的,并且不是未盘点状态的订单显示 **/
            btMoveWarehouse.setVisibility(mOrderInfoBean.status == 10101 && mOrderInfoBean.inventory_flag == 1 && mOrderInfoBean.is_uncheck_flag_inventory == 0 ? View.VISIBLE : View.GONE);
            // Storage type 5 shows the action bar; any other type hides it.
            llBottom.setVisibility(View.VISIBLE);
        } else {
            llBottom.setVisibility(View.GONE);
        }
        // Stored before the fields are filled, so the button handlers act on this order.
        selectOrderInfoBean = mOrderInfoBean;
        // Phone editing is offered for every order shown, whatever its storage type.
        tvModifyPhoneShelfInventory.setVisibility(View.VISIBLE);

        // Company and batch come from the order only when express_info, batch_info and a non-empty
        // batch_date all exist; otherwise the company row shows storage-source texts.
        if (mOrderInfoBean.express_info != null && mOrderInfoBean.batch_info != null && !TextUtils.isEmpty(mOrderInfoBean.batch_info.batch_date)) {
            civExpressCompanyShelfInventory.setRightText(mOrderInfoBean.express_info.name + "");
            civQueryBatchShelfInventory.setRightText(StringUtil.format(mOrderInfoBean.batch_info.batch_date, mOrderInfoBean.batch_info.seq_no));
        } else {
            civExpressCompanyShelfInventory.setLeftText(getString(R.string.order_storage_source));
            civExpressCompanyShelfInventory.setRightText(getString(R.string.order_storage_cabniet));
        }
        tvExpCodeShelfInventory.setText(mOrderInfoBean.exp_code);
        if (mOrderInfoBean.addr_info != null) {
            // Address joins addr, code, the text "货架" and open_code. For example, addr "A", code
            // "3" and open_code "12" read "A3货架12".
            civExpressAddressShelfInventory.setRightText(mOrderInfoBean.addr_info.addr + mOrderInfoBean.addr_info.code + "货架" + mOrderInfoBean.open_code);
        } else {
            civExpressAddressShelfInventory.setRightText(getString(R.string.default_null_symbols));
        }
        tvExpPhoneShelfInventory.setText(mOrderInfoBean.consignee_phone);
        if (mOrderInfoBean.courier_info != null) {
            // The courier's real_name is used when name is empty, and a no-data text is shown when
            // there is no courier info at all.
            if (TextUtils.isEmpty(mOrderInfoBean.courier_info.name)) {
                civQueryPersonShelfInventory.setRightText(mOrderInfoBean.courier_info.real_name + "");
            } else {
                civQueryPersonShelfInventory.setRightText(mOrderInfoBean.courier_info.name + "");
            }
        } else {
            civQueryPersonShelfInventory.setRightText(getString(R.string.no_data));
        }
        civConnectionTimeShelfInventory.setRightText(mOrderInfoBean.create_time + "");
        civInTimeShelfInventory.setRightText(mOrderInfoBean.in_time + "");
        // pickup_amount goes through formatCents2Yuan before the fee format is applied.
        civOutFeeShelfInventory.setRightText(String.format(getString(R.string.ocr_batch_format1), MoneyFormatUtil.formatCents2Yuan(mOrderInfoBean.pickup_amount)));
        tvOrderStatusShelfInventory.setText(StringUtil.getOrderStatusDesc(mOrderInfoBean.status));
    }

    private SelectDialog mSelectDialog;

    /**
     * Order picker for several orders matching one code. Each row shows the order's express
     * company name, or the placeholder when it has none. Picking one dismisses the picker,
     * restarts the camera and displays that order.
     */
    private void showSelectDialog(List<NewOrderDetailBean> result) {
        // A second call while the picker is open is ignored, so repeated results cannot stack
        // dialogs.
        if (mSelectDialog != null && mSelectDialog.isShowing()) return;
        isDialogManualInputing = true;
        mSelectDialog = new SelectDialog<NewOrderDetailBean>(this)
                .setAdapter(new BaseAdapter<NewOrderDetailBean>(this, R.layout.item4) {
            @Override
            protected void convert(int pos, ViewHolder helper, NewOrderDetailBean item) {
                helper.setText(R.id.tv_content, item.express_info != null ? item.express_info.name : getString(R.string.default_null_symbols));
            }
        }).setData(result).setDialogTitle(getString(R.string.please_choose)).setItemClick(pos -> {
            hideSelectDialog(true);
            toOrderInfos(result.get(pos));
        });
        // Not cancellable, so it closes only through a pick, which is what clears the
        // scan-blocking flag.
        mSelectDialog.setCanceledOnTouchOutside(false);
        mSelectDialog.setCancelable(false);
        mSelectDialog.show();
    }

    private SelectDialog mSelectExpCompanyDialog;

    /**
     * Company picker for delivery. Picking one closes it and reposts the same code with that
     * company's id, which leads to the single-answer branch when the server accepts it.
     */
    private void showSelectDialog(List<NewOrderDetailBean.ExpressInfoBean> result, final String expCode) {
        if (mSelectExpCompanyDialog != null && mSelectExpCompanyDialog.isShowing()) return;
        isDialogManualInputing = true;
        mSelectExpCompanyDialog = new SelectDialog<NewOrderDetailBean.ExpressInfoBean>(this)
                .setAdapter(new BaseAdapter<NewOrderDetailBean.ExpressInfoBean>(this, R.layout.item4) {
            @Override
            protected void convert(int pos, ViewHolder helper, NewOrderDetailBean.ExpressInfoBean item) {
                helper.setText(R.id.tv_content, item.name);
            }
        }).setData(result).setDialogTitle(getString(R.string.please_choose)).setItemClick(pos -> {
            hideSelectExpCompanyDialog(true);
            newShelfBatchDelivery(expCode, "" + result.get(pos).id);
        });
        mSelectExpCompanyDialog.setCanceledOnTouchOutside(false);
        mSelectExpCompanyDialog.setCancelable(false);
        mSelectExpCompanyDialog.show();
    }

    private void hideSelectDialog(boolean isStartCamera) {
        // Cleared first so scans resume even when no picker is showing.
        isDialogManualInputing = false;

        if (isStartCamera) {
            zBarScannerView.startCamera();
        }

        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }
    }

    private void hideSelectExpCompanyDialog(boolean isStartCamera) {
        // Same pattern as hideSelectDialog, applied to the company picker.
        isDialogManualInputing = false;

        if (isStartCamera) {
            zBarScannerView.startCamera();
        }

        if (mSelectExpCompanyDialog != null && mSelectExpCompanyDialog.isShowing()) {
            mSelectExpCompanyDialog.dismiss();
            mSelectExpCompanyDialog = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 121:
            case 12901:
                // Result 193 for request 121 closes this screen. Request 12901 with data copies
                // "newPhone" into the selected order and its phone text. Any other combination
                // changes nothing.
                if (requestCode == 121 && resultCode == 193) {
                    finish();
                } else if (requestCode == 12901 && data != null) {
                    selectOrderInfoBean.consignee_phone = data.getStringExtra("newPhone");
                    tvExpPhoneShelfInventory.setText(selectOrderInfoBean.consignee_phone);
                }
                break;
            default:
                break;
        }
    }

    // 广播接受者
    private UpdateTimeReceiver updateTimeReceiver;

    /**
     * 初始化广播
     */
    private void initUpdateTimeReceiver() {
        // Created only in delivery mode; this activity receives the receiver's countdown
        // callbacks.
        updateTimeReceiver = new UpdateTimeReceiver();
        updateTimeReceiver.setUpdateTimeReceiverStatesListener(this);
    }

    /**
     * Connection for the timer service. On connect it takes the service from its local binder,
     * sets 1,800,000 ms (30 × 60 × 1000, the 30 minutes noted below) and starts counting.
     */
    public class MyServiceConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            LogUtil.d("onServiceConnected", "zhixing");
            timerService = ((CodeTimerService.LocalBinder) binder).getService();
            // 30分钟倒计时
            timerService.setMillis(1800000L);
            timerService.startCountDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect timerService is null until the service connects again.
            timerService = null;
        }
    }

    /**
     * 定时服务对象
     */
    private CodeTimerService timerService;
    /**
     * 绑定服务连接对象
     */
    private MyServiceConn timeServiceConn;

    /**
     * 初始化服务
     */
    private void initService() {
        // The connection is kept in a field so onDestroy can unbind it; BIND_AUTO_CREATE creates
        // the service when it is not already running.
        timeServiceConn = new MyServiceConn();
        Intent timerIntent = new Intent(this, CodeTimerService.class);
        bindService(timerIntent, timeServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 返回广播过滤对象
     */
    private static IntentFilter updateIntentFilter() {
        // Matches the two action names the receiver is registered for in onResume.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("run");
        intentFilter.addAction("end_run");
        return intentFilter;
    }

    /**
     * Nothing is updated on each countdown tick.
     */
    @Override
    public void onCountdownRunning() {
    }

    @Override
    public void onCountdownEnd() {
        // When the countdown ends, the user is returned to the main screen and the activities
        // above it are cleared.
        Intent intent = new Intent(this, MainUiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
