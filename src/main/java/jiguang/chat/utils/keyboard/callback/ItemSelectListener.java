/*
 * Callback reporting a picked keyboard item, its position and whether it was delete.
 */
package jiguang.chat.utils.keyboard.callback;

public interface ItemSelectListener<T> {

    void onItemSelected(T entity, int position, boolean isDelBtn);
}
