/*
 * Base for handlers that react to edit-text changes, with a shared static helper that decodes an
 * asset image into a drawable.
 */
package jiguang.chat.utils.keyboard.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;

public abstract class KeyboardInputHandler {

    /**
     * The asset stream is closed by try-with-resources. When the file cannot be opened or read,
     * the IOException is printed and null is returned, so callers must handle a null drawable.
     */
    public static Drawable loadEmoticonDrawable(Context context, String fileName) {
        Bitmap bitmap = null;
        try (InputStream in = context.getAssets().open(fileName)) {
            bitmap = BitmapFactory.decodeStream(in);
            return new BitmapDrawable(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public abstract void onEditTextChanged(EditText editText, CharSequence text, int start, int before, int count);
}
