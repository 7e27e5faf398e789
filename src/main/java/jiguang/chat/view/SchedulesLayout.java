/*
 * Fills a course-table grid from its base layout and adds text styling per cell. Day-header cells
 * in the first row, and any cell whose day text is "1", get a month prefix drawn as a red span.
 * Course cells get a font size chosen by name length, plus a grey background in the first column.
 * Course comparison returns two false flags, and the click hooks for full and empty cells do
 * nothing.
 */
package jiguang.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import jiguang.chat.R;
import jiguang.chat.entity.ClassScheduleBean;

/**
 * 课程表视图
 */

public class SchedulesLayout extends CourseTableLayout {
    public SchedulesLayout(Context context) {
        super(context);
        initData();
    }

    public SchedulesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    private void initData() {
    }

    @Override
    protected boolean[] compareToCourse(ClassScheduleBean.Schedules course, int row, int column) {
        // A new boolean array holds false in both slots.
        return new boolean[2];
    }


    @Override
    protected void customDayText(TextView itemDayText, int row, String text) {
        // Row 0 takes the current month, and a day "1" in any other row starts the next month; all
        // other cells keep their text.
        int month = 0;
        if (row == 0) {
            month = mCurrentMonth;
        } else if (text.equals("1")) {
            // 下个月第一天
            month = mNextMonth;
        } else {
            return;
        }
        itemDayText.setText(getMonthDayTextSpannableString(month, text));
    }


    private SpannableString getMonthDayTextSpannableString(int month, String day) {
        String monthText = month + "月";
        SpannableString ret = new SpannableString(monthText + day);
        // The month prefix spans 0 to monthText.length(). Month 3 with day "1" gives "3月1", with "3月"
        // at 24 px in red and "1" in mDayTextColor. A two-digit month makes the prefix three
        // characters.
        ret.setSpan(new AbsoluteSizeSpan(24), 0, monthText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Red covers only the prefix, so the "月" character is red too.
        ret.setSpan(new ForegroundColorSpan(Color.RED), 0, monthText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The day part runs from the end of the prefix to the total length, so it follows
        // mDayTextColor.
        ret.setSpan(new ForegroundColorSpan(mDayTextColor), monthText.length(),
                (monthText + day).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ret;
    }

    /**
     * 当月
     */
    private int mCurrentMonth;
    /**
     * 下个月
     */
    private int mNextMonth;
    /**
     * 渲染颜色
     */
    private int[] BG_COURSE = {
            0, 0, 0
    };
    /**
     * 总共7天
     */
    private static final int TOTAL_DAY = 7;

    @Override
    protected void showCourse(TextView textView, ClassScheduleBean.Schedules.WeekSchedule item, int row, int rowSpan,
            int column, int width, int height) {
        String subjectName = item.subjectName;
        textView.setText(subjectName);
        // Names of three or more characters use 12 sp, so "语文" gets 14 sp and "地理学" gets 12 sp;
        // null or empty names also get 14 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, !TextUtils.isEmpty(subjectName) && subjectName.length() >= 3 ? 12 : 14);

        // Only column 0 sets a background here; other columns keep whatever background the view
        // already has.
        if (column == 0) {//第一列的背景为深灰色
            textView.setBackgroundResource(R.drawable.course_section_bg_gray);
        }
    }

    @Override
    protected void onClickCourse(TextView itemCourseName, ClassScheduleBean.Schedules course, int startRow, int startColumn, int index) {

    }

    @Override
    protected void onClickEmptyCourse(TextView itemCourseText, int startRow, int startColumn) {

    }
}
