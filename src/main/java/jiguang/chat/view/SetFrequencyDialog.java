/*
 * Builds a non-cancelable bottom sheet where the user toggles weekdays in a seven-cell grid and
 * picks a span of days on a wheel, with a preview of the resulting end date. Weekday toggles are
 * written straight into the adapter's SelectableItem list. getSelectedWeeks turns that list into
 * both the display text and the comma-separated recordFrequency code. getEndTime passes
 * recordFrequency and a day count to FrequencyDateUtils and also caches a dash-formatted endDate.
 * updateUI previews the staged tempDays; the confirm handler commits it to countDay and notifies
 * the listener.
 */
package jiguang.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galtalin.baselib.model.SelectableItem;
import com.vondear.rxtool.view.RxToast;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxImageTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jiguang.chat.R;
import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.utils.FrequencyDateUtils;
import jiguang.chat.view.loopview.LoopView;

/**
 * Bottom sheet for picking weekdays and a duration of 1 to 60 days. Wheel changes are staged in
 * tempDays and copied to countDay only on confirm.
 */
public class SetFrequencyDialog extends BaseDialog implements AdapterView.OnItemClickListener {
    /**
     * Index order runs Monday to Sunday, and getSelectedWeeks depends on it: index i maps to code
     * i+1, except the last index, which maps to 0.
     */
    private String[] weeks = {"一", "二", "三", "四", "五", "六", "日"};
    private WeeksAdapter weeksAdapter;
    private TextView selectedWeeks;
    private TextView endTime;
    private TextView aviliableDays;
    /**
     * Committed span in days. Both this and tempDays start at 60, which matches the wheel's last
     * item.
     */
    private int countDay = 60;
    private int tempDays = 60;
    private String endDate = "";
    /**
     * Defaults to codes 1 to 5, the same five items the adapter starts with selected. Once the
     * adapter exists, every getSelectedWeeks call rebuilds it.
     */
    private String recordFrequency = "1,2,3,4,5";
    private OnSettedFrequencyListenter onSettedFrequencyListenter;

    public SetFrequencyDialog(Context context) {
        super(context);
    }

    @Override
    public View setContentView() {//设置显示的view
        View contentView;
        contentView = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(contentView);
        getWindow().setGravity(Gravity.BOTTOM);//设置显示在底部
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
        setCancelable(false);
        return contentView;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.dialog_set_frequency;
    }

    @Override
    public BaseDialog bindData(Object data) {
        return this;
    }

    @Override
    public void setViewBehavior(View contentView) {
        endTime = (TextView) contentView.findViewById(R.id.end_time);
        aviliableDays = (TextView) contentView.findViewById(R.id.aviliable_days);
        GridView gvWeeks = (GridView) contentView.findViewById(R.id.gv_weeks);
        LoopView loopView = (LoopView) contentView.findViewById(R.id.loop_view);
        selectedWeeks = (TextView) contentView.findViewById(R.id.selected_weeks);
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only discards the staged wheel value. Weekday toggles were already
                // written to the adapter and stay as they are.
                tempDays = countDay;
                dismiss();
            }
        });
        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getEndTime runs twice here. Each call rebuilds recordFrequency and endDate from
                // the current toggles and countDay.
                countDay = tempDays;
                aviliableDays.setText(countDay + "天");
                endTime.setText(getEndTime(countDay));
                if (null != onSettedFrequencyListenter)
                    onSettedFrequencyListenter.onSettedFrequencyListenter("结束时间" + getEndTime(countDay));
                dismiss();
            }
        });
        // 滚轮
        if (null == loopView.getItems() || loopView.getItems().isEmpty()) {
            List<String> strings = new ArrayList<>();
            for (int i = 0; i < 60; i++) {
                strings.add((i + 1) + "天");
            }
            loopView.setItems(strings);
            // Index 59 shows "60天", matching the default countDay.
            loopView.setInitPosition(strings.size() - 1);
            // 设置选中监听
            loopView.setListener(item -> {
                // The wheel index is zero-based, so index 29 stages 30 days. The preview updates,
                // but countDay keeps its value until confirm.
                tempDays = item + 1;
                updateUI();
            });
        }
        // initial data
        endTime.setText(getEndTime(countDay));
        aviliableDays.setText(countDay + "天");
        if (weeksAdapter == null) {
            List<SelectableItem> weeksList = new ArrayList<>();
            SelectableItem weeksData;
            for (int i = 0, length = weeks.length; i < length; i++) {
                weeksData = new SelectableItem();
                // unselected is an inverted flag. Indices 5 and 6 (Saturday and Sunday) start
                // unselected and indices 0 to 4 start selected, which yields "1,2,3,4,5".
                if (i > 4)
                    weeksData.unselected = true;
                else
                    weeksData.unselected = false;
                weeksData.text = weeks[i];
                weeksData.backgroundResId = R.drawable.blue_selector;
                weeksList.add(weeksData);
            }
            weeksAdapter = new WeeksAdapter(context, weeksList);
        }
        gvWeeks.setOnItemClickListener(this);
        gvWeeks.setAdapter(weeksAdapter);
        selectedWeeks.setText(getSelectedWeeks());
    }

    /**
     * Previews the staged state. The labels show tempDays, and getEndTime(tempDays) also
     * overwrites endDate, so endDate follows the staged span rather than countDay.
     */
    private void updateUI() {
        selectedWeeks.setText(getSelectedWeeks());
        endTime.setText(getEndTime(tempDays));
        aviliableDays.setText(tempDays + "天");
    }

    public int getCountDay() {
        return countDay;
    }

    public String getRecordFrequency() {
        return recordFrequency;
    }

    /**
     * Holds the value from the most recent getEndTime call, in yyyy-MM-dd form.
     */
    public String getEndDate() {
        return endDate;
    }

    /**
     * getSelectedWeeks is called first only for its side effect of rebuilding recordFrequency from
     * the grid. The same frequency and day count are then formatted twice: once with dashes into
     * endDate, and once with year, month and day characters for display, followed by a "(持续N天)"
     * suffix.
     */
    public String getEndTime(int days) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        SimpleDateFormat endDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        getSelectedWeeks();
        endDate = FrequencyDateUtils.calculateEndDate(getRecordFrequency(), days, endDateFormat);
        return FrequencyDateUtils.calculateEndDate(getRecordFrequency(), days, dateFormat) + "(持续" + days + "天)";
    }

    public String getSelectedWeeks() {
        String txt;
        // Without an adapter this returns "每周" and leaves recordFrequency unchanged.
        if (weeksAdapter == null)
            return "每周";
        // 记录周
        recordFrequency = "";
        List<SelectableItem> weeksList = weeksAdapter.list;
        txt = "每周";
        // Walks the items in grid order. If Monday, Wednesday and Sunday are selected, the text
        // becomes "每周一/三/日/" and the code becomes "1,3,0," before the trailing separators are cut
        // below.
        for (int i = 0, size = weeksList.size(); i < size; i++) {
            SelectableItem weeksData = weeksList.get(i);
            if (!weeksData.unselected) {
                txt = txt + weeksData.text + "/";
                recordFrequency = (i == weeksList.size() - 1) ? recordFrequency + "0," : recordFrequency + (i + 1) + ",";
            }
        }
        // This guards the substring call: with nothing selected, recordFrequency stays empty and
        // txt stays "每周" with no slash.
        if (!TextUtils.isEmpty(recordFrequency))
            recordFrequency = recordFrequency.substring(0, recordFrequency.length() - 1);
        if (txt.contains("/"))
            txt = txt.substring(0, txt.length() - 1);
        return txt;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WeeksAdapter adapter = ((WeeksAdapter) parent.getAdapter());
        SelectableItem item = (SelectableItem) adapter.getItem(position);
        // A "/" in the text means at least two days are selected, so any toggle still leaves one.
        // Otherwise a tap is allowed only if it selects a day. With only Monday selected, tapping
        // Monday shows the toast, while tapping Tuesday selects it.
        if (getSelectedWeeks().contains("/") || item.unselected) {
            item.unselected = !item.unselected;
            adapter.notifyDataSetChanged();
            updateUI();
        } else
            RxToast.normal("每周至少选择一天");
    }

    public void setOnSettedFrequencyListenter(OnSettedFrequencyListenter onSettedFrequencyListenter) {
        this.onSettedFrequencyListenter = onSettedFrequencyListenter;
    }

    /**
     * Grid adapter that draws each weekday as a square white-text TextView over the item's
     * background resource.
     */
    private class WeeksAdapter extends AppBaseAdapter<SelectableItem> {
        private int width;

        public WeeksAdapter(Context context, List<SelectableItem> data) {
            super(context, data);
            // The cell side is one seventh of RxDeviceTool.getScreenWidth(context) minus RxImageTool.dp2px(62.0F), truncated to int. For
            // example, a difference of 700 gives 100 by 100 cells.
            width = (int) ((RxDeviceTool.getScreenWidth(context) - RxImageTool.dp2px(62.0F)) * 1.0 / 7);
        }

        @Override
        public View createView(int position, View convertView, ViewGroup parent) {
            // Recycled views keep their size and styling. Only the background, text and activated
            // state are reapplied for each position.
            if (null == convertView) {
                convertView = new TextView(context);
                ((TextView) convertView).setLayoutParams(new ViewGroup.LayoutParams(width, width));
                ((TextView) convertView).setGravity(Gravity.CENTER);
                ((TextView) convertView).setTextColor(Color.WHITE);
                ((TextView) convertView).setTextSize(16);
            }
            TextView textView = (TextView) convertView;
            SelectableItem weeksData = getData(position);
            textView.setBackgroundResource(weeksData.backgroundResId);
            textView.setText(weeksData.text);
            // Activated is set from the unselected flag, so the background selector's activated
            // state is what an unselected day shows. The version check is there because
            // setActivated only exists from Honeycomb on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                textView.setActivated(weeksData.unselected);
            }
            return convertView;
        }
    }

    /**
     * Receives the confirm text, which is "结束时间" followed by the getEndTime display string.
     */
    public static interface OnSettedFrequencyListenter {
        void onSettedFrequencyListenter(String txts);
    }
}
