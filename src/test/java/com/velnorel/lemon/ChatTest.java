/*
 * Drives logged-in chat flows on a Robolectric screen. Each test logs the seeded account in
 * through AppLauncher and opens the contacts tab. It injects incoming IM messages with
 * ImStore.pushMessage, taps views, and checks both the shown texts and JMessageClient's state. The
 * system starts no screen here: a click only records an intent on the activity's shadow, and the
 * helpers started, nextScreen and returnResult pull those intents, start their targets and feed
 * results back, so each click must come before its pull. Rows are found by their shown text, and
 * every lookup idles the main looper first so adapters have bound their rows.
 */
package com.velnorel.lemon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velnorel.backend.Backend;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.UserDetailsActivity;
import com.velnorel.lemon.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.ImStore;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import jiguang.chat.activity.ChatActivity;
import jiguang.chat.activity.ChatSendFileActivity;
import jiguang.chat.activity.ChatSettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conversations, the chat screen, files, chat settings and forwarding. */
@Config(qualifiers = "h1000dp")
public class ChatTest extends AppTestBase {

    /**
     * ME is the logged-in account's IM user; CHEN and LI are the peers whose messages pushMessage
     * delivers to ME.
     */
    private static final String ME = "330106_teac_01";
    private static final String CHEN = "330106_teac_03";
    private static final String LI = "330106_teac_02";

    /**
     * Unread state flows from the pushed message to the conversation row, the tab badge and the IM
     * client's counter, and opening the chat clears all three.
     */
    @Test
    public void aMessageFromAMemberIsUnreadUntilItsChatOpens() throws Exception {
        MainActivity main = contactsTab();
        ImStore.pushMessage(CHEN, ME, new TextContent("明天开会"));
        AppLauncher.idle();
        View row = row(main, R.id.rcy_contacts, "陈老师");
        // The row holds the message's text and its unread count; the count is 1 here because this
        // is the only message pushed.
        assertTrue(AppLauncher.texts(row), AppLauncher.texts(row).contains("明天开会") && AppLauncher.texts(row).contains("1"));
        // The badge adds pending contact requests to unread messages, so with 2 requests one
        // message makes it "3".
        int requests = PreferenceStore.getInstance().getPutNotAddedNum();
        assertEquals(String.valueOf(requests + 1), badge(main));
        assertEquals(1, JMessageClient.getAllUnReadMsgCount());

        // Clicking the row only records the chat's intent; next starts it and waits at most 2
        // seconds.
        row.performClick();
        Activity chat = AppLauncher.next(main, 2000);
        assertEquals(ChatActivity.class, chat.getClass());
        assertTrue(AppLauncher.texts(chat).contains("陈老师") && AppLauncher.texts(chat).contains("明天开会"));
        assertEquals(0, JMessageClient.getAllUnReadMsgCount());
        // Pausing and resuming the main screen is what lets it reload its conversation list after
        // the chat.
        backTo(main);
        AppLauncher.idle();
        assertFalse(AppLauncher.texts(row(main, R.id.rcy_contacts, "陈老师")).contains("1"));
        // With no pending requests the badge is hidden, and badge then returns "" because hidden
        // views give no text.
        assertEquals(requests == 0 ? "" : String.valueOf(requests), badge(main));
    }

    /**
     * Ordering follows the latest message unless a conversation is pinned; the pin is kept in the
     * conversation's extra.
     */
    @Test
    public void aConversationIsPinnedUnpinnedAndDeleted() throws Exception {
        MainActivity main = contactsTab();
        ImStore.pushMessage(LI, ME, new TextContent("收到"));
        ImStore.pushMessage(CHEN, ME, new TextContent("明天开会"));
        AppLauncher.idle();
        // CHEN's message was pushed last, so its conversation is at the top.
        assertEquals("陈老师", convName(main, 0));

        conversationMenu(main, "李老师", "会话置顶");
        // Pinning moves LI above CHEN even though LI's message is older.
        assertEquals("李老师", convName(main, 0));
        assertFalse(JMessageClient.getSingleConversation(LI, null).getExtra().isEmpty());
        conversationMenu(main, "李老师", "取消置顶");
        assertTrue(JMessageClient.getSingleConversation(LI, null).getExtra().isEmpty());

        // Deleting removes both the row and the IM client's conversation, so getSingleConversation
        // returns null.
        conversationMenu(main, "李老师", "删除会话");
        assertFalse(AppLauncher.texts(main.findViewById(R.id.rcy_contacts)).contains("李老师"));
        assertNull(JMessageClient.getSingleConversation(LI, null));
    }

    @Test
    public void aChatWithAMemberIsStartedFromTheirProfile() throws Exception {
        MainActivity main = contactsTab();
        ImStore.pushMessage(LI, ME, new TextContent("收到"));
        AppLauncher.idle();
        // 成员资料（班级成员、机构通讯录）打开的个人信息
        Activity profile = AppLauncher.start(new Intent(main, UserDetailsActivity.class)
                .putExtra("arguments_one", "teac_03").putExtra("arguments_two", true));
        // The profile's send button opens the chat with that member without going through the
        // contacts list.
        profile.findViewById(R.id.tv_send).performClick();
        Activity chat = AppLauncher.next(profile, 2000);
        AppLauncher.idle();
        assertTrue(AppLauncher.texts(chat).contains("陈老师"));

        type(chat, "下午好");
        assertTrue(AppLauncher.texts(chat).contains("下午好"));
        // type sends through the input box, so the message must also reach the conversation held
        // by the IM client.
        assertEquals("下午好", text(JMessageClient.getSingleConversation(CHEN, null).getLatestMessage()));
        backTo(main);
        AppLauncher.idle();
        // Sending a message makes CHEN's conversation the newest one, so it moves to the top.
        assertEquals("陈老师", convName(main, 0));
        assertTrue(AppLauncher.texts(row(main, R.id.rcy_contacts, "陈老师")).contains("下午好"));
    }

    /**
     * Each send that fails leaves the conversation at the single pushed message.
     */
    @Test
    public void anEmptyMessageOrALostImSessionSendsNothing() throws Exception {
        Activity chat = chatWithChen(contactsTab());
        Conversation conv = JMessageClient.getSingleConversation(CHEN, null);
        // Input that is only spaces sends nothing.
        type(chat, "  ");
        assertEquals(1, conv.getAllMessage().size());

        // 服务器通知账号已在其他设备登录
        ImStore.post(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, JMessageClient.getMyInfo()));
        // Idling lets the chat handle the logout event before the next send.
        AppLauncher.idle();
        type(chat, "还在吗");
        assertEquals("未登录聊天，发送失败", ShadowToast.getTextOfLatestToast());
        // After a failed send the typed text stays in the box.
        assertEquals("还在吗", ((EditText) chat.findViewById(R.id.et_input_content)).getText().toString());
        assertEquals(1, conv.getAllMessage().size());
    }

    @Test
    public void phoneFilesAreSentIntoTheChat() throws Exception {
        // The file is created before the file screen opens, so its listing includes it.
        File doc = file("教学计划.doc", 10);
        Activity chat = chatWithChen(contactsTab());
        Activity files = openForResult(chat, R.id.send_file);
        assertEquals(ChatSendFileActivity.class, files.getClass());
        // The file list comes only after the storage permission request is answered.
        allowStorage(files);
        row(files, R.id.rcy_file_list, doc.getName()).performClick();
        files.findViewById(R.id.send_file).performClick();
        AppLauncher.idle();
        // The file screen sets this result code after sending.
        assertEquals(27, shadowOf(files).getResultCode());

        // The chat only adds the file messages once it gets the file screen's result.
        returnResult(chat, files);
        assertTrue(AppLauncher.texts(chat).contains("[文件] 教学计划.doc"));
        Message sent = JMessageClient.getSingleConversation(CHEN, null).getLatestMessage();
        assertEquals("教学计划.doc", ((FileContent) sent.getContent()).getFileName());
    }

    @Test
    public void aFileOverTheSizeLimitIsRefusedAndTheOthersAreSent() throws Exception {
        // One byte over FileContent.MAX_SIZE, so the size check refuses it.
        File big = file("全校录像.pdf", FileContent.MAX_SIZE + 1);
        File doc = file("教学计划.doc", 10);
        Activity chat = chatWithChen(contactsTab());
        Activity files = openForResult(chat, R.id.send_file);
        allowStorage(files);
        row(files, R.id.rcy_file_list, big.getName()).performClick();
        row(files, R.id.rcy_file_list, doc.getName()).performClick();
        files.findViewById(R.id.send_file).performClick();
        AppLauncher.idle();
        assertEquals("文件大小超出限制", ShadowToast.getTextOfLatestToast());
        assertEquals(27, shadowOf(files).getResultCode());
        returnResult(chat, files);
        // Two messages: the pushed text and the small file; the refused file is not sent.
        assertEquals(2, JMessageClient.getSingleConversation(CHEN, null).getAllMessage().size());
        assertEquals("教学计划.doc", ((FileContent) JMessageClient.getSingleConversation(CHEN, null).getLatestMessage().getContent()).getFileName());
    }

    /**
     * Here the small file is picked before the big one, the reverse of the previous test.
     */
    @Test
    public void afterARefusedFileTheRestIsSentOnTheNextTap() throws Exception {
        File doc = file("教学计划.doc", 10);
        File big = file("全校录像.pdf", FileContent.MAX_SIZE + 1);
        Activity chat = chatWithChen(contactsTab());
        Activity files = openForResult(chat, R.id.send_file);
        allowStorage(files);
        row(files, R.id.rcy_file_list, doc.getName()).performClick();
        row(files, R.id.rcy_file_list, big.getName()).performClick();
        files.findViewById(R.id.send_file).performClick();
        AppLauncher.idle();
        assertEquals("文件大小超出限制", ShadowToast.getTextOfLatestToast());
        // The big file's row is tapped again before the second send, and that send then finishes
        // with the result code.
        row(files, R.id.rcy_file_list, big.getName()).performClick();
        files.findViewById(R.id.send_file).performClick();
        AppLauncher.idle();
        assertEquals(27, shadowOf(files).getResultCode());
    }

    @Test
    public void singleChatSettings() throws Exception {
        MainActivity main = contactsTab();
        Activity chat = chatWithChen(main);
        // The header's right button opens the chat settings for result.
        Activity settings = openForResult(chat, R.id.header_right_btn);
        assertEquals(ChatSettingActivity.class, settings.getClass());
        assertTrue(AppLauncher.texts(settings).contains("陈老师"));

        // Turning no-disturb on is checked both by its toast and by the peer's no-disturb flag,
        // which becomes 1.
        settings.findViewById(R.id.no_disturbing_switch).performClick();
        AppLauncher.idle();
        assertEquals("已开启消息免打扰", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((UserInfo) JMessageClient.getSingleConversation(CHEN, null).getTargetInfo()).getNoDisturb());

        // Clearing the records takes a confirmation in the dialog the button opens.
        settings.findViewById(R.id.empty_chatting_records).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppLauncher.idle();
        assertTrue(JMessageClient.getSingleConversation(CHEN, null).getAllMessage().isEmpty());

        settings.findViewById(R.id.ll_user_info).performClick();
        AppLauncher.idle();
        // The profile's intent is only read here, not started, to check which member it names.
        Intent profile = nextScreen(settings);
        assertEquals(UserDetailsActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("teac_03", profile.getStringExtra("arguments_one"));

        settings.findViewById(R.id.top_msg_switch).performClick();
        AppLauncher.idle();
        // The back button ends the settings screen; returnResult then hands its result to the
        // chat.
        settings.findViewById(R.id.header_left_btn).performClick();
        returnResult(chat, settings);
        // The chat redraws without the cleared message.
        assertFalse(AppLauncher.texts(chat).contains("明天开会"));
        // The pin switch set earlier leaves a non-empty extra on the conversation.
        assertFalse(JMessageClient.getSingleConversation(CHEN, null).getExtra().isEmpty());
    }

    /**
     * Forward target kind 0 is the organisation picker, where the user opens a department and then
     * picks a colleague.
     */
    @Test
    public void aMessageIsForwardedToAColleagueFromTheOrganisation() throws Exception {
        Activity chat = chatWithChen(contactsTab());
        Activity transmit = forward(chat, 0);
        ListView list = transmit.findViewById(R.id.lv_orgnization);
        assertTrue(AppLauncher.texts(list).contains("语文组"));
        clickItem(list, "语文组");
        clickItem(list, "李老师");
        // Sending is confirmed in the dialog the pick opens.
        LoginTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送");
        returnResult(chat, transmit);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        assertEquals("明天开会", text(JMessageClient.getSingleConversation(LI, null).getLatestMessage()));
    }

    @Test
    public void aMessageIsForwardedToMyWorkGroup() throws Exception {
        // The work group's IM group id comes from the backend's seed data.
        long groupId = Backend.find("workGroups", "id", "wg_01").get("jggroupid").getAsLong();
        Activity chat = chatWithChen(contactsTab());
        // 在"我的群组"里打开过的工作群有会话
        Conversation.createGroupConversation(groupId);
        // Kind 1 is the group picker; it lists the group only because a conversation for it
        // exists.
        Activity groups = forward(chat, 1);
        row(groups, R.id.rcy_group, "语文教研群").performClick();
        LoginTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发送");
        returnResult(chat, groups);
        assertEquals("明天开会", text(JMessageClient.getGroupConversation(groupId).getLatestMessage()));
    }

    /** The user comes back to the main screen (it is paused and resumed). */
    private static void backTo(MainActivity main) throws Exception {
        // Pausing and then resuming runs the screen's resume work, which refreshes the shown
        // lists.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        AppLauncher.idle();
    }

    /** 张老师 logs in and opens the contacts tab. */
    private static MainActivity contactsTab() throws Exception {
        // The cast relies on logIn opening MainActivity, which it does for this one-role account.
        MainActivity main = (MainActivity) AppLauncher.logIn("zhanglaoshi");
        ((ViewGroup) main.findViewById(R.id.bottom_bar_layout)).getChildAt(1).performClick();
        // Idling lets the tab bind its conversation list before any row is looked up.
        AppLauncher.idle();
        return main;
    }

    /** 陈老师 writes "明天开会"; 张老师 opens that conversation. */
    private static Activity chatWithChen(MainActivity main) throws Exception {
        // This pushed message is the conversation's only message, which later counts of 1 and 2
        // depend on.
        ImStore.pushMessage(CHEN, ME, new TextContent("明天开会"));
        AppLauncher.idle();
        row(main, R.id.rcy_contacts, "陈老师").performClick();
        return AppLauncher.next(main, 2000);
    }

    /** Long-presses the chat's first message and picks a forward target kind; returns the picker. */
    private static Activity forward(Activity chat, int kind) throws Exception {
        // Long-pressing a message opens a dialog whose items are the forward target kinds.
        row(chat, R.id.rcy_messages, "明天开会").performLongClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(kind);
        return started(chat);
    }

    /**
     * Clicks the button, then starts the screen that click recorded and returns it.
     */
    private static Activity openForResult(Activity from, int button) throws Exception {
        from.findViewById(button).performClick();
        return started(from);
    }

    /**
     * Starts the next app screen the activity recorded and idles so its first loads finish.
     */
    private static Activity started(Activity from) throws Exception {
        Activity next = AppLauncher.start(nextScreen(from));
        AppLauncher.idle();
        return next;
    }

    /** The next of the app's screens started (system screens, such as a permission request, passed over). */
    private static Intent nextScreen(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent.getComponent() == null);
        return intent;
    }

    /** Hands what a screen started for result finished with back to the screen that started it. */
    private static void returnResult(Activity from, Activity child) throws Exception {
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(from).getNextStartedActivityForResult();
        } while (request.intent.getComponent() == null || !request.intent.getComponent().getClassName().equals(child.getClass().getName()));
        shadowOf(from).receiveResult(request.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Idling lets the starting screen's onActivityResult work finish before the test checks
        // it.
        AppLauncher.idle();
    }

    /**
     * Sets the input box and taps send, then idles so the send and the list update complete.
     */
    private static void type(Activity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.et_input_content)).setText(text);
        chat.findViewById(R.id.send_msg).performClick();
        AppLauncher.idle();
    }

    /** The row of a list (in an activity's screen) that shows the text. */
    private static View row(Activity activity, int list, String text) throws Exception {
        AppLauncher.idle();
        ViewGroup rows = activity.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppLauncher.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        // The failure message lists all texts in the list, showing which rows were there.
        throw new AssertionError("no row " + text + " in " + AppLauncher.texts(rows));
    }

    /**
     * Adapter positions are matched to child views by the same index, which holds only while the
     * list is unscrolled.
     */
    private static void clickItem(ListView list, String text) throws Exception {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppLauncher.texts(list.getChildAt(i)).contains(text)) {
                shadowOf(list).performItemClick(i);
                AppLauncher.idle();
                return;
            }
        }
        throw new AssertionError("no item " + text + " in " + AppLauncher.texts(list));
    }

    /** Long-presses a conversation and picks an entry of its menu. */
    private static void conversationMenu(MainActivity main, String name, String entry) throws Exception {
        // The long-press opens a dialog, and the entry is picked there by its shown text.
        row(main, R.id.rcy_contacts, name).performLongClick();
        LoginTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        AppLauncher.idle();
    }

    /**
     * Reads the name of the row at a child index, which matches the shown order from the top.
     */
    private static String convName(MainActivity main, int position) {
        ViewGroup rows = main.findViewById(R.id.rcy_contacts);
        return ((TextView) rows.getChildAt(position).findViewById(R.id.conv_item_name)).getText().toString();
    }

    /** The contacts tab's badge, "" when hidden. */
    private static String badge(MainActivity main) {
        ViewGroup bar = main.findViewById(R.id.bottom_bar_layout);
        return AppLauncher.texts(((ViewGroup) bar.getChildAt(1)).getChildAt(1)).trim();
    }

    /**
     * Only for text messages; any other content fails the cast.
     */
    private static String text(Message message) {
        return ((TextContent) message.getContent()).getText();
    }

    /** The user allows the storage permissions the screen asks for. */
    private static void allowStorage(Activity activity) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        AppLauncher.idle();
    }

    /** A file of this size on the phone's storage. */
    private static File file(String name, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        return file;
    }
}
