/*
 * Hosts the dialog for printing orders over Bluetooth: it shows the chosen print template, the
 * printer's connection state, and the shop branch and sender address, then sends the host's order
 * ids to the server to print. Address data comes from one server call when the UI starts, and the
 * picker screens return their choices through onActivityResult by result code. Printing asks the
 * server for per-order command bytes and queues them on the shared BluService. Printer and print
 * events return as "serviceAction" broadcasts to ContentReceiver. Each print result is reported
 * back to the server, and the host closes once all of them are counted.
 */
package cn.drasavia.pro.scanner_phone.module.print_set;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.AddrInfoBean;
import cn.drasavia.pro.scanner_phone.entity.BTDevice;
import cn.drasavia.pro.scanner_phone.entity.LoginUserBean;
import cn.drasavia.pro.scanner_phone.entity.MsgBean;
import cn.drasavia.pro.scanner_phone.entity.OrderPrintResult;
import cn.drasavia.pro.scanner_phone.entity.ShopAndSenderAddressResult;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.module.SelectExpressNetworkActivity;
import cn.drasavia.pro.scanner_phone.module.SelectPrintTemplateActivity;
import cn.drasavia.pro.scanner_phone.module.SelectSenderAddressActivity;
import cn.drasavia.pro.scanner_phone.module.print_pick_up_code.SearchBluetoothPrinterActivity;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.utils.AlarmSoundUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPrinterFragment extends Fragment {
    @BindView(R.id.iiv_print_template_name)
    ImgItemView iivPrintTemplateName;
    @BindView(R.id.iiv_print_template_size)
    ImgItemView iivPrintTemplateSize;
    @BindView(R.id.iiv_print_name)
    ImgItemView iivPrintName;
    @BindView(R.id.iiv_select_print)
    ImgItemView iivSelectPrint;
    @BindView(R.id.bt_start_print)
    CommonButton btStartPrint;
    /**
     * Saved or connected printer; null blocks printing, and it must be non-null before
     * setPrinterStatus(true) reads its name.
     */
    private BTDevice currentDevice;
    /**
     * The host activity, cast from getActivity() in initUi; its orderIds, expressId and
     * expressCode drive the requests and the address rules.
     */
    private SelectPrinterPopupWindow activity;
    /**
     * One intent reused by both the template and printer launches, so extras put on it stay on it
     * for later launches.
     */
    private Intent mIntent;
    @BindView(R.id.iiv_shop_address)
    ImgItemView iivShopAddress;
    @BindView(R.id.tv_sender_area)
    TextView tvSenderArea;
    @BindView(R.id.tv_sender_address)
    TextView tvSenderAddress;
    /**
     * Becomes true once an address or branch picker has returned, so senderSelectEvent keeps that
     * choice instead of resetting to the default address.
     */
    private boolean isjumpSelctedFrame;
    /**
     * Mirrors the last setPrinterStatus value; the printer search screen is only given the current
     * device's name and address while this is true.
     */
    private boolean connecting;
    /**
     * Guards against a second print request; set when a request starts and cleared on an empty or
     * failed response or on any print result broadcast.
     */
    private boolean printing;
    /**
     * True only if initService bound the service itself, so onDestroy unbinds only a binding this
     * fragment made.
     */
    private boolean serviceBound;
    /**
     * Whether the branch and sender rows open their pickers; set in setShopAndSenderAddressUi and
     * also controlling the arrow icons.
     */
    private boolean isSelectShopAddressClick;
    private boolean isSelectSenderAddressClick;
    /**
     * Address marked as selected when the sender picker opens; set from the default, the first
     * listed address, or the last picker result.
     */
    private AddrInfoBean selectedSenderAddressList;
    private ShopAndSenderAddressResult addressResult;
    private ShopAndSenderAddressResult.DefaultInfoBean defaultBean;
    /**
     * Sender addresses offered by the picker: the first branch's list at load time, then the list
     * of whichever branch was picked.
     */
    private List<AddrInfoBean> addrInfoListBeanList;
    @BindView(R.id.iv_right_more)
    ImageView ivRightMore;
    private TextLoadingRunnable runnable = new TextLoadingRunnable();
    /**
     * Prefix length shown by TextLoadingRunnable; it cycles from 2 up to one less than the text
     * length.
     */
    private int loadingIndex = 2;
    /**
     * Count of print results still to be reported to the server; set from the response size and
     * decremented per report, and the host closes when it reaches 0.
     */
    private int needPrintNum = 0;
    private int successPrintNum = 0;
    /**
     * Branch and sender address sent with the print request; filled from the address response and
     * replaced by picker results.
     */
    private String branchCode = null;
    private String branch_name = null;
    private String cainiao_addr_info = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bluetooth_printer, container, false);
        ButterKnife.bind(this, rootView);
        initUi();
        return rootView;
    }

    ContentReceiver mReceiver;

    /**
     * Unregisters the receiver, unbinds the service if this fragment bound it, and removes any
     * pending loading-animation callbacks from the shared app handler so they do not run after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            activity.unregisterReceiver(mReceiver);
        }
        if (serviceBound) {
            activity.unbindService(bluConnect);
            serviceBound = false;
        }
        stopLoading();
        AlarmSoundUtil.getInstance().release();
        JlbApp.mApp.mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }


    /**
     * Runs once per view creation: it loads the saved printer, makes sure the service is bound,
     * registers the broadcast receiver, shows the saved template, wires the two row click
     * listeners and starts the address request.
     */
    private void initUi() {
        // The host must be a SelectPrinterPopupWindow, or this cast throws.
        if (activity == null) {
            activity = (SelectPrinterPopupWindow) getActivity();
        }

        // The saved printer is stored as JSON under "selectBlePrinter"; without it currentDevice
        // stays null until a printer connects.
        if (!TextUtils.isEmpty(SPUtil.getString("selectBlePrinter"))) {
            currentDevice = JsonUtil.parseJsonToBean(SPUtil.getString("selectBlePrinter"), BTDevice.class);
        }

        initService();
        doRegisterReceiver();
        mIntent = new Intent();
        int id = SPUtil.getInt("key_print_template");

        //判断是否设置打印模板
        if (SystemUtils.isHavePrintTemplete()) {

            //获取模板参数(格式 = temple_name:temple_message)
            @SuppressLint("DiscouragedApi")
            int stringId = getResources().getIdentifier("print_template" + id, "string",
                    "cn.drasavia.pro.scanner_phone");
            // Template strings have the form name:size, so for a value "A:B" the name row shows A
            // and the size row shows B.
            String[] strArr = getResources().getString(stringId).split(":");
            //设置选中打印模板
            iivPrintTemplateName.setRightText(strArr[0]);
            iivPrintTemplateSize.setRightText(strArr[1]);
        }

        //选择打印模板
        iivPrintTemplateName.setRightTextClickListener(v -> {
            // Every launch from this fragment uses request code 174; the screens are told apart by
            // the result codes handled in onActivityResult.
            mIntent.setClass(activity, SelectPrintTemplateActivity.class);
            mIntent.putExtra("isDialogJump", true); //是否从弹窗点进入选择模板界面
            startActivityForResult(mIntent, 174);
        });

        //选择打印机
        iivSelectPrint.setRightTextClickListener(v -> {
            // A printer can only be chosen after a template is set.
            if (!SystemUtils.isHavePrintTemplete()) {
                JlbApp.mApp.toast(getStringText(R.string.no_check_print_template));
                return;
            }

            // Sets the shared service to non-search mode with print action 3 before the search
            // screen opens, the same setup initBluHandle applies on resume.
            BluService.service.setSearchPrinter(false);
            BluService.service.setPrintAction(3);
            mIntent.setClass(activity, SearchBluetoothPrinterActivity.class);
            mIntent.putExtra("order_ids", activity.orderIds);
            mIntent.putExtra("currentDevicenName", connecting && currentDevice != null ? currentDevice.getSelectPrinterName() : "");
            mIntent.putExtra("currentDevicenAddress", connecting && currentDevice != null ? currentDevice.getSelectPrinterAddress() : "");

            startActivityForResult(mIntent, 174);
        });

        // The address load runs only after the listeners are set; its result fills the branch and
        // sender rows asynchronously.
        requestShopAndSenderAddressInfo(activity.expressId);
    }

    private void requestShopAndSenderAddressInfo(String expressId) {
        RetrofitUtils.getApiUrl()
                .getCainiaoShopAddr(expressId)
                .compose(CommonSchedulers.io2Main(activity))
                .subscribe(new MyObserver<ShopAndSenderAddressResult>(activity, false) {
                    @Override
                    protected void onSuccess(ShopAndSenderAddressResult result) {
                        // A null result leaves the address rows and branch fields unset, so the
                        // print request is sent without them.
                        if (result == null) return;
                        addressResult = result;
                        setShopAndSenderAddressUi();
                    }
                });
    }

    @SuppressLint("SetTextI18n")
    private void setShopAndSenderAddressUi() {
        // Nothing is shown unless all_list has a non-null first branch; defaultBean and the
        // address list are then left unset.
        if (addressResult.all_list.isEmpty() || addressResult.all_list.get(0) == null) {
            return;
        }

        // The default entry is used only if default_info is non-null, does not serialize to "{}",
        // and has an addr_info; otherwise the first address of the first branch and that branch's
        // name and code are used.
        defaultBean = addressResult.default_info;
        addrInfoListBeanList = addressResult.all_list.get(0).addr_info_list;

        //当default_info 不为null 且里面有 addr_info 的值才去设置
        if (addressResult.default_info != null && !"{}".equals(new Gson().toJson(addressResult.default_info)) && addressResult.default_info.addr_info != null) {
            tvSenderArea.setText(defaultBean.addr_info.province + defaultBean.addr_info.city + defaultBean.addr_info.district);
            tvSenderAddress.setText(defaultBean.addr_info.detail);
            iivShopAddress.setRightText(defaultBean.branch_name);
            branchCode = defaultBean.branch_code;
            branch_name = defaultBean.branch_name;
            cainiao_addr_info = JsonUtil.toJson(defaultBean.addr_info);
        } else {
            //当default_info里面的addr_info为null的时候 那么便去设置all_list[0].addr_info_list[0] 的值 主要是地址缺省的时候 取第一个位置的值设置
            if (addrInfoListBeanList.isEmpty()) return;
            // If that first branch has no addresses, the method returns before the switching flags
            // and arrows are set.
            tvSenderArea.setText(addrInfoListBeanList.get(0).province + addrInfoListBeanList.get(0).city + addrInfoListBeanList.get(0).district);
            tvSenderAddress.setText(addrInfoListBeanList.get(0).detail);
            iivShopAddress.setRightText(addressResult.all_list.get(0).branch_name);
            branchCode = addressResult.all_list.get(0).branch_code;
            branch_name = addressResult.all_list.get(0).branch_name;
            cainiao_addr_info = JsonUtil.toJson(addrInfoListBeanList.get(0));
        }

        //当 expressCode 不为空 就不提供切换
        if (!TextUtils.isEmpty(activity.expressCode)) {
            // A non-empty expressCode on the host locks both the branch and the sender address.
            isSelectShopAddressClick = false;
            isSelectSenderAddressClick = false;
        } else {
            //当发件人地址和网点地址列表的长度大于1时  才可以点击去选择
            isSelectShopAddressClick = addressResult.all_list.size() > 1;
            // Example: three branches whose first has one address enable the branch picker but not
            // the sender picker.
            isSelectSenderAddressClick= addressResult.all_list.get(0).addr_info_list.size() > 1;
        }

        //是否显示网点三角箭头
        iivShopAddress.setRightVisibility(isSelectShopAddressClick ? View.VISIBLE : View.GONE);
        //是否显示发件人地址三角箭头,当发件人地址地址有多个才可以显示
        ivRightMore.setVisibility(isSelectSenderAddressClick ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens the sender address picker with the current branch's addresses and marks which one is
     * selected.
     */
    @OnClick({R.id.ll_sender_container})
    void senderSelectEvent() {
        //多个发件人地址才可以选择
        if (!isSelectSenderAddressClick) return;
        LogUtil.d("selectedSenderAddressList", new Gson().toJson(defaultBean));
        // Before any picker result, the selection falls back to the default address, else the
        // first listed address.
        if (!isjumpSelctedFrame) {//是否是从地址界面点进来
            if (defaultBean != null && defaultBean.addr_info != null){
                selectedSenderAddressList = defaultBean.addr_info;
            }else{
                selectedSenderAddressList = addrInfoListBeanList.get(0);
            }
        }

        Intent mIntent = new Intent();
        mIntent.setClass(activity, SelectSenderAddressActivity.class);
        mIntent.putParcelableArrayListExtra("data", (ArrayList<? extends Parcelable>) addrInfoListBeanList);
        mIntent.putExtra("selectedList", selectedSenderAddressList);     //选择的location
        startActivityForResult(mIntent, 174);
    }

    /**
     * Opens the branch picker with the full address response and the currently chosen branch name
     * and code.
     */
    @OnClick({R.id.rl_shop_container})
    void expressNetWorkSelectEvent() {

        //多个网点地址才可以选择
        if (!isSelectShopAddressClick) return;
        Intent mIntent = new Intent();
        LogUtil.d("expressNetWorkSelectEvent", new Gson().toJson(addressResult));
        mIntent.putExtra("data", addressResult);
        mIntent.putExtra("selectBranchName", branch_name);
        mIntent.putExtra("selectBranchCode", branchCode);
        mIntent.setClass(activity, SelectExpressNetworkActivity.class);
        startActivityForResult(mIntent, 174);

    }

    /**
     * Print button: needs a template and passes the fast-click check before sending the print
     * request.
     */
    @OnClick({R.id.bt_start_print})
    void printEvent() {
        if (!SystemUtils.isHavePrintTemplete()) {
            JlbApp.mApp.toast(getStringText(R.string.no_check_print_template));
            return;
        }

        // isNotFastClick returning false means the click came too soon and only a wait message is
        // shown.
        if (!SystemUtils.isNotFastClick()) {
            JlbApp.mApp.toast(getStringText(R.string.please_wait));
            return;
        }

        requestOrderPrintEvent();
    }


    /**
     * Picker results are routed by result code: 175 template, 176 printer search, 177 pass the
     * result up and close the host, 185 sender address, 186 branch. Intents with no data are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            //选择模板返回
            if (resultCode == 175) {

                //获取模板参数
                String templeteStr = data.getStringExtra("templeteStr");
                if (TextUtils.isEmpty(templeteStr)) {
                    return;
                }
                // Same name:size format as the saved template string read in initUi.
                String[] strArr = templeteStr.split(":");
                //设置选中打印模板
                iivPrintTemplateName.setRightText(strArr[0]);
                iivPrintTemplateSize.setRightText(strArr[1]);
            } else if (resultCode == 176) {
                //从搜索打印机返回
                initService();
                // After a search the service's current device, not the saved one, becomes the
                // printer, and it counts as connected only if the service status is
                // CONNECT_SUCCESS.
                BTDevice selectBtDevice = BluService.service.getCurrentDevice();
                LogUtil.d("selectBtDevice", new Gson().toJson(selectBtDevice));
                if (selectBtDevice == null) {
                    setPrinterStatus(false);
                } else {
                    currentDevice = selectBtDevice;
                    if (BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                        setPrinterStatus(false);
                    } else {
                        setPrinterStatus(true);
                    }
                }
            } else if (resultCode == 177) {
                // Passes 177 on to the host's own caller and closes the dialog.
                activity.setResult(resultCode);
                activity.finish();
            } else if (resultCode == 185) {
                // A chosen sender address replaces the shown text and the address JSON sent with
                // printing.
                AddrInfoBean senderAddrBean = (AddrInfoBean) data.getParcelableExtra("senderAddr");
                if (senderAddrBean == null) {
                    return;
                }
                tvSenderArea.setText(senderAddrBean.province + senderAddrBean.city + senderAddrBean.district);
                tvSenderAddress.setText(senderAddrBean.detail);
                isjumpSelctedFrame = true;
                selectedSenderAddressList = senderAddrBean;
                cainiao_addr_info = JsonUtil.toJson(senderAddrBean);
            } else if (resultCode == 186) {
                // A chosen branch replaces the branch name and code first; if it has no addresses
                // the previous sender address stays shown and sent.
                ShopAndSenderAddressResult.AllListBean allListBean = (ShopAndSenderAddressResult.AllListBean) data.getParcelableExtra("senderAddr");
                iivShopAddress.setRightText(allListBean.branch_name);
                branchCode = allListBean.branch_code;
                branch_name = allListBean.branch_name;
                if (allListBean.addr_info_list.isEmpty()) return;
                AddrInfoBean addrInfoBean = allListBean.addr_info_list.get(0);
                addrInfoListBeanList = allListBean.addr_info_list;
                selectedSenderAddressList = addrInfoBean;
                isjumpSelctedFrame = true;
                tvSenderArea.setText(addrInfoBean.province + addrInfoBean.city + addrInfoBean.district);
                tvSenderAddress.setText(addrInfoBean.detail);
                cainiao_addr_info = JsonUtil.toJson(addrInfoBean);
            }
        }
    }

    /**
     * Returns "" for id -1 or when the host is finishing, so text set during teardown becomes
     * empty rather than loaded from resources.
     */
    private String getStringText(@StringRes int id) {
        if (id == -1) {
            return "";
        }
        if (activity.isFinishing()) {
            return "";
        }
        return getResources().getString(id);
    }


    /**
     * Only sets the print button label; Loading, Error and Normal share the start-print label.
     */
    private void switchState(STATE type) {
        switch (type) {
            case SET:
                btStartPrint.setText(getStringText(R.string.print_set));
                break;
            case Loading:
            case Error:
            case Normal:
                btStartPrint.setText(getStringText(R.string.bt_start_print));
                break;

            case Finish:
                btStartPrint.setText(getStringText(R.string.print_finish));
                break;
        }
    }

    private enum STATE {
        Finish,
        Loading,
        Error,
        Normal,
        SET
    }

    /**
     * Checks for orders, a named printer and no print in progress, disables the button, then asks
     * the server for print commands. Each returned command is decoded and queued on the service;
     * results come back through ContentReceiver and printResultUpdate.
     */
    private void requestOrderPrintEvent() {
        if (TextUtils.isEmpty(activity.orderIds)) {
            JlbApp.mApp.toast("没有待打印的订单");
            return;
        }
        if (currentDevice == null || TextUtils.isEmpty(currentDevice.getName())) {
            JlbApp.mApp.toast("打印机名称为空");
            return;
        }
        if (printing) {
            JlbApp.mApp.toast("请稍等");
            return;
        }
        String shopAddress = tvSenderAddress.getText().toString();
        // The chosen sender address JSON is also saved under "addrInfoListBean" in preferences.
        AddrInfoBean addrInfoListBean = JsonUtil.parseJsonToBean(cainiao_addr_info, AddrInfoBean.class);
        SPUtil.putString("addrInfoListBean", cainiao_addr_info);
        // addr_order_id is 0 when there is no default entry or its id is empty, otherwise it is
        // parsed as an int.
        int addr_order_id = defaultBean==null?0:TextUtils.isEmpty(defaultBean.addr_order_id) ? 0 : Integer.parseInt(defaultBean.addr_order_id);
        // The button stays disabled until the response fails or is empty; a successful print run
        // ends by closing the host.
        printing = true;
        btStartPrint.setEnabled(false);
        switchState(STATE.Loading);
        // Without a saved login bean there is no scanner id, so the request is dropped and the
        // button is re-enabled in the Error state.
        LoginUserBean loginBean= (LoginUserBean) SPUtil.getBean("mLoginUserBean");
        if(loginBean == null) {
            printing = false;
            btStartPrint.setEnabled(true);
            switchState(STATE.Error);
            return;
        }
        String scanerID = loginBean.id;
        String clientType = "native";
        String printerName = currentDevice.getName();
        String orderList = activity.orderIds;
        int templateId = SPUtil.getInt("key_print_template");
        RetrofitUtils.getApiUrl()
                .order_print(scanerID, clientType, printerName, orderList, templateId, addr_order_id, branchCode, branch_name, cainiao_addr_info)
                .compose(CommonSchedulers.io2Main(activity))
                .subscribe(new MyObserver<List<OrderPrintResult>>(activity, false) {
                    @Override
                    protected void onSuccess(List<OrderPrintResult> list) {
                        if (list == null || list.size() == 0) {
                            printing = false;
                            btStartPrint.setEnabled(true);
                            switchState(STATE.Error);
                            return;
                        }

                        // Every returned order must later report a result before the completion
                        // check in printResultUpdate can reach 0.
                        needPrintNum = list.size();
                        successPrintNum = 0;
                        JlbApp.mApp.mHandler.post(() -> {
                            for (OrderPrintResult result : list) {
                                // Each cmd_content is base64 text of gzip data; it is decoded,
                                // then unzipped into the bytes sent to the printer, tagged with
                                // its order id so the result broadcast can report it.
                                byte[] bs = SystemUtils.base64Decoding(result.cmd_content);
                                byte[] bytes = SystemUtils.gunzip(bs);
                                MsgBean bean = new MsgBean();
                                bean.cmdBytes = bytes;
                                bean.order_id = result.order_id;
                                BluService.service.setPrintAction(3);
                                BluService.service.getBtManager().sendMessage(bean);
                            }
                        });
                    }

                    @Override
                    protected void onFailure(Throwable e, String msg) {
                        printing = false;
                        btStartPrint.setEnabled(true);
                        switchState(STATE.Error);
                    }
                });
    }


    /**
     * Reports one order's print outcome as status "2" for success or "3" for failure. Every
     * report, answered or failed, counts down needPrintNum.
     */
    private void printResultUpdate(String orderId, boolean isSuccess) {
        RetrofitUtils.getApiUrl()
                .print_result_update(orderId, isSuccess ? "2" : "3")
                .compose(CommonSchedulers.io2Main(activity))
                .subscribe(new MyObserver<Object>(activity, false) {
                    @Override
                    protected void onSuccess(Object o) {
                        // Example: three orders with two printed and one failed end with
                        // needPrintNum 0 and successPrintNum 2. A failed report call still counts
                        // down but never counts a success.
                        needPrintNum--;
                        if (isSuccess) {
                            successPrintNum++;
                        }
                        isFinish();
                    }

                    @Override
                    protected void onFailure(Throwable e, String msg) {
                        needPrintNum--;
                        isFinish();
                    }

                    // At zero it shows the success count, plays a sound, sets result 177 on the
                    // host and closes it.
                    private void isFinish() {
                        if (needPrintNum == 0) {
                            JlbApp.mApp.toast(String.format(getStringText(R.string.print_success_format), successPrintNum));
                            AlarmSoundUtil.getInstance().play(121);
                            activity.setResult(177);
                            switchState(STATE.Finish);
                            activity.finish();
                        }
                    }
                });
    }


    /**
     * Starts the connecting animation on the printer name row; it repeats until stopLoading
     * removes it.
     */
    private void startLoading() {
        JlbApp.mApp.mHandler.post(runnable);
    }

    private void stopLoading() {
        JlbApp.mApp.mHandler.removeCallbacks(runnable);
    }

    /**
     * Shows a growing prefix of the connecting text every 200 ms. The text has 7 characters, so
     * the shown length runs 2, 3, 4, 5, 6 and then back to 2.
     */
    private class TextLoadingRunnable implements Runnable {

        @Override
        public void run() {
            String loadingStr = "连接中....";
            String loadingText = loadingStr.substring(0, loadingIndex);
            iivPrintName.setRightText(loadingText);
            loadingIndex += 1;
            if (loadingIndex == loadingStr.length()) {
                loadingIndex = 2;
            }
            JlbApp.mApp.mHandler.postDelayed(runnable, 200);
        }
    }

    /**
     * Both callbacks are empty; the service is reached through the static BluService.service
     * instead of the binder.
     */
    private ServiceConnection bluConnect = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * Binds only when no service instance exists yet, and records that binding so onDestroy can
     * undo it.
     */
    private void initService() {
        if (BluService.service == null) {
            Intent service = new Intent(activity, BluService.class);
            activity.bindService(service, bluConnect, Context.BIND_AUTO_CREATE);
            serviceBound = true;
        }
    }


    /**
     * Re-checks the printer on each resume, after a short delay.
     */
    @Override
    public void onResume() {
        super.onResume();
        initBluHandle();
    }

    /**
     * Listens for "serviceAction" broadcasts carrying a "printer_type" value from the service.
     */
    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("serviceAction");
        activity.registerReceiver(mReceiver, filter);
    }

    /**
     * Updates connection state and print progress from service broadcasts; enum values not listed
     * in the switch are ignored.
     */
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothPrinterEnums printerEnums = (BluetoothPrinterEnums) intent.getSerializableExtra("printer_type");
            switch (printerEnums) {
                case START_CONNECT:
                    startLoading();
                    break;
                case CONNECT_SUCCESS:
                    stopLoading();
                    // On connection the service's device replaces currentDevice and gets connect
                    // status 1 before the rows show connected.
                    currentDevice = BluService.service.getCurrentDevice();
                    BluService.service.getCurrentDevice().setConnectStatus(1);
                    LogUtil.d("测试initBlueTooth", new Gson().toJson(BluService.service.getCurrentDevice()));
                    setPrinterStatus(true);
                    break;
                case CONNECT_FAID:
                case ERROR:
                    stopLoading();
                    // Clearing the device makes the next print attempt stop with the printer name
                    // message until a printer connects.
                    currentDevice = null;
                    break;
                case DISCONNECT:
                    setPrinterStatus(false);
                    break;

                case PRINT_SUCCESS:
                    // Each print result clears printing and reports that order by the order id
                    // carried in its MsgBean.
                    printing = false;
                    MsgBean msgBean_success = intent.getParcelableExtra("MsgBean");
                    printResultUpdate(msgBean_success.order_id, true);
                    break;

                case PRINT_FAIL:
                    printing = false;
                    MsgBean msgBean_fail = intent.getParcelableExtra("MsgBean");
                    printResultUpdate(msgBean_fail.order_id, false);
                    break;
            }
        }
    }

    /**
     * After 200 ms, if the service exists: with a known printer that is not connected, it creates
     * the Bluetooth manager if needed without searching and connects; if already connected it
     * shows the service's device as connected. With no known printer nothing changes.
     */
    private void initBluHandle() {
        JlbApp.mApp.mHandler.postDelayed(() -> {
            if (BluService.service != null) {
                BluService.service.setSearchPrinter(false);
                BluService.service.setPrintAction(3);
                LogUtil.d("initBleHandle", "连接情况" + BluService.service.printerStatus);
                if (currentDevice != null) {
                    if (BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                        if (BluService.service.getBtManager() == null) {
                            BluService.service.initBlueToothNoSearch();
                        }
                        LogUtil.d("kmt", new Gson().toJson(currentDevice));
                        BluService.service.getBtManager().connectDevice(currentDevice);
                    } else {
                        // Status says connected but the service has no device, so the rows show
                        // disconnected instead.
                        if (BluService.service.getCurrentDevice() == null) {
                            setPrinterStatus(false);
                            return;
                        }
                        iivPrintName.setLeftText(BluService.service.getCurrentDevice().getSelectPrinterName());
                        iivPrintName.setRightText("已连接");
                        setPrinterStatus(true);
                    }
                }
            }
        }, 200);
    }

    /**
     * Sets the connected flag and both rows' texts; connected mode reads currentDevice's name, so
     * it must be non-null here.
     */
    private void setPrinterStatus(boolean isConnection) {
        connecting = isConnection;
        if (isConnection) {
            iivPrintName.setRightText("已连接");
            iivPrintName.setLeftText(currentDevice.getName());
            iivSelectPrint.setLeftText("已连接打印机");
            iivSelectPrint.setRightText("更换打印机");
        } else {
            iivSelectPrint.setLeftText("未连接打印机");
            iivSelectPrint.setRightText("搜索新打印机");
            iivPrintName.setRightText("未连接");
            iivPrintName.setLeftText("");
        }
    }

}
