/*
 * Settings screen for printing pick-up codes on a Bluetooth printer. Two switches stored through
 * SPUtil turn printing and a bold last-number style on or off, a bottom dialog picks the label
 * size, and one row shows and changes the connected printer. onCreate builds the size list and the
 * UI, which also starts the shared BluService and registers a receiver for "serviceAction"
 * broadcasts; onResume reconnects the saved printer after 200 ms. Status broadcasts reach
 * ContentReceiver, which starts or stops an animated "connecting" text driven by
 * TextLoadingRunnable on the app-wide handler; onDestroy tears both down.
 */
package cn.drasavia.pro.scanner_phone.module.print_pick_up_code;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.BTDevice;
import cn.drasavia.pro.scanner_phone.entity.PageSizeBean;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.utils.BluUtils;
import cn.drasavia.pro.scanner_phone.utils.IntentUtil;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.view.ImgItemView;
import cn.drasavia.pro.scanner_phone.view.dialog.SelecSizeBottomDialog;

import com.google.gson.Gson;

/**
 * 取件码打印设置
 *
 */
public class PrintPickUpCodeSetActivity extends BaseActivity {
    @BindView(R.id.sc_open_printer)
    SwitchCompat scOpenPrinter;
    @BindView(R.id.iiv_select_page_size)
    ImgItemView iivSelectPageSize;
    @BindView(R.id.iiv_select_printer)
    ImgItemView iivSelectPrinter;
    @BindView(R.id.sc_open_bold)
    SwitchCompat scOpenBold;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_print_tips)
    ImageView ivPrintTips;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_note)
    TextView tvNote;


    /**
     * The printer this screen treats as current. It is loaded from saved JSON in onResume,
     * replaced by a selection result or a successful connect, and cleared on failure or error.
     */
    private BTDevice currentDevice;
    /**
     * Cleared when the service reports SENDFINISH.
     */
    private boolean printing;
    private TextLoadingRunnable runnable = new TextLoadingRunnable();
    /**
     * Number of leading characters of the loading text to show next; see TextLoadingRunnable for
     * the cycle.
     */
    private int loadingLength = 2;


    /**
     * The saved label size, read with defaults of 60 by 40 when nothing is stored.
     */
    private int currPageWidth, currPageHeight;

    private SelecSizeBottomDialog mSelecSizeDialog;
    private PageSizeSelectAdapter mPageSizeSelectAdapter;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_print_pick_up_code_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        setTitle("设置");
        // The adapter is built before initUi so that it already exists when the size row's click
        // opens the dialog.
        initSelectPageSize();
        initUi();
    }


    private void initUi(){
        tvTips.setText(Html.fromHtml(getString(R.string.print_pick_up_code_tips2)));
        tvNote.setText(Html.fromHtml(getString(R.string.print_pick_up_code_tips3)));

        // Listeners are attached before the saved values are restored below, so setChecked fires
        // them and rewrites the same keys. The explicit visibility calls at the end cover a saved
        // value equal to the switch's current state, where no change event fires.
        scOpenBold.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ivPrintTips.setImageResource(isChecked ? R.drawable.icon_print_tips_bold:R.drawable.icon_print_tips_nomal);
            SPUtil.putBoolean("key_open_bold_pickup_code_last_number",isChecked);
        });

        scOpenPrinter.setOnCheckedChangeListener((buttonView, isChecked) -> {
            llContent.setVisibility(isChecked ? View.VISIBLE:View.GONE);
            ivPrintTips.setVisibility(isChecked ? View.VISIBLE:View.GONE);
            SPUtil.putBoolean("key_open_delivery_print_open_code",isChecked);
        });

        iivSelectPageSize.setRightTextClickListener(view -> showSelectPageSizeDialog());

        // Starts the Bluetooth service if needed and registers the status receiver before the
        // printer row becomes tappable.
        initService();
        // Stops the loading text and opens the search screen with request code 174; its outcome
        // returns to onActivityResult as result code 176 or 177.
        iivSelectPrinter.setRightTextClickListener(view -> {
            BluService.service.setSearchPrinter(false);
            BluService.service.setPrintAction(2);
            stopConnectLoading();
            IntentUtil.getInstance().startActivityResult(PrintPickUpCodeSetActivity.this, SearchBluetoothPrinterActivity.class, null, 174);
        });

        boolean isOpenDeliveryPrintOpenCode = SPUtil.getBoolean("key_open_delivery_print_open_code");
        scOpenPrinter.setChecked(isOpenDeliveryPrintOpenCode);

        boolean isOpenBoldPickupCodeLastNumber = SPUtil.getBoolean("key_open_bold_pickup_code_last_number");
        scOpenBold.setChecked(isOpenBoldPickupCodeLastNumber);

        llContent.setVisibility(isOpenDeliveryPrintOpenCode ? View.VISIBLE:View.GONE);

        ivPrintTips.setVisibility(isOpenDeliveryPrintOpenCode ? View.VISIBLE:View.GONE);
    }


    /**
     * Fills the list with three fixed sizes. The adapter gets the saved size, so the matching
     * entry shows as checked; a saved size that is not in the list leaves none checked.
     */
    private void initSelectPageSize() {
        currPageWidth = SPUtil.getInt("printerPageWidth", 60);
        currPageHeight = SPUtil.getInt("printerPageHeight", 40);
        iivSelectPageSize.setRightText(getString(R.string.page_size_format, currPageWidth, currPageHeight));

        mPageSizeSelectAdapter = new PageSizeSelectAdapter(this, currPageWidth, currPageHeight,true);
        mPageSizeSelectAdapter.add(new PageSizeBean(1, 60, 40));
        mPageSizeSelectAdapter.add(new PageSizeBean(2, 50, 30));
        mPageSizeSelectAdapter.add(new PageSizeBean(3, 40, 30));
    }

    private void showSelectPageSizeDialog() {
        // A new dialog is built on each open but reuses the same adapter, so check marks persist
        // between openings.
        mSelecSizeDialog = new SelecSizeBottomDialog<>(this)
                .setAdapter(mPageSizeSelectAdapter)
                .setItemClick(pos -> {

                    if (mPageSizeSelectAdapter.data.get(pos) == null) return;
                    // Without this, binding would keep re-checking the originally saved size,
                    // leaving two items checked after the user picks a different one.
                    mPageSizeSelectAdapter.setFirst(false);
                    SPUtil.putInt("printerPageWidth", mPageSizeSelectAdapter.data.get(pos).width);
                    SPUtil.putInt("printerPageHeight", mPageSizeSelectAdapter.data.get(pos).height);
                    iivSelectPageSize.setRightText(getString(R.string.page_size_format, mPageSizeSelectAdapter.data.get(pos).width, mPageSizeSelectAdapter.data.get(pos).height));

                    if (!mPageSizeSelectAdapter.data.get(pos).isChecked) {
                        mPageSizeSelectAdapter.data.get(pos).isChecked = true;

                    }
                    // Exactly one item ends up checked, at pos. For example, with 60x40 saved,
                    // tapping pos 1 stores 50x30, checks item 1 and clears items 0 and 2.
                    for (int i = 0; i < mPageSizeSelectAdapter.data.size(); i++) {
                        if (i != pos) {
                            mPageSizeSelectAdapter.data.get(i).isChecked = false;
                        }
                    }

                    mPageSizeSelectAdapter.notifyDataSetChanged();
                    hideSelecSizetDialog();

                });
        mSelecSizeDialog.setCanceledOnTouchOutside(true);
        mSelecSizeDialog.show();
    }

    /**
     * The field is cleared only when the dialog was still showing; a dialog closed by an outside
     * touch stays referenced until the next open replaces it.
     */
    private void hideSelecSizetDialog() {
        if (mSelecSizeDialog != null && mSelecSizeDialog.isShowing()) {
            mSelecSizeDialog.dismiss();
            mSelecSizeDialog = null;
        }
    }


    private void initService() {
        initBluService();
        doRegisterReceiver();
    }

    private void initBluService() {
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
        // Runs 200 ms later on the shared handler. If the service exists, it reloads the saved
        // printer and then either connects to it (creating the manager without a scan if needed)
        // or, when already connected, shows the device name and a connected label.
        JlbApp.mApp.mHandler.postDelayed(() -> {

            if (BluService.service != null) {
                BluService.service.setSearchPrinter(false);
                BluService.service.setPrintAction(2);
                // An empty saved value leaves currentDevice as it was.
                if (!TextUtils.isEmpty(SPUtil.getString("selectBlePrinter"))) {
                    currentDevice = (BTDevice) JsonUtil.parseJsonToBean(SPUtil.getString("selectBlePrinter"), BTDevice.class);
                }
                LogUtil.d("initBleHandle", "连接情况"+BluService.service.printerStatus);

                if (currentDevice != null) {
                    LogUtil.d("currentDevice当前设备不为空");
                    if (BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                        if (BluService.service.getBtManager() == null) {
                            BluService.service.initBlueToothNoSearch();
                        }
                        LogUtil.d("dev",new Gson().toJson(currentDevice));
                        BluService.service.getBtManager().connectDevice(currentDevice);
                    } else {
                        if (BluService.service.getCurrentDevice() != null) {
                            iivSelectPrinter.setLeftText(BluService.service.getCurrentDevice().getSelectPrinterName());
                            iivSelectPrinter.setRightText("已连接");
                        }
                    }
                }
            }
        }, 200);
    }

    @OnClick(R.id.tv_note)
    void tvNoteClickEvent(){
        IntentUtil.getInstance().startActivity(PrintPickUpCodeSetActivity.this, PrinterOperationTipsActivity.class);
    }


    ContentReceiver mReceiver;

    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver();
        IntentFilter filter = new IntentFilter("serviceAction");
        registerReceiver(mReceiver, filter);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        stopConnectLoading();
        hideSelecSizetDialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an Intent are handled. Result code 176 refreshes the printer row
        // from the service's device and status; 177 passes the code to this screen's caller and
        // closes it.
        if (data != null) {

            if (resultCode == 176) {
                initBluService();

                BTDevice selectBtDevice = BluService.service.getCurrentDevice();
                LogUtil.d("selectBtDevice",new Gson().toJson(selectBtDevice));
                if (selectBtDevice == null) {
                    iivSelectPrinter.setLeftText("未连接打印机");
                    iivSelectPrinter.setRightText("搜索新打印机");
                    return;
                }
                currentDevice = selectBtDevice;
                if (BluService.service.printerStatus != BluetoothPrinterEnums.CONNECT_SUCCESS) {
                    iivSelectPrinter.setLeftText("未连接打印机");
                    iivSelectPrinter.setRightText("搜索新打印机");
                } else {
                    iivSelectPrinter.setLeftText(selectBtDevice.getSelectPrinterName());
                    iivSelectPrinter.setRightText("已连接");
                }
            } else if (resultCode == 177) {
                setResult(resultCode);
                finish();
            }
        }
    }


    @Override
    public void onBackPressed() {
        stopConnectLoading();
        super.onBackPressed();
    }

    private void startConnectLoading() {
        JlbApp.mApp.mHandler.post(runnable);
    }

    private void stopConnectLoading() {
        // Removing the pending callback ends the self-reposting loop started by
        // startConnectLoading.
        JlbApp.mApp.mHandler.removeCallbacks(runnable);
    }


    private class TextLoadingRunnable implements Runnable {

        @Override
        public void run() {
            String loadingStr = "连接中....";
            // The string has seven characters and lengths cycle 2, 3, 4, 5, 6: after showing six
            // characters the counter reaches 7 and resets to 2, so all four dots never show
            // together.
            String str = loadingStr.substring(0, loadingLength);
            iivSelectPrinter.setRightText(str);


            loadingLength++;
            if (loadingLength == loadingStr.length()) {
                loadingLength = 2;
            }
            // Reposts itself every 200 ms until stopConnectLoading removes it.
            JlbApp.mApp.mHandler.postDelayed(runnable, 200);

        }
    }


    /**
     * Maps the printer status carried in the "printer_type" extra onto the printer row and the
     * loading animation.
     */
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothPrinterEnums printerEnums = (BluetoothPrinterEnums) intent.getSerializableExtra("printer_type");
            switch (printerEnums) {
                case START_CONNECT:
                    startConnectLoading();
                    break;
                case CONNECT_SUCCESS:
                    stopConnectLoading();
                    // On success, the service's device becomes current and is marked with connect
                    // status 1.
                    currentDevice = BluService.service.getCurrentDevice();
                    BluService.service.getCurrentDevice().setConnectStatus(1);
                    LogUtil.d("测试initBlueTooth", new Gson().toJson(BluService.service.getCurrentDevice()));
                    iivSelectPrinter.setRightText(BluService.service.getCurrentDevice().getSelectPrinterName());
                    iivSelectPrinter.setLeftText("已连接打印机");
                    break;
                case CONNECT_FAID:
                case ERROR:
                    stopConnectLoading();
                    currentDevice = null;
                    iivSelectPrinter.setLeftText("未连接打印机");
                    iivSelectPrinter.setRightText("搜索新打印机");
                    break;
                // Resets the row like a failure does, but keeps currentDevice.
                case DISCONNECT:
                    stopConnectLoading();
                    iivSelectPrinter.setLeftText("未连接打印机");
                    iivSelectPrinter.setRightText("搜索新打印机");
                    break;
                case SENDFINISH:
                    printing = false;
                    break;
                default:
                    break;
            }
        }
    }
}
