/*
 * Collects a shelf code, layer and end number, asks the server for that layer's first number, then
 * prints one label per number up to the end on a Bluetooth printer. Edits to shelf or layer
 * rebuild the "SHELF-LAYER-" prefix through the TextWatcher callbacks. currentDevice is written by
 * the resume reconnect, the search screen's result and "serviceAction" broadcasts. Page size comes
 * from three presets saved in SPUtil, which the print step reads back.
 */
package cn.drasavia.pro.scanner_phone.module.print_pick_up_code;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.BTDevice;
import cn.drasavia.pro.scanner_phone.entity.PageSizeBean;
import cn.drasavia.pro.scanner_phone.entity.PrintDeliveryCodeResult;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.event.AllCapTransformationMethod;
import cn.drasavia.pro.scanner_phone.net.CommonSchedulers;
import cn.drasavia.pro.scanner_phone.net.MyObserver;
import cn.drasavia.pro.scanner_phone.net.RetrofitUtils;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.utils.BluUtils;
import cn.drasavia.pro.scanner_phone.utils.DateUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.StringUtil;
import cn.drasavia.pro.scanner_phone.view.CommonButton;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;
import cn.drasavia.pro.scanner_phone.view.dialog.SelecSizeBottomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 打印取件码：按 货架号-层数-编号 批量打印取件码标签
 */
public class PrintPickUpCodeActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.iiv_select_page_size)
    ImgItemView iivSelectPageSize;
    @BindView(R.id.iiv_select_print)
    ImgItemView iivSelectPrint;
    @BindView(R.id.et_code_shelves)
    EditText etCodeShelves;
    @BindView(R.id.et_code_layer)
    EditText etCodeLayer;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.et_code_end)
    EditText etCodeEnd;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.iiv_delivery_code_time)
    ImgItemView iivDeliveryCodeTime;
    @BindView(R.id.bt_define)
    CommonButton btDefine;
    @BindView(R.id.tv_start_code)
    TextView tvStartCode;

    /**
     * Printer that printEvent requires. It is filled from the saved printer on resume, from the
     * search screen, or on a connect-success broadcast. Connect-failure and error broadcasts clear
     * it, but a disconnect does not.
     */
    private BTDevice currentDevice;
    private SelecSizeBottomDialog<PageSizeBean> mSelecSizeDialog;
    private PageSizeSelectAdapter mPageSizeSelectAdapter;
    /**
     * Registered in initUi and unregistered in onDestroy.
     */
    ContentReceiver mReceiver;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_print_pick_up_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setTitle("打印取件码");
        initSelectPageSize();
        initUi();
    }

    private void initUi() {
        // A transformation method only changes what is displayed, not getText(), so the
        // upper-casing in getCodePrefix and printEvent is still needed.
        etCodeShelves.setTransformationMethod(new AllCapTransformationMethod());
        etCodeLayer.setTransformationMethod(new AllCapTransformationMethod());
        // Both fields share this activity as their watcher, so any edit to either one reaches
        // showCodePrefix through onTextChanged.
        etCodeShelves.addTextChangedListener(this);
        etCodeLayer.addTextChangedListener(this);
        etCodeEnd.setHint("结束编号");
        // 取件码上打印的日期
        iivDeliveryCodeTime.setLeftText("打印日期");
        iivDeliveryCodeTime.setRightText(DateUtils.getCurrentTimeYMD());
        showCodePrefix();

        iivSelectPageSize.setRightTextClickListener(view -> showSelectPageSizeDialog());

        initBluService();
        doRegisterReceiver();
        iivSelectPrint.setLeftText("未连接打印机");
        iivSelectPrint.setRightText("搜索新打印机");
        // Opens the printer search screen with request code 174; onActivityResult handles only
        // result codes 176 and 177.
        iivSelectPrint.setRightTextClickListener(view -> {
            BluService.service.setSearchPrinter(false);
            BluService.service.setPrintAction(2);
            IntentUtil.getInstance().startActivityResult(PrintPickUpCodeActivity.this, SearchBluetoothPrinterActivity.class, null, 174);
        });
    }

    // 货架号-层数- 前缀，货架号和层数都填写后才显示编号输入
    private String getCodePrefix() {
        return StringUtil.getUpperCaseString(etCodeShelves.getText().toString().trim()) + "-"
                + StringUtil.getUpperCaseString(etCodeLayer.getText().toString().trim()) + "-";
    }

    private void showCodePrefix() {
        // Uses the trimmed length, so input that is only whitespace counts as empty and keeps the
        // number row hidden.
        boolean isInput = etCodeShelves.getText().toString().trim().length() > 0 && etCodeLayer.getText().toString().trim().length() > 0;
        llCode.setVisibility(isInput ? View.VISIBLE : View.GONE);
        tvLeft.setText(getCodePrefix());
        // Clears the start code from the last server reply, since it belonged to the previous
        // shelf and layer.
        tvStartCode.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        showCodePrefix();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    private void initSelectPageSize() {
        // Defaults of 60 by 40 apply until a size is picked. requestPrint reads the same keys, so
        // they must match the ones written in showSelectPageSizeDialog.
        int currPageWidth = SPUtil.getInt("printerPageWidth", 60);
        int currPageHeight = SPUtil.getInt("printerPageHeight", 40);
        iivSelectPageSize.setRightText(getString(R.string.page_size_format, currPageWidth, currPageHeight));

        // The adapter is built once and reused each time the dialog opens, so checked state
        // carries over between openings.
        mPageSizeSelectAdapter = new PageSizeSelectAdapter(this, currPageWidth, currPageHeight, true);
        mPageSizeSelectAdapter.add(new PageSizeBean(1, 60, 40));
        mPageSizeSelectAdapter.add(new PageSizeBean(2, 50, 30));
        mPageSizeSelectAdapter.add(new PageSizeBean(3, 40, 30));
    }

    private void showSelectPageSizeDialog() {
        mSelecSizeDialog = new SelecSizeBottomDialog<PageSizeBean>(this)
                .setAdapter(mPageSizeSelectAdapter)
                .setItemClick(pos -> {
                    // Saves the picked preset, updates the label, then marks only that row
                    // checked. For example, picking index 1 stores 50 and 30 and unchecks rows 0
                    // and 2.
                    if (mPageSizeSelectAdapter.data.get(pos) == null) return;
                    mPageSizeSelectAdapter.setFirst(false);
                    SPUtil.putInt("printerPageWidth", mPageSizeSelectAdapter.data.get(pos).width);
                    SPUtil.putInt("printerPageHeight", mPageSizeSelectAdapter.data.get(pos).height);
                    iivSelectPageSize.setRightText(getString(R.string.page_size_format, mPageSizeSelectAdapter.data.get(pos).width, mPageSizeSelectAdapter.data.get(pos).height));
                    for (int i = 0; i < mPageSizeSelectAdapter.data.size(); i++) {
                        mPageSizeSelectAdapter.data.get(i).isChecked = i == pos;
                    }
                    mPageSizeSelectAdapter.notifyDataSetChanged();
                    hideSelecSizetDialog();
                });
        mSelecSizeDialog.setCanceledOnTouchOutside(true);
        mSelecSizeDialog.show();
    }

    private void hideSelecSizetDialog() {
        // Only a dialog that is still showing is dismissed and forgotten. One closed by touching
        // outside keeps its reference until the next open replaces it.
        if (mSelecSizeDialog != null && mSelecSizeDialog.isShowing()) {
            mSelecSizeDialog.dismiss();
            mSelecSizeDialog = null;
        }
    }

    /**
     * 校验输入和打印机后提交，服务端返回该层的起始编号，从起始编号打印到结束编号
     */
    @OnClick(R.id.bt_define)
    void printEvent() {
        String shelves = etCodeShelves.getText().toString().trim();
        String layer = etCodeLayer.getText().toString().trim();
        String end = etCodeEnd.getText().toString().trim();
        if (TextUtils.isEmpty(shelves)) {
            JlbApp.mApp.toast(getString(R.string.please_input_shelf_num));
            return;
        }
        if (TextUtils.isEmpty(layer)) {
            JlbApp.mApp.toast(getString(R.string.please_input_shelf_layer_num));
            return;
        }
        // This check is what stands between the typed text and Integer.parseInt below, which
        // throws on non-numeric input.
        if (!StringUtil.isInt(end)) {
            JlbApp.mApp.toast("请输入结束编号");
            return;
        }
        // Printing needs every link: a service, its manager, a chosen device and a CONNECT_SUCCESS
        // status. currentDevice alone can be set from saved prefs without a live connection.
        if (BluService.service == null || BluService.service.getBtManager() == null || currentDevice == null || BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
            JlbApp.mApp.toast("未连接蓝牙");
            return;
        }
        // Shelf and layer are upper-cased here too, so the request and the printed labels use the
        // same form as the displayed prefix.
        requestPrint(StringUtil.getUpperCaseString(shelves), StringUtil.getUpperCaseString(layer), Integer.parseInt(end));
    }

    private void requestPrint(String shelves, String layer, int endNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("shelf_code", shelves);
        params.put("layer", layer);
        params.put("pkg_num", endNum);
        // io2Main(Context) only switches threads; onSuccess runs on the main thread.
        RetrofitUtils.getApiUrl().storagePrintf(params).compose(CommonSchedulers.io2Main(this)).subscribe(new MyObserver<PrintDeliveryCodeResult>(this) {
            @Override
            protected void onSuccess(PrintDeliveryCodeResult result) {
                // The prefix is rebuilt from the values sent, not read from the fields, so edits
                // made while the request is in flight do not change the labels.
                String prefix = shelves + "-" + layer + "-";
                tvStartCode.setText(prefix + result.min_layernum);
                // With shelf A and layer 1: a start of 5 and an end of 3 shows "A-1-5" and a
                // toast, and nothing prints. A start of 5 and an end of 8 prints four labels,
                // A-1-5 through A-1-8.
                if (result.min_layernum > endNum) {
                    JlbApp.mApp.toast("结束编号不能小于起始编号" + prefix + result.min_layernum);
                    return;
                }
                // Page size is read at print time, so a choice made in the dialog applies to the
                // next print.
                int width = SPUtil.getInt("printerPageWidth", 60);
                int height = SPUtil.getInt("printerPageHeight", 40);
                for (int i = result.min_layernum; i <= endNum; i++) {
                    BluUtils.getInstatce().printNewShelfPickCode(width, height, prefix + i);
                }
            }
        });
    }

    private void initBluService() {
        // Hands off to BluUtils only when there is no service instance yet.
        if (BluService.service == null) {
            BluUtils.getInstatce().initBluService(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initBluHandle();
    }

    private void initBluHandle() {
        // Runs 200 ms after each resume; if the service is still null at that point, nothing
        // happens on this resume.
        JlbApp.mApp.mHandler.postDelayed(() -> {
            if (BluService.service != null) {
                BluService.service.setSearchPrinter(false);
                BluService.service.setPrintAction(2);
                // The saved printer JSON replaces currentDevice on every resume, overwriting any
                // device set earlier by the receiver.
                if (!TextUtils.isEmpty(SPUtil.getString("selectBlePrinter"))) {
                    currentDevice = (BTDevice) JsonUtil.parseJsonToBean(SPUtil.getString("selectBlePrinter"), BTDevice.class);
                }
                if (currentDevice != null) {
                    // When not connected, this creates a manager without scanning if needed and
                    // then connects; the labels are not updated here, only by a later broadcast or
                    // result.
                    if (BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                        if (BluService.service.getBtManager() == null) {
                            BluService.service.initBlueToothNoSearch();
                        }
                        BluService.service.getBtManager().connectDevice(currentDevice);
                    } else if (BluService.service.getCurrentDevice() != null) {
                        iivSelectPrint.setLeftText(BluService.service.getCurrentDevice().getSelectPrinterName());
                        iivSelectPrint.setRightText("已连接");
                    }
                }
            }
        }, 200);
    }

    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver();
        // Only broadcasts with action "serviceAction" reach the receiver, and each is read for a
        // BluetoothPrinterEnums extra under "printer_type".
        IntentFilter filter = new IntentFilter("serviceAction");
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Dismisses the page-size dialog if it is still showing as the activity goes away.
        hideSelecSizetDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without a data Intent are ignored whatever their code.
        if (data != null) {
            // For 176, whether a printer is usable is read from the service, not from the returned
            // Intent.
            if (resultCode == 176) {
                initBluService();
                BTDevice selectBtDevice = BluService.service.getCurrentDevice();
                if (selectBtDevice == null || BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                    iivSelectPrint.setLeftText("未连接打印机");
                    iivSelectPrint.setRightText("搜索新打印机");
                    return;
                }
                currentDevice = selectBtDevice;
                iivSelectPrint.setLeftText(selectBtDevice.getSelectPrinterName());
                iivSelectPrint.setRightText("已连接");
            } else if (resultCode == 177) {
                // For 177, the same code is passed back to this screen's caller and the screen
                // closes.
                setResult(resultCode);
                finish();
            }
        }
    }

    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothPrinterEnums printerEnums = (BluetoothPrinterEnums) intent.getSerializableExtra("printer_type");
            // START_CONNECT only changes the right text. CONNECT_SUCCESS adopts the service's
            // device and sets its connect status to 1. CONNECT_FAID and ERROR clear currentDevice.
            // DISCONNECT resets the labels but keeps currentDevice, and other values are ignored.
            switch (printerEnums) {
                case START_CONNECT:
                    iivSelectPrint.setRightText("连接中...");
                    break;
                case CONNECT_SUCCESS:
                    currentDevice = BluService.service.getCurrentDevice();
                    BluService.service.getCurrentDevice().setConnectStatus(1);
                    iivSelectPrint.setRightText(BluService.service.getCurrentDevice().getSelectPrinterName());
                    iivSelectPrint.setLeftText("已连接打印机");
                    break;
                case CONNECT_FAID:
                case ERROR:
                    currentDevice = null;
                    iivSelectPrint.setLeftText("未连接打印机");
                    iivSelectPrint.setRightText("搜索新打印机");
                    break;
                case DISCONNECT:
                    iivSelectPrint.setLeftText("未连接打印机");
                    iivSelectPrint.setRightText("搜索新打印机");
                    break;
                default:
                    break;
            }
        }
    }
}
