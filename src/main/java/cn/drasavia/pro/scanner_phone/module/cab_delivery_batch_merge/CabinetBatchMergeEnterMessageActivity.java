/*
 * Drives the data-entry step of a batch cabinet delivery, where a courier confirms a parcel's
 * code, the recipient's phone and the target cell from a list of cells opened earlier. Intent
 * extras fill the fields, and a JSON snapshot of them is written to shared preferences under
 * "cabDeliverData"; that key is emptied whenever the flow ends. Continue runs a chain of calls: an
 * optional phone check through the presenter, an optional review dialog, the pre-recharge account
 * check, and finally the batch confirm request. On success the delivered cell is dropped from the
 * shared cell list and the camera screen opens for the next parcel, or the batch finishes with
 * result 155 when the last cell is used. Cancelling, or letting the timeout handler fire, releases
 * every cell still held in the list.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_batch_merge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.contract.CabinetBatchMergeContruct;
import cn.drasavia.pro.scanner_phone.entity.CabOpenCellResult;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DeliveryConfBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.PreviewActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.presenter.CabinetBatchMergePresenterIml;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.ReviewPhoneDialog;
import cn.drasavia.pro.scanner_phone.view.SoundDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Receives the presenter's callbacks for phone checks, delivery configuration and the pre-recharge
 * account check; the account callback is what finally triggers the confirm request.
 */
public class CabinetBatchMergeEnterMessageActivity extends BaseActivity implements CabinetBatchMergeContruct.CabinetBatchMergeView {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_batch_merge_enter_message;
    }
    /**
     * A single runnable instance is kept so that removeCallbacks can cancel exactly the pending
     * timeout before it is posted again.
     */
    private final MyRunnable myRunnable = new MyRunnable();
    private final Handler mHandler = new Handler();
    /**
     * The 5-minute value is only a default: initData replaces it with the cell result's expire
     * seconds times 1000 (expire 120 gives 120000 ms), or 30 minutes when expire is not positive.
     */
    private long delayMillis = 5 * 60 * 1000;// 5 minutes
    @BindView(R.id.tv_error_tips)
    TextView tvErrorTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initPresenter();
        initData();
        initUi();
        // Posted after initData so that the delay uses the value derived from the cell result; if
        // initData finished early, the runnable's isFinishing guard stops it.
        mHandler.postDelayed(myRunnable, delayMillis);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent must come first because initData reads every value through getIntent();
            // without it the old extras would be reused.
            setIntent(intent);
            initTitleBar();
            initPresenter();
            initData();
            initUi();
            // The old timeout is removed before posting a new one, so only one countdown runs at a
            // time, restarted from the new cell result's expiry.
            mHandler.removeCallbacks(myRunnable);
            mHandler.postDelayed(myRunnable, delayMillis);
        }
    }

    @BindView(R.id.iet_code)
    ImgEditText ietCode;
    @BindView(R.id.iet_phone)
    ImgEditText ietPhone;

    /**
     * Sets up the title bar: the right button reopens the current cell (mCellNum), and the back
     * arrow asks for confirmation the same way the back key does.
     */
    private void initUi() {
        tvErrorTips.setVisibility(View.GONE);
        commonTitle.setText(getString(R.string.input_express_message));
        commonRight.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_open_cell), null, null, null);
        commonRight.setCompoundDrawablePadding(DeviceInfoUtil.getInstance().dp2px(this, 4.0F));
        commonRight.setVisibility(View.VISIBLE);
        commonRight.setText(getString(R.string.open_box_retrieve));
        commonRight.setTextSize(11);
        commonRight.setOnClickListener(v -> openBoxRetrieve());
        commonBack.setOnClickListener(v -> showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 1));
        // The right-side drawable of each input field acts as a clear button.
        ietPhone.setRightDrawableClick(() -> ietPhone.setText(""));
        ietCode.setRightDrawableClick(() -> ietCode.setText(""));
    }

    CabinetBatchMergePresenterIml mPresenterIml;

    private void initPresenter() {
        // The presenter reports back through the CabinetBatchMergeView methods of this activity,
        // such as onSuccessVerifyPhone and onSuccessPreRechargeCheckAccount.
        mPresenterIml = new CabinetBatchMergePresenterIml(this);
        mPresenterIml.attachView(this);
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        is_manual_input = getIntent().getBooleanExtra("manual_input", false);
        boolean isCameraDeliverSuceess = getIntent().getBooleanExtra("isDeliverSuceess", false);
        // When the extras say the camera delivery succeeded, the code, OCR id and image are set to
        // empty values instead of being read from the intent.
        this.mExp_code = isCameraDeliverSuceess ? "" : getIntent().getStringExtra("exp_code");
        this.mExp_page_ocr_id = isCameraDeliverSuceess ? 0 : getIntent().getIntExtra("exp_page_ocr_id", 0);
        this.mImg = isCameraDeliverSuceess ? "" : getIntent().getStringExtra("img");
        this.netPhone = getIntent().getStringExtra("consignee_phone");//服务器的
        courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
        piciBean = getIntent().getParcelableExtra("pici");
        cabinetBean = getIntent().getParcelableExtra("cabinetBean");
        // The cabinetBean and kuaidigongsi extras are dereferenced here, before any null check, so
        // both must be present.
        mCab_code = cabinetBean.cabiet_code;
        mCab_id = cabinetBean.cabinet_id + "";
        mPhone_source = getIntent().getStringExtra("phone_source");
        cellResults = getIntent().getParcelableExtra("cellResult");
        tvExpressCompany.setText(courierCompanyBean.name);
        // With no cell result there is no cell to deliver into, so the screen shows a toast,
        // closes, and skips the rest of the setup.
        if (cellResults == null) {
            JlbApp.mApp.toast(getString(R.string.cell_info_error));
            finish();
            return;
        }
        delayMillis = cellResults.expire > 0 ? (cellResults.expire * 1000) : 30 * 60 * 1000;
        // The head of cell_list is treated as the current cell; the list must hold at least one
        // entry at this point.
        cellDesc = cellResults.cell_list.get(0).desc;
        mCellNum = cellResults.cell_list.get(0).code + "";
        etCellDesc.setText(cellDesc);
        ietCode.setText(mExp_code);
        ietCode.requestFocus();
        SystemUtils.etCursorLast(ietCode);
        //显示电话查询结果
        ll_phone.setVisibility(!TextUtils.isEmpty(netPhone) ? View.VISIBLE : View.GONE);
        // In manual-input mode the server phone is not pre-filled, so the courier has to type it.
        ietPhone.setText(is_manual_input ? "" : netPhone);
        //电话号码监听事件
        ietPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit schedules its own check one second later on the app-wide handler,
                // reading the field at run time; several quick edits can therefore send several
                // configuration requests, and onDestroy does not cancel these posts.
                JlbApp.mApp.mHandler.postDelayed(() -> {
                    if (StringUtil.isPhone(Objects.requireNonNull(ietPhone.getText()).toString())) {
                        mPresenterIml.getDeliveryConf(ietPhone.getText().toString());
                    } else {
                        tvErrorTips.setVisibility(View.GONE);
                    }
                }, 1000);

            }
        });
        // Configuration is requested once at setup; the watcher above repeats the request after
        // edits.
        requestDeliveryConf();
        // The parcel photo is shown only when an image URL was passed and the camera delivery flag
        // is false; tapping it opens the preview.
        if (!TextUtils.isEmpty(mImg) && !isCameraDeliverSuceess) {
            ivExpress.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.home_bg)//添加内嵌的占位图drawable
                    .error(R.drawable.home_bg);//加载失败时显示的图片
            Glide.with(this)
                    .load(mImg)
                    .apply(requestOptions)
                    .into(ivExpress);
        } else {
            ivExpress.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(courierCompanyBean.img)) {
            iv_company.setVisibility(View.VISIBLE);
            // Glide is called only when the activity is a usable context for it; otherwise the
            // view stays visible but empty.
            if (SystemUtils.isValidContextForGlide(this)) {
                Glide.with(this).load(courierCompanyBean.img).into(iv_company);
            }
        } else {
            iv_company.setVisibility(View.GONE);
        }
        savaSpData();
    }

    /**
     * The typed phone takes priority; the server phone is used only when the typed one is not a
     * valid number, and nothing is requested when neither is valid.
     */
    private void requestDeliveryConf() {
        //先检查填写的电话 再使用网络查询的电话
        String phone = ietPhone.getText() != null ? ietPhone.getText().toString().trim() : "";
        if (StringUtil.isPhone(phone)) {
            mPresenterIml.getDeliveryConf(phone);
        } else {
            if (StringUtil.isPhone(netPhone)) {
                mPresenterIml.getDeliveryConf(netPhone);
            }
        }
    }

    /**
     * Keys mirror the intent extra names; consignee_phone is taken from the field rather than
     * netPhone, and start_time is the current epoch milliseconds as a string. The snapshot is
     * rewritten after every change to the cell list.
     */
    private void savaSpData() {
        String mPhone = ietPhone.getText() != null ? ietPhone.getText().toString().trim() : "";
        Map<String, Object> params = new HashMap<>();
        params.put("kuaidigongsi", getIntent().getParcelableExtra("kuaidigongsi"));
        params.put("pici", getIntent().getParcelableExtra("pici"));
        params.put("cabinetBean", getIntent().getParcelableExtra("cabinetBean"));
        params.put("exp_code", mExp_code);
        params.put("exp_page_ocr_id", mExp_page_ocr_id);
        params.put("img", mImg);
        params.put("consignee_phone", mPhone);
        params.put("phone_source", mPhone_source);
        params.put("cellResult", cellResults);
        params.put("cellDesc", cellDesc);
        params.put("cell_codes", getIntent().getStringExtra("cell_codes"));
        params.put("start_time", Long.toString(System.currentTimeMillis()));
        params.put("manual_input", is_manual_input);
        String data = JsonUtil.parseMapToJson(params);
        SPUtil.putString("cabDeliverData", data);
    }

    @BindView(R.id.et_cell_desc)
    EditText etCellDesc;

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; confirming the dialog (type 1) releases every
        // held cell, and the screen closes only if that release succeeds.
        showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 1);
    }

    @OnClick(R.id.tv_cancel)
    public void cancelDelivery() {
        //取消投递 退出
        showCommonDialog(getString(R.string.batch_cancel_deliver_tips), 1);
    }

    @OnClick({R.id.iv_express})
    public void openPreview(View view) {
        // No extras are passed; the image view is shared under the transition name "picture" for
        // the scene animation.
        Intent intent = new Intent(this, PreviewActivity.class);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this, view, "picture");
        startActivity(intent, options.toBundle());
    }

    @OnClick({R.id.tv_modify})
    public void modifyEvent() {
        // Moves focus into the cell field so the courier can type a different cell desc before
        // asking for the next cell.
        etCellDesc.requestFocus();
        SystemUtils.etCursorLast(etCellDesc);
    }

    @OnClick({R.id.tv_continue})
    public void continueDelivery() {
        // The timeout and the saved snapshot are both cleared before any request is sent, so they
        // stay cleared even if a later step fails.
        mHandler.removeCallbacks(myRunnable);
        SPUtil.putString("cabDeliverData", "");
        //检测电话与网络电话是否一致 如果相同就直接走完成后续流程 不一致 进行手机号审核
        String phone = ietPhone.getText() != null ? ietPhone.getText().toString().trim() : "";
        // Verification runs only when a server phone was shown and the typed phone differs from
        // it; otherwise the flow goes straight to the account check.
        if (ll_phone.getVisibility() == View.VISIBLE && !TextUtils.equals(phone, netPhone)) {
            mPresenterIml.verifyPhone(phone);
            // requestBatchConfirm recomputes mPhone_source from the final phone value, so this
            // assignment does not reach the confirm request.
            mPhone_source = "6";
        } else {
            requestPreRechargeCheckAccount();
        }


    }

    @OnClick({R.id.tv_carmera})
    public void openCarmera() {
        //进入摄像头界面
        Intent mIntent = new Intent();
        // Request code 156 pairs with onActivityResult: if the camera screen returns 169, this
        // screen closes with 155. The cell list passed here is the one already shortened by
        // requestNextCell.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.setClass(this, CabinetBatchMergeCameraActivity.class);
        mIntent.putExtra("access_type", AccessType.GUITI_DELIVERY_BATCH_MERGE_CLOUD);
        mIntent.putExtra("kuaidigongsi", courierCompanyBean);
        mIntent.putExtra("cabinetBean", cabinetBean);
        mIntent.putExtra("pici", piciBean);
        mIntent.putExtra("cell_codes", getIntent().getStringExtra("cell_codes"));
        mIntent.putExtra("cellResult", cellResults);
        startActivityForResult(mIntent, 156);
    }

    @OnClick({R.id.tv_call})
    public void openCallDialog() {
        // Type 4 opens the dialer for the typed phone; showCommonDialog returns without showing
        // anything when the field is empty.
        showCommonDialog(getString(R.string.skip_tel_title), 4);
    }

    @OnClick({R.id.tv_nextCell_null})
    public void nextCell() {
        // Returns early when the previous click was too recent, so a double tap cannot open two
        // dialogs.
        if (!SystemUtils.isNotFastClick()) return;
        showCommonDialog(getString(R.string.next_cell_tips), 0);
    }

    private CommonDialog mCommonDialog;

    /**
     * Type codes used here: 0 and 2 advance to the next cell, 1 releases all cells and exits, 3
     * finishes the batch, 4 dials, and 5 refocuses the cell field after an unknown cell. The phone
     * is captured when the dialog is built, so type 4 dials the number shown at that moment.
     */
    private void showCommonDialog(String message, int type) {
        String phone = ietPhone.getText() != null ? ietPhone.getText().toString().trim() : "";
        if (TextUtils.isEmpty(phone) && type == 4) {//type==4拨打电话
            return;
        }
        // Types 3 and 5 are information-only, so they show just the right button, and type 5
        // labels it "know" instead of "define".
        boolean hideLeftBt = type == 5 || type == 3;
        mCommonDialog = new CommonDialog(this)
                .setDialogMessage(message)
                .setLeftText(getString(R.string.cancel_bt)).setLeftVisiable(!hideLeftBt)
                .setRightText(getString(type == 5 ? R.string.know_bt : R.string.define_bt))
                .setRightBtnClick(v -> {
                    hideCommonDialog();
                    if (type == 0 || type == 2) {//补格
                        requestNextCell();
                    } else if (type == 1) {//取消投递
                        //释放本批次所有箱格
                        requestReleaseCell(getResultIds(), true, true);
                    } else if (type == 3) {//恭喜本批次完成
                        LogUtil.d("Cab_BatchMerge_EnterMessage_Activity_info", "我是最后一个箱格155");
                        SPUtil.putString("cabDeliverData", "");
                        setResult(155);
                        finish();
                    } else if (type == 4) {//拨打收件人电话
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + phone));
                        startActivity(intent);
                    } else if (type == 5) {//扫描发现箱格不存在 获取焦点
                        etCellDesc.requestFocus();
                        SystemUtils.etCursorLast(etCellDesc);
                    }
                });
        mCommonDialog.show();
    }

    private void hideCommonDialog() {
        // The field is cleared only when a dialog was actually showing; a dialog already dismissed
        // another way stays referenced until the next call replaces it.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }

    /**
     * Moves the current cell forward in the list. Example with cells A(3), B(7), C(9) and B
     * entered: B's index 1 is above 0, so A is released and removed; then num becomes 1, C becomes
     * current, B is released and removed, and the list ends as [C]. Entering A gives [B, C] with B
     * current; entering C stops with the "no more" toast.
     */
    private void requestNextCell() {
        //补格
        String mCellDesc = etCellDesc.getText().toString().trim();
        if (TextUtils.isEmpty(mCellDesc)) {
            JlbApp.mApp.toast(getString(R.string.cell_code_null));
            return;
        }
        // A single remaining cell has no successor, so nothing is released or changed.
        if (cellResults.cell_list.size() == 1) {
            JlbApp.mApp.toast(getString(R.string.cell_no_more));
            return;
        }
        // A true result means the typed desc matches no cell in the list.
        if (isCellNumExistWay(mCellDesc)) {
            showCommonDialog(getString(R.string.cell_no_exist_tips), 5);
            return;
        }
        if (cellNumIndex(mCellDesc) == cellResults.cell_list.size() - 1) {
            JlbApp.mApp.toast(getString(R.string.cell_no_more));
            return;
        }
        if (cellNumIndex(mCellDesc) > 0) {//说明该箱格在选中箱格数组里 需要把该箱格前面的箱格数据清除
            removeCellBeforeData();
        }
        // num is 1 only for the lines below; it is reset to 0 after removal, so the new current
        // cell is again the head of the list.
        num += 1;
        mCellNum = cellResults.cell_list.get(num).code + "";
        cellDesc = cellResults.cell_list.get(num).desc;
        etCellDesc.setText(cellDesc);
        SystemUtils.etCursorLast(etCellDesc);
        // Releases the cell that was current before this step, identified by its code.
        requestReleaseCell(cellResults.cell_list.get(num - 1).code + "", false, false);
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            // The removal matches by desc and stops at the first match, so if two cells share a
            // desc only the first is removed.
            if (TextUtils.equals(cellResults.cell_list.get(i).desc, cellResults.cell_list.get(num - 1).desc)) {
                cellResults.cell_list.remove(i);
                break;
            }
        }
        num = 0;
        savaSpData();
    }

    private ReviewPhoneDialog mReviewPhoneDialog;

    /**
     * An invalid number shows a toast and no dialog. "Reinput" returns the cursor to the phone
     * field; "no mistake" carries on to the account check.
     */
    private void showReviewPhoneDialog(String phone) {
        if (!StringUtil.isPhone(phone)) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
            return;
        }
        mReviewPhoneDialog = new ReviewPhoneDialog(this)
                .setDialogTitle(getString(R.string.review_phone_tips))
                .setDialogMessage(phone)
                .setLeftText(getString(R.string.reinput))
                .setRightText(getString(R.string.define_no_mistake))
                .setLeftBtnClick(v -> {
                    hideReviewPhoneDialog();
                    SystemUtils.etCursorLast(ietPhone);
                }).setRightBtnClick(v -> {
                    hideReviewPhoneDialog();
                    requestPreRechargeCheckAccount();
                });
        mReviewPhoneDialog.show();
    }

    private void hideReviewPhoneDialog() {
        if (mReviewPhoneDialog != null && mReviewPhoneDialog.isShowing()) {
            mReviewPhoneDialog.dismiss();
            mReviewPhoneDialog = null;
        }
    }

    /**
     * 本批次的已选柜格
     */
    public String getResultIds() {
        if (cellResults == null || cellResults.cell_list.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            stringBuilder.append(cellResults.cell_list.get(i).code);
            if (i != cellResults.cell_list.size() - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    private void requestPreRechargeCheckAccount() {
        // Without a courier company the chain stops silently, with no toast and no confirm
        // request.
        if (courierCompanyBean == null) {
            return;
        }
        mPresenterIml.preRechargeCheckAccount(courierCompanyBean);
    }

    /**
     * Returns true when no cell in the list has the given desc, and also when there is no cell
     * result; callers treat true as "cell not found" and show the type 5 dialog.
     */
    public boolean isCellNumExistWay(String cellNum) {
        if (cellResults == null) {
            return true;
        }
        boolean existState = true;
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            if (TextUtils.equals(cellResults.cell_list.get(i).desc, cellNum)) {
                existState = false;
                break;
            }
        }
        return existState;
    }

    /**
     * Checks run in order: a cell desc is present, it is in the list, an express code exists in
     * manual mode, and the phone is valid when the server phone row is shown. Each failure stops
     * before any request is sent.
     */
    private void requestBatchConfirm() {
        if (TextUtils.isEmpty(etCellDesc.getText().toString().trim())) {
            JlbApp.mApp.toast(getString(R.string.cell_code_null));
            return;
        }
        if (isCellNumExistWay(etCellDesc.getText().toString().trim())) {
            showCommonDialog(getString(R.string.cell_no_exist_tips), 5);
            return;
        }
        String phone = ietPhone.getText() != null ? ietPhone.getText().toString().trim() : "";
        mExp_code = ietCode.getText() != null ? ietCode.getText().toString().trim() : "";
        if (is_manual_input && TextUtils.isEmpty(mExp_code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_hiht));
            return;
        }
        if (ll_phone.getVisibility() == View.VISIBLE && !StringUtil.isPhone(phone)) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
            ietPhone.setText("");
            ietPhone.requestFocus();
            return;
        }
        // Phone source becomes "1" only for a non-manual entry equal to the server phone; any
        // other non-empty phone is "6", and an empty phone sends "".
        if (!TextUtils.isEmpty(phone)) {
            if (is_manual_input) {
                mPhone_source = "6";
            } else {
                mPhone_source = TextUtils.equals(netPhone, phone) ? "1" : "6";
            }
        } else {
            mPhone_source = "";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("batch_id", piciBean.id + "");
        params.put("cabinet_id", mCab_id + "");
        params.put("express_id", courierCompanyBean.id + "");
        params.put("exp_code", mExp_code);
        params.put("cell_code", mCellNum);
        params.put("exp_page_ocr_id", mExp_page_ocr_id + "");
        params.put("consignee_phone", phone + "");
        params.put("cabinet_code", mCab_code);
        params.put("phone_source", mPhone_source + "");
        RetrofitUtils.getApiUrl()
                .cab_batch_confirm(params)
                .compose(CommonSchedulers.io2Main(CabinetBatchMergeEnterMessageActivity.this))
                .subscribe(new MyObserver<Object>(CabinetBatchMergeEnterMessageActivity.this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.cab_deliver_success));
                        isDeliverySuccess = true;
                        // With one cell left the batch is complete: the success sound plays and
                        // the type 3 dialog ends the screen with result 155.
                        if (cellResults.cell_list.size() == 1) {
                            AlarmSoundUtil.getInstance().play(101);
                            showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
                            return;
                        }
                        // Advances the list against the current cell field, which normally drops
                        // the just-used cell, then opens the camera for the next parcel.
                        requestNextCell();
                        AlarmSoundUtil.getInstance().play(101);
                        //柜格由camera那边处理
                        openCarmera();
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        // The error sound plays for any non-null error response, not only for code
                        // 11103.
                        isDeliverySuccess = false;
                        if (response == null) {
                            return false;
                        }
                        AlarmSoundUtil.getInstance().play(110);
                        if (response.code == 11103) {//当前箱格不存在
                            if (cellResults.cell_list.size() == 1) {
                                showCommonDialog(getString(R.string.cab_batch_merage_cell_tips), 3);
                            } else {
                                // num is 0 outside requestNextCell, so the message names the first
                                // two cells; confirming this type 2 dialog runs requestNextCell.
                                showCommonDialog(String.format(getString(R.string.cab_batch_merage_format), cellResults.cell_list.get(num).desc, cellResults.cell_list.get(num + 1).desc), 2);
                            }
                            return true;
                        }
                        // Every other code falls through to MyObserver's default handling.
                        return super.onHandleCode(response);
                    }
                });
    }

    /**
     * Only a successful reply with isCloseWindow set clears the snapshot and closes the screen,
     * and isReturnChoose decides whether result 155 is set first; a failed release leaves the
     * screen open. An empty cabinet code returns without a toast.
     */
    private void requestReleaseCell(final String ids, final boolean isCloseWindow, final boolean isReturnChoose) {
        if (TextUtils.isEmpty(ids)) {
            JlbApp.mApp.toast(getString(R.string.please_choose_cell));
            return;
        }
        if (TextUtils.isEmpty(mCab_code)) return;
        RetrofitUtils.getApiUrl()
                .batch_releaseCell(mCab_code, ids)
                .compose(CommonSchedulers.io2Main(CabinetBatchMergeEnterMessageActivity.this))
                .subscribe(new MyObserver<Object>(CabinetBatchMergeEnterMessageActivity.this) {
                    @Override
                    protected void onSuccess(Object o) {
                        if (isCloseWindow) {
                            SPUtil.putString("cabDeliverData", "");
                            if (isReturnChoose) {
                                setResult(155);
                            }
                            finish();
                        }
                    }

                    @Override
                    protected boolean onHandleCode(BaseResponse<Object> response) {
                        return super.onHandleCode(response);
                    }
                });
    }

    /**
     * Asks the server to open the current cell, selected by cabinet code and mCellNum, so the
     * courier can take an item back out.
     */
    private void openBoxRetrieve() {
        if (TextUtils.isEmpty(mCab_code)) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_error));
            return;
        }
        if (TextUtils.isEmpty(mCellNum)) {
            JlbApp.mApp.toast(getString(R.string.cell_code_null));
            return;
        }
        RetrofitUtils.getApiUrl()
                .openCellByCode(mCab_code, mCellNum)
                .compose(CommonSchedulers.io2Main(CabinetBatchMergeEnterMessageActivity.this))
                .subscribe(new MyObserver<Object>(CabinetBatchMergeEnterMessageActivity.this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.open_success));
                    }
                });
    }

    /**
     * Set only in requestNextCell, where it is 1 for a moment and then reset, so every other
     * reader sees 0.
     */
    private int num = 0;//记录第几个柜格
    public CourierCompanyBean courierCompanyBean;
    public PiciInfoBean piciBean;
    private CabinetInfoBean cabinetBean;
    private String mCellNum;//箱格编号
    private String mCab_id;
    private int mExp_page_ocr_id;//快递单中的识别单号id
    private String mExp_code;//存包单号
    private String mCab_code;//主机编号
    private String mImg;
    private boolean is_manual_input;//是否为手动输入
    private String netPhone;//1.网络电话号码 用于判断填写的电话号码是否与查询到的一致,一致的话直接传该电话号码 phone_source=1
    private String mPhone_source;
    public AccessType accessType;
    @BindView(R.id.iv_express)
    ImageView ivExpress;
    @BindView(R.id.iv_company)
    ImageView iv_company;
    @BindView(R.id.tv_express_company)
    TextView tvExpressCompany;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    private SoundDialog soundDialog;
    private boolean isDeliverySuccess;
    /**
     * The cell list here is shared and changed in place: its head is the current cell, it shrinks
     * as cells are used or skipped, and it is passed on to the camera screen and the saved
     * snapshot.
     */
    private CabOpenCellResult cellResults;
    String cellDesc;

    @Override
    public void onSuccessVerifyPhone(Object result) {
        String phone = ietPhone.getText() != null ? ietPhone.getText().toString().trim() : "";
        if (result != null) {
            if ("false".equals(result.toString())) {//false时需要复核手机号
                showReviewPhoneDialog(phone);
            } else {
                requestPreRechargeCheckAccount();
            }
        }
    }

    @Override
    public void onErrorVerifyPhone(BaseResponse<Object> response) {
        // A verification error does not block delivery; the flow carries on to the account check.
        requestPreRechargeCheckAccount();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccessGetDeliveryConf(DeliveryConfBean result) {

    }

    @Override
    public void onErrorGetDeliveryConf(BaseResponse<DeliveryConfBean> response) {

    }

    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean result, CourierCompanyBean companyBean) {
        if (result == null) {
            JlbApp.mApp.toast(getString(R.string.preRecharge_data_null));
            return;
        }
        //只有tiresias 为true 的时候才需要检测
        if (result.tiresias) {
            if (result.balance) {
                //余额充值有效且 可以校验
                requestBatchConfirm();
            } else {
                JlbApp.mApp.toast(getString(R.string.preRecharge_data_error_format, companyBean.name));
            }
        } else {
            requestBatchConfirm();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 169 from the camera screen (request 156) closes this screen with 155, passing
        // completion up the chain.
        if (requestCode == 156) {
            if (resultCode == 169) {
                setResult(155);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        hideCommonDialog();
        hideReviewPhoneDialog();
        if (soundDialog != null && soundDialog.isShowing()) {
            soundDialog.dismiss();
            soundDialog = null;
        }
        AlarmSoundUtil.getInstance().release();
        //取消倒计时
        mHandler.removeCallbacks(myRunnable);
        if (mPresenterIml != null) mPresenterIml.detachView();
        super.onDestroy();
    }

    /**
     * Handles the timeout: it asks for all held cells to be released and closes the screen at once
     * with result 155, without waiting for the release reply.
     */
    private class MyRunnable implements Runnable {

        @Override
        public void run() {
            // Guards against running on a screen that is already closing, for example after
            // initData found no cell result.
            if (isFinishing()) return;
            //超时 取消投递 退出
            //释放本批次所有箱格
            requestReleaseCell(getResultIds(), true, false);
            setResult(155);
            finish();
        }
    }

    /**
     * Releases and removes every cell listed before the typed desc, so that cell becomes the head
     * of the list and the current cell.
     */
    private void removeCellBeforeData() {

        String beforeIds = getCellIdBeforeIds(etCellDesc.getText().toString().trim());
        requestReleaseCell(beforeIds, false, false);
        // getCellIdBeforeIds leaves a trailing comma when it stops early (A(3), B(7), C(9) with C
        // typed gives "3,7,"); split drops the trailing empty piece, giving [3, 7].
        List<String> beforeIdList = Arrays.asList(beforeIds.split(","));
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            if (beforeIdList.contains(cellResults.cell_list.get(i).code + "")) {
                cellResults.cell_list.remove(i);
                // Stepping back after each removal keeps the following element from being skipped.
                i--;
            }
        }
        // Assumes at least the matched cell remains, so the list cannot be empty here.
        cellDesc = cellResults.cell_list.get(0).desc;
        mCellNum = cellResults.cell_list.get(0).code + "";
    }

    private String getCellIdBeforeIds(String cellNum) {
        if (cellResults == null || cellResults.cell_list.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            // Collection stops at the first cell whose desc matches; when none matches, all codes
            // are returned without a trailing comma.
            if (TextUtils.equals(cellNum, cellResults.cell_list.get(i).desc)) {
                break;
            }
            stringBuilder.append(cellResults.cell_list.get(i).code);
            if (i != cellResults.cell_list.size() - 1) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns -1 when no desc matches; cellResults must be non-null.
     */
    private int cellNumIndex(String cellNum) {
        int index = -1;
        for (int i = 0; i < cellResults.cell_list.size(); i++) {
            if (TextUtils.equals(cellResults.cell_list.get(i).desc, cellNum)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
