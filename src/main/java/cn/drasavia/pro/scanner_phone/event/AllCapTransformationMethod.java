/*
 * ReplacementTransformationMethod swaps each character in getOriginal for the one at the same
 * index in getReplacement, so both arrays must line up: 'q' at index 16 shows as 'Q'.
 */
package cn.drasavia.pro.scanner_phone.event;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框里的小写字母显示成大写，文本本身不变
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
