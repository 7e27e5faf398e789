/*
 * A vertical layout that setData rebuilds from scratch. It holds a title row with the user name,
 * then one horizontal row per Schedules entry, each with maxLessonCount equally weighted cells. A
 * cell whose column has an item in that row's list is filled by showCourse and clicks go to
 * onClickCourse. The remaining cells click through to onClickEmptyCourse. Subclasses decide what
 * each cell shows and what clicks do.
 */
package jiguang.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jiguang.chat.entity.ClassScheduleBean;

/**
 * 课程表：最上面是用户名，下面每天一行，第一格是星期，后面是各节课；子类决定每格怎么显示
 */
public abstract class CourseTableLayout extends LinearLayout {

    /**
     * 日期文字的颜色
     */
    protected int mDayTextColor = Color.DKGRAY;

    public CourseTableLayout(Context context) {
        this(context, null);
    }

    public CourseTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * @param data           每天一项，list 的第一项是星期
     * @param userName       显示在表头
     * @param maxLessonCount 每行的格数
     */
    public void setData(List<ClassScheduleBean.Schedules> data, String userName, int maxLessonCount) {
        // Without this, a second setData call would append its rows below the first table.
        removeAllViews();
        // 48 dp converted to pixels; at a density of 2.0 this is 96 px, used for the title and
        // every row.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        // Uses integer division of the current width: 720 px over 8 lessons gives 90 px per cell.
        // Before layout getWidth is 0, so 0 is passed on. A maxLessonCount of 0 throws
        // ArithmeticException.
        int width = getWidth() / maxLessonCount;
        TextView title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        title.setText(userName);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        // An empty list leaves only the title row.
        for (int row = 0; row < data.size(); row++) {
            ClassScheduleBean.Schedules course = data.get(row);
            LinearLayout line = new LinearLayout(getContext());
            for (int column = 0; column < maxLessonCount; column++) {
                TextView cell = new TextView(getContext());
                cell.setGravity(Gravity.CENTER);
                // Zero width with weight 1 splits the row evenly, whatever the computed width is.
                line.addView(cell, new LayoutParams(0, height, 1));
                // Copies the loop counters into final locals so the click lambdas can capture
                // them.
                final int startRow = row;
                final int startColumn = column;
                // With 5 items and 8 lessons, columns 5 to 7 become empty cells; items past
                // maxLessonCount are never shown.
                if (column < course.list.size()) {
                    showCourse(cell, course.list.get(column), row, 1, column, width, height);
                    // The whole Schedules row goes to the handler, with the column passed as both
                    // startColumn and index.
                    cell.setOnClickListener(v -> onClickCourse(cell, course, startRow, startColumn, startColumn));
                } else {
                    cell.setOnClickListener(v -> onClickEmptyCourse(cell, startRow, startColumn));
                }
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        }
    }

    protected abstract boolean[] compareToCourse(ClassScheduleBean.Schedules course, int row, int column);

    protected abstract void customDayText(TextView itemDayText, int row, String text);

    protected abstract void showCourse(TextView textView, ClassScheduleBean.Schedules.WeekSchedule item, int row, int rowSpan,
                                       int column, int width, int height);

    protected abstract void onClickCourse(TextView itemCourseName, ClassScheduleBean.Schedules course, int startRow, int startColumn, int index);

    protected abstract void onClickEmptyCourse(TextView itemCourseText, int startRow, int startColumn);
}
