// Stand-in for indexablerv's IndexableLayout: a RecyclerView showing an IndexableAdapter's rows,
// with a side bar of the group letters that scrolls to the tapped group (and, with
// setOverlayStyle_Center, shows the letter in the middle for a moment).
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the adapter's rows in a RecyclerView filling the frame, with a vertical bar of tappable
 * group letters on the end edge. The bar is rebuilt in setAdapter and on each onChanged from the
 * rows. A tap scrolls that letter's row to the top and, after setOverlayStyle_Center, shows the
 * letter for 800 ms.
 */
public class IndexableLayout extends FrameLayout {
    private final RecyclerView recyclerView;
    private final LinearLayout indexBar;
    private TextView overlay;
    private IndexableAdapter<?> adapter;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indexBar = new LinearLayout(context);
        indexBar.setOrientation(LinearLayout.VERTICAL);
        indexBar.setGravity(Gravity.CENTER);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(final IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter.rows);
        adapter.rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                buildIndexBar();
            }
        });
        buildIndexBar();
    }

    public void setOverlayStyle_Center() {
        overlay = new TextView(getContext());
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        overlay.setTextColor(Color.WHITE);
        overlay.setBackgroundColor(0x99000000);
        overlay.setGravity(Gravity.CENTER);
        overlay.setVisibility(GONE);
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    private void buildIndexBar() {
        indexBar.removeAllViews();
        for (final String letter : adapter.letters()) {
            TextView view = new TextView(getContext());
            view.setText(letter);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            view.setPadding(12, 2, 12, 2);
            view.setOnClickListener(v -> jumpTo(letter));
            indexBar.addView(view);
        }
    }

    private void jumpTo(String letter) {
        int row = adapter.rowOf(letter);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) ((LinearLayoutManager) manager).scrollToPositionWithOffset(row, 0);
        else recyclerView.scrollToPosition(row);
        if (overlay != null) {
            overlay.setText(letter);
            overlay.setVisibility(VISIBLE);
            overlay.removeCallbacks(hideOverlay);
            overlay.postDelayed(hideOverlay, 800);
        }
    }

    private final Runnable hideOverlay = () -> overlay.setVisibility(View.GONE);
}
