/*
 * The whole string must be 6–16 ASCII letters or digits; null fails.
 */
package com.velnorel.lemon.helper;

/**
 * 密码应包含6-16位数字和字母
 */
public class PasswordValidator {

    public static boolean isValid(String password) {
        return password != null && password.matches("[0-9A-Za-z]{6,16}");
    }
}
