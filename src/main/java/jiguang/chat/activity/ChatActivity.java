/*
 * onCreate picks the conversation from the intent: a group conversation when groupId is nonzero,
 * otherwise a single conversation from targetId and targetAppKey. It finishes when neither exists,
 * then binds the views, loads the messages, restores a draft extra and registers for IM events.
 * refreshMessages reloads every message and scrolls to the newest; it runs after each send,
 * forward, settings deletion and incoming message. Results from the settings, file and forward
 * screens return through onActivityResult. onPause stores the unsent text under the conversation
 * id in the chat_drafts preferences, which getDraft reads back, and onDestroy undoes the event
 * registration.
 */
package jiguang.chat.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galtalin.baselib.views.WhiteHeaderView;

import jiguang.chat.R;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.entity.TopConversationMsg;
import jiguang.chat.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天界面：单聊（targetId/targetAppKey）或群聊（groupId）。显示会话消息，输入文字发送；
 * 右上角进入聊天设置（单聊）或群聊详情（群聊），"文件"进入选择文件发送；长按消息转发给联系人或群组。
 * 未发出的文字离开时存为该会话的草稿。
 */
public class ChatActivity extends BaseActivity {
    private static final int REQUEST_SETTING = 14;
    private static final int REQUEST_SEND_FILE = 26;
    /**
     * The settings and file screens must return these result codes, because onActivityResult
     * chooses those branches by result code, not by request code.
     */
    private static final int RESULT_SETTING = 15;
    private static final int RESULT_SEND_FILE = 27;
    private static final int REQUEST_FORWARD = 28;
    /**
     * Name of the SharedPreferences file that holds drafts keyed by conversation id.
     */
    private static final String DRAFTS = "chat_drafts";

    private Conversation conversation;
    private long groupId;
    private String title;
    private int membersCount;
    private WhiteHeaderView headerView;
    private RecyclerView rcyMessages;
    private EditText etInput;
    private BaseQuickAdapter<Message, BaseViewHolder> adapter;
    /**
     * 正在转发的消息
     */
    private Message forwardMessage;

    @Override
    protected int generateContentLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate inflates and sets the layout, so the findViewById calls below find
        // their views.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        groupId = intent.getLongExtra("groupId", 0);
        title = intent.getStringExtra("conv_title");
        membersCount = intent.getIntExtra("membersCount", 0);
        // A groupId of 0, the default when the extra is missing, means a single chat.
        conversation = groupId != 0 ? JMessageClient.getGroupConversation(groupId)
                : JMessageClient.getSingleConversation(intent.getStringExtra("targetId"), intent.getStringExtra("targetAppKey"));
        // 未登录IM时没有会话
        if (conversation == null) {
            finish();
            // The return matters: everything below uses conversation. onPause checks for null
            // because it still runs after this early finish.
            return;
        }
        // Opening the chat marks all of its messages as read.
        conversation.resetUnreadCount();

        headerView = (WhiteHeaderView) findViewById(R.id.header_view);
        rcyMessages = (RecyclerView) findViewById(R.id.rcy_messages);
        etInput = (EditText) findViewById(R.id.et_input_content);
        headerView.setOnClickListener(R.id.header_left_btn, view -> finish())
                .setVisible(R.id.header_right_btn, View.VISIBLE)
                .setOnClickListener(R.id.header_right_btn, view -> openSetting());
        showTitle();

        adapter = new BaseQuickAdapter<Message, BaseViewHolder>(R.layout.item_chat_msg) {
            @Override
            protected void convert(BaseViewHolder helper, Message item) {
                // Each row shows the sender's display name and the text from getMessageText.
                helper.setText(R.id.msg_title, item.getFromUser().getDisplayName());
                helper.setText(R.id.msg_content, getMessageText(item));
            }
        };
        rcyMessages.setLayoutManager(new LinearLayoutManager(this));
        rcyMessages.setAdapter(adapter);
        // Returning true consumes the long press, so it does not also count as a click.
        adapter.setOnItemLongClickListener((quickAdapter, view, position) -> {
            chooseForwardTarget(adapter.getItem(position));
            return true;
        });
        refreshMessages();

        // Applied only when non-empty, so the field otherwise keeps the layout's initial text.
        String draft = intent.getStringExtra("draft");
        if (!TextUtils.isEmpty(draft)) {
            etInput.setText(draft);
        }
        findViewById(R.id.send_msg).setOnClickListener(view -> sendText());
        findViewById(R.id.send_file).setOnClickListener(view -> {
            // Copies every extra of this screen, so the file screen targets the same conversation.
            Intent fileIntent = new Intent(this, ChatSendFileActivity.class).putExtras(getIntent());
            startActivityForResult(fileIntent, REQUEST_SEND_FILE);
        });
        // Registration is what routes MessageEvent to onEventMainThread; onDestroy removes it.
        JMessageClient.registerEventReceiver(this);
    }

    private void showTitle() {
        // A member count is shown only for groups with a positive count: title "Team" with 5
        // members shows "Team(5)", while single chats or a count of 0 show just the title.
        headerView.setText(R.id.header_title, groupId != 0 && membersCount > 0 ? title + "(" + membersCount + ")" : title);
    }

    private void refreshMessages() {
        // The whole list is replaced on every call. Scrolling happens only when the list is
        // non-empty, because an empty list would ask for position -1.
        adapter.setNewData(conversation.getAllMessage());
        if (adapter.getItemCount() > 0) {
            rcyMessages.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void sendText() {
        String text = etInput.getText().toString();
        // Whitespace-only input is ignored, but other text is sent untrimmed, keeping its leading
        // and trailing spaces.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // 聊天登录已失效（如在其他设备登录）时不发送，保留输入
        if (JMessageClient.getMyInfo() == null) {
            ToastUtils.show(this, "未登录聊天，发送失败");
            return;
        }
        // The message is created inside the conversation before sending, which is why the refresh
        // below already lists it.
        Message message = conversation.createSendMessage(new TextContent(text));
        JMessageClient.sendMessage(message);
        etInput.setText("");
        refreshMessages();
    }

    /**
     * 单聊进聊天设置，群聊进群聊详情，都带上本界面收到的参数
     */
    private void openSetting() {
        Intent intent = new Intent().putExtras(getIntent());
        if (groupId != 0) {
            // The group details screen is named by a class-name string and resolved when the
            // activity is started.
            intent.setClassName(this, "com.velnorel.lemon.activity.GroupChatDetailsActivity");
        } else {
            intent.setClass(this, ChatSettingActivity.class);
            // Single chats also pass the current title as argument_three.
            intent.putExtra("argument_three", title);
        }
        startActivityForResult(intent, REQUEST_SETTING);
    }

    /**
     * 转发：选择按组织机构选人，或选所在群组
     */
    private void chooseForwardTarget(Message message) {
        // Kept in a field because the chosen message is needed later, when the picker screen
        // returns to onActivityResult.
        forwardMessage = message;
        new AlertDialog.Builder(this)
                .setItems(new String[]{"转发给联系人", "转发到群组"}, (dialog, which) -> startActivityForResult(
                        new Intent(this, which == 0 ? TransmitMsgByOrganizationalStructureActivity.class
                                : AllWorkGroupActivity.class), REQUEST_FORWARD))
                .show();
    }

    /**
     * 把消息发到选中的联系人（targetId、targetAppKey）或群组（groupId），会话不存在时先创建
     */
    private void forward(Intent data) {
        long toGroupId = data.getLongExtra("groupId", 0);
        String toUser = data.getStringExtra("targetId");
        String appKey = data.getStringExtra("targetAppKey");
        // A nonzero groupId in the result wins; otherwise the single-chat extras are used.
        Conversation target = toGroupId != 0 ? JMessageClient.getGroupConversation(toGroupId)
                : JMessageClient.getSingleConversation(toUser, appKey);
        if (target == null) {
            target = toGroupId != 0 ? Conversation.createGroupConversation(toGroupId)
                    : Conversation.createSingleConversation(toUser, appKey);
            // If the conversation cannot be created either, the forward stops without a toast.
            if (target == null) {
                return;
            }
            // Posted only for a newly created conversation, announcing it on EventBus as a new
            // group or single conversation.
            EventBus.getDefault().post(new Event.Builder()
                    .setType(toGroupId != 0 ? EventType.createGroupConversation : EventType.createConversation)
                    .setConversation(target).build());
        }
        // Sends a new message in the target conversation that reuses the original message's
        // content object.
        JMessageClient.sendMessage(target.createSendMessage(forwardMessage.getContent()));
        ToastUtils.show(this, "转发成功");
        refreshMessages();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored for every branch, even when a result code is set.
        if (data == null) {
            return;
        }
        // Forwarding needs both the request code and RESULT_OK; the other branches match on the
        // result code alone.
        if (requestCode == REQUEST_FORWARD && resultCode == RESULT_OK) {
            forward(data);
        } else if (resultCode == RESULT_SETTING) {
            // The title is replaced even when the extra is missing, which makes it null. The
            // member count keeps its old value when its extra is absent.
            title = data.getStringExtra("conv_title");
            membersCount = data.getIntExtra("membersCount", membersCount);
            showTitle();
            // The pin state is posted only when isTouchedTopMsg says it was changed on the
            // settings screen.
            if (data.getBooleanExtra("isTouchedTopMsg", false)) {
                EventBus.getDefault().post(new TopConversationMsg(conversation, data.getBooleanExtra("isTopMsg", false)));
            }
            if (data.getBooleanExtra("deleteMsg", false)) {
                refreshMessages();
            }
        } else if (resultCode == RESULT_SEND_FILE) {
            // 选好的文件消息已在会话里，这里发出
            int[] msgIds = data.getIntArrayExtra("msgIDs");
            for (int i = 0; msgIds != null && i < msgIds.length; i++) {
                Message message = conversation.getMessage(msgIds[i]);
                if (message != null) {
                    JMessageClient.sendMessage(message);
                }
            }
            refreshMessages();
        }
    }

    /**
     * 收到新消息
     */
    public void onEventMainThread(MessageEvent event) {
        // Runs for every MessageEvent without checking which conversation it came from, so any
        // incoming message resets this chat's unread count and reloads its list.
        conversation.resetUnreadCount();
        refreshMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null only when onCreate finished early, in which case no draft is touched.
        if (conversation != null) {
            SharedPreferences.Editor editor = getSharedPreferences(DRAFTS, MODE_PRIVATE).edit();
            String text = etInput.getText().toString();
            // Empty text deletes the stored draft. Whitespace-only text is not empty, so it is
            // saved as a draft.
            if (TextUtils.isEmpty(text)) {
                editor.remove(conversation.getId());
            } else {
                editor.putString(conversation.getId(), text);
            }
            // apply writes in the background, so onPause does not wait on disk.
            editor.apply();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JMessageClient.unRegisterEventReceiver(this);
    }

    /**
     * 会话未发出的草稿，没有则为 null
     */
    public static String getDraft(Context context, String convId) {
        // Returns the text that onPause stored for this conversation id, or null when none was
        // saved.
        return context.getSharedPreferences(DRAFTS, MODE_PRIVATE).getString(convId, null);
    }

    /**
     * 消息的显示文字：文字消息为其内容，文件消息为"[文件] 文件名"
     */
    public static String getMessageText(Message message) {
        if (message.getContent() instanceof TextContent) {
            return ((TextContent) message.getContent()).getText();
        }
        if (message.getContent() instanceof FileContent) {
            return "[文件] " + ((FileContent) message.getContent()).getFileName();
        }
        // Messages that are neither text nor file get an empty string, so their row shows no
        // content.
        return "";
    }
}
