/*
 * Each call builds a fresh SimpleDateFormat, so no formatter instance is shared between threads.
 */
package jiguang.chat.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期的解析和格式化
 */
public class DateUtils {

    /**
     * 解析"yyyy-MM-dd"格式的日期
     */
    public static Date parseDate(String date) throws ParseException {
        // Parsing is lenient by default, so a month of 13 rolls into the next year.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
