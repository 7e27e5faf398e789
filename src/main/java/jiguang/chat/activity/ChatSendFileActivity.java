/*
 * Shows a tabbed file picker for a chat and, when the user taps send, creates one file message per
 * selected file in the target conversation, then returns their ids to the calling activity. Tabs
 * and the conversation are only set up once both storage permissions are granted, either right
 * away in initView or later in onRequestPermissionsResult. Other code fills the shared
 * selectedFiles map through getSelectedFiles. onViewClicked counts each file it handles in
 * sentCount, and when every file is counted it posts a message to SendHandler, which sets result
 * code 27 with the ids and finishes.
 */
package jiguang.chat.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.galtalin.baselib.views.WhiteHeaderView;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxPermissionsTool;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.FileListFragment;
import jiguang.chat.adapter.CommonFragmentAdapter;

/**
 * 文件选择
 */

public class ChatSendFileActivity extends com.galtalin.baselib.BaseFragmentActivity {
    /**
     * One FileListFragment per entry of the file_type string array, in array order, shared with
     * the pager adapter.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Message ids in creation order, sized to the selection on each send; a slot whose file failed
     * keeps the int default 0.
     */
    private int[] msgIds;
    /**
     * Stays null until loadFragments runs, so sending before the permissions are granted has no
     * conversation to use.
     */
    private Conversation conversation;
    /**
     * The live selection; it is returned by getSelectedFiles without a copy, so callers change
     * this same map.
     */
    private Map<String, File> selectedFiles = new HashMap<>();
    private ProgressDialog progressDialog;
    /**
     * Counts handled files, successful or failed, and doubles as the next write index into msgIds.
     */
    private AtomicInteger sentCount = new AtomicInteger(0);
    /**
     * The what code that onViewClicked posts and SendHandler matches; it has to be a compile-time
     * constant to serve as a switch case label.
     */
    private final int resultWhat = 16385;
    @BindView(R.id.header_view)
    WhiteHeaderView headerView;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.has_selected_file)
    TextView hasSelectedFile;
    @BindView(R.id.send_file)
    TextView sendFile;
    @BindView(R.id.ll_attachment)
    LinearLayout llAttachment;
    /**
     * Built on the UI thread during field setup, so its messages run on that thread after the
     * current click handler returns.
     */
    private SendHandler handler = new SendHandler();
    @Override
    protected int getActivityLayout() {
        return R.layout.acitivity_all_file;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initView, which uses headerView and llAttachment.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        headerView.setText(R.id.header_title, "文件选择")
                .setOnClickListener(R.id.header_left_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatSendFileActivity.this.finish();
                    }
                });
        llAttachment.setVisibility(View.VISIBLE);
        RxPermissionsTool.with(ChatSendFileActivity.this)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .initPermission();
        // Fragments and the conversation are set up here if both permissions are already granted,
        // else once the user allows them (onRequestPermissionsResult).
        boolean readPermission = RxDeviceTool.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean writePermission = RxDeviceTool.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With either permission missing, the pager stays empty until the permission result
        // arrives.
        if (readPermission && writePermission) {
            loadFragments();
        }

    }

    /**
     * Chooses a group conversation when a non-zero groupId extra is present, else the single
     * conversation for targetId and targetAppKey; then builds one tab per title and links the
     * TabLayout to the pager.
     */
    private void loadFragments() {
        String targetId = getIntent().getStringExtra("targetId");
        String targetAppKey = getIntent().getStringExtra("targetAppKey");
        // 0 is the default when the extra is absent and selects the single-chat branch.
        long groupId = getIntent().getLongExtra("groupId", 0);
        conversation = groupId != 0 ? JMessageClient.getGroupConversation(groupId)
                : JMessageClient.getSingleConversation(targetId, targetAppKey);
        String[] tabTitle = getResources().getStringArray(R.array.file_type);
        for (int i = 0; i < tabTitle.length; i++) {
            FileListFragment fragment = FileListFragment.newInstance(tabTitle[i]);
            fragments.add(fragment);
        }
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, tabTitle);
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (RxDeviceTool.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) && RxDeviceTool.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            loadFragments();
        }
    }

    public Map<String, File> getSelectedFiles() {
        return selectedFiles;
    }

    @Override
    protected void setIsOverrideSetContentView() {
        setOverrideSetContentView(true);
    }

    @Override
    protected void setIsFullScreen() {
        setNoFullScreen(true);
    }

    @OnClick(R.id.send_file)
    public void onViewClicked() {
        // An empty selection does nothing: no dialog and no result.
        if (selectedFiles.size() == 0) {
            return;
        }
        // The dialog can't be cancelled, so it stays up until an error branch or SendHandler
        // dismisses it.
        progressDialog = new ProgressDialog(ChatSendFileActivity.this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.sending_hint));
        progressDialog.show();
        msgIds = new int[selectedFiles.size()];
        // Reset so a second tap starts indexing msgIds from 0 again.
        sentCount.set(0);

        // Copies the map values into a list before iterating.
        List<File> fileList = new ArrayList<>();
        for (Map.Entry<String, File> entry : selectedFiles.entrySet()) {
            fileList.add(selectedFiles.get(entry.getKey()));
        }
        for (File file : fileList) {
            String filePath = file.getAbsolutePath();
            int startIndex = filePath.lastIndexOf("/");
            // Only paths with a "/" after the first character are handled; the file name is the
            // text after the last "/".
            if (startIndex > 0) {
                Message fileMsg = null;
                String fileName = filePath.substring(startIndex + 1);
                try {
                    // Text after the last ".", e.g. "/sdcard/a/report.pdf" gives "pdf". With no
                    // dot in the file name, the type is empty.
                    int dotIndex = fileName.lastIndexOf(".");
                    String fileType = dotIndex >= 0 ? fileName.substring(dotIndex + 1) : "";
                    FileContent content = new FileContent(file, fileName);
                    content.setStringExtra("fileType", fileType);
                    content.setNumberExtra("fileSize", file.length());
                    fileMsg = conversation.createSendMessage(content);
                    // Example with three files where the second is missing: the first writes
                    // msgIds[0] and makes the count 1, the second only raises the count to 2, and
                    // the third writes msgIds[2] and reaches 3, which posts the result with {id1,
                    // 0, id3}.
                    if (sentCount.get() < selectedFiles.size()) {
                        msgIds[sentCount.get()] = fileMsg.getId();
                        sentCount.incrementAndGet();
                        if (sentCount.get() >= selectedFiles.size()) {
                            handler.sendEmptyMessage(resultWhat);
                        }
                    }
                } catch (FileNotFoundException e) {
                    // The dialog is dismissed on the first failure even though later files in the
                    // loop may still be processed.
                    progressDialog.dismiss();
                    RxToast.info(ChatSendFileActivity.this, getString(R.string.jmui_file_not_found_toast)).show();
                    // A missing or oversized file still counts toward sentCount, so the files
                    // created are handed back.
                    sentCount.incrementAndGet();
                    if (sentCount.get() >= selectedFiles.size()) {
                        handler.sendEmptyMessage(resultWhat);
                    }
                    e.printStackTrace();
                } catch (JMFileSizeExceedException e) {
                    progressDialog.dismiss();
                    RxToast.info(ChatSendFileActivity.this, getString(R.string.file_size_over_limit_hint)).show();
                    sentCount.incrementAndGet();
                    if (sentCount.get() >= selectedFiles.size()) {
                        handler.sendEmptyMessage(resultWhat);
                    }
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the UI thread once the loop has counted every file; it hands back the msgIds array
     * and closes the screen.
     */
    private class SendHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case resultWhat:
                    Intent intent = new Intent();
                    intent.putExtra("msgIDs", msgIds);
                    // 27 is the result code the caller receives together with the "msgIDs" int
                    // array.
                    ChatSendFileActivity.this.setResult(27, intent);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    ChatSendFileActivity.this.finish();
                    break;
            }
        }
    }
}
