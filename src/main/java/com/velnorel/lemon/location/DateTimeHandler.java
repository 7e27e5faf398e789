/*
 * Produces the current time in the GMT+8 zone as a date part and an hour:minute part. Once message
 * 1 is posted to it, it pushes them to a listener every second by re-posting the same message to
 * itself. stop removes every pending message, ending the cycle.
 */
package com.velnorel.lemon.location;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;
import java.util.TimeZone;

public class DateTimeHandler extends Handler {

    private String tag = getClass().getSimpleName();

    /**
     * 以GMT+8:00时区获取当前时间，格式为“年月日-时:分”
     */
    public String getCurrentTime() {
        String timezone = "GMT+8:00";
        Calendar cal = Calendar.getInstance(); //客户端时间
        cal.setTimeZone(TimeZone.getTimeZone(timezone));
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Builds a 24-hour value from the 12-hour field, e.g. 3 PM gives 3 + 12 = 15, while 0 AM
        // stays 0.
        int hh = cal.get(Calendar.AM_PM) == Calendar.AM ? cal.get(Calendar.HOUR) : (cal.get(Calendar.HOUR) + 12);
        int mm = cal.get(Calendar.MINUTE);
        StringBuilder date = new StringBuilder();
        date.append(year).append("年").append(month).append("月").append(day).append("日");
        date.append("-");
        date.append(hh).append(":");
        // Pads single-digit minutes, so 5 becomes "05"; hours are not padded.
        date.append(mm < 10 ? "0" + mm : mm);
        return date.toString();
    }

    private DateTimeListener listener;

    public void setListener(DateTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // Drops any queued tick first, so repeated posts of message 1 do not start
                // parallel cycles.
                this.removeMessages(1);
                // The date part contains no hyphen, so splitting on "-" yields the date and the
                // time as exactly two parts.
                String[] dt = getCurrentTime().split("-");
                if (listener != null) {
                    listener.currentDate(dt[0], dt[1]);
                }
                this.sendEmptyMessageDelayed(1, 1000);
            }
            default:
                break;
        }
    }

    public interface DateTimeListener {
        void currentDate(String date, String time);
    }

    public void stop(){
        this.removeCallbacksAndMessages(null);
    }
}
