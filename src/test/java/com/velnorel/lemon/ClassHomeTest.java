/*
 * Drives the app's class and school pages under Robolectric. Each test logs in with a seeded
 * account, opens an organisation from the home tab, then taps views, lists and dialogs as a user
 * would. It checks both what the screens show and what the in-memory Backend holds afterwards, and
 * some tests edit Backend fixtures first to set up their case. The static helpers at the end are
 * shared with ClockInTest: openOrg and next chain screens, returnResult hands a finished
 * activity's result back by hand, and row, rows and click lay lists out at a fixed 1080×1920 size
 * so their rows exist before they are read or tapped.
 */
package com.velnorel.lemon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galtalin.baselib.model.MenuItem;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnorel.backend.Backend;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.OragnDetailActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.AnnouncementOfStatisticsActivity;
import jiguang.chat.activity.ClassInfoActivity;
import jiguang.chat.activity.ClassNoticeDetailsActivity;
import jiguang.chat.activity.ClassScheduleActivity;
import jiguang.chat.activity.PublishNoitceActivity;
import jiguang.chat.activity.SendNoticeClassActivity;
import jiguang.chat.activity.SwitchClassActivity;
import jiguang.chat.activity.SwitchKidActivity;
import jiguang.chat.activity.TransferMasterActivity;
import jiguang.chat.entity.OrganizationInfoBean;
import jiguang.chat.utils.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A class's home page, switching class or child, class info and its administrator, the timetable and the notices of
 * a class or school.
 */
public class ClassHomeTest extends AppTestBase {

    @Test
    public void managerOpensAClassHomePageWithItsMenuAndTopNotice() throws Exception {
        // The manager's class page must show the class name, a member count of two and its latest
        // notice's title in the top banner.
        Activity cls = openOrg(logIn("liulaoshi"), "三年级(1)班");
        String texts = AppLauncher.texts(cls);
        assertTrue(texts, texts.contains("三年级(1)班") && texts.contains("成员：2人") && texts.contains("秋游安排"));
        // The menu order is relied on elsewhere: noticeTab taps position 2, clockInTab position 1
        // and the timetable test position 3. Spaces are stripped so that only the labels and their
        // order are compared.
        assertEquals("班级动态\n打卡\n通知\n课程表\n班级成员\n班级文件", rows(cls.findViewById(R.id.rcy_menus)).replaceAll(" ", "").trim());
        assertEquals(View.VISIBLE, cls.findViewById(R.id.header_right_btn0).getVisibility());
        // Tapping the banner opens that notice's details, which must carry the notice body.
        cls.findViewById(R.id.ll_top_msg).performClick();
        Activity details = next(cls, ClassNoticeDetailsActivity.class);
        assertTrue(AppLauncher.texts(details).contains("下周三全班秋游，请家长准备午餐"));
    }

    @Test
    public void parentSeesTheUnreadBadgeAndSwitchesTheCurrentChild() throws Exception {
        // 王爸爸's children 王小明 and 王小刚 are both in 三年级(1)班; 王小华 is in another class.
        Backend.find("classes", "id", "class_03").getAsJsonArray("studentIds").add("stud_01");
        Activity cls = openOrg(logIn("wangjiazhang"), "三年级(1)班");
        assertEquals("stud_01", UserManager.getInstance().getCurrentStudent().studentId);
        // Menu row 2 is the notice entry; its new-tag is expected visible for this parent.
        assertEquals(View.VISIBLE, row(cls.findViewById(R.id.rcy_menus), 2).findViewById(R.id.tag_new).getVisibility());
        cls.findViewById(R.id.header_right_btn0).performClick();
        Activity kids = next(cls, SwitchKidActivity.class);
        RecyclerView list = kids.findViewById(R.id.rcy_class_list);
        String names = rows(list);
        assertTrue(names, names.contains("王小明") && names.contains("王小刚"));
        assertFalse(names, names.contains("王小华"));
        // Selecting the second child and laying the list out again comes before the confirm
        // button, which must close the switcher and make that child current.
        click(list, 1);
        rows(list);
        kids.findViewById(R.id.header_right_txt_btn).performClick();
        assertTrue(kids.isFinishing());
        assertEquals("王小刚", UserManager.getInstance().getCurrentStudent().studentName);
    }

    @Test
    public void parentBacksOutOfSwitchingTheChildAndKeepsTheCurrentOne() throws Exception {
        Backend.find("classes", "id", "class_03").getAsJsonArray("studentIds").add("stud_01");
        Activity cls = openOrg(logIn("wangjiazhang"), "三年级(1)班");
        cls.findViewById(R.id.header_right_btn0).performClick();
        Activity kids = next(cls, SwitchKidActivity.class);
        // The second child is selected but the back button is used instead of confirm, so the
        // current student must stay the first child.
        click(kids.findViewById(R.id.rcy_class_list), 1);
        kids.findViewById(R.id.header_left_btn).performClick();
        assertEquals("stud_01", UserManager.getInstance().getCurrentStudent().studentId);
    }

    @Test
    public void managerSwitchesToAnotherClass() throws Exception {
        Activity cls = openOrg(logIn("liulaoshi"), "三年级(1)班");
        cls.findViewById(R.id.header_right_btn0).performClick();
        Activity classes = next(cls, SwitchClassActivity.class);
        RecyclerView list = classes.findViewById(R.id.rcy_class_list);
        // Both of the manager's classes are listed, each with a contact line.
        assertEquals("三年级(1)班\n联系人\n三年级(2)班\n联系人", rows(list).replaceAll(" ", "").trim());
        click(list, 1);
        rows(list);
        classes.findViewById(R.id.header_right_txt_btn).performClick();
        // The switcher's result is passed back by hand. The class page must then show the second
        // class, which has no notice yet.
        returnResult(classes, cls);
        String texts = AppLauncher.texts(cls);
        assertTrue(texts, texts.contains("三年级(2)班") && texts.contains("当前暂无公告！"));
    }

    @Test
    public void classInfoResyncsTheMembersAndTheMasterIsTransferred() throws Exception {
        // 李小红 has left the class group.
        Backend.find("classGroups", "classid", "class_01").getAsJsonArray("members").remove(3);
        Activity cls = openOrg(logIn("zhanglaoshi"), "一年级(1)班");
        cls.findViewById(R.id.header_right_btn).performClick();
        Activity info = next(cls, ClassInfoActivity.class);
        String texts = AppLauncher.texts(info);
        assertTrue(texts, texts.contains("共计4人") && texts.contains("西湖实验小学"));
        info.findViewById(R.id.update_group_members).performClick();
        AppLauncher.idle();
        assertEquals("同步成功，新增1人", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Backend.find("classGroups", "classid", "class_01").getAsJsonArray("members").size());

        info.findViewById(R.id.transfer_manager).performClick();
        Activity transfer = next(info, TransferMasterActivity.class);
        EditText account = transfer.findViewById(R.id.et_current_administrator);
        // A number that does not belong to a teacher of this class shows the warning. A teacher's
        // number then hides it as INVISIBLE, not GONE.
        account.setText("13900000001");
        AppLauncher.idle();
        TextView check = transfer.findViewById(R.id.new_adminstrator_info);
        assertEquals(View.VISIBLE, check.getVisibility());
        assertEquals("该用户不是本班老师", check.getText().toString());
        account.setText("13800000003");
        AppLauncher.idle();
        assertEquals(View.INVISIBLE, check.getVisibility());
        transfer.findViewById(R.id.transfer_management_riht).performClick();
        AppLauncher.idle();
        assertEquals("转让成功", ShadowToast.getTextOfLatestToast());
        // The class record's masterId now points to the new administrator.
        assertEquals("teac_03", Backend.find("classes", "id", "class_01").get("masterId").getAsString());
        // The jump back to MainActivity only appears after the main looper's clock has moved on by
        // a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timetableShowsTheWholeWeek() throws Exception {
        Activity cls = openOrg(logIn("zhanglaoshi"), "一年级(1)班");
        // Menu position 3 is the timetable.
        click(cls.findViewById(R.id.rcy_menus), 3);
        Activity table = next(cls, ClassScheduleActivity.class);
        String texts = AppLauncher.texts(table).replaceAll(" ", "");
        // With spaces removed, the table lists the teacher, then each weekday followed by its
        // subjects. Saturday and Sunday come last with no subjects between them.
        assertTrue(texts, texts.contains("张老师\n周一\n语文\n数学\n英语\n音乐\n体育\n美术\n周二"));
        assertTrue(texts, texts.contains("道德与法治\n体育\n阅读\n周六\n周日"));
    }

    @Test
    public void parentBrowsesConfirmsAndReadsANotice() throws Exception {
        Activity cls = openOrg(logIn("wangjiazhang"), "三年级(1)班");
        RecyclerView notices = noticeTab(cls);
        View row = row(notices, 0);
        String texts = AppLauncher.texts(row);
        // The row shows title, author and time, plus the read button's label.
        assertTrue(texts, texts.contains("秋游安排") && texts.contains("刘老师 | 2026-12-15 10:00:00") && texts.contains("读"));
        row.findViewById(R.id.read_notice).performClick();
        AppLauncher.idle();
        // The row is looked up again so that the refreshed label is read. The guardian's id must
        // also be stored in the notice's readUserIds.
        assertEquals("已读", ((TextView) row(notices, 0).findViewById(R.id.read_notice)).getText().toString());
        assertTrue(Backend.find("notices", "id", "notice_02").getAsJsonArray("readUserIds").toString().contains("guar_01"));

        click(notices, 0);
        Activity details = next(cls, ClassNoticeDetailsActivity.class);
        texts = AppLauncher.texts(details);
        assertTrue(texts, texts.contains("秋游安排") && texts.contains("刘老师 | 2026-12-15 10:00:00"));
        // The details show one attachment and one reader and one non-reader. The master-only
        // statistics header stays hidden for a parent.
        assertEquals("安全须知.docx", rows(details.findViewById(R.id.rcy_file_list)).trim());
        assertEquals("1", ((TextView) details.findViewById(R.id.tv_read_num)).getText().toString());
        assertEquals("1", ((TextView) details.findViewById(R.id.tv_unread_num)).getText().toString());
        assertEquals(1, ((GridView) details.findViewById(R.id.gv_files)).getAdapter().getCount());
        assertEquals(View.GONE, details.findViewById(R.id.header_master_part).getVisibility());
    }

    @Test
    public void managerPublishesANoticeWithAPictureToTwoClassesAndItReachesTheParent() throws Exception {
        Activity cls = openOrg(logIn("liulaoshi"), "三年级(1)班");
        // The notice entry comes first, which openPublish relies on when it taps index 0.
        assertEquals("[发布通知, 发布打卡, 发布动态]", publishMenu(cls).toString());
        Activity publish = openPublish(cls);
        RecyclerView chips = publish.findViewById(R.id.rcy_published_class);
        // A class notice starts with the current class and an add-class chip; the receiver-type
        // row used for school notices is hidden.
        assertEquals("三年级(1)班\n添加班级", rows(chips).replaceAll(" ", "").trim());
        assertEquals(View.GONE, publish.findViewById(R.id.ll_reciver_type).getVisibility());
        // Chip position 1 is the add chip; picking the picker's second row adds the other class.
        click(chips, 1);
        Activity pick = next(publish, SendNoticeClassActivity.class);
        click(pick.findViewById(R.id.rcy_class_list), 1);
        pick.findViewById(R.id.header_right_txt_btn).performClick();
        returnResult(pick, publish);
        assertEquals("三年级(1)班\n三年级(2)班", rows(chips).replaceAll(" ", "").trim());
        attachPicture(publish);
        ((EditText) publish.findViewById(R.id.et_input_title)).setText("运动会报名");
        ((EditText) publish.findViewById(R.id.et_input_content)).setText("本周五前报名校运动会");
        publish.findViewById(R.id.tv_publish).performClick();
        AppLauncher.idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject notice = Backend.find("notices", "title", "运动会报名");
        // groupIds lists both class ids in chip order, and the attached picture gives exactly one
        // file id.
        assertEquals("[\"class_03\",\"class_04\"]", notice.get("groupIds").toString());
        assertEquals(1, notice.getAsJsonArray("fileIds").size());
        // Two seconds of looper time let the publish screen finish and the class page pick up the
        // new notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppLauncher.idle();
        assertTrue(publish.isFinishing());
        assertTrue(AppLauncher.texts(cls).contains("运动会报名"));

        // A second login as the parent, through the login screen with fromType 1, must show the
        // notice as unread in the main list and first in the class's notice tab.
        Activity login = AppLauncher.start(new Intent(cls, PersonalLoginActivity.class).putExtra("fromType", 1));
        Activity main = LoginTest.logIn(login, "wangjiazhang", "abc123");
        String affairs = rows(main.findViewById(R.id.main_container_fragment).findViewById(R.id.rcy_list));
        assertTrue(affairs, affairs.contains("运动会报名") && affairs.contains("未读"));
        View row = row(noticeTab(openOrg(main, "三年级(1)班")), 0);
        assertTrue(AppLauncher.texts(row).contains("运动会报名"));
    }

    @Test
    public void aNoticeNeedsATitleAndAClass() throws Exception {
        Activity cls = openOrg(logIn("liulaoshi"), "三年级(1)班");
        Activity publish = openPublish(cls);
        publish.findViewById(R.id.tv_publish).performClick();
        AppLauncher.idle();
        // With nothing filled in, the title check is the one that fires.
        assertEquals("公告标题不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_input_title)).setText("运动会报名");
        ((EditText) publish.findViewById(R.id.et_input_content)).setText("本周五前报名校运动会");
        RecyclerView chips = publish.findViewById(R.id.rcy_published_class);
        // Removing the only chip leaves just the add chip, so no class is selected.
        row(chips, 0).findViewById(R.id.icon).performClick();
        assertEquals("添加班级", rows(chips).trim());
        Thread.sleep(1000);
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("请选择需要发布的班级", ShadowToast.getTextOfLatestToast());
        // The count of three is the seeded notices, so neither refused attempt stored anything.
        assertEquals(3, Backend.list("notices").size());
    }

    @Test
    public void onlyAClassManagerIsOfferedToPublishANotice() throws Exception {
        // A teacher who does not manage the class loses the notice entry, and a parent only gets
        // the last entry.
        assertEquals("[发布打卡, 发布动态]", publishMenu(openOrg(logIn("chenlaoshi"), "一年级(1)班")).toString());
        Activity login = AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), PersonalLoginActivity.class).putExtra("fromType", 1));
        Activity main = LoginTest.logIn(login, "wangjiazhang", "abc123");
        assertEquals("[发布动态]", publishMenu(openOrg(main, "三年级(1)班")).toString());
    }

    @Test
    public void schoolManagerPublishesASchoolNoticeToParents() throws Exception {
        Activity school = openOrg(logIn("zhouxiaozhang"), "西湖实验小学");
        // A school opens OragnDetailActivity, not a class page, and its notices sit in the first
        // fragment.
        assertEquals(OragnDetailActivity.class, school.getClass());
        RecyclerView notices = ((FragmentActivity) school).getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rcy_notice_list);
        assertTrue(AppLauncher.texts(row(notices, 0)).contains("期末考试安排"));
        school.findViewById(R.id.btn_send_notice).performClick();
        Activity publish = next(school, PublishNoitceActivity.class);
        // A school notice hides the class chips and offers receiver types instead; position 1 is
        // chosen.
        assertEquals(View.GONE, publish.findViewById(R.id.ll_published_class).getVisibility());
        RecyclerView types = publish.findViewById(R.id.rcy_reciver_type);
        assertEquals("全部\n家长\n学生", rows(types).replaceAll(" ", "").trim());
        click(types, 1);
        ((EditText) publish.findViewById(R.id.et_input_title)).setText("寒假安全提醒");
        ((EditText) publish.findViewById(R.id.et_input_content)).setText("请家长注意孩子假期安全");
        publish.findViewById(R.id.tv_publish).performClick();
        AppLauncher.idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject notice = Backend.find("notices", "title", "寒假安全提醒");
        // The notice is scoped to the school's id alone.
        assertEquals("[\"org_school_01\"]", notice.get("groupIds").toString());
        assertEquals("3", notice.get("readUserType").getAsString());
        List<String> told = new ArrayList<>();
        // The test collects every affair for this notice as "userId appHome". It expects exactly
        // two recipients, in stored order, each pointing at the school, the new notice id and a
        // school scope.
        for (JsonElement e : Backend.list("affairs")) {
            if ("寒假安全提醒".equals(e.getAsJsonObject().get("title").getAsString())) {
                told.add(e.getAsJsonObject().get("userId").getAsString() + " " + e.getAsJsonObject().get("appHome").getAsString());
            }
        }
        String id = notice.get("id").getAsString();
        assertEquals("[teac_02 org_school_01," + id + ",1,school, guar_01 org_school_01," + id + ",1,school]", told.toString());
    }

    @Test
    public void managerSeesWhoHasNotReadANoticeAndRemindsThem() throws Exception {
        Activity cls = openOrg(logIn("liulaoshi"), "三年级(1)班");
        RecyclerView notices = noticeTab(cls);
        // With spaces removed, the row's counts read 0 then 2.
        assertTrue(AppLauncher.texts(row(notices, 0)).replaceAll(" ", "").contains("0\n2"));
        click(notices, 0);
        Activity details = next(cls, ClassNoticeDetailsActivity.class);
        // For the manager the master header is shown and opens the read statistics.
        details.findViewById(R.id.header_master_part).performClick();
        Activity stats = next(details, AnnouncementOfStatisticsActivity.class);
        assertTrue(AppLauncher.texts(stats).contains("2人未读"));
        String names = rows(stats.findViewById(R.id.rcy_user));
        assertTrue(names, names.contains("王小刚") && names.contains("王爸爸"));
        stats.findViewById(R.id.tv_remind).performClick();
        AppLauncher.idle();
        assertEquals("提醒成功", ShadowToast.getTextOfLatestToast());
        List<String> told = new ArrayList<>();
        for (JsonElement e : Backend.list("affairs")) {
            if ("阅读公告提醒".equals(e.getAsJsonObject().get("title").getAsString())) {
                told.add(e.getAsJsonObject().get("userId").getAsString() + " " + e.getAsJsonObject().get("appHome").getAsString());
            }
        }
        // The reminder reaches exactly the two unread users, the student and the guardian, each
        // pointing at the class and the notice.
        assertEquals("[stud_04 class_03,notice_02,1,class, guar_01 class_03,notice_02,1,class]", told.toString());
        ((android.widget.RadioButton) stats.findViewById(R.id.btn_readed)).setChecked(true);
        AppLauncher.idle();
        assertTrue(AppLauncher.texts(stats).contains("0人已读"));
    }

    @Test
    public void managerDeletesHisOwnNotice() throws Exception {
        Activity cls = openOrg(logIn("liulaoshi"), "三年级(1)班");
        RecyclerView notices = noticeTab(cls);
        // A long press opens the notice's dialog, which holds the delete action.
        row(notices, 0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete_notice).performClick();
        AppLauncher.idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Backend.find("notices", "id", "notice_02"));
        // After deletion the Backend record, the adapter's data and the class page's banner all
        // agree that no notice is left.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) notices.getAdapter()).getData().size());
        assertEquals("当前暂无公告！", ((TextView) cls.findViewById(R.id.tv_notice)).getText().toString());
    }

    static Activity logIn(String account) throws Exception {
        // The assertion fails the test early if the account does not land on MainActivity.
        Activity main = AppLauncher.logIn(account);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** Opens the home tab and taps the organisation or class of that name. */
    static Activity openOrg(Activity main, String name) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottom_bar_layout)).getChildAt(0).performClick();
        AppLauncher.idle();
        RecyclerView orgs = main.findViewById(R.id.rcy_organs);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) orgs.getAdapter();
        List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(((OrganizationInfoBean.OrganizationInfo) data.get(i)).groupName)) {
                // Adapter positions count header views, so the data index is shifted. For example,
                // with one header the third group (i = 2) is tapped at position 3.
                click(orgs, i + adapter.getHeaderLayoutCount());
                // This returns whatever screen the tap started: a class page for a class,
                // OragnDetailActivity for a school.
                return AppLauncher.next(main, 3000);
            }
        }
        // An unknown name fails the test with that name.
        throw new AssertionError("no " + name);
    }

    /** Taps the class page's notice menu and returns the notice list. */
    private static RecyclerView noticeTab(Activity cls) throws Exception {
        click(cls.findViewById(R.id.rcy_menus), 2);
        // The list is taken from the fragment registered under the notice tag, not by fragment
        // index.
        return ((FragmentActivity) cls).getSupportFragmentManager().findFragmentByTag("ClassNoticeFragment").getView()
                .findViewById(R.id.rcy_notice_list);
    }

    /** The entries of the class page's publish menu. */
    private static List<String> publishMenu(Activity cls) {
        cls.findViewById(R.id.btn_send_notice).performClick();
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.gv_menu);
        List<String> titles = new ArrayList<>();
        // Titles are read from the grid's adapter items, so the dialog needs no layout.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.add(((MenuItem) menu.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    /** Opens the publish menu and its first entry, the notice. */
    private static Activity openPublish(Activity cls) throws Exception {
        cls.findViewById(R.id.btn_send_notice).performClick();
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.gv_menu);
        // A null view at position 0 is enough to fire the grid's item listener for the first
        // entry.
        menu.performItemClick(null, 0, 0);
        return next(cls, PublishNoitceActivity.class);
    }

    /** Puts a picture on the device, picks it and waits for its upload. */
    static void attachPicture(Activity publish) throws Exception {
        // Granting these permissions up front keeps the picker and recorder from stopping on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A 40×30 PNG is written into the public Pictures folder so that the picker has a file to
        // list.
        try (OutputStream out = new FileOutputStream(new File(dir, "sports.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The confirm label must match the picker's button after one pick out of nine.
        pickFirst(publish, R.id.upload_pic, "确定(1/9)");
    }

    /** Taps the screen's button, picks the first file the picker lists, taps the picker's confirm text and waits for the upload. */
    static void pickFirst(Activity screen, int button, String confirm) throws Exception {
        // The count is taken before the pick so that awaitUpload can tell when one more file has
        // arrived.
        int uploaded = Backend.list("files").size();
        AppLauncher.idle();
        screen.findViewById(button).performClick();
        Activity picker = next(screen, MatisseActivity.class);
        List<GridView> grids = new ArrayList<>();
        LoginTest.collect(picker.getWindow().getDecorView(), GridView.class, grids);
        // The picker's grid is tapped at position 1 with a null view.
        grids.get(0).performItemClick(null, 1, 1);
        LoginTest.click(picker.getWindow().getDecorView(), confirm);
        returnResult(picker, screen);
        awaitUpload(uploaded);
    }

    /** Waits until a file is uploaded after the given count, and its answer has landed. */
    static void awaitUpload(int files) throws Exception {
        // The loop polls up to 50 times, 50 ms apart (about 2.5 s), while the files collection
        // still has the given size. If it never grows, the loop simply ends and the caller's later
        // assertions decide.
        for (int i = 0; i < 50 && Backend.list("files").size() == files; i++) {
            Thread.sleep(50);
            AppLauncher.idle();
        }
        // One more idle after the count changes lets the upload's answer reach the screen.
        AppLauncher.idle();
    }

    /** The next screen the activity opens, checked to be of the given type. */
    static Activity next(Activity from, Class<? extends Activity> type) throws Exception {
        // This waits for the screen started from the given one (3000 is passed to
        // AppLauncher.next) and then checks its class.
        Activity next = AppLauncher.next(from, 3000);
        assertEquals(type, next.getClass());
        return next;
    }

    /** Hands a finished screen's result back to the screen that started it for one. */
    static void returnResult(Activity finished, Activity caller) throws Exception {
        // The finished screen must have called finish. Its result code and data are delivered to
        // the caller against the intent that started it.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppLauncher.idle();
    }

    /** Taps a row of a list, brought onto the screen. */
    static void click(RecyclerView list, int position) throws Exception {
        row(list, position).performClick();
        AppLauncher.idle();
    }

    /** A row of a list, scrolled to and laid out as on the screen. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so the list
        // is scrolled there and laid out first.
        list.scrollToPosition(position);
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a list's rows, laid out as on the screen. */
    static String rows(RecyclerView list) {
        // An exact 1080×1920 measure and layout makes the RecyclerView create its row views before
        // their texts are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return AppLauncher.texts(list);
    }
}
