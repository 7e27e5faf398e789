/*
 * Adds a fixed margin around every RecyclerView item, but only on the sides whose flags are on.
 * All four flags start false, so nothing is added until a setter switches one on; left can only be
 * turned on through setIncludeEdge.
 */
package jiguang.chat.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MarginItemDecoration extends RecyclerView.ItemDecoration {
    private boolean left;
    private boolean bottom;
    private boolean right;
    private boolean top;
    private int margin;

    public MarginItemDecoration(int margin) {
        this.margin = margin;
    }

    public void setBottom(boolean bottom) {
        this.bottom = bottom;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    /**
     * 四边都留出边距
     */
    public void setIncludeEdge(boolean includeEdge) {
        left = top = right = bottom = includeEdge;
    }

    /**
     * Each enabled side gets the full margin on every item. With top and bottom on and margin 8,
     * two neighbouring items sit 16 apart. Disabled sides keep whatever value rect already holds.
     */
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        if (left) {
            rect.left = margin;
        }
        if (bottom) {
            rect.bottom = margin;
        }
        if (right) {
            rect.right = margin;
        }
        if (top) {
            rect.top = margin;
        }
    }
}
