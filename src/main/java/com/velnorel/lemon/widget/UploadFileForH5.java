/*
 * Dialog that lets a web page's file input choose between picking an image, a video or a phone
 * file. bindData stores the accept string and setAcceptType stores an optional comma-separated
 * type list. setViewBehavior turns these into up to three buttons whose tags hold a code: 1 image,
 * 2 video, 3 file, or -1 unset. Taps start the media picker with request code 1033, or
 * AllFileActivity with 1034, on the hosting Activity, which receives the result.
 */
package com.velnorel.lemon.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.velnorel.lemon.util.LayoutUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import jiguang.chat.activity.AllFileActivity;
import jiguang.chat.utils.ImageEngine;

public class UploadFileForH5 extends BaseDialog {

    private TextView pics;
    private TextView videos;
    private TextView files;
    /**
     * Comma-separated list from setAcceptType. If it is empty or null, accept alone decides the
     * buttons.
     */
    private String type;
    private String accept;
    /**
     * Code of the media button tapped last, which pickPhotoes reads to choose video or image.
     */
    private int mediaTag;

    public UploadFileForH5(Activity context) {
        super(context);
    }


    @Override
    public BaseDialog bindData(Object data) {
        accept=(String)data;
        return this;
    }

    @Override
    public int generateContentViewId() {
        return R.layout.upload_file_for_web;
    }

    public void setAcceptType(String type){
        this.type=type;
    }

    @Override
    public View setContentView() {
        View view = LayoutInflater.from(getContext()).inflate(generateContentViewId(), null);
        getWindow().setContentView(view);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        LayoutUtil.getInstance(getContext());
        layoutParams.width = LayoutUtil.getScreenWidth() * 4 / 5;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setCancelable(true);
        return view;
    }

    @Override
    public void setViewBehavior(View view) {
        pics=(TextView) view.findViewById(R.id.pics_and_videos);
        videos=(TextView) view.findViewById(R.id.videos);
        files=(TextView) view.findViewById(R.id.mobile_files);

        if (TextUtils.isEmpty(type)){
            if (accept.contains("image")){
                pics.setTag(1);
                pics.setText("图片");
            }else if (accept.contains("video")){
                pics.setTag(2);
                pics.setText("视频");
            }else{
                pics.setTag(3);
                pics.setText("手机文件");
            }
        }
        else{
            // All tags start at -1 so the two-type branch can tell whether pics is still free.
            resetTag();
            String[] types=type.split(",");
            Log.e("TAG", "setViewBehavior: "+types.length+types.toString());
            // With one type, the label and tag come from accept, not from type, and there video
            // wins over image.
            if (types.length==1){
                videos.setVisibility(View.GONE);
                files.setVisibility(View.GONE);

                pics.setText(getAcceptType());
                pics.setTag(getTag());
            }else if (types.length==2){
                files.setVisibility(View.GONE);

                if (type.contains("image")){
                    pics.setText("图片");
                    pics.setTag(1);
                }
                if (type.contains("video")){
                    if ((int)pics.getTag()!=-1){
                        videos.setVisibility(View.VISIBLE);
                        videos.setText("视频");
                        videos.setTag(2);
                    }else{
                        pics.setText("视频");
                        pics.setTag(2);
                    }
                }
                if (type.contains("msword")){
                    if ((int)pics.getTag()!=-1){
                        videos.setVisibility(View.VISIBLE);
                        videos.setText("手机文件");
                        videos.setTag(3);
                    }else {
                        pics.setText("手机文件");
                        pics.setTag(3);
                    }
                }
            }else if (types.length==3){
                videos.setVisibility(View.VISIBLE);
                files.setVisibility(View.VISIBLE);

                pics.setText("图片");
                videos.setText("视频");
                files.setText("手机文件");

                pics.setTag(1);
                videos.setTag(2);
                files.setTag(3);
            }


        }

        pics.setOnClickListener(v->{
            // Tags 1 and 2 open the media picker and tag 3 the file browser. The media kind itself
            // comes from the tag.
            if ((int)pics.getTag()<3){
                mediaTag=(int)pics.getTag();
                pickPhotoes();
            }else{
                pickFile();
            }
        });

        videos.setOnClickListener(v->{
            // Same dispatch as pics. An unset tag of -1 is below 3, so it opens the picker, which
            // chooses images because mediaTag is not 2.
            if ((int)videos.getTag()<3){
                mediaTag=(int)videos.getTag();
                pickPhotoes();
            }else{
                pickFile();
            }
        });


        // The files button always opens the file browser, whatever its tag.
        files.setOnClickListener(v->{
            pickFile();
        });
    }


    private void resetTag(){
        pics.setTag(-1);
        videos.setTag(-1);
        files.setTag(-1);
    }

    private String getAcceptType(){
        if (accept.contains("video")){
            return "视频";
        }else if (accept.contains("image")){
            return "图片";
        }else {
            return "手机文件";
        }
    }

    /**
     * Uses the same order as getAcceptType: video gives 2, image gives 1, anything else gives 3.
     */
    private int getTag(){
        if (accept.contains("video")){
            return 2;
        }else if (accept.contains("image")){
            return 1;
        }else {
            return 3;
        }
    }
    private void pickFile(){
        // context must be an Activity so that startActivityForResult can be called.
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, AllFileActivity.class);
        activity.startActivityForResult(intent, 1034);
    }

    private void pickPhotoes(){
        // Tag 2 of the tapped button picks videos, otherwise images. The capture authority is the
        // package name plus ".fileprovider", which must match a FileProvider declared for the app.
        Activity activity = (Activity) context;
        // The picker allows at most one item, shows one media kind, allows camera capture and caps
        // the original option with maxOriginalSize 10; its result comes back under request code
        // 1033.
        Matisse.from(activity)
                .choose(mediaTag==2?MimeType.ofVideo():MimeType.ofImage())
                .countable(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, activity.getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .showSingleMediaType(true)
                .gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.m100dp))
                .restrictOrientation(1)
                .thumbnailScale(0.85f)
                .imageEngine(new ImageEngine())
                .originalEnable(true)
                .maxOriginalSize(10)
                .autoHideToolbarOnSingleTap(true)
                .forResult(1033);

    }
}
