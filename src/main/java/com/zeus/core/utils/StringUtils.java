/*
 * True only for a non-null string that still has characters after trim().
 */
package com.zeus.core.utils;

public class StringUtils {
    public static boolean isNormalStr(String str) {
        return str != null && str.trim().length() > 0;
    }
}
