// Stand-in for the camera screen of the app's Matisse fork: takes one photo with the system camera
// (into the app's own Pictures folder, shared through the app's FileProvider) and returns its path
// as the "take_photo" extra with result code 99; cancelled or without a camera it returns nothing.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zhihu.matisse.internal.utils.MediaStoreCompat;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class CustomCameraActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photo_path");
            return;
        }
        MediaStoreCompat camera = new MediaStoreCompat(this);
        camera.setCaptureStrategy(new CaptureStrategy(false, getPackageName() + ".fileprovider"));
        try {
            camera.dispatchCaptureIntent(this, REQUEST_CAPTURE);
            photoPath = camera.getCurrentPhotoPath();
        } catch (RuntimeException e) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photo_path", photoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            setResult(99, new Intent().putExtra("take_photo", photoPath));
        }
        finish();
    }
}
