/*
 * Callback for a long press on a list item, given the view, position and id.
 */
package jiguang.chat.listener;

import android.view.View;

public interface OnItemLongClickListener {
    void onItemLongClick(View v, int pos, long id);
}
