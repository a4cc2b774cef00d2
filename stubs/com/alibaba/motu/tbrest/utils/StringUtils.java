// Replacement for the crash-report SDK's string helper (that SDK is not served): only isEmpty.
package com.alibaba.motu.tbrest.utils;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
