/*
 * Shows one order's details and lets the user confirm taking it, open its cabinet cell, call the
 * sender or cancel it with a reason. onCreate reads the order id and access type from the intent
 * and requests the order detail. A successful detail response is stored in mOrderDetail, fills the
 * views through initData, and only then triggers the cancel-reason request that fills
 * cancelReasonList. The click handlers read these two fields, so each checks for null before
 * acting. Opening a cell starts CabinetOrderHandleActivity for a result, and an OK result there is
 * passed back to this screen's caller.
 */
package cn.drasavia.pro.scanner_phone.module;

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
import cn.drasavia.pro.scanner_phone.entity.ConfirmOrderResult;
import cn.drasavia.pro.scanner_phone.entity.OrderDetail;
import cn.drasavia.pro.scanner_phone.enums.AccessType;
import cn.drasavia.pro.scanner_phone.module.lanjian_cabinet.CabinetOrderHandleActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.DateUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.SelectDialog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单 取单 开箱页面
 */
public class OrderTakeAndOpenCellActivity extends BaseActivity {

    @BindView(R.id.common_back)      ImageView commonBack;
    @BindView(R.id.common_title)     TextView  commonTitle;
    @BindView(R.id.common_right)     TextView  commonRight;
    @BindView(R.id.header_root)      RelativeLayout headerRoot;
    @BindView(R.id.bt_open_box)      CommonButton   btOpenBox;
    @BindView(R.id.ll_bottom)        LinearLayout   llBottom;
    @BindView(R.id.civ_express_company)
    CommonItemView civExpressCompany;
    @BindView(R.id.civ_sender_name)     CommonItemView civSenderName;
    @BindView(R.id.tv_sender_phone)     TextView       tvSenderPhone;
    @BindView(R.id.iv_call)             ImageView       ivCall;
    @BindView(R.id.civ_sava_address)    CommonItemView  civSavaAddress;
    @BindView(R.id.ll_top)              LinearLayout    llTop;
    @BindView(R.id.civ_consignee_name)      CommonItemView   civConsigneeName;
    @BindView(R.id.civ_consignee_phone)     CommonItemView   civConsigneePhone;
    @BindView(R.id.civ_consignee_area)      CommonItemView   civConsigneeArea;
    @BindView(R.id.civ_consignee_address)   CommonItemView   civConsigneeAddress;
    @BindView(R.id.civ_pkg_weight)          CommonItemView   civPkgWeight;
    @BindView(R.id.civ_pkg_type)            CommonItemView   civPkgType;
    @BindView(R.id.civ_creat_time)          CommonItemView   civCreatTime;
    @BindView(R.id.civ_appointment_time)    CommonItemView   civAppointmentTime;
    @BindView(R.id.bt_handle)               CommonButton     btHandle;
    @BindView(R.id.ll_two)                  LinearLayout     llTwo;
    @BindView(R.id.civ_sender_area)         CommonItemView   civSenderArea;
    @BindView(R.id.civ_sender_address)      CommonItemView   civSenderAddress;
    /**
     * Each dialog field is dismissed and set to null by its hide method only while it is showing;
     * a dialog that is not showing keeps its reference.
     */
    private CommonDialog                         callDialog;//呼叫dialog
    private CommonDialog                         takeDialog;//取单dialog
    private SelectDialog                         cancelReasonDialog;//取消原因dialog
    /**
     * Read from the "order_id" extra and used only for the detail request; later requests use
     * mOrderDetail.id instead.
     */
    private String                               orderId;//订单id
    /**
     * Read from the "access_type" extra; if it is missing this is null, and null is handled like
     * any type other than WAIT_TAKE_VISIT.
     */
    private AccessType                           accessType;//进入类型
    //订单详情
    OrderDetail  mOrderDetail;
    //取消原因列表
    private List<CancelReasonResult.CancelReason> cancelReasonList;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_take_and_open_cell;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();

        // The extras must be read before requestOrderDetail, which sends orderId.
        orderId = getIntent().getStringExtra("order_id");
        accessType = (AccessType) getIntent().getSerializableExtra("access_type");

        // The detail request also chains the cancel-reason request on success, so both lists load
        // in that order.
        requestOrderDetail();
    }

    //初始化view数据
    private void initData() {
        // Runs only after a non-null detail arrives; sender_addr and consignee_addr are read
        // without null checks, so both must be present.
        commonRight.setVisibility(View.VISIBLE);
        commonRight.setText(getString(R.string.cancel_order));
        civSenderName.setRightText(mOrderDetail.sender_addr.realname);
        civExpressCompany.setRightText(mOrderDetail.express_name);
        tvSenderPhone.setText(mOrderDetail.sender_addr.phone);
        civConsigneeName.setRightText(mOrderDetail.consignee_addr.realname);
        civConsigneePhone.setRightText(mOrderDetail.consignee_addr.phone);
        // Parts are joined with no separator, e.g. province "A", city "B" and county "C" show as
        // "ABC".
        civConsigneeArea.setRightText(mOrderDetail.consignee_addr.province
                + mOrderDetail.consignee_addr.city
                + mOrderDetail.consignee_addr.county);
        civConsigneeAddress.setRightText(mOrderDetail.consignee_addr.address);
        // The weight is converted with MathUtil.g2kg and its double value is shown followed by
        // "kg".
        civPkgWeight.setRightText(MathUtil.g2kg(mOrderDetail.weight).doubleValue() + "kg");
        civPkgType.setRightText(mOrderDetail.pkg_type);
        // Exactly one of the two action buttons is visible: btHandle for WAIT_TAKE_VISIT,
        // btOpenBox for every other type, including null.
        btHandle.setVisibility(accessType == AccessType.WAIT_TAKE_VISIT ? View.VISIBLE : View.GONE);
        btOpenBox.setVisibility(accessType == AccessType.WAIT_TAKE_VISIT ? View.GONE : View.VISIBLE);
        btHandle.setText(getString(R.string.define_take_order));

        // These are the defaults; the WAIT_TAKE_VISIT branch below replaces the title and hides
        // the storage address row.
        commonTitle.setText(getString(R.string.collect_cab));
        // Cabinet and cell strings are joined directly with no separator.
        civSavaAddress.setRightText(mOrderDetail.putin_cabinet + mOrderDetail.putin_cell);
        civSenderAddress.setRightText(mOrderDetail.sender_addr.address);

        //如果是揽件预约，页面不同
        if (accessType == AccessType.WAIT_TAKE_VISIT) {
            civCreatTime.setVisibility(View.VISIBLE);
            civAppointmentTime.setVisibility(View.VISIBLE);
            civCreatTime.setRightText(mOrderDetail.create_time);
            try {
                // Both times must be non-empty; otherwise the appointment row is made visible but
                // is never given text.
                if (!TextUtils.isEmpty(mOrderDetail.appointment_start_time) && !TextUtils.isEmpty(mOrderDetail.appointment_end_time)) {
                    // The start is formatted with date and time and the end with time only, so the
                    // row reads start-date-time "-" end-time; a ParseException leaves the row
                    // without text.
                    String appointmentStartTime = DateUtils.dataToYmdHmString(DateUtils.stringToDate(mOrderDetail.appointment_start_time));
                    String appointmentEndTime = DateUtils.dataToHMString(DateUtils.stringToDate(mOrderDetail.appointment_end_time));
                    civAppointmentTime.setRightText(appointmentStartTime + "-" + appointmentEndTime);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            commonTitle.setText(getString(R.string.wait_take_order));
            civSenderAddress.setRightText(mOrderDetail.sender_addr.address);
            // In this branch no cabinet location is shown.
            civSavaAddress.setVisibility(View.GONE);
        }

        civSenderArea.setRightText(mOrderDetail.sender_addr.province
                + mOrderDetail.sender_addr.city
                + mOrderDetail.sender_addr.county);
    }

    /**
     * 语音播报释放
     */
    @Override
    protected void onDestroy() {
        // Sound resources are released before the base teardown, and any open dialog is dismissed
        // afterwards.
        AlarmSoundUtil.getInstance().release();
        super.onDestroy();
        hideCallDialog();
        hideCancelReasonDialog();
        hideTakeDialog();
    }

    /**隐藏callDialog*/
    private void hideCallDialog() {
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
    }

    /**隐藏cancelReasonDialog*/
    private void hideCancelReasonDialog() {
        if (cancelReasonDialog != null && cancelReasonDialog.isShowing()) {
            cancelReasonDialog.dismiss();
            cancelReasonDialog = null;
        }
    }

    /**隐藏TakeDialog*/
    private void hideTakeDialog() {
        if (takeDialog != null && takeDialog.isShowing()) {
            takeDialog.dismiss();
            takeDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 178 is the request code passed when starting CabinetOrderHandleActivity; an OK from that
        // screen is forwarded as this screen's result and this screen closes.
        if (requestCode == 178 && resultCode == RESULT_OK) {
            setResult(resultCode);
            finish();
        }
    }

    /**获取订单信息*/
    private void requestOrderDetail() {

        // The response is stored even when null, so the click handlers that check mOrderDetail
        // still find it null; the cancel reasons are requested only after a non-null detail.
        RetrofitUtils.getApiUrl().order_detail(orderId)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<OrderDetail>(this, false) {
                    @Override
                    protected void onSuccess(OrderDetail mOrderDetail) {
                        OrderTakeAndOpenCellActivity.this.mOrderDetail = mOrderDetail;
                        if (mOrderDetail == null) {
                            return;
                        }
                        initData();
                        requestCancelReason();
                    }
                });
    }

    /**获取取消原因列表*/
    private void requestCancelReason() {
        RetrofitUtils.getApiUrl().cancel_reason()
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<CancelReasonResult>(this, false) {
                    @Override
                    protected void onSuccess(CancelReasonResult result) {
                        if (result == null) {
                            return;
                        }
                        // If this request fails or returns null, cancelReasonList stays null and
                        // cancelOrderEvent only shows a toast.
                        cancelReasonList = result.list;
                    }
                });
    }

    /**取消订单*/
    private void requestCancelOrder(String orderId, String cancelReasonId) {
        // On success it shows a toast, plays sound 101, returns RESULT_OK to the caller and closes
        // this screen.
        RetrofitUtils.getApiUrl().cancel_order(orderId, cancelReasonId)
                .compose(CommonSchedulers.io2Main(this))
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


    /**确认取单*/
    private void confirmOrder() {
        // The numeric id is turned into a string by concatenating it with "".
        RetrofitUtils.getApiUrl().confirm_order("" + mOrderDetail.id)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<ConfirmOrderResult>(this) {
                    @Override
                    protected void onSuccess(ConfirmOrderResult result) {
                        // A null result ends here without the sound, toast or finish.
                        if (result == null) {
                            return;
                        }
                        AlarmSoundUtil.getInstance().play(101);
                        JlbApp.mApp.toast(getString(R.string.take_order_success));
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    //打开箱门
    private void requestOpenBox() {
        // Both ids are sent as strings built by concatenation with "".
        Map<String, Object> params = new HashMap<>();
        params.put("cabinet_id", "" + mOrderDetail.putin_cabinet_id);
        params.put("cell_id", "" + mOrderDetail.putin_cell_id);
        RetrofitUtils.getApiUrl().cabinetOpenCell(params)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        // The handle screen gets the detail, the access type and the reason list,
                        // so it does not need to fetch them again.
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("orderDetail", mOrderDetail);
                        bundle.putSerializable("access_type", accessType);
                        // The cast needs cancelReasonList to be an ArrayList or null at run time.
                        bundle.putParcelableArrayList("cancelReasonList", (ArrayList) cancelReasonList);
                        IntentUtil.getInstance().startActivityResult(OrderTakeAndOpenCellActivity.this, CabinetOrderHandleActivity.class, bundle, 178);
                    }
                });

    }

    /**Click电话事件*/
    @OnClick(R.id.iv_call)
    void callEvent() {
        // The number comes from the displayed sender phone text and is trimmed, so text that is
        // only whitespace counts as empty.
        String phone = tvSenderPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            JlbApp.mApp.toast("手机号为空");
            return;
        }
        // A new dialog is built on every tap and replaces the old reference in callDialog.
        callDialog = new CommonDialog(this)
                .setDialogMessage(getString(R.string.skip_tel_title))
                .setRightText(getString(R.string.call))
                .setRightBtnClick(v -> {
                    hideCallDialog();
                    Intent myIntentDial = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL opens the dialer with the number filled in and needs the user to
                    // place the call.
                    myIntentDial.setData(Uri.parse("tel:" + phone));
                    startActivity(myIntentDial);
                });
        callDialog.show();
    }

    /**Click开箱事件*/
    @OnClick(R.id.bt_open_box)
    void openBoxEvent() {
        if (mOrderDetail == null) {
            JlbApp.mApp.toast(getString(R.string.order_details_null));
            return;
        }
        // takeDialog is shared with defineHandleEvent; the confirm button dismisses it before
        // sending the open request.
        takeDialog = new CommonDialog(this)
                .setDialogMessage("确认开箱吗?")
                .setRightBtnClick(v -> {
                    hideTakeDialog();
                    requestOpenBox();
                });
        takeDialog.show();
    }

    /**Click取单事件*/
    @OnClick(R.id.bt_handle)
    void defineHandleEvent() {
        if (mOrderDetail == null) {
            JlbApp.mApp.toast(getString(R.string.order_details_null));
            return;
        }

        // Same confirmation flow as opening the box, but the confirm button calls confirmOrder.
        takeDialog = new CommonDialog(this)
                .setDialogMessage("确认接单吗?")
                .setRightBtnClick(v -> {
                    hideTakeDialog();
                    confirmOrder();
                });
        takeDialog.show();
    }

    /**Click取消订单事件*/
    @OnClick(R.id.common_right)
    void cancelOrderEvent() {

        // The reason list is checked first, and it arrives only after the detail does, so this
        // check fails whenever the detail has not loaded.
        if (cancelReasonList == null || cancelReasonList.size() == 0) {
            JlbApp.mApp.toast(getString(R.string.order_details_null));
            return;
        }

        if (mOrderDetail == null) {
            JlbApp.mApp.toast(getString(R.string.order_details_null));
            return;
        }

        // The dialog is built once and then reused while it exists; hideCancelReasonDialog sets it
        // to null after a selection, so the next tap builds it again.
        if (cancelReasonDialog == null) {
            cancelReasonDialog = new SelectDialog<CancelReasonResult.CancelReason>(this)
                    .setAdapter(new BaseAdapter<CancelReasonResult.CancelReason>(this, R.layout.item4) {
                        @Override
                        protected void convert(int pos, ViewHolder helper, CancelReasonResult.CancelReason item) {
                            helper.setText(R.id.tv_content, item.reason);
                        }
                    })
                    .setData(cancelReasonList)
                    .setDialogTitle(getString(R.string.please_choose_cancel_reason))
                    .setItemClick(pos -> {
                        hideCancelReasonDialog();
                        // pos indexes the same cancelReasonList that was passed to setData, so the
                        // chosen row maps to its reason id.
                        requestCancelOrder("" + mOrderDetail.id, cancelReasonList.get(pos).id);
                    });
        }
        cancelReasonDialog.show();
    }

}
