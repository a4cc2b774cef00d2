/*
 * Wraps a scanned Bluetooth device with its signal strength, a connection status and an optional
 * printer name and address chosen by the user, and carries all of it across Android Parcels.
 * getName and getAddress prefer the chosen printer values and fall back to the wrapped device.
 * Both return an empty string rather than null. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them, so a new field must be added to both at the same position.
 */
package cn.drasavia.pro.scanner_phone.entity;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Objects;

/**
 * 蓝牙实例设备，封装一些运行时的属性
 */
public class BTDevice implements Parcelable {

    /**
     * 信号强度
     */
    private int rssi;

    /**
     * 蓝牙设备
     */
    private BluetoothDevice device;


    /**
     * 连接状态
     */
    private int connectStatus;

    /**
     * 选择打印机的地址
     */
    private String selectPrinterAddress;

    /**
     * 选择打印的名称
     */
    private String selectPrinterName;


    public int getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    /**
     * rssi is fixed at construction. There is no setter for it, so a new signal reading needs a
     * new instance.
     */
    public BTDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public int getRssi() {
        return rssi;
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * 获取蓝牙名称
     *
     * @return 蓝牙名称
     */
    public String getName() {
        // A non-empty selectPrinterName wins over the device name: with selectPrinterName "P1" the
        // device is never consulted. With null or "", a null device and a device with no name both
        // give "".
        if (TextUtils.isEmpty(selectPrinterName)) {
            if (device == null) {
                return "";
            }
            if (TextUtils.isEmpty(device.getName())) {
                return "";
            }
            return device.getName();
        } else {
            return selectPrinterName;
        }

    }

    /**
     * 获取蓝牙地址
     *
     * @return 蓝牙地址
     */
    public String getAddress() {
        // Same precedence as getName: a non-empty selectPrinterAddress is returned as is,
        // otherwise the device address, or "" when the device or its address is missing.
        if (TextUtils.isEmpty(selectPrinterAddress)) {
            if (device == null) {
                return "";
            }
            if (TextUtils.isEmpty(device.getAddress())) {
                return "";
            }
            return device.getAddress();
        } else {
            return selectPrinterAddress;
        }
    }

    public String getSelectPrinterAddress() {
        return selectPrinterAddress;
    }

    public void setSelectPrinterAddress(String selectPrinterAddress) {
        this.selectPrinterAddress = selectPrinterAddress;
    }

    public String getSelectPrinterName() {
        return selectPrinterName;
    }

    public void setSelectPrinterName(String selectPrinterName) {
        this.selectPrinterName = selectPrinterName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is device, rssi, connectStatus, address, name, and it must match the
        // read order in the Parcel constructor. The device goes through writeParcelable, so a null
        // device is read back as null.
        dest.writeParcelable(this.device, flags);
        dest.writeInt(this.rssi);
        dest.writeInt(this.connectStatus);
        dest.writeString(this.selectPrinterAddress);
        dest.writeString(this.selectPrinterName);
    }

    protected BTDevice(Parcel in) {
        // BluetoothDevice's class loader is passed so readParcelable can find the device's
        // Creator.
        this.device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        this.rssi = in.readInt();
        this.connectStatus = in.readInt();
        this.selectPrinterAddress = in.readString();
        this.selectPrinterName = in.readString();
    }

    public static final Creator<BTDevice> CREATOR = new Creator<BTDevice>() {
        @Override
        public BTDevice createFromParcel(Parcel source) {
            return new BTDevice(source);
        }

        @Override
        public BTDevice[] newArray(int size) {
            return new BTDevice[size];
        }
    };


    /**
     * Equality covers every field, including rssi and connectStatus, so two wrappers of the same
     * device with different signal readings are not equal. hashCode hashes the same five fields to
     * stay consistent with this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BTDevice btDevice = (BTDevice) o;
        return rssi == btDevice.rssi &&
                connectStatus == btDevice.connectStatus &&
                Objects.equals(device, btDevice.device) &&
                Objects.equals(selectPrinterAddress, btDevice.selectPrinterAddress) &&
                Objects.equals(selectPrinterName, btDevice.selectPrinterName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(device, rssi, connectStatus, selectPrinterAddress, selectPrinterName);
    }
}
