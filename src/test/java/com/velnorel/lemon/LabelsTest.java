/*
 * Tests cover contact labels, contact picking for a web page, work-group and class-group notices
 * with pictures, a group's gallery, the full-screen picture viewer and the web page's JS
 * interface. Each test logs in, drives screens with clicks, and checks toasts, screen texts and
 * Backend's JSON lists. When one screen returns a result to another, the test passes it on itself
 * through receiveResult. The private steps at the end chain together: openBoard or openClassBoard
 * reaches a notice board, pickAPicture fills the publish screen and answers the picture picker,
 * and publishWithAPicture then sends the notice. choose and pick tap rows in ListView and
 * RecyclerView lists; picked reads the web page's selection from PreferenceStore.
 */
package com.velnorel.lemon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.velnorel.backend.Backend;
import com.velnorel.lemon.activity.CirclesOfFriendsActivity;
import com.velnorel.lemon.activity.GroupListActivity;
import com.velnorel.lemon.activity.LabelMainListActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.activity.ShowPictureActivity;
import com.velnorel.lemon.fragment.ShowPictureFragment;
import com.velnorel.lemon.widget.pictrue.PhotoView;
import com.velnorel.lemon.activity.WebViewActivity;
import com.velnorel.lemon.fragment.AllContactsFragment;
import com.velnorel.lemon.fragment.AllSubjectFragment;
import com.velnorel.lemon.fragment.LabelSelectAllCourseSubjectFragment;
import com.velnorel.lemon.fragment.LabelSelectAllFragment;
import com.velnorel.lemon.fragment.LabelSelectLabelFragment;
import com.velnorel.lemon.util.PreferenceStore;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.widget.PublishNoticeKeyBorad;
import com.zhihu.matisse.Matisse;

import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import jiguang.chat.entity.CommonContactDataBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contact labels, selecting contacts for a web page, group notices, pictures, a group's gallery. */
public class LabelsTest extends AppTestBase {

    @Test
    public void createALabelWithAMemberPickedByDepartment() throws Exception {
        // The label list starts with one stored label, which the name check later counts.
        Activity labels = openLabels();
        assertTrue(AppLauncher.texts(labels).contains("备课组"));
        labels.findViewById(R.id.add_new_tag).performClick();
        Activity edit = AppLauncher.next(labels, 3000);
        ((EditText) edit.findViewById(R.id.label_name_id)).setText("家委会");
        // A new label has no members, so tile 0 is the add tile.
        tile(edit, 0).performClick();
        Activity select = AppLauncher.next(edit, 3000);
        // Picking the department opens it, and the next pick ticks a person inside it.
        pick(page(select, AllContactsFragment.class), "语文组");
        pick(page(select, AllContactsFragment.class), "李老师");
        select.findViewById(R.id.selected_confirm).performClick();
        // The select screen's result is handed to the edit screen by hand, using the Intent that
        // started it and the code and data it set.
        shadowOf(edit).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertTrue(members(edit).contains("李老师"));
        edit.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        assertTrue(edit.isFinishing());
        JsonObject label = Backend.find("labels", "labelName", "家委会");
        // The saved label keeps member ids as a JSON array. Only teac_02 was ticked.
        assertEquals("[\"teac_02\"]", label.get("memberIds").toString());
        // A second idle lets the label list reload before its texts are read.
        AppLauncher.idle();
        assertTrue(AppLauncher.texts(labels).contains("家委会"));
    }

    @Test
    public void renameALabelRemoveAMemberAndDeleteIt() throws Exception {
        Activity labels = openLabels();
        // Item 0 is the one existing label, label_01, and clicking it opens its edit screen.
        shadowOf((ListView) labels.findViewById(R.id.contacts_search_listview)).performItemClick(0);
        Activity edit = AppLauncher.next(labels, 3000);
        String members = members(edit);
        assertTrue(members, members.contains("李老师") && members.contains("陈老师"));
        ((EditText) edit.findViewById(R.id.label_name_id)).setText("备课小组");
        // With two members the tiles are member, member, add, remove, so the remove tile sits at
        // position 3.
        tile(edit, 3).performClick();       // 删除成员模式
        tile(edit, 0).performClick();       // 移出李老师
        edit.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        JsonObject label = Backend.find("labels", "id", "label_01");
        assertEquals("备课小组", label.get("labelName").getAsString());
        // Removing the first member leaves only teac_03.
        assertEquals("[\"teac_03\"]", label.get("memberIds").toString());

        shadowOf((ListView) labels.findViewById(R.id.contacts_search_listview)).performItemClick(0);
        edit = AppLauncher.next(labels, 3000);
        // Delete asks for confirmation in a dialog, and only its confirm button removes the
        // record.
        edit.findViewById(R.id.delete_btn_id).performClick();
        AppLauncher.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppLauncher.idle();
        assertNull(Backend.find("labels", "id", "label_01"));
        AppLauncher.idle();
        assertFalse(AppLauncher.texts(labels).contains("备课小组"));
    }

    @Test
    public void aLabelNeedsANameThatIsNotTaken() throws Exception {
        Activity labels = openLabels();
        labels.findViewById(R.id.add_new_tag).performClick();
        Activity edit = AppLauncher.next(labels, 3000);
        // An empty name is refused at once, so the toast is read without idle.
        edit.findViewById(R.id.header_right_txt_btn).performClick();
        assertEquals("标签名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.label_name_id)).setText("备课组");
        edit.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        // An existing label's name is refused after a round trip. The screen stays open and no
        // second label is stored.
        assertEquals("标签名已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(1, Backend.list("labels").size());
    }

    @Test
    public void addALabelMemberPickedByCourseAndGrade() throws Exception {
        Activity labels = openLabels();
        labels.findViewById(R.id.add_new_tag).performClick();
        Activity edit = AppLauncher.next(labels, 3000);
        ((EditText) edit.findViewById(R.id.label_name_id)).setText("数学老师");
        tile(edit, 0).performClick();
        Activity select = AppLauncher.next(edit, 3000);
        ((TabLayout) select.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View subjects = page(select, AllSubjectFragment.class);
        pick(subjects, "数学");
        pick(subjects, "一年级");
        pick(subjects, "陈老师");
        select.findViewById(R.id.selected_confirm).performClick();
        shadowOf(edit).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        edit.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        assertEquals("[\"teac_03\"]", Backend.find("labels", "labelName", "数学老师").get("memberIds").toString());
    }

    @Test
    public void aWebPagePicksContactsByDepartmentAndByLabel() throws Exception {
        Activity select = selectForWebPage();
        // The selection screen is opened by the web page's toUserInfo call, then filled through
        // its department page.
        ListView list = page(select, LabelSelectAllFragment.class).findViewById(R.id.lv_listView);
        choose(list, "语文组");
        choose(list, "李老师");
        // 按标签选
        select.findViewById(R.id.rg_right).performClick();
        list = page(select, LabelSelectLabelFragment.class).findViewById(R.id.lv_listView);
        choose(list, "备课组");
        choose(list, "陈老师");
        select.findViewById(R.id.selected_confirm).performClick();
        assertTrue(select.isFinishing());
        // Ticks from both pages end up in one selection, listed in stored order.
        assertEquals("[teac_02, teac_03]", picked());
    }

    @Test
    public void aWebPagePicksContactsByGradeAndClassAndByCourse() throws Exception {
        Activity select = selectForWebPage();
        // 老师的“各年级组”：年级、班级、班里的人
        ListView list = page(select, LabelSelectAllFragment.class).findViewById(R.id.lv_listView);
        choose(list, "各年级组");
        choose(list, "一年级");
        choose(list, "一年级(1)班");
        choose(list, "王小明");
        // 选中的人数记在第一页“各年级组”那一行
        for (CommonContactDataBean.DataBean row : PreferenceStore.getInstance().getContactList("LabelSelectAllFragment0")) {
            // The row's name is the failure message, so a wrong count names its row.
            assertEquals(row.getName(), "all".equals(row.getId()) ? 1 : 0, row.selectedCount);
        }
        // 按任课科目选：科目、年级、任课老师
        select.findViewById(R.id.rg_center).performClick();
        list = page(select, LabelSelectAllCourseSubjectFragment.class).findViewById(R.id.lv_listView);
        choose(list, "语文");
        choose(list, "二年级");
        choose(list, "李老师");
        select.findViewById(R.id.selected_confirm).performClick();
        // The ticked pupil from the grade path and the teacher from the course path are both
        // returned.
        assertEquals("[stud_01, teac_02]", picked());
    }

    @Test
    public void publishAWorkGroupNoticeWithAPicture() throws Exception {
        Activity board = openBoard("chenlaoshi");
        // This account may edit the work group's notices, so the edit button is shown.
        assertEquals(View.VISIBLE, board.findViewById(R.id.tv_edit_notice).getVisibility());
        assertTrue(publishWithAPicture(board).isFinishing());
        JsonObject notice = Backend.find("workGroupNotices", "title", "期末考试安排");
        assertEquals("wg_02", notice.get("workgroupid").getAsString());
        assertEquals("teac_03", notice.get("senduserid").getAsString());
        // One picture was picked, so the stored notice holds one image entry. Its path lies under
        // the notice upload folder.
        assertEquals(1, notice.getAsJsonArray("imgs").size());
        assertTrue(notice.toString(), notice.getAsJsonArray("imgs").get(0).getAsJsonObject().get("suburl").getAsString().startsWith("upload/notice/"));
        AppLauncher.idle();
        // The new notice is expected as the board's first row.
        assertTrue(GroupsTest.rows(board.findViewById(R.id.rcy_messages)).get(0).contains("期末考试安排"));
        // 公告里的图片从服务器取到，不是“图片不存在”
        GridView grid = noticeRow(board.findViewById(R.id.rcy_messages)).findViewById(R.id.gv_attachment);
        // getView with a null convertView builds a fresh cell for the first picture.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertShown(cell.findViewById(R.id.iv_img));
        // 浏览的图片不带移除、进度和选择
        assertEquals(View.GONE, cell.findViewById(R.id.remove_pic).getVisibility() & cell.findViewById(R.id.item_progress).getVisibility()
                & cell.findViewById(R.id.cancel_checked).getVisibility());
    }

    @Test
    public void aPictureRemovedWhileItUploadsIsNotPublished() throws Exception {
        // pickAPicture returns without idle, so the picture is removed while its upload is still
        // running.
        Activity publish = pickAPicture(openBoard("chenlaoshi"));
        GridView grid = ((PublishNoticeKeyBorad) publish.findViewById(R.id.ek_bar)).getGvPhotoes();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.remove_pic).performClick();
        AppLauncher.idle();
        publish.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        // The notice is still published, but with no image entries.
        assertEquals(0, Backend.find("workGroupNotices", "title", "期末考试安排").getAsJsonArray("imgs").size());
    }

    @Test
    public void seeAndDeleteAPictureInTheWorkGroupsGallery() throws Exception {
        Activity details = GroupsTest.openDetails(GroupsTest.openGroupChat(AppLauncher.logIn("chenlaoshi"), "学校工作群"));
        details.findViewById(R.id.rl_group_notice).performClick();
        // The notice is published from the group details screen, so the gallery below is reached
        // from the same screen.
        publishWithAPicture(AppLauncher.next(details, 3000));
        JsonObject notice = Backend.find("workGroupNotices", "title", "期末考试安排");
        // The id of the uploaded image is kept, so its file record can be looked up after the
        // deletion.
        String id = notice.getAsJsonArray("imgs").get(0).getAsJsonObject().get("id").getAsString();
        details.findViewById(R.id.rl_gallery).performClick();
        Activity gallery = AppLauncher.next(details, 3000);
        GridView grid = noticeRow(gallery.findViewById(R.id.rcy_gallery)).findViewById(R.id.gv_pics);
        assertShown(grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_img));
        // 选择图片，删除
        gallery.findViewById(R.id.header_right_txt_btn).performClick();
        ((CheckBox) grid.getAdapter().getView(0, null, grid).findViewById(R.id.cancel_checked)).setChecked(true);
        gallery.findViewById(R.id.reomve_icon).performClick();
        AppLauncher.idle();
        // Removing the ticked picture empties the gallery grid and deletes its file record.
        assertEquals(0, grid.getAdapter().getCount());
        assertNull(Backend.find("noticeFiles", "id", id));
        assertEquals(0, notice.getAsJsonArray("imgs").size());
    }

    @Test
    public void publishConfirmAndDeleteAClassGroupNotice() throws Exception {
        // The class group's board is opened through its Intent, because nothing in the app opens
        // it.
        Activity board = openClassBoard(AppLauncher.logIn("zhanglaoshi"));
        board.findViewById(R.id.tv_edit_notice).performClick();
        // The edit button on a class board first opens a chooser, and the chooser opens the
        // publish screen.
        Activity choose = AppLauncher.next(board, 3000);
        choose.findViewById(R.id.ll_publish_notice).performClick();
        Activity publish = AppLauncher.next(choose, 3000);
        PublishNoticeKeyBorad bar = publish.findViewById(R.id.ek_bar);
        bar.getmEtTitle().setText("家长会通知");
        bar.getmEtContent().setText("周六上午九点开家长会");
        publish.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        assertTrue(publish.isFinishing());
        JsonObject notice = Backend.find("classGroupNotices", "title", "家长会通知");
        assertEquals("cg_01", notice.get("classgroupid").getAsString());
        assertEquals("teac_01", notice.get("senduserid").getAsString());
        AppLauncher.idle();
        String row = GroupsTest.rows(board.findViewById(R.id.rcy_messages)).get(0);
        // The row shows confirmed and unconfirmed counts: none confirmed, three waiting.
        assertTrue(row, row.contains("家长会通知") && row.contains("0人确认，3人未确认"));

        // 学生在公告栏确认
        Activity login = AppLauncher.start(new Intent(board, PersonalLoginActivity.class).putExtra("fromType", 1));
        board = openClassBoard(LoginTest.logIn(login, "wangxiaoming", "abc123"));
        noticeRow(board.findViewById(R.id.rcy_messages)).findViewById(R.id.tv_confirm).performClick();
        AppLauncher.idle();
        // The pupil's confirmation is stored as their id in readUserIds.
        assertEquals("[\"stud_01\"]", notice.get("readUserIds").toString());
        assertTrue(GroupsTest.rows(board.findViewById(R.id.rcy_messages)).get(0).contains("我已知晓"));

        // 班主任打开公告，看谁已确认，再删除
        login = AppLauncher.start(new Intent(board, PersonalLoginActivity.class).putExtra("fromType", 1));
        board = openClassBoard(LoginTest.logIn(login, "zhanglaoshi", "abc123"));
        RecyclerView list = board.findViewById(R.id.rcy_messages);
        noticeRow(list).findViewById(R.id.ll_content).performClick();
        Activity details = AppLauncher.next(board, 3000);
        String texts = AppLauncher.texts(details);
        // After one confirmation the counts read one confirmed and two waiting.
        assertTrue(texts, texts.contains("周六上午九点开家长会") && texts.contains("1人已确认，2人未确认"));
        // The confirmation status screen lists who has confirmed, which includes the pupil.
        details.findViewById(R.id.status_of_confirm).performClick();
        Activity state = AppLauncher.next(details, 3000);
        AppLauncher.idle();
        texts = AppLauncher.texts(state);
        assertTrue(texts, texts.contains("王小明"));
        // Delete is taken from the popup that the more button opens on the detail screen. The
        // board's list, kept from before, then holds no rows.
        details.findViewById(R.id.iv_edit_more).performClick();
        GroupsTest.popup().findViewById(R.id.tv_delete).performClick();
        AppLauncher.idle();
        assertNull(Backend.find("classGroupNotices", "title", "家长会通知"));
        assertEquals(0, GroupsTest.rows(list).size());
    }

    @Test
    public void aNoticeNeedsATitleAndText() throws Exception {
        Activity board = openBoard("chenlaoshi");
        board.findViewById(R.id.tv_edit_notice).performClick();
        Activity publish = AppLauncher.next(board, 3000);
        PublishNoticeKeyBorad bar = publish.findViewById(R.id.ek_bar);
        // A missing title is refused at once, so the toast is read without idle.
        publish.findViewById(R.id.header_right_txt_btn).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        bar.getmEtTitle().setText("期末考试安排");
        publish.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        // A title without text is refused after idle. The screen stays open and the list keeps its
        // single stored notice.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(publish.isFinishing());
        assertEquals(1, Backend.list("workGroupNotices").size());
    }

    @Test
    public void editThenDeleteANoticeAndSeeWhoReadIt() throws Exception {
        // teac_01 is marked as a reader before the board loads, so the notice shows one confirmed
        // and one waiting.
        Backend.find("workGroupNotices", "id", "wgn_01").getAsJsonArray("readUserIds").add("teac_01");
        Activity board = openBoard("chenlaoshi");
        RecyclerView list = board.findViewById(R.id.rcy_messages);
        String row = GroupsTest.rows(list).get(0);
        assertTrue(row, row.contains("1人确认，1人未确认"));
        // 确认情况
        noticeRow(list).findViewById(R.id.status_of_confirm).performClick();
        // The status screen opens from the notice row. Tab 0 lists the reader and tab 1 lists
        // whoever has not confirmed.
        Activity state = AppLauncher.next(board, 3000);
        AppLauncher.idle();
        String texts = AppLauncher.texts(state);
        assertTrue(texts, texts.contains("张老师"));
        ((TabLayout) state.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppLauncher.idle();
        texts = AppLauncher.texts(state);
        assertTrue(texts, texts.contains("李老师"));

        // 编辑
        noticeRow(list).findViewById(R.id.iv_edit_more).performClick();
        // Edit reopens the publish screen filled with the notice, and saving writes the new
        // content to the same id.
        GroupsTest.popup().findViewById(R.id.tv_edit).performClick();
        Activity edit = AppLauncher.next(board, 3000);
        PublishNoticeKeyBorad bar = edit.findViewById(R.id.ek_bar);
        bar.getmEtContent().setText("周五下午三点全体教师会议");
        edit.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        assertEquals("周五下午三点全体教师会议", Backend.find("workGroupNotices", "id", "wgn_01").get("content").getAsString());

        // 删除
        noticeRow(list).findViewById(R.id.iv_edit_more).performClick();
        // Delete, from the same popup, removes the record and empties the board's list.
        GroupsTest.popup().findViewById(R.id.tv_delete).performClick();
        AppLauncher.idle();
        assertNull(Backend.find("workGroupNotices", "id", "wgn_01"));
        assertEquals(0, GroupsTest.rows(list).size());
    }

    @Test
    public void picturesOfALinkAreViewedFullScreenOneByOne() throws Exception {
        // 个人资料的头像、网页应用里的图片链接都这样打开（ShowPictureActivity.start）
        Activity main = AppLauncher.logIn("zhanglaoshi");
        // The same address appears twice, so the pager has two pages and starts on the first,
        // which reads 1/2.
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(Backend.url() + "dfs/static/download.htm?id=gfile_class_01",
                Backend.url() + "dfs/static/download.htm?id=gfile_class_01"));
        ShowPictureActivity.start(main, urls, 0);
        Activity show = AppLauncher.next(main, 3000);
        TextView counter = show.findViewById(R.id.show_picture_txtview);
        assertEquals("1/2", counter.getText().toString());
        PhotoView photo = page(show, ShowPictureFragment.class).findViewById(R.id.show_pictrue_img);
        // Loading is polled up to 50 times with 50 waits in between, until the view holds a bitmap
        // drawable.
        for (int i = 0; i < 50 && !(photo.getDrawable() instanceof IBitmapDrawable); i++) {
            Thread.sleep(50);
            AppLauncher.idle();
        }
        // The served picture is 64 pixels wide.
        assertEquals(64, ((IBitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        photo.performLongClick();
        List<ListView> menu = new ArrayList<>();
        LoginTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, menu);
        // The long press opens a dialog holding a list menu. Its first item writes exactly one
        // file into the public pictures directory.
        shadowOf(menu.get(0)).performItemClick(0);
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles().length);
        ((ViewPager) show.findViewById(R.id.show_pic_viewpager)).setCurrentItem(1);
        AppLauncher.idle();
        assertEquals("2/2", counter.getText().toString());
    }

    // ---- steps ----

    /** A work group's notice board (学校工作群): its chat, the chat's settings, the notice board. */
    private static Activity openBoard(String account) throws Exception {
        // The work group's chat leads to its details screen, and the notice entry there opens the
        // board.
        Activity details = GroupsTest.openDetails(GroupsTest.openGroupChat(AppLauncher.logIn(account), "学校工作群"));
        details.findViewById(R.id.rl_group_notice).performClick();
        return AppLauncher.next(details, 3000);
    }

    /** A class group's notice board (nothing in the app opens it: by its Intent, with the group of the class-group list). */
    private static Activity openClassBoard(Activity main) throws Exception {
        Activity groups = AppLauncher.start(new Intent(main, GroupListActivity.class));
        // GroupsTest.rows is called for its effect before the adapter's first item is read; its
        // return value is not used.
        GroupsTest.rows(groups.findViewById(R.id.rcy_group_list));
        Object group = ((BaseQuickAdapter) ((RecyclerView) groups.findViewById(R.id.rcy_group_list)).getAdapter()).getItem(0);
        // The group item itself is passed to the board as a Serializable extra.
        Activity board = AppLauncher.start(new Intent(groups, CirclesOfFriendsActivity.class).putExtra("arguments_one", (Serializable) group));
        AppLauncher.idle();
        return board;
    }

    /** Publishes 期末考试安排 with a picture (picked with Matisse) from a work group's notice board; the publish screen. */
    private static Activity publishWithAPicture(Activity board) throws Exception {
        Activity publish = pickAPicture(board);
        // Idle between picking and publishing lets the upload progress before the notice is sent.
        AppLauncher.idle();
        publish.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        return publish;
    }

    /** Types 期末考试安排 on the publish screen of a notice board and picks a picture, whose upload is still under way. */
    private static Activity pickAPicture(Activity board) throws Exception {
        board.findViewById(R.id.tv_edit_notice).performClick();
        Activity publish = AppLauncher.next(board, 3000);
        PublishNoticeKeyBorad bar = publish.findViewById(R.id.ek_bar);
        bar.getmEtTitle().setText("期末考试安排");
        bar.getmEtContent().setText("下周一开始期末考试");
        // Storage permissions are granted before the picker button is clicked, so the button
        // starts the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.STORAGE_PERMISSIONS);
        bar.getmSelectPics().performClick();
        File picture = new File(publish.getCacheDir(), "exam.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 8 by 8 PNG is written into the cache, to be returned as the chosen picture.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker Intent that the button started is answered with RESULT_OK and a path list
        // holding the one picture.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH,
                        new ArrayList<>(Collections.singletonList(picture.getPath()))));
        return publish;
    }

    /** The picture of a cell comes from the server (Glide), not "picture not found". */
    private static void assertShown(ImageView cell) throws Exception {
        // Up to 50 checks, 50 apart, wait while the cell still shows the not-found drawable. The
        // assertion after the loop fails if it never changes.
        for (int i = 0; i < 50 && shadowOf(cell.getDrawable()).getCreatedFromResId() == R.drawable.jmui_picture_not_found; i++) {
            Thread.sleep(50);
            AppLauncher.idle();
        }
        assertNotEquals(R.drawable.jmui_picture_not_found, shadowOf(cell.getDrawable()).getCreatedFromResId());
    }

    /** The first row of a list (the board's first notice), laid out. */
    private static View noticeRow(RecyclerView list) throws Exception {
        // GroupsTest.rows is called first so the list has rows before row 0 is taken.
        GroupsTest.rows(list);
        return GroupsTest.row(list, 0);
    }

    @Test
    public void aWebPageGetsTheUserIdOnlyOnItsOwnSite() throws Exception {
        Activity web = AppLauncher.start(new Intent(AppLauncher.logIn("zhanglaoshi"), WebViewActivity.class)
                .putExtra("web_title", "选择联系人").putExtra("web_url", Backend.url()));
        WebView view = web.findViewById(R.id.webview_activity_webview);
        // The page's JS interface is registered under the name api and is called by reflection, as
        // a page script would call it.
        Object api = shadowOf(view).getJavascriptInterface("api");
        Method getUidAndToken = api.getClass().getMethod("getUidAndToken");
        // On a foreign page the call loads nothing, so the last loaded URL is still that page.
        view.loadUrl("http://elsewhere.example/page.html");
        getUidAndToken.invoke(api);
        AppLauncher.idle();
        assertEquals("http://elsewhere.example/page.html", shadowOf(view).getLastLoadedUrl());
        view.loadUrl(Backend.url() + "page.html");
        getUidAndToken.invoke(api);
        AppLauncher.idle();
        // On the backend's own page the call answers with a javascript: URL that carries the user
        // id and the token.
        assertEquals("javascript:setUidAndToken('teac_01','')", shadowOf(view).getLastLoadedUrl());
    }

    /** A web page (WebViewActivity's JS interface api.toUserInfo) opens the contact selection. */
    private static Activity selectForWebPage() throws Exception {
        Activity web = AppLauncher.start(new Intent(AppLauncher.logIn("zhanglaoshi"), WebViewActivity.class)
                .putExtra("web_title", "选择联系人").putExtra("web_url", Backend.url()));
        Object api = shadowOf((WebView) web.findViewById(R.id.webview_activity_webview)).getJavascriptInterface("api");
        Method toUserInfo = api.getClass().getMethod("toUserInfo", String.class);
        toUserInfo.setAccessible(true);
        // The argument is JSON naming the target user, and the call starts the contact selection
        // screen.
        toUserInfo.invoke(api, "{\"targetUid\":\"teac_01\"}");
        return AppLauncher.next(web, 3000);
    }

    /** The ids ticked in the selection the web page got: every row seen, each with its tick. */
    private static String picked() {
        List<String> picked = new ArrayList<>();
        // The selection is stored in PreferenceStore. Rows that were seen but not ticked stay in
        // it with the flag off, so only ticked ids are kept.
        for (CommonContactDataBean.DataBean row : PreferenceStore.getInstance().getContactList("total_selected_contacts_onetime")) {
            if (row.isSeclect()) {
                picked.add(row.getId());
            }
        }
        return picked.toString();
    }

    /** Nothing in the app starts the label list: opened by its Intent after logging in. */
    private static Activity openLabels() throws Exception {
        return AppLauncher.start(new Intent(AppLauncher.logIn("zhanglaoshi"), LabelMainListActivity.class));
    }

    /** The tappable part of a tile of the label's member grid (members, then the add and remove tiles). */
    private static View tile(Activity edit, int position) {
        GridView grid = edit.findViewById(R.id.contacts_search_listview);
        // The adapter builds a fresh cell for the position. label_item is the part of that cell
        // whose click listener acts.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.label_item);
    }

    private static View page(Activity activity, Class<?> fragment) {
        // The first fragment of the given class is returned. No such fragment raises
        // AssertionError.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + fragment);
    }

    /** Taps the row of a contact list (a department opens, a person is ticked). */
    private static void choose(ListView list, String text) throws Exception {
        // Idle runs first so the list shows its current data before the rows are built.
        AppLauncher.idle();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The match is on contained text, so the first row whose texts contain the key wins.
            // "一年级" would also match a row "一年级(1)班" that came before it.
            if (AppLauncher.texts(row).contains(text)) {
                // contact_item_lay is clicked instead of the row itself. A department row opens
                // its next level, and a person row toggles the tick.
                row.findViewById(R.id.contact_item_lay).performClick();
                AppLauncher.idle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The texts of the label's member grid. */
    private static String members(Activity edit) {
        GridView grid = edit.findViewById(R.id.contacts_search_listview);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell's texts end with a newline, so member names from different cells are never
            // joined.
            texts.append(AppLauncher.texts(grid.getAdapter().getView(i, null, grid))).append('\n');
        }
        return texts.toString();
    }

    /** Taps the row showing the text in a select screen page's department/course/people list. */
    private static void pick(View page, String text) throws Exception {
        RecyclerView list = page.findViewById(R.id.rcy_all);
        // Rows are matched by contained text and tapped through HomeTest.tap, which sends touch
        // events to the list.
        List<String> rows = GroupsTest.rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                HomeTest.tap(GroupsTest.row(list, i));
                AppLauncher.idle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + rows);
    }
}
