/*
 * Manual entry screen for one parcel: the user picks a courier company, types a tracking code, a
 * phone number and, for unpaid parcels, an amount, and the screen files the parcel against the
 * container passed in the intent under a pick-up code. The pick-up code comes from the intent, is
 * confirmed or replaced by the server, and can be set by hand through SetPickUpCodeModeActivity
 * when it exceeds the allowed maximum. Submission is a chain driven by MyHandler messages and
 * presenter callbacks: message 3 runs a pre-recharge check, whose callback sends message 4 to
 * check the waybill, and either that check's success or certain error codes lead to submitInfo. On
 * success the pick-up code is printed on a Bluetooth printer whose state is tracked by
 * ContentReceiver, and the caller receives the code with result 206, just as it does on back
 * press.
 */
package cn.drasavia.pro.scanner_phone.module.ocr_merge;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.BTDevice;
import cn.drasavia.pro.scanner_phone.entity.CheckHistoryPhoneBean;
import cn.drasavia.pro.scanner_phone.entity.CourierCompanyBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiBean;
import cn.drasavia.pro.scanner_phone.entity.DiduiGetPkgNumResult;
import cn.drasavia.pro.scanner_phone.entity.MsgBean;
import cn.drasavia.pro.scanner_phone.entity.PiciInfoBean;
import cn.drasavia.pro.scanner_phone.entity.PreRechargeCheckAccountBean;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.enums.PayType;
import cn.drasavia.pro.scanner_phone.module.common.SelectCourierAdapter;
import cn.drasavia.pro.scanner_phone.module.common.SetPickUpCodeModeActivity;
import cn.drasavia.pro.scanner_phone.net.BaseResponse;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.BluUtils;
import cn.drasavia.pro.scanner_phone.utils.DateUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.MathUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonDialog;
import cn.drasavia.pro.scanner_phone.view.SelectPopupWindow;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("Registered")
public class DiduiOcrManuallyActivity extends BaseOcrManuallyActivity implements View.OnClickListener {
    /**
     * Messages 1 to 4 sent here run the company list, batch, pre-recharge and waybill-check
     * requests; see MyHandler.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Cleared whenever a new company is chosen and set again by onSuccessByExpIdGetExpBatch; the
     * OK button refuses to continue while it is null.
     */
    private PiciInfoBean piciBean = null;
    private CourierCompanyBean courierCompanyBean = null;
    private SelectPopupWindow courierSpw;
    private SelectCourierAdapter courierAdapter;
    @BindView(R.id.tv_name)
    TextView tv_name;
    private CommonDialog mTipsCommonDialog;
    private DiduiBean diduiBean;
    /**
     * Starts as the intent's "pkg_num", is overwritten by the server's answer in requestBoxNum,
     * and is handed back to the caller on close or success.
     */
    private String pkgNum;
    /**
     * Restored from the saved "selectBlePrinter" JSON, then set or cleared by ContentReceiver as
     * connection broadcasts arrive.
     */
    private BTDevice currentDevice;
    private ContentReceiver mBluReceiver;
    private PayType payType;
    /**
     * Set when the waybill check answers 15144 or 15145, which already show their own toast, so
     * onSuccess skips the generic success toast; reset after each success.
     */
    private boolean isErrorDelivery = false;
    /**
     * True only between a hand-set code returning from request 205 and the server's answer, so a
     * replaced code can be reported as occupied.
     */
    private boolean isManualSetPickUpCode = false;
    private boolean isOpenDeliveryPrintOpenCode;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_didui_ocr_manually;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first because initUI reads payType and pkgNum, and requestBoxNum needs
        // diduiBean, all of which initData loads from the intent.
        initData();
        initUI();
    }

    @Override
    protected void initData() {
        super.initData();
        payType = (PayType) getIntent().getSerializableExtra("payType");
        // diduiBean must be present: its id is used unguarded in requestBoxNum, submitInfo and the
        // unlock call in onHandleCode.
        diduiBean = getIntent().getParcelableExtra("diduibean");
        pkgNum = getIntent().getStringExtra("pkg_num");
        // Builds the adapter and queues message 1, so the company list is fetched as soon as the
        // screen opens.
        initCreatSelectExpcompanyAndBatch();
        initBlu();
    }

    @Override
    protected void initUI() {
        super.initUI();
        commonTitle.setText("地堆投递三合一");
        tv_name.setText("" + pkgNum);
        // The amount row is hidden for PAY; for any other pay type it stays visible, and only
        // UNPAY makes the amount mandatory and sends it.
        linear_pay.setVisibility(payType == PayType.PAY ? View.GONE : View.VISIBLE);

        requestBoxNum(pkgNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a printer that dropped while the screen was hidden is
        // reconnected when it returns.
        initBleHandle();
    }

    private void initBlu() {
        if (!TextUtils.isEmpty(SPUtil.getString("selectBlePrinter")))
            currentDevice = JsonUtil.parseJsonToBean(SPUtil.getString("selectBlePrinter"), BTDevice.class);

        initBluService();
        doRegisterBluReceiver();
    }

    private void initBluService() {
        // The service is a static instance; it is initialised only when absent, so several screens
        // share one printer connection.
        if (BluService.service == null) {
            BluUtils.getInstatce().initBluService(this);
        }
    }

    /**
     * 蓝牙服务连接回调
     */
    private ServiceConnection bluConnect = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            initBleHandle();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void initBleHandle() {
        // Runs on the app-wide handler 200 ms later. It stops printer searching, sets print action
        // 3, and connects only when a saved device exists and the printer is not already
        // connected, creating the manager without a search first if needed.
        JlbApp.mApp.mHandler.postDelayed(() -> {
            if (BluService.service != null) {//连接蓝牙打印功能
                BluService.service.setSearchPrinter(false);
                BluService.service.setPrintAction(3);

                if (currentDevice != null && BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                    if (BluService.service.getBtManager() == null) {
                        BluService.service.initBlueToothNoSearch();
                    }
                    LogUtil.d("printer", new Gson().toJson(currentDevice));
                    BluService.service.getBtManager().connectDevice(currentDevice);
                }
            }
        }, 200);
    }

    /**
     * 注册广播接收器
     */
    private void doRegisterBluReceiver() {
        mBluReceiver = new ContentReceiver();
        // Printer state broadcasts use the action "serviceAction"; the receiver is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter("serviceAction");
        registerReceiver(mBluReceiver, filter);
    }

    @OnClick({R.id.iiv_exp_company, R.id.bt_ok})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iiv_exp_company://选择快递公司
                // The popup is created once at the anchor's width and reused; the arrow icon flips
                // up while it shows and back down on dismiss.
                if (courierAdapter.getItemCount() > 0) {
                    if (courierSpw == null) {
                        courierSpw = new SelectPopupWindow(this, courierAdapter, v.getWidth(), 0, 0);
                        courierSpw.setOnDismissListener(() -> iiv_exp_company.setRightImageBackground(R.drawable.icon_arrow_down_gray));
                    }
                    courierSpw.showAsDropDown(v);
                    iiv_exp_company.setRightImageBackground(R.drawable.icon_arrow_up_gray);
                } else
                    JlbApp.mApp.toast(getString(R.string.no_data));
                break;
            case R.id.bt_ok:
                // The checks run in order: company, batch, a code of at least 3 characters, a
                // phone of at least 11 characters, then a positive amount for UNPAY. The first
                // failure shows its tip and stops; an empty amount leaves money at 0 and is
                // rejected.
                if (SystemUtils.isNotFastClick()) {
                    setTipsVisibility(0);
                    str_code = et_code.getRealText();
                    str_phone = et_phone.getText().toString();
                    str_money = et_money.getText().toString();

                    if (courierCompanyBean == null) {
                        setTipsVisibility(1);
                        tv_company_erro.setText(R.string.please_choose_company);
                        return;
                    } else if (piciBean == null) {
                        JlbApp.mApp.toast("获取批次失败");
                        return;
                    } else if (str_code.length() < 3) {
                        setTipsVisibility(2);
                        tv_code_erro.setText(R.string.please_input_three_exp_code);
                        return;
                    } else if (str_phone.length() < 11) {
                        setTipsVisibility(3);
                        tv_phone_erro.setText(R.string.please_enter_11_digit_phone_number);
                        return;
                    } else if (payType == PayType.UNPAY) {
                        int money = 0;
                        if (!TextUtils.isEmpty(str_money)) money = MathUtil.yuan2fen(str_money).intValue();
                        if (money <= 0) {
                            setTipsVisibility(4);
                            tv_money_erro.setText(R.string.please_input_money);
                            return;
                        }
                    }
                    // Starts the submission chain instead of submitting: 3 checks prepaid balance,
                    // its callback sends 4, and 4 checks the waybill before submitInfo runs.
                    Message.obtain(mHandler, 3).sendToTarget();
                }
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 returns a scanned code under "CODE_RESULT"; it fills the code field and puts
        // the cursor at the end.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("CODE_RESULT");
            et_code.setText(code);
            SystemUtils.etCursorLast(et_code);
        } else if (requestCode == 205 && resultCode == 204 && data != null) {
            String str = data.getStringExtra("codeStr");
            if (!TextUtils.isEmpty(str)) {
                //更新最新取件码
                SPUtil.putString("key_last_pick_up_cdoe", str);
                pkgNum = str;
                isManualSetPickUpCode = true;
                requestBoxNum(str);
            }
        }
    }

    /**
     * 创建快递公司列表
     */
    private void initCreatSelectExpcompanyAndBatch() {
        courierAdapter = new SelectCourierAdapter(this);
        // The adapter is clicked only while the popup shows, so courierSpw is set here. The old
        // batch is dropped, and the new batch is requested with the company id, which MyHandler
        // casts to String.
        courierAdapter.setOnItemClickListener(position -> {
            courierSpw.dismiss();
            courierCompanyBean = courierAdapter.get(position);
            piciBean = null;
            iiv_exp_company.setLeftBackground(courierCompanyBean.img);
            iiv_exp_company.setLeftText(courierCompanyBean.name);
            iiv_exp_company.setLeftTextColor(getResources().getColor(R.color.text_color_black));
            Message.obtain(mHandler, 2, courierCompanyBean.id).sendToTarget();
        });
        Message.obtain(mHandler, 1).sendToTarget();//获取快递公司

    }

    /**
     * 提交信息
     */
    private void submitInfo() {
        // All values are sent as strings. For UNPAY the payment is the fen value of the typed
        // amount, so if yuan2fen yields 1250 the parameter is "1250"; otherwise it is "0".
        Map<String, Object> params = new HashMap<>();
        if (payType == PayType.UNPAY) {
            BigDecimal value = MathUtil.yuan2fen(str_money);
            params.put("payment", String.valueOf(value.intValue()));
        } else params.put("payment", "0");
        params.put("batch_id", String.valueOf(piciBean.id));//存储批次
        params.put("express_id", String.valueOf(courierCompanyBean.id));//快递公司id
        params.put("delivery_mode", "3");
        params.put("storage_type", "3");// 地堆
        params.put("storage_id", "0");
        // The parcel is tied to the container by storage_pid, with storage_id fixed at "0".
        params.put("storage_pid", String.valueOf(diduiBean.id));
        params.put("pkg_num", pkgNum);//取件码
        params.put("consignee_phone", str_phone);
        params.put("exp_code", str_code);//单号
        params.put("phone_source", "6");//手机号来源
        mPresenter.ocrDeliveryTranshipManual(params);
    }

    /**
     * 获取取件码
     *
     * @param pkgNumStr
     */
    private void requestBoxNum(String pkgNumStr) {
        // Empty input requests nothing. A code above the allowed maximum opens the tips dialog,
        // which leads to choosing a code by hand instead of asking the server.
        if (TextUtils.isEmpty(pkgNumStr)) return;
        if (StringUtil.isPickUpCodeMoreThanMaxValue(pkgNumStr)) {
            showTipsCommonDialog();
            return;
        }
        // The server gets the container id plus the numeric part and the prefix that StringUtil
        // splits out of the code.
        RetrofitUtils.getApiUrl()
                .diduiGetPkgNum(String.valueOf(diduiBean.id), StringUtil.getPickUpCode(pkgNumStr), StringUtil.getPickUpCodePrefix(pkgNumStr))
                .compose(CommonSchedulers.io2Main(this))
                .subscribe(new MyObserver<DiduiGetPkgNumResult>(this, false) {
                    @Override
                    protected void onSuccess(DiduiGetPkgNumResult result) {
                        // A null result keeps the current pkgNum. A server code above the maximum
                        // also opens the dialog and is not adopted.
                        if (result == null) return;
                        if (StringUtil.isPickUpCodeMoreThanMaxValue(result.pkg_num)) {
                            showTipsCommonDialog();
                            return;
                        }
                        // If a hand-set code such as "A-12" comes back as "A-13", the user is told
                        // the code was taken, the flag is cleared and "A-13" is used.
                        if (isManualSetPickUpCode && !TextUtils.equals(pkgNumStr, result.pkg_num)) {
                            isManualSetPickUpCode = false;
                            JlbApp.mApp.toast(getString(R.string.pick_up_code_occupy_tips));
                        }
                        pkgNum = result.pkg_num;
                    }
                });
    }

    /* 获取物流公司*/
    @Override
    public void onCompanySuccess(List<CourierCompanyBean> result) {
        // An empty or null list leaves the adapter unchanged, so opening the company picker then
        // shows the no-data toast.
        if (result == null || result.size() == 0) return;
        courierAdapter.setData(result); //没有保存默认值
    }

    /* 根据物流公司id，获取批次*/
    @Override
    public void onSuccessByExpIdGetExpBatch(PiciInfoBean result) {
        // On a null batch piciBean stays null, so the OK button keeps failing with the same toast
        // until another company is picked.
        if (result == null) {
            JlbApp.mApp.toast("获取批次失败");
            return;
        }
        piciBean = result;
    }

    @Override
    public void onSuccessPreRechargeCheckAccount(PreRechargeCheckAccountBean result, CourierCompanyBean companyBean) {
        if (result == null) {
            JlbApp.mApp.toast(getString(R.string.preRecharge_data_null));
            return;
        }

        // When tiresias is true the company needs a sufficient balance to continue; otherwise the
        // company and batch are cleared so the user must choose again. When it is false the chain
        // continues to the waybill check directly.
        if (result.tiresias) {
            if (result.balance) Message.obtain(mHandler, 4).sendToTarget();//余额充足
            else {
                courierCompanyBean = null;
                piciBean = null;
                iiv_exp_company.setLeftText(getString(R.string.please_choose_express_company));
                JlbApp.mApp.toast(getString(R.string.preRecharge_data_error_format, companyBean.name));
            }

        } else Message.obtain(mHandler, 4).sendToTarget();//不是预付费
    }

    @Override
    public void onSuccess(Object body) {
        // Prints, plays sound 101 and returns pkgNum with result 206. The print job is posted to
        // the app handler, which reads str_code, a field that finish does not clear.
        if (!isErrorDelivery) JlbApp.mApp.toast(getString(R.string.success));
        printPickCodeEvent(pkgNum);
        AlarmSoundUtil.getInstance().play(101);
        isErrorDelivery = false;
        Intent mIntent = new Intent();
        mIntent.putExtra("pkg_num", pkgNum);
        setResult(206, mIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always closes with result 206 and the current pick-up code, the same result as a
        // successful submit.
        closeEvnet();
    }

    private void closeEvnet() {
        Intent mIntent = new Intent();
        mIntent.putExtra("pkg_num", pkgNum);
        setResult(206, mIntent);
        finish();
    }

    @Override
    public boolean onHandleCode(Object result, String url) {
        // Waybill check errors: 15144 and 15145 toast and still submit, marked as error
        // deliveries; 15136 and 56000 show the delivered tip under the code field with sound 102;
        // 15146 toasts with sound 102; any other code plays sound 110 and shows the server
        // message.
        if (TextUtils.equals(url, "cabzoo/assistant/delivery/check_delivery")) {
            BaseResponse<Object> checkResponse = (BaseResponse<Object>) result;
            switch (checkResponse.code) {
                case 15144:
                    JlbApp.mApp.toast(getString(R.string.no_delivery_tips)); //录入运单
                    isErrorDelivery = true;
                    submitInfo();
                    return true;
                case 15145:
                    JlbApp.mApp.toast(getString(R.string.go_home_express_tips)); //运单已回家，继续投递
                    isErrorDelivery = true;
                    submitInfo();
                    return true;
                case 15136://已存在
                case 56000:
                    tv_code_erro.setText(R.string.waybill_delivered);
                    tv_code_erro.setVisibility(View.VISIBLE);
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                case 15146:
                    JlbApp.mApp.toast(getString(R.string.replevy_tips));
                    AlarmSoundUtil.getInstance().play(102);
                    return true;
                default:
                    AlarmSoundUtil.getInstance().play(110);
                    JlbApp.mApp.toast(checkResponse.msg);
                    return true;
            }
        } else if (TextUtils.equals(url, "cabzoo/assistant/delivery/trinity_manual")) {
            // A failed manual submit unlocks the current pick-up code on this container and shows
            // the server message.
            BaseResponse<Object> response = (BaseResponse<Object>) result;
            mPresenter.heapUnLockPkgNum(String.valueOf(diduiBean.id), pkgNum);
            JlbApp.mApp.toast(response.msg);
            return true;
        }
        // Any other url is left unhandled here.
        return false;
    }

    @Override
    public void onSuccessCheckHistoryPhone(List<CheckHistoryPhoneBean> result) {
        // Only the first entry decides whether the phone tip is shown.
        if (result.isEmpty()) return;
        tv_phone_erro.setText(R.string.huojia_merge_new_tips);
        tv_phone_erro.setVisibility(!result.get(0).is_need_check ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onSuccessCheckDelivery(Object result) {
        // The waybill check passed, which is the last step of the chain.
        submitInfo();
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the receiver unregistered before the base class is torn
        // down.
        hideTipsCommonDialog();
        if (mBluReceiver != null) {
            unregisterReceiver(mBluReceiver);
        }
        super.onDestroy();
    }

    public void showTipsCommonDialog() {
        // The dialog has only a confirm button. It closes the dialog and opens
        // SetPickUpCodeModeActivity for request 205, whose answer goes to onActivityResult.
        mTipsCommonDialog = new CommonDialog(this).setDialogTitle(getString(R.string.tips))
                .setDialogMessage(getString(R.string.pick_up_code_error_tips)).setLeftVisiable(false)
                .setRightText(getString(R.string.confirm_bt)).setRightBtnClick(v -> {
                    hideTipsCommonDialog();
                    IntentUtil.getInstance().startActivityResult(this, SetPickUpCodeModeActivity.class, null, 205);
                });

        mTipsCommonDialog.show();

    }

    private void hideTipsCommonDialog() {
        // The reference is cleared only when the dialog was showing.
        if (mTipsCommonDialog != null && mTipsCommonDialog.isShowing()) {
            mTipsCommonDialog.dismiss();
            mTipsCommonDialog = null;
        }
    }

    /**
     * On a connect success it takes the service's device and marks it connected with status 1. On
     * a failed connect, or an error code other than 140 or 141, it drops currentDevice so printing
     * is refused until a reconnect. Print outcomes are shown as toasts.
     */
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothPrinterEnums printerEnums = (BluetoothPrinterEnums) intent.getSerializableExtra("printer_type");
            switch (printerEnums) {
                case CONNECT_SUCCESS:
                    currentDevice = BluService.service.getCurrentDevice();
                    BluService.service.getCurrentDevice().setConnectStatus(1);
                    LogUtil.d("测试initBlueTooth", new Gson().toJson(BluService.service.getCurrentDevice()));
                    break;
                case CONNECT_FAID:
                    LogUtil.d("测试initBlueTooth", new Gson().toJson(BluService.service.getCurrentDevice()));
                    currentDevice = null;
                    break;
                case ERROR:
                    // A missing errorCode reads as 0, which falls into the last branch and clears
                    // the device.
                    int errorCode = intent.getIntExtra("errorCode", 0);
                    String errorDesc = intent.getStringExtra("errorDesc");
                    // Code 140 reports the printer state as words and 141 as numeric strings; any
                    // description not listed is ignored without a toast.
                    if (errorCode == 140) {
                        if ("Printing".equals(errorDesc)) {
                            JlbApp.mApp.toast("正在打印中");
                        } else if ("NoPaper".equals(errorDesc)) {
                            JlbApp.mApp.toast("打印机缺纸");
                        } else if ("CoverOpened".equals(errorDesc)) {
                            JlbApp.mApp.toast("打印机开盖");
                        } else if ("BatteryLow".equals(errorDesc)) {
                            JlbApp.mApp.toast("低电压");
                        }
                    } else if (errorCode == 141) {
                        if ("-1".equals(errorDesc)) {
                            JlbApp.mApp.toast("正在打印中");
                        } else if ("2".equals(errorDesc)) {
                            JlbApp.mApp.toast("打印机缺纸");
                        } else if ("6".equals(errorDesc)) {
                            JlbApp.mApp.toast("打印机开盖");
                        }
                    } else {
                        LogUtil.d("测试initBlueTooth", new Gson().toJson(BluService.service.getCurrentDevice()));
                        currentDevice = null;
                    }

                    break;
                case PRINT_SUCCESS:
                    JlbApp.mApp.toast("打印成功");
                    break;
                case PRINT_FAIL:
                    JlbApp.mApp.toast("打印失败");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 取件码打印
     *
     * @param pkgNum
     */
    private void printPickCodeEvent(String pkgNum) {
        // The setting is read fresh on each print. Checks run in order: setting on, pick-up code,
        // tracking code, service present, then manager, device and connected status; each failure
        // toasts and skips printing.
        isOpenDeliveryPrintOpenCode = SPUtil.getBoolean("key_open_delivery_print_open_code");
        if (!isOpenDeliveryPrintOpenCode) {
            JlbApp.mApp.toast(getString(R.string.open_print_pick_code_tips));
            return;
        }
        // The label size defaults to 60 by 40 when no size was saved.
        int currPageWidth = SPUtil.getInt("printerPageWidth", 60);
        int currPageHeight = SPUtil.getInt("printerPageHeight", 40);
        if (TextUtils.isEmpty(pkgNum)) {
            JlbApp.mApp.toast("取件码为空,打印失败");
            return;
        }

        if (TextUtils.isEmpty(str_code)) {
            JlbApp.mApp.toast("单号为空,打印失败");
            return;
        }
        if (BluService.service == null) {
            JlbApp.mApp.toast("未连接蓝牙");
            return;
        }

        if (BluService.service.getBtManager() != null && currentDevice != null && BluService.service.printerStatus == BluetoothPrinterEnums.CONNECT_SUCCESS) {
            // The label is built and sent on the app handler with a fixed title, the tracking
            // code, the pick-up code and the current date.
            JlbApp.mApp.mHandler.post(() -> {
                MsgBean msgBean = new MsgBean();
                msgBean.width = currPageWidth;
                msgBean.height = currPageHeight;
                msgBean.title = "示例包裹点";
                msgBean.expCode = str_code;
                msgBean.pickUpCode = pkgNum;
                msgBean.time = DateUtils.getCurrentTimeYMD();
                LogUtil.d("PRINT_DIDUI_PICK_UP_CODE_RESULTCODE", JsonUtil.toJson(msgBean));
                BluService.service.getBtManager().sendMessage(msgBean);
            });
        } else {
            JlbApp.mApp.toast("未连接蓝牙");
        }
    }

    /**
     * 处理页面消息
     * 1：获取快递公司列表
     * 2：根据公司id获取批次
     * 3：预付费判断余额
     * 4：运单校验
     */
    @SuppressLint("HandlerLeak")
    private class MyHandler extends Handler {
        /**
         * A weak reference lets messages that arrive after the activity is gone be dropped without
         * touching it.
         */
        private WeakReference<DiduiOcrManuallyActivity> mActivity;

        public MyHandler(DiduiOcrManuallyActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DiduiOcrManuallyActivity activity = mActivity.get();
            if (activity != null)
                switch (msg.what) {
                    case 1://获取快递公司
                        mPresenter.getExpressList();
                        break;
                    case 2://获取快递公司对应批次
                        // msg.obj must be a String; message 2 is sent with the chosen company's
                        // id.
                        mPresenter.byExpIdGetExpBatch((String) msg.obj);
                        break;
                    case 3://预付费检测
                        // A missing company stops the chain here with a toast, before any request
                        // is made.
                        if (courierCompanyBean != null)
                            mPresenter.preRechargeCheckAccount(courierCompanyBean);//判断预付费余额相关接口
                        else
                            JlbApp.mApp.toast(getString(R.string.please_choose_express_company));
                        break;
                    case 4://运单校验
                        // Uses the code and phone stored when OK was pressed, not the fields'
                        // current text.
                        mPresenter.checkDelivery(str_code, courierCompanyBean.id, str_phone);
                        break;
                }
        }
    }
}
