/*
 * Builds a grid adapter with one cell per emoji from a fixed code-point table plus a trailing
 * delete cell. A click on any cell is passed to the ItemSelectListener, which decides what to do.
 * deleteEmoticon is the matching delete action for an EditText.
 */
package jiguang.chat.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.sj.emoji.EmojiBean;

import jiguang.chat.utils.keyboard.callback.ItemSelectListener;

/**
 * 表情面板：一格一个表情，最后一格是删除键。
 */
public class EmoticonUtils {

    /**
     * Code points above U+FFFF, so each emoji becomes two chars (a surrogate pair) through
     * Character.toChars.
     */
    private static final int[] EMOJI_CODES = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F60E, 0x1F914, 0x1F622, 0x1F62D, 0x1F621, 0x1F44D, 0x1F44F
    };

    /**
     * 点击表情时listener收到(表情, 位置, false)，点击删除键时收到(null, 位置, true)
     */
    public static BaseAdapter getEmoticonAdapter(final Activity activity, final ItemSelectListener listener) {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                // One extra slot for the delete key at the last position: with these 20 emoji,
                // position 20 is delete.
                return EMOJI_CODES.length + 1;
            }

            @Override
            public Object getItem(int position) {
                // A new EmojiBean is built on each call; null marks the delete slot, and getView
                // relies on that.
                return position < EMOJI_CODES.length
                        ? new EmojiBean(0, new String(Character.toChars(EMOJI_CODES[position]))) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // convertView is reused only when it is a TextView; the click listener is set
                // again on every bind, so a recycled cell reports its new position.
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(24);
                final Object emoticon = getItem(position);
                final boolean isDelete = emoticon == null;
                // U+232B is the erase-to-the-left symbol.
                cell.setText(isDelete ? "\u232B" : ((EmojiBean) emoticon).emoji);
                cell.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemSelected(emoticon, position, isDelete);
                    }
                });
                return cell;
            }
        };
    }

    /**
     * 删除光标前的一个字符（表情按一个字符删除）
     */
    public static void deleteEmoticon(EditText editText) {
        // Only a key-down event is dispatched, with no matching key-up.
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
