// Stand-in for Matisse's MediaStoreCompat (obfuscated internal.a.c): takes a photo with the
// system camera into a new file shared through the FileProvider. a(CaptureStrategy) =
// setCaptureStrategy, a(Context, int) = dispatchCaptureIntent, b() = getCurrentPhotoPath.
package com.zhihu.matisse.internal.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class c {
    private final Activity activity;
    private CaptureStrategy strategy;
    private String currentPhotoPath;

    public c(Activity activity) {
        this.activity = activity;
    }

    public void a(CaptureStrategy strategy) {
        this.strategy = strategy;
    }

    public void a(Context context, int requestCode) {
        File dir = strategy.isPublic ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        currentPhotoPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(context, strategy.authority, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public String b() {
        return currentPhotoPath;
    }
}
