/*
 * Static string helpers: an emptiness check, email and phone checks, and an uppercase hex MD5
 * digest. Others turn relative paths into full URLs on the base URL from BaseUrls, build a local
 * image path under a "Lemon" folder, and check that every character lies in one CJK range.
 */
package com.velnorel.lemon.util;

import android.os.Build;
import android.os.Environment;

import com.velnorel.lemon.appconstant.MyApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jiguang.chat.api.BaseUrls;

public class StringUtils {

    public static final String osVersion = Build.VERSION.RELEASE;
    public static final String deviceModel = Build.MODEL;

    private static String buildImageName(String fileName, String directory) {
        if (!isEmpty(fileName)) {
            // A non-empty name becomes directory + "lemon_" + name + ".jpg"; a null or empty name
            // returns the directory itself.
            return directory + "lemon_" + fileName + ".jpg";
        }
        return directory;
    }

    /**
     * 判断str是否为空
     *
     * @param str
     * @return 空 true
     */
    public static boolean isEmpty(String str) {
        return (str == null || str.equals(""));
    }

    /**
     * 判断邮箱
     *
     * @param str
     * @return
     */
    public static boolean isEmail(String str) {
        // Needs letter or digit groups, optionally separated by '-', '|' or '.', then '@', dotted
        // domain labels, and a final part of at least two letters.
        Pattern p = Pattern.compile("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 判断手机号
     *
     * @param str
     * @return
     */
    public static boolean isPhoneNumber(String str) {
        if (!isEmpty(str)) {
            // Eleven digits: '1', then a second digit from 1 to 9, then nine more digits; a second
            // digit of 0 fails.
            Pattern pattern = Pattern.compile("^(1[1-9][0-9])\\d{8}$");
            Matcher matcher = pattern.matcher(str);
            return matcher.matches();
        }
        return false;
    }

    /**
     * MD5加密
     *
     * @param str
     * @return
     */
    public static String md5(String str) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            byte[] btInput = str.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得密文
            byte[] md = mdInst.digest();
            // 把密文转换成十六进制的字符串形式
            int j = md.length;
            // Each digest byte becomes two hex characters, so the 16-byte MD5 digest gives 32.
            char hexChars[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, and the 0xf mask keeps only
                // its high nibble; byte 0xAB gives 0xA and then 0xB, written "AB".
                hexChars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                hexChars[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(hexChars);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String resolveImageUrl(String url) {
        return prependBaseUrl(url);
    }

    public static String resolveUrl(String url) {
        // A url containing "http" anywhere is returned as is; url must be non-null.
        if (url.contains("http")) {
            return url;
        } else {
            return BaseUrls.getBaseUrl() + "/" + url;
        }
    }


    public static String prependBaseUrl(String url) {
        // Null, empty and "http"-prefixed URLs pass through unchanged. Exactly one '/' separates
        // the base URL from a relative path, so "img/a.png" and "/img/a.png" both become base +
        // "/img/a.png".
        if (!isEmpty(url) && !url.startsWith("http")) {
            if (url.startsWith("/")) {
                //远程文件
                return BaseUrls.getBaseUrl() + url;
            } else {
                return BaseUrls.getBaseUrl() + "/" + url;
            }
        }
        return url;
    }

    public static String getLemonFilePath(String path) {
        String directory;
        // The external storage root is used when it is mounted and exists; otherwise the app's
        // internal files directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.getExternalStorageDirectory().exists()) {
            directory = Environment.getExternalStorageDirectory() + "";
        } else {
            directory = MyApplication.getInstance().getFilesDir().getAbsolutePath();
        }
        directory = directory + File.separator + "Lemon" + File.separator;
        return buildImageName(path, directory);
    }

    public static boolean isChinese(String value) {
        if (value == null)
            return false;
        char[] temp = value.toCharArray();
        for (int i = 0; i < temp.length; i++) {
            // Any character outside 0x4E00 to 0x9FBF makes the result false; an empty string has
            // no characters and returns true.
            if (temp[i] < 0x4e00)
                return false;
            if (temp[i] > 0x9fbf)
                return false;
        }
        return true;
    }
}
