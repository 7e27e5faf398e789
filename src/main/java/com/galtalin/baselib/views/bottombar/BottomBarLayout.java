/*
 * Builds a horizontal row of equal-width tabs from BottomBarItem data and keeps each tab's icon,
 * title and badge views in lists that parallel the item list. setTabList rebuilds everything and
 * selects one tab. showTab restyles every tab from the stored items and colors. A tap calls
 * showTab and then notifies the listener. setNewCount updates one tab's badge. Colors set after
 * setTabList take effect only on the next showTab.
 */
package com.galtalin.baselib.views.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar: one tab per item, each with an icon, a title and an unread badge. Tapping a tab
 * selects it and tells the listener its position.
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * After setTabList, items, icons, titles and badges have the same size, and index i in each
     * refers to the same tab as child view i.
     */
    private final List<BottomBarItem> items = new ArrayList<>();
    private final List<ImageView> icons = new ArrayList<>();
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private int normalTextColor = Color.GRAY;
    private int selectTextColor = Color.BLUE;
    /**
     * Told only of taps; showTab and setTabList do not call it.
     */
    private OnItemClickListener listener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBarLayout setNormalTextColor(int color) {
        normalTextColor = color;
        return this;
    }

    public BottomBarLayout setSelectTextColor(int color) {
        selectTextColor = color;
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one tab per item and selects the tab at selected.
     */
    public void setTabList(List<BottomBarItem> list, int selected) {
        // The lists are cleared together with the views, so index i in each list still matches
        // child i after a rebuild.
        removeAllViews();
        items.clear();
        icons.clear();
        titles.clear();
        badges.clear();
        items.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            // Width 0 with weight 1 gives each tab an equal share; for example, four tabs on a
            // 1080 px bar without padding get 270 px each.
            addView(createTab(list.get(i), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A selected index outside 0 to size-1 leaves every tab shown as unselected.
        showTab(selected);
    }

    /**
     * Shows the tab at position as selected, without telling the listener.
     */
    public void showTab(int position) {
        for (int i = 0; i < items.size(); i++) {
            boolean selected = i == position;
            // The icon and text color come from the stored item and the current color fields, so a
            // color change made through the setters shows here.
            icons.get(i).setImageResource(selected ? items.get(i).selectedIcon : items.get(i).normalIcon);
            titles.get(i).setTextColor(selected ? selectTextColor : normalTextColor);
            // The selected state goes on the tab frame, so state-list drawables on it follow the
            // selection.
            getChildAt(i).setSelected(selected);
        }
    }

    /**
     * Shows count on the tab's badge; 0 or less hides it, above 99 shows "99+".
     */
    public void setNewCount(int position, int count) {
        if (position < 0 || position >= badges.size()) {
            return;
        }
        TextView badge = badges.get(position);
        // Count 150 shows 99+ and count 5 shows 5; count 0 or -3 still sets the text but hides the
        // badge.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    private View createTab(BottomBarItem item, final int position) {
        Context context = getContext();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setImageResource(item.normalIcon);
        // dp rounds to the nearest pixel, so 24 dp at density 3 is a 72 px square icon.
        content.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(context);
        title.setText(item.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        title.setTextColor(normalTextColor);
        content.addView(title);

        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setMinWidth(dp(16));
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(dp(8));
        badge.setBackground(background);
        badge.setVisibility(GONE);

        FrameLayout tab = new FrameLayout(context);
        tab.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The badge is anchored at the top centre of the tab, then shifted 20 dp right and 2 dp
        // down.
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        badgeParams.leftMargin = dp(20);
        badgeParams.topMargin = dp(2);
        tab.addView(badge, badgeParams);
        // position is captured for each tab, so a click selects this tab visually before the
        // listener is told.
        tab.setOnClickListener(v -> {
            showTab(position);
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        // The views are appended in creation order, which is the order the tabs are added as
        // children.
        icons.add(icon);
        titles.add(title);
        badges.add(badge);
        return tab;
    }

    private int dp(float value) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; 16 dp at
        // density 2.625 is 42.0, plus 0.5 gives 42.5, which truncates to 42.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
