/*
 * Takes the url extra, derives a local file name from its last path segment, and downloads the
 * file into the app cache directory while the progress bar and status text follow the transfer. On
 * success the file is opened at once with ClickUtils.openFile, and an open button is shown for
 * opening it again. On failure the status shows the error message. Callers launch it with start(),
 * which puts the url extra.
 */
package com.velnorel.lemon.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnorel.lemon.R;
import com.galtalin.baselib.callback.DownloadCallback;
import com.galtalin.baselib.views.HeaderView;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;

import jiguang.chat.api2.HttpHelper;
import jiguang.chat.utils.ClickUtils;

/**
 * 文件预览：把网页里点到的文件下载到缓存目录，完成后用手机上能打开它的应用查看。
 */
public class FileReviewActivity extends BaseActivity {

    private ProgressBar progressBar;
    private TextView tvState;
    private TextView tvOpen;
    private String fileName;

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, FileReviewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_review);
        String url = getIntent().getStringExtra("url");
        fileName = Uri.parse(url).getLastPathSegment();
        if (fileName != null) {
            // getName keeps only the last name component, so a decoded segment that still contains
            // a separator, such as "a/b.pdf", becomes "b.pdf".
            fileName = new File(fileName).getName();
        }
        // A null segment also lands here through isEmpty; after this step, with ".", ".." and
        // empty names replaced by "file", the target below is always a direct child of
        // getCacheDir().
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            fileName = "file";
        }
        HeaderView headerView = findViewById(R.id.header_view);
        headerView.setText(R.id.header_title, "文件预览")
                .setOnClickListener(R.id.header_left_btn, v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(fileName);
        progressBar = findViewById(R.id.item_progress);
        tvState = findViewById(R.id.tv_content);
        tvOpen = findViewById(R.id.tv_confirm);
        tvState.setText("正在下载…");
        final File target = new File(getCacheDir(), fileName);
        HttpHelper.downloadFile(target.getAbsolutePath(), url, "", new DownloadCallback() {
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // A non-positive total is skipped, which avoids dividing by zero; for example 512
                // of 2048 bytes sets the bar to 25.
                if (total > 0) {
                    progressBar.setProgress((int) (current * 100 / total));
                }
            }

            @Override
            public void onSuccess(File file) {
                progressBar.setProgress(100);
                tvState.setText("下载完成");
                tvOpen.setVisibility(View.VISIBLE);
                // The listener stays in place so the file can be opened again after the automatic
                // open below.
                tvOpen.setOnClickListener(v -> ClickUtils.openFile(FileReviewActivity.this, fileName, file.getAbsolutePath()));
                ClickUtils.openFile(FileReviewActivity.this, fileName, file.getAbsolutePath());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                tvState.setText("下载失败：" + msg);
            }
        }, this);
    }
}
