/*
 * Lets the user pick files and turns them into file messages in the current chat, then hands the
 * new message ids back to the caller. Storage permissions are requested when the screen starts.
 * Once both are granted, either at once or in the permission result, loadFiles resolves the
 * conversation and sets up the tab pager. The send button builds one message per entry in
 * selectedFiles and counts each attempt in sentCount. When the count reaches the number of
 * selected files, ResultHandler returns the ids and closes the screen.
 */
package jiguang.chat.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.exceptions.JMFileSizeExceedException;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.galtalin.baselib.BaseFragmentActivity;
import com.galtalin.baselib.views.HeaderView;
import com.vondear.rxtool.RxDeviceTool;
import com.vondear.rxtool.RxPermissionsTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import jiguang.chat.R;
import jiguang.chat.activity.fragment.FileFragment;
import jiguang.chat.adapter.VpFilesAdapter;

public class ShowQQAndWeChatFileActivity extends BaseFragmentActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HeaderView headerView;

    /**
     * Selected files by key; the map size is the number of attempts the send loop must count
     * before the screen can finish.
     */
    private Map<String, File> selectedFiles = new HashMap<>();
    private Conversation conversation;
    /**
     * One slot per selected file, filled in attempt order; a slot whose file failed keeps its
     * default 0.
     */
    private int[] sentMessageIds;
    // 已发送文件数量
    private AtomicInteger sentCount = new AtomicInteger(0);
    // 发送文件结束的消息
    private final int sendDoneWhat = 0x4001;
	private ProgressDialog progressDialog;
    // 发送结束后的回调结果处理类
    private ResultHandler resultHandler = new ResultHandler();

    /**
     * Created together with the activity, so it handles messages on the thread that built the
     * activity. When every selected file has been tried, it returns the ids of the messages made
     * under "msgIDs" with result code 0x001b, hides the dialog and closes the screen.
     */
    private class ResultHandler extends Handler {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case sendDoneWhat:
                    Intent intent = new Intent();
                    intent.putExtra("msgIDs", sentMessageIds);
                    setResult(0x001b, intent);
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
                    finish();
            }
        }
    }

    private void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_files);
        headerView = (HeaderView) findViewById(R.id.header_view);
        headerView.setOnClickListener(R.id.header_left_btn,v->{
            finish();
        }).setText(R.id.header_title,"文件");
        // 请求文件读取的权限
        RxPermissionsTool.with(this)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .initPermission();
        // 需要等到所有权限全部都允许了才能执行逻辑
        boolean canRead = RxDeviceTool.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        boolean canWrite = RxDeviceTool.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // If the user has not yet answered the permission request, this check fails and loading is
        // left to onRequestPermissionsResult.
        if (canRead && canWrite) {
            loadFiles();
        }

    }

    private void loadFiles() {
        //获取对应会话
        String targetId = getIntent().getStringExtra("targetId");
        String targetAppKey = getIntent().getStringExtra("targetAppKey");
        long groupId = getIntent().getLongExtra("groupId", 0);
        // A nonzero groupId selects the group conversation; otherwise the one-to-one conversation
        // is looked up by targetId and targetAppKey, so such callers leave groupId out or pass 0.
        if (groupId != 0) {
            conversation = JMessageClient.getGroupConversation(groupId);
        } else {
            conversation = JMessageClient.getSingleConversation(targetId, targetAppKey);
        }

        List<FileFragment> fragments = new ArrayList<>();

        for (int i = 0; i < 2; i++) {
        }

        VpFilesAdapter vpFilesAdapter = new VpFilesAdapter(getSupportFragmentManager(), fragments, this);
        // With a limit of 1 the page beside the visible one stays created, so switching between
        // the tabs keeps the other tab's state.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(vpFilesAdapter);

        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_qq_wechat_file);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; an empty array, as comes back from an
        // interrupted request, loads nothing.
        if(grantResults.length>0) {
        	if(grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        		loadFiles();
        	}
        }
        
    }

    @Override
    protected void setIsFullScreen() {
        setNoFullScreen(true);
    }

    @OnClick(R.id.send_file)
    public void onViewClicked() {
        // 把当前选中的文件创建为消息并返回上一个界面
        if (selectedFiles.size() == 0) {
            // 列表没有被选中的文件，直接返回即可
            return;
        }
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.sending_hint));
        progressDialog.show();
        // The array and counter are reset on each press, so every send starts a fresh batch sized
        // to the current selection.
        sentMessageIds = new int[selectedFiles.size()];
        sentCount.set(0);
        // Files are copied out in HashMap iteration order, so the returned ids follow that order
        // rather than the order in which files were selected.
        List<File> fileList = new ArrayList<>();
        for (String key : selectedFiles.keySet()) {
            fileList.add(selectedFiles.get(key));
        }
        for (File file : fileList) {
            String filePath = file.getAbsolutePath();
            // A path whose last '/' is missing or at index 0 is passed over without touching
            // sentCount.
            int index = filePath.lastIndexOf('/');
            if (index > 0) {
                String fileName = filePath.substring(index + 1);
                try {
                    // fileType is the text after the last '.', e.g. "/sdcard/a.pdf" gives "pdf".
                    // With no dot in the file name, the type is empty.
                    int dotIndex = fileName.lastIndexOf('.');
                    String fileType = dotIndex >= 0 ? fileName.substring(dotIndex + 1) : "";
                    FileContent fileContent = new FileContent(file, fileName);
                    fileContent.setStringExtra("fileType", fileType);
                    fileContent.setNumberExtra("fileSize", file.length());
                    // createSendMessage only builds the message in the conversation; nothing here
                    // sends it, and only its id is handed back to the caller.
                    Message fileMsg = conversation.createSendMessage(fileContent);
                    // Example with three files where the second is missing: the first id goes to
                    // slot 0 and the count becomes 1. The failure raises the count to 2 and leaves
                    // slot 1 at 0. The third id goes to slot 2, the count becomes 3, and
                    // sendDoneWhat is posted.
                    if (sentCount.get() < selectedFiles.size()) {
                        sentMessageIds[sentCount.get()] = fileMsg.getId();
                        sentCount.incrementAndGet();
                        if (sentCount.get() >= selectedFiles.size()) {
                            // 全部文件消息都已创建
                            resultHandler.sendEmptyMessage(sendDoneWhat);
                        }
                    }
                } catch (FileNotFoundException e) {
					// A failed file still counts as an attempt, so the done message is posted even
					// when the last file fails; the dialog is dismissed here ahead of that.
					progressDialog.dismiss();
                    com.vondear.rxtool.view.RxToast.info(this, getString(R.string.jmui_file_not_found_toast)).show();
                    sentCount.incrementAndGet();
                    if (sentCount.get() >= selectedFiles.size()) {
                        resultHandler.sendEmptyMessage(sendDoneWhat);
                    }
                    e.printStackTrace();
                } catch (JMFileSizeExceedException e) {
					progressDialog.dismiss();
                    com.vondear.rxtool.view.RxToast.info(this, getString(R.string.file_size_over_limit_hint)).show();
                    sentCount.incrementAndGet();
                    if (sentCount.get() >= selectedFiles.size()) {
                        resultHandler.sendEmptyMessage(sendDoneWhat);
                    }
					e.printStackTrace();
				}
            }
        }
    }
}
