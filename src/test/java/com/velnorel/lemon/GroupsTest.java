/*
 * Robolectric tests that drive the work-group and class-group screens by taps and typed text, then
 * check the result on screen and in the data behind it: toasts, dialogs, started intents, Backend
 * JSON records and JMessageClient group info. Each test logs in through logIn, moves between
 * screens with the navigation helpers, and reads back state with memberIds, imGroup and imNames.
 * The row helpers at the end (rows, row, clickRow) lay a RecyclerView out before reading or
 * tapping a row, so any list must go through them rather than its adapter alone. Calls that post
 * work are followed by AppLauncher.idle before anything is asserted.
 */
package com.velnorel.lemon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnorel.backend.Backend;
import com.velnorel.lemon.activity.GroupDetailsActivity;
import com.velnorel.lemon.activity.GroupListActivity;
import com.velnorel.lemon.activity.InvitingUserIntoWorkGroupActivity;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.MyGroupActivity;
import com.velnorel.lemon.activity.SelectRoleActivity;
import com.velnorel.lemon.fragment.UserGroupListFragment;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.util.PreferenceStore;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import jiguang.chat.activity.ChatActivity;
import jiguang.chat.activity.ClassDetailsActivity;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.utils.UserManager;
import jiguang.chat.view.CallPhoneDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Work groups and class groups. */
public class GroupsTest extends AppTestBase {

    /**
     * Tab 0 of my groups lists the work groups the user created and tab 1 those joined, along with
     * the class groups; tab() tells the two apart by the fragment's "arguments_one" int, not by
     * the tab's position on screen.
     */
    @Test
    public void myGroupsShowsTheGroupsICreatedAndJoined() throws Exception {
        Activity groups = AppLauncher.start(new Intent(logIn("zhanglaoshi"), MyGroupActivity.class));
        // Comparing the list's toString checks both the titles and their order, since an ArrayList
        // prints as "[a, b]".
        assertEquals("[语文教研群]", titles(tab(groups, 0), R.id.rcy_group_for_work).toString());
        ((TabLayout) groups.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1's lists are read only after that tab has been selected.
        assertEquals("[学校工作群]", titles(tab(groups, 1), R.id.rcy_group_for_work).toString());
        assertEquals("[一年级(1)班]", titles(tab(groups, 1), R.id.rcy_group_for_class).toString());
        // 点一次工作群只开一个聊天
        shadowOf(groups).clearNextStartedActivities();
        clickRow(tab(groups, 1).getView().findViewById(R.id.rcy_group_for_work), "学校工作群");
        assertEquals(ChatActivity.class.getName(), shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(groups).getNextStartedActivity());
        // 班级群进入班级主页
        clickRow(tab(groups, 1).getView().findViewById(R.id.rcy_group_for_class), "一年级(1)班");
        // The class row starts ClassDetailsActivity instead of a chat and passes the group as the
        // "arguments_one" parcelable; its groupId ties it to the seeded class_01.
        Intent home = shadowOf(groups).getNextStartedActivity();
        assertEquals(ClassDetailsActivity.class.getName(), home.getComponent().getClassName());
        OrganizationInfoBean.OrganizationInfo cls = home.getParcelableExtra("arguments_one");
        assertEquals("class_01", cls.groupId);
    }

    @Test
    public void createAWorkGroupFromThePlusMenu() throws Exception {
        // The flow runs: plus button, popup entry, invite screen, confirm, name dialog, then the
        // new group's chat.
        Activity groups = AppLauncher.start(new Intent(logIn("zhanglaoshi"), MyGroupActivity.class));
        groups.findViewById(R.id.header_right_btn).performClick();
        // popup() returns the latest popup window the application has shown, so the plus button
        // must be tapped before it is read.
        popup().findViewById(R.id.rl_create_work_group).performClick();
        Activity invite = AppLauncher.next(groups, 3000);
        assertEquals(InvitingUserIntoWorkGroupActivity.class, invite.getClass());
        // Two people are picked from two departments; with the creator that makes three members,
        // the "(3)" checked in the chat title.
        pick(invite, "数学组", "陈老师");
        pick(invite, "语文组", "李老师");
        assertEquals("已选择: 2人", text(invite, R.id.selected_num));
        invite.findViewById(R.id.selected_confirm).performClick();
        // The group-name prompt is reached through the latest dialog's decor view, so it must be
        // the last dialog shown.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_group_name)).setText("期末工作组");
        dialog.findViewById(R.id.tv_yes).performClick();
        Activity chat = AppLauncher.next(invite, 3000);
        assertEquals(ChatActivity.class, chat.getClass());
        assertTrue(AppLauncher.texts(chat).contains("期末工作组(3)"));
        // The my-groups screen opened at the start is read again; the new group follows the seeded
        // one in tab 0.
        assertEquals("[语文教研群, 期末工作组]", titles(tab(groups, 0), R.id.rcy_group_for_work).toString());

        JsonObject group = Backend.find("workGroups", "groupname", "期末工作组");
        // Backend stores the creator first, then the people in the order they were ticked: teac_03
        // was picked before teac_02.
        assertEquals("[teac_01, teac_03, teac_02]", memberIds(group).toString());
        // "jggroupid" links the Backend record to its JMessageClient group. IM user names are a
        // fixed prefix plus the Backend user id, so teac_01 owns the IM group as 330106_teac_01.
        GroupInfo im = (GroupInfo) JMessageClient.getGroupConversation(group.get("jggroupid").getAsLong()).getTargetInfo();
        assertEquals("330106_teac_01", im.getGroupOwner());
        assertEquals(3, im.getGroupMembers().size());
    }

    @Test
    public void aWorkGroupNeedsMembersAndAName() throws Exception {
        // The invite screen is started on its own, with nobody picked yet.
        Activity invite = AppLauncher.start(new Intent(logIn("zhanglaoshi"), InvitingUserIntoWorkGroupActivity.class));
        // Confirming with no one picked must only toast; the assertNull shows no name dialog was
        // opened.
        invite.findViewById(R.id.selected_confirm).performClick();
        assertEquals("请选择邀请人", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        pick(invite, "数学组", "陈老师");
        invite.findViewById(R.id.selected_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_group_name)).setText("  ");
        dialog.findViewById(R.id.tv_yes).performClick();
        AppLauncher.idle();
        assertEquals("请输入群名称", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Backend still holds only the two seeded work groups, so the rejected name created
        // nothing.
        assertEquals(2, Backend.list("workGroups").size());
    }

    @Test
    public void plusMenuCreatesAClassGroupForAClassMaster() throws Exception {
        // This account is the master of class_02, so the create entry succeeds and records teac_02
        // as masterid.
        Activity groups = createClassGroup("13800000002");
        assertEquals("teac_02", Backend.find("classGroups", "classid", "class_02").get("masterid").getAsString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shown after creation offers a button that leads to the class-group list.
        dialog.findViewById(R.id.go_group_list).performClick();
        Activity list = AppLauncher.next(groups, 3000);
        assertEquals(GroupListActivity.class, list.getClass());
        assertTrue(AppLauncher.texts(list).contains("二年级(1)班"));

        // 添加好友
        groups.findViewById(R.id.header_right_btn).performClick();
        // Only the component class name of the queued intent is checked; the add-friend screen is
        // never actually started.
        popup().findViewById(R.id.rl_add_friends).performClick();
        assertEquals("com.velnorel.lemon.chat.activity.AddFriendActivity",
                shadowOf(groups).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyAClassMasterCreatesAClassGroup() throws Exception {
        // This teacher is not a class master, so the create entry must show
        // CannotCreateGroupDialog and write no class group with masterid teac_03.
        createClassGroup("chenlaoshi");
        assertEquals(jiguang.chat.view.CannotCreateGroupDialog.class, ShadowDialog.getLatestDialog().getClass());
        assertNull(Backend.find("classGroups", "masterid", "teac_03"));
    }

    @Test
    public void inviteMorePeopleIntoAWorkGroup() throws Exception {
        Activity chat = openGroupChat(logIn("zhanglaoshi"), "语文教研群");
        Activity details = openDetails(chat);
        GridView members = details.findViewById(R.id.gv_members);
        // The invite cell is the last item of the members grid, so its position is count - 1; with
        // two members and one invite cell, that is position 2.
        int invite = members.getAdapter().getCount() - 1;
        members.performItemClick(null, invite, invite);
        Activity picker = AppLauncher.next(details, 3000);
        // Ticking someone already in the group only toasts; the second pick is the one actually
        // added.
        pick(picker, "语文组", "李老师");
        assertEquals("该用户已在此群组中", ShadowToast.getTextOfLatestToast());
        pick(picker, "数学组", "陈老师");
        picker.findViewById(R.id.selected_confirm).performClick();
        AppLauncher.idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject group = Backend.find("workGroups", "id", "wg_01");
        // The new member is appended after the two existing ones, and the IM group grows to three
        // as well.
        assertEquals("[teac_01, teac_02, teac_03]", memberIds(group).toString());
        assertEquals(3, imGroup(group).getGroupMembers().size());
        // The details screen finishes after adding, so the count is checked on a freshly opened
        // one.
        assertTrue(details.isFinishing());
        assertTrue(AppLauncher.texts(openDetails(chat)).contains("共3人"));
    }

    @Test
    public void workGroupSettingsMutePinAndClearTheHistory() throws Exception {
        Activity chat = openGroupChat(logIn("zhanglaoshi"), "语文教研群");
        ((EditText) chat.findViewById(R.id.et_input_content)).setText("大家好");
        chat.findViewById(R.id.send_msg).performClick();
        Activity details = openDetails(chat);
        String texts = AppLauncher.texts(details);
        // The dissolve label shows here because this user owns the group.
        assertTrue(texts, texts.contains("语文教研群") && texts.contains("共2人") && texts.contains("解散群聊"));
        // The details screen receives the IM group id as the "groupId" long extra; the same
        // conversation object is read before and after each toggle.
        Conversation conv = JMessageClient.getGroupConversation(details.getIntent().getLongExtra("groupId", 0));
        details.findViewById(R.id.fl_no_disturbing).performClick();
        AppLauncher.idle();
        // The do-not-disturb tap sets the IM group's noDisturb flag to 1, and the switch then
        // shows the turn_on drawable.
        assertEquals(1, ((GroupInfo) conv.getTargetInfo()).getNoDisturb());
        assertEquals(R.drawable.turn_on, shadowOf(details.findViewById(R.id.no_disturing_no_off).getBackground()).getCreatedFromResId());
        details.findViewById(R.id.top_group_switch).performClick();
        AppLauncher.idle();
        // Pinning a work group is kept in UserManager's top-group map, keyed by conversation id.
        assertEquals(Boolean.TRUE, UserManager.getInstance().getTopGroupMap().get(conv.getId()));
        details.findViewById(R.id.empty_chatting_records).performClick();
        // Clearing history needs the confirm dialog's button before the messages are gone.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(conv.getAllMessage().isEmpty());
    }

    @Test
    public void aMemberLeavesAWorkGroupAndTheOwnerDissolvesOne() throws Exception {
        // This user joined this group but does not own it, so the bottom button reads as quit
        // rather than dissolve.
        Activity details = openDetails(openGroupChat(logIn("zhanglaoshi"), "学校工作群"));
        assertEquals("退出群聊", text(details, R.id.quit_the_group));
        details.findViewById(R.id.quit_the_group).performClick();
        AppLauncher.idle();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // Leaving removes the user from both the Backend member list and the IM group.
        JsonObject left = Backend.find("workGroups", "id", "wg_02");
        assertFalse(memberIds(left).contains("teac_01"));
        assertFalse(imNames(imGroup(left)).contains("330106_teac_01"));

        // 群主不能退出，只能解散
        JsonObject mine = Backend.find("workGroups", "id", "wg_01");
        // The details screen from the previous step serves as the context for reopening my groups.
        details = openDetails(openGroupChat(details, "语文教研群"));
        assertEquals("解散群聊", text(details, R.id.quit_the_group));
        details.findViewById(R.id.quit_the_group).performClick();
        AppLauncher.idle();
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.find("workGroups", "id", "wg_01"));
        // After dissolving, the IM lookup hands the callback no group, so imGroup returns null.
        assertNull(imGroup(mine));
        // With one group left and the other dissolved, both tabs of a freshly opened my-groups
        // screen are empty.
        Activity groups = AppLauncher.start(new Intent(details, MyGroupActivity.class));
        assertEquals("[]", titles(tab(groups, 0), R.id.rcy_group_for_work).toString());
        ((TabLayout) groups.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals("[]", titles(tab(groups, 1), R.id.rcy_group_for_work).toString());
    }

    @Test
    public void membersAndAMembersProfile() throws Exception {
        Activity details = openDetails(openGroupChat(logIn("zhanglaoshi"), "语文教研群"));
        details.findViewById(R.id.rl_check_members).performClick();
        Activity members = AppLauncher.next(details, 3000);
        // The member list shows the owner first, then the other member.
        List<String> rows = rows(members.findViewById(R.id.rcy_members));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("张老师") && rows.get(1).contains("李老师"));
        Activity profile = openProfile(members, "李老师");
        String texts = AppLauncher.texts(profile);
        assertTrue(texts, texts.contains("李老师") && texts.contains("13800000002"));
        profile.findViewById(R.id.tv_call_phone).performClick();
        // The call tap starts an intent whose data is a tel: URI built from the profile's phone
        // number.
        assertEquals("tel:13800000002", shadowOf(profile).getNextStartedActivity().getDataString());
        profile.findViewById(R.id.call_phone).performClick();
        // Contact access is granted after the call dialog opens and before its add-to-contact tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ((CallPhoneDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.add_to_contact).performClick();
        AppLauncher.idle();
        // Adding to contacts starts an ACTION_INSERT intent that carries the phone number in the
        // Insert.PHONE extra.
        Intent contact = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("13800000002", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        profile.findViewById(R.id.btn_send_message).performClick();
        Activity chat = AppLauncher.next(profile, 3000);
        // Send-message opens a one-to-one chat whose "targetId" is the member's IM user name.
        assertEquals("330106_teac_02", chat.getIntent().getStringExtra("targetId"));
        assertTrue(AppLauncher.texts(chat).contains("李老师"));
    }

    @Test
    public void theOwnerMutesAndRemovesAMember() throws Exception {
        Activity details = openDetails(openGroupChat(logIn("zhanglaoshi"), "语文教研群"));
        details.findViewById(R.id.rl_check_members).performClick();
        Activity profile = openProfile(AppLauncher.next(details, 3000), "李老师");
        // The profile's header text button opens the owner's extra actions for this member.
        profile.findViewById(R.id.header_right_txt_btn).performClick();
        Activity more = AppLauncher.next(profile, 3000);
        JsonObject group = Backend.find("workGroups", "id", "wg_01");
        // The same button both mutes and unmutes: the first tap sets keepSilence and the second
        // clears it.
        more.findViewById(R.id.disable_Send_Msg).performClick();
        AppLauncher.idle();
        // The member is looked up in the IM group by user name, with a null app key.
        assertTrue(imGroup(group).getGroupMember("330106_teac_02", null).isKeepSilence());
        more.findViewById(R.id.disable_Send_Msg).performClick();
        AppLauncher.idle();
        assertFalse(imGroup(group).getGroupMember("330106_teac_02", null).isKeepSilence());
        // Removing the member leaves only the owner, in both Backend and the IM group.
        more.findViewById(R.id.remove_group_chat).performClick();
        AppLauncher.idle();
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[teac_01]", memberIds(group).toString());
        assertEquals("[330106_teac_01]", imNames(imGroup(group)).toString());
    }

    @Test
    public void theOwnerRenamesAWorkGroup() throws Exception {
        Activity chat = openGroupChat(logIn("zhanglaoshi"), "语文教研群");
        Activity details = openDetails(chat);
        details.findViewById(R.id.edit_group_name).performClick();
        Activity edit = AppLauncher.next(details, 3000);
        // Saving with the field still empty only toasts; the screen stays open for the next try.
        edit.findViewById(R.id.header_right_txt_btn).performClick();
        assertEquals("请输入新的群名称", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.et_group_name)).setText("语文教研组");
        edit.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        assertEquals("修改群名称成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // The details screen updates its name label in place, without being reopened.
        assertEquals("语文教研组", text(details, R.id.group_name));
        JsonObject group = Backend.find("workGroups", "id", "wg_01");
        assertEquals("语文教研组", group.get("groupname").getAsString());
        assertEquals("语文教研组", imGroup(group).getGroupName());
        details.findViewById(R.id.close).performClick();
        // The details result is handed to the chat by hand, through the shadow, before the chat's
        // header is checked; the header then reads "name(count)", here with 2 members.
        shadowOf(chat).receiveResult(details.getIntent(), shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("语文教研组(2)", text(chat, R.id.header_title));
    }

    @Test
    public void readAWorkGroupsNoticeBoardAndConfirmANotice() throws Exception {
        // This group's seeded notice board has one notice that still waits for this user's
        // confirmation.
        Activity details = openDetails(openGroupChat(logIn("zhanglaoshi"), "学校工作群"));
        details.findViewById(R.id.rl_group_notice).performClick();
        Activity board = AppLauncher.next(details, 3000);
        View list = board.findViewById(R.id.rcy_messages);
        String notice = rows(list).get(0);
        assertTrue(notice, notice.contains("本周工作安排") && notice.contains("陈老师") && notice.contains("点击确认"));
        // row() lays the list out first, so the notice's confirm button exists to be tapped.
        row((RecyclerView) list, 0).findViewById(R.id.tv_confirm).performClick();
        AppLauncher.idle();
        // Rows are read again after idling, because the label changes only once the confirm call
        // has finished.
        assertTrue(rows(list).get(0).contains("我已知晓"));
        // readUserIds is a JSON array, so its toString keeps the quotes around each id.
        assertEquals("[\"teac_01\"]", Backend.find("workGroupNotices", "id", "wgn_01").get("readUserIds").toString());
        // Tapping the notice body opens a read view that shows the full text and the confirmed
        // state.
        row((RecyclerView) list, 0).findViewById(R.id.ll_content).performClick();
        Activity read = AppLauncher.next(board, 3000);
        String texts = AppLauncher.texts(read);
        assertTrue(texts, texts.contains("周五下午全体教师会议") && texts.contains("我已知晓"));
    }

    @Test
    public void setTheWorkGroupsPictureFromItsAlbum() throws Exception {
        Activity details = openDetails(openGroupChat(logIn("zhanglaoshi"), "语文教研群"));
        // The album opens empty, so its only cell, the add cell at index 0, is what starts the
        // picker.
        Activity album = openAlbumAndTapAdd(details);
        GridView pictures = album.findViewById(R.id.gv_group_pic);
        // A real 8x8 PNG is written to the cache dir, so the upload has an actual file to read.
        File picture = new File(album.getCacheDir(), "board.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result copies the picker's shape: an ArrayList of file paths under Matisse's
        // selection key.
        Intent picked = new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH,
                new ArrayList<>(Collections.singletonList(picture.getPath())));
        // The picked file is handed back as the reply to the intent that the add-cell tap queued.
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_OK, picked);
        AppLauncher.idle();
        // Each upload adds a groupHeads record that holds the group id and a server path under
        // "upload/group/".
        JsonObject head = Backend.list("groupHeads").get(0).getAsJsonObject();
        assertEquals("wg_01", head.get("groupid").getAsString());
        assertTrue(head.toString(), head.get("head").getAsString().startsWith("upload/group/"));
        // Pictures come before the add cell, so with one picture index 0 is that picture; clicking
        // a fresh view from the adapter selects it.
        pictures.getAdapter().getView(0, null, pictures).performClick();
        album.findViewById(R.id.set_group_pic).performClick();
        AppLauncher.idle();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Setting the group picture copies the uploaded path into the work group's "remark2"
        // field.
        assertEquals(head.get("head").getAsString(), Backend.find("workGroups", "id", "wg_01").get("remark2").getAsString());
        album.onBackPressed();
        // The album's result goes back to the details screen by hand; the photo strip then becomes
        // visible.
        shadowOf(details).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        AppLauncher.idle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.group_photoes).getVisibility());
    }

    @Test
    public void aSecondDeleteTapAfterARemovalDeletesNothing() throws Exception {
        // Two pictures are uploaded at once, giving three cells: two pictures and the add cell.
        Activity album = openAlbumAndTapAdd(openDetails(openGroupChat(logIn("zhanglaoshi"), "语文教研群")));
        GridView pictures = album.findViewById(R.id.gv_group_pic);
        ArrayList<String> paths = new ArrayList<>();
        for (String name : new String[] {"a.png", "b.png"}) {
            File picture = new File(album.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(picture.getPath());
        }
        shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        AppLauncher.idle();
        // The first picture is selected, deleted, and then delete is tapped again with no new
        // selection.
        pictures.getAdapter().getView(0, null, pictures).performClick();
        album.findViewById(R.id.delete_current_pic).performClick();
        AppLauncher.idle();
        album.findViewById(R.id.delete_current_pic).performClick();
        // One picture plus the add cell makes 2: the first delete removed one cell and the second
        // removed nothing.
        assertEquals(2, pictures.getAdapter().getCount());
    }

    @Test
    public void removingAnEarlierPictureWhileAnotherUploadsKeepsThatUploadOnItsPicture() throws Exception {
        Activity album = openAlbumAndTapAdd(openDetails(openGroupChat(logIn("zhanglaoshi"), "语文教研群")));
        GridView pictures = album.findViewById(R.id.gv_group_pic);
        for (String name : new String[] {"a.png", "b.png"}) {
            File picture = new File(album.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Collections.singletonList(picture.getPath()))));
            // Only a.png is idled, so its upload finishes and index 1, now the add cell, queues
            // the next picker launch; b.png is handed back without idling, so its upload is still
            // pending when a.png is deleted.
            if (name.equals("a.png")) {
                AppLauncher.idle();
                pictures.getAdapter().getView(1, null, pictures).performClick();
            }
        }
        // b.png 还在上传时删掉 a.png
        pictures.getAdapter().getView(0, null, pictures).performClick();
        album.findViewById(R.id.delete_current_pic).performClick();
        AppLauncher.idle();
        pictures.getAdapter().getView(0, null, pictures).performClick();
        album.findViewById(R.id.set_group_pic).performClick();
        AppLauncher.idle();
        // The group picture must be the groupHeads entry at index 1, the second upload, and not
        // one tied to a shifted position.
        assertEquals(Backend.list("groupHeads").get(1).getAsJsonObject().get("head").getAsString(),
                Backend.find("workGroups", "id", "wg_01").get("remark2").getAsString());
    }

    @Test
    public void classGroupListCreatesAndOpensAClassGroup() throws Exception {
        // This class master has no class group yet, so the list starts empty.
        Activity list = AppLauncher.start(new Intent(logIn("13800000002"), GroupListActivity.class));
        assertTrue(rows(list.findViewById(R.id.rcy_group_list)).isEmpty());
        list.findViewById(R.id.header_right_btn).performClick();
        // The first plus tap creates the class group; a second one finds no class left and only
        // toasts.
        AppLauncher.idle();
        assertTrue(rows(list.findViewById(R.id.rcy_group_list)).toString().contains("二年级(1)班"));
        list.findViewById(R.id.header_right_btn).performClick();
        AppLauncher.idle();
        assertEquals("当前无更多班级群可创建", ShadowToast.getTextOfLatestToast());
        // Tapping twice still leaves one class group with teac_02 as its master.
        assertEquals("teac_02", Backend.find("classGroups", "classid", "class_02").get("masterid").getAsString());
        clickRow(list.findViewById(R.id.rcy_group_list), "二年级(1)班");
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(ClassDetailsActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("class_02", ((OrganizationInfoBean.OrganizationInfo) home.getParcelableExtra("arguments_one")).groupId);
    }

    @Test
    public void classGroupDetailsPinAndSyncTheMembers() throws Exception {
        // 李小红 has left the class group.
        Backend.find("classGroups", "id", "cg_01").getAsJsonArray("members").remove(3);
        Activity details = openClassGroup(logIn("zhanglaoshi"));
        String texts = AppLauncher.texts(details);
        assertTrue(texts, texts.contains("一年级(1)班") && texts.contains("西湖实验小学") && texts.contains("共3人"));
        assertEquals("一年级(1)班", text(details, R.id.group_name));
        details.findViewById(R.id.top_group_switch).performClick();
        AppLauncher.idle();
        // A class group's pin is kept in PreferenceStore under the user id, not in UserManager's
        // map.
        assertTrue(PreferenceStore.getInstance().getSettedGroupList("teac_01").contains("cg_01"));
        details.findViewById(R.id.update_class_member).performClick();
        AppLauncher.idle();
        List<String> members = memberIds(Backend.find("classGroups", "id", "cg_01"));
        // After syncing, only membership is checked, not order, and the shown count must equal the
        // synced size.
        assertTrue(members.toString(), members.containsAll(Arrays.asList("teac_01", "teac_03", "stud_01", "stud_02")));
        assertTrue(AppLauncher.texts(details).contains("共" + members.size() + "人"));
        details.findViewById(R.id.rl_check_members).performClick();
        // The member list shows one row for each synced member.
        assertEquals(members.size(), rows(AppLauncher.next(details, 3000).findViewById(R.id.rcy_members)).size());
    }

    @Test
    public void addClassMembersToAClassGroup() throws Exception {
        // 陈老师 and 李小红 have left the class group.
        JsonArray seeded = Backend.find("classGroups", "id", "cg_01").getAsJsonArray("members");
        // Index 3 is removed before index 2; the other order would shift the original index 3 down
        // to 2 and remove the wrong member.
        seeded.remove(3);
        seeded.remove(2);
        Activity details = openClassGroup(logIn("zhanglaoshi"));
        GridView members = details.findViewById(R.id.gv_members);
        // As in work groups, the invite cell is the last grid item.
        int invite = members.getAdapter().getCount() - 1;
        members.performItemClick(null, invite, invite);
        Activity picker = AppLauncher.next(details, 3000);
        clickRow(picker.findViewById(R.id.lv_class_list), "一年级(1)班");
        String people = rows(picker.findViewById(R.id.lv_user_list)).toString();
        // The class picker lists class members not yet in the group: a removed member appears,
        // while current members are left out.
        assertTrue(people, people.contains("lixiaohong") && !people.contains("zhanglaoshi") && !people.contains("wangxiaoming"));
        clickRow(picker.findViewById(R.id.lv_user_list), "chenlaoshi");
        assertEquals("已选择: 1人", text(picker, R.id.selected_num));
        picker.findViewById(R.id.selected_confirm).performClick();
        AppLauncher.idle();
        assertTrue(picker.isFinishing());
        JsonObject group = Backend.find("classGroups", "id", "cg_01");
        // The picked teacher is appended after the two remaining members, with role 1 in the
        // Backend record.
        assertEquals("[teac_01, stud_01, teac_03]", memberIds(group).toString());
        assertEquals(1, group.getAsJsonArray("members").get(2).getAsJsonObject().get("role").getAsInt());
        assertTrue(AppLauncher.texts(openClassGroup(details)).contains("共3人"));
    }

    @Test
    public void transferTheClassGroupToAnotherTeacher() throws Exception {
        Activity details = openClassGroup(logIn("zhanglaoshi"));
        // The same view id opens the transfer screen from details and then runs the account lookup
        // on it.
        details.findViewById(R.id.transfer_management_riht).performClick();
        Activity transfer = AppLauncher.next(details, 3000);
        EditText account = transfer.findViewById(R.id.et_current_administrator);
        // A user who is not a teacher of this class only puts an error text in the info line and
        // opens no dialog.
        account.setText("wangjiazhang");
        transfer.findViewById(R.id.transfer_management_riht).performClick();
        AppLauncher.idle();
        assertEquals("该用户不是本班老师", text(transfer, R.id.new_adminstrator_info));
        account.setText("chenlaoshi");
        transfer.findViewById(R.id.transfer_management_riht).performClick();
        AppLauncher.idle();
        assertEquals("陈老师 西湖实验小学", text(transfer, R.id.new_adminstrator_info));
        // The transfer is confirmed through the dialog's button with the id back_to_login.
        ShadowDialog.getLatestDialog().findViewById(R.id.back_to_login).performClick();
        AppLauncher.idle();
        assertEquals("转让成功", ShadowToast.getTextOfLatestToast());
        // A transfer updates both the class group's masterid and the class's masterId.
        assertEquals("teac_03", Backend.find("classGroups", "id", "cg_01").get("masterid").getAsString());
        assertEquals("teac_03", Backend.find("classes", "id", "class_01").get("masterId").getAsString());
    }

    // ---- steps ----

    /** Logs in (a teacher; a second role is declined for the first) and returns the main screen. */
    private static Activity logIn(String account) throws Exception {
        // Location is allowed before the login screen opens; every test account uses the same
        // password.
        LoginTest.allowLocation();
        Activity next = LoginTest.logIn(LoginTest.openLogin(), account, "abc123");
        // An account with more than one role lands on role selection; row 0 is ticked and then
        // confirmed.
        if (next instanceof SelectRoleActivity) {
            shadowOf((ListView) next.findViewById(R.id.lv_role)).performItemClick(0);
            AppLauncher.idle();
            next.findViewById(R.id.next_step).performClick();
            next = AppLauncher.next(next, 2000);
        }
        assertEquals(MainActivity.class, next.getClass());
        return next;
    }

    /** Opens my groups and taps the plus menu's create-class-group entry; returns my groups. */
    private static Activity createClassGroup(String account) throws Exception {
        Activity groups = AppLauncher.start(new Intent(logIn(account), MyGroupActivity.class));
        groups.findViewById(R.id.header_right_btn).performClick();
        popup().findViewById(R.id.ll_create_group).performClick();
        AppLauncher.idle();
        return groups;
    }

    /** Opens the chat of a work group from my groups. */
    static Activity openGroupChat(Activity from, String name) throws Exception {
        Activity groups = AppLauncher.start(new Intent(from, MyGroupActivity.class));
        // If the name is not in tab 0, tab 1 is assumed; when it is in neither, clickRow throws
        // with the titles it saw.
        int joined = titles(tab(groups, 0), R.id.rcy_group_for_work).contains(name) ? 0 : 1;
        ((TabLayout) groups.findViewById(R.id.tab_layout)).getTabAt(joined).select();
        clickRow(tab(groups, joined).getView().findViewById(R.id.rcy_group_for_work), name);
        return AppLauncher.next(groups, 3000);
    }

    /** A class group's details as its owner sees them, opened with the group of the class-group list. */
    private static Activity openClassGroup(Activity from) throws Exception {
        Activity list = AppLauncher.start(new Intent(from, GroupListActivity.class));
        // The rows call is made only to lay the list out and fill its adapter; the first group is
        // then read straight from the BaseQuickAdapter.
        rows(list.findViewById(R.id.rcy_group_list));
        Object group = ((BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.rcy_group_list)).getAdapter()).getItem(0);
        // The group goes back in as a Serializable extra, with "arguments_two" set to true.
        return AppLauncher.start(new Intent(list, GroupDetailsActivity.class)
                .putExtra("arguments_one", (Serializable) group).putExtra("arguments_two", true));
    }

    /** The group chat's settings: its details screen. */
    static Activity openDetails(Activity chat) throws Exception {
        // The chat's header right button opens its details, which AppLauncher.next returns.
        chat.findViewById(R.id.header_right_btn).performClick();
        return AppLauncher.next(chat, 3000);
    }

    /** Taps a member of the member list: their profile. */
    private static Activity openProfile(Activity members, String name) throws Exception {
        List<String> texts = rows(members.findViewById(R.id.rcy_members));
        // Every row whose text contains the name is tapped, not just the first one, and only then
        // is the next screen taken.
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).contains(name)) {
                row((RecyclerView) members.findViewById(R.id.rcy_members), i).findViewById(R.id.llContent).performClick();
            }
        }
        return AppLauncher.next(members, 3000);
    }

    /** The IM stand-in's group of a work group, or null once dissolved. */
    private static GroupInfo imGroup(JsonObject group) throws Exception {
        // A one-element array lets the anonymous callback hand its result out; idling makes the
        // callback run before found[0] is read.
        GroupInfo[] found = new GroupInfo[1];
        JMessageClient.getGroupInfo(group.get("jggroupid").getAsLong(), new GetGroupInfoCallback() {
            @Override
            public void gotResult(int code, String message, GroupInfo info) {
                found[0] = info;
            }
        });
        AppLauncher.idle();
        return found[0];
    }

    private static List<String> imNames(GroupInfo group) {
        // Names come back in the IM group's member order, so tests can compare them as a string.
        List<String> names = new ArrayList<>();
        for (UserInfo user : group.getGroupMembers()) {
            names.add(user.getUserName());
        }
        return names;
    }

    private static UserGroupListFragment tab(Activity groups, int type) {
        // Tabs are matched by the "arguments_one" int of each UserGroupListFragment among the
        // activity's fragments, throwing if none matches.
        for (Fragment f : ((FragmentActivity) groups).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserGroupListFragment && f.getArguments().getInt("arguments_one") == type) {
                return (UserGroupListFragment) f;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static List<String> titles(Fragment tab, int list) throws Exception {
        List<String> titles = new ArrayList<>();
        // Each row's text is trimmed, so titles compare without surrounding whitespace.
        for (String row : rows(tab.getView().findViewById(list))) {
            titles.add(row.trim());
        }
        return titles;
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens a department of the invite screen and ticks one of its people. */
    private static void pick(Activity invite, String dept, String person) throws Exception {
        // Each click is followed by idling, because the department tap loads the user list that
        // the next click reads.
        clickRow(invite.findViewById(R.id.rcy_dept_list), dept);
        AppLauncher.idle();
        clickRow(invite.findViewById(R.id.rcy_user_list), person);
        AppLauncher.idle();
    }

    /** The texts of each row of a list, scrolling it row by row (a row may fill the list). */
    static List<String> rows(View list) throws Exception {
        // Idling first, then letting 100 ms pass on the main looper, gives a list that has only
        // just been shown a size before its rows are read.
        AppLauncher.idle();
        // 让界面完成一次布局（列表刚显示出来时还没有大小）
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rows = (RecyclerView) list;
        List<String> texts = new ArrayList<>();
        // A list with no adapter reads as empty; the item count is checked again on each step.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getItemCount(); i++) {
            texts.add(AppLauncher.texts(row(rows, i)));
        }
        return texts;
    }

    /** Taps the row of a list that shows the text. */
    static void clickRow(View list, String text) throws Exception {
        // The first row whose text contains the given text is tapped, so a text that is part of an
        // earlier row's text matches that earlier row.
        List<String> texts = rows(list);
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).contains(text)) {
                row((RecyclerView) list, i).performClick();
                AppLauncher.idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts);
    }

    /** A row of a list, scrolled to and laid out in the list's own size. */
    static View row(RecyclerView rows, int position) {
        // After scrolling, the list is measured at its current width and height and laid out
        // again, so the layout manager holds a view for the position; it returns null if no view
        // is laid out there.
        rows.scrollToPosition(position);
        rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
        rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> memberIds(JsonObject group) {
        List<String> ids = new ArrayList<>();
        // Ids follow the order of the group's "members" array, which the string assertions rely
        // on.
        for (JsonElement e : group.getAsJsonArray("members")) {
            ids.add(e.getAsJsonObject().get("userid").getAsString());
        }
        return ids;
    }

    /** From a group's details, opens its album with storage granted and taps the add cell, which starts the picker. */
    private static Activity openAlbumAndTapAdd(Activity details) throws Exception {
        // The album is opened from details, and storage permissions are granted before the add
        // cell is tapped, so the tap queues the picker launch for the caller to answer.
        details.findViewById(R.id.group_photo).performClick();
        Activity album = AppLauncher.next(details, 3000);
        GridView pictures = album.findViewById(R.id.gv_group_pic);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PERMISSIONS);
        pictures.getAdapter().getView(0, null, pictures).performClick();
        return album;
    }
}
