/*
 * Answers true when the string is null or has length zero.
 */
package cn.mibetia.supersdk.util;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null or ""
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
