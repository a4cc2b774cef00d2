/*
 * Keeps one shared Bluetooth link to a label printer and handles discovery, connecting,
 * disconnecting and sending print jobs, reporting outcomes to a single AllListener. getInstance
 * builds the singleton, which registers a receiver for device-found, discovery-finished and
 * ACL-disconnect broadcasts. connectDevice picks the printer model from the device name and runs
 * ConnectDeviceRunnable on an executor. In PRINT_BMP mode, QR_386A and HM_A300 connect and print
 * through their helper libraries; the other paths open an RFCOMM socket and start a WriteRunnable
 * that drains mMessageBeanQueue into the output stream. The status, socket, streams and
 * last-device fields are shared by the caller's thread, the receiver and the executor threads.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.drasavia.pro.scanner_phone.entity.BTDevice;
import cn.drasavia.pro.scanner_phone.entity.MsgBean;
import cn.drasavia.pro.scanner_phone.enums.PrinterModel;

import com.qr.print.PrintPP_CPCL;

import cpcl.PrinterHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class BtManager {

    /**
     * Set by connectDevice from the device name. It chooses the branch in sendMessage, and
     * WriteRunnable uses it to decide whether to chunk the data.
     */
    private PrinterModel printerModel;
    /**
     * Both streams are set only by the socket branch of ConnectDeviceRunnable. WriteRunnable keeps
     * looping without writing while mOutputStream is null.
     */
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    /**
     * A cached pool runs both the connect tasks and the writer loop. destory shuts it down and
     * sets it to null, and connectDevice creates a new one when it finds null.
     */
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();
    private BluetoothAdapter mBluetoothAdapter;
    private Context mContext;
    private BluetoothSocket mSocket;
    /**
     * A concurrent queue, because callers add to it on their own threads while the writer thread
     * polls it. The writer uses poll rather than a blocking take, so an empty queue is checked
     * again at once.
     */
    private Queue<MsgBean> mMessageBeanQueue = new LinkedBlockingQueue<>();
    /**
     * volatile so the writer thread sees closeDevice and destory clearing it. It is set true again
     * before each new writer is submitted.
     */
    private volatile boolean mWritable = true;
    private Receiver mReceiver = new Receiver();
    /**
     * Only a successful ConnectDeviceRunnable sets CONNECTED. A close, a failed connect or a failed
     * write puts it back to NORMAL, and sendMessage refuses to send unless it is CONNECTED.
     */
    private STATUS mCurrStatus = STATUS.NORMAL;
    /**
     * Together with the name below, this decides whether a later connect reuses the current link.
     * It also selects which ACL disconnects close the link, and closeDevice derives the printer
     * model from the name.
     */
    private String lastConnectDeviceAddress;
    private String lastConnectDeviceName;
    /**
     * PRINT_BMP sends QR_386A and HM_A300 jobs to bitmap printing through their libraries. Any
     * other value sends those models' messages to the socket writer queue.
     */
    public static final int PRINT_BMP = 0X02;
    public static final int PRINT_INSTRUCT = 0X03;
    private int printAction = PRINT_BMP;
    /**
     * Only stored and returned here.
     */
    private int isBoldPickupCodeLastNumber;

    public void setPrinterModel(PrinterModel printerModel) {
        this.printerModel = printerModel;
    }


    public int getIsBoldPickupCodeLastNumber() {
        return isBoldPickupCodeLastNumber;
    }

    public void setIsBoldPickupCodeLastNumber(int isBoldPickupCodeLastNumber) {
        this.isBoldPickupCodeLastNumber = isBoldPickupCodeLastNumber;
    }

    public int getPrintAction() {
        return printAction;
    }

    public void setPrintAction(int printAction) {
        this.printAction = printAction;
    }

    /**
     * Double-checked creation under the class lock. Only the first call's context is used; later
     * contexts are ignored until destory clears btManager.
     */
    public static BtManager getInstance(Context context) {
        if (btManager == null) {
            synchronized (BtManager.class) {
                if (btManager == null) {
                    btManager = new BtManager(context);
                }
            }
        }

        return btManager;
    }

    //蓝牙广播
    private class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered in the constructor, so broadcasts can arrive before
            // setAllListener. With no listener, the check below throws from onReceive.
            String action = intent.getAction();
            if (allListener == null)
                throw new NullPointerException("allListener is null !");
            if (action == null || TextUtils.isEmpty(action)) {
                allListener.onError(122, "action is null");
                return;
            }
            switch (action) {
                case BluetoothDevice.ACTION_FOUND:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // When the broadcast carries no RSSI extra, the device is reported with
                    // Short.MIN_VALUE.
                    int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE);
                    BTDevice btDevice = new BTDevice(device, rssi);
                    allListener.onNewDeviceFound(btDevice);
                    break;
                case BluetoothAdapter.ACTION_DISCOVERY_FINISHED:
                    allListener.onSearchCompleted();
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    // Only an ACL disconnect from the last connected device reaches closeDevice.
                    // closeDevice does nothing unless the status is CONNECTED.
                    BluetoothDevice lostDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (lostDevice != null && TextUtils.equals(lostDevice.getAddress(), lastConnectDeviceAddress))
                        closeDevice();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The field is assigned before the null check, so passing null clears the current listener and
     * then throws.
     */
    public void setAllListener(AllListener allListener) {
        this.allListener = allListener;
        if (allListener == null)
            throw new NullPointerException("allListener is null !");
    }

    private enum STATUS {
        CONNECTED, NORMAL;
    }

    /**
     * The boolean result of enable() is ignored, and the adapter turns on asynchronously. Callers
     * must check isEnable later to learn the outcome.
     */
    public void enableBt() {
        try {
            if (allListener == null)
                throw new NullPointerException("allListener is null !");
            if (mBluetoothAdapter == null) {
                allListener.onError(100, "mBluetoothAdapter is null !");
                return;
            }
            if (!mBluetoothAdapter.isEnabled())
                mBluetoothAdapter.enable();
        } catch (Exception e) {
            if (allListener == null)
                throw new NullPointerException("allListener is null !");
            allListener.onError(101, e.getLocalizedMessage());
        }
    }

    public boolean isEnable() {
        if (mBluetoothAdapter == null) {
            return false;
        } else {
            return mBluetoothAdapter.isEnabled();
        }
    }

    /**
     * Any running discovery is cancelled first so that startDiscovery begins a fresh scan. Found
     * devices and the end of the scan come back through Receiver as onNewDeviceFound and
     * onSearchCompleted.
     */
    public void searchDevices() {
        try {
            if (allListener == null)
                throw new NullPointerException("allListener is null !");
            if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                allListener.onError(102, "mBluetoothAdapter is null or unenable!");
                return;
            }
            if (mBluetoothAdapter.isDiscovering())
                mBluetoothAdapter.cancelDiscovery();
            mBluetoothAdapter.startDiscovery();
            allListener.onStartDiscovery();
        } catch (Exception e) {
            if (allListener == null)
                throw new NullPointerException("allListener is null !");
            allListener.onError(103, e.getLocalizedMessage());
        }
    }

    public void connectDevice(BTDevice btDevice) {
        try {
            if (allListener == null)
                throw new NullPointerException("allListener is null !");
            // Address checks run before anything else changes, so a rejected address leaves the
            // current link and printerModel as they were.
            if (TextUtils.isEmpty(btDevice.getAddress())) {
                allListener.onError(104, "mac address is null or empty!");
                return;
            }
            if (!BluetoothAdapter.checkBluetoothAddress(btDevice.getAddress())) {
                allListener.onError(105, "mac address is not correct! make sure it's upper case!");
                return;
            }
            // printerModel is replaced even while a different device is still connected. The
            // single PrintPP_CPCL instance is created once, on the first QR_386A connect, and
            // reused after that.
            setPrinterModel(SystemUtils.getPrinterModel(btDevice.getName()));
            if (printerModel == PrinterModel.QR_386A) {
                if (printPP_cpcl == null)
                    printPP_cpcl = new PrintPP_CPCL();
            }
            // When already connected to the same address and name, nothing is closed, and the
            // current link is then reused without reconnecting.
            if (mCurrStatus == STATUS.CONNECTED) {
                if (!TextUtils.equals(btDevice.getAddress(), lastConnectDeviceAddress) || !TextUtils.equals(btDevice.getName(), lastConnectDeviceName)) {
                    closeDevice();
                }
            }
            // onConnectStart fires on the caller's thread. onConnectSuccess or onConnectFailed
            // fire later from the executor thread.
            allListener.onConnectStart();

            if (mExecutorService == null)
                mExecutorService = Executors.newCachedThreadPool();
            mExecutorService.submit(new ConnectDeviceRunnable(btDevice));
        } catch (Exception e) {
            // With no listener, the NullPointerException from the check above is caught here.
            // onError then throws again, and that second exception is only logged.
            try {
                allListener.onError(106, e.getLocalizedMessage());
            } catch (NullPointerException e1) {
                LogUtil.e(e1);
            }
        }
    }

    public void closeDevice() {

        if (allListener == null) {
            return;
        }

        // The model comes from lastConnectDeviceName, not from printerModel, because connectDevice
        // may already have replaced printerModel with the next device's model. If no model is
        // found, nothing is closed.
        PrinterModel printer = SystemUtils.getPrinterModel(lastConnectDeviceName);
        Log.d("BluService", "断开设备" + lastConnectDeviceName);
        if (printer == null) {
            return;
        }

        try {
            // When the status is not CONNECTED, nothing happens and no callback fires. This makes
            // repeated closes and ACL disconnects after a close harmless.
            if (mCurrStatus == STATUS.CONNECTED) {
                if (printer == PrinterModel.QR_488BT || printer == PrinterModel.N41BT) {
                    // Clearing mWritable before closing the socket ends the writer loop for these
                    // socket models.
                    mWritable = false;

                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mSocket != null && mSocket.isConnected()) {
                        mSocket.close();
                        mSocket = null;
                        mOutputStream = null;
                        mInputStream = null;
                        mCurrStatus = STATUS.NORMAL;
                        allListener.onConnectionLost();
                    } else {
                        allListener.onError(107, "closeDevice faield please check bluetooth is enable and the mSocket is connected !");
                    }
                } else if (printer == PrinterModel.QR_386A && printAction == PRINT_BMP) {
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() & printPP_cpcl != null) {
                        printPP_cpcl.disconnect();
                        mCurrStatus = STATUS.NORMAL;

                        allListener.onConnectionLost();
                    } else {
                        allListener.onError(108, "closeDevice faield please check bluetooth is enable and the mSocket is connected !");
                    }
                } else if (printer == PrinterModel.HM_A300 && printAction == PRINT_BMP) {
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
                        PrinterHelper.portClose();
                        mCurrStatus = STATUS.NORMAL;
                        allListener.onConnectionLost();
                    } else {
                        allListener.onError(109, "HM closeDevice faield please check bluetooth is enable and the mSocket is connected !");
                    }
                } else {
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mSocket != null && mSocket.isConnected()) {
                        mSocket.close();
                        mSocket = null;
                        mOutputStream = null;
                        mInputStream = null;
                        mCurrStatus = STATUS.NORMAL;
                        allListener.onConnectionLost();
                    } else {
                        allListener.onError(107, "closeDevice faield please check bluetooth is enable and the mSocket is connected !");
                    }
                }
            }
        } catch (Exception e) {
            allListener.onError(110, e.getLocalizedMessage());
        }
    }

    /**
     * The given listener is adopted only when none is set; an existing listener is never replaced.
     * Unlike the one-argument overload, a send while not connected reports sendFinish(false) for
     * the message.
     */
    public void sendMessage(MsgBean msgBean, AllListener allListener) {
        if (this.allListener == null) {
            this.allListener = allListener;
        }
        try {
            if (this.allListener == null) {
                throw new NullPointerException("allListener is null !");
            }

            // A message is refused at once only when it has no cmdBytes and the model is NONE. For
            // example, empty cmdBytes on a QR_488BT is still queued, because the writer builds
            // that model's bytes from the bean itself.
            if ((msgBean.cmdBytes == null || msgBean.cmdBytes.length == 0) && printerModel == PrinterModel.NONE) {
                this.allListener.sendFinish(msgBean, false);
                return;
            }
            if (mCurrStatus == STATUS.CONNECTED) {
                // The socket models are checked for a live socket before queueing. The message is
                // then sent later by WriteRunnable, which reports sendFinish.
                if (printerModel == PrinterModel.QR_488BT || printerModel == PrinterModel.N41BT) {
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mSocket != null && mSocket.isConnected()) {
                        mMessageBeanQueue.add(msgBean);
                    } else {
                        this.allListener.onError(111, "sendMessage faield please check bluetooth is enable and the mSocket is connected !");
                        this.allListener.sendFinish(msgBean, false);
                    }
                } else if (printerModel == PrinterModel.QR_386A) {
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mCurrStatus == STATUS.CONNECTED) {
                        if (printAction == PRINT_BMP) {
                            // In PRINT_BMP mode the bitmap is rendered and printed on the caller's
                            // thread, and that method reports the result itself.
                            printebmpDataQr(mContext, msgBean);
                        } else {
                            mMessageBeanQueue.add(msgBean);
                        }

                    } else {
                        this.allListener.onError(112, "sendMessage faield please check bluetooth is enable and " + "" + "the mSocket is connected !");
                        this.allListener.sendFinish(msgBean, false);
                    }
                } else if (printerModel == PrinterModel.HM_A300) {
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mCurrStatus == STATUS.CONNECTED) {
                        if (printAction == PRINT_BMP) {
                            printebmpDataHm(mContext, msgBean);
                        } else {
                            mMessageBeanQueue.add(msgBean);
                        }

                    } else {
                        this.allListener.onError(113, "sendMessage faield please check bluetooth is enable and " + "" + "the mSocket is connected !");
                        this.allListener.sendFinish(msgBean, false);
                    }
                }
            } else {
                this.allListener.onError(114, "the blue is not connected !");
                this.allListener.sendFinish(msgBean, false);
            }
        } catch (Exception e) {
            if (this.allListener == null)
                throw new NullPointerException("allListener is null !");
            this.allListener.onError(115, e.getLocalizedMessage());
            this.allListener.sendFinish(msgBean, false);
        }
    }

    /**
     * Same routing as the two-argument overload, but it returns silently when no listener is set.
     */
    public void sendMessage(MsgBean msgBean) {
        if (allListener == null) {
            return;
        }
        try {

            if ((msgBean.cmdBytes == null || msgBean.cmdBytes.length == 0) && printerModel == PrinterModel.NONE) {
                allListener.sendFinish(msgBean, false);
                return;
            }
            if (mCurrStatus == STATUS.CONNECTED) {
                if (printerModel == PrinterModel.QR_488BT || printerModel == PrinterModel.N41BT) {
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mSocket != null && mSocket.isConnected()) {
                        mMessageBeanQueue.add(msgBean);
                    } else {
                        allListener.onError(116, "sendMessage faield please check bluetooth is enable and the mSocket is connected !");
                        allListener.sendFinish(msgBean, false);
                    }
                } else if (printerModel == PrinterModel.QR_386A) {
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mCurrStatus == STATUS.CONNECTED) {
                        if (printAction == PRINT_BMP) {
                            printebmpDataQr(mContext, msgBean);
                        } else {
                            mMessageBeanQueue.add(msgBean);
                        }

                    } else {
                        allListener.onError(117, "sendMessage faield please check bluetooth is enable and " + "" + "the mSocket is connected !");
                        allListener.sendFinish(msgBean, false);
                    }
                } else if (printerModel == PrinterModel.HM_A300) {
                    if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mCurrStatus == STATUS.CONNECTED) {
                        if (printAction == PRINT_BMP) {
                            printebmpDataHm(mContext, msgBean);
                        } else {
                            mMessageBeanQueue.add(msgBean);
                        }
                    } else {
                        allListener.onError(118, "sendMessage faield please check bluetooth is enable and " + "" + "the mSocket is connected !");
                        allListener.sendFinish(msgBean, false);
                    }
                }
            } else {
                // A send while not connected reports onConnectionLost instead of sendFinish for
                // this message.
                allListener.onError(119, "the blue is not connected !");
                allListener.onConnectionLost();
            }
        } catch (Exception e) {
            if (allListener == null)
                throw new NullPointerException("allListener is null !");
            allListener.onError(120, e.getLocalizedMessage());
            allListener.sendFinish(msgBean, false);
        }
    }

    /**
     * 销毁需要清除的信息
     */
    public void destory() {
        // Teardown order: stop discovery, unregister the receiver, drop the queue, close the
        // socket and streams, and shut down the executor. After that the instance cannot
        // reconnect, because the adapter and executor references are gone.
        try {
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.cancelDiscovery();
                }
                mBluetoothAdapter = null;
            }

            if (mReceiver != null) {
                mContext.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
            if (mMessageBeanQueue != null) {
                mMessageBeanQueue.clear();
                mMessageBeanQueue = null;
            }
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }
            if (mExecutorService != null) {
                mExecutorService.shutdown();
                mExecutorService = null;
            }
            mWritable = false;
            // Clearing the singleton makes the next getInstance build a new instance, which
            // registers a new receiver.
            btManager = null;
            mCurrStatus = STATUS.NORMAL;
            allListener = null;
            lastConnectDeviceAddress = null;
            lastConnectDeviceName = null;
        } catch (Exception e) {
            // The listener is cleared only at the end of the try block, so an exception thrown
            // earlier can still be reported through onError.
            if (allListener == null)
                throw new NullPointerException("allListener is null !");
            allListener.onError(121, e.getLocalizedMessage());
        }
    }

    //回调接口
    public interface AllListener {
        /***
         * 有新设备被发现
         * @param btDevice
         */
        void onNewDeviceFound(BTDevice btDevice);

        /**
         * 搜索完成
         */
        void onSearchCompleted();

        //连接开始
        void onConnectStart();

        //连接失败
        void onConnectFailed(Exception e);

        //连接成功
        void onConnectSuccess(BTDevice btDevice);

        //连接丢失
        void onConnectionLost();

        //开始搜索
        void onStartDiscovery();

        //发送完成
        void sendFinish(MsgBean msgBean, boolean sendSuccess);

        //错误信息
        void onError(int errorCode, String errorMsg);
    }

    private class ConnectDeviceRunnable implements Runnable {

        /**
         * The device to connect, fixed when the task is created in connectDevice.
         */
        private BTDevice btDevice;

        ConnectDeviceRunnable(BTDevice btDevice) {
            this.btDevice = btDevice;
        }

        public void run() {
            try {
                // Runs on an executor thread, so state changes made here race with calls from the
                // caller's thread.
                if (allListener == null)
                    throw new NullPointerException("allListener is null !");
                if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                    allListener.onError(123, "mBluetoothAdapter is null or unenable !");
                    return;
                }
                // Discovery is stopped before any connect attempt, on every path.
                if (mBluetoothAdapter.isDiscovering()) {
                    mBluetoothAdapter.cancelDiscovery();
                }
                // Only the socket branch below uses remoteDevice.
                BluetoothDevice remoteDevice = mBluetoothAdapter.getRemoteDevice(btDevice.getAddress());
                // In PRINT_BMP mode the vendor-library models connect through their own libraries,
                // and only when not yet connected. Everything else opens an insecure RFCOMM
                // socket unless one to this device is already connected.
                if (printerModel == PrinterModel.QR_386A && printAction == PRINT_BMP) {
                    if (mCurrStatus != STATUS.CONNECTED) {
                        // The library connects by name and address. The status is set to CONNECTED
                        // before onConnectSuccess, but the last address and name are recorded only
                        // after that callback returns.
                        if (printPP_cpcl.connect(btDevice.getName(), btDevice.getAddress())) {
                            mCurrStatus = STATUS.CONNECTED;
                            allListener.onConnectSuccess(btDevice);
                            lastConnectDeviceAddress = btDevice.getAddress();
                            lastConnectDeviceName = btDevice.getName();
                        } else {
                            mCurrStatus = STATUS.NORMAL;
                            if (allListener == null)
                                throw new NullPointerException("allListener is null !");
                            allListener.onConnectFailed(new Exception("QR_386A打印机连接失败"));
                        }
                    } else if (TextUtils.equals(btDevice.getAddress(), lastConnectDeviceAddress)) {
                        allListener.onConnectSuccess(btDevice);
                    } else {
                        allListener.onConnectFailed(new Exception("QR_386A打印机连接失败"));
                    }
                } else if (printerModel == PrinterModel.HM_A300 && printAction == PRINT_BMP) {
                    if (mCurrStatus != STATUS.CONNECTED) {
                        // A return value of 0 means the port opened; any other value is treated as
                        // a failed connect.
                        int result = PrinterHelper.portOpenBT(mContext, btDevice.getAddress());
                        if (result == 0) {
                            mCurrStatus = STATUS.CONNECTED;
                            allListener.onConnectSuccess(btDevice);
                            lastConnectDeviceAddress = btDevice.getAddress();
                            lastConnectDeviceName = btDevice.getName();
                        } else {
                            mCurrStatus = STATUS.NORMAL;
                            if (allListener == null)
                                throw new NullPointerException("allListener is null !");
                            allListener.onConnectFailed(new Exception("HM_A300打印机连接失败"));
                        }
                    } else if (TextUtils.equals(btDevice.getAddress(), lastConnectDeviceAddress)) {
                        allListener.onConnectSuccess(btDevice);
                    } else {
                        allListener.onConnectFailed(new Exception("HM_A300打印机连接失败"));
                    }
                } else if (mCurrStatus == STATUS.CONNECTED && mSocket != null && mSocket.isConnected() && TextUtils.equals(btDevice.getAddress(), lastConnectDeviceAddress)) {
                    // The socket and its writer for this device are reused.
                    allListener.onConnectSuccess(btDevice);
                } else {
                    // Opens an insecure RFCOMM socket to the fixed service UUID. connect() blocks
                    // this executor thread until it connects or throws into the catch below.
                    mSocket = remoteDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                    mSocket.connect();
                    mInputStream = mSocket.getInputStream();
                    mOutputStream = mSocket.getOutputStream();
                    mCurrStatus = STATUS.CONNECTED;
                    allListener.onConnectSuccess(btDevice);
                    lastConnectDeviceAddress = btDevice.getAddress();
                    lastConnectDeviceName = btDevice.getName();
                    // mWritable must be true before the writer is submitted, or its loop would
                    // exit at once. Each successful socket connect starts its own writer.
                    mWritable = true;
                    mExecutorService.submit(new WriteRunnable());
                }
            } catch (Exception e) {
                // On failure the streams and socket are closed and the status is reset to NORMAL.
                // onConnectFailed has already been sent before that.
                if (allListener == null)
                    throw new NullPointerException("allListener is null !");
                allListener.onConnectFailed(e);
                try {
                    // Both streams are closed here but left referenced, while mSocket is set to
                    // null.
                    if (mInputStream != null)
                        mInputStream.close();
                    if (mOutputStream != null)
                        mOutputStream.close();
                    if (mSocket != null)
                        mSocket.close();
                    mSocket = null;
                } catch (Exception e1) {
                    allListener.onError(126, e1.getLocalizedMessage());
                }
                mCurrStatus = STATUS.NORMAL;
            }
        }
    }

    private class WriteRunnable implements Runnable {

        public void run() {
            // The loop spins without waiting and ends only when mWritable is cleared or a write
            // throws IOException.
            while (mWritable) {
                // The writer waits, by looping, until a stream and a listener exist.
                if (mOutputStream == null || allListener == null) {
                    continue;
                }
                MsgBean msgBean = mMessageBeanQueue.poll();
                if (msgBean == null) {
                    continue;
                }
                try {
                    // For QR_488BT, QrPrinterUtil turns the bean into byte chunks that are written
                    // in order. Every other model writes cmdBytes exactly as given.
                    if (printerModel == PrinterModel.QR_488BT) {
                        ArrayList<byte[]> arrayList = QrPrinterUtil.getInstance().print(msgBean);
                        if (arrayList.isEmpty()) {
                            allListener.onError(127, "sendMessage data is null!");
                            // An empty chunk list fails only this message, and the writer goes on
                            // with the next queued message.
                            allListener.sendFinish(msgBean, false);
                            continue;
                        }
                        for (byte[] bytes : arrayList) {
                            mOutputStream.write(bytes);
                        }
                    } else {
                        mOutputStream.write(msgBean.cmdBytes);
                    }
                    // Success here means every chunk was accepted by the stream, not that the
                    // printer confirmed the job.
                    allListener.sendFinish(msgBean, true);

                } catch (IOException e) {
                    // On an I/O error the message and those still queued are reported as failed
                    // and the writer stops. The link counts as lost, so later sends fail at once and
                    // the next connect makes a new socket and writer.
                    LogUtil.d("BTMANF", e.getLocalizedMessage());
                    mCurrStatus = STATUS.NORMAL;
                    allListener.sendFinish(msgBean, false);
                    for (MsgBean queued; (queued = mMessageBeanQueue.poll()) != null; ) {
                        allListener.sendFinish(queued, false);
                    }
                    break;
                }
            }
        }
    }

    private static BtManager btManager;
    private AllListener allListener;
    PrintPP_CPCL printPP_cpcl;

    private BtManager(Context context) {
        this.mContext = context.getApplicationContext();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mReceiver == null)
            mReceiver = new Receiver();
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        mContext.registerReceiver(mReceiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        mContext.registerReceiver(mReceiver, filter);
        filter = new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        mContext.registerReceiver(mReceiver, filter);
    }


    /**
     * 打印bitmap
     */
    private void printebmpDataQr(final Context context, final MsgBean msgBean) {

        // The printer status must be exactly "OK" before anything is rendered. When it is not,
        // printerStatus is called a second time to get the text for onError.
        String status = printPP_cpcl.printerStatus();
        if (!"OK".equals(status)) {
            allListener.onError(140, printPP_cpcl.printerStatus());
            return;
        }


        // The barcode is built from expCode, so a message without expCode fails before any bitmap
        // is made.
        if (TextUtils.isEmpty(msgBean.expCode)) {
            allListener.onError(134, "exp_code为空");
            return;
        }

        //条形码
        Bitmap barcBitmap = BarCodeGenerateUtil.getBarcodeBitmap(msgBean.expCode, 50 * msgBean.height, 10 * msgBean.height);

        //view转bitmap
        View bitmapView = BluUtils.getInstatce().getBitmapView(context, msgBean, barcBitmap);


        if (bitmapView == null) {
            allListener.onError(128, "打印失败bitmap");
            return;
        }
        Bitmap bitmap = SimpleUtils.getCacheBitmapFromView(bitmapView, 9 * msgBean.width, msgBean.height * 9);
        if (bitmap == null) {
            allListener.onError(129, "打印失败bitmap");
            return;
        }
        if (printPP_cpcl == null) {
            allListener.onError(130, "打印失败printPP_cpcl");
            return;
        }
        try {
            // Continuing that example, the bitmap is scaled to 464 by 304, and the page is set up
            // as 480 by 336 (height*8 plus 16) before drawing at the origin.
            Bitmap bmp = ImageUtil.getInstatce().Tobitmap(bitmap, msgBean.width * 8 - 16, msgBean.height * 8 - 16);

            printPP_cpcl.pageSetup(msgBean.width * 8, msgBean.height * 8 + 16);                    //页面纸张
            printPP_cpcl.drawGraphic(0, 0, bmp.getWidth(), bmp.getHeight(), bmp);        //页面图片
            // sendFinish reports success only when print returns exactly "Ok".
            String printer = printPP_cpcl.print(0, 0);    //发送打印数据
            allListener.sendFinish(msgBean, "Ok".equals(printer));
        } catch (Exception e) {
            allListener.sendFinish(msgBean, false);
        }

        // The barcode and captured bitmaps are recycled only when the method reaches this point.
        if (barcBitmap != null) {
            barcBitmap.recycle();
        }
        if (bitmap != null) {
            bitmap.recycle();
        }

    }

    private void printebmpDataHm(final Context context, final MsgBean msgBean) {
        try {
            // A status of 0 means ready; any other value is reported with error 141. An exception
            // from getstatus is reported as error 143, but printing still goes on.
            int status = PrinterHelper.getstatus();
            if (status != 0) {
                allListener.onError(141, "" + PrinterHelper.getstatus());
                return;
            }
        } catch (Exception e) {
            allListener.onError(143, "打印机异常");
        }
        if (TextUtils.isEmpty(msgBean.expCode)) {
            allListener.onError(134, "exp_code为空");
            return;
        }


        //条形码
        Bitmap bitmap = BarCodeGenerateUtil.getBarcodeBitmap(msgBean.expCode, 50 * msgBean.height, 13 * msgBean.height);
        //view转bitmap
        View bitmapView = BluUtils.getInstatce().getBitmapView(context, msgBean, bitmap);
        if (bitmapView == null) {
            allListener.onError(131, "打印失败bitmap");
            return;
        }

        Bitmap cacheBitmapFromView = SimpleUtils.getCacheBitmapFromView(bitmapView, msgBean.width * 9, msgBean.height * 9);
        if (cacheBitmapFromView == null) {
            allListener.onError(132, "打印失败bitmap");
            return;
        }

        try {
            // Continuing the example, the bitmap is scaled to 420 by 302 (width*7 by height*8
            // minus 18).
            Bitmap bmp = ImageUtil.getInstatce().Tobitmap(cacheBitmapFromView, msgBean.width * 7, msgBean.height * 8 - 18);
            PrinterHelper.Contrast("1");
            // The job is reported as sent when printBitmap returns a positive value. Zero or a
            // negative value counts as a failure.
            int type = PrinterHelper.printBitmap(0, 0, 1, bmp, 0, true, 1);
            allListener.sendFinish(msgBean, type > 0);
            if (bmp != null) {
                bmp.recycle();
            }
        } catch (Exception e) {
            allListener.sendFinish(msgBean, false);
        }


        if (bitmap != null) {
            bitmap.recycle();
        }
        // The scaled bitmap is recycled inside the try block. The barcode and captured bitmaps are
        // released here, after the print call.
        cacheBitmapFromView.recycle();
    }

}
