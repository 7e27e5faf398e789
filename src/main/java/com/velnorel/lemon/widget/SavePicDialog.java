/*
 * Shows a one-item "保存图片" list. Tapping it dismisses the dialog and starts HttpHelper.downloadFile
 * from url into the public Pictures directory, with progress and results going to the listener.
 * savePicture reads url and the listener only at tap time, so setUrl and setOnDownLoadPicListenner
 * have to be called before the user taps.
 */
package com.velnorel.lemon.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galtalin.baselib.callback.DownloadCallback;

import java.io.File;

import jiguang.chat.api2.HttpHelper;

/**
 * 长按图片弹出的“保存图片”菜单：把url下载到手机图片目录，进度和结果交给OnDownLoadPicListenner。
 */
public class SavePicDialog extends Dialog {

    private final Activity activity;
    private String url;
    private OnDownLoadPicListenner onDownLoadPicListenner;

    public SavePicDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{"保存图片"}));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            savePicture();
        });
        setContentView(listView);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOnDownLoadPicListenner(OnDownLoadPicListenner onDownLoadPicListenner) {
        this.onDownLoadPicListenner = onDownLoadPicListenner;
    }

    private void savePicture() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Creates the Pictures directory if it is absent; the boolean result is not checked.
        dir.mkdirs();
        // The file name is IMG_ followed by the current milliseconds and .jpg, so saves made at
        // different moments get different files.
        File target = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        HttpHelper.downloadFile(target.getAbsolutePath(), url, "", onDownLoadPicListenner, activity);
    }

    /**
     * Adds no methods of its own; it only gives DownloadCallback's callbacks a dialog-specific
     * type name for setOnDownLoadPicListenner.
     */
    public interface OnDownLoadPicListenner extends DownloadCallback {
    }
}
