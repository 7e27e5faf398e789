/*
 * Posts the activity's finish on the main looper five minutes ahead. onActivity drops the pending
 * post and posts it again, and shutdown drops it for good.
 */
package jiguang.chat.utils.scanner.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面 5 分钟内没有扫到任何东西就关闭它; 每次扫到时重新计时。
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finisher;

    public InactivityTimer(Activity activity) {
        // One Runnable is kept because removeCallbacks matches by identity; a fresh method
        // reference would not cancel the earlier post.
        finisher = activity::finish;
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
