// Stand-in for RxTool's RxTimeTool (obfuscated as o): the current time, formatted.
package com.vondear.rxtool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class o {
    /** getCurrentDateTime(format) */
    public static String a(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
