/*
 * Holds only an empty nested ViewHolder type with no members.
 */
package jiguang.chat.utils.keyboard.adpater;

/**
 * 表情键盘的适配器；ItemBinder 把条目绑定进它的 ViewHolder
 */
public class KeyboardAdapter {

    public static class ViewHolder {
    }
}
