/*
 * Lets a courier pick a cabinet cell type, confirm the express code and consignee phone, and book
 * one delivery into that cabinet. Cabinet, courier company, batch and recognition data arrive in
 * the launching intent. The cell summary is fetched to fill a four-column grid, and each valid
 * phone triggers a delivery-configuration query whose result sets the tip text and can block
 * opening. Tapping the open-box button either sends a changed phone to the presenter for
 * verification, whose callbacks continue the flow, or books at once. A successful booking starts
 * the deliver screen with request code 165, and result 166 from it closes this screen.
 */
package cn.drasavia.pro.scanner_phone.module.cab_delivery_merge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.contract.CabinetBatchMergeContruct;
import cn.drasavia.pro.scanner_phone.entity.CabSingleMergeDeliveryBean;
import cn.drasavia.pro.scanner_phone.entity.CabinetInfoBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DeliveryConfBean;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.event.EventCloseWin;
import cn.drasavia.pro.scanner_phone.module.CameraActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.presenter.CabinetBatchMergePresenterIml;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.KDVoiceUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CellSizeDialog;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.ReviewPhoneDialog;
import cn.drasavia.pro.scanner_phone.view.SoundDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 多件-批量预约 选择格口类型
 */
public class CabinetMergeChooseCellActivity extends BaseActivity implements BaseAdapter.OnItemClickListener, CabinetBatchMergeContruct.CabinetBatchMergeView {
    public AccessType accessType;
    public String cab_code;
    public String cab_name;
    public CabinetInfoBean cabinetBean;
    public PiciInfoBean piciBean;
    public CourierCompanyBean courierCompanyBean;
    /**
     * One intent object is reused for both the camera launch and the deliver-screen launch, so
     * extras put by one call stay on it for the next.
     */
    Intent mIntent = new Intent();
    CabinetBatchCellTypeAdapter mAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.bt_define)
    CommonButton bt_open_box;
    @BindView(R.id.et_code)
    ImgEditText et_code;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.et_phone)
    ImgEditText et_phone;
    @BindView(R.id.tv_express_company)
    TextView tv_express_company;
    @BindView(R.id.tv_cab_address)
    TextView tv_cab_address;
    @BindView(R.id.tv_error_tips)
    TextView tv_error_tips;
    private CellSizeDialog mCellSizeDialog;
    /**
     * True when the intent extra "manual_input" is set; fields then start empty and booking
     * requires a typed express code.
     */
    private boolean is_manual_input;
    /**
     * Integer extra turned into text, so a missing extra is sent as "0".
     */
    private String mExp_page_ocr_id;
    private CommonDialog mCommonDialog;

    /**
     * Filled only by a successful cell-summary response that has cells; until then the booking
     * sends a null cabinet_id.
     */
    String cab_id;
    String mPhone;

    CabinetBatchMergePresenterIml mPresenterIml;
    /**
     * Phone number passed in by the launching screen; booking compares the typed phone with it to
     * choose the phone source.
     */
    private String netPhone;

    private ReviewPhoneDialog mReviewPhoneDialog;
    private String mExp_code;
    /**
     * Sent with the booking as phone_source: "1" when the phone came from the network and was not
     * edited, "6" when typed or changed, empty when there is no phone.
     */
    private String mPhone_source;
    private SoundDialog soundDialog;
    /**
     * Set by a configuration result that forbids delivery; openBox refuses to proceed while it is
     * true, even if the button is enabled.
     */
    private boolean isProhibitDelivery = false;
    /**
     * Kept so onNewIntent can remove it before initUi adds a fresh one.
     */
    private TextWatcher mPhoneWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setTitle(R.string.please_choose_cell_type);
        initPresenter();
        initUi();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The activity is reused here, so the new intent is stored and the whole screen is rebuilt
        // from it. The old phone watcher is removed first; without that, each reuse would stack
        // another watcher and fire extra configuration requests.
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
            if (mPhoneWatcher != null) et_phone.removeTextChangedListener(mPhoneWatcher);
            initTitleBar();
            setTitle(R.string.please_choose_cell_type);
            initPresenter();
            initUi();
        }
    }

    private void initPresenter() {
        mPresenterIml = new CabinetBatchMergePresenterIml(this);
        mPresenterIml.attachView(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cab_merge_choose;
    }

    private void initUi() {
        bt_open_box.setText(getString(R.string.open_box));
        // The title bar's right button shows the cell-size help dialog with an icon padded 4 dp
        // from its text.
        commonRight.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.ic_cell_info), null, null, null);
        commonRight.setCompoundDrawablePadding(DeviceInfoUtil.getInstance().dp2px(this, 4f));
        commonRight.setVisibility(View.VISIBLE);
        commonRight.setText(getString(R.string.cell_size));
        commonRight.setOnClickListener(v -> showCellSizeDialog());

        commonBack.setOnClickListener(v -> {
            closeWinToHome();
        });
        is_manual_input = getIntent().getBooleanExtra("manual_input", false);
        et_code.setRightDrawableClick(() -> CabinetMergeChooseCellActivity.this.et_code.setText(""));
        et_phone.setRightDrawableClick(() -> CabinetMergeChooseCellActivity.this.et_phone.setText(""));
        cabinetBean = getIntent().getParcelableExtra("cabinetBean");
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        courierCompanyBean = getIntent().getParcelableExtra("kuaidigongsi");
        piciBean = getIntent().getParcelableExtra("pici");
        cab_code = cabinetBean != null ? cabinetBean.cabiet_code : null;
        mExp_code = getIntent().getStringExtra("exp_code");
        mExp_page_ocr_id = getIntent().getIntExtra("exp_page_ocr_id", 0) + "";
        netPhone = getIntent().getStringExtra("consignee_phone");
        if (is_manual_input || !TextUtils.isEmpty(netPhone)) {
//            手动输入时显示；拍照有手机号则显示，无则不显示
            ll_phone.setVisibility(View.VISIBLE);
        } else {
            ll_phone.setVisibility(View.GONE);
        }

        // In manual mode both fields start empty; otherwise they show the code and phone handed in
        // by the launching screen.
        et_code.setText(is_manual_input ? "" : mExp_code);
        et_phone.setText(is_manual_input ? "" : netPhone);
        if (is_manual_input) tv_error_tips.setVisibility(View.GONE);
        // In manual mode the button stays disabled until a delivery-configuration result enables
        // it.
        bt_open_box.setEnabled(!is_manual_input);
        et_code.requestFocus();
        SystemUtils.etCursorLast(et_code);
        mPhone_source = getIntent().getStringExtra("phone_source");

        // Checked only after the intent fields are read. Finishing and returning here stops the
        // texts, grid and network requests below from running without a cabinet.
        if (cabinetBean == null) {
            JlbApp.mApp.toast(getString(R.string.cabinet_info_null));
            finish();
            return;
        }

        tv_express_company.setText(courierCompanyBean.name);
        tv_cab_address.setText(getString(R.string.cabinet_address_foramt, cabinetBean.addr, cab_code));


        // Cell types are shown four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        mAdapter = new CabinetBatchCellTypeAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mPhoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change posts its own one-second delayed check, and none is cancelled.
                // Each check reads the field at run time, so typing 11 digits queues 11 checks,
                // and only those that find a valid phone query the configuration. Otherwise the
                // tip is hidden.
                JlbApp.mApp.mHandler.postDelayed(() -> {
                    if (StringUtil.isPhone(Objects.requireNonNull(et_phone.getText()).toString()))
                        mPresenterIml.getDeliveryConf(et_phone.getText().toString());
                    else tv_error_tips.setVisibility(View.GONE);
                }, 1000);
            }
        };
        et_phone.addTextChangedListener(mPhoneWatcher);

        // In manual mode the configuration is only requested once a valid phone is typed, through
        // the watcher.
        requestCabInfo(cab_code);
        if (!is_manual_input) {
            requestDeliveryConf();
        }
    }

    /**
     * 上传手机号 请求用户投递配置，展示在提示文本上
     */
    private void requestDeliveryConf() {
        // Prefers the phone last submitted through openBox, then the one passed in the intent; if
        // neither is a valid phone, no request is made.
        if (StringUtil.isPhone(mPhone)) mPresenterIml.getDeliveryConf(mPhone);
        else if (StringUtil.isPhone(netPhone)) mPresenterIml.getDeliveryConf(netPhone);
    }

    @Override
    public void onBackPressed() {
        closeWinToHome();
    }

    /**
     * Posts a close event with window id 163 so other screens that listen for it can close too,
     * then returns result 163 and finishes.
     */
    private void closeWinToHome() {
        EventCloseWin myEvent = new EventCloseWin();
        myEvent.setWinId(163);
        myEvent.setClose(true);
        EventBus.getDefault().post(myEvent);
        setResult(163);
        finish();
    }

    /**
     * 格口信息
     */
    private void requestCabInfo(String cab_code) {
        // Without a cabinet code no summary is requested, so the grid stays empty and cab_id stays
        // unset.
        if (TextUtils.isEmpty(cab_code)) return;
        RetrofitUtils.getApiUrl()
                .cell_summary(cab_code)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabinetInfoBean>(this) {
                    @Override
                    protected void onSuccess(CabinetInfoBean bean) {
                        // An empty or missing cell list leaves the grid and cab_id unchanged.
                        if (bean == null || bean.cell_info == null || bean.cell_info.size() == 0) {
                            return;
                        }
                        cab_id = bean.cabinet_id + "";
                        mAdapter.setData(bean.cell_info);
                    }
                });
    }

    private void showCellSizeDialog() {
        mCellSizeDialog = new CellSizeDialog(this)
                .setRightVisiable(false)
                .setLeftText(getString(R.string.return_bt));
        mCellSizeDialog.show();
    }

    @Override
    public void onItemClick(int pos) {
        // Keeps at most one cell type selected. A type with no idle cells ignores taps. Tapping a
        // selected item clears it, and tapping another selects it and clears all the rest. For
        // example, with item 1 selected, tapping item 3 leaves only item 3 selected, and tapping
        // item 3 again leaves none.
        if (mAdapter.data.get(pos).idle_count == 0) return;//空闲数量为0 禁选
        if (mAdapter.data.get(pos).cell_select == 0) {
            mAdapter.data.get(pos).cell_select = 1;
        } else {
            mAdapter.data.get(pos).cell_select = 0;
        }
        for (int i = 0; i < mAdapter.data.size(); i++) {
            if (i != pos) {
                mAdapter.data.get(i).cell_select = 0;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.bt_define)
    public void openBox() {
        // Checked before anything else, so a blocked consignee cannot be booked even if the button
        // is somehow clicked.
        if (isProhibitDelivery) {
            JlbApp.mApp.toast("用户禁止投递");
            return;
        }

        if (TextUtils.isEmpty(mAdapter.getResultIds())) {
            JlbApp.mApp.toast(getString(R.string.please_choose_cell));
            return;
        }
        // The trimmed phone is stored in mPhone, which the booking later sends as consignee_phone.
        mPhone = et_phone.getText() != null ? et_phone.getText().toString().trim() : "";
        // A visible phone that differs from the one passed in is first verified by the presenter;
        // onSuccessVerifyPhone or onErrorVerifyPhone then continues the flow. requestSetUpOrder
        // recomputes the phone source from the fields either way.
        if (ll_phone.getVisibility() == View.VISIBLE && !TextUtils.equals(mPhone, netPhone)) {
            mPresenterIml.verifyPhone(mPhone);
            mPhone_source = "6";
        } else {
            requestSetUpOrder();
        }

    }

    @OnClick(R.id.iv_camera)
    public void openCarmera() {
        // Reopens the camera screen for the same cabinet, company and batch with access type fixed
        // to merge delivery. It uses request code 163, which onActivityResult does not act on.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.setClass(this, CameraActivity.class);
        mIntent.putExtra("cabinetBean", cabinetBean);
        mIntent.putExtra("cab_code", cab_code);
        mIntent.putExtra("access_type", AccessType.GUITI_DELIVERY_MERGE);
        mIntent.putExtra("kuaidigongsi", courierCompanyBean);
        mIntent.putExtra("pici", piciBean);

        startActivityForResult(mIntent, 163);
    }


    /**
     * 呼叫手机号
     */
    @OnClick(R.id.iv_call)
    public void openCallDialog() {
        // An empty phone field does nothing. Otherwise the user confirms first, and ACTION_DIAL
        // then opens the dialer with the number filled in without placing the call.
        String phone = et_phone.getText() != null ? et_phone.getText().toString().trim() : "";
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        mCommonDialog = new CommonDialog(this)
                .setDialogMessage(getString(R.string.skip_tel_title))
                .setRightText(getString(R.string.call))
                .setRightBtnClick(v -> {
                    hideCommonDialog();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                });
        mCommonDialog.show();
    }

    /**
     * 隐藏通用弹窗
     */
    private void hideCommonDialog() {
        // Clears the reference after dismissing, so a later call sees null and does nothing.
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }

    /***
     * 隐藏 核对手机号弹窗
     */
    private void hideReviewPhoneDialog() {
        if (mReviewPhoneDialog != null && mReviewPhoneDialog.isShowing()) {
            mReviewPhoneDialog.dismiss();
            mReviewPhoneDialog = null;
        }
    }

    /**
     * 手机号校验结果为false时  弹出核对手机号弹窗
     */
    private void showReviewPhoneDialog(String phone) {
        // An invalid number gets an error toast and no dialog. In the dialog, "re-input" returns
        // focus to the phone field, and "confirm" books with the phone as typed.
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
                    et_phone.requestFocus();
                })
                .setRightBtnClick(v -> {
                    requestSetUpOrder();
                    hideReviewPhoneDialog();

                });

        mReviewPhoneDialog.show();
    }

    /**
     * 预约投递
     */
    private void requestSetUpOrder() {
        Map<String, Object> params = new HashMap<>();
        // garden_id is added only when a logistics item is stored in preferences; otherwise the
        // request goes without it.
        LoginUserBean.LogisItem logisItem = (LoginUserBean.LogisItem) SPUtil.getBean("mLogisItem");
        if (logisItem != null) {
            params.put("garden_id", logisItem.garden_id + "");
        }
        mExp_code = et_code.getText() != null ? et_code.getText().toString().trim() : "";
        // Only manual mode requires a typed express code; in photo mode an empty code is still
        // sent.
        if (is_manual_input && TextUtils.isEmpty(mExp_code)) {
            JlbApp.mApp.toast(getString(R.string.express_code_hiht));
            return;
        }
        String phone = et_phone.getText() != null ? et_phone.getText().toString().trim() : "";
        // A visible phone field must hold a valid phone: an invalid one is cleared and focused and
        // no request is sent. A hidden field skips this check.
        if (ll_phone.getVisibility() == View.VISIBLE && !StringUtil.isPhone(phone)) {
            JlbApp.mApp.toast(getString(R.string.updata_phone_error1));
            et_phone.setText("");
            et_phone.requestFocus();
            return;
        }
        // Worked cases: manual entry with any phone gives "6". Photo entry with the phone
        // unchanged from netPhone gives "1", and with an edited phone gives "6". An empty field
        // gives "".
        if (!TextUtils.isEmpty(phone)) {
            if (is_manual_input) mPhone_source = "6";
            else {
                if (TextUtils.equals(netPhone, phone)) {
//                    网络请求返回手机号且手机号无更改时为网络获取
                    mPhone_source = "1";
                } else mPhone_source = "6";
            }
        } else {
//            无手机号 空字符即可
            mPhone_source = "";
        }

        params.put("batch_id", piciBean.id + "");
        params.put("cabinet_id", cab_id);
        params.put("express_id", courierCompanyBean.id);
        params.put("exp_code", mExp_code);
        // The cell type comes from the adapter's current single selection made through
        // onItemClick.
        params.put("cell_type", mAdapter.getResultId() + "");
        params.put("exp_page_ocr_id", mExp_page_ocr_id + "");
        // mPhone is the value stored by openBox, not re-read from the field here.
        params.put("consignee_phone", mPhone + "");
        params.put("phone_source", mPhone_source + "");
        RetrofitUtils.getApiUrl().single_delivery(params)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CabSingleMergeDeliveryBean>(this) {
                    @Override
                    protected void onSuccess(CabSingleMergeDeliveryBean bean) {
                        // REORDER_TO_FRONT brings an existing deliver screen forward instead of
                        // stacking a new one. The phone source and manual flag go with it, and
                        // request code 165 lets onActivityResult see its result.
                        mIntent.setClass(CabinetMergeChooseCellActivity.this, CabinetMergeDeliverActivity.class);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        mIntent.putExtra("cabinetBean", cabinetBean);
                        mIntent.putExtra("cab_code", cab_code);
                        mIntent.putExtra("kuaidigongsi", courierCompanyBean);
                        mIntent.putExtra("pici", piciBean);
                        mIntent.putExtra("mergeDeliveryBean", bean);
                        mIntent.putExtra("phone_source",mPhone_source+"");
                        mIntent.putExtra("is_manual_input", is_manual_input);
                        startActivityForResult(mIntent, 165);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 166 from the deliver screen closes this one; other results, and the camera's
        // code 163, leave it open.
        if (requestCode == 165 && resultCode == 166) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Open dialogs are dismissed before the window goes away, and the voice helper is
        // released. The presenter detaches from the view so later callbacks do not reach this
        // destroyed activity.
        if (mCellSizeDialog != null && mCellSizeDialog.isShowing()) {
            mCellSizeDialog.dismiss();
            mCellSizeDialog = null;
        }
        hideReviewPhoneDialog();
        hideCommonDialog();
        if (soundDialog != null && soundDialog.isShowing()) {
            soundDialog.dismiss();
            soundDialog = null;
        }
        KDVoiceUtil.getInstance().release();
        EventBus.getDefault().unregister(this);
        if (mPresenterIml != null) mPresenterIml.detachView();
        super.onDestroy();
    }

    @Override
    public void onSuccessVerifyPhone(Object result) {
        // The verification result is compared as text: "false" asks the courier to re-check the
        // number, and any other non-null value books directly. A null result does nothing, so the
        // courier has to tap again.
        String phone = et_phone.getText() != null ? et_phone.getText().toString().trim() : "";
        if (result != null) {
            if ("false".equals(result.toString())) {
                showReviewPhoneDialog(phone);
            } else {
                requestSetUpOrder();
            }
        }
    }

    @Override
    public void onErrorVerifyPhone(BaseResponse<Object> response) {
        // A failed verification request does not block the booking; it goes ahead with the typed
        // phone.
        requestSetUpOrder();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccessGetDeliveryConf(DeliveryConfBean result) {
        if (result != null && result.need_check) {
            /*
              need_check=true时进行提示：有标签黑名单则禁止投递；
              否则取 cus_blacklist 与 user_conf 中时间较新的状态
             */
            if (result.tag_blacklist != null) {
                // A tag blacklist blocks delivery outright. Only the text and color change here,
                // so the background and icon stay as they were.
                tv_error_tips.setText("" + result.tag_blacklist.desc);
                tv_error_tips.setVisibility(View.VISIBLE);
                tv_error_tips.setTextColor(getApplicationContext().getResources().getColor(R.color.color_fd7575));
                isProhibitDelivery = true;
                bt_open_box.setEnabled(false);
            } else if (result.cus_blacklist != null && result.user_conf != null) {
                int status;
                String desc;
                // Timestamps are parsed as longs, and the newer entry's status and description
                // win; a tie goes to user_conf. For example, cus_blacklist at 200 and user_conf at
                // 100 gives 200 - 100 > 0, so cus_blacklist is used. Non-numeric timestamps make
                // parseLong throw.
                if (Long.parseLong(result.cus_blacklist.timestamp) - Long.parseLong(result.user_conf.timestamp) > 0) {
                    status = result.cus_blacklist.status;
                    desc = result.cus_blacklist.desc;
                } else {
                    status = result.user_conf.status;
                    desc = result.user_conf.desc;
                }
                tv_error_tips.setVisibility(View.VISIBLE);
                // Status 1 gets green styling, and every other status gets red styling.
                tv_error_tips.setTextColor(status == 1 ? getApplicationContext().getResources().getColor(R.color.color_5fbf5a) : getApplicationContext().getResources().getColor(R.color.color_fd7575));
                tv_error_tips.setBackground(getDrawable(status == 1 ? R.drawable.shape_normal_tips : R.drawable.shape_error_tips));
                tv_error_tips.setCompoundDrawablesWithIntrinsicBounds(getDrawable(status == 1 ? R.drawable.ic_normal_tips : R.drawable.ic_error_tips), null, null, null);
                tv_error_tips.setCompoundDrawablePadding(DeviceInfoUtil.getInstance().dp2px(this, 8f));
                // Statuses 2 and 5 disable the button and set the block flag; other statuses allow
                // opening.
                bt_open_box.setEnabled(status != 2 && status != 5);//用户禁止投递 黑名单禁止投递 禁止投递
                isProhibitDelivery = status == 2 || status == 5;
                // Statuses 1 to 4 show local texts in place of the server description; any other
                // status keeps the description from the chosen entry.
                switch (status) {
                    case 1:
                        desc = getString(R.string.user_delivery_status1);
                        break;
                    case 2:
                        desc = getString(R.string.user_delivery_status2);
                        break;
                    case 3:
                        desc = getString(R.string.user_delivery_status3);
                        break;
                    case 4:
                        desc = getString(R.string.user_delivery_status4);
                        break;
                    default:
                        break;
                }
                tv_error_tips.setText("" + desc);
            } else {
                // Without a tag blacklist and without both entries, any earlier block is lifted
                // and the tip is hidden.
                isProhibitDelivery = false;
                bt_open_box.setEnabled(true);
                tv_error_tips.setVisibility(View.GONE);
            }

        } else {
            // A null result or need_check false also lifts any earlier block.
            isProhibitDelivery = false;
            bt_open_box.setEnabled(true);
            tv_error_tips.setVisibility(View.GONE);
        }
    }

    @Override
    public void onErrorGetDeliveryConf(BaseResponse<DeliveryConfBean> response) {
        // On failure the tip is hidden, but the block flag and button state from the last
        // successful result stay as they were.
        tv_error_tips.setVisibility(View.GONE);
        if (response != null)
            JlbApp.mApp.toast(response.msg);
    }

    /**
     * Required by the view contract; this screen does nothing with the result.
     */
    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean result, CourierCompanyBean companyBean) {

    }
}
