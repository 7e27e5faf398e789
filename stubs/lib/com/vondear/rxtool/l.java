// Stand-in for RxTool's RxPhotoTool (obfuscated as l): opens the camera (request 5001, the picture
// goes to the Uri in field a) or the gallery (request 5002), and gives the file path of an image Uri.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class l {
    /** imageUriFromCamera: where the last camera picture goes. */
    public static Uri a;
    /** cropImageUri: the output of a crop request (5003); nothing in this stand-in starts one. */
    public static Uri b;

    /** openCameraImage */
    public static void a(Activity activity) {
        a = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, a), 5001);
    }

    /** openLocalImage */
    public static void b(Activity activity) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 5002);
    }

    /** getImageAbsolutePath: the file path of a file: or media content: Uri, else null. */
    public static String a(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
