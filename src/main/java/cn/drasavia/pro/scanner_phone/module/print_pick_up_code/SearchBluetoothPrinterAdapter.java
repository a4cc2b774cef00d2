/*
 * Builds each device row. A row shows the device name with a label for its Bluetooth device class,
 * and a status button whose text and colour follow connectStatus: 1 shows "已连接" in the highlight
 * colour, 2 shows "连接中", and any other value shows "连接". Taps on the button go to PrintSetListener
 * with the row position.
 */
package cn.drasavia.pro.scanner_phone.module.print_pick_up_code;

import android.bluetooth.BluetoothClass;
import android.content.Context;

import androidx.core.content.ContextCompat;

import cn.drasavia.pro.scanner_phone.R;
import cn.drasavia.pro.scanner_phone.base.BaseAdapter;
import cn.drasavia.pro.scanner_phone.base.ViewHolder;
import cn.drasavia.pro.scanner_phone.entity.BTDevice;

public class SearchBluetoothPrinterAdapter extends BaseAdapter<BTDevice> {
    private PrintSetListener listener;

    public SearchBluetoothPrinterAdapter(Context context, PrintSetListener listener) {
        super(context, R.layout.item_printer_set);
        this.listener = listener;
    }

    @Override
    protected void convert(int pos, ViewHolder helper, BTDevice item) {
        helper.setText(R.id.tv_name, item.getName() + getBlutoothType(item));

        if (item.getConnectStatus() == 1) {
            helper.setText(R.id.tv_status, "已连接");
        } else if (item.getConnectStatus() == 2) {
            helper.setText(R.id.tv_status, "连接中");
        } else {
            helper.setText(R.id.tv_status, "连接");
        }
        helper.setTextColor(R.id.tv_status, ContextCompat.getColor(context, item.getConnectStatus() == 1 ? R.color.color_FF019CFF : R.color.text_color_gray));

        if (listener != null) {
            // The position is saved in the view tag at bind time, so the lambda reports the row
            // the view shows now, even after the view is reused.
            helper.getView(R.id.tv_status).setTag(pos);
            helper.getView(R.id.tv_status).setOnClickListener(v -> listener.clickStatusEvent((Integer) v.getTag()));
        }

    }

    private String getBlutoothType(BTDevice btDevice) {
        BluetoothClass bluetoothClass = btDevice.getDevice().getBluetoothClass();
        // Matches on the major plus minor device class; any class not listed here is labelled
        // "（未知）".
        switch (bluetoothClass.getDeviceClass()) {
            case BluetoothClass.Device.COMPUTER_DESKTOP:
                return "（电脑）";
            // imaging device, printer subclass
            case 1664:
                 return "（打印机）";
            case BluetoothClass.Device.PHONE_SMART:
                return "（智能手机）";
            default:
                return "（未知）";
        }
    }

    /**
     * Implemented by the activity, which uses the position to connect or disconnect that row.
     */
    public interface PrintSetListener {
        void clickStatusEvent(int pos);
    }
}
