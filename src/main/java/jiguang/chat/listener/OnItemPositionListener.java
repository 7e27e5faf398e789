/*
 * Generic callback that hands back an item's data together with its position.
 */
package jiguang.chat.listener;

public interface OnItemPositionListener<T> {
    void onItemPosition(T itemData, int position);
}
