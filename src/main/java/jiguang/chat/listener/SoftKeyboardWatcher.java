/*
 * Detects the soft keyboard opening or closing by watching the visible height of an activity's
 * window frame on every global layout pass. attach builds a watcher on the activity's decor view
 * and sets its listener. Each pass compares the new height with the last recorded one and reports
 * a change of more than 200 pixels as shown or hidden.
 */
package jiguang.chat.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {
    private View decorView;
    private KeyboardHeightListener listener;
    /**
     * Last recorded visible height; it stays zero until the first layout pass, which only records
     * it.
     */
    int previousHeight;

    public SoftKeyboardWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                    decorView.getWindowVisibleDisplayFrame(rect);
                }

                int currentHeight = rect.height();

                System.out.println(currentHeight+"");
                if (previousHeight != 0) {
                    if (previousHeight == currentHeight) {
                        return;
                    } else if ((previousHeight - currentHeight) > 200) {
                        if (listener != null) {
                            listener.onKeyboardShown(previousHeight - currentHeight);
                        }
                    } else if ((currentHeight - previousHeight) > 200) {
                        if (listener != null) {
                            listener.onKeyboardHidden(currentHeight - previousHeight);
                        }
                    } else {
                        // small changes keep the last recorded height
                        return;
                    }
                }

                // Reached on the first pass or after a reported change, so the new height becomes
                // the baseline for the next comparison.
                previousHeight = currentHeight;
            }
        });

    }

    public interface KeyboardHeightListener {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    private void setKeyboardListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }

    /**
     * The watcher is not returned; it stays reachable through the layout listener registered on
     * the decor view.
     */
    public static void attach(Activity activity, KeyboardHeightListener listener) {
        new SoftKeyboardWatcher(activity).setKeyboardListener(listener);
    }
}
