/*
 * Steps forward one day at a time from the current moment, keeping its time of day.
 */
package jiguang.chat.utils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 打卡频率的日期计算
 */
public class FrequencyDateUtils {

    /**
     * 从今天起按打卡的星期（"1,3,0"，0 为周日）数到第 days 个打卡日，返回那天的日期
     */
    public static String calculateEndDate(String frequency, int days, SimpleDateFormat format) {
        List<String> weekDays = Arrays.asList(frequency.split(","));
        Calendar calendar = Calendar.getInstance();
        int count = 0;
        while (true) {
            // DAY_OF_WEEK is 1 for Sunday, so minus 1 gives 0–6. Today counts when listed: "1,3",
            // 3 days, starting Monday gives Monday, Wednesday, then next Monday.
            if (weekDays.contains(String.valueOf(calendar.get(Calendar.DAY_OF_WEEK) - 1)) && ++count >= days) {
                return format.format(calendar.getTime());
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }
}
