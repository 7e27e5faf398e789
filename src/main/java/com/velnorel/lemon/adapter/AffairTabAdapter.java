/*
 * Lays out affair names as equal-width tab buttons, four per screen row. Each bind sets the text,
 * then styleTab sizes and colours the view from the screen width and from the highlighted flag
 * given at construction. In non-highlighted lists the "全部" tab then gets a lighter background.
 */
package com.velnorel.lemon.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.activity.EditHomePageTabActivity;
import com.velnorel.lemon.util.LayoutUtil;

import java.util.List;

import jiguang.chat.adapter.AppBaseAdapter;
import jiguang.chat.entity.NewAffair;

public class AffairTabAdapter extends AppBaseAdapter<NewAffair> {
    /**
     * Picks the colour scheme for every tab: a stroke-style background with chat_bg text when
     * true, a filled blue background with white text when false.
     */
    private boolean highlighted;
    private String className = getClass().getSimpleName();

    public AffairTabAdapter(EditHomePageTabActivity context, List<NewAffair> list, boolean highlighted) {
        super(context, list);
        this.highlighted = highlighted;
    }

    @Override
    public View createView(int position, View view, ViewGroup viewGroup) {
        TabViewHolder viewHolder;
        if (view == null) {
            viewHolder = new TabViewHolder();
            view = inflater.inflate(R.layout.textview, viewGroup, false);
            viewHolder.textView = (TextView) view.findViewById(R.id.textview);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TabViewHolder) view.getTag();
        }

        viewHolder.textView.setText(list.get(position).getAffairsname());
        styleTab(viewHolder.textView,position);
        // This runs after styleTab, so this background replaces the one styleTab set.
        if (!highlighted && list.get(position).getAffairsname().equals("全部")) {
            viewHolder.textView.setBackgroundResource(R.drawable.btn_press_blue_3_alpha_half);
        }
        return view;
    }

    private int getTextSizeOffset(int length) {
        // Five-character names get a larger reduction so they still fit; every other length loses
        // 20 px.
        return length == 5?30:20;
    }

    private void styleTab(TextView textView, int position) {
        LayoutUtil.getInstance(context);
        int screenWidth = LayoutUtil.getScreenWidth();
        Resources resources = context.getResources();
        // Both operands are ints, so the division truncates before the value is stored as a float;
        // e.g. a 1080 px screen and a 120 px dimension give 960 / 4 = 240.
        float width = (screenWidth - resources.getDimensionPixelSize(R.dimen.m50dp)) / 4;
        // Continuing the example, a four-character name gets 240 / 4 - 20 = 40 px and a
        // five-character name gets 60 - 30 = 30 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 4 - getTextSizeOffset(textView.getText().length()));
        // Height is 40% of width, e.g. 240 wide gives 96 high after the int cast.
        textView.setLayoutParams(new ViewGroup.LayoutParams((int) width, (int) (width * 0.4F)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(resources.getColor(highlighted ? R.color.chat_bg : R.color.white));
        textView.setBackgroundResource(highlighted ? R.drawable.btn_press_stroke_blue_3 : R.drawable.btn_press_blue_3);
    }

    class TabViewHolder {
        TextView textView;
    }
}
