/*
 * Lets the user pick a Bluetooth printer: it discovers devices through the shared BluService,
 * lists them, and connects or disconnects the row whose status button was tapped. Requests go out
 * as calls on BluService (initBlueTooth, searchBlueTooth, connectDevice, closeDevice). Results
 * come back as broadcasts, which ContentReceiver turns into connect-status changes on the adapter
 * rows and into showing or hiding the spinning loading icon. The connecting flag, currentDevice
 * and currentDeviceIndex are shared by the tap handler and the receiver, so a connect or
 * disconnect result is applied to the row last tapped. A successful connect started by a tap
 * closes the screen and hands the chosen device back to the caller.
 */
package cn.drasavia.pro.scanner_phone.module.print_pick_up_code;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseActivity;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.BTDevice;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.service.BluService;
import cn.drasavia.pro.scanner_phone.utils.BluUtils;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;
import cn.drasavia.pro.scanner_phone.utils.SystemUtils;
import cn.drasavia.pro.scanner_phone.view.LoadingDialog;

import com.google.gson.Gson;

public class SearchBluetoothPrinterActivity extends BaseActivity implements BaseAdapter.OnItemClickListener, SearchBluetoothPrinterAdapter.PrintSetListener {
    private static final String TAG = "SearchBluetoothPrinterActivity";
    @BindView(R.id.common_back)
    ImageView commonBack;
    @BindView(R.id.common_right)
    TextView commonRight;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.header_root)
    RelativeLayout headerRoot;
    @BindView(R.id.tv_printer_num)
    TextView tvPrinterNum;
    @BindView(R.id.tv_research)
    TextView tvResearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.iv_loading)
    ImageView ivLoading;

    /**
     * Set by clickStatusEvent to the tapped row; backEvent returns it to the caller when it is not
     * null.
     */
    private BTDevice currentDevice;
    LoadingDialog loadingDialog;

    private ObjectAnimator objectAnimator;
    private SearchBluetoothPrinterAdapter mAdapter;

    private ContentReceiver mReceiver;

    /**
     * Once a tap sets these flags, nothing here clears them. isManualConnect makes CONNECT_SUCCESS
     * close the screen, and isManualDisconnect makes DISCONNECT clear the saved printer.
     */
    private boolean isManualConnect;
    private boolean isManualDisconnect;
    /**
     * Position of the last tapped row, which the receiver uses for result broadcasts;
     * setPrinterStatus ignores it when it is outside the current list.
     */
    private int currentDeviceIndex;

    /**
     * True from the start of a connect until a CONNECT_SUCCESS, CONNECT_FAID, ERROR or DISCONNECT
     * broadcast; while it is set, status-button taps are ignored.
     */
    private boolean connecting;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_print_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonTitle.setText("选择蓝牙打印机");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchBluetoothPrinterAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

        initService();
        doRegisterReceiver();
    }

    /**
     * Runs 200 ms later on the app handler. If the service has no Bluetooth manager yet, it
     * creates one; otherwise it starts a search, but only when GPS is on. If the service is still
     * null, it does nothing.
     */
    private void initBleHandle() {
        final Activity mActivity = this;
        JlbApp.mApp.mHandler.postDelayed(() -> {
            if (BluService.service != null) {
                if (BluService.service.getBtManager() == null) {
                    BluService.service.initBlueTooth();
                } else {
                    if (!SystemUtils.isGpsEnabled(mActivity)) {
                        JlbApp.mApp.toast("请开启GPS！");
                        return;
                    }
                    BluService.service.searchBlueTooth();
                }
            }

        }, 200);
    }

    /**
     * BluService.service is static, so the service is started only when no instance exists yet.
     */
    private void initService() {
        if (BluService.service == null) {
            BluUtils.getInstatce().initBluService(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground retries the initialisation or the search.
        initBleHandle();
    }

    private void doRegisterReceiver() {
        mReceiver = new ContentReceiver();

        // Both actions go to the same receiver, which tells events apart by the printer_type
        // extra, not by the action.
        IntentFilter filter = new IntentFilter("serviceAction");
        registerReceiver(mReceiver, filter);

        filter = new IntentFilter("serviceActionSearch");
        registerReceiver(mReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
    }

    @Override
    public void clickStatusEvent(int pos) {
        // Status 0 starts a connect; any other status (1 or 2) closes the device instead.
        if (connecting) {
            return;
        }
        currentDevice = mAdapter.get(pos);
        LogUtil.d("BluService", "开始连接,当前设备" + JsonUtil.toJson(currentDevice));
        currentDeviceIndex = pos;
        if (currentDevice.getConnectStatus() == 0) {
            isManualConnect = true;
            // Marks the row as connecting (2) before the call so the row shows "连接中"; this also
            // resets every other row to 0.
            setPrinterStatus(2, currentDeviceIndex);
            connecting = true;
            connectBleDevice();
        } else {
            isManualDisconnect = true;
            // The result arrives later as a DISCONNECT broadcast; connecting is not set for this
            // path.
            BluService.service.getBtManager().closeDevice();
        }

    }

    private void connectBleDevice() {
        LogUtil.d("zyj", new Gson().toJson(currentDevice));
        BluService.service.getBtManager().connectDevice(currentDevice);
    }

    @Override
    public void onItemClick(int pos) {
    }

    /**
     * Requires GPS, then empties the list and re-initialises Bluetooth. The printer count text
     * keeps its old value until the next SEARCH broadcast.
     */
    @OnClick(R.id.tv_research)
    void researchBleEvent() {
        if (!SystemUtils.isGpsEnabled(this)) {
            JlbApp.mApp.toast("请开启GPS！");
            return;
        }

        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        if (BluService.service != null) {
            BluService.service.initBlueTooth();
        }
    }

    /**
     * Does nothing for index -1 or an index outside the list. For status 1 or 2, every other row
     * is set to 0, so at most one row shows connected or connecting; status 0 changes only the
     * given row. Example: rows [1,0,0] with setPrinterStatus(2, 2) become [0,0,2].
     */
    private void setPrinterStatus(int status, int index) {
        if (mAdapter.data.size() > 0 && mAdapter.data.size() > index && index != -1 && mAdapter.data.get(index) != null) {
            mAdapter.data.get(index).setConnectStatus(status);
            for (int i = 0; i < mAdapter.data.size(); i++) {
                if (i == index) {
                    continue;
                }
                if (status == 1 || status == 2) {
                    mAdapter.data.get(i).setConnectStatus(0);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public class ContentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // selectDevice is used only by the SEARCH case.
            BTDevice receiveBtDevice = intent.getParcelableExtra("selectDevice");
            BluetoothPrinterEnums printerEnums = (BluetoothPrinterEnums) intent.getSerializableExtra("printer_type");

            switch (printerEnums) {
                case START:
                    showLoadingDialog();
                    break;
                case SEARCH:
                    for (BTDevice d : mAdapter.data) {
                        //去除重复数据.两台打印机的名字可能相同，地址一定不同;
                        if (TextUtils.equals(d.getName(), receiveBtDevice.getName()) && TextUtils.equals(d.getAddress(), receiveBtDevice.getAddress())) {
                            // A duplicate leaves onReceive right away, so neither the list nor the
                            // count changes.
                            return;
                        }
                    }
                    mAdapter.add(receiveBtDevice);
                    tvPrinterNum.setText(getString(R.string.printer_num_format, (mAdapter.data.size())));

                    // After adding a row, it marks the row that matches the service's current
                    // device as connected, so an existing connection shows when the list is
                    // rebuilt.
                    if (mAdapter.data.size() == 0 || BluService.service.getCurrentDevice() == null) {
                        return;
                    }
                    for (int i = 0; i < mAdapter.data.size(); i++) {
                        if (TextUtils.equals(mAdapter.data.get(i).getName(), BluService.service.getCurrentDevice().getName()) && TextUtils.equals(mAdapter.data.get(i).getAddress(), BluService.service.getCurrentDevice().getAddress())) {
                            setPrinterStatus(1, i);
                        }
                    }
                    break;
                case SEARCHCOMPLETED:
                    hideLoadingDialog();
                    break;
                case CONNECT_SUCCESS:
                    JlbApp.mApp.toast("连接成功");
                    setPrinterStatus(1, currentDeviceIndex);
                    // The screen closes only when the connect was started by a tap here.
                    if (isManualConnect) {
                        backEvent();
                    }
                    connecting = false;
                    break;
                case CONNECT_FAID:
                    connecting = false;
                    // Clears the saved printer under "selectBlePrinter" so that a failed device is
                    // no longer stored.
                    SPUtil.putString("selectBlePrinter", "");
                    setPrinterStatus(0, currentDeviceIndex);
                    JlbApp.mApp.toast("连接失败");
                    break;
                case ERROR:
                    setPrinterStatus(0, currentDeviceIndex);
                    JlbApp.mApp.toast("连接失败");
                    connecting = false;
                    break;
                case DISCONNECT:
                    // A disconnect that was not requested here leaves the row status unchanged,
                    // but it still clears connecting.
                    if (isManualDisconnect) {
                        SPUtil.putString("selectBlePrinter", "");
                        setPrinterStatus(0, currentDeviceIndex);
                        JlbApp.mApp.toast("断开成功");
                    }
                    connecting = false;
                    break;

            }
        }
    }


    /**
     * The animator is created once and reused: one full turn per second, repeated without end. The
     * isStarted check keeps a repeated START from restarting a spin that is already running.
     */
    private void showLoadingDialog() {
        ivLoading.setVisibility(View.VISIBLE);
        if (objectAnimator == null) {
            objectAnimator = ObjectAnimator.ofFloat(ivLoading, "rotation", 0f, 360f);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setDuration(1000);
        }
        if (!objectAnimator.isStarted()) {
            objectAnimator.start();
        }
    }

    /**
     * cancel keeps the animator so showLoadingDialog can start it again.
     */
    private void hideLoadingDialog() {
        ivLoading.setVisibility(View.GONE);
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
    }

    /**
     * Called from the back icon, from onBackPressed and after a connect started by a tap. It
     * always finishes with result code 176.
     */
    @OnClick(R.id.common_back)
    void backEvent() {
        hideLoadingDialog();
        Intent mIntent = new Intent();
        if (currentDevice != null) {
            // The extra holds the device's toString() text, not JSON.
            mIntent.putExtra("currentDevice", String.valueOf(currentDevice));
        }
        setResult(176, mIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        backEvent();
    }
}
