// Stand-in for the HM-A300 label printer SDK (a Bluetooth device; the SDK is not served): opens the
// printer's Bluetooth serial port (RFCOMM, SPP UUID) the way utils/BtManager does for its other
// models, sends a CPCL page holding the bitmap, and reads the printer's status byte (ESC h).
package cpcl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PrinterHelper {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final long STATUS_TIMEOUT_MS = 2000;

    private static BluetoothSocket socket;
    private static InputStream in;
    private static OutputStream out;
    private static String contrast = "0";

    /**
     * @return 0 连接成功，-1 失败
     */
    public static int portOpenBT(Context context, String mac) {
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                    .createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            in = socket.getInputStream();
            out = socket.getOutputStream();
            return 0;
        } catch (IOException e) {
            portClose();
            return -1;
        }
    }

    public static void portClose() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            // 已断开
        }
        socket = null;
        in = null;
        out = null;
    }

    /**
     * 查询状态（ESC h）
     * @return 0 就绪；位 1 忙、2 缺纸、4 开盖、8 电量低；-1 未连接或无应答
     */
    public static int getstatus() throws IOException {
        if (out == null) {
            return -1;
        }
        while (in.available() > 0) {
            in.read();
        }
        out.write(new byte[]{0x1b, 0x68});
        out.flush();
        long end = System.currentTimeMillis() + STATUS_TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            if (in.available() > 0) {
                return in.read() & 0x0f;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        return -1;
    }

    /**
     * 打印浓度，用于之后的页面（CPCL CONTRAST 0-3）
     */
    public static void Contrast(String level) {
        contrast = level;
    }

    /**
     * 以一页 CPCL 打印 bitmap（EG 图形，黑白按亮度二值化）；isForm 为 true 时打完走到下一张标签
     * @return 1 已发送，-1 失败
     */
    public static int printBitmap(int x, int y, int type, Bitmap bitmap, int compressType,
                                  boolean isForm, int segments) {
        if (out == null) {
            return -1;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        StringBuilder page = new StringBuilder();
        page.append("! 0 200 200 ").append(y + h).append(" 1\r\n");
        page.append("PAGE-WIDTH ").append(x + w).append("\r\n");
        page.append("CONTRAST ").append(contrast).append("\r\n");
        page.append("EG ").append((w + 7) / 8).append(' ').append(h).append(' ')
                .append(x).append(' ').append(y).append(' ');
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col += 8) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    if (col + bit < w && isBlack(pixels[row * w + col + bit])) {
                        b |= 0x80 >> bit;
                    }
                }
                page.append(String.format("%02X", b));
            }
        }
        page.append("\r\n");
        if (isForm) {
            page.append("FORM\r\n");
        }
        page.append("PRINT\r\n");
        try {
            out.write(page.toString().getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return 1;
        } catch (IOException e) {
            return -1;
        }
    }

    private static boolean isBlack(int argb) {
        int a = argb >>> 24;
        int lum = (((argb >> 16) & 0xff) * 299 + ((argb >> 8) & 0xff) * 587 + (argb & 0xff) * 114) / 1000;
        return a >= 128 && lum < 128;
    }
}
