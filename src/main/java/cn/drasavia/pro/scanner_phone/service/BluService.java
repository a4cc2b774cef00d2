/*
 * Runs the Bluetooth printer link through BtManager and reports every event as a broadcast.
 * Callers bind through LocalBinder or use the static service reference, set printAction, then call
 * initBlueTooth to enable and search or initBlueToothNoSearch to enable only. BtManager reports
 * events to allListener, which updates printerStatus at once. After a short delay on the app's
 * shared handler it sends an intent: "serviceActionSearch" for each named device found, or
 * "serviceAction" for status, error and print results. Each intent carries a BluetoothPrinterEnums
 * under "printer_type".
 */
package cn.drasavia.pro.scanner_phone.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import cn.drasavia.pro.scanner_phone.base.JlbApp;
import cn.drasavia.pro.scanner_phone.entity.BTDevice;
import cn.drasavia.pro.scanner_phone.entity.MsgBean;
import cn.drasavia.pro.scanner_phone.enums.BluetoothPrinterEnums;
import cn.drasavia.pro.scanner_phone.utils.BtManager;
import cn.drasavia.pro.scanner_phone.utils.JsonUtil;
import cn.drasavia.pro.scanner_phone.utils.LogUtil;
import cn.drasavia.pro.scanner_phone.utils.SPUtil;

import com.google.gson.Gson;

/**
 * 蓝牙打印
 */

public class BluService extends Service {
    private static final String TAG = "BluService";
    private BtManager btManager;
    /**
     * Set to true by initBlueTooth and false by initBlueToothNoSearch; it is exposed through the
     * getter and not read by this class's own logic.
     */
    private boolean isSearchPrinter;
    /**
     * Copied into BtManager at each init call, so set it before initBlueTooth or
     * initBlueToothNoSearch. Later changes do not reach the manager until the next init.
     */
    private int printAction;
    /**
     * Replaced with the connected device, after a delay, when a connection succeeds; that device
     * is also saved under "selectBlePrinter".
     */
    BTDevice currentDevice;

    public boolean isSearchPrinter() {
        return isSearchPrinter;
    }

    public void setSearchPrinter(boolean searchPrinter) {
        isSearchPrinter = searchPrinter;
    }

    public int getPrintAction() {
        return printAction;
    }

    public void setPrintAction(int printAction) {
        this.printAction = printAction;
    }

    /**
     * Updated synchronously in the listener callbacks, so it already holds the new state while the
     * matching broadcast is still pending. Discovery start and search completion broadcast without
     * changing it.
     */
    public BluetoothPrinterEnums printerStatus = BluetoothPrinterEnums.START;

    public BtManager getBtManager() {
        return btManager;
    }

    public void setBtManager(BtManager btManager) {
        this.btManager = btManager;
    }


    /**
     * Set in onCreate and cleared in onDestroy only when it still points to this instance, so a
     * newer instance's reference is not wiped. It is null until the service is first created.
     */
    public static BluService service;

    public BTDevice getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(BTDevice currentDevice) {
        this.currentDevice = currentDevice;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
    }

    public final class LocalBinder extends Binder {
        public BluService getService() {
            return BluService.this;
        }

    }

    public void initBlueTooth() {
        LogUtil.d("测试initBlueTooth", new Gson().toJson(currentDevice));
        isSearchPrinter = true;
        btManager = BtManager.getInstance(this);
        btManager.setAllListener(allListener);
        btManager.setPrintAction(printAction);
        btManager.enableBt();
        // Enabling Bluetooth and searching are decoupled: the task below is posted after 300 ms
        // and keeps rescheduling itself until BtManager reports Bluetooth as enabled.
        JlbApp.mApp.mHandler.postDelayed(task, 300);

    }

    public void initBlueToothNoSearch() {
        isSearchPrinter = false;
        btManager = BtManager.getInstance(this);
        btManager.setAllListener(allListener);
        btManager.setPrintAction(printAction);
        btManager.enableBt();


    }

    public void searchBlueTooth() {
        // Needs btManager set by one of the init methods, because the task calls it directly.
        JlbApp.mApp.mHandler.postDelayed(task, 300);
    }

    public void stopSearch() {
        // Removes only a pending run of the polling task and makes no BtManager call, so a search
        // that searchDevices has already started is not stopped here.
        JlbApp.mApp.mHandler.removeCallbacks(task);
    }

    private BtManager.AllListener allListener = new BtManager.AllListener() {
        /**蓝牙连接断开*/
        @Override
        public void onConnectionLost() {
            printerStatus = BluetoothPrinterEnums.DISCONNECT;
            LogUtil.d("zyj", "断开name:" + currentDevice.getName());

            // Events are broadcast after a short delay on the application's handler: 100 ms here,
            // 150 ms for found devices and 200 ms for a successful connection.
            JlbApp.mApp.mHandler.postDelayed(() -> sendContentBroadcastTwo(BluetoothPrinterEnums.DISCONNECT), 100);
        }

        @Override
        public void onError(int errorCode, String errorDesc) {
            // Code 140 carries a named state and 141 a numeric one. For the printing, out-of-paper
            // and cover-open cases, and low battery under 140, only a log line is written and
            // printerStatus keeps its previous value. Any other description or code sets ERROR.
            if (errorCode == 140) {
                if ("Printing".equals(errorDesc)) {
                    Log.d("zyj", "正在打印中");
                } else if ("NoPaper".equals(errorDesc)) {
                    Log.d("zyj", "打印机缺纸");
                } else if ("CoverOpened".equals(errorDesc)) {
                    Log.d("zyj", "打印机开盖");
                } else if ("BatteryLow".equals(errorDesc)) {
                    Log.d("zyj", "低电压");
                } else {
                    Log.d("wjb", errorDesc);
                    printerStatus = BluetoothPrinterEnums.ERROR;

                }
            } else if (errorCode == 141) {
                if ("-1".equals(errorDesc)) {
                    Log.d("zyj", "正在打印中");
                } else if ("2".equals(errorDesc)) {
                    Log.d("zyj", "打印机缺纸");
                } else if ("6".equals(errorDesc)) {
                    Log.d("zyj", "打印机开盖");
                } else {
                    printerStatus = BluetoothPrinterEnums.ERROR;
                }
            } else {
                Log.d("wjb", "打印失败,当前设备" + new Gson().toJson(BluService.service.getCurrentDevice()));
                printerStatus = BluetoothPrinterEnums.ERROR;
            }
            LogUtil.d("zyj", "errorCode:" + errorCode + "errorDesc:" + errorDesc);

            // The broadcast always carries ERROR with the raw code and description, even for
            // states that left printerStatus untouched, so receivers must inspect errorCode and
            // errorDesc themselves.
            JlbApp.mApp.mHandler.postDelayed(() -> sendContentBroadcastThree(BluetoothPrinterEnums.ERROR, errorCode, errorDesc), 100);

        }

        @Override
        public void onConnectStart() {
            printerStatus = BluetoothPrinterEnums.START_CONNECT;
            LogUtil.d("zyj", "开始连接");

            JlbApp.mApp.mHandler.postDelayed(() -> sendContentBroadcastTwo(BluetoothPrinterEnums.START_CONNECT), 100);
        }

        @Override
        public void onConnectSuccess(BTDevice btDevice) {
            printerStatus = BluetoothPrinterEnums.CONNECT_SUCCESS;
            LogUtil.d("zyj", "连接成功");
            LogUtil.d("zyj", BluService.service.printerStatus + "状态");

            // The device copy and persistence run inside the delayed runnable, so currentDevice
            // and the saved "selectBlePrinter" entry change 200 ms after printerStatus already
            // reads CONNECT_SUCCESS.
            JlbApp.mApp.mHandler.postDelayed(() -> {
                btDevice.setSelectPrinterAddress(btDevice.getAddress());
                btDevice.setSelectPrinterName(btDevice.getName());
                currentDevice = btDevice;
                SPUtil.putString("selectBlePrinter", JsonUtil.toJson(currentDevice));
                sendContentBroadcastTwo(BluetoothPrinterEnums.CONNECT_SUCCESS);
            }, 200);

        }

        @Override
        public void onConnectFailed(Exception e) {

            printerStatus = BluetoothPrinterEnums.CONNECT_FAID;
            LogUtil.d("zyj", "连接失败" + e.getLocalizedMessage());

            JlbApp.mApp.mHandler.postDelayed(() -> sendContentBroadcastTwo(BluetoothPrinterEnums.CONNECT_FAID), 100);
        }

        @Override
        public void onStartDiscovery() {

            JlbApp.mApp.mHandler.postDelayed(() -> sendContentBroadcastTwo(BluetoothPrinterEnums.START), 100);
        }

        @Override
        public void onNewDeviceFound(BTDevice btDevice) {

            JlbApp.mApp.mHandler.postDelayed(() -> {
                // TextUtils.isEmpty is true for null as well, so devices with no name are dropped
                // and never broadcast.
                if (!TextUtils.isEmpty(btDevice.getName())) {
                    btDevice.setSelectPrinterAddress(btDevice.getAddress());
                    btDevice.setSelectPrinterName(btDevice.getName());
                    sendContentBroadcastOne(btDevice);
                }
            }, 150);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onSearchCompleted() {
            JlbApp.mApp.mHandler.postDelayed(() -> sendContentBroadcastTwo(BluetoothPrinterEnums.SEARCHCOMPLETED), 100);
        }

        @Override
        public void sendFinish(MsgBean msgBean, boolean isSuccess) {
            JlbApp.mApp.mHandler.postDelayed(() -> sendContentBroadcast(msgBean, isSuccess), 100);
        }
    };

    private Runnable task = new Runnable() {

        // Polls every 300 ms while Bluetooth is off. Once it is on, searchDevices runs once and
        // the task stops rescheduling itself.
        public void run() {
            if (btManager.isEnable()) {
                LogUtil.d(TAG, "开始查询");
                btManager.searchDevices();

            } else {
                JlbApp.mApp.mHandler.postDelayed(this, 300);
            }

        }
    };

    protected void sendContentBroadcastOne(BTDevice btDevice) {
        Intent intent = new Intent();
        intent.setAction("serviceActionSearch");
        // Found devices go out under their own action with printer_type SEARCH and the device
        // under "selectDevice". This putExtra call needs BTDevice to be Parcelable or
        // Serializable.
        intent.putExtra("printer_type", BluetoothPrinterEnums.SEARCH);
        intent.putExtra("selectDevice", btDevice);
        sendBroadcast(intent);
    }

    protected void sendContentBroadcastTwo(BluetoothPrinterEnums printerEnums) {
        Intent intent = new Intent();
        intent.setAction("serviceAction");
        intent.putExtra("printer_type", printerEnums);

        sendBroadcast(intent);
    }

    protected void sendContentBroadcastThree(BluetoothPrinterEnums printerEnums, int errorCode, String errorDesc) {
        Intent intent = new Intent();
        intent.setAction("serviceAction");
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorDesc", errorDesc);
        intent.putExtra("printer_type", printerEnums);
        sendBroadcast(intent);
    }

    protected void sendContentBroadcast(MsgBean msgBean, boolean isSuccess) {
        Intent intent = new Intent();
        intent.setAction("serviceAction");//意图名称
        intent.putExtra("MsgBean", msgBean);
        intent.putExtra("isSuccess", isSuccess);
        // isSuccess picks the status, PRINT_SUCCESS for true and PRINT_FAIL for false; the message
        // and the flag are sent along as well.
        intent.putExtra("printer_type", isSuccess ? BluetoothPrinterEnums.PRINT_SUCCESS : BluetoothPrinterEnums.PRINT_FAIL);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        // Drops any pending search poll, so the task cannot fire after this instance is destroyed.
        JlbApp.mApp.mHandler.removeCallbacks(task);
        if (service == this) {
            service = null;
        }
        super.onDestroy();

    }
}
