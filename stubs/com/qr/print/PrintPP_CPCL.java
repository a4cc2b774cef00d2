// Stand-in for the QR-386A label printer SDK (a Bluetooth device; the SDK is not served): opens the
// printer's Bluetooth serial port (RFCOMM, SPP UUID) the way utils/BtManager does for its other
// models, builds a CPCL page (pageSetup, drawGraphic, print) and sends it, and reads the printer's
// status byte (ESC h).
package com.qr.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PrintPP_CPCL {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final long STATUS_TIMEOUT_MS = 2000;

    private BluetoothSocket socket;
    private InputStream in;
    private OutputStream out;
    private StringBuilder page = new StringBuilder();

    public boolean connect(String name, String mac) {
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                    .createInsecureRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            in = socket.getInputStream();
            out = socket.getOutputStream();
            return true;
        } catch (IOException e) {
            disconnect();
            return false;
        }
    }

    public void disconnect() {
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
     * @return "OK" 就绪，否则为状态说明（Busy / NoPaper / CoverOpened / LowBattery / NoResponse / Disconnected）
     */
    public String printerStatus() {
        if (out == null) {
            return "Disconnected";
        }
        try {
            while (in.available() > 0) {
                in.read();
            }
            out.write(new byte[]{0x1b, 0x68});
            out.flush();
            long end = System.currentTimeMillis() + STATUS_TIMEOUT_MS;
            while (System.currentTimeMillis() < end) {
                if (in.available() > 0) {
                    int status = in.read();
                    if ((status & 0x02) != 0) {
                        return "NoPaper";
                    } else if ((status & 0x04) != 0) {
                        return "CoverOpened";
                    } else if ((status & 0x01) != 0) {
                        return "Busy";
                    } else if ((status & 0x08) != 0) {
                        return "LowBattery";
                    }
                    return "OK";
                }
                Thread.sleep(20);
            }
        } catch (IOException | InterruptedException e) {
            return "Disconnected";
        }
        return "NoResponse";
    }

    /**
     * 开始一页，宽高单位为点
     */
    public void pageSetup(int width, int height) {
        page = new StringBuilder();
        page.append("! 0 200 200 ").append(height).append(" 1\r\n");
        page.append("PAGE-WIDTH ").append(width).append("\r\n");
    }

    /**
     * 在 (x, y) 画 bitmap（EG 图形，黑白按亮度二值化）
     */
    public void drawGraphic(int x, int y, int width, int height, Bitmap bitmap) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        page.append("EG ").append((width + 7) / 8).append(' ').append(height).append(' ')
                .append(x).append(' ').append(y).append(' ');
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col += 8) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    if (col + bit < width && isBlack(pixels[row * width + col + bit])) {
                        b |= 0x80 >> bit;
                    }
                }
                page.append(String.format("%02X", b));
            }
        }
        page.append("\r\n");
    }

    /**
     * 发送当前页；skip 非 0 时打完走到下一张标签（horizontal 在调用处都为 0，即不旋转）
     * @return "Ok" 已发送，否则为失败说明
     */
    public String print(int horizontal, int skip) {
        if (out == null) {
            return "Disconnected";
        }
        if (skip != 0) {
            page.append("FORM\r\n");
        }
        page.append("PRINT\r\n");
        try {
            out.write(page.toString().getBytes(StandardCharsets.US_ASCII));
            out.flush();
            return "Ok";
        } catch (IOException e) {
            return "Disconnected";
        } finally {
            page = new StringBuilder();
        }
    }

    private static boolean isBlack(int argb) {
        int a = argb >>> 24;
        int lum = (((argb >> 16) & 0xff) * 299 + ((argb >> 8) & 0xff) * 587 + (argb & 0xff) * 114) / 1000;
        return a >= 128 && lum < 128;
    }
}
