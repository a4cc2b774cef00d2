/*
 * Shows one parcel order fetched from the server and offers cancel, print or reprint, and dialing
 * the sender. onCreate reads the order id, access type and order type from the Intent, then calls
 * orderDetail and initUi. When the detail arrives, it is stored in orderDetail, the cancel reasons
 * are requested, and setUiData fills the rows and shows or hides them by order type, access type
 * and which fields the server filled. The title bar's right-hand text decides what a tap on it
 * does. A finished cancel or print sets RESULT_OK and closes the screen.
 */
package cn.drasavia.pro.scanner_phone.module;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.CancelReasonResult;
import cn.drasavia.pro.scanner_phone.entity.OrderDetail;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.enums.OrderType;
import cn.drasavia.pro.scanner_phone.module.print_set.SelectPrinterPopupWindow;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DateUtils;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.List;

/**
 * Labels here are built by concatenating amounts with unit suffixes such as "元" and "kg", which
 * lint would otherwise flag.
 */
@SuppressLint("SetTextI18n")
public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.header_root)
    RelativeLayout headerRoot;
    @BindView(R.id.tv_contacts1)
    TextView tvContacts1;
    @BindView(R.id.tv_contacts1_address)
    TextView tvContacts1Address;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.ll_sender)
    LinearLayout llSender;
    @BindView(R.id.bt_print)
    CommonButton btPrint;
    @BindView(R.id.tv_contacts2)
    TextView tvContacts2;
    @BindView(R.id.tv_contacts2_address)
    TextView tvContacts2Address;
    @BindView(R.id.tv_icon1)
    TextView tvIcon1;
    @BindView(R.id.tv_icon2)
    TextView tvIcon2;
    @BindView(R.id.ll_user_content)
    LinearLayout llUserContent;
    @BindView(R.id.civ_order_status)
    CommonItemView civOrderStatus;
    @BindView(R.id.civ_order_time)
    CommonItemView civOrderTime;
    @BindView(R.id.civ_express_company)
    CommonItemView civExpressCompany;
    @BindView(R.id.civ_express_code)
    CommonItemView civExpressCode;
    @BindView(R.id.civ_pkg_type)
    CommonItemView civPkgType;
    @BindView(R.id.civ_pkg_weight)
    CommonItemView civPkgWeight;
    @BindView(R.id.civ_express_fee)
    CommonItemView civExpressFee;
    @BindView(R.id.civ_pkg_fee)
    CommonItemView civPkgFee;
    @BindView(R.id.civ_cabinet_code)
    CommonItemView civCabinetCode;
    @BindView(R.id.civ_insured_amount)
    CommonItemView civInsuredAmount;
    @BindView(R.id.civ_insured_fee)
    CommonItemView civInsuredFee;
    @BindView(R.id.civ_send_coupon)
    CommonItemView civSendCoupon;
    @BindView(R.id.civ_accounts_plan)
    CommonItemView civAccountsPlan;
    @BindView(R.id.civ_accounts_payable)
    CommonItemView civAccountsPayable;
    @BindView(R.id.civ_pay_way)
    CommonItemView civPayWay;
    @BindView(R.id.civ_accounts_ctual)
    CommonItemView civAccountsCtual;
    @BindView(R.id.civ_modify_price_reason)
    CommonItemView civModifyPriceReason;
    @BindView(R.id.civ_order_remarks)
    CommonItemView civOrderRemarks;
    @BindView(R.id.civ_send_way)
    CommonItemView civSendWay;
    @BindView(R.id.civ_get_order_time)
    CommonItemView civGetOrderTime;
    @BindView(R.id.civ_collect_time)
    CommonItemView civCollectTime;
    @BindView(R.id.civ_pay_time)
    CommonItemView civPayTime;
    @BindView(R.id.civ_out_time)
    CommonItemView civOutTime;
    @BindView(R.id.civ_cell_code)
    CommonItemView civCellCode;
    @BindView(R.id.civ_put_in_time)
    CommonItemView civPutInTime;
    @BindView(R.id.civ_cabinet_address)
    CommonItemView civCabinetAddress;
    @BindView(R.id.civ_subscribe_time)
    CommonItemView civSubscribeTime;
    @BindView(R.id.civ_cancel_time)
    CommonItemView civCancelTime;
    @BindView(R.id.civ_cancel_reason)
    CommonItemView civCancelReason;
    @BindView(R.id.civ_retrieve_time)
    CommonItemView civRetrieveTime;
    @BindView(R.id.civ_locking_time)
    CommonItemView civLockingTime;


    @BindView(R.id.ll_hide_content)
    LinearLayout llHideContent;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    /**
     * Intent extra "access_type". initUi and setUiData use it with the order type to pick which
     * rows stay visible.
     */
    private AccessType accessType;
    //上个页面带过来的类型
    private OrderType orderType;

    @Override
    protected int getLayoutID() {
        // The @BindView fields above refer to ids in this layout.
        return R.layout.activity_collect_order_details;
    }

    /**
     * Kept in a field so the dialog can dismiss itself from its button and onDestroy can close it.
     */
    private CommonDialog callDialog;
    /**
     * Built on the first cancel tap and reused after that, with the reason list it was first
     * given.
     */
    private SelectDialog cancelReasonDialog;
    /**
     * Stays null until requestCancelReason succeeds with a non-null result, and cancel taps are
     * ignored while it is null or empty.
     */
    public List<CancelReasonResult.CancelReason> cancelReasonList;
    /**
     * Set from the detail response even when that response is null, so print and call check it for
     * null.
     */
    private OrderDetail orderDetail;
    /**
     * The dialog that confirms a reprint, closed by hidePrintTipsDialog.
     */
    private CommonDialog mPrintTipsDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order id is checked after super.onCreate and the title bar setup, so the screen
        // still opens when the id is missing.
        super.onCreate(savedInstanceState);
        initTitleBar();
        String orderId = getIntent().getStringExtra("order_id");
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");
        orderType = (OrderType) getIntent().getSerializableExtra("orderType");
        // With no order id the screen only shows a toast: no request is made and initUi is
        // skipped.
        if (TextUtils.isEmpty(orderId)) {
            JlbApp.mApp.toast(getString(R.string.order_id_null));
            return;
        }
        orderDetail(orderId);
        initUi();
    }

    /**
     * Wires copy-on-tap for the express code and sets the send-way row from the access type alone,
     * since neither needs the server data.
     */
    private void initUi() {

        // Copies whatever text the row shows at tap time, which is the exp_code set later in
        // setUiData.
        civExpressCode.setRightClickListener(v -> {
            SystemUtils.copyText(this, civExpressCode.getRightText());
            JlbApp.mApp.toast(getString(R.string.copy_success));
        });

        // Only CABINET_COLLECT keeps the send-way row, labelled as a cabinet send, and every other
        // access type hides it.
        switch (accessType) {
            case CABINET_COLLECT:
                civSendWay.setRightText("柜体寄件");
                break;
            default:
                civSendWay.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Closes open dialogs before super.onDestroy so no window outlives the activity, and releases
     * the shared alarm sound player that requestCancelOrder plays on.
     */
    @Override
    protected void onDestroy() {
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
        hidePrintTipsDialog();
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either matching case passes RESULT_OK back to the screen that opened this one and closes
        // this one.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 174 && resultCode == 177) {
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * Sends the cancel with the order id and the chosen reason id. Failures are left to
     * MyObserver. On success it toasts, plays alarm sound 101, sets RESULT_OK and finishes.
     */
    private void requestCancelOrder(String orderId, String cancelReasonId) {
        RetrofitUtils.getApiUrl().cancel_order(orderId, cancelReasonId).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.cancel_order_success));
                        AlarmSoundUtil.getInstance().play(101);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Loads the reasons shown in the cancel dialog. A null result leaves cancelReasonList as it
     * was, so the cancel action stays inert.
     */
    private void requestCancelReason() {
        RetrofitUtils.getApiUrl().cancel_reason().compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CancelReasonResult>(this, false) {
                    @Override
                    protected void onSuccess(CancelReasonResult result) {
                        if (result == null) return;
                        cancelReasonList = result.list;
                    }
                });
    }

    /**
     * Fetches the order. A non-null result triggers the cancel-reason request and then setUiData,
     * so both run only once data exists.
     */
    private void orderDetail(String orderId) {
        RetrofitUtils.getApiUrl().order_detail(orderId).compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<OrderDetail>(this, false) {
                    @Override
                    protected void onSuccess(OrderDetail detail) {
                        // Assigned before the null check, so a null response clears any earlier
                        // detail and leaves all rows with their layout defaults.
                        orderDetail = detail;
                        if (detail == null) return;
                        requestCancelReason();
                        setUiData();
                    }
                });
    }

    /**
     * Fills every row from orderDetail. It expects sender_addr and consignee_addr to be non-null.
     * Visibility is decided in layers: the order-type switch hides rows first, then the data
     * checks after it may hide more or show some again.
     */
    private void setUiData() {
        civOrderStatus.setRightText(orderDetail.status_desc);
        // The bottom bar is hidden for status 5, which is also the status print() treats as
        // already printed. The OUT case below shows the bar again.
        if (orderDetail.status == 5) {
            llBottom.setVisibility(View.GONE);
        }
        // Name and phone are separated by two spaces. The address parts are joined with no
        // separator.
        tvContacts1.setText(orderDetail.sender_addr.realname + "  " + orderDetail.sender_addr.phone);
        tvContacts1Address.setText(orderDetail.sender_addr.province + orderDetail.sender_addr.city
                + orderDetail.sender_addr.county + orderDetail.sender_addr.address);

        tvContacts2.setText(orderDetail.consignee_addr.realname + "  " + orderDetail.consignee_addr.phone);
        tvContacts2Address.setText(orderDetail.consignee_addr.province + orderDetail.consignee_addr.city
                + orderDetail.consignee_addr.county + orderDetail.consignee_addr.address);

        civExpressCompany.setRightText(orderDetail.express_name);
        civPkgType.setRightText(orderDetail.pkg_type);
        // The weight goes through MathUtil.g2kg and is shown as a double with a kg suffix.
        civPkgWeight.setRightText(MathUtil.g2kg(orderDetail.weight).doubleValue() + "kg");
        // A zero package fee hides the row instead of showing zero.
        if (StringUtil.amountIsZero(orderDetail.package_fee)) {
            civPkgFee.setVisibility(View.GONE);
        } else {
            civPkgFee.setRightText(MathUtil.fen2yuan(orderDetail.package_fee).doubleValue() + "元");
        }
        // The three fees are summed in the same unit that fen2yuan converts for display. For
        // example, 1200 + 100 + 50 gives 1350, shown as 13.5元, and intValue drops any fractional
        // part.
        BigDecimal b1 = MathUtil.toBigDecimal(orderDetail.express_fee);
        BigDecimal b2 = MathUtil.toBigDecimal(orderDetail.insure_fee);
        BigDecimal b3 = MathUtil.toBigDecimal(orderDetail.package_fee);
        //需缴费用=快递费+保价费+打包费
        int needMoney = MathUtil.add(MathUtil.add(b1, b2), b3).
                intValue();
        civAccountsPlan.setRightText(MathUtil.fen2yuan(String.valueOf(needMoney)).doubleValue() + "元");
        // The payable row shows should_fee from the server, not the local sum above, so the two
        // rows can differ.
        civAccountsPayable.setRightText(MathUtil.fen2yuan(String.valueOf(orderDetail.should_fee)).doubleValue() + "元");
        // pay_side 1 is shown as sender pays and 2 as pay on delivery. Any other value leaves the
        // row's text unset.
        if (orderDetail.pay_side == 1) {
            civPayWay.setRightText("寄付");
        } else if (orderDetail.pay_side == 2) {
            civPayWay.setRightText("到付");
        }
        civAccountsCtual.setRightText(MathUtil.fen2yuan(orderDetail.real_fee).doubleValue() + "元");
        // The modify-price-reason row shows coupon_remark and is shown or hidden from it alone.
        if (TextUtils.isEmpty(orderDetail.coupon_remark)) {
            civModifyPriceReason.setVisibility(View.GONE);
        } else {
            civModifyPriceReason.setVisibility(View.VISIBLE);
            civModifyPriceReason.setRightText(orderDetail.coupon_remark);
        }

        if (TextUtils.isEmpty(orderDetail.remark)) {
            civOrderRemarks.setVisibility(View.GONE);
        } else {
            civOrderRemarks.setVisibility(View.VISIBLE);
            civOrderRemarks.setRightText(orderDetail.remark);
        }

        // Each case hides the rows that don't apply to that order state. Later checks show some of
        // them again when data exists: express code, collect time, accounts plan and payable,
        // accounts actual, pay time and cancel time. Order types with no case keep the layout
        // defaults.
        switch (orderType) {
            // Unpaid orders get the cancel action in the title bar. The actual-paid row is hidden
            // here but comes back below if pay_time is set.
            case WAIT_PAY:
                commonRight.setText(getString(R.string.cancel_order));
                commonRight.setVisibility(View.VISIBLE);
                civAccountsCtual.setVisibility(View.GONE);
                civSubscribeTime.setVisibility(accessType == AccessType.VISIT_COLLECT ? View.VISIBLE : View.GONE);
                civPayTime.setVisibility(View.GONE);
                civOutTime.setVisibility(View.GONE);
                civCabinetCode.setVisibility(View.GONE);
                civCancelTime.setVisibility(View.GONE);
                civCancelReason.setVisibility(View.GONE);
                civRetrieveTime.setVisibility(View.GONE);
                civLockingTime.setVisibility(View.GONE);
                // Put-in time, cabinet address and cell code only apply to cabinet collection, so
                // every other access type hides them.
                if (accessType != AccessType.CABINET_COLLECT) {
                    civPutInTime.setVisibility(View.GONE);
                    civCabinetAddress.setVisibility(View.GONE);
                    civCellCode.setVisibility(View.GONE);

                    // For shop collection with initiator_payer 2, every price-related row is
                    // hidden. The accounts rows are handled the same way again in the fetch_time
                    // block.
                    if (accessType == AccessType.SHOP_COLLECT && orderDetail.initiator_payer == 2) {
                        civPkgWeight.setVisibility(View.GONE);
                        civPkgFee.setVisibility(View.GONE);
                        civExpressFee.setVisibility(View.GONE);
                        civAccountsPlan.setVisibility(View.GONE);
                        civAccountsPayable.setVisibility(View.GONE);
                        civModifyPriceReason.setVisibility(View.GONE);
                        civOrderRemarks.setVisibility(View.GONE);
                        civPayWay.setVisibility(View.GONE);
                    }
                }
                break;
            // Paid orders can still be cancelled. The sent-coupon row is forced visible but is
            // hidden again below when coupon_pay_amount is 0.
            case PAID:
                commonRight.setText(getString(R.string.cancel_order));
                commonRight.setVisibility(View.VISIBLE);
                civSendCoupon.setVisibility(View.VISIBLE);
                civSubscribeTime.setVisibility(accessType == AccessType.VISIT_COLLECT ? View.VISIBLE : View.GONE);
                civOutTime.setVisibility(View.GONE);
                civCabinetCode.setVisibility(View.GONE);
                civCancelTime.setVisibility(View.GONE);
                civCancelReason.setVisibility(View.GONE);
                civRetrieveTime.setVisibility(View.GONE);
                civLockingTime.setVisibility(View.GONE);
                if (accessType != AccessType.CABINET_COLLECT) {
                    civPutInTime.setVisibility(View.GONE);
                    civCabinetAddress.setVisibility(View.GONE);
                    civCellCode.setVisibility(View.GONE);

                    // Same rule as the unpaid case, and it also hides both insured rows.
                    if (accessType == AccessType.SHOP_COLLECT && orderDetail.initiator_payer == 2) {
                        civPkgWeight.setVisibility(View.GONE);
                        civPkgFee.setVisibility(View.GONE);
                        civExpressFee.setVisibility(View.GONE);
                        civAccountsPlan.setVisibility(View.GONE);
                        civAccountsPayable.setVisibility(View.GONE);
                        civModifyPriceReason.setVisibility(View.GONE);
                        civOrderRemarks.setVisibility(View.GONE);
                        civPayWay.setVisibility(View.GONE);
                        civInsuredFee.setVisibility(View.GONE);
                        civInsuredAmount.setVisibility(View.GONE);
                    }
                }
                break;
            // Out orders show the bottom bar even when status 5 hid it. The title text is print
            // for non-shop access and reprint for shop collection. For cabinet collection it is
            // left unset, so the right-hand tap matches no action.
            case OUT:
                llBottom.setVisibility(View.VISIBLE);
                civSendCoupon.setVisibility(View.VISIBLE);
                civSubscribeTime.setVisibility(accessType == AccessType.VISIT_COLLECT ? View.VISIBLE : View.GONE);
                civCabinetCode.setVisibility(View.GONE);
                civCancelTime.setVisibility(View.GONE);
                civCancelReason.setVisibility(View.GONE);
                civRetrieveTime.setVisibility(View.GONE);
                civCabinetAddress.setVisibility(View.GONE);
                civLockingTime.setVisibility(View.GONE);
                if (accessType != AccessType.CABINET_COLLECT) {
                    civPutInTime.setVisibility(View.GONE);
                    civCabinetAddress.setVisibility(View.GONE);
                    civCellCode.setVisibility(View.GONE);
                    if (accessType != AccessType.SHOP_COLLECT) {
                        commonRight.setText(getString(R.string.print));
                    } else {
                        commonRight.setText(getString(R.string.reprint));
                    }
                }
                break;
            // Cancelled orders hide the accounts-plan row and the bottom bar but keep the cancel
            // time and reason. The fetch_time check below can show the plan row again.
            case CANCEL:
                civAccountsPlan.setVisibility(View.GONE);
                civSendCoupon.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                civSubscribeTime.setVisibility(accessType == AccessType.VISIT_COLLECT ? View.VISIBLE : View.GONE);
                civPayTime.setVisibility(View.GONE);
                civOutTime.setVisibility(View.GONE);
                civCabinetCode.setVisibility(View.GONE);
                civRetrieveTime.setVisibility(View.GONE);
                civLockingTime.setVisibility(View.GONE);
                if (accessType != AccessType.CABINET_COLLECT) {
                    civPutInTime.setVisibility(View.GONE);
                    civCabinetAddress.setVisibility(View.GONE);
                    civCellCode.setVisibility(View.GONE);
                    if (accessType == AccessType.SHOP_COLLECT && orderDetail.initiator_payer == 2) {
                        civPkgWeight.setVisibility(View.GONE);
                        civPkgFee.setVisibility(View.GONE);
                        civExpressFee.setVisibility(View.GONE);
                        civAccountsPayable.setVisibility(View.GONE);
                        civModifyPriceReason.setVisibility(View.GONE);
                        civOrderRemarks.setVisibility(View.GONE);
                        civPayWay.setVisibility(View.GONE);
                        civInsuredFee.setVisibility(View.GONE);
                        civInsuredAmount.setVisibility(View.GONE);
                    }
                }
                break;
            // The awaiting-pickup case hides almost every fee and time row. Express code, collect
            // time and pay time reappear below only if the server filled them.
            case WAIT_TAKE:
                llBottom.setVisibility(View.GONE);
                civExpressCode.setVisibility(View.GONE);
                civCollectTime.setVisibility(View.GONE);
                civPayWay.setVisibility(View.GONE);
                civLockingTime.setVisibility(View.GONE);
                civPkgFee.setVisibility(View.GONE);
                civModifyPriceReason.setVisibility(View.GONE);
                civOrderRemarks.setVisibility(View.GONE);
                civSubscribeTime.setVisibility(View.GONE);
                civPayTime.setVisibility(View.GONE);
                civOutTime.setVisibility(View.GONE);
                civCabinetCode.setVisibility(View.GONE);
                civRetrieveTime.setVisibility(View.GONE);
                civInsuredFee.setVisibility(View.GONE);
                civInsuredAmount.setVisibility(View.GONE);
                civExpressFee.setVisibility(View.GONE);
                civGetOrderTime.setVisibility(View.GONE);
                civAccountsPayable.setVisibility(View.GONE);
                civAccountsCtual.setVisibility(View.GONE);
                break;
            // This case is like awaiting pickup but leaves the get-order-time row to the
            // recept_time check.
            case ALREADY_TAKE:
                llBottom.setVisibility(View.GONE);
                civExpressCode.setVisibility(View.GONE);
                civCollectTime.setVisibility(View.GONE);
                civPayWay.setVisibility(View.GONE);
                civLockingTime.setVisibility(View.GONE);
                civPkgFee.setVisibility(View.GONE);
                civModifyPriceReason.setVisibility(View.GONE);
                civOrderRemarks.setVisibility(View.GONE);
                civSubscribeTime.setVisibility(View.GONE);
                civPayTime.setVisibility(View.GONE);
                civOutTime.setVisibility(View.GONE);
                civCabinetCode.setVisibility(View.GONE);
                civInsuredFee.setVisibility(View.GONE);
                civInsuredAmount.setVisibility(View.GONE);
                civRetrieveTime.setVisibility(View.GONE);
                civAccountsPayable.setVisibility(View.GONE);
                civAccountsCtual.setVisibility(View.GONE);
                civExpressFee.setVisibility(View.GONE);
                break;

            // Locked orders keep only the locking-time row among the state-specific times, and
            // cancel time and reason are hidden too. The cancel-time row is shown again below if
            // cancel_time is set.
            case LOCKED:
                llBottom.setVisibility(View.GONE);
                civExpressCode.setVisibility(View.GONE);
                civCollectTime.setVisibility(View.GONE);
                civPayWay.setVisibility(View.GONE);
                civPkgFee.setVisibility(View.GONE);
                civModifyPriceReason.setVisibility(View.GONE);
                civOrderRemarks.setVisibility(View.GONE);
                civSubscribeTime.setVisibility(View.GONE);
                civPayTime.setVisibility(View.GONE);
                civOutTime.setVisibility(View.GONE);
                civCabinetCode.setVisibility(View.GONE);
                civInsuredFee.setVisibility(View.GONE);
                civInsuredAmount.setVisibility(View.GONE);
                civCancelTime.setVisibility(View.GONE);
                civRetrieveTime.setVisibility(View.GONE);
                civCancelReason.setVisibility(View.GONE);
                civExpressFee.setVisibility(View.GONE);
                civGetOrderTime.setVisibility(View.GONE);
                civAccountsPayable.setVisibility(View.GONE);
                civAccountsCtual.setVisibility(View.GONE);
                break;
        }
        // The text is set even when the row is hidden, so its visibility depends only on the
        // switch.
        civExpressFee.setRightText(MathUtil.fen2yuan(orderDetail.express_fee).doubleValue() + "元");
        // This check can only hide the row and never shows it, so a row hidden by the switch stays
        // hidden even with a non-zero fee. Cabinet collection always hides it.
        if (StringUtil.amountIsZero(orderDetail.insure_fee) ||
                accessType == AccessType.CABINET_COLLECT) {
            civInsuredFee.setVisibility(View.GONE);
        } else {
            civInsuredFee.setRightText(MathUtil.fen2yuan(orderDetail.insure_fee).doubleValue() + "元");
        }

        // The insured-amount row shows the evaluation field and follows the same hide-only rule as
        // the insured fee.
        if (StringUtil.amountIsZero(orderDetail.evaluation) ||
                accessType == AccessType.CABINET_COLLECT) {
            civInsuredAmount.setVisibility(View.GONE);
        } else {
            civInsuredAmount.setRightText(MathUtil.fen2yuan(orderDetail.evaluation).doubleValue() + "元");
        }

        // coupon_pay_amount is an int, so 0 is compared directly instead of through amountIsZero.
        if (orderDetail.coupon_pay_amount == 0) {
            civSendCoupon.setVisibility(View.GONE);
        } else {
            civSendCoupon.setRightText(MathUtil.fen2yuan(String.valueOf(orderDetail.coupon_pay_amount)).doubleValue() + "元");
        }

        // This overrides the switch: a non-empty exp_code shows the row again even in states that
        // hid it.
        if (TextUtils.isEmpty(orderDetail.exp_code)) {
            civExpressCode.setVisibility(View.GONE);
        } else {
            civExpressCode.setVisibility(View.VISIBLE);
            civExpressCode.setRightText(orderDetail.exp_code);
        }
        civOrderTime.setRightText(orderDetail.create_time);
        // A missing recept_time hides the row. When it is present, the switch's choice stands.
        if (TextUtils.isEmpty(orderDetail.recept_time)) {
            civGetOrderTime.setVisibility(View.GONE);
        } else {
            civGetOrderTime.setRightText(orderDetail.recept_time);
        }
        // Without a fetch time, both accounts rows are hidden. With one, they are shown again,
        // except that shop collection in the unpaid, paid or cancelled states stays hidden for
        // initiator_payer 2.
        if (TextUtils.isEmpty(orderDetail.fetch_time)) {
            civCollectTime.setVisibility(View.GONE);
            civAccountsPlan.setVisibility(View.GONE);
            civAccountsPayable.setVisibility(View.GONE);
        } else {
            //待支付 已支付 已取消 商家代寄供件
            if (accessType == AccessType.SHOP_COLLECT && (orderType == OrderType.WAIT_PAY ||
                    orderType == OrderType.PAID || orderType == OrderType.CANCEL)) {
                civAccountsPlan.setVisibility(
                        orderDetail.initiator_payer == 2 ? View.GONE : View.VISIBLE);
                civAccountsPayable.setVisibility(
                        orderDetail.initiator_payer == 2 ? View.GONE : View.VISIBLE);
            } else {
                civAccountsPlan.setVisibility(View.VISIBLE);
                civAccountsPayable.setVisibility(View.VISIBLE);
            }

            civCollectTime.setVisibility(View.VISIBLE);
            civCollectTime.setRightText(orderDetail.fetch_time);
        }
        // These three texts are always set, and their visibility comes only from the switch.
        civOutTime.setRightText(orderDetail.out_time);
        civCellCode.setRightText(orderDetail.putin_cell);
        civPutInTime.setRightText(orderDetail.putin_time);
        // pay_time drives both the pay-time row and the actual-paid row, overriding whatever the
        // switch decided.
        if (TextUtils.isEmpty(orderDetail.pay_time)) {
            civPayTime.setVisibility(View.GONE);
            civAccountsCtual.setVisibility(View.GONE);
        } else {
            civAccountsCtual.setVisibility(View.VISIBLE);
            civPayTime.setVisibility(View.VISIBLE);
            civPayTime.setRightText(orderDetail.pay_time);
        }
        civCabinetAddress.setRightText(orderDetail.putin_cabinet);
        // The row is filled only when both ends are present. The start shows date and hour-minute,
        // the end only hour-minute, and they are joined with "-". A parse failure is printed and
        // the row text stays unset.
        try {
            if (!TextUtils.isEmpty(orderDetail.appointment_start_time)
                    && !TextUtils.isEmpty(orderDetail.appointment_end_time)) {
                String appointmentStartTime = DateUtils.dataToYmdHmString(DateUtils.stringToDate(orderDetail.appointment_start_time));
                String appointmentEndTime = DateUtils.dataToHMString(DateUtils.stringToDate(orderDetail.appointment_end_time));
                civSubscribeTime.setRightText(appointmentStartTime + "-" + appointmentEndTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The cancel-time row follows cancel_time in every state. The cancel-reason text is set
        // without touching its visibility.
        if (TextUtils.isEmpty(orderDetail.cancel_time)) {
            civCancelTime.setVisibility(View.GONE);
        } else {
            civCancelTime.setVisibility(View.VISIBLE);
            civCancelTime.setRightText(orderDetail.cancel_time);
        }
        civCancelReason.setRightText(orderDetail.cancel_reason);
    }

    /**
     * Picks the action by comparing the title text with Chinese literals. These must equal the
     * cancel_order, print and reprint string resources that setUiData puts there, or the tap does
     * nothing.
     */
    @OnClick(R.id.common_right)
    void tvRightEvent() {
        //取消订单
        if (TextUtils.equals(commonRight.getText(), "取消订单")) {
            // Cancelling does nothing until the reason list has loaded and is non-empty. Print
            // taps are checked for fast clicks in print() alone.
            if (cancelReasonList == null || cancelReasonList.size() == 0 || !SystemUtils.isNotFastClick()) return;
            // The item handler reads cancelReasonList by position, so it relies on the list the
            // dialog was built with being the current field value.
            if (cancelReasonDialog == null) {
                cancelReasonDialog = new SelectDialog<>(this).setAdapter(new BaseAdapter<CancelReasonResult.CancelReason>(this, R.layout.item4) {
                    @Override
                    protected void convert(int pos, ViewHolder helper, CancelReasonResult.CancelReason item) {
                        helper.setText(R.id.tv_content, item.reason);
                    }
                }).setData(cancelReasonList).setDialogTitle(getString(R.string.please_choose_cancel_reason))
                        .setItemClick(pos -> {
                            cancelReasonDialog.dismiss();
                            // The order id is turned into a String by concatenation, and the
                            // reason id comes from the tapped row.
                            requestCancelOrder(orderDetail.id + "", cancelReasonList.get(pos).id);
                        });
            }
            cancelReasonDialog.show();
            //打印
        } else if (TextUtils.equals(commonRight.getText(), "打印")) {
            print();
        } else if (TextUtils.equals(commonRight.getText(), "重新打印")) {
            print();
        }
    }

    //拨打电话
    @OnClick(R.id.iv_call)
    void clickPhone() {
        if (orderDetail == null || orderDetail.sender_addr == null ||
                orderDetail.sender_addr.phone == null || !SystemUtils.isNotFastClick()) return;
        // A new dialog replaces the field on each tap that passes the guards, and onDestroy only
        // closes the one held last.
        callDialog = new CommonDialog(this)
                .setDialogMessage(getString(R.string.skip_tel_title))
                .setRightText(getString(R.string.call))
                .setRightBtnClick(v -> {
                    callDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + orderDetail.sender_addr.phone));
                    startActivity(intent);
                });
        callDialog.show();
    }

    /**
     * The field is cleared only when the dialog was showing, so a dialog that is already closed
     * stays referenced.
     */
    private void hidePrintTipsDialog() {
        if (mPrintTipsDialog != null && mPrintTipsDialog.isShowing()) {
            mPrintTipsDialog.dismiss();
            mPrintTipsDialog = null;
        }

    }

    /**
     * Asks the user to confirm a reprint of an already printed waybill. The confirm button opens
     * the printer picker, and the right-hand cancel button has no handler set here.
     */
    private void showPrintTipsDialog() {
        mPrintTipsDialog = new CommonDialog(this)
                .setDialogMessage("该面单已打印过，请确认是否再次打印！")
                .setLeftText("确认打印")
                .setRightText(getString(R.string.cancel_bt))
                .setLeftBtnClick(v -> {
                    // The dialog is closed before the picker starts, so it isn't left behind the
                    // next screen.
                    hidePrintTipsDialog();
                    openPrintPopuWindow();
                });
        mPrintTipsDialog.show();
    }

    /**
     * Starts SelectPrinterPopupWindow for result 174 with string extras: the single order id under
     * "order_ids", the express id and the express code. onActivityResult closes this screen when
     * it returns 177.
     */
    private void openPrintPopuWindow() {
        if (orderDetail == null) {
            JlbApp.mApp.toast("订单详情为空");
            return;
        }
        Intent intent = new Intent(this, SelectPrinterPopupWindow.class);
        intent.putExtra("order_ids", orderDetail.id + "");
        intent.putExtra("express_id", orderDetail.express_id + "");
        intent.putExtra("express_code", orderDetail.exp_code);
        startActivityForResult(intent, 174);
    }

    //打印
    @OnClick(R.id.bt_print)
    void print() {
        if (orderDetail == null) {
            JlbApp.mApp.toast("订单详情为空");
            return;
        }

        if (!SystemUtils.isNotFastClick()) {
            JlbApp.mApp.toast("请稍后");
            return;
        }
        // Status 5 asks for reprint confirmation first, and any other status goes straight to the
        // printer picker.
        if (orderDetail.status == 5) {
            showPrintTipsDialog();
        } else {
            openPrintPopuWindow();
        }
    }


    //查看更多
    @OnClick(R.id.ll_look_more)
    void lookMoreEvent() {
        findViewById(R.id.ll_look_more).setVisibility(View.GONE);
        llHideContent.setVisibility(View.VISIBLE);
    }
}
