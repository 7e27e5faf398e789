/*
 * Thin static checks: phone numbers are delegated to StringUtils, and a password length outside
 * 6–16 counts as invalid, for example 5 or 17.
 */
package com.velnorel.lemon.util;

/**
 * 手机号和密码位数校验
 */
public class PhoneUtils {

    public static boolean isPhoneNumber(String phone) {
        return StringUtils.isPhoneNumber(phone);
    }

    /**
     * 密码的位数应在6-16位之间
     */
    public static boolean isPasswordLengthInvalid(int length) {
        return length < 6 || length > 16;
    }
}
