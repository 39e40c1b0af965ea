/*
 * Null-tolerant string helpers; whitespace counts as content, so isEmpty(" ") is false.
 */
package com.sollevik.dxyyzs.util;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 超过 length 个字符时截断并加上 suffix
     */
    public static String truncate(String str, int length, String suffix) {
        if (str == null || str.length() <= length) {
            return str;
        }
        // Example: truncate("abcdef", 3, "...") gives "abc..."; a null str comes back as null.
        return str.substring(0, length) + suffix;
    }
}
