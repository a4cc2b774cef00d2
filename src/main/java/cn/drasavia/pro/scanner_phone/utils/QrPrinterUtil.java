/*
 * Builds the byte payload for a label printer. A prepared command block is sent unchanged;
 * otherwise a TSPL job is composed from the message's size, title, pick-up code, barcode and time
 * and encoded as GBK. The returned list holds at most one entry and is empty when there is nothing
 * to print. A saved preference decides whether the code is split into a smaller prefix and a
 * doubled last part.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;

import cn.drasavia.pro.scanner_phone.entity.MsgBean;

/**
 * QR_488BT 标签机(TSPL 指令，203dpi 即每毫米8点)的打印数据
 */
public class QrPrinterUtil {
    private static final int DOTS_PER_MM = 8;

    private QrPrinterUtil() {
    }

    public static QrPrinterUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final QrPrinterUtil INSTANCE = new QrPrinterUtil();
    }

    /**
     * 有cmdBytes(云模板)时原样发送；否则按width x height(mm)排取件码标签。没有可打印的内容时返回空列表
     */
    public ArrayList<byte[]> print(MsgBean msgBean) {
        ArrayList<byte[]> list = new ArrayList<>();
        if (msgBean.cmdBytes != null && msgBean.cmdBytes.length > 0) {
            list.add(msgBean.cmdBytes);
            return list;
        }
        if (TextUtils.isEmpty(msgBean.pickUpCode) || msgBean.width <= 0 || msgBean.height <= 0) {
            return list;
        }
        // Label height in dots, e.g. 40 mm gives 320, so the code sits at y 70, the barcode at y
        // 160 with height 80, and the time at y 288.
        int h = msgBean.height * DOTS_PER_MM;
        // 60mm宽的纸取件码放大3倍，更小的纸放大2倍
        int codeScale = msgBean.width >= 60 ? 3 : 2;
        StringBuilder sb = new StringBuilder();
        sb.append("SIZE ").append(msgBean.width).append(" mm,").append(msgBean.height).append(" mm\r\n");
        sb.append("GAP 2 mm,0 mm\r\n");
        sb.append("CLS\r\n");
        if (!TextUtils.isEmpty(msgBean.title)) {
            text(sb, 16, 16, 1, msgBean.title);
        }
        if (SPUtil.getBoolean("key_open_bold_pickup_code_last_number")) {
            // 同 BluUtils.getBitmapView：前缀小一号(底边对齐)，末段加粗(错开1点再印一遍)；TSS24.BF2 的字母数字宽12点
            String prefix = StringUtil.getPickUpCodePrefixStr(msgBean.pickUpCode);
            String last = StringUtil.getPickUpCodeLastStr(msgBean.pickUpCode);
            // Starts the last part after the prefix's width at the smaller scale, e.g. scale 3
            // with a 5-character prefix gives x = 16 + 5*12*2 = 136.
            int x = 16 + prefix.length() * 12 * (codeScale - 1);
            if (!prefix.isEmpty()) text(sb, 16, h * 22 / 100 + 24, codeScale - 1, prefix);
            text(sb, x, h * 22 / 100, codeScale, last);
            text(sb, x + 1, h * 22 / 100, codeScale, last);
        } else {
            text(sb, 16, h * 22 / 100, codeScale, msgBean.pickUpCode);
        }
        if (!TextUtils.isEmpty(msgBean.expCode)) {
            sb.append("BARCODE 16,").append(h / 2).append(",\"128\",").append(h / 4)
                    .append(",0,0,2,2,\"").append(msgBean.expCode).append("\"\r\n");
        }
        if (!TextUtils.isEmpty(msgBean.time)) {
            text(sb, 16, h - 32, 1, msgBean.time);
        }
        sb.append("PRINT 1,1\r\n");
        // GBK encoding covers the Chinese characters that the title or time may contain.
        list.add(sb.toString().getBytes(Charset.forName("GBK")));
        return list;
    }

    private void text(StringBuilder sb, int x, int y, int scale, String content) {
        // Each TEXT line uses the same font with equal x and y multipliers, no rotation, and ends
        // with CRLF.
        sb.append("TEXT ").append(x).append(',').append(y).append(",\"TSS24.BF2\",0,")
                .append(scale).append(',').append(scale).append(",\"").append(content).append("\"\r\n");
    }
}
