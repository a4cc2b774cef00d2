/*
 * Converts integer cents to a two-decimal yuan string and a yuan string back to int cents.
 */
package cn.drasavia.pro.scanner_phone.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额格式化：分 <-> 元
 */
public class MoneyFormatUtil {

    /**
     * 分转元字符串，保留两位小数，如 1550 -> "15.50"
     */
    public static String formatCents2Yuan(int cents) {
        return new BigDecimal(cents).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 元字符串转分，如 "15.5" -> 1550；不是数字时抛 NumberFormatException
     */
    public static int formatYuan2Cents(String yuan) {
        // intValue drops any fraction left after scaling, so "15.555" gives 1555.
        return new BigDecimal(yuan).multiply(new BigDecimal(100)).intValue();
    }
}
