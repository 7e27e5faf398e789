/*
 * Converts timestamp strings between display patterns and labels a day string as today, yesterday
 * or the day before, measured against the device clock. Reformatting reads the text with
 * fullDateFormat and writes it through one synchronized helper that returns an empty string on bad
 * input. The day checks parse with a per-thread yyyy-MM-dd format and compare the year and
 * day-of-year through Calendar, and getRelativeDay tries them in order.
 */
package com.velnorel.lemon.util;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    private static String tag;
    /**
     * SimpleDateFormat instances hold mutable state, and these static ones are shared, so they are
     * used through the synchronized formatDate.
     */
    public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM.dd HH:mm", Locale.CHINA);
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private static final SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    public static final SimpleDateFormat dotDateTimeFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA);

    private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    private static final ThreadLocal<SimpleDateFormat> fullDateFormatLocal = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    };
    private static final ThreadLocal<SimpleDateFormat> dateFormatLocal = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat createFormat() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }

        @Override
        protected SimpleDateFormat initialValue() {
            return createFormat();
        }
    };

    /**
     * An empty string, null or the literal text "null" gives "" without parsing, and so does
     * unparseable text, after it is logged. For example, a full timestamp ending in 14:05:09
     * passed with timeFormat gives 14:05.
     */
    private static synchronized String formatDate(SimpleDateFormat fromFormat, SimpleDateFormat toFormat, String date) {
        if (!TextUtils.isEmpty(date) && !"null".equals(date)) {
            try {
                return toFormat.format(fromFormat.parse(date));
            } catch (ParseException e) {
                Log.e(tag, "Error parsing date: " + date, e);
            }
        }
        return "";
    }

    /**
     * This holds one yyyy-MM-dd format per thread and is filled lazily by getDateFormat, so
     * parsing here needs no lock.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatThreadLocal = new ThreadLocal<>();

    public static SimpleDateFormat getDateFormat() {
        if (dateFormatThreadLocal.get() == null) {
            dateFormatThreadLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormatThreadLocal.get();
    }

    /**
     * The parse reads only the leading yyyy-MM-dd part and ignores any trailing text, so a full
     * timestamp also works. Text that does not start with a date throws ParseException to the
     * caller.
     */
    public static boolean isToday(String dateText) throws ParseException {

        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar date = Calendar.getInstance();
        date.setTime(getDateFormat().parse(dateText));
        int nowYear = now.get(Calendar.YEAR);
        int oldYear = date.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int oldDay = date.get(Calendar.DAY_OF_YEAR);
        boolean sameYear = nowYear == oldYear;
        // Both the year and the day-of-year must match. Comparing the day-of-year alone would
        // match the same day in any other year.
        return sameYear && oldDay - nowDay == 0;
    }

    public static boolean isYesterday(String dateText) throws ParseException {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar date = Calendar.getInstance();
        date.setTime(getDateFormat().parse(dateText));
        int nowYear = now.get(Calendar.YEAR);
        int oldYear = date.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int oldDay = date.get(Calendar.DAY_OF_YEAR);
        // Calendar.add moves the date across month and year ends, so yesterday is worked out
        // correctly even on the first day of a month.
        now.add(Calendar.DATE, -1);
        boolean sameYear = now.get(Calendar.YEAR) == oldYear;
        // Compares against the calendar day one before today, so a date in the previous year
        // also matches.
        return sameYear && oldDay == now.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isBeforeYesterday(String dateText) throws ParseException {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar date = Calendar.getInstance();
        date.setTime(getDateFormat().parse(dateText));
        int nowYear = now.get(Calendar.YEAR);
        int oldYear = date.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int oldDay = date.get(Calendar.DAY_OF_YEAR);
        // With a step of two days, on the 1st of a month the target day is the second-to-last day
        // of the month before.
        now.add(Calendar.DATE, -2);
        boolean sameYear = now.get(Calendar.YEAR) == oldYear;
        // Compares against the calendar day two before today, across a year boundary too.
        return sameYear && oldDay == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The checks run in this order and the first match wins. A date that is older, or in the
     * future, gives null, and a ParseException from isToday reaches the caller.
     */
    public static String getRelativeDay(String date) throws ParseException {
        if (isToday(date)) {
            return "今天";
        } else if (isYesterday(date)) {
            return "昨天";
        } else if (isBeforeYesterday(date)) {
            return "前天";
        }
        return null;
    }

    public static String formatTime(String date) {
        // For example, text whose time part is 09:30:00 gives 09:30, and empty or unparseable text
        // gives "".
        return formatDate(fullDateFormat, timeFormat, date);
    }

    public static String formatMonthDayTime(String date) {
        return formatDate(fullDateFormat, monthDayTimeFormat, date);
    }
}
