/*
 * Shows the details of one inventory order and lets the user complete its inventory, start or
 * finish a return, move it to another warehouse, update its phone number, dial the number or copy
 * the express code. onCreate takes the order from the intent and loads its details by id. setUi
 * fills the views and picks which action buttons appear from the order status. Each successful
 * action plays a sound and calls requestNewestOrderData, which loads the first order still listed
 * for the summary's storage and shows it, or closes the screen with result 209 when the list is
 * empty. orderId and orderDetailBean are shared by every handler and are replaced on each reload.
 */
package cn.drasavia.pro.scanner_phone.module.express_inventory;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.StockOrderDetailResult;
import cn.drasavia.pro.scanner_phone.entity.StockOrderResult;
import cn.drasavia.pro.scanner_phone.entity.StockSummaryResult;
import cn.drasavia.pro.scanner_phone.module.common.ReturnReasonAcitivty;
import cn.drasavia.pro.scanner_phone.module.express_query.ExpressQueryUpdatePhoneActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;

/**
 * 点击物品的操作界面
 */
public class StockHandleActivity extends BaseActivity {
    @BindView(R.id.tv_express_company)
    TextView tvExpressCompany;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_express_code)
    TextView tvExpressCode;
    @BindView(R.id.civ_save_area)
    CommonItemView civSaveArea;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_no_delivery_tips)
    TextView tv_no_delivery_tips;
    @BindView(R.id.civ_input_time)
    CommonItemView civInputTime;
    @BindView(R.id.civ_return_reason)
    CommonItemView civ_return_reason;
    @BindView(R.id.btn_return)
    CommonButton btnReturn;
    @BindView(R.id.tv_complete_stock)
    TextView tvCompleteStock;
    @BindView(R.id.btn_supply_phone)
    CommonButton btnSupplyPhone;
    @BindView(R.id.btn_move_warehouse)
    CommonButton btn_move_warehouse;
    /**
     * Dial-confirmation dialog. It is set back to null once dismissed, so hideCommonDialog can run
     * more than once.
     */
    private CommonDialog mCommonDialog;
    /**
     * Only requestNewestOrderData uses this. If the intent lacks it, every action still succeeds,
     * but the follow-up refresh only shows a no-data toast.
     */
    StockSummaryResult.StockSummaryBean summaryBean;
    StockOrderResult.StockOrderBean stockOrderBean;
    /**
     * Starts as the id from the intent bean and is then replaced by the first order of each
     * refresh. All action requests read it, so they act on whichever order was loaded last.
     */
    private String orderId;
    /**
     * Null until the first detail request succeeds. The phone and return clicks check it and do
     * nothing before that.
     */
    StockOrderDetailResult orderDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.order_details));
        initTitleBar();

        // If either extra is missing, the activity still opens. A missing order bean only toasts
        // and leaves the views blank.
        summaryBean = (StockSummaryResult.StockSummaryBean) getIntent().getSerializableExtra("summaryBean");
        stockOrderBean = (StockOrderResult.StockOrderBean) getIntent().getSerializableExtra("storage_order_bean");
        if (stockOrderBean != null) {
            orderId = stockOrderBean.id;
            if (orderId != null) {
                requestOrderData(orderId+"");
            } else {
                JlbApp.mApp.toast(getString(R.string.express_order_id_null));
            }
        } else {
            JlbApp.mApp.toast(getString(R.string.express_id_info_null));
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_stock_handle;
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        closeEvent();
    }

    @OnClick(R.id.common_back)
    public void closeEvent() {
        // Both the system back key and the title-bar back button return result 127 to the caller.
        setResult(127);
        finish();
    }

    private void requestOrderData(String mOrderId) {
        RetrofitUtils.getApiUrl()
                .GetOrderDetail(mOrderId)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<StockOrderDetailResult>(this, false) {
                    @Override
                    protected void onSuccess(StockOrderDetailResult orderDetailBean) {
                        // Stored before setUi so the click handlers read the same order the views
                        // now show.
                        StockHandleActivity.this.orderDetailBean = orderDetailBean;
                        setUi(orderDetailBean);
                    }
                    @Override
                    protected boolean onHandleCode(BaseResponse<StockOrderDetailResult> response) {
                        // Code 40002 adds an extra toast. The base handler still decides the
                        // outcome.
                        if (response.code == 40002) {
                                JlbApp.mApp.toast(getString(R.string.cabinet_no_net));
                        }
                        return super.onHandleCode(response);
                    }
                });
    }

    private void setUi(StockOrderDetailResult result) {
        if (result != null) {
            tvExpressCompany.setText(result.express_info.name);
            tvExpressCode.setText(result.exp_code);
            civSaveArea.setRightText(result.addr_info.addr);
            tvPhone.setText(TextUtils.isEmpty(result.consignee_phone) ?
                    getString(R.string.default_null_symbols) : result.consignee_phone);
            civInputTime.setRightText(result.in_time);
            civ_return_reason.setRightText(TextUtils.isEmpty(result.reason) ?
                    getString(R.string.default_null_symbols) : result.reason);
            tvOrderStatus.setText(StringUtil.getOrderStatusDesc(result.status));
            tvOrderStatus.setTextColor(ContextCompat.getColor(this,
                    StringUtil.getOrderStatusColor(result.status)));
            // The tip is hidden first, then shown by each flag in turn. The deny-delivery check
            // runs second, so its text wins when both flags are true.
            tv_no_delivery_tips.setVisibility(View.GONE);
            if (result.is_send_todoor) {
                tv_no_delivery_tips.setText("派件上门");
                tv_no_delivery_tips.setVisibility(View.VISIBLE);
            }
            if (result.is_deny_delivery) {
                tv_no_delivery_tips.setText("禁止投递");
                tv_no_delivery_tips.setVisibility(View.VISIBLE);
            }
            // Status 10101 shows all four actions, with the return button in red as a plain
            // return. 10124, marked returning, keeps only the return button, recoloured blue and
            // relabelled to finish the return.
            if (result.status == 10101) {
                tvCompleteStock.setVisibility(View.VISIBLE);
                btnSupplyPhone.setVisibility(View.VISIBLE);
                btn_move_warehouse.setVisibility(View.VISIBLE);
                btnReturn.setVisibility(View.VISIBLE);
                btnReturn.setNormalColor(ContextCompat.getColor(this,R.color.color_FD7D74));
                btnReturn.setPressColor(ContextCompat.getColor(this,R.color.color_FD7D74));
                btnReturn.setText(getString(R.string.bt_return));
            } else if (result.status == 10124){
            //退件中
                tvCompleteStock.setVisibility(View.GONE);
                btnSupplyPhone.setVisibility(View.GONE);
                btn_move_warehouse.setVisibility(View.GONE);
                btnReturn.setVisibility(View.VISIBLE);
                btnReturn.setNormalColor(ContextCompat.getColor(this,R.color.color_04a1ff));
                btnReturn.setPressColor(ContextCompat.getColor(this,R.color.color_31c4ff));
                btnReturn.setText(getString(R.string.complete_return));
            } else {
                btnSupplyPhone.setVisibility(View.GONE);
                btnReturn.setVisibility(View.GONE);
                tvCompleteStock.setVisibility(View.GONE);
            }
        } else {
            JlbApp.mApp.toast(getString(R.string.express_id_info_null));
        }
    }

    @OnClick({R.id.btn_supply_phone, R.id.btn_return, R.id.tv_phone,
            R.id.btn_move_warehouse, R.id.tv_complete_stock,R.id.tv_copy_exp_code})
    void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_supply_phone:
                // Before the first detail load, this click is ignored.
                if (orderDetailBean == null) {
                    break;
                }
                Bundle mBundle1 = new Bundle();
                mBundle1.putString("oldPhone", orderDetailBean.consignee_phone);
                mBundle1.putString("orderId", orderId+"");
                mBundle1.putInt("status",orderDetailBean.status);
                // Uses request code 210, the same as the return-reason screen. onActivityResult
                // tells the two apart by result code.
                IntentUtil.getInstance().startActivityResult(this,
                        ExpressQueryUpdatePhoneActivity.class, mBundle1, 210);
                break;
            case R.id.btn_move_warehouse:
                requestBatchTransfer();
                break;
            case R.id.btn_return:
                if (orderDetailBean == null) {
                    break;
                }
                // The same button has two meanings. For an order already returning it finishes the
                // return at once; otherwise it asks for a return reason first.
                if (orderDetailBean.status == 10124) {
                    //退件中，点击直接完成退件
                    requestCompleteReturn();
                } else {//跳到退件原因界面
                    Bundle bundle = new Bundle();
                    bundle.putString("id",orderId);
                    bundle.putInt("withdraw_type", 2);
                    IntentUtil.getInstance().startActivityResult(this,
                            ReturnReasonAcitivty.class, bundle,210);
                }
                break;
            case R.id.tv_complete_stock:
                requestInventoryComplete();
                break;
            case R.id.tv_phone:
                // When there is no number, tvPhone holds the placeholder text, so the dial dialog
                // only opens for a real number.
                if (!TextUtils.equals(getString(R.string.default_null_symbols),
                        tvPhone.getText().toString())) {
                    showCommonDialog(getString(R.string.skip_tel_title));
                }
                break;
            case R.id.tv_copy_exp_code:
                SystemUtils.copyText(this, tvExpressCode.getText().toString());
                JlbApp.getApp().toast(getString(R.string.copy_success));
                break;
        }
    }

    private void requestCompleteReturn() {
        if (TextUtils.isEmpty(orderId)) {
            JlbApp.mApp.toast(getString(R.string.express_id_info_null));
            return;
        }
        // On success it toasts, plays sound 101 and refreshes, which may bring up the next order
        // instead of this one.
        RetrofitUtils.getApiUrl()
                .orderReturn(orderId, "", 0, "", 2)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.getApp().toast(getString(R.string.complete_return));
                        AlarmSoundUtil.getInstance().play(101);
                        requestNewestOrderData();
                    }
                });
    }

    private void requestInventoryComplete() {
        if (TextUtils.isEmpty(orderId)) {
            JlbApp.mApp.toast(getString(R.string.express_id_info_null));
            return;
        }
        // The checks run in order: no phone, deny delivery, then send to door. The first one that
        // fails shows a toast and returns, so no request is sent.
        if (orderDetailBean == null || TextUtils.isEmpty(orderDetailBean.consignee_phone)) {
            JlbApp.mApp.toast("该订单无手机号，不能进行盘点");
            return;
        }
        if (orderDetailBean.is_deny_delivery) {
            JlbApp.mApp.toast("禁止投递");
            return;
        }
        if (orderDetailBean.is_send_todoor) {
            JlbApp.mApp.toast("派件上门");
            return;
        }
        RetrofitUtils.getApiUrl()
                .inventoryComplete(orderId)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
            @Override
            protected void onSuccess(Object o) {
                JlbApp.getApp().toast(getString(R.string.inventory_complete));
                AlarmSoundUtil.getInstance().play(101);
                requestNewestOrderData();
            }
        });
    }

    private void requestBatchTransfer() {
        if (TextUtils.isEmpty(orderId)) {
            JlbApp.mApp.toast(getString(R.string.express_id_info_null));
            return;
        }
        // Follows the same pattern as the other actions: an id check, one request, then a sound
        // and a refresh on success.
        RetrofitUtils.getApiUrl()
                .batchTransfer(orderId)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<Object>(this) {
                    @Override
                    protected void onSuccess(Object o) {
                        JlbApp.mApp.toast(getString(R.string.move_warehouse_success));
                        AlarmSoundUtil.getInstance().play(101);
                        requestNewestOrderData();
                    }
                });
    }

    /**
     * 打开电话拨号盘的对话框
     *
     * @param title 标题
     */
    private void showCommonDialog(String title) {
        mCommonDialog = new CommonDialog(this)
                .setDialogTitle(getString(R.string.reminder))
                .setDialogMessage(title)
                .setLeftText(getString(R.string.cancel_bt))
                .setRightText(getString(R.string.call))
                .setRightBtnClick(v -> {
                    hideCommonDialog();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + tvPhone.getText().toString().trim()));
                    startActivity(intent);
                });
        mCommonDialog.show();
    }

    /**
     * 关闭拨号盘的对话框
     */
    private void hideCommonDialog() {
        if (mCommonDialog != null && mCommonDialog.isShowing()) {
            mCommonDialog.dismiss();
            mCommonDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 12900 comes from the phone-update screen with "newPhone". The number is shown at
        // once and then the order is reloaded. Result 193 only reloads. Other result codes are
        // ignored.
        if (requestCode == 210) {
            if (resultCode == 12900) {
                //修改手机号返回
                if (data != null) {
                    String newPhone = data.getStringExtra("newPhone");
                    tvPhone.setText(newPhone);
                    requestNewestOrderData();
                }
            } else if (resultCode == 193) {
                requestNewestOrderData();
            }
        }
    }

    /**
     * 更新后台最新的订单数据
     */
    private void requestNewestOrderData() {
        // Lists the orders for the summary's storage_type and storage_pid and uses only the first
        // entry.
        if (summaryBean == null) {
            JlbApp.mApp.toast(getString(R.string.no_data));
            return;
        }
        RetrofitUtils.getApiUrl()
                .StockExpressList(1, 1, summaryBean.storage_type, summaryBean.storage_pid)
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<StockOrderResult>(this, false) {
                    @Override
                    protected void onSuccess(StockOrderResult result) {
                        // An empty list or a zero count means nothing is left, so the screen
                        // closes with result 209. Otherwise the first listed order becomes
                        // current. For example, after order A is completed, if B is first in the
                        // list, B's details replace A's.
                        if (result.list.size() == 0 || result.count == 0) {
                            JlbApp.mApp.toast("已全部盘点完成");
                            setResult(209);
                            finish();
                        } else {
                            orderId = result.list.get(0).id;
                            requestOrderData(orderId+"");
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Frees the sound player and dismisses any open dialog before the activity goes away.
        AlarmSoundUtil.getInstance().release();
        hideCommonDialog();
        super.onDestroy();
    }
}
