/*
 * Screen and storage helpers: they derive a grid column width from display metrics and read the
 * status bar height through reflection on a platform-internal resource class. They also check
 * whether external storage is mounted and fill a DisplayMetrics from the activity's default
 * display.
 */
package jiguang.chat.utils.imagepicker.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

public class DisplayUtils {

    /**
     * The column count is the screen width in whole inches (widthPixels / densityDpi), raised to
     * at least 3, with a 2dp gap between neighbours. For example, 1080px at 480dpi and density 3
     * gives 2 columns, raised to 3, and spacing 6, so (1080 - 12) / 3 = 356.
     */
    public static int getColumnWidth(Activity activity) {
        int spacing = (int) (2 * activity.getResources().getDisplayMetrics().density);
        int columns = activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().densityDpi;
        if (columns < 3) {
            columns = 3;
        }
        int realWidth = activity.getResources().getDisplayMetrics().widthPixels - spacing * (columns - 1);
        return realWidth / columns;
    }

    // Reads the internal status_bar_height dimension through reflection; -1 on failure
    public static int getStatusBarHeight(Context context) {
        Class<?> dimenClass = null;
        Object dimens = null;
        Field field = null;
        int resourceId = 0, statusBarHeight = -1;
        try {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimens = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            // The field value is the resource id, and parsing its string form yields the int
            // passed to getDimensionPixelSize.
            resourceId = Integer.parseInt(field.get(dimens).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            return statusBarHeight;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public static boolean isSdCardAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount reports unavailable.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    public static DisplayMetrics getDisplayMetrics2(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

}
