/*
 * Shows one picture full screen from the "pic_url" argument, with an option to save it to the
 * device. The image loads into a PhotoView through ImageLoader, and the progress bar is hidden
 * whether the load completes or fails. After a successful load, a long press opens a ReportDialog
 * whose single option writes the bitmap as a JPEG into the public Pictures folder, requests a
 * media scan, and posts a message to the handler, which shows a toast with the folder name.
 */
package com.velnorel.lemon.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.velnorel.lemon.R;
import com.velnorel.lemon.helper.ToastUtil;
import com.velnorel.lemon.listener.PositionCallback;
import com.velnorel.lemon.util.LogUtils;
import com.velnorel.lemon.util.MediaUtils;
import com.velnorel.lemon.widget.ReportDialog;
import com.velnorel.lemon.widget.pictrue.PhotoView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.galtalin.baselib.image.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;

public class ShowPictureFragment extends Fragment {
    @ViewInject(R.id.show_pictrue_img)
    private PhotoView photoView;
    @ViewInject(R.id.show_picture_pb)
    private ProgressBar pb;

    /**
     * Only messages with what 0 are handled; obj carries the folder name shown in the toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtil.show(getActivity(), "图片已保存到" + msg.obj.toString() + "文件夹下");
                    break;
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_picture, container,
                false);
        // Fills the @ViewInject fields from the inflated view, and it must run before photoView or
        // pb is used.
        ViewUtils.inject(this, view);

        PhotoView.isExit = true;
        String picUrl = getArguments().getString("pic_url");
        LogUtils.info("", "picUrl" + picUrl);

        // R.drawable.image_default is shown while the image loads.
        ImageLoader.getInstance(getContext()).display(photoView, picUrl, R.drawable.image_default,
                new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoadCompleted(View view, String url, Bitmap bmp, BitmapDisplayConfig config, BitmapLoadFrom from) {


                        pb.setVisibility(View.GONE);


                        photoView.setImageBitmap(bmp);

                        // The long-press menu is attached only after a successful load, so a
                        // failed image offers no save option.
                        photoView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                // The dialog reports the chosen position, which is mapped back to
                                // its label through this list.
                                ArrayList<String> list = new ArrayList<>();
                                list.add("保存到本地");

                                new ReportDialog(getActivity(), new PositionCallback() {
                                    @Override
                                    public void onPositionClick(int position) {
                                        String option = list.get(position);
                                        if (option.equals("保存到本地")) {
                                            // Reads the displayed bitmap back from the PhotoView
                                            // through IBitmapDrawable.
                                            Bitmap bitmap = ((IBitmapDrawable) photoView.getDrawable()).getBitmap();
                                            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                                            dir.mkdirs();
                                            // The millisecond timestamp keeps file names distinct
                                            // between saves.
                                            File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
                                            try (OutputStream out = new FileOutputStream(file)) {
                                                // JPEG at quality 100; the stream is closed
                                                // automatically, and an IOException shows an error
                                                // toast and skips the scan and the success message.
                                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                            } catch (IOException e) {
                                                ToastUtil.show(getActivity(), "文件保存失败:" + e.getMessage());
                                                return;
                                            }
                                            // Asks for a media scan so that gallery apps can see
                                            // the new file.
                                            MediaUtils.scanFile(file.getName(), file.getAbsolutePath(), getActivity(), file);
                                            handler.obtainMessage(0, dir.getName()).sendToTarget();
                                        }
                                    }
                                }, list).show();

                                // Returning false leaves the long press unconsumed.
                                return false;
                            }
                        });
                    }

                    @Override
                    public void onLoadFailed(View v, String path,
                                             Drawable errorDrawable) {
                        // A failed load only hides the progress bar.
                        pb.setVisibility(View.GONE);
                    }
                });

        return view;
    }
}
