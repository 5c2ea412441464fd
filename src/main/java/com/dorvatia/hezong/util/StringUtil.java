/*
 * Checks strings for emptiness and for mainland mobile-number shape; isNotNull is simply the
 * negation of isEmpty.
 */
package com.dorvatia.hezong.util;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    /** 中国大陆手机号：1开头的11位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 非空判断：null、空串、仅空白或字符串"null"都视为空
     */
    public static boolean isNotNull(String str) {
        return !isEmpty(str);
    }

    /**
     * 空判断：null、空串、仅空白或字符串"null"
     */
    public static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }
        String s = str.trim();
        // Surrounding whitespace and letter case are ignored, so " NULL " counts as empty.
        return s.length() == 0 || "null".equalsIgnoreCase(s);
    }

    /**
     * 是否手机号码
     */
    public static boolean isMobileNumber(String mobile) {
        // The number is trimmed first, and its second digit must be 3 to 9, so an 11-digit number
        // starting with 12 fails.
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }
}
