// Stand-in for RxTool's RxFileTool (obfuscated as g): a content Uri for a file through the app's FileProvider.
package com.vondear.rxtool;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class g {
    /** getUriForFile, with the authority "<package>.fileprovider" the app declares. */
    public static Uri a(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
