/*
 * Validates registration and password-reset input: phone shape through StringUtil, password length
 * and variety, and whether the confirmation matches.
 */
package com.dorvatia.hezong.util;

import java.util.regex.Pattern;

/**
 * 注册、找回密码的输入校验
 */
public class VerifyCheck {

    /** 密码：6-16位，不含空白 */
    private static final Pattern PASSWORD = Pattern.compile("^\\S{6,16}$");
    /** 全是同一个字符，如 111111 */
    private static final Pattern SAME_CHAR = Pattern.compile("^(.)\\1*$");

    /**
     * 手机号格式校验
     */
    public static boolean isMobilePhoneVerify(String phone) {
        return StringUtil.isMobileNumber(phone);
    }

    /**
     * 密码强度校验：6-16位非空白字符，且不能全是同一个字符
     */
    public static boolean isPasswordVerify(String password) {
        if (password == null || !PASSWORD.matcher(password).matches()) {
            return false;
        }
        // The length check runs first, then a password made of one repeated character is refused:
        // aaaaaa fails, aaaaab passes.
        return !SAME_CHAR.matcher(password).matches();
    }

    /**
     * 两次输入的密码是否一致
     */
    public static boolean isPwdEqualsConfirmPwd(String password, String confirmPwd) {
        // A null password fails even when the confirmation is also null.
        return password != null && password.equals(confirmPwd);
    }
}
