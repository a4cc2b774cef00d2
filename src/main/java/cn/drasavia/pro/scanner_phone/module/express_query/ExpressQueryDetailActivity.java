/*
 * Shows the details of one parcel order picked from a list and lets the operator act on it,
 * including printing its pickup code on a Bluetooth printer. The list entry arrives as the
 * "orderInfos" extra. initData sends its id to ExpressQueryDetailPresenter, and the presenter
 * hands back a NewOrderDetailBean through onSuccess. setData then fills the fields and turns on
 * only the controls that fit the order's status and storage_type. Each action goes through
 * onClick. It either asks for confirmation in showCommonDialog before calling the presenter, or it
 * starts a child screen whose result comes back to onActivityResult. Printer state lives in
 * currentDevice and the static BluService.service. It is restored from preferences, reconnected on
 * every resume and updated by ContentReceiver broadcasts.
 */
package cn.drasavia.pro.scanner_phone.module.express_query;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.contract.ExpressQueryDetailContract;
import cn.drasavia.pro.scanner_phone.entity.BTDevice;
import cn.drasavia.pro.scanner_phone.entity.NewOrderDetailBean;
import cn.drasavia.pro.scanner_phone.entity.OrderQueryListBean;
import cn.drasavia.pro.scanner_phone.entity.PageSizeBean;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.module.common.FailPickDialogAcitivty;
import cn.drasavia.pro.scanner_phone.module.common.PrintPickUpCodePopupNewWindowActivity;
import cn.drasavia.pro.scanner_phone.module.common.PrintPickUpCodePopupWindowAcitivty;
import cn.drasavia.pro.scanner_phone.module.common.ReturnReasonAcitivty;
import cn.drasavia.pro.scanner_phone.module.express_inventory.SupplyPhoneActivity;
import cn.drasavia.pro.scanner_phone.module.print_pick_up_code.SearchBluetoothPrinterActivity;
import cn.drasavia.pro.scanner_phone.presenter.ExpressQueryDetailPresenter;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.utils.BluUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.MoneyFormatUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.CommonItemView;
import cn.drasavia.pro.scanner_phone.view.smartpopupwindow.SmartPopupWindow;

import com.google.gson.Gson;

/**
 * One onClick method serves both the ButterKnife-bound buttons and the three popup buttons wired
 * in initUi, because the class is also a View.OnClickListener. The ExpressQueryDetailContract.View
 * callbacks (onSuccess, onReturnCancleonSuccess, onFailure) are how presenter results reach the
 * screen.
 */
public class ExpressQueryDetailActivity extends BaseActivity implements View.OnClickListener, ExpressQueryDetailContract.View {

    @BindView(R.id.civ_out_time)
    CommonItemView civOutTime;

    @BindView(R.id.civ_query_batch)
    CommonItemView civQueryBatch;
    @BindView(R.id.civ_in_time)
    CommonItemView civInTime;
    @BindView(R.id.civ_connection_time)
    CommonItemView civConnectionTime;
    @BindView(R.id.civ_out_fee)
    CommonItemView civOutFee;

    @BindView(R.id.btn_more)
    CommonButton btn_more;
    @BindView(R.id.btn_return)
    CommonButton btn_return;
    @BindView(R.id.btn_return_tag)
    CommonButton btn_return_tag;
    @BindView(R.id.btn_fail_pick)
    CommonButton btn_fail_pick;
    @BindView(R.id.btn_resend_cab)
    CommonButton btn_resend_cab;
    /**
     * These three buttons live in the inflated "more" popup layout rather than the activity
     * layout, so ButterKnife does not bind them. They are looked up in initUi. setData changes
     * their visibility, so they must already be assigned when the detail response arrives.
     */
    private CommonButton btn_fail_pick_pop;
    private CommonButton btn_resend_sms_pop;
    private CommonButton btn_open_cab_pop;

    @BindView(R.id.iv_call)
    ImageView ivCall;

    @BindView(R.id.tv_exp_phone)
    TextView tvExpPhone;
    @BindView(R.id.tv_exp_code)
    TextView tvExpCode;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_exp_company)
    TextView tvExpCompany;
    @BindView(R.id.tv_exp_company_label)
    TextView tvExpCompanyLabel;
    @BindView(R.id.tv_modify_phone)
    TextView tvModifyPhone;
    @BindView(R.id.tv_exp_address)
    TextView tvExpAddress;
    @BindView(R.id.tv_pickup_code)
    TextView tvPickupCode;
    @BindView(R.id.iv_copy_exp_code)
    ImageView ivCopyExpCode;
    @BindView(R.id.civ_jiebo_person)
    CommonItemView civ_jiebo_person;
    @BindView(R.id.civ_delivery_person)
    CommonItemView civ_delivery_person;
    @BindView(R.id.tv_no_delivery_tips)
    TextView tv_no_delivery_tips;

    @BindView(R.id.bt_print_pick_code)
    TextView btPrintPickCode;


    @BindView(R.id.vs_empty)
    ViewStub vsEmpty;

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_pickup_code)
    LinearLayout llPickUpCode;
    @BindView(R.id.view_line_pickup_code)
    View viewLinePickupCode;
    @BindView(R.id.ll_exp_address)
    LinearLayout llExpAddress;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.civ_will_image)
    CommonItemView civ_will_image;
    //短信发送状态
    @BindView(R.id.civ_sms_status)
    CommonItemView civ_sms_status;

    @BindView(R.id.ll_exp_code)
    LinearLayout llExpCode;
    @BindView(R.id.view_line_exp_phone)
    View viewLineExpPhone;
    @BindView(R.id.ll_exp_phone)
    LinearLayout llExpPhone;
    @BindView(R.id.ll_exp_company)
    LinearLayout llExpCompany;
    //操作日志
    @BindView(R.id.btn_operation_log)
    CommonButton btn_operation_log;
    @BindView(R.id.btn_return_cancle)
    CommonButton btn_return_cancle;

    @BindView(R.id.civ_cancle_time)
    CommonItemView civ_cancle_time;
    @BindView(R.id.civ_return_time)
    CommonItemView civ_return_time;

    @BindView(R.id.sr_content)
    NestedScrollView scrollView;
    CommonDialog printDialog;


    /**
     * Comes from the "orderIndex" extra and is copied into mBundle as text. When the extra is
     * missing, the concatenation there stores the four-letter text "null".
     */
    String orderIndex = null;
    /**
     * Becomes true after a phone change comes back with result 12900. backHome then returns result
     * 129 instead of just finishing.
     */
    boolean isQueryList = false;

    private CommonDialog mDialog;
    private View mPopupMoreView;
    private CommonDialog callDialog;
    /**
     * This one Intent and Bundle are reused for every child launch and for the result in backHome.
     * Extras therefore pile up: anything put in mBundle earlier, such as "oldPhone", travels with
     * later launches.
     */
    Intent mIntent = new Intent();
    Bundle mBundle = new Bundle();

    private ExpressQueryDetailPresenter mPresenter = null;
    /**
     * The list entry supplies the id and addr_info for every presenter request. The fetched detail
     * below drives what is displayed and what child screens receive.
     */
    private OrderQueryListBean.ListBean mInfoBean;
    private NewOrderDetailBean mNewOrderDetailBean;
    SmartPopupWindow smartPopupWindow;

    /**
     * initData runs before initUi, so an early return in initData for a missing order still lets
     * initUi build the popup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initData();
        initUi();
    }

    private void initUi() {
        // The popup content is inflated once with no parent and reused every time the "more" popup
        // is built in onClick.
        mPopupMoreView = getLayoutInflater().inflate(R.layout.item_express_query_detail_more, null);
        btn_resend_sms_pop = mPopupMoreView.findViewById(R.id.btn_resend_sms_pop);
        btn_fail_pick_pop = mPopupMoreView.findViewById(R.id.btn_fail_pick_pop);
        btn_open_cab_pop = mPopupMoreView.findViewById(R.id.btn_open_cab_pop);

        btn_resend_sms_pop.setOnClickListener(this);
        btn_fail_pick_pop.setOnClickListener(this);
        btn_open_cab_pop.setOnClickListener(this);

    }

    private void initData() {
        // Attached here and detached in onDestroy so the presenter stops calling back into a
        // destroyed screen.
        mPresenter = new ExpressQueryDetailPresenter(this);
        mPresenter.attachView(this);
        commonTitle.setText(R.string.order_details);
        commonBack.setOnClickListener(v -> backHome());

        ivCopyExpCode.setOnClickListener(v -> {
            SystemUtils.copyText(this, tvExpCode.getText().toString());
            JlbApp.mApp.toast(this.getString(R.string.copy_success));
        });


        // Both keys must match what the launching list screen puts in its intent.
        mInfoBean = getIntent().getParcelableExtra("orderInfos");
        orderIndex = getIntent().getStringExtra("orderIndex");


        // With no list entry there is nothing to query. The empty stub replaces the content, and
        // both Bluetooth setup and the detail request are skipped. As a result mReceiver stays
        // null, and onDestroy skips unregistering it.
        if (mInfoBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            vsEmpty.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
            return;
        }

        initBlu();
        // The numeric id becomes a string by concatenation. The answer arrives later in onSuccess,
        // not here.
        mPresenter.requestQueryOrderDetail(mInfoBean.id + "");
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs every time the screen comes back to the front, for example after the printer search
        // screen, so a dropped printer connection is retried.
        initBleHandle();

    }

    private void initBlu() {
        // The last chosen printer is stored as JSON under "selectBlePrinter". Restoring it into
        // currentDevice lets initBleHandle reconnect without a new search.
        if (!TextUtils.isEmpty(SPUtil.getString("selectBlePrinter"))) {
            currentDevice = JsonUtil.parseJsonToBean(SPUtil.getString("selectBlePrinter"), BTDevice.class);
        }
        LogUtil.d("zyj", (BluService.service == null ? null : BluService.service.printerStatus) + "状态");
        initService();
        doRegisterReceiver();
    }

    private ServiceConnection bluConnect = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            initBleHandle();
        }
    };

    private void initService() {
        // BluUtils starts the service only when the static instance is absent. Every later access
        // reads it back through BluService.service.
        if (BluService.service == null) {
            BluUtils.getInstatce().initBluService(this);
        }
    }


    private BTDevice currentDevice;

    /**
     * The check runs 200 ms later on the app-wide handler. If BluService.service is still null at
     * that point, nothing happens.
     */
    private void initBleHandle() {
        JlbApp.mApp.mHandler.postDelayed(() -> {
            if (BluService.service != null) {
                BluService.service.setSearchPrinter(false);
                // Action 2 matches printPickCodeEvent, while printDeliveryCodeEvent switches the
                // service to action 3 before opening the search screen.
                BluService.service.setPrintAction(2);
                if (currentDevice != null) {
                    LogUtil.d("zyj", BluService.service.printerStatus + "状态");
                    // A reconnect is attempted only when a saved device exists and the service is
                    // not already in CONNECT_SUCCESS. If the service has no manager yet, one is
                    // created first without starting a search.
                    if (BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                        if (BluService.service.getBtManager() == null) {
                            BluService.service.initBlueToothNoSearch();
                        }
                        LogUtil.d("zyj", new Gson().toJson(currentDevice));
                        BluService.service.getBtManager().connectDevice(currentDevice);
                    }
                }

            }
        }, 200);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mReceiver is null when initData returned early for a missing order, so it was never
        // registered.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

        if (mPresenter != null) {
            mPresenter.detachView();
        }
        hideCallDialogDialog();
        hidePrintDialogDialog();
        hideDialog();
        hidePopWindow();
    }

    private ContentReceiver mReceiver;

    /**
     * Listens for "serviceAction" broadcasts. Each carries a BluetoothPrinterEnums value under
     * "printer_type" and, for ERROR, also "errorCode" and "errorDesc". The receiver is registered
     * from initBlu and removed in onDestroy.
     */
    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("serviceAction");
        registerReceiver(mReceiver, filter);
    }


    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothPrinterEnums printerType = (BluetoothPrinterEnums) intent.getSerializableExtra("printer_type");
            switch (printerType) {
                // On a successful connection, the service's current device becomes this screen's
                // currentDevice and is marked with connect status 1.
                case CONNECT_SUCCESS:
                    currentDevice = BluService.service.getCurrentDevice();
                    BluService.service.getCurrentDevice().setConnectStatus(1);
                    LogUtil.d("连接成功,当前设备", new Gson().toJson(BluService.service.getCurrentDevice()));
                    break;
                case ERROR:
                    // A missing "errorCode" reads as 0. That falls to the last branch, which only
                    // logs and clears the device.
                    int error_code = intent.getIntExtra("errorCode", 0);
                    String error_msg = intent.getStringExtra("errorDesc");
                    // Codes 140 and 141 report printer conditions, one as words and the other as
                    // numeric strings. Known conditions only show a toast and keep the device. Any
                    // other description is shown as-is and clears currentDevice. Once
                    // currentDevice is null, the connection checks in printDeliveryCodeEvent and
                    // onActivityResult fail until a printer is selected again.
                    if (error_code == 140) {
                        if ("Printing".equals(error_msg)) {
                            JlbApp.mApp.toast("正在打印中");
                        } else if ("NoPaper".equals(error_msg)) {
                            JlbApp.mApp.toast("打印机缺纸");
                        } else if ("CoverOpened".equals(error_msg)) {
                            JlbApp.mApp.toast("打印机开盖");
                        } else if ("BatteryLow".equals(error_msg)) {
                            JlbApp.mApp.toast("低电压");
                        } else {
                            JlbApp.mApp.toast(error_msg);
                            currentDevice = null;
                        }

                    } else if (error_code == 141) {
                        if ("-1".equals(error_msg)) {
                            JlbApp.mApp.toast("正在打印中");
                        } else if ("2".equals(error_msg)) {
                            JlbApp.mApp.toast("打印机缺纸");
                        } else if ("6".equals(error_msg)) {
                            JlbApp.mApp.toast("打印机开盖");
                        } else {
                            JlbApp.mApp.toast(error_msg);
                            currentDevice = null;
                        }
                    } else {
                        LogUtil.d("打印失败,当前设备", new Gson().toJson(BluService.service.getCurrentDevice()));
                        currentDevice = null;
                    }
                    break;
                case PRINT_SUCCESS:
                    JlbApp.mApp.toast("打印成功");
                    break;
                case PRINT_FAIL:
                    JlbApp.mApp.toast("打印失败");
                    break;
                // A failed connection clears currentDevice, so the next delivery-code print goes
                // to the printer search screen.
                case CONNECT_FAID:
                    LogUtil.d("连接失败,当前设备", new Gson().toJson(BluService.service.getCurrentDevice()));
                    currentDevice = null;
                    break;

            }
        }
    }

    /**
     * reSetBottomState runs first and hides every status-dependent control. The status branches
     * below only switch controls on, so a refreshed detail does not keep buttons left over from an
     * earlier status.
     */
    @SuppressLint("SetTextI18n")
    private void setData() {
        if (mNewOrderDetailBean == null) {
            JlbApp.mApp.toast(getString(R.string.express_query_error1));
            return;
        }
        reSetBottomState();

        tvOrderStatus.setText(StringUtil.getOrderStatusDesc(mNewOrderDetailBean.status));
        // Without express info or a batch date, the company row is relabelled as a storage source
        // with a cabinet value, and the batch row gets no text. That empty batch text later hides
        // both the batch and connection-time rows.
        if(mNewOrderDetailBean.express_info == null || mNewOrderDetailBean.batch_info == null  || TextUtils.isEmpty(mNewOrderDetailBean.batch_info.batch_date)){
            tvExpCompanyLabel.setText(getString(R.string.order_storage_source));
            tvExpCompany.setText(getString(R.string.order_storage_cabniet));

        }else {
            tvExpCompany.setText(mNewOrderDetailBean.express_info.name +"");
            civQueryBatch.setRightText(StringUtil.format(mNewOrderDetailBean.batch_info.batch_date,mNewOrderDetailBean.batch_info.seq_no));
        }

        // The tracking number comes from the list entry, while every other field here comes from
        // the fetched detail.
        tvExpCode.setText(mInfoBean.exp_code);
        // The call icon shows only when a phone exists and StringUtil.isPhone accepts it. An empty
        // phone displays the placeholder symbol instead.
        ivCall.setVisibility((TextUtils.isEmpty(mNewOrderDetailBean.consignee_phone) ? View.GONE : (StringUtil.isPhone(mNewOrderDetailBean.consignee_phone) ? View.VISIBLE : View.GONE)));
        tvExpPhone.setText(TextUtils.isEmpty(mNewOrderDetailBean.consignee_phone) ?
                getString(R.string.default_null_symbols) : mNewOrderDetailBean.consignee_phone + "");

        civConnectionTime.setRightText(TextUtils.isEmpty(mNewOrderDetailBean.create_time) ?
                getString(R.string.default_null_symbols) : mNewOrderDetailBean.create_time + "");

        civ_jiebo_person.setRightText(TextUtils.isEmpty(mNewOrderDetailBean.tranship_name) ?
                getString(R.string.default_null_symbols) : mNewOrderDetailBean.tranship_name + "");


        // storage_type 5 uses the title-bar right button for printing. storage_type 3 with status
        // 10101 or 10135 uses the in-page print button instead. Because these are else-if
        // branches, type 5 leaves btPrintPickCode as it was and type 3 leaves commonRight as it
        // was.
        if (mNewOrderDetailBean.storage_type == 5) {
            commonRight.setVisibility(View.VISIBLE);
            commonRight.setText("打印取件码");
        } else if (mNewOrderDetailBean.storage_type == 3 && (mNewOrderDetailBean.status == 10101 || mNewOrderDetailBean.status == 10135)) {
            btPrintPickCode.setVisibility(View.VISIBLE);
        } else {
            commonRight.setVisibility(View.GONE);
            btPrintPickCode.setVisibility(View.GONE);
        }

        // Status 10100 leaves the pickup-code, address, courier and in-time rows in their layout
        // state. Every other status makes them visible and then adds controls for its own status.
        // A status matching none of the inner branches gets only those rows.
        if (mNewOrderDetailBean.status == 10100) {
            tvModifyPhone.setVisibility(TextUtils.isEmpty(mNewOrderDetailBean.consignee_phone) ? View.GONE : View.VISIBLE);
            civOutFee.setVisibility(View.VISIBLE);
            btn_return.setVisibility(View.VISIBLE);
            btn_fail_pick.setVisibility(View.VISIBLE);
        }
        else {
            llPickUpCode.setVisibility(View.VISIBLE);
            viewLinePickupCode.setVisibility(View.VISIBLE);
            llExpAddress.setVisibility(View.VISIBLE);
            civ_delivery_person.setVisibility(View.VISIBLE);
            civInTime.setVisibility(View.VISIBLE);
            if (mNewOrderDetailBean.status == 10121) {
                btn_resend_cab.setVisibility(View.VISIBLE);
                btn_fail_pick.setVisibility(View.VISIBLE);
            }
            else if (mNewOrderDetailBean.status == 10101 || mNewOrderDetailBean.status == 10135) {
                civ_sms_status.setVisibility(mNewOrderDetailBean.status == 10101 ? View.VISIBLE : View.GONE);
                tvModifyPhone.setVisibility(TextUtils.isEmpty(mNewOrderDetailBean.consignee_phone) ? View.GONE : View.VISIBLE);
                btn_return_tag.setVisibility(View.VISIBLE);
                civOutFee.setVisibility(View.VISIBLE);
                btn_more.setVisibility(View.VISIBLE);
                // The popup buttons are not reset by reSetBottomState. Their visibility is set
                // only in this branch and the 10124 branch. Resending SMS needs status 10101 and
                // neither the send-to-door nor the deny-delivery flag.
                btn_resend_sms_pop.setVisibility(mNewOrderDetailBean.status == 10101 && !mNewOrderDetailBean.is_send_todoor && !mNewOrderDetailBean.is_deny_delivery ? View.VISIBLE : View.GONE);
                // Remote opening is offered only for storage_type 1.
                btn_open_cab_pop.setVisibility(mNewOrderDetailBean.storage_type == 1 ? View.VISIBLE : View.GONE);
                btn_fail_pick_pop.setVisibility(View.VISIBLE);
            }
            else if (mNewOrderDetailBean.status == 10120) {
                civOutFee.setVisibility(View.VISIBLE);
                btn_fail_pick.setVisibility(View.VISIBLE);
            }
            else if (mNewOrderDetailBean.status == 10130) {
                civOutFee.setVisibility(View.VISIBLE);
                civ_sms_status.setVisibility(View.VISIBLE);
                btn_return.setVisibility(View.VISIBLE);
                btn_fail_pick.setVisibility(View.VISIBLE);
            }
            else if (mNewOrderDetailBean.status == 10124) {
                civ_sms_status.setVisibility(View.VISIBLE);
                btn_return_cancle.setVisibility(View.VISIBLE);
                btn_more.setVisibility(View.VISIBLE);
                btn_open_cab_pop.setVisibility(mNewOrderDetailBean.storage_type == 1 ? View.VISIBLE : View.GONE);
                btn_fail_pick_pop.setVisibility(View.VISIBLE);
            }
            else if (mNewOrderDetailBean.status == 10122) {
                civ_return_time.setVisibility(View.VISIBLE);
                civ_sms_status.setVisibility(View.VISIBLE);
            }
            else if (mNewOrderDetailBean.status == 10126) {
                civ_cancle_time.setVisibility(View.VISIBLE);
            }

            else if (mNewOrderDetailBean.status == 10102) {
                civOutTime.setVisibility(View.VISIBLE);
                civOutFee.setVisibility(View.VISIBLE);
                civ_sms_status.setVisibility(View.VISIBLE);
            }
            else if (mNewOrderDetailBean.status == 10108) {
                civOutFee.setVisibility(View.VISIBLE);
                civ_sms_status.setVisibility(View.VISIBLE);
            }
        }

        // pickup_amount is in cents and is converted to yuan before going into the string format.
        // For example, 150 becomes the yuan value of 1.50.
        civOutFee.setRightText(String.format(getString(R.string.ocr_batch_format1), MoneyFormatUtil.formatCents2Yuan(mNewOrderDetailBean.pickup_amount)));
        // Gson leaves out null fields by default, so a serialized "{}" means the address object
        // has no values. Status 10130 also shows the placeholder even when an address exists.
        if (mNewOrderDetailBean.addr_info != null && !"{}".equals(new Gson().toJson(mNewOrderDetailBean.addr_info))) {
            if (mNewOrderDetailBean.addr_info.addr != null && mNewOrderDetailBean.status != 10130)
                tvExpAddress.setText(mNewOrderDetailBean.addr_info.addr + "");
            else
                tvExpAddress.setText(getString(R.string.default_null_symbols));
        } else {
            tvExpAddress.setText(getString(R.string.default_null_symbols));
        }
        LogUtil.d("SDMKASMDKASMKD", JsonUtil.toJson(mNewOrderDetailBean));

        // The courier name uses real_name first, then name, and the placeholder when both are
        // empty or courier info is absent or empty.
        if (mNewOrderDetailBean.courier_info != null && !"{}".equals(JsonUtil.toJson(mNewOrderDetailBean.courier_info))) {
            if (TextUtils.isEmpty(mNewOrderDetailBean.courier_info.real_name)) {
                if (TextUtils.isEmpty(mNewOrderDetailBean.courier_info.name)) {
                    civ_delivery_person.setRightText(getString(R.string.default_null_symbols));
                } else
                    civ_delivery_person.setRightText(mNewOrderDetailBean.courier_info.name + "");
            } else {
                civ_delivery_person.setRightText(mNewOrderDetailBean.courier_info.real_name + "");

            }
        } else {
            civ_delivery_person.setRightText(getString(R.string.default_null_symbols));
        }
        civInTime.setRightText(TextUtils.isEmpty(mNewOrderDetailBean.in_time) ? getString(R.string.default_null_symbols) : mNewOrderDetailBean.in_time + "");
        // An empty out_time shows blank for a finished order and the "not picked up" text
        // otherwise.
        if (TextUtils.isEmpty(mNewOrderDetailBean.out_time)) {
            if (mNewOrderDetailBean.is_finished) {
                civOutTime.setRightText("");
            } else {
                civOutTime.setRightText(getString(R.string.no_pick_up));
            }
        } else {
            civOutTime.setRightText(mNewOrderDetailBean.out_time + "");
        }

        // An empty batch text hides both rows, which happens when the fallback at the top of this
        // method was taken.
        if (TextUtils.isEmpty(civQueryBatch.getRightText())) {
            civConnectionTime.setVisibility(View.GONE);
            civQueryBatch.setVisibility(View.GONE);
        }
        // The pickup code is hidden behind the placeholder for status 10130, the same rule the
        // address follows above.
        if (!TextUtils.isEmpty(mNewOrderDetailBean.open_code) && mNewOrderDetailBean.status != 10130)
            tvPickupCode.setText(mNewOrderDetailBean.open_code);
        else
            tvPickupCode.setText(getString(R.string.default_null_symbols));
        civ_sms_status.setRightText(TextUtils.isEmpty(mNewOrderDetailBean.sms_status) ?
                getString(R.string.default_null_symbols) : mNewOrderDetailBean.sms_status + "");

        // Concatenation turns these values into text whatever their type, with no placeholder
        // fallback as the other rows have.
        civ_cancle_time.setRightText(mNewOrderDetailBean.canceled_time + "");
        civ_return_time.setRightText(mNewOrderDetailBean.withdraw_time + "");

        // When both flags are set, the deny-delivery text wins because it is written last.
        if (mNewOrderDetailBean.is_send_todoor) {
            tv_no_delivery_tips.setText("派件上门");
        }

        if (mNewOrderDetailBean.is_deny_delivery) {
            tv_no_delivery_tips.setText("禁止投递");
        }
        tv_no_delivery_tips.setVisibility(mNewOrderDetailBean.is_send_todoor || mNewOrderDetailBean.is_deny_delivery ? View.VISIBLE : View.GONE);
        // mBundle is what the operation-log and phone-change screens receive. It holds the shown
        // batch text, the fetched detail under "orderInfos" and the order index.
        mBundle.putString("orderBatch_time", civQueryBatch.getRightText() + "");
        mBundle.putParcelable("orderInfos", mNewOrderDetailBean);
        mBundle.putString("orderIndex", orderIndex + "");
    }

    /**
     * tvModifyPhone becomes INVISIBLE rather than GONE, so its space stays in the layout. Rows
     * such as the return and cancel times, and the popup buttons, are not reset here.
     */
    private void reSetBottomState() {
        tvModifyPhone.setVisibility(View.INVISIBLE);
        civOutFee.setVisibility(View.GONE);
        civOutTime.setVisibility(View.GONE);
        civ_sms_status.setVisibility(View.GONE);
        btn_return.setVisibility(View.GONE);
        btn_return_tag.setVisibility(View.GONE);
        btn_return_cancle.setVisibility(View.GONE);
        btn_resend_cab.setVisibility(View.GONE);
        btn_fail_pick.setVisibility(View.GONE);
        btn_more.setVisibility(View.GONE);

    }

    @OnClick({R.id.iv_call})
    public void openCallDialog() {
        // The number is read back from the text view. The dialog then opens the dialer with
        // ACTION_DIAL, which fills in the number without placing the call.
        String phone = tvExpPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        callDialog = new CommonDialog(this)
                .setDialogMessage(getString(R.string.skip_tel_title))
                .setRightText(getString(R.string.call))
                .setRightBtnClick(v -> {
                    hideCallDialogDialog();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phone));
                    startActivity(intent);
                });
        callDialog.show();
    }

    /**
     * The field is cleared only when the dialog was actually showing. A dialog that was already
     * dismissed keeps its reference until the next assignment.
     */
    private void hideCallDialogDialog() {
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
    }

    private void hidePrintDialogDialog() {
        if (printDialog != null && printDialog.isShowing()) {
            printDialog.dismiss();
            printDialog = null;
        }
    }


    @Override
    @OnClick({R.id.bt_print_pick_code, R.id.btn_fail_pick, R.id.btn_resend_cab, R.id.btn_return_cancle, R.id.btn_more, R.id.btn_return_tag, R.id.btn_return, R.id.common_right, R.id.btn_operation_log, R.id.tv_modify_phone, R.id.civ_will_image})
    public void onClick(View view) {
        switch (view.getId()) {
            //查看操作日志
            case R.id.btn_operation_log:
                // The log and phone-change screens share request 12901. Only result 12900 from
                // either one triggers a re-query.
                mIntent.setClass(this, ExpressQueryOperationLogActivity.class);
                mIntent.putExtras(mBundle);
                startActivityForResult(mIntent, 12901);
                break;
            case R.id.civ_will_image:
                Bundle previewBundle = new Bundle();
                previewBundle.putParcelable("orderInfos", mNewOrderDetailBean);
                IntentUtil.getInstance().startActivity(this, ExpressQueryPreviewActivity.class, previewBundle);
                break;
            //修改手机号
            case R.id.tv_modify_phone:
                // For status 10135 the supply-phone screen gets only what mBundle already holds.
                // Every other status first adds the old phone, order id and status.
                if (mNewOrderDetailBean.status == 10135) {
                    mIntent.setClass(this, SupplyPhoneActivity.class);
                } else {
                    mIntent.setClass(this, ExpressQueryUpdatePhoneActivity.class);
                    mBundle.putString("oldPhone", mNewOrderDetailBean.consignee_phone);
                    mBundle.putString("orderId", mNewOrderDetailBean.id + "");
                    mBundle.putInt("status", mNewOrderDetailBean.status);
                }

                mIntent.putExtras(mBundle);
                startActivityForResult(mIntent, 12901);
                break;
            //打印取件码
            case R.id.bt_print_pick_code:
                printPickCodeEvent();
                break;
            //打印取货码
            case R.id.common_right:
                printDeliveryCodeEvent();
                break;
            //更多操作按钮
            case R.id.btn_more:
                // A new popup window is built on each tap around the shared content view.
                // hidePopWindow dismisses it and drops the reference before a popup action runs.
                smartPopupWindow = SmartPopupWindow.Builder.build(this, mPopupMoreView).setOutsideTouchDismiss(true)
                        .createPopupWindow();
                smartPopupWindow.showAtAnchorView(btn_more, 1, 0);

                break;
            //失败揽件
            case R.id.btn_fail_pick:
            // The inline button and the popup button lead to the same failure screen with request
            // 121. Its result 193 closes this screen with the same result.
            case R.id.btn_fail_pick_pop:
                hidePopWindow();
                Bundle bundle = new Bundle();
                bundle.putParcelable("orderInfos", mNewOrderDetailBean);
                IntentUtil.getInstance().startActivityResult(this, FailPickDialogAcitivty.class, bundle, 121);
                break;
            //取消退回
            case R.id.btn_return_cancle:
                // showCommonDialog keeps the tapped view so its confirm button can tell which
                // request to send.
                showCommonDialog(view, "确认取消退回吗？");
                break;
            //退回
            case R.id.btn_return:
            case R.id.btn_return_tag:
                bundle = new Bundle();
                // Statuses 10101 and 10135 send withdraw_type 1, and all others send 2, along with
                // the order id as text.
                if (mNewOrderDetailBean.status == 10101 || mNewOrderDetailBean.status == 10135) {
                    bundle.putInt("withdraw_type", 1);
                } else {
                    bundle.putInt("withdraw_type", 2);

                }
                bundle.putString("id", mNewOrderDetailBean.id + "");
                IntentUtil.getInstance().startActivityResult(this, ReturnReasonAcitivty.class, bundle, 121);
                break;
            //短信重发
            case R.id.btn_resend_sms_pop:
                hidePopWindow();
                showCommonDialog(view, "确认重发短信？");
                break;
            //柜体重发
            case R.id.btn_resend_cab:
                hidePopWindow();
                showCommonDialog(view, "确认重发柜体指令吗？");
                break;
            //远程开箱
            case R.id.btn_open_cab_pop:
                hidePopWindow();
                showCommonDialog(view, "确认远程开箱吗？");
                break;
        }
    }

    /**
     * Any open confirmation is closed first, so only one exists at a time. All requests use the
     * list entry's id and addr_info, not the fetched detail.
     */
    private void showCommonDialog(View view, String msg) {
        hideDialog();
        mDialog = new CommonDialog(this)
                .setDialogMessage(msg)
                .setRightText(getString(R.string.define_bt))
                .setRightBtnClick(v -> {
                    hideDialog();

                    switch (view.getId()) {
                        case R.id.btn_resend_sms_pop:
                            mPresenter.requestQuerySmsRepeat(mInfoBean.id + "");
                            break;
                        case R.id.btn_return_cancle:
                            mPresenter.orderReturnCancle(mInfoBean.id + "");
                            break;
                        case R.id.btn_resend_cab:
                            mPresenter.requestQueryRepeatPushCab(mInfoBean.id + "");
                            break;
                        case R.id.btn_open_cab_pop:
                            // Remote opening needs both the cabinet code and the cell code. If
                            // either is empty, a toast is shown and no request is sent.
                            if (TextUtils.isEmpty(mInfoBean.addr_info.code)){
                                JlbApp.getApp().toast("柜体编号为空");
                                return;
                            }
                            if (TextUtils.isEmpty(mInfoBean.addr_info.cell_code)){
                                JlbApp.getApp().toast("格口编号为空");
                                return;
                            }
                            mPresenter.requestQueryOpenCab(mInfoBean.addr_info.code,mInfoBean.addr_info.cell_code);
                            break;
                        default:
                            break;
                    }

                });
        mDialog.show();
    }

    private void hideDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private void hidePopWindow() {
        if (smartPopupWindow != null && smartPopupWindow.isShowing()) {
            smartPopupWindow.dismiss();
            smartPopupWindow = null;
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The presenter must deliver a NewOrderDetailBean here, or the cast fails. The same path
        // runs again after every re-query.
        mNewOrderDetailBean = (NewOrderDetailBean) o;
        setData();
    }

    @Override
    public void onReturnCancleonSuccess() {
        // Result 193 matches what onActivityResult passes on for completed fail-pick and return
        // actions, so the caller sees one code for all of them.
        setResult(193);
        finish();
    }

    @Override
    public void onFailure() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        //修改手机号码返回结果
        if (requestCode == 12901 && resultCode == 12900) {
            if (data != null) {
                isQueryList = true;
                mPresenter.requestQueryOrderDetail(mInfoBean.id + "");
            }
        } else if (requestCode == 121 && resultCode == 193) {
            setResult(193);
            finish();
        } else if (requestCode == 191 && resultCode == 192) {
            if (data == null) {
                return;
            }
            PageSizeBean sizeBean = data.getParcelableExtra("PageSizeBean");
            if (sizeBean == null) {
                JlbApp.mApp.toast("请重新选择");
                return;
            }
            if (mNewOrderDetailBean == null) {
                JlbApp.mApp.toast("订单详情为空");
                return;
            }
            if (BluService.service.getBtManager() == null || currentDevice == null || BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                JlbApp.mApp.toast("请重新选择");
                return;
            }
            isClickPrint = true;
            BluUtils.getInstatce().printNewShelfPickCode(sizeBean.width, sizeBean.height, mNewOrderDetailBean.open_code);
        } else if (requestCode == 191 && resultCode == 211) {
            if (data == null) {
                JlbApp.mApp.toast("订单详情为空");
                return;
            }
            if (mNewOrderDetailBean == null) {
                JlbApp.mApp.toast("订单详情为空");
                return;
            }

            if (TextUtils.isEmpty(mNewOrderDetailBean.exp_code)) {
                JlbApp.mApp.toast("单号为空");
                return;
            }
            if (TextUtils.isEmpty(mNewOrderDetailBean.open_code)) {
                JlbApp.mApp.toast("取件码为空");
                return;
            }
            if (BluService.service.getBtManager() == null || currentDevice == null || BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                JlbApp.mApp.toast("请重新选择");
                return;
            }
            isClickPrint = true;
            BluUtils.getInstatce().printPickCode(mNewOrderDetailBean.exp_code, mNewOrderDetailBean.open_code);


        } else if (resultCode == 176) {
            initService();
            BTDevice selectBtDevice = BluService.service.getCurrentDevice();
            LogUtil.d("selectBtDevice", new Gson().toJson(selectBtDevice));
            if (selectBtDevice == null) {
                JlbApp.mApp.toast("未连接打印机");
                return;
            }
            currentDevice = selectBtDevice;
        }
    }

    @Override
    public void onBackPressed() {
        backHome();
    }

    private boolean isClickPrint;

    /**
     * Reached through the title-bar button shown for storage_type 5. The shown address must not be
     * empty or the placeholder, and a pickup code must exist. Without a manager, a device or a
     * successful connection, the service is set to action 3 and the search screen opens with
     * request 174. Otherwise the popup gets the pickup code and StringUtil.last4String of the
     * tracking number.
     */
    public void printDeliveryCodeEvent() {

        if (TextUtils.isEmpty(tvExpAddress.getText().toString().trim())
                || getString(R.string.default_null_symbols).trim().equals(tvExpAddress.getText().toString().trim())) {
            JlbApp.mApp.toast("暂无货架地址");
            return;
        }
        if (mNewOrderDetailBean == null || TextUtils.isEmpty(mNewOrderDetailBean.open_code)) {
            JlbApp.mApp.toast("暂无取件码");
            return;
        }
        if (BluService.service == null) {
            return;
        }
        if (BluService.service.getBtManager() == null || currentDevice == null || BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
            BluService.service.setSearchPrinter(false);
            BluService.service.setPrintAction(3);
            mIntent.setClass(this, SearchBluetoothPrinterActivity.class);
            startActivityForResult(mIntent, 174);
            return;
        }
        Bundle bundle1 = new Bundle();
        bundle1.putString("open_code", mNewOrderDetailBean.open_code);
        bundle1.putString("exp_code", StringUtil.last4String(mNewOrderDetailBean.exp_code));
        IntentUtil.getInstance().startActivityResult(this, PrintPickUpCodePopupWindowAcitivty.class, bundle1, 191);
    }

    /**
     * Needs the "key_open_delivery_print_open_code" preference to be on and a pickup code to
     * exist. Unlike printDeliveryCodeEvent, the connection check here looks only at the manager
     * and status, not currentDevice. It uses print action 2 and opens the new-style popup with
     * request 191.
     */
    public void printPickCodeEvent() {

        boolean aBoolean = SPUtil.getBoolean("key_open_delivery_print_open_code");
        if (mNewOrderDetailBean == null || TextUtils.isEmpty(mNewOrderDetailBean.open_code)) {
            JlbApp.mApp.toast("暂无取件码");
            return;
        }
        if (!aBoolean) {
            JlbApp.mApp.toast(getString(R.string.open_print_pick_code_tips));
            return;
        }

        if (BluService.service == null) {
            return;
        }
        LogUtil.d("zyj", (BluService.service.getBtManager() == null) + "1");
        LogUtil.d("zyj", (currentDevice == null) + "2");
        LogUtil.d("zyj", BluService.service.printerStatus + "3");
        if (BluService.service.getBtManager() == null || BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
            BluService.service.setSearchPrinter(false);
            BluService.service.setPrintAction(2);
            mIntent.setClass(this, SearchBluetoothPrinterActivity.class);
            startActivityForResult(mIntent, 174);
            return;
        }
        Bundle bundle1 = new Bundle();
        bundle1.putString("open_code", mNewOrderDetailBean.open_code);
        bundle1.putString("exp_code", StringUtil.last4String(mNewOrderDetailBean.exp_code));
        IntentUtil.getInstance().startActivityResult(this, PrintPickUpCodePopupNewWindowActivity.class, bundle1, 191);
    }

    /**
     * Both the title back button and the system back key come here. Result 129 is set only after a
     * phone change, and the shared mIntent carries along any extras put on it for earlier
     * launches.
     */
    public void backHome() {
        if (isQueryList) {
            mIntent.putExtra("resultCode_next", 0);
            setResult(129, mIntent);
        }
        finish();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_shelf_inventory_details;
    }
}
