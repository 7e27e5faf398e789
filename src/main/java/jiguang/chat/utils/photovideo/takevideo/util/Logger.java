/*
 * Static info-level logging gated by one flag, with a fixed default tag and a helper that writes a
 * throwable and its causes as a single message.
 */
package jiguang.chat.utils.photovideo.takevideo.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger {

    /**
     * Every method checks this flag first, so setting it false silences all output.
     */
    private static boolean enabled = true;

    public static void logDefault(String msg) {
        logWithTag("you", msg);
    }

    public static void logWithTag(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void logThrowable(String tag, Throwable throwable) {
        if (enabled) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Prints the throwable, then each cause in turn until getCause returns null. The
            // argument must be non-null, since the loop dereferences it before any check.
            do {
                throwable.printStackTrace(pw);
                throwable = throwable.getCause();
            } while (throwable != null);
            logWithTag(tag, sw.toString());
        }
    }

    public static void logError(Throwable e) {
        logThrowable("you", e);
    }
}
