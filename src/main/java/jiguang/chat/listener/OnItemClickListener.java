/*
 * Callback for a click on a list item, given the view, position and id.
 */
package jiguang.chat.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int pos, long id);
}
