/*
 * Drives one pickup order from loading through collection, payment and printing. initUi picks an
 * entry path from the access_type extra, then either uses parcelled order data or asks
 * OrderCollectHandlePresenterIml for the order detail and cancel reasons. setData fills the form
 * and requests tariffs, and onSuccessRequestDefaultExpFee stores the chosen ExpFee and recomputes
 * the planned and actual amounts. Text watchers on weight, insured amount, package fee and actual
 * amount keep those amounts and the tariff in step, but only while expFee is set. Collecting goes
 * through requestReceiveOrder; once an exp_code comes back the fields lock, and the receivables
 * button settles payment through the pay popup or requestSendWeixinOrder.
 */
package cn.drasavia.pro.scanner_phone.module.lanjian_cabinet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.contract.OrderCollectHandleContract;
import cn.drasavia.pro.scanner_phone.entity.CancelReasonResult;
import cn.drasavia.pro.scanner_phone.entity.DisCountResult;
import cn.drasavia.pro.scanner_phone.entity.ExpressFee;
import cn.drasavia.pro.scanner_phone.entity.OrderDetail;
import cn.drasavia.pro.scanner_phone.entity.OrderListResult;
import cn.drasavia.pro.scanner_phone.entity.ReceiveOrderResult;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.OrderModifyActivity;
import cn.drasavia.pro.scanner_phone.module.common.CollectPayPopupWindowAcitivty;
import cn.drasavia.pro.scanner_phone.module.common.SelectExpCompanyFeePopupWindowActivity;
import cn.drasavia.pro.scanner_phone.module.print_set.SelectPrinterPopupWindow;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.presenter.OrderCollectHandlePresenterIml;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DeviceInfoUtil;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.ImgEditText;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import io.reactivex.annotations.Nullable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The presenter reports back through the onSuccess and onHandleCode callbacks. The order detail in
 * mOrderDetail and the current tariff in expFee are what the click handlers check before they act,
 * so most actions do nothing useful until both have been filled in.
 */
public class CabinetOrderHandleActivity extends BaseActivity implements OrderCollectHandleContract.View {
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.tv_contacts1)
    TextView tvContacts1;
    @BindView(R.id.tv_icon1)
    TextView tvIcon1;
    @BindView(R.id.tv_contacts1_address)
    TextView tvContacts1Address;
    @BindView(R.id.tv_icon2)
    TextView tvIcon2;
    @BindView(R.id.tv_contacts2)
    TextView tvContacts2;
    @BindView(R.id.tv_contacts2_address)
    TextView tvContacts2Address;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.view_line_adjust)
    View viewLineAdjust;
    @BindView(R.id.line_insured_amount)
    View lineInsuredAmount;
    @BindView(R.id.ll_insured_amount)
    LinearLayout llInsuredAmount;
    @BindView(R.id.ll_adjust_price_reason)
    LinearLayout llAdjustPriceReason;
    @BindView(R.id.iv_adjust_price_reason)
    ImageView ivAdjustPriceReason;
    @BindView(R.id.tv_adjust_price_reason)
    TextView tvAdjustPriceReason;
    @BindView(R.id.ll_change_reason)
    LinearLayout llChangeReason;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.bt_collect_and_print)
    CommonButton btCollectAndPrint;
    @BindView(R.id.bt_receivables)
    CommonButton btReceivables;
    @BindView(R.id.bt_print)
    CommonButton btPrint;
    @BindView(R.id.civ_pkg_type)
    CommonItemView civPkgType;
    @BindView(R.id.iet_pkg_weight)
    ImgEditText ietPkgWeight;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.iet_pkg_fee)
    ImgEditText ietPkgFee;
    @BindView(R.id.iet_remark)
    ImgEditText ietRemark;
    @BindView(R.id.civ_exp_fee)
    CommonItemView civExpFee;
    @BindView(R.id.iet_insured_amount)
    ImgEditText ietInsuredAmount;
    @BindView(R.id.civ_insured_fee)
    CommonItemView civInsuredFee;
    /**
     * Shows the planned total as a number followed by 元. etShouldMoneyTextListener strips that
     * suffix and parses the rest, so any text written here must keep that form.
     */
    @BindView(R.id.civ_accounts_payable)
    CommonItemView civAccountsPlan;
    /**
     * The editable amount actually charged. Its value goes out as should_fee and decides isNeedPay
     * in both requestReceiveOrder and receiveOrderEvent.
     */
    @BindView(R.id.iet_accounts_ctual)
    ImgEditText ietAccountsShould;
    @BindView(R.id.civ_express_code)
    CommonItemView civExpressCode;
    @BindView(R.id.ll_consignee)
    LinearLayout llConsignee;
    @BindView(R.id.ll_sender)
    LinearLayout llSender;
    @BindView(R.id.civ_pay_way)
    CommonItemView civPayWay;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.header_root)
    RelativeLayout headerRoot;
    @BindView(R.id.iv_exp_company)
    ImageView ivExpCompany;
    @BindView(R.id.tv_exp_company)
    TextView tvExpCompany;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_user_content)
    LinearLayout llUserContent;

    /**
     * True when the order or the selected tariff has express id 1. Only then can the pay way be
     * changed, and only then is its arrow shown.
     */
    private boolean isSfExpCompany;
    /**
     * pay_side 1 maps to true here, and requestReceiveOrder sends it back as 1 for true and 2 for
     * false.
     */
    private boolean isSendPay;
    /**
     * Derived from the amount due. onSuccessRequestSendWeixinOrder picks its toast by this flag.
     */
    private boolean isNeedPay;
    /**
     * Raised by onHandleCode when the fee request returns code 10205, and cleared whenever a
     * tariff is applied. While it is set, requestReceiveOrder refuses to collect.
     */
    private boolean isProhibitCollect;
    /**
     * Set only by the collect-and-print button, so that a successful collection opens the printer
     * chooser instead of just toasting.
     */
    private boolean isOpenSelectPrintWayDialog;

    /**
     * Filled from the intent or from onSuccessRequestCancelReasonList. cancelOrderEvnet does
     * nothing while it is null or empty.
     */
    private List<CancelReasonResult.CancelReason> mCancelReasonList;
    private OrderCollectHandlePresenterIml mPresenterIml;
    /**
     * Built on first use in cancelOrderEvnet and reused. It is cleared only by
     * hideCancelReasonDialog while it is showing.
     */
    private SelectDialog cancelReasonDialog;
    private SelectDialog choosePayWayDialog;
    /**
     * The tariff in use. It is null until fees arrive or one is picked; while it is null every
     * text watcher returns early and collection is refused.
     */
    private ExpressFee.ExpFee expFee;
    /**
     * The last full fee response, handed to the company picker so it can offer the same options.
     */
    private ExpressFee expFeeList;
    private OrderDetail mOrderDetail;
    /**
     * Created on the first adjust-price click with that view's width, then reused for every later
     * discount list.
     */
    private SelectPopupWindow reasonPw;
    private ReasonAdapter reasonAdapter;
    /**
     * Id of the chosen price-adjust reason. 0 means none has been picked, and requestReceiveOrder
     * then blocks while the reason row is visible.
     */
    private int currentChangeReasonId;
    /**
     * Tariff id used to pick the matching entry when a fee response holds several. It starts from
     * the order and is replaced when a tariff is picked.
     */
    private String tariffId;
    private String expressId;
    private CommonDialog callDialog;
    /**
     * Read once in onCreate, and switched on throughout to choose fee formulas, biz_type and which
     * edits are allowed.
     */
    private AccessType accessType;
    /**
     * These consignee and sender fields hold edits returned by OrderModifyActivity. An empty value
     * means the order's own address value is used when collecting.
     */
    private String consigneeRealname;
    private String consigneePhone;
    private String consigneeAddress;
    private String consigneeProvinceCode;
    private String consigneeCityCode;
    private String consigneeCountyCode;
    private String consigneeProvince;
    private String consigneeCity;
    private String consigneeCounty;
    private String senderRealname;
    private String senderPhone;
    private String senderAddress;
    private String senderProvinceCode;
    private String senderCityCode;
    private String senderCountyCode;
    private String senderProvince;
    private String senderCity;
    private String senderCounty;

    /**
     * Recomputes the plan when the package fee changes. For WAIT_GET_CABINET the plan is package
     * plus express fee; for other types the insure fee is added too. Example: package 300, express
     * 1200 and insure 200 give 1500 for a cabinet order and 1700 otherwise.
     */
    private TextWatcher etBoxMoneyTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (expFee == null) {
                return;
            }
            BigDecimal inputMoney;
            // An empty field counts as a zero package fee rather than going through yuan2fen.
            if (TextUtils.isEmpty(s.toString())) {
                inputMoney = BigDecimal.valueOf(0);
            } else {
                inputMoney = MathUtil.yuan2fen(s.toString().trim());
            }
            BigDecimal expressFeeBig = MathUtil.toBigDecimal(expFee.amount);
            BigDecimal insureFeeBig = MathUtil.toBigDecimal(expFee.insure_fee);
            // The BigDecimal sum is cut to int before it is converted back with fen2yuan for
            // display and passed to setSubmietUi.
            int needMoney = (accessType == AccessType.WAIT_GET_CABINET ? MathUtil.add(inputMoney, expressFeeBig) :
                    MathUtil.add(MathUtil.add(inputMoney, expressFeeBig), insureFeeBig)).intValue();
            // The plan is written before the actual amount. Setting ietAccountsShould fires
            // etShouldMoneyTextListener, which compares it with this plan text; since the two
            // match, that listener hides the adjust-price reason row.
            civAccountsPlan.setRightText(MathUtil.fen2yuan(String.valueOf(needMoney)).doubleValue() + "元");
            ietAccountsShould.setText(String.valueOf(MathUtil.fen2yuan(String.valueOf(needMoney)).doubleValue()));
            setSubmietUi(needMoney, false);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Re-requests tariffs as the weight is typed, keyed on the order's consignee province, city
     * and county codes.
     */
    private TextWatcher etWeightTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (expFee == null) {
                return;
            }
            int weight = 0;
            // An empty field is priced as 1000, the same default used elsewhere when the text is
            // null.
            if (TextUtils.isEmpty(s.toString())) {
                weight = 1000;
            } else {
                weight = MathUtil.kg2g(s.toString().trim()).intValue();
            }
            int evaluation = 0;
            // The insured amount only feeds this request for non-cabinet orders. Cabinet orders
            // send an evaluation of 0 from this watcher.
            if (ietInsuredAmount.getText() != null && !TextUtils.isEmpty(ietInsuredAmount.getText().toString())) {
                if (accessType != AccessType.WAIT_GET_CABINET) {
                    evaluation = MathUtil.yuan2fen(ietInsuredAmount.getText().toString().trim()).intValue();
                }
            }
            // Only a weight inside the tariff's range starts a new request, and an end_weight of 0
            // or less means there is no upper limit. With start_weight 500 and end_weight 30000, a
            // weight of 1000 requests fees, while 40000 does nothing until the focus listener
            // clears the field.
            if (weight < expFee.start_weight) {
            } else if (expFee.end_weight > 0 && weight > expFee.end_weight) {
            } else {
                // Any access type outside these four skips the request.
                switch (accessType) {
                    case WAIT_GET_CABINET:
                    case WAIT_GET_VISIT:
                    case WAIT_GET_SHOP:
                    case WAIT_TAKE_VISIT:
                        // The detail may not have arrived yet when the weight is typed.
                        if (mOrderDetail == null) {
                            return;
                        }
                        requestDefaultExpFee(mOrderDetail.consignee_addr.province_code, mOrderDetail.consignee_addr.city_code,
                                mOrderDetail.consignee_addr.county_code, String.valueOf(weight), String.valueOf(evaluation));
                        break;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Enforces the weight range when the field loses focus. A value outside start_weight and
     * end_weight toasts the limit, converted with g2kg, and empties the field. Emptying fires
     * etWeightTextListener, which then prices the default of 1000.
     */
    private View.OnFocusChangeListener etWeightFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (expFee == null) {
                return;
            }
            if (!hasFocus) {
                int weight = 0;
                if (ietPkgWeight.getText() == null) {
                    weight = 1000;
                } else {
                    weight = MathUtil.kg2g(ietPkgWeight.getText().toString().trim()).intValue();
                }
                if (weight < expFee.start_weight) {
                    JlbApp.mApp.toast("最小重量" + MathUtil.g2kg(String.valueOf(expFee.start_weight)).doubleValue() + "kg");
                    ietPkgWeight.setText("");
                } else if (expFee.end_weight > 0 && weight > expFee.end_weight) {
                    JlbApp.mApp.toast("最大重量" + MathUtil.g2kg(String.valueOf(expFee.end_weight)).doubleValue() + "kg");
                    ietPkgWeight.setText("");
                }
            }
        }
    };

    /**
     * Re-requests tariffs when the insured amount changes, but only once a weight has been
     * entered; otherwise it toasts and stops.
     */
    private TextWatcher etSafeMoneyTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (expFee == null) {
                return;
            }
            if (TextUtils.isEmpty(ietPkgWeight.getText())) {
                JlbApp.mApp.toast("请输入包裹重量");
                return;
            }
            switch (accessType) {
                case WAIT_GET_CABINET:
                case WAIT_GET_VISIT:
                case WAIT_GET_SHOP:
                case WAIT_TAKE_VISIT:
                    // Returns until the order and its consignee address are loaded, because the
                    // request is keyed on the consignee's codes.
                    if (mOrderDetail == null || mOrderDetail.consignee_addr == null) {
                        return;
                    }
                    int weight = 0;
                    if (ietPkgWeight.getText() == null) {
                        weight = 1000;
                    } else {
                        weight = MathUtil.kg2g(ietPkgWeight.getText().toString().trim()).intValue();
                    }
                    // The typed insured amount becomes the evaluation sent with the current
                    // weight.
                    int evaluation = MathUtil.yuan2fen(s.toString().trim()).intValue();
                    requestDefaultExpFee(mOrderDetail.consignee_addr.province_code, mOrderDetail.consignee_addr.city_code,
                            mOrderDetail.consignee_addr.county_code, String.valueOf(weight), String.valueOf(evaluation));
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Tracks edits of the actual amount. The receivables button text follows the typed value, and
     * whenever it differs from the planned total the adjust-price reason row is shown and the
     * hidden section is expanded through lookMoreEvent.
     */
    private TextWatcher etShouldMoneyTextListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (expFee == null) {
                return;
            }
            BigDecimal inputFeeBig = MathUtil.yuan2fen(s.toString());
            // The plan is read back from the displayed text, so this comparison depends on
            // civAccountsPlan having been set first.
            String needMoney = civAccountsPlan.getRightText().replace("元", "");
            BigDecimal needMoneyBig = MathUtil.yuan2fen(needMoney);
            setSubmietUi(inputFeeBig.intValue(), false);
            if (inputFeeBig.intValue() == needMoneyBig.intValue()) {
                llAdjustPriceReason.setVisibility(View.GONE);
                viewLineAdjust.setVisibility(View.GONE);
            } else {
                llAdjustPriceReason.setVisibility(View.VISIBLE);
                viewLineAdjust.setVisibility(View.VISIBLE);
                lookMoreEvent();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * The access_type extra must be read before initUi, because initUi switches on it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        initUi();
    }

    /**
     * Dismisses the dialog and drops the reference, so the next cancel click builds a new dialog
     * with the current reason list.
     */
    private void hideCancelReasonDialog() {
        if (cancelReasonDialog != null && cancelReasonDialog.isShowing()) {
            cancelReasonDialog.dismiss();
            cancelReasonDialog = null;
        }
    }

    private void hideChoosePayWayDialog() {
        if (choosePayWayDialog != null && choosePayWayDialog.isShowing()) {
            choosePayWayDialog.dismiss();
            choosePayWayDialog = null;
        }
    }

    /**
     * Dialogs still on screen are dismissed before the window goes away. The sound player is
     * released and the presenter is detached from this view.
     */
    @Override
    protected void onDestroy() {
        hideCancelReasonDialog();
        hideChoosePayWayDialog();
        hideCallDialog();
        AlarmSoundUtil.getInstance().release();
        if (mPresenterIml != null) {
            mPresenterIml.detachView();
        }
        super.onDestroy();
    }

    private void hideCallDialog() {
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cabinet_order_handle;
    }

    /**
     * The presenter is created only once. Every listener is attached before any data is set, so
     * the setText calls in setData reach the watchers, which return early until expFee exists.
     */
    private void initUi() {
        if (mPresenterIml == null) {
            mPresenterIml = new OrderCollectHandlePresenterIml(this);
            mPresenterIml.attachView(this);
        }
        commonTitle.setText(getString(R.string.define_order_info));
        commonRight.setVisibility(View.VISIBLE);
        commonRight.setText(getString(R.string.cancel_order));

        commonBack.setOnClickListener(v -> onBackPressed());
        ietRemark.setRightDrawableClick(() -> ietRemark.setText(""));
        ietPkgWeight.setRightDrawableClick(() -> ietPkgWeight.setText(""));
        ietAccountsShould.setRightDrawableClick(() -> ietAccountsShould.setText(""));
        ietInsuredAmount.setRightDrawableClick(() -> ietInsuredAmount.setText(""));
        ietPkgFee.setRightDrawableClick(() -> ietPkgFee.setText(""));
        ietInsuredAmount.addTextChangedListener(etSafeMoneyTextListener);
        ietPkgFee.addTextChangedListener(etBoxMoneyTextListener);
        ietAccountsShould.addTextChangedListener(etShouldMoneyTextListener);
        ietPkgWeight.addTextChangedListener(etWeightTextListener);
        ietPkgWeight.setOnFocusChangeListener(etWeightFocusListener);

        // WAIT_GET_CABINET can start from a parcelled detail and reason list. If either one is
        // missing, it fetches both by the orderbean id, as the visit and shop types always do. Any
        // other access type loads nothing here.
        switch (accessType) {
            case WAIT_GET_CABINET:
                commonRight.setVisibility(View.VISIBLE);
                // Cabinet orders hide the insured amount and insured fee, and their totals leave
                // the insure fee out.
                llInsuredAmount.setVisibility(View.GONE);
                lineInsuredAmount.setVisibility(View.GONE);
                civInsuredFee.setVisibility(View.GONE);
                mCancelReasonList = getIntent().getParcelableArrayListExtra("cancelReasonList");
                mOrderDetail = getIntent().getParcelableExtra("orderDetail");
                if (mCancelReasonList == null || mOrderDetail == null) {
                    OrderListResult.OrderBean orderBean = getIntent().getParcelableExtra("orderbean");
                    if (orderBean == null) {
                        JlbApp.mApp.toast("订单数据为空");
                        return;
                    }
                    requestOrderDetail(orderBean.id);
                    requestCancelReason();
                } else {
                    setData();
                }
                break;
            case WAIT_GET_VISIT:
            case WAIT_GET_SHOP:
                commonRight.setVisibility(View.VISIBLE);
                OrderListResult.OrderBean orderBean = getIntent().getParcelableExtra("orderbean");
                if (orderBean == null) {
                    JlbApp.mApp.toast("订单数据为空");
                    return;
                }
                requestOrderDetail(orderBean.id);
                requestCancelReason();
                break;
        }
    }

    /**
     * Fills the form from mOrderDetail and then asks for tariffs. The fee cells settle only when
     * onSuccessRequestDefaultExpFee applies a tariff.
     */
    @SuppressLint("SetTextI18n")
    private void setData() {
        if (mOrderDetail == null) {
            return;
        }
        if (accessType == AccessType.WAIT_GET_VISIT && !TextUtils.isEmpty(mOrderDetail.exp_code)) {
            ivExpCompany.setVisibility(View.GONE);
        }
        // express_id 1 enables pay-way changes, and pay_side 1 sets isSendPay, which picks both
        // the pay-way text and the button label.
        isSfExpCompany = mOrderDetail.express_id == 1;
        isSendPay = mOrderDetail.pay_side == 1;
        civPayWay.setRightText(isSendPay ? "寄付" : "到付");
        btReceivables.setText(isSendPay ? "收款" : "完成");

        tvContacts1.setText(mOrderDetail.sender_addr.realname + "  " + mOrderDetail.sender_addr.phone);
        tvContacts1Address.setText(mOrderDetail.sender_addr.province + mOrderDetail.sender_addr.city + mOrderDetail.sender_addr.county + mOrderDetail.sender_addr.address);
        tvContacts2.setText(mOrderDetail.consignee_addr.realname + "  " + mOrderDetail.consignee_addr.phone);
        tvContacts2Address.setText(mOrderDetail.consignee_addr.province + mOrderDetail.consignee_addr.city + mOrderDetail.consignee_addr.county + mOrderDetail.consignee_addr.address);
        civPkgType.setRightText(mOrderDetail.pkg_type);
        // The weight is shown in kg, keeping any fraction.
        ietPkgWeight.setText(String.valueOf(MathUtil.g2kg(mOrderDetail.weight).doubleValue()));

        BigDecimal expressFeeBig = MathUtil.toBigDecimal(mOrderDetail.express_fee);
        BigDecimal insureFeeBig = MathUtil.toBigDecimal(mOrderDetail.insure_fee);
        BigDecimal packageFeeBig = MathUtil.toBigDecimal(mOrderDetail.package_fee);
        // Follows the same sum rule as the package-fee watcher. A total of 0 or less leaves
        // isNeedPay false.
        int needMoney = (accessType == AccessType.WAIT_GET_CABINET ? MathUtil.add(expressFeeBig, packageFeeBig) :
                MathUtil.add(MathUtil.add(expressFeeBig, insureFeeBig), packageFeeBig)).intValue();
        isNeedPay = !(needMoney <= 0);
        civAccountsPlan.setRightText(MathUtil.fen2yuan(String.valueOf(needMoney)).doubleValue() + "元");

        ietRemark.setText(mOrderDetail.remark);
        // The actual amount comes from real_fee, not from the computed total, so it can differ
        // from the plan. While expFee is still null, no watcher reacts to it.
        ietAccountsShould.setText("" + MathUtil.fen2yuan(mOrderDetail.real_fee).doubleValue());
        civExpressCode.setRightText(TextUtils.isEmpty(mOrderDetail.exp_code) ? "--" : mOrderDetail.exp_code);
        civInsuredFee.setRightText(MathUtil.fen2yuan(mOrderDetail.insure_fee).doubleValue() + "元");
        // intValue drops any fractional part of the insured amount.
        ietInsuredAmount.setText(String.valueOf(MathUtil.fen2yuan(mOrderDetail.evaluation).intValue()));
        tvExpCompany.setText(mOrderDetail.express_name);
        expressId = String.valueOf(mOrderDetail.express_id);
        civPayWay.setRightImageVisibility(isSfExpCompany ? View.VISIBLE : View.GONE);
        tariffId = "" + mOrderDetail.tariff_id;
        // Before an exp_code exists only collect-and-print is offered; afterwards only print is
        // offered, and setEditTextEnabled locks editing.
        btCollectAndPrint.setVisibility(TextUtils.isEmpty(mOrderDetail.exp_code) ? View.VISIBLE : View.GONE);
        btPrint.setVisibility(!TextUtils.isEmpty(mOrderDetail.exp_code) ? View.VISIBLE : View.GONE);
        // Tariffs are fetched with the order's stored weight and evaluation, not the
        // values shown in the fields.
        requestDefaultExpFee(mOrderDetail.consignee_addr.province_code, mOrderDetail.consignee_addr.city_code,
                mOrderDetail.consignee_addr.county_code, mOrderDetail.weight, mOrderDetail.evaluation);
        setEditTextEnabled(TextUtils.isEmpty(mOrderDetail.exp_code));
    }

    /**
     * Each request code has its own result branch. 102 comes from the company picker, 103 and 104
     * from OrderModifyActivity for the consignee and sender, and 196 from the pay popup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            // A missing or null tariff leaves the previous state as it was.
            expFee = data.getParcelableExtra("exp_fee");
            if (expFee == null) {
                return;
            }

            tariffId = expFee.tariff_id;
            tvExpCompany.setText(expFee.name);
            tvExpCompany.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));
            civExpFee.setRightText(MathUtil.fen2yuan(expFee.amount).doubleValue() + "元");
            // Any tariff whose id is not "1" forces isSendPay back to true and resets the pay-way
            // text.
            isSfExpCompany = "1".equals(expFee.id);
            if (!isSfExpCompany) {
                civPayWay.setRightText("寄付");
                isSendPay = true;
            }
            expressId = expFee.id;
            civPayWay.setRightImageVisibility(isSfExpCompany ? View.VISIBLE : View.GONE);
            tvExpCompany.setText(expFee.name);
            tvExpCompany.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));
            BigDecimal expressFeeBig = MathUtil.toBigDecimal(expFee.amount);
            BigDecimal insureFeeBig = MathUtil.toBigDecimal(expFee.insure_fee);
            // requireNonNull throws if the package fee field returns null text.
            BigDecimal packageFeeBig = MathUtil.yuan2fen(Objects.requireNonNull(ietPkgFee.getText()).toString());
            int needMoney = (accessType == AccessType.WAIT_GET_CABINET ? MathUtil.add(expressFeeBig, packageFeeBig) :
                    MathUtil.add(MathUtil.add(expressFeeBig, insureFeeBig), packageFeeBig)).intValue();
            civExpFee.setRightText(MathUtil.fen2yuan(expFee.amount).doubleValue() + "元");
            civAccountsPlan.setRightText(MathUtil.fen2yuan(String.valueOf(needMoney)).doubleValue() + "元");
            civInsuredFee.setRightText(MathUtil.fen2yuan(expFee.insure_fee).doubleValue() + "元");
            // The plan is set before the actual amount so the watcher sees matching values and
            // hides the adjust row. The receivables button then shows the new total.
            ietAccountsShould.setText(String.valueOf(MathUtil.fen2yuan(String.valueOf(needMoney)).doubleValue()));
            setSubmietUi(needMoney, false);
            // A freshly chosen tariff clears the over-limit block.
            isProhibitCollect = false;
        } else if (requestCode == 103 && data != null) {
            consigneeRealname = data.getStringExtra("consignee_realname");
            consigneePhone = data.getStringExtra("consignee_phone");
            consigneeAddress = data.getStringExtra("consignee_address");
            consigneeProvinceCode = data.getStringExtra("consignee_province_code");
            consigneeCityCode = data.getStringExtra("consignee_city_code");
            consigneeCountyCode = data.getStringExtra("consignee_county_code");
            consigneeProvince = data.getStringExtra("consignee_province");
            consigneeCity = data.getStringExtra("consignee_city");
            consigneeCounty = data.getStringExtra("consignee_county");
            tvContacts2.setText(String.format(getString(R.string.sender_address_format2), consigneeRealname, consigneePhone));
            tvContacts2Address.setText(String.format(getString(R.string.sender_address_format), consigneeProvince, consigneeCity, consigneeCounty, consigneeAddress));
            // The edits are copied into mOrderDetail, so later fee requests and the collection use
            // the new address and codes.
            changeSenderAndConsigneeInfo(false);
        } else if (requestCode == 104 && data != null) {
            senderRealname = data.getStringExtra("sender_realname");
            senderPhone = data.getStringExtra("sender_phone");
            senderAddress = data.getStringExtra("sender_address");
            senderProvinceCode = data.getStringExtra("sender_province_code");
            senderCityCode = data.getStringExtra("sender_city_code");
            senderCountyCode = data.getStringExtra("sender_county_code");
            senderProvince = data.getStringExtra("sender_province");
            senderCity = data.getStringExtra("sender_city");
            senderCounty = data.getStringExtra("sender_county");
            tvContacts1Address.setText(String.format(getString(R.string.sender_address_format), senderProvince, senderCity, senderCounty, senderAddress));
            tvContacts1.setText(String.format(getString(R.string.sender_address_format2), senderRealname, senderPhone));
            changeSenderAndConsigneeInfo(true);
        } else if (requestCode == 196 || resultCode == 194) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void requestOrderDetail(String orderId) {
        mPresenterIml.requestOrderDetail(orderId);
    }

    private void requestCancelReason() {
        mPresenterIml.requestCancelReasonList();
    }

    private void requestCancelOrder(String orderId, String cancelReasonId) {
        mPresenterIml.requestCancelOrder(orderId, cancelReasonId);
    }

    /**
     * Builds the tariff query. biz_type is 8 for WAIT_GET_SHOP, 7 for WAIT_GET_VISIT and 10 for
     * every other type. The query asks for the first page of 20 entries for the given county
     * codes, with weight and evaluation as strings. The reply arrives in
     * onSuccessRequestDefaultExpFee.
     */
    private void requestDefaultExpFee(String provinceCode, String cityCode, String countyCode, String weight, String evaluation) {
        int bizType;
        if (accessType == AccessType.WAIT_GET_SHOP) {
            bizType = 8;
        } else if (accessType == AccessType.WAIT_GET_VISIT) {
            bizType = 7;
        } else {
            bizType = 10;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("page", 1);
        params.put("psize", 20);
        params.put("biz_type", bizType);
        params.put("express_id", " ");
        params.put("nation_code", "001");
        params.put("province_code", provinceCode);
        params.put("city_code", cityCode);
        params.put("county_code", countyCode);
        params.put("weight", weight);
        params.put("evaluation", evaluation);
        mPresenterIml.requestDefaultExpFee(params);
    }

    private void requestDiscountList(View view, String phone, String expressId, String fee) {
        mPresenterIml.requestDiscountList(view, phone, expressId, fee);
    }

    /**
     * Validates and submits a collection. The checks run in this order: a tariff is chosen, it is
     * not over its limit, the order is loaded, sender and consignee codes are present, a package
     * type is chosen, the weight is nonzero and in range, and sender-pays orders have an adjust
     * reason when the actual amount differs.
     */
    private void requestReceiveOrder() {
        if (expFee == null) {
            JlbApp.mApp.toast("请选择快递公司");
            return;
        } else if (isProhibitCollect) {
            JlbApp.mApp.toast("重量超过该快递公司最大限制，请更换其他快递公司\n");
            return;
        }
        if (mOrderDetail == null) {
            return;
        }
        String orderId = "" + mOrderDetail.id;
        String sendType = String.valueOf(mOrderDetail.type);
        if (mOrderDetail.sender_addr.province_code == null || mOrderDetail.sender_addr.city_code == null || mOrderDetail.sender_addr.county_code == null) {
            JlbApp.mApp.toast("请选择寄件人地区");
            return;
        }
        // Fall back to the order's own address for anything not edited here
        senderRealname = TextUtils.isEmpty(this.senderRealname) ? mOrderDetail.sender_addr.realname : this.senderRealname;
        senderPhone = TextUtils.isEmpty(this.senderPhone) ? mOrderDetail.sender_addr.phone : this.senderPhone;
        senderAddress = TextUtils.isEmpty(this.senderAddress) ? mOrderDetail.sender_addr.address : this.senderAddress;
        senderProvinceCode = TextUtils.isEmpty(this.senderProvinceCode) ? mOrderDetail.sender_addr.province_code : this.senderProvinceCode;
        senderCityCode = TextUtils.isEmpty(this.senderCityCode) ? mOrderDetail.sender_addr.city_code : this.senderCityCode;
        senderCountyCode = TextUtils.isEmpty(this.senderCountyCode) ? mOrderDetail.sender_addr.county_code : this.senderCountyCode;
        senderProvince = TextUtils.isEmpty(this.senderProvince) ? mOrderDetail.sender_addr.province : this.senderProvince;
        senderCity = TextUtils.isEmpty(this.senderCity) ? mOrderDetail.sender_addr.city : this.senderCity;
        senderCounty = TextUtils.isEmpty(this.senderCounty) ? mOrderDetail.sender_addr.county : this.senderCounty;

        // The consignee check reads the order's codes, which hold any edit because
        // changeSenderAndConsigneeInfo has written it back.
        if (mOrderDetail.consignee_addr.province_code == null || mOrderDetail.consignee_addr.city_code == null || mOrderDetail.consignee_addr.county_code == null) {
            JlbApp.mApp.toast("请选择收件人地区");
            return;
        }
        consigneeRealname = TextUtils.isEmpty(this.consigneeRealname) ? mOrderDetail.consignee_addr.realname : this.consigneeRealname;
        consigneePhone = TextUtils.isEmpty(this.consigneePhone) ? mOrderDetail.consignee_addr.phone : this.consigneePhone;
        consigneeAddress = TextUtils.isEmpty(this.consigneeAddress) ? mOrderDetail.consignee_addr.address : this.consigneeAddress;
        consigneeProvinceCode = TextUtils.isEmpty(this.consigneeProvinceCode) ? mOrderDetail.consignee_addr.province_code : this.consigneeProvinceCode;
        consigneeCityCode = TextUtils.isEmpty(this.consigneeCityCode) ? mOrderDetail.consignee_addr.city_code : this.consigneeCityCode;
        consigneeCountyCode = TextUtils.isEmpty(this.consigneeCountyCode) ? mOrderDetail.consignee_addr.county_code : this.consigneeCountyCode;
        consigneeProvince = TextUtils.isEmpty(this.consigneeProvince) ? mOrderDetail.consignee_addr.province : this.consigneeProvince;
        consigneeCity = TextUtils.isEmpty(this.consigneeCity) ? mOrderDetail.consignee_addr.city : this.consigneeCity;
        consigneeCounty = TextUtils.isEmpty(this.consigneeCounty) ? mOrderDetail.consignee_addr.county : this.consigneeCounty;

        String pkgType = civPkgType.getRightText();
        // The package type cell may still hold its prompt text, and that text counts as unset.
        if (TextUtils.isEmpty(pkgType) || TextUtils.equals("请选择包裹类型", pkgType)) {
            JlbApp.mApp.toast("请选择包裹类型");
            return;
        }
        int weight;
        if (ietPkgWeight.getText() == null) {
            weight = 1000;
        } else {
            weight = MathUtil.kg2g(ietPkgWeight.getText().toString().trim()).intValue();
        }
        // A weight of 0 is rejected before the range check.
        if (weight == 0) {
            JlbApp.mApp.toast("请输入重量");
            return;
        }
        // An out-of-range weight clears the field. Through the watcher, that requests fees for the
        // default of 1000.
        if (weight < expFee.start_weight) {
            JlbApp.mApp.toast("最小重量" + MathUtil.g2kg(String.valueOf(expFee.start_weight)).doubleValue() + "kg");
            ietPkgWeight.setText("");
            return;
        } else if (expFee.end_weight > 0 && weight > expFee.end_weight) {
            JlbApp.mApp.toast("最大重量" + MathUtil.g2kg(String.valueOf(expFee.end_weight)).doubleValue() + "kg");
            ietPkgWeight.setText("");
            return;
        }
        String tariffId = expFee.tariff_id;
        int packageFee = ietPkgFee.getText() == null ? 0 : MathUtil.yuan2fen(ietPkgFee.getText().toString()).intValue();
        String expressFee = expFee.amount;
        int evaluation = 0;
        if (ietInsuredAmount.getText() != null) {
            // Cabinet orders always send an evaluation of 0.
            if (accessType != AccessType.WAIT_GET_CABINET) {
                evaluation = MathUtil.yuan2fen(ietInsuredAmount.getText().toString().trim()).intValue();
            }
        }
        String insure_fee = expFee.insure_fee;
        int paySide = isSendPay ? 1 : 2;
        BigDecimal insureFeeBig = MathUtil.toBigDecimal(insure_fee);
        BigDecimal expressFeeBig = MathUtil.toBigDecimal(expressFee);
        BigDecimal packageFeeBig = MathUtil.toBigDecimal(String.valueOf(packageFee));
        // fee sums the insure, express and package fees for every access type, for example 200 +
        // 1200 + 300 = 1700.
        int fee = MathUtil.add(MathUtil.add(insureFeeBig, expressFeeBig), packageFeeBig).intValue();
        String couponReasonId = "", couponRemark = "", remark;
        if (ietRemark.getText() == null) {
            remark = "";
        } else {
            remark = ietRemark.getText().toString().trim();
        }

        // realFee is the actual amount as an int in string form. A null text sends "0".
        String realFee = ietAccountsShould.getText() == null ? "0" : String.valueOf(MathUtil.yuan2fen(ietAccountsShould.getText().toString()).intValue());
        // Only sender-pays orders compare fee with realFee. When they differ, the reason id and
        // reason text are sent, and a reason is required only while its row is visible.
        if (paySide == 1) {
            BigDecimal realFeeBig = MathUtil.toBigDecimal(realFee);
            BigDecimal feeBig = MathUtil.toBigDecimal(String.valueOf(fee));
            if (!MathUtil.equals(feeBig, realFeeBig)) {
                if (llAdjustPriceReason.getVisibility() == View.VISIBLE && currentChangeReasonId == 0) {
                    JlbApp.mApp.toast("请选择调价原因");
                    return;
                }
                couponReasonId = String.valueOf(currentChangeReasonId);
                couponRemark = tvAdjustPriceReason.getText().toString().trim();
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("send_type", sendType);
        params.put("tariff_id", tariffId);
        params.put("sender_realname", senderRealname);
        params.put("sender_phone", senderPhone);
        params.put("sender_address", senderAddress);
        params.put("sender_province_code", senderProvinceCode);
        params.put("sender_city_code", senderCityCode);
        params.put("sender_county_code", senderCountyCode);
        params.put("sender_province_name", senderProvince);
        params.put("sender_city_name", senderCity);
        params.put("sender_county_name", senderCounty);
        params.put("consignee_realname", consigneeRealname);
        params.put("consignee_phone", consigneePhone);
        params.put("consignee_address", consigneeAddress);
        params.put("consignee_province_code", consigneeProvinceCode);
        params.put("consignee_city_code", consigneeCityCode);
        params.put("consignee_county_code", consigneeCountyCode);
        params.put("consignee_province_name", consigneeProvince);
        params.put("consignee_city_name", consigneeCity);
        params.put("consignee_county_name", consigneeCounty);
        params.put("pkg_type", pkgType);
        params.put("weight", String.valueOf(weight));
        params.put("package_fee", String.valueOf(packageFee));
        params.put("express_fee", expressFee);
        params.put("evaluation", String.valueOf(evaluation));
        params.put("insure_fee", insure_fee);
        params.put("express_id", expressId);
        params.put("pay_side", String.valueOf(paySide));
        params.put("fee", String.valueOf(fee));
        params.put("should_fee", realFee);
        params.put("coupon_reason_id", couponReasonId);
        params.put("coupon_remark", couponRemark);
        params.put("remark", remark);
        LogUtil.d("receiveOrder", JsonUtil.toJson(params));
        // isNeedPay is set before the request, and an unparsable realFee counts as no payment.
        try {
            isNeedPay = Integer.parseInt(realFee) > 0;
        } catch (Exception e) {
            isNeedPay = false;
        }
        mPresenterIml.requestReceiveOrder(params);
    }

    /**
     * When isChangePayWay is true, the first two characters of the current button text are
     * replaced with the new label and the rest is kept, so the amount already shown stays.
     * Otherwise the whole text is rebuilt from bt_format1 or bt_format2, with money passed through
     * fen2yuan. The money argument is not used in the first mode.
     */
    private void setSubmietUi(int money, boolean isChangePayWay) {
        if (isChangePayWay) {
            String oldStr = btReceivables.getText().toString(),
                    newStr = isSendPay ? "收款" : "完成";
            StringBuilder stringBuilder = new StringBuilder(oldStr);
            stringBuilder.replace(0, 2, newStr);
            btReceivables.setText(stringBuilder);
        } else {
            btReceivables.setText(getString(isSendPay ? R.string.bt_format1 : R.string.bt_format2, "" + MathUtil.fen2yuan(String.valueOf(money)).doubleValue()));
        }
    }

    /**
     * Resets tariff state when no fees come back. With expFee null, the watcher fired by clearing
     * the actual amount returns early, and collection asks for a company.
     */
    private void clearExpFee() {
        expFee = null;
        tvExpCompany.setText(getString(R.string.please_choose_express_company));
        tvExpCompany.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray));
        civAccountsPlan.setRightText("");
        civInsuredFee.setRightText("");
        ietAccountsShould.setText("");
    }

    @Override
    public void onSuccessRequestOrderDetail(OrderDetail result) {
        if (result == null) {
            return;
        }
        mOrderDetail = result;
        setData();
    }

    @Override
    public void onSuccessRequestCancelReasonList(CancelReasonResult result) {
        if (result == null) {
            return;
        }
        mCancelReasonList = result.list;
    }

    @Override
    public void onSuccessRequestCancelOrder(Object result) {
        JlbApp.mApp.toast(getString(R.string.cancel_order_success));
        AlarmSoundUtil.getInstance().play(101);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * An empty or missing list clears the tariff. One entry is used directly; with several, the
     * index is looked up with the current tariffId through OrderCollectHandleDataHelper.
     */
    @Override
    public void onSuccessRequestDefaultExpFee(ExpressFee result) {
        if (result == null || result.list == null || result.list.size() == 0) {
            clearExpFee();
            return;
        }
        if (result.list.size() == 1) {
            expFee = result.list.get(0);
        } else {
            expFee = result.list.get(OrderCollectHandleDataHelper.getInstance().getTariffIdIndex(result, tariffId));
        }
        expFeeList = result;

        tvExpCompany.setText(expFee.name);
        tvExpCompany.setTextColor(ContextCompat.getColor(this, R.color.text_color_black));

        BigDecimal expressFeeBig = MathUtil.toBigDecimal(expFee.amount);
        BigDecimal insureFeeBig = MathUtil.toBigDecimal(expFee.insure_fee);
        BigDecimal packageFeeBig = MathUtil.yuan2fen(Objects.requireNonNull(ietPkgFee.getText()).toString());
        // Applies the same access-type rule as setData, here using the tariff's amount and insure
        // fee with the typed package fee.
        int needMoney = (accessType == AccessType.WAIT_GET_CABINET ? MathUtil.add(expressFeeBig, packageFeeBig) :
                MathUtil.add(MathUtil.add(expressFeeBig, insureFeeBig), packageFeeBig)).intValue();

        civExpFee.setRightText(MathUtil.fen2yuan(expFee.amount).doubleValue() + "元");
        civAccountsPlan.setRightText(MathUtil.fen2yuan(String.valueOf(needMoney)).doubleValue() + "元");
        civInsuredFee.setRightText(MathUtil.fen2yuan(expFee.insure_fee).doubleValue() + "元");

        // Written after the plan so the actual-amount watcher sees equal values and hides the
        // adjust row.
        ietAccountsShould.setText(String.valueOf(MathUtil.fen2yuan(String.valueOf(needMoney)).doubleValue()));
        setSubmietUi(needMoney, false);
        isProhibitCollect = false;
    }

    /**
     * The popup is one row taller than the number of reasons, at 28 dp per row: 3 reasons give 112
     * dp. It drops down below the view that was clicked.
     */
    @Override
    public void onSuccessRequestDiscountList(View view, DisCountResult result) {
        if (result == null || result.list == null || result.list.size() == 0) {
            return;
        }
        reasonAdapter.setData(result.list);
        int height = (reasonAdapter.data.size() + 1) * 28;
        reasonPw.setHeight(DeviceInfoUtil.getInstance().dp2px(this, height));
        reasonPw.showAsDropDown(view);
    }

    /**
     * A null result or an empty exp_code counts as failure. On success the exp_code is stored in
     * mOrderDetail, which print and receivables both require, and then the buttons switch and
     * editing locks.
     */
    @Override
    public void onSuccessRequestReceiveOrder(ReceiveOrderResult result) {
        if (result == null) {
            JlbApp.mApp.toast("揽件失败");
            return;
        }
        if (TextUtils.isEmpty(result.exp_code)) {
            JlbApp.mApp.toast("揽件失败");
            return;
        }

        mOrderDetail.exp_code = result.exp_code;
        // The flag is consumed here, so it has to be set again before another collection opens the
        // printer.
        if (isOpenSelectPrintWayDialog) {
            isOpenSelectPrintWayDialog = false;
            printEvent();
        } else {
            JlbApp.mApp.toast("揽件成功");
            AlarmSoundUtil.getInstance().play(101);
        }

        btPrint.setVisibility(View.VISIBLE);
        btCollectAndPrint.setVisibility(View.GONE);
        civExpressCode.setRightText(mOrderDetail.exp_code);
        setEditTextEnabled(false);
    }

    /**
     * Ends the flow with RESULT_OK. The toast depends on isNeedPay as last set by
     * receiveOrderEvent or requestReceiveOrder.
     */
    @Override
    public void onSuccessRequestSendWeixinOrder(Object result) {
        if (isNeedPay) {
            JlbApp.mApp.toast("揽件成功");
        } else {
            JlbApp.mApp.toast("收款成功，因应付金额为0元，无需寄件人支付");
        }
        AlarmSoundUtil.getInstance().play(101);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onFaileCode(Object result, String url) {

    }

    /**
     * Only the express_fee url with code 10205 is claimed here by returning true; every other url
     * or code returns false.
     */
    @Override
    public boolean onHandleCode(Object result, String url) {
        if (TextUtils.equals(url, "poseidon/jlbocr/logis/send/express_fee")) {
            BaseResponse response = (BaseResponse) result;
            // Weight exceeds the selected express company's limit
            if (response.code == 10205) {
                isProhibitCollect = true;
                JlbApp.mApp.toast("重量超过该快递公司最大限制，请更换其他快递公司");
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the company and fee picker under request 102 with the current weight and evaluation,
     * priced for the consignee's codes. Visit orders that already have an exp_code cannot change
     * company.
     */
    @OnClick({R.id.civ_exp_fee, R.id.ll_exp_company})
    void chooseExpCompanyEvent() {
        if (accessType == AccessType.WAIT_GET_VISIT) {
            if (mOrderDetail != null && !TextUtils.isEmpty(mOrderDetail.exp_code)) {
                return;
            }
        }
        if (mOrderDetail == null) {
            JlbApp.mApp.toast("订单数据为空");
            return;
        }

        if (mOrderDetail.consignee_addr == null) {
            JlbApp.mApp.toast("请选择收件人省市区");
            return;
        }
        if (mOrderDetail.consignee_addr.province_code == null || mOrderDetail.consignee_addr.city_code == null || mOrderDetail.consignee_addr.county_code == null) {
            JlbApp.mApp.toast("请选择收件人省市区");
            return;
        }
        int weight;
        // The weight and evaluation follow the same defaults as requestReceiveOrder: 1000 for null
        // text, and evaluation 0 for cabinet orders.
        if (ietPkgWeight.getText() == null) {
            weight = 1000;
        } else {
            weight = MathUtil.kg2g(ietPkgWeight.getText().toString().trim()).intValue();
        }
        int evaluation = 0;
        if (ietInsuredAmount.getText() != null) {
            if (accessType != AccessType.WAIT_GET_CABINET) {
                evaluation = MathUtil.yuan2fen(ietInsuredAmount.getText().toString().trim()).intValue();
            }
        }
        Intent intent = new Intent(this, SelectExpCompanyFeePopupWindowActivity.class);
        intent.putExtra("expressFee", expFeeList);
        intent.putExtra("province_code", mOrderDetail.consignee_addr.province_code);
        intent.putExtra("city_code", mOrderDetail.consignee_addr.city_code);
        intent.putExtra("county_code", mOrderDetail.consignee_addr.county_code);
        intent.putExtra("access_type", accessType);
        intent.putExtra("weight", String.valueOf(weight));
        intent.putExtra("evaluation", String.valueOf(evaluation));
        startActivityForResult(intent, 102);
    }

    /**
     * The dialer opens only after the dialog is confirmed. ACTION_DIAL fills in the sender's
     * number without placing the call.
     */
    @OnClick(R.id.iv_call)
    void clickPhoneEvent() {
        if (mOrderDetail == null || mOrderDetail.sender_addr == null || mOrderDetail.sender_addr.phone == null) {
            return;
        }
        callDialog = new CommonDialog(this).setDialogMessage(getString(R.string.skip_tel_title))
                .setRightText(getString(R.string.call)).setRightBtnClick(v -> {
                    hideCallDialog();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mOrderDetail.sender_addr.phone));
                    startActivity(intent);
                });
        callDialog.show();
    }

    /**
     * Needs both the cancel reasons and the order. Choosing a reason sends its id with the order
     * id, and onSuccessRequestCancelOrder finishes the screen with RESULT_OK.
     */
    @OnClick(R.id.common_right)
    void cancelOrderEvnet() {
        if (mCancelReasonList == null || mCancelReasonList.size() == 0) {
            return;
        } else if (mOrderDetail == null) {
            return;
        }

        if (cancelReasonDialog == null) {
            cancelReasonDialog = new SelectDialog<CancelReasonResult.CancelReason>(this)
                    .setAdapter(new BaseAdapter<CancelReasonResult.CancelReason>(this, R.layout.item4) {
                        @Override
                        protected void convert(int pos, ViewHolder helper, CancelReasonResult.CancelReason item) {
                            helper.setText(R.id.tv_content, item.reason);
                        }
                    }).setData(mCancelReasonList)
                    .setDialogTitle(getString(R.string.please_choose_cancel_reason))
                    .setItemClick(pos -> {
                        hideCancelReasonDialog();
                        requestCancelOrder("" + mOrderDetail.id, mCancelReasonList.get(pos).id);
                    });
        }
        cancelReasonDialog.show();
    }

    /**
     * Only orders with isSfExpCompany can switch pay way. The list order matters, because position
     * 1 sets isSendPay and position 0 clears it.
     */
    @OnClick(R.id.civ_pay_way)
    void choosePayWayEvnet() {
        if (!isSfExpCompany) {
            return;
        }
        List<String> paylist = new ArrayList<String>(2);
        paylist.add("到付");
        paylist.add("寄付");
        // The dialog keeps the list it was built with; each call builds a new list with the same
        // two entries.
        if (choosePayWayDialog == null) {
            choosePayWayDialog = new SelectDialog<String>(this).setAdapter(new BaseAdapter<String>(this, R.layout.item4) {
                @Override
                protected void convert(int pos, ViewHolder helper, String item) {
                    helper.setText(R.id.tv_content, item);
                }
            }).setData(paylist).setDialogTitle(getString(R.string.please_choose_pay_way)).setItemClick(pos -> {
                hideChoosePayWayDialog();
                civPayWay.setRightText(paylist.get(pos));
                isSendPay = pos == 1;
                // Only the button label changes here; the amount already shown on it is kept.
                setSubmietUi(0, true);
            });
        }
        choosePayWayDialog.show();
    }

    /**
     * Cabinet orders cannot edit the consignee. Other types open OrderModifyActivity under request
     * 103 with the current detail.
     */
    @OnClick({R.id.ll_consignee})
    void consigneeModifyEvent() {
        if (accessType == AccessType.WAIT_GET_CABINET) {
        } else {
            Bundle mBundle = new Bundle();
            mBundle.putBoolean("isModifySender", false);
            mBundle.putParcelable("orderDetail", mOrderDetail);
            mBundle.putSerializable("access_type", accessType);
            IntentUtil.getInstance().startActivityResult(this, OrderModifyActivity.class, mBundle, 103);
        }
    }

    /**
     * Sender edits open under request 104 for every access type once the order is loaded.
     */
    @OnClick({R.id.ll_sender})
    void senderModifyEvent() {
        if (mOrderDetail == null) {
            JlbApp.mApp.toast("订单数据为空");
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isModifySender", true);
        mBundle.putParcelable("orderDetail", mOrderDetail);
        mBundle.putSerializable("access_type", accessType);
        IntentUtil.getInstance().startActivityResult(this, OrderModifyActivity.class, mBundle, 104);
    }

    /**
     * Scrolls to the bottom, then creates the adapter and popup on first use. The discount list
     * for the sender's phone and the current tariff's id and amount arrives in
     * onSuccessRequestDiscountList, and picking an entry stores its id and reason text.
     */
    @OnClick(R.id.tv_adjust_price_reason)
    void adjustPriceReasonEvent(View view) {
        if (mOrderDetail == null) {
            JlbApp.mApp.toast("订单数据为空");
            return;
        }
        if (mOrderDetail.sender_addr == null) {
            JlbApp.mApp.toast("寄件人信息为空");
            return;
        }
        String phone = mOrderDetail.sender_addr.phone;
        if (expFee == null) {
            JlbApp.mApp.toast("快递资费为空");
            return;
        }
        scrollView.fullScroll(View.FOCUS_DOWN);
        if (reasonAdapter == null) {
            reasonAdapter = new ReasonAdapter(this);
            reasonAdapter.setOnItemClickListener(pos -> {
                reasonPw.dismiss();
                currentChangeReasonId = reasonAdapter.get(pos).id;
                tvAdjustPriceReason.setText(reasonAdapter.get(pos).reason);
            });
        }
        if (reasonPw == null) {
            reasonPw = new SelectPopupWindow(this, reasonAdapter, view.getWidth(), 0, 0);
        }
        requestDiscountList(view, phone, expFee.id, expFee.amount);
    }

    /**
     * Expands the hidden section. Calling it again after the first expansion changes nothing.
     */
    @OnClick(R.id.ll_look_more)
    void lookMoreEvent() {
        findViewById(R.id.line_look_more).setVisibility(View.GONE);
        findViewById(R.id.ll_look_more).setVisibility(View.GONE);
        findViewById(R.id.ll_default_hide).setVisibility(View.VISIBLE);
    }

    /**
     * Guarded by isNotFastClick. The print flag is set before collecting so that the success
     * callback opens the printer chooser.
     */
    @OnClick(R.id.bt_collect_and_print)
    void collectAndPrintEvent() {
        if (!SystemUtils.isNotFastClick()) {
            JlbApp.mApp.toast("请勿频繁提交");
            return;
        }
        isOpenSelectPrintWayDialog = true;
        requestReceiveOrder();
    }

    /**
     * Opens the printer chooser with the order id, express id and exp_code under request 174. Its
     * result ends this screen only if it returns result code 194.
     */
    @OnClick(R.id.bt_print)
    void printEvent() {
        if (mOrderDetail == null) {
            JlbApp.mApp.toast("订单数据为空");
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putString("order_ids", "" + mOrderDetail.id);
        mBundle.putString("express_id", "" + mOrderDetail.express_id);
        mBundle.putString("express_code", mOrderDetail.exp_code);
        IntentUtil.getInstance().startActivityResult(this, SelectPrinterPopupWindow.class, mBundle, 174);
    }

    /**
     * Requires a collected order. Non-cabinet orders with an amount due go to the pay popup under
     * request 196, whose result finishes this screen. Cabinet orders and zero amounts go straight
     * to requestSendWeixinOrder.
     */
    @OnClick(R.id.bt_receivables)
    void receiveOrderEvent() {
        if (!SystemUtils.isNotFastClick()) {
            JlbApp.mApp.toast("请勿频繁提交");
            return;
        }
        if (mOrderDetail == null || TextUtils.isEmpty(mOrderDetail.exp_code)) {
            JlbApp.mApp.toast("请先揽收");
            return;
        }
        String realFee = ietAccountsShould.getText() == null ? "0" : String.valueOf(MathUtil.yuan2fen(ietAccountsShould.getText().toString()).intValue());
        try {
            isNeedPay = Integer.parseInt(realFee) > 0;
        } catch (Exception e) {
            isNeedPay = false;
        }
        if (isNeedPay && accessType != AccessType.WAIT_GET_CABINET) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("order_id", mOrderDetail.id);
            mBundle.putString("should_fee", realFee);
            IntentUtil.getInstance().startActivityResult(this, CollectPayPopupWindowAcitivty.class, mBundle, 196);
        } else {
            mPresenterIml.requestSendWeixinOrder("" + mOrderDetail.id);
        }
    }

    /**
     * Back always reports RESULT_OK, whether or not anything changed.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Rows show each discount's reason text with the item1 layout.
     */
    private class ReasonAdapter extends BaseAdapter<DisCountResult.DisCount> {
        ReasonAdapter(Context context) {
            super(context, R.layout.item1);
        }

        @Override
        protected void convert(int pos, ViewHolder helper, DisCountResult.DisCount item) {
            helper.setText(R.id.tv_content, item.reason);
        }
    }

    /**
     * Writes the held edits into the sender or consignee address of mOrderDetail. Nothing happens
     * if that address is missing.
     */
    private void changeSenderAndConsigneeInfo(boolean isSender) {
        if (!isSender) {
            if (mOrderDetail == null || mOrderDetail.consignee_addr == null) {
                return;
            }
            mOrderDetail.consignee_addr.realname = consigneeRealname;
            mOrderDetail.consignee_addr.phone = consigneePhone;
            mOrderDetail.consignee_addr.address = consigneeAddress;
            mOrderDetail.consignee_addr.province_code = consigneeProvinceCode;
            mOrderDetail.consignee_addr.city_code = consigneeCityCode;
            mOrderDetail.consignee_addr.county_code = consigneeCountyCode;
            mOrderDetail.consignee_addr.province = consigneeProvince;
            mOrderDetail.consignee_addr.city = consigneeCity;
            mOrderDetail.consignee_addr.county = consigneeCounty;
        } else {
            if (mOrderDetail == null || mOrderDetail.sender_addr == null) {
                return;
            }
            mOrderDetail.sender_addr.realname = senderRealname;
            mOrderDetail.sender_addr.phone = senderPhone;
            mOrderDetail.sender_addr.address = senderAddress;
            mOrderDetail.sender_addr.province_code = senderProvinceCode;
            mOrderDetail.sender_addr.city_code = senderCityCode;
            mOrderDetail.sender_addr.county_code = senderCountyCode;
            mOrderDetail.sender_addr.province = senderProvince;
            mOrderDetail.sender_addr.city = senderCity;
            mOrderDetail.sender_addr.county = senderCounty;
        }
    }

    /**
     * Enables or disables every editable field along with the sender, consignee and change-reason
     * rows together. It is called with false once an exp_code exists.
     */
    private void setEditTextEnabled(boolean enabled) {
        ietAccountsShould.setEnabled(enabled);
        ietInsuredAmount.setEnabled(enabled);
        ietPkgFee.setEnabled(enabled);
        ietPkgWeight.setEnabled(enabled);
        ietRemark.setEnabled(enabled);
        llSender.setEnabled(enabled);
        llConsignee.setEnabled(enabled);
        llChangeReason.setEnabled(enabled);
    }
}
