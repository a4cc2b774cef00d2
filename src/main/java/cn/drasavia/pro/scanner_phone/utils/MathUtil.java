/*
 * Converts string amounts to BigDecimal and scales them between fen and yuan or grams and
 * kilograms; divisions round half-up to a fixed scale while multiplications keep the input's
 * scale.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额(分/元)与重量(克/千克)换算，输入都是字符串，空串按0算
 */
public class MathUtil {
    private static final BigDecimal HUNDRED = new BigDecimal(100);
    private static final BigDecimal THOUSAND = new BigDecimal(1000);

    public static BigDecimal toBigDecimal(String value) {
        // Null, empty and all-blank strings give 0, and trim runs only after isEmpty has ruled out
        // null; any other non-numeric text throws NumberFormatException.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value.trim());
    }

    /**
     * 分转元，如 1550 -> 15.50
     */
    public static BigDecimal fen2yuan(String fen) {
        return toBigDecimal(fen).divide(HUNDRED, 2, RoundingMode.HALF_UP);
    }

    /**
     * 元转分，如 15.5 -> 1550
     */
    public static BigDecimal yuan2fen(String yuan) {
        // multiply keeps the input's scale, so "15.5" gives 1550.0, not 1550.
        return toBigDecimal(yuan).multiply(HUNDRED);
    }

    /**
     * 克转千克，如 1500 -> 1.5
     */
    public static BigDecimal g2kg(String g) {
        return toBigDecimal(g).divide(THOUSAND, 3, RoundingMode.HALF_UP);
    }

    /**
     * 千克转克，如 1.5 -> 1500
     */
    public static BigDecimal kg2g(String kg) {
        return toBigDecimal(kg).multiply(THOUSAND);
    }

    public static BigDecimal add(BigDecimal b1, BigDecimal b2) {
        return b1.add(b2);
    }

    public static boolean equals(BigDecimal b1, BigDecimal b2) {
        // compareTo ignores scale, so 1550.0 and 1550 are equal here, unlike with
        // BigDecimal.equals.
        return b1.compareTo(b2) == 0;
    }

    public static boolean greaterThan(BigDecimal b1, BigDecimal b2) {
        return b1.compareTo(b2) > 0;
    }
}
