/*
 * Attaches an InputFilter to an EditText that previews each edit as the full resulting text, then
 * either accepts it or cancels it. This keeps the field a non-negative decimal with at most two
 * places inside the given bounds.
 */
package cn.drasavia.pro.scanner_phone.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 输入框工具类
 */
public class EditTextUtil {

    /**
     * 金额输入限制：只能是数字，最多两位小数，不能超过max；两位小数已输满时不能小于min。
     * 不合规的改动被撤回(返回被替换的原文)
     */
    public static void setRegion2(EditText et, final double min, final double max) {
        InputFilter regionFilter = (source, start, end, dest, dstart, dend) -> {
            // Builds the text as it would be after the edit: the kept prefix, the inserted slice,
            // then the kept suffix; deleting everything gives an empty string, which is accepted.
            String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            if (text.isEmpty()) {
                return null;
            }
            if (!text.matches("\\d*(\\.\\d{0,2})?")) {
                return dest.subSequence(dstart, dend);
            }
            // A lone point passes the pattern but Double.parseDouble(".") would throw, so it is
            // accepted before parsing.
            if (".".equals(text)) {
                return null;
            }
            double value = Double.parseDouble(text);
            if (value > max) {
                return dest.subSequence(dstart, dend);
            }
            int point = text.indexOf('.');
            // min is enforced only once exactly two decimals are typed, so with min 0.5 the
            // partial inputs 0 and 0.4 are allowed while 0.40 is refused.
            if (point >= 0 && text.length() - point - 1 == 2 && value < min) {
                return dest.subSequence(dstart, dend);
            }
            return null;
        };
        // 保留布局里已有的过滤器(如maxLength)
        InputFilter[] old = et.getFilters();
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = regionFilter;
        et.setFilters(filters);
    }
}
