package jiguang.chat.pickerimage.utils;

import com.velnorel.lemon.util.StringUtils;

/**
 * Password hash: MD5 as 32 upper-case hex digits, the same StringUtils.md5 that the register and
 * reset-password requests use.
 */
public class HashUtils {

    public static String hash(String text) {
        return StringUtils.md5(text);
    }
}
