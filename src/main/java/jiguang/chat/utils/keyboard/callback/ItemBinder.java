/*
 * Callback that fills a keyboard adapter's view holder for one item, flagged if it is the delete
 * button.
 */
package jiguang.chat.utils.keyboard.callback;

import android.view.ViewGroup;

import jiguang.chat.utils.keyboard.adpater.KeyboardAdapter;

public interface ItemBinder<T> {
    void bindView(int position, ViewGroup parent, KeyboardAdapter.ViewHolder holder, T entity, boolean isDelBtn);
}
