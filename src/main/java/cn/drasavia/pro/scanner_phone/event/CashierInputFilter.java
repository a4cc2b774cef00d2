/*
 * Keeps an Android text field to a non-negative decimal below 100000 with one point and at most
 * two decimals by checking each proposed edit in filter. filter returns the text to insert: an
 * empty string or the replaced range refuses the edit, and a different string rewrites it.
 */
package cn.drasavia.pro.scanner_phone.event;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收银台输入框过滤器
 */

public class CashierInputFilter implements InputFilter {
    public static final int     MAX_VALUE      = 100000;
    public static final int     MIN_VALUE      = 0;
    Pattern                     pattern        = Pattern.compile("([0-9]|\\.)*");

    private   static final String             POINTER = ".";
    public static final int     POINTER_LENGTH = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String  sourceText = source.toString();
        String  destText   = dest.toString();

        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // Deleting the first digit of text like "5.3" is rewritten to "0", leaving "0.3"
            // instead of a leading point.
            if (dstart == 0 && destText.indexOf(POINTER) == 1)
                return "0";
            return "";
        }
        Matcher matcher = pattern.matcher(source);

        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(".")) {
            if (matcher.matches()) {
                if (POINTER.contentEquals(source)) {
                    return "";
                }
                int index = destText.indexOf(POINTER);
                // With dest "1.23" the point is at index 1 and 4 - 1 = 3 > 2, so a digit typed
                // after the point is refused.
                if (destText.trim().length() - index > POINTER_LENGTH && dstart > index) {
                    return "";
                }
            } else {
                return "";
            }
        } else {
            //没有输入小数点的情况下，只能输入小数点和数字，但首位不能输入小数点和0
            if (matcher.matches()) {
                if (POINTER.contentEquals(source) && dstart == 0) {
                    // This early return skips the range check below.
                    return "0.";
                } else if ("0".contentEquals(source) && dstart == 0) {
                    return "";
                }
            } else {
                return "";
            }
        }

        //总长度最大值和最小值之内
        String      oldText    = destText.substring(0, dstart);
        String      beforeText = destText.substring(dstart, destText.length());
        String      text       = oldText + sourceText + beforeText;
        double doubleText;
        try {
            doubleText  = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            // Pasting ".." into empty text passes the pattern but fails parsing, so the edit is
            // refused.
            return dest.subSequence(dstart, dend);
        }


        if (doubleText >= MAX_VALUE || doubleText < MIN_VALUE) {
            return dest.subSequence(dstart, dend);
        } else {
            return dest.subSequence(dstart, dend) + sourceText;
        }
    }
}
