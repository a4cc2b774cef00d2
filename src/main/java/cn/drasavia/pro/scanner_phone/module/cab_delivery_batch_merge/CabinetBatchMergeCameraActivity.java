/*
 * Runs the photo-driven delivery screen for merging several parcels into the opened cells of one
 * cabinet. Each shot goes through a chain of presenter requests: OCR of the waybill code, courier
 * company lookup, pre-recharge account check, delivery check, then pici lookup, then a cabinet OCR
 * upload and a batch confirm into the current cell. Each asynchronous success callback starts the
 * next request, and they all share the fields for company, pici, cell list and mode flags. A bound
 * CodeTimerService counts down, and when it ends the cells are released and the screen closes with
 * result 169. A JSON snapshot is kept under "cabDeliverData" while the merge is active and blanked
 * on every exit path.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge;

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
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseCameraActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.contract.CabinetBatchMergeCameraContract;
import cn.drasavia.pro.scanner_phone.entity.CabBatchOcrSubmitResult;
import cn.drasavia.pro.scanner_phone.entity.CabOpenCellResult;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreCreatePiciResult;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.entity.UploadResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.PayType;
import cn.drasavia.pro.scanner_phone.module.CameraActivityDataHelper;
import cn.drasavia.pro.scanner_phone.module.CameraPopupWindowActivity;
import cn.drasavia.pro.scanner_phone.module.PreviewActivity;
import cn.drasavia.pro.scanner_phone.module.common.SelectCourierAdapter;
import cn.drasavia.pro.scanner_phone.module.common.SelectPiciAdapter;
import cn.drasavia.pro.scanner_phone.module.ocr_merge.CabinetBatchMergeOcrManuallyActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.presenter.CabinetBatchMergeCameraPresenterIml;
import cn.drasavia.pro.scanner_phone.receiver.UpdateTimeReceiver;
import cn.drasavia.pro.scanner_phone.service.CodeTimerService;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.ImageUtil;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SignUtils;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import com.bumptech.glide.Glide;

import io.fotoapparat.preview.Frame;
import io.fotoapparat.result.transformer.ResolutionTransformersKt;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 柜体 - 批量合单 - 拍照页面
 */
public class CabinetBatchMergeCameraActivity extends BaseCameraActivity implements BaseCameraActivity.CameraCallback, CabinetBatchMergeCameraContract.View, UpdateTimeReceiver.UpdateReceiverStates, CompoundButton.OnCheckedChangeListener {
    /**
     * Latest preview frame handed in by onFrameCallback; only the speed-mode branch of takePhoto
     * reads it.
     */
    private Frame mFrame;

    /**
     * Set to true only when this screen launches another activity (manual input or company
     * picker), so from then on onPause and onResume stop and restart the camera.
     */
    private boolean isOpenScanFrame; // 是否打开扫描框
    /**
     * Read from the "key_open_auto_discern" preference and changed by the switch; it selects which
     * branch every callback in the OCR chain takes.
     */
    private boolean isOpenAutoDiscernExpCompany; // 是否开启 自动识别快递公司与批次
    /**
     * Marks that the company came from a user choice (dropdown or picker result) rather than from
     * the waybill lookup, which sends handlePreRecharge down a different request path.
     */
    private boolean isManualSelectExpCompany; // 是否手动选择快递公司与批次


    private CourierCompanyBean courierCompanyBean;
    private PiciInfoBean piciBean;

    private SelectCourierAdapter courierAdapter;
    private SelectPiciAdapter piciAdapter;
    private SelectPopupWindow courierSpw;
    private SelectPopupWindow piciSpw;
    private Bitmap mScanBitmap; // 拍照图片
    private CommonDialog mCommonDialog;
    private CommonDialog createPiciDialog;
    private CabinetBatchMergeCameraPresenterIml mPresenterIml;
    private UpdateTimeReceiver updateTimeReceiver;
    /**
     * Tracks whether updateTimeReceiver is registered, so register and unregister each run at most
     * once per pause/resume cycle; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean mUpdateTimeReceiverTag = false;
    private CabinetInfoBean cabinetBean; // 柜子信息
    private CabOpenCellResult cellResults; // 格口信息
    /**
     * Filled by requestCheckOrderExist before the delivery check. After a confirmed delivery in
     * auto mode it is copied to the "lastDeliveryExpCode" preference and cleared, so the same code
     * and company cannot be delivered twice in a row.
     */
    private String nowDeliveryExpCode; // 需要传入的当前合单的expCode
    private String nowDeliveryExpId; // 需要传入的当前合单的expId
    private AccessType accessType;
    private String nowCellDesc;
    private String nowCellCode;

    /**
     * Countdown length in milliseconds, 30 × 60 × 1000 = 1,800,000 (30 minutes), unless initData
     * replaces it with the server expiry.
     */
    private long delayMillis = 30 * 60 * 1000;

    private String cabPhoneSource;
    /**
     * Is 0 between calls. cabBatchMergeNextCellEvent raises it to 1 only to read the next cell and
     * the finished one, then sets it back after removing the finished cell from the list.
     */
    private int cabMergeIndex = 0;
    /**
     * Stays null until MyServiceConn connects, so every use checks for null first.
     */
    private CodeTimerService timerService;
    private MyServiceConn timeServiceConn;
    /**
     * Set when the delivery check returns 15145 or 15144 and delivery goes on anyway;
     * onSuccessCabinetBatchConfirm then skips the success toast and clears it.
     */
    private boolean isErrorDelivery = false;
    /**
     * Holds the exp_code and exp_page_ocr_id that requestBatchConfirm sends; written by both the
     * cabinet OCR callback and the submit branch of onHandleCode.
     */
    private CabBatchOcrSubmitResult mCabBatchOcrSubmitResult;
    /**
     * Waybill code carried between the company lookup or picker result and handlePreRecharge,
     * which passes it on to the manual-set or delivery-check request.
     */
    private String ocrGetExpCode;

    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_exp_batch)
    TextView tvExpBatch;
    @BindView(R.id.iv_exp_batch_select)
    ImageView ivExpBatchSelect;
    @BindView(R.id.tv_exp_company)
    TextView tvExpCompany;
    @BindView(R.id.iv_exp_company_select)
    ImageView ivExpCompanySelect;
    @BindView(R.id.bt_create_batch)
    TextView btCreateBatch;
    @BindView(R.id.ll_creat_companyandbatch)
    LinearLayout llCreatCompanyandbatch;
    @BindView(R.id.sc_auto_discern)
    SwitchCompat scAutoDiscern;
    @BindView(R.id.ll_auto_ocr)
    LinearLayout llAutoOcr;
    @BindView(R.id.ll_scan)
    LinearLayout llScan;

    @BindView(R.id.et_cab_cell_num)
    EditText etCabCellNum;
    @BindView(R.id.tv_pkg_num)
    TextView tvPkgNum;
    @BindView(R.id.ll_cab)
    LinearLayout llCab;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_cabinet_batch_merge_camera;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the receiver object and the cell data must exist before initUi reads
        // cellResults and before onResume registers the receiver.
        super.onCreate(savedInstanceState);
        setCameraCallback(this);
        initUpdateTimeReceiver();
        initData();
        initUi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is false on first entry, so this only restarts the camera after the screen has
        // come back from a launched activity.
        if (isOpenScanFrame) {
            startCamera();
        }
        //注册广播接收者-更新倒计时
        if (!mUpdateTimeReceiverTag) {
            registerReceiver(updateTimeReceiver, updateIntentFilter());
            mUpdateTimeReceiverTag = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isOpenScanFrame) {
            stopCamera();
        }
        if (mUpdateTimeReceiverTag) {
            mUpdateTimeReceiverTag = false;
            unregisterReceiver(updateTimeReceiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //拍照图片
        if (mScanBitmap != null && !mScanBitmap.isRecycled()) {
            // The image view is cleared before recycling, because drawing a recycled Bitmap
            // throws.
            ivPreview.setImageBitmap(null);
            mScanBitmap.recycle();
            mScanBitmap = null;
            System.gc();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenterIml != null) {
            // Detaching the view first stops presenter callbacks from touching this destroyed
            // activity.
            mPresenterIml.detachView();
        }

        if (updateTimeReceiver != null && mUpdateTimeReceiverTag) {
            mUpdateTimeReceiverTag = false;
            unregisterReceiver(updateTimeReceiver);
        }
        // Stop the countdown before unbinding, once the connection has delivered the service.
        if (timerService != null) {
            timerService.stopCountDown();
        }
        if (timeServiceConn != null) {
            unbindService(timeServiceConn);
        }
    }

    /**
     * 初始化一些数据
     */
    private void initData() {
        // For the merge access type it needs both cabinet and cell extras. With no cell data it
        // shows a toast and finishes before the snapshot, timer or reset run. A positive expire is
        // taken as seconds, e.g. 600 gives 600,000 ms, and must be set before initService, because
        // the connection callback reads delayMillis.
        Intent intent = getIntent();
        accessType = (AccessType) intent.getSerializableExtra("access_type");
        mPresenterIml = new CabinetBatchMergeCameraPresenterIml(this);
        mPresenterIml.attachView(this);

        if (accessType == AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD) { // 合单
            cabinetBean = intent.getParcelableExtra("cabinetBean");
            cellResults = intent.getParcelableExtra("cellResult");

            if (null == cellResults) {
                JlbApp.mApp.toast(getString(R.string.cell_info_error));
                finish();
                return;
            }

            if (cellResults.expire > 0) {
                delayMillis = cellResults.expire * 1000;
            }

            savaSpData();
            initService();
            cabBatchReset();
        }
    }

    /**
     * 初始化UI页面
     */
    private void initUi() {
        // Shows the first cell's desc as the current target. The hard-coded true for auto-detect
        // is overwritten straight away by the saved preference in initCreatCompanyAndBatch.
        if (accessType == AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD) { //合单
            if (cellResults != null && cellResults.cell_list != null) {
                nowCellDesc = cellResults.cell_list.get(0).desc;
                etCabCellNum.setText(nowCellDesc);
                etCabCellNum.requestFocus();
                SystemUtils.etCursorLast(etCabCellNum);
            }

            llScan.setVisibility(View.VISIBLE);
            isOpenAutoDiscernExpCompany = true;
            llCreatCompanyandbatch.setVisibility(View.GONE);
            llAutoOcr.setVisibility(View.VISIBLE);
            llCab.setVisibility(View.VISIBLE);
            tvPkgNum.setVisibility(View.GONE);
            initCreatCompanyAndBatch();
        }
    }

    /**
     * 初始化 创建批次以及快递公司页面
     */
    private void initCreatCompanyAndBatch() {
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // fire onCheckedChanged and does not wipe selections or reload lists.
        isOpenAutoDiscernExpCompany = SPUtil.getBoolean("key_open_auto_discern");
        scAutoDiscern.setChecked(isOpenAutoDiscernExpCompany);
        llCreatCompanyandbatch.setVisibility(isOpenAutoDiscernExpCompany ? View.GONE : View.VISIBLE);
        btCreateBatch.setVisibility(isOpenAutoDiscernExpCompany ? View.GONE : View.VISIBLE);

        scAutoDiscern.setOnCheckedChangeListener(this);
        courierAdapter = new SelectCourierAdapter(this);
        // A new company invalidates the pici choice, because picis are listed per company. The
        // flag set here makes handlePreRecharge load that company's pici list once the account
        // check passes.
        courierAdapter.setOnItemClickListener(position -> {
            courierSpw.dismiss();
            tvExpBatch.setText(CabinetBatchMergeCameraActivity.this.getString(R.string.please_choose_batch));
            piciAdapter.clear();
            piciBean = null;
            courierCompanyBean = courierAdapter.get(position);
            if (null == courierCompanyBean) {
                return;
            }
            tvExpCompany.setText(courierCompanyBean.name);
            tvExpCompany.setTextColor(getResources().getColor(R.color.text_color_black));
            isManualSelectExpCompany = true;

            requestPreRechargeCheckAccount(courierCompanyBean);
        });
        piciAdapter = new SelectPiciAdapter(this);
        // Only updates the selection and label; no request follows until a photo is taken.
        piciAdapter.setOnItemClickListener(position -> {
            piciSpw.dismiss();
            piciBean = piciAdapter.get(position);
            if (null == piciBean) {
                return;
            }
            tvExpBatch.setText(piciBean.getFullName());
            tvExpBatch.setTextColor(getResources().getColor(R.color.text_color_black));
        });
        // In auto mode the company list is not fetched; it is loaded later if the switch is turned
        // off.
        if (!isOpenAutoDiscernExpCompany)
            mPresenterIml.expressList();
    }

    /**
     * 初始化更新时间广播接收者
     */
    private void initUpdateTimeReceiver() {
        //初始化更新时间接受广播接收者
        updateTimeReceiver = new UpdateTimeReceiver();
        // The activity is its own listener, so countdown broadcasts come back as
        // onCountdownRunning and onCountdownEnd.
        updateTimeReceiver.setUpdateTimeReceiverStatesListener(this);
    }

    /**
     * 接收更新时间广播接收者
     *
     * @return
     */
    private static IntentFilter updateIntentFilter() {
        // Subscribes to both countdown broadcast actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction("run");
        filter.addAction("end_run");
        return filter;
    }

    /**
     * BIND_AUTO_CREATE starts the service if needed. The countdown itself begins only in
     * onServiceConnected, so timerService is null until then.
     */
    private void initService() {
        timeServiceConn = new MyServiceConn();
        Intent intent = new Intent(CabinetBatchMergeCameraActivity.this, CodeTimerService.class);
        bindService(intent, timeServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 自动识别开关
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch either way drops both selections. Turning it on resets the labels and
        // empties the company list. Turning it off clears the manual flag and reloads companies,
        // so the user must pick again before taking a photo.
        SPUtil.putBoolean("key_open_auto_discern", isChecked);
        llCreatCompanyandbatch.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        btCreateBatch.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        isOpenAutoDiscernExpCompany = isChecked;
        courierCompanyBean = null;
        piciBean = null;

        if (isChecked) { // 自动识别
            tvExpCompany.setText(getString(R.string.please_choose_express_company));
            tvExpBatch.setText(getString(R.string.please_choose_batch));
            courierAdapter.clear();
        } else {
            isManualSelectExpCompany = false;
            mPresenterIml.expressList();
        }
    }

    //===========================  事件  ===========================================

    @Override
    public void onFrameCallback(Frame mFrame) {
        this.mFrame = mFrame;
    }

    /**
     * 预览按钮点击事件
     *
     * @param v
     */
    @Override
    public void onPreviewEvent(View v) {
        Intent intent = new Intent(this, PreviewActivity.class);
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, "picture");
        startActivity(intent, compat.toBundle());
    }

    /**
     * 拍照按钮点击事件
     *
     * @param v
     */
    @Override
    public void onTakePhotoEvent(View v) {
        // In manual mode both company and pici must be chosen, otherwise it stops with a toast. It
        // clears the manual flag so handlePreRecharge takes the photo after re-checking the
        // account. Auto mode photographs straight away.
        boolean isAutoDiscern = true;
        if (!isOpenAutoDiscernExpCompany) { // 如果没有打开自动识别
            isAutoDiscern = false;
            if (null == courierCompanyBean) {
                JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
                return;
            }
            if (null == piciBean) {
                JlbApp.mApp.toast(getString(R.string.please_select_batch));
                return;
            }
            isManualSelectExpCompany = false;
        }

        if (isAutoDiscern) { //自动识别 拍照
            takePhoto();
        } else { //手动选择 拍照
            requestPreRechargeCheckAccount(courierCompanyBean);
        }
    }

    /**
     * Request 100 returns a scanned code: an invalid one is rejected, a valid one ends the merge.
     * Request 199 is the company picker and needs result 187. Request 201 is the manual-input
     * screen: 202 returns refreshed cabinet and cell data, while 169 or 207 is passed on to this
     * screen's caller.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK && null != data) {
            String code = data.getStringExtra("CODE_RESULT");
            if (accessType == AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD) {             // 合单
                if (!StringUtil.isExpCode(code)) {
                    JlbApp.mApp.toast(getString(R.string.express_code_invalid_info));
                    return;
                }
                SPUtil.putString("cabDeliverData", "");
                finish();
            }
        } else if (requestCode == 199) {
            if (resultCode != 187 || null == data) {
                return;
            }
            courierCompanyBean = data.getParcelableExtra("kuaidigongsi");
            ocrGetExpCode = data.getStringExtra("expCode");
            if (null == courierCompanyBean) {
                hideLoadingDialog();
                JlbApp.mApp.toast("快递公司数据为空");
                return;
            }
            // Marking the company as manual makes handlePreRecharge bind the code to this company
            // with a manual-set request before the delivery check.
            isManualSelectExpCompany = true;
            requestPreRechargeCheckAccount(courierCompanyBean);
        } else if (requestCode == 201) {
            if (resultCode == 202 && null != data) {
                cabinetBean = data.getParcelableExtra("cabinetBean");
                cellResults = data.getParcelableExtra("cellResult");

                if (null == cellResults) {
                    JlbApp.mApp.toast(getString(R.string.cell_info_error));
                    return;
                }

                if (cellResults.cell_list != null) {
                    nowCellDesc = cellResults.cell_list.get(0).desc;
                    etCabCellNum.setText(nowCellDesc);
                    etCabCellNum.requestFocus();
                    SystemUtils.etCursorLast(etCabCellNum);
                }
            } else if (resultCode == 169 || resultCode == 207) {
                // The result is forwarded unchanged so the caller sees the same outcome the
                // manual-input screen reported.
                setResult(resultCode);
                finish();
            }
        }
    }

    /**
     * 创建批次 点击事件
     */
    @OnClick(R.id.bt_create_batch)
    void clickCreatePici() {
        // The panel is hidden in auto mode, so pici creation works only with manual selection.
        if (llCreatCompanyandbatch.getVisibility() == View.GONE) {
            JlbApp.mApp.toast(getString(R.string.please_open_auto_discern_switch));
            return;
        }
        preCreatePici();
    }

    /**
     * 选择快递公司列表
     *
     * @param v
     */
    @OnClick(2131231318)
    void selectExpCompanyEvent(View v) {
        // The popup is built once and reused; its dismiss listener turns the arrow back down.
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

    /**
     * 选择批次列表
     *
     * @param v
     */
    @OnClick(2131231317)
    void clickSelectPiciEvent(View v) {
        // Same lazy popup as the company list; the list is empty until onSuccessBatchList fills
        // it.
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

    /**
     * 选择下一个格口按钮点击事件
     */
    @OnClick(R.id.bt_submit)
    public void cabBatchMergeNextCellEvent() {
        // Advances to the next cell and releases the finished one. A sole remaining cell ends the
        // merge with dialog type 3. If the helper does not flag the typed cell and gives it an
        // index above 0, the cells before it are released and dropped. Example: with list [A,B,C]
        // and A typed and nothing dropped, B becomes current, A's code is released, A is removed,
        // and the list is [B,C] with index 0.
        String cellNum = etCabCellNum.getText().toString().trim();
        if (TextUtils.isEmpty(cellNum)) {
            JlbApp.mApp.toast(getString(R.string.cell_code_null));
            return;
        }

        if (cellResults.cell_list.size() == 1) {
            showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
            return;
        }

        if (CameraActivityDataHelper.getInstance().isCellNumExistWay(cellNum, cellResults)) { //格口号码不存在
            showCommonDialog(getString(R.string.cell_no_exist_tips), 1);
            return;
        } else {
            if (CameraActivityDataHelper.getInstance().cellNumIndex(cellNum, cellResults) > 0) {
                removeBeforeCellData();
            }
        }
        // Checked again because removeBeforeCellData may have cut the list down to a single cell.
        if (cellResults.cell_list.size() == 1) {
            showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
            return;
        }

        cabMergeIndex++;
        if (cellResults.cell_list.get(cabMergeIndex) == null) {
            return;
        }

        nowCellDesc = cellResults.cell_list.get(cabMergeIndex).desc;
        nowCellCode = cellResults.cell_list.get(cabMergeIndex).code + "";
        etCabCellNum.setText(nowCellDesc);
        SystemUtils.etCursorLast(etCabCellNum);
        //释放上一个格口
        requestReleaseCell(cellResults.cell_list.get(cabMergeIndex - 1).code + "");

        //移除上一个已合单完成格口的数据
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            // Removes only the first entry whose desc matches the finished cell, then saves the
            // shortened list to the snapshot.
            if (TextUtils.equals(cellResults.cell_list.get(i).desc, cellResults.cell_list.get(cabMergeIndex - 1).desc)) {
                cellResults.cell_list.remove(i);
                break;
            }
        }

        cabMergeIndex = 0;
        savaSpData();
    }

    /**
     * 点击预览图片
     *
     * @param v
     */
    @OnClick(R.id.iv_preview)
    void ivPreviewEvent(View v) {
        Intent intent = new Intent(this, PreviewActivity.class);
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(CabinetBatchMergeCameraActivity.this, v, "picture");
        startActivity(intent, compat.toBundle());
    }

    /**
     * 点击切换手动输入界面
     */
    @OnClick(R.id.ll_scan)
    void llScanEvent() {
        // Sending the current cabinet and cell list lets the manual-input screen work on the same
        // cells; its 202 result comes back through request 201.
        if (accessType == AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD) {
            isOpenScanFrame = true;
            Intent intent = new Intent(this, CabinetBatchMergeOcrManuallyActivity.class);
            intent.putExtra("cabinetBean", cabinetBean);
            intent.putExtra("cellResult", cellResults);
            startActivityForResult(intent, 201);
        }
    }

    /**
     * 关闭按钮点击事件
     */
    @OnClick(R.id.iv_close)
    void ivCloseEvent() {
        showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 2);
    }

    /**
     * 删除当前格口号之前的数据
     */
    private void removeBeforeCellData() {
        // The helper turns the typed cell into a code string for the cells before it. Those are
        // released on the server and removed locally, and the first remaining cell becomes
        // current.
        String deleteCellCode = CameraActivityDataHelper.getInstance().getCellIdBeforeIds(etCabCellNum.getText().toString().trim(), cellResults);

        requestReleaseCell(deleteCellCode);

        cellResults = CameraActivityDataHelper.getInstance().deleteBeforeIdsData(deleteCellCode, cellResults);
        nowCellDesc = cellResults.cell_list.get(0).desc;
        nowCellCode = cellResults.cell_list.get(0).code + "";
    }

    /**
     * @param dialogMessage 提示信息
     * @param type          1: 格口号码不存在，知道按钮退出dialog，聚焦到格口号码输入框
     *                      2：取消合单，点击确定释放格口并退出，点击取消退出dialog
     *                      3：彻底退出合单
     */
    private void showCommonDialog(String dialogMessage, final int type) {
        // Only type 2 shows a cancel button. Type 1 returns focus to the cell input. Type 2 clears
        // the snapshot, releases every remaining cell and finishes with 169. Type 3 clears the
        // snapshot and finishes with 169 without releasing cells.
        String rightText = null;
        if (type == 1) {
            rightText = getString(R.string.know_bt);
        } else {
            rightText = getString(R.string.define_bt);
        }

        mCommonDialog = new CommonDialog(this)
                .setDialogMessage(dialogMessage)
                .setLeftText(getString(R.string.cancel_bt)).setLeftVisiable(type == 2)
                .setRightText(rightText).setRightBtnClick(view -> {
                    hideCommonDialog();
                    if (type == 1) {
                        etCabCellNum.requestFocus();
                        SystemUtils.etCursorLast(etCabCellNum);
                    } else if (type == 2) {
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


    /**
     * 拍照
     */
    private void takePhoto() {
        // Speed mode saves the last preview frame. Stable mode takes a real picture at a quarter
        // of the resolution, shows it rotated by the negated rotationDegrees and saves it with the
        // same rotation. Both paths end in handleTakePhoto, which checks the result.
        showLoadingDialog();

        if (isOpenCameraSpeedModel) { //高速模式
            mScanBitmap = ImageUtil.getInstatce().saveImageSpeedModel(mFrame, imgFile);
            handleTakePhoto();
        } else { //稳定模式
            fotoapparat.takePicture().toBitmap(ResolutionTransformersKt.scaled(0.25f))
                    .whenDone(photo -> {
                        if (Objects.equals(photo, null)) {
                            hideLoadingDialog();
                            JlbApp.mApp.toast(getString(R.string.take_photo_fail));
                            AlarmSoundUtil.getInstance().play(111);
                            return;
                        }

                        ivPreview.setVisibility(View.VISIBLE);
                        // Glide is called only while the activity is still valid, because the
                        // picture callback can arrive after it has started finishing.
                        if (SystemUtils.isValidContextForGlide(this))
                            Glide.with(this).load(photo.bitmap).into(ivPreview);
                        ivPreview.setRotation(-photo.rotationDegrees);
                        //保存图片到sd卡
                        mScanBitmap = ImageUtil.getInstatce().saveImageStableModel(photo.bitmap, -photo.rotationDegrees, imgFile);
                        handleTakePhoto();
                    });
        }
    }

    /**
     * 新批准备申请
     */
    private void preCreatePici() {
        if (null == courierCompanyBean) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }
        mPresenterIml.preCreateBatch(String.valueOf(courierCompanyBean.id));
    }


    /**
     * Fails with a toast and alarm if no bitmap was produced or the file was not written.
     * Otherwise it vibrates for 200 ms unless that preference disables it, then uploads the file
     * as the multipart "image" part with signed common params.
     */
    private void handleTakePhoto() {

        if (mScanBitmap == null || !imgFile.exists()) {
            hideLoadingDialog();
            JlbApp.mApp.toast(getString(R.string.take_photo_fail));
            AlarmSoundUtil.getInstance().play(111);
            return;
        }

        if (!SPUtil.getBoolean("key_close_camera_vibration")) {
            //震动
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) vibrator.vibrate(200);
        }

        Map<String, String> map = new HashMap<>();
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", imgFile.getName(), requestFile);
        setCommonParams(map);

        showLoadingDialog();
        mPresenterIml.byOcrGetExpCode(map, body);
    }

    //================================================= 请求 =====================================================

    /**
     * 预充值检查快递公司账号
     *
     * @param courier
     */
    private void requestPreRechargeCheckAccount(CourierCompanyBean courier) {
        // A company with an empty id is rejected just like a missing one, because its id is the
        // key for the account check.
        if (null == courier) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }

        String expId = courier.id;
        if (TextUtils.isEmpty(expId)) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }
        mPresenterIml.preRechargeCheckAccount(courier);
    }

    /**
     * 合单格口重置
     */
    private void cabBatchReset() {
        // Called only from the merge branch of initData, where accessType is the merge type, so
        // the guard evaluates to false and the reset for the cabinet's current cell codes is
        // always sent.
        String codes = CameraActivityDataHelper.getInstance().getCellResultCodes(cellResults);
        if (!(accessType == AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD) && (TextUtils.isEmpty(cabinetBean.cabiet_code) || TextUtils.isEmpty(codes))) {
            return;
        }
        mPresenterIml.cabinetBatchReset(cabinetBean.cabiet_code + "", codes);
    }

    /**
     * 释放格口
     *
     * @param cellCodes
     */
    private void requestReleaseCell(String cellCodes) {
        // Does nothing for empty codes or a missing cabinet or cabinet code, so callers can pass
        // any helper output without checking it first.
        if (TextUtils.isEmpty(cellCodes)) {
            return;
        }

        if (null == cabinetBean) {
            return;
        }

        if (TextUtils.isEmpty(cabinetBean.cabiet_code)) {
            return;
        }

        mPresenterIml.cabinetBatchReleaseCell(cabinetBean.cabiet_code + "", cellCodes);
    }

    /**
     * 保存到本地缓存
     */
    private void savaSpData() {
        // The waybill fields are blank placeholders, and cellDesc reads the first cell, so
        // cell_list must not be empty here. Every exit path later overwrites the key with an empty
        // string.
        Map<String, Object> map = new HashMap<>();
        map.put("kuaidigongsi", courierCompanyBean);
        map.put("pici", piciBean);
        map.put("cabinetBean", cabinetBean);
        map.put("exp_code", "");
        map.put("exp_page_ocr_id", 0);
        map.put("img", "");
        map.put("consignee_phone", "");
        map.put("phone_source", "");
        map.put("cellResult", cellResults);
        map.put("cellDesc", cellResults.cell_list.get(0).desc);
        map.put("cell_codes", getIntent().getStringExtra("cell_codes"));
        map.put("start_time", Long.toString(System.currentTimeMillis()));
        map.put("manual_input", true);
        SPUtil.putString("cabDeliverData", JsonUtil.parseMapToJson(map));
    }

    /**
     * 手动设置运单号对应的快递公司
     *
     * @param expCode
     * @param expId
     */
    private void requestManualSetExpress(String expCode, String expId) {
        // The trailing "0" is passed unchanged; success comes back through
        // onSuccessManualSetExpress.
        showLoadingDialog();
        mPresenterIml.manualSetExpress(expCode, expId, "0");
    }

    @Override
    public void onSuccessManualSetExpress(Object o, String expCode, String expId, String pkgType) {
        // After the code is bound to the chosen company, it goes through the duplicate check and
        // the delivery check like an auto-detected code.
        requestCheckOrderExist(expCode, expId);
    }

    @Override
    public void onSuccessOcrSubmit(UploadResult result) {

    }


//==========================请求返回===================================

    @Override /*处理网络返回数据时，服务器code不统一的情况。返回true,已处理；false,未处理，按正常处理*/
    public boolean onHandleCode(Object data, String code) {
        // Returns true when the response was handled here and false for default handling. A
        // missing response or code also returns false.
        hideLoadingDialog();
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        switch (code) {
            case "horus/assistant/delivery/submit": {//OCR识别接口请求
                BaseResponse response = (BaseResponse) data;
                if (null == response) {
                    return false;
                }

                mCabBatchOcrSubmitResult = (CabBatchOcrSubmitResult) response.body;
                // 58300 means recognition failed; any other code from this endpoint falls through
                // into the delivery-check rules below.
                if (response.code == 58300) {
                    JlbApp.mApp.toast(getString(R.string.discern_fail_tips));
                    AlarmSoundUtil.getInstance().play(110);
                    // 显示手动输入卡片，获取订单信息
                    llScan.setVisibility(View.VISIBLE);
                    return true;
                }
                // 其它返回码按投递检测的返回码处理
            }
            case "cabzoo/assistant/delivery/check_delivery": {
                BaseResponse response = (BaseResponse) data;
                if (null == response) {
                    return false;
                }
                // Every non-null check_delivery response is consumed. 15145 and 15144 mark an
                // error delivery but continue the flow through onSuccessCheckDelivery(null). 10002
                // and 10005 skip to the next cell. Any unlisted code shows the server message and
                // clears auto-mode selections.
                if (response.code == 15136 || response.code == 56000) { //不允许投递
                    JlbApp.mApp.toast(getString(R.string.delivery_error_tips1));
                    AlarmSoundUtil.getInstance().play(102);
                    return true;

                } else if (response.code == 15145) {
                    JlbApp.mApp.toast(getString(R.string.go_home_express_tips));

                    isErrorDelivery = true;
                    onSuccessCheckDelivery(null);
                    return true;

                } else if (response.code == 15146) {
                    JlbApp.mApp.toast(getString(R.string.replevy_tips));
                    AlarmSoundUtil.getInstance().play(102);
                    return true;

                } else if (response.code == 15144) {
                    JlbApp.mApp.toast(getString(R.string.no_delivery_tips));
                    isErrorDelivery = true;
                    onSuccessCheckDelivery(null);
                    return true;
                } else if (response.code == 10002 || response.code == 10005) { //格口非法投递
                    JlbApp.mApp.toast(getString(R.string.cell_no_avail_tips));
                    AlarmSoundUtil.getInstance().play(102);
                    cabBatchMergeNextCellEvent();
                    return true;

                } else { //其它错误
                    JlbApp.mApp.toast(response.msg);
                    cleanExpCompanyAndBatchData();
                    return true;
                }
            }
            case "cabzoo/assistant/delivery/cab_trinity/batch_confirm": { // 格口合单请求确认
                BaseResponse response = (BaseResponse) data;
                if (null == response) {
                    return false;
                }

                // Only the unusable-cell codes are handled here; any other confirm code returns
                // false and gets default handling.
                if (response.code == 10002 || response.code == 10005) { //格口非法投递
                    JlbApp.mApp.toast(getString(R.string.cell_no_avail_tips));
                    AlarmSoundUtil.getInstance().play(102);
                    cabBatchMergeNextCellEvent();
                    return true;
                } else { //其它错误
                    return false;
                }
            }

            default:
                return false;
        }
    }

    /**
     * 成功预充值校验账号
     *
     * @param data
     * @param courier
     */
    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean data, CourierCompanyBean courier) {
        // Continues when pre-recharge is off or the account has balance. Otherwise the company
        // label is reset and the loading dialog closed. Selections are cleared only for the three
        // listed access types.
        if (null == data) {
            JlbApp.mApp.toast(getString(R.string.preRecharge_data_null));
            return;
        }

        if (!data.tiresias) { // 没开启预充值，也是可以点击拍照
            handlePreRecharge(courier);
            return;
        }

        if (data.balance) { // 账号校验有余额
            handlePreRecharge(courier);
        } else { // 账号校验无余额
            if (accessType == AccessType.OCR_JIEBO || accessType == AccessType.HUOJIA_MERGE_NEW || accessType == AccessType.DIDUI_MERGE_CLOUD) {
                courierCompanyBean = null;
                piciBean = null;
            }

            tvExpCompany.setText(getString(R.string.please_choose_express_company));
            JlbApp.mApp.toast(getString(R.string.preRecharge_data_error_format, courier.name));
            hideLoadingDialog();
        }
    }

    /**
     * 根据不同的页面处理预充值后的事件
     *
     * @param courier
     */
    private void handlePreRecharge(CourierCompanyBean courier) {
        // Four routes. Auto with manual company: manual-set request. Auto without: delivery check
        // on the OCR code. Manual with manual company: load its picis. Manual without, meaning the
        // photo button: take the photo. courierCompanyBean and courier are the same object on the
        // callers shown.
        if (isOpenAutoDiscernExpCompany) { // 自动识别
            if (isManualSelectExpCompany) { // 在自动识别的情况下，手动选择 手动输入运单号
                requestManualSetExpress(ocrGetExpCode, courierCompanyBean.id);
            } else { // 自动识别，拍照条码，识别运单号
                requestCheckOrderExist(ocrGetExpCode, courier.id);
            }

        } else { // 手动选择
            if (isManualSelectExpCompany) { // 手动选择 选择快递与批次
                mPresenterIml.batchList(String.valueOf(courier.id));
            } else {  // 手动选择 拍照
                takePhoto();
            }

        }
    }

    /**
     * 倒计时结束
     */
    @Override
    public void onCountdownEnd() {
        // The isFinishing check stops a late countdown broadcast from releasing cells or finishing
        // again after the user has already left.
        if (isFinishing()) {
            return;
        }
        if (accessType != AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD) {
            return;
        }

        // 清空缓存数据
        SPUtil.putString("cabDeliverData", "");
        // 释放格口
        requestReleaseCell(CameraActivityDataHelper.getInstance().getCellResultCodes(cellResults));
        // 返回到合单前一个页面
        setResult(169);
        finish();

    }

    @Override
    public void onCountdownRunning() {

    }

    /**
     * 隐藏dialog
     */
    private void hideCommonDialog() {
        // The reference is dropped so showCommonDialog always builds a new dialog.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }

    /**
     * 隐藏创建批次dialog
     */
    private void hideCreatePiciDialog() {
        if (createPiciDialog != null && createPiciDialog.isShowing()) {
            createPiciDialog.dismiss();
            createPiciDialog = null;
        }
    }

    /**
     * Hands the bound service to the activity and starts a countdown of delayMillis. A disconnect
     * clears the reference, so timer calls are skipped afterwards.
     */
    public class MyServiceConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.d("onServiceConnected", "zhixing");
            CodeTimerService.LocalBinder binder_ = (CodeTimerService.LocalBinder) service;
            timerService = binder_.getService();

            timerService.setMillis(delayMillis);
            timerService.startCountDown();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            timerService = null;
        }
    }

    /**
     * 成功创建批次返回
     *
     * @param data
     */
    @Override
    public void onSuccessCreateBatch(Object data, int nextSeqno) {
        // Reloading the list makes onSuccessBatchList preselect its first entry.
        JlbApp.mApp.toast(getString(R.string.create_batch_format, nextSeqno));
        AlarmSoundUtil.getInstance().play(109);

        mPresenterIml.batchList(String.valueOf(courierCompanyBean.id));
    }

    /**
     * 获取快递公司列表返回
     *
     * @param data
     */
    @Override
    public void onSuccessExpressList(List<CourierCompanyBean> data) {
        // An empty or null list keeps the previous adapter contents.
        if (data == null || data.size() == 0) {
            return;
        }

        courierAdapter.setData(data);
    }

    /**
     * 获取公司下的批次列表返回
     *
     * @param data
     */
    @Override
    public void onSuccessBatchList(List<PiciInfoBean> data) {
        // Selects the first pici automatically, so a company with any picis is ready to
        // photograph. An empty list leaves piciBean as it was, which is null after a fresh company
        // choice.
        if (data == null) {
            return;
        }

        piciAdapter.setData(data);
        if (data.size() > 0) {
            tvExpBatch.setText(data.get(0).getFullName());
            tvExpBatch.setTextColor(getResources().getColor(R.color.text_color_black));
            piciBean = data.get(0);
        }
    }

    /**
     * 预新批准备成功返回
     *
     * @param data
     */
    @Override
    public void onSuccessPreCreateBatch(PreCreatePiciResult data) {
        // The dialog shows the formatted date and sequence number; only the right button creates
        // the pici.
        if (data == null) {
            JlbApp.mApp.toast(getString(R.string.create_batch_data_fail));
            return;
        }

        String detail = StringUtil.format(data.batch_date, data.next_seq_no);
        createPiciDialog = new CommonDialog(CabinetBatchMergeCameraActivity.this)
                .setDialogMessage(String.format(getString(R.string.ocr_batch_format4), detail))
                .setLeftText(getString(R.string.no_creat_batch)).setRightText(getString(R.string.creat_batch))
                .setRightBtnClick(view -> {
                    hideCreatePiciDialog();
                    confirmCreatePici(data.batch_date, data.next_seq_no);
                });
        createPiciDialog.show();
    }

    /**
     * 柜子OCR识别返回
     *
     * @param data
     */
    @Override
    public void onSuccessCabinetBatchOcrGetExpCode(CabBatchOcrSubmitResult data) {
        // A missing exp_code shows the manual-input card. Otherwise the result is stored for
        // requestBatchConfirm to send.
        if (data == null) {
            hideLoadingDialog();
            JlbApp.mApp.toast("数据为空");
            return;
        }

        if (TextUtils.isEmpty(data.exp_code)) {
            hideLoadingDialog();
            JlbApp.mApp.toast(getString(R.string.discern_fail_tips));
            AlarmSoundUtil.getInstance().play(110);
            llScan.setVisibility(View.VISIBLE); //显示手动输入卡片，获取订单信息
            return;
        }

        mCabBatchOcrSubmitResult = data;
        if (TextUtils.isEmpty(mCabBatchOcrSubmitResult.exp_code)) {
            JlbApp.mApp.toast(getString(R.string.discern_fail_tips3));
            return;
        }

        requestBatchConfirm();
    }

    /**
     * 投递点位状态检测成功返回
     *
     * @param data
     */
    @Override
    public void onSuccessCheckDelivery(Object data) {

        // Also called with null from onHandleCode for the continue-anyway codes. Auto mode first
        // looks up the pici for the company, while manual mode already has one and uploads
        // directly.
        if (courierCompanyBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_id_info_null));
            return;
        }

        if (isOpenAutoDiscernExpCompany) { // 自动识别
            mPresenterIml.byExpIdGetExpBatch(courierCompanyBean.id, "0");
        } else { // 手动选择
            cabOcrGetExpCode();
        }
    }

    /**
     * 格口合单请求确认成功返回
     *
     * @param data
     */
    @Override
    public void onSuccessCabinetBatchConfirm(Object data) {
        // In auto mode the delivered code and company become the last delivery, so
        // requestCheckOrderExist rejects an immediate repeat. A single remaining cell ends the
        // merge. Otherwise the countdown restarts and the screen moves to the next cell before
        // saving.
        if (isOpenAutoDiscernExpCompany) { // 自动识别
            SPUtil.putString("lastDeliveryExpCode", nowDeliveryExpCode);
            SPUtil.putString("lastDeliveryExpId", nowDeliveryExpId);
            nowDeliveryExpCode = null;
            nowDeliveryExpId = null;
        }

        if (!isErrorDelivery) {
            JlbApp.mApp.toast(getString(R.string.success));
        }
        isErrorDelivery = false;
        AlarmSoundUtil.getInstance().play(101);
        hideLoadingDialog();

        if (cellResults.cell_list.size() == 1) {
            showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
            return;
        }

        if (timerService != null)
            timerService.reStartCountDown();

        cabBatchMergeNextCellEvent();

        savaSpData();
    }

    /**
     * 识别运单号返回
     *
     * @param data 识别返回的运单号
     */
    @Override
    public void onSuccessByOcrGetExpCode(Object data) {
        // Auto mode looks up the company from the code. Manual mode already has one and goes
        // straight to the duplicate and delivery check.
        if (null != data && !TextUtils.isEmpty(data.toString())) {
            if (isOpenAutoDiscernExpCompany) {// 自动识别
                byExpCodeGetExpCompany(data.toString());
            } else { // 手动选择
                requestCheckOrderExist(data.toString(), courierCompanyBean.id);
            }
        } else {
            // 显示手动输入卡片，获取订单信息
            setManualInputVisibility();
            AlarmSoundUtil.getInstance().play(102);
            hideLoadingDialog();
        }
    }

    /**
     * 根据快递单号查找快递公司返回
     *
     * @param data 快递公司数据
     */
    @Override
    public void onSuccessByExpCodeGetExpCompany(CourierCompanyBean data, String o) {
        // No company for the code opens the picker (request 199), passing the code on. A found
        // company is treated as auto-detected and sent to the account check.
        if (null == data) {
            hideLoadingDialog();
            isOpenScanFrame = true;
            Bundle bundle = new Bundle();
            bundle.putSerializable("pay_type", PayType.PAY);
            bundle.putSerializable("access_type", accessType);
            bundle.putString("expCode", o);
            IntentUtil.getInstance().startActivityResult(this, CameraPopupWindowActivity.class, bundle, 199);
        } else {
            courierCompanyBean = data;
            ocrGetExpCode = o;
            isManualSelectExpCompany = false;
            requestPreRechargeCheckAccount(courierCompanyBean);
        }
    }

    /**
     * 根据快递id获取此快递公司下指定快递单号所在批次返回
     *
     * @param data 批次数据
     */
    @Override
    public void onSuccessByExpIdGetExpBatch(PiciInfoBean data, String o) {
        // The pici must arrive before cabOcrGetExpCode, which refuses to upload without one.
        if (data == null) {
            JlbApp.mApp.toast(getString(R.string.get_batch_data_fail));
            AlarmSoundUtil.getInstance().play(112);
            hideLoadingDialog();
            return;
        }
        piciBean = data;

        if (null == courierCompanyBean) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }

        cabOcrGetExpCode();
    }

    /**
     * 柜子合单重置返回
     *
     * @param data
     */
    @Override
    public void onSuccessCabinetBatchReset(Object data) {

    }

    /**
     * 释放当前合单的格口返回
     *
     * @param data
     */
    @Override
    public void onSuccessCabinetBatchReleaseCell(Object data) {

    }

    /**
     * 运单合单确认返回
     *
     * @param data
     */
    @Override
    public void onSuccessOcrConfirm(Object data, String qiangfan, String amount) {

    }

    /**
     * 点击按钮创建批次
     *
     * @param batchDate 创建批次的日期
     * @param nextSeqNo 流水号
     */
    private void confirmCreatePici(String batchDate, int nextSeqNo) {
        // The company is checked again because the dialog can be confirmed after a failed request
        // has cleared it.
        if (null == courierCompanyBean) {
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }
        mPresenterIml.createBatch(String.valueOf(courierCompanyBean.id), batchDate, nextSeqNo);
    }

    /**
     * 根据包含识别的运单号 获取快递公司
     *
     * @param expCode
     */
    private void byExpCodeGetExpCompany(String expCode) {
        showLoadingDialog();
        mPresenterIml.byExpCodeGetExpCompany(expCode);
    }

    /**
     * 检测订单号是否存在
     *
     * @param expCode
     * @param expId
     */
    private void requestCheckOrderExist(String expCode, String expId) {
        // Example: last delivered "X" with company "3". Scanning "X" with company "3" is rejected
        // with the not-allowed alarm, while "X" with company "4" goes on to checkDelivery. Only
        // codes that pass are stored as the current delivery.
        String lastDeliveryExpCode = SPUtil.getString("lastDeliveryExpCode");
        String lastDeliveryExpId = SPUtil.getString("lastDeliveryExpId");
        LogUtil.d("newShelfCheckOrderExist", expCode + "vs" + lastDeliveryExpCode + ";" + expId + "vs" + lastDeliveryExpId);
        if (TextUtils.equals(expCode, lastDeliveryExpCode) && TextUtils.equals(expId, lastDeliveryExpId)) {
            hideLoadingDialog();
            cleanExpCompanyAndBatchData();
            JlbApp.mApp.toast(getString(R.string.delivery_error_tips1));
            AlarmSoundUtil.getInstance().play(102);
        } else {
            nowDeliveryExpCode = expCode;
            nowDeliveryExpId = expId;

            // 检测订单号是否存在
            mPresenterIml.checkDelivery(nowDeliveryExpCode, nowDeliveryExpId);
        }
    }

    /**
     * 柜子批量签收 OCR 根据批次 识别快递单号
     */
    private void cabOcrGetExpCode() {
        // express_id and cabinet_code are put in before setCommonParams so the signature covers
        // them. cabinetBean must be non-null, and the image file from the last photo is uploaded
        // again.
        showLoadingDialog();
        if (courierCompanyBean == null) {
            hideLoadingDialog();
            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
            return;
        }
        if (piciBean == null) {
            hideLoadingDialog();
            JlbApp.mApp.toast(getString(R.string.please_select_batch));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("express_id", String.valueOf(courierCompanyBean.id));
        map.put("cabinet_code", cabinetBean.cabiet_code);
        setCommonParams(map);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("image", imgFile.getName(), requestFile);
        mPresenterIml.cabinetBatchOcrGetExpCode(map, body);
    }

    /**
     * 快递批量签收确认
     */
    private void requestBatchConfirm() {
        // Validates the cell text and the stored OCR result, then trims earlier cells so
        // nowCellCode is the first remaining cell. piciBean, courierCompanyBean and cabinetBean
        // must all be set by this point in the chain.
        String cellNum = etCabCellNum.getText() != null ? etCabCellNum.getText().toString().trim() : "";

        if (TextUtils.isEmpty(cellNum)) {
            JlbApp.mApp.toast(getString(R.string.cell_code_null));
            hideLoadingDialog();
            return;
        }

        if (mCabBatchOcrSubmitResult == null || TextUtils.isEmpty(mCabBatchOcrSubmitResult.exp_code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_hiht));
            hideLoadingDialog();
            return;
        }

        if (CameraActivityDataHelper.getInstance().isCellNumExistWay(cellNum, cellResults)) { //格口号码不存在
            showCommonDialog(getString(R.string.cell_no_exist_tips), 1);
            hideLoadingDialog();
            return;
        } else {
            removeBeforeCellData();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("batch_id", piciBean.id + "");
        map.put("cabinet_id", cabinetBean.cabinet_id + "");
        map.put("express_id", courierCompanyBean.id + "");
        map.put("exp_code", mCabBatchOcrSubmitResult.exp_code);
        map.put("cell_code", nowCellCode);
        map.put("exp_page_ocr_id", mCabBatchOcrSubmitResult.exp_page_ocr_id + "");
        map.put("consignee_phone", "");
        map.put("cabinet_code", cabinetBean.cabiet_code);
        map.put("phone_source", "");

        mPresenterIml.cabinetBatchConfirm(map);
    }

    /**
     * 设置共同请求需要用到公共参数
     */
    private void setCommonParams(Map<String, String> map) {
        // logis_id, uid and sid are added only when those saved beans exist. The device entries
        // are copied in, and the MD5 sign is computed last, so any key added afterwards would not
        // be covered by the signature.
        LoginUserBean.LogisItem logisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        LoginUserBean mLoginUserBean = (LoginUserBean) SPUtil.getBean("mLoginUserBean");

        if (logisItem != null) {
            map.put("logis_id", String.valueOf(logisItem.id));
        }
        if (mLoginUserBean != null) {
            map.put("uid", mLoginUserBean.id);
            map.put("sid", mLoginUserBean.session.sid);
        }
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("sign_type", "MD5");
        map.put("sn", "jlb_ocr_501020403");
        for (Map.Entry<String, String> entry : DeviceInfoUtil.getInstance().deviceInfos.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        String sign = SignUtils.signByMd5(map);
        map.put("sign", sign);
    }

    @Override
    public void onFaileCode(String errorMsg, String code) {
        // The error message is always shown. The listed lookup endpoints also clear auto-mode
        // selections and play the error alarm. A failed pici list empties the dropdown, and a
        // failed pici creation reloads the list when a company is still set.
        hideLoadingDialog();
        JlbApp.mApp.toast(errorMsg);
        if (TextUtils.isEmpty(code)) return;
        switch (code) {
            case "cabzoo/szoo2/express/list":
            case "cabzoo/szoo2/batch/pre_add":
            case "orus/scanapp/tranship/confirm":
            case "tiresias/account/check_account":
            case "horus/express/get_expcode":
            case "cabzoo/assistant/express/express_info":
            case "cabzoo/assistant/delivery/auto_batch/get_batch":
            case "cabzoo/assistant/express/manual_set_express": {
                cleanExpCompanyAndBatchData();
                AlarmSoundUtil.getInstance().play(102);
            }

            break;

            case "cabzoo/szoo2/batch/getlist": {
                if (piciAdapter != null)
                    piciAdapter.clear();
            }

            break;

            case "cabzoo/szoo2/batch/add": {
                JlbApp.mApp.toast(getString(R.string.creat_batch_fail));
                if (null == courierCompanyBean) {
                    return;
                }
                mPresenterIml.batchList(String.valueOf(courierCompanyBean.id));
            }

            break;

            default:
                break;
        }
    }

    /**
     * 自动识别模式下清空快递公司与批次数据
     */
    private void cleanExpCompanyAndBatchData() {
        // Manual mode keeps the user's choices after a failure, so only auto-detected values are
        // dropped.
        if (isOpenAutoDiscernExpCompany) { // 自动识别模式
            piciBean = null;
            courierCompanyBean = null;
        }
    }

    /**
     * 识别失败，显示手动输入UI
     */
    private void setManualInputVisibility() {
        // Shows the manual-input card and drops auto-detected company and pici, so the next
        // attempt starts fresh.
        JlbApp.mApp.toast(getString(R.string.discern_fail_tips));
        //显示手动输入卡片，获取订单信息
        llScan.setVisibility(View.VISIBLE);
        cleanExpCompanyAndBatchData();
    }

    /**
     * 返回按键
     */
    @Override
    public void onBackPressed() {
        // Back goes through the cancel dialog, so leaving always asks first and, when confirmed,
        // releases the cells.
        ivCloseEvent();
    }
}
