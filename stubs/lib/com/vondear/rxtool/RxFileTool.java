// Stand-in for RxTool's RxFileTool: a content Uri for a file through the app's FileProvider.
package com.vondear.rxtool;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class RxFileTool {
    /** getUriForFile, with the authority "<package>.fileprovider" the app declares. */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
