/*
 * Each test logs in through AppLauncher, moves through the home and contacts tabs by clicking real
 * views, and then checks three things: the texts on screen, the latest toast or started Intent,
 * and the JSON lists held by Backend. The static helpers form one path for finding things. tab
 * selects a bottom-bar page, row walks from a shown text up to its RecyclerView row, and open
 * clicks and returns the screen that follows. Work started by a click is read only after
 * AppLauncher.idle(). friendsOf and applies read Backend's friends and friendApplies lists
 * directly, so a test can confirm what was stored as well as what was shown.
 */
package com.velnorel.lemon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velnorel.backend.Backend;
import com.velnorel.lemon.activity.BasicDeptActivity;
import com.velnorel.lemon.activity.GroupMemberActivity;
import com.velnorel.lemon.activity.OragnActivity;
import com.velnorel.lemon.activity.OragnDetailActivity;
import com.velnorel.lemon.activity.PersonalDetailsActivity;
import com.velnorel.lemon.activity.UserDetailsActivity;
import com.velnorel.lemon.activity.UserInfoActivity;
import com.velnorel.lemon.chat.activity.AddFriendActivity;
import com.velnorel.lemon.chat.activity.SearchUserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.activity.TransmitMsgByOrganizationalStructureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's organisations and members, a person's details, friends and the search of my organisation, from the
 * start against the backend stand-in. A phone-sized screen, so that the lists below the home tab's banner show.
 */
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest extends AppTestBase {

    @Test
    public void homeTabListsMyOrganisations() throws Exception {
        // Tab 0 of the bottom bar is the home page. texts gathers every text under that page's
        // view into one string.
        String texts = AppLauncher.texts(tab(AppLauncher.logIn("zhanglaoshi"), 0));
        // The whole string is the failure message, so a missing organisation prints everything
        // that was on screen.
        assertTrue(texts, texts.contains("西湖实验小学") && texts.contains("一年级(1)班") && texts.contains("4人"));
    }

    @Test
    public void schoolShowsItsAddressBookAndFiles() throws Exception {
        Activity main = AppLauncher.logIn("zhanglaoshi");
        // open clicks the organisation's row and returns the next screen. The school opens a
        // detail screen, unlike the office later in this file.
        Activity school = open(main, row(tab(main, 0), "西湖实验小学"));
        assertEquals(OragnDetailActivity.class, school.getClass());
        assertTrue(AppLauncher.texts(school).contains("成员：4人"));
        // This teacher account does not get the notice button; the manager account in the next
        // test does.
        assertEquals(View.GONE, school.findViewById(R.id.btn_send_notice).getVisibility());
        ViewPager pages = school.findViewById(R.id.vp);
        // The page is selected first so that page() finds a fragment view for position 1.
        pages.setCurrentItem(1);
        AppLauncher.idle();
        View book = page(school, 1);
        ((EditText) book.findViewById(R.id.et_search)).setText("李");
        AppLauncher.idle();
        assertFalse(AppLauncher.texts(book).contains("陈老师"));
        Activity details = open(school, row(book, "李老师"));
        assertEquals("语文组", ((TextView) details.findViewById(R.id.tv_dept)).getText().toString());
        pages.setCurrentItem(2);
        AppLauncher.idle();
        // Page 2 holds the files. Clicking a file row starts an ACTION_VIEW Intent that points at
        // the download URL.
        row(page(school, 2), "校历.pdf").performClick();
        Intent view = shadowOf(school).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("download.htm?id=gfile_01"));
        // The URL is really fetched. ISO-8859-1 maps each of the first four bytes to one
        // character, so a PDF body reads "%PDF".
        try (InputStream in = new URL(view.getDataString()).openStream()) {
            assertEquals("%PDF", new String(in.readNBytes(4), "ISO-8859-1"));
        }
    }

    @Test
    public void schoolManagerPublishesASchoolNotice() throws Exception {
        Activity main = AppLauncher.logIn("zhouxiaozhang");
        Activity school = open(main, row(tab(main, 0), "西湖实验小学"));
        // The notice button is usable for this manager account.
        Activity publish = open(school, school.findViewById(R.id.btn_send_notice));
        ((EditText) publish.findViewById(R.id.et_input_title)).setText("运动会通知");
        ((EditText) publish.findViewById(R.id.et_input_content)).setText("下周五举行秋季运动会");
        publish.findViewById(R.id.tv_publish).performClick();
        AppLauncher.idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // Advancing the main looper by two seconds runs the delayed close of the publish screen,
        // which the next assertion checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppLauncher.idle();
        assertTrue(publish.isFinishing());
        // The new notice must appear on the school's first page, which is still alive behind the
        // finished publish screen.
        String texts = AppLauncher.texts(page(school, 0));
        assertTrue(texts, texts.contains("运动会通知"));
    }

    @Test
    public void classMasterRemovesAMember() throws Exception {
        // 刘老师's class 三年级(1)班 has a class group: 刘老师, the pupil 王小刚 and his father.
        Backend.list("classGroups").add(new JsonParser().parse("{id: 'cg_02', classid: 'class_03', masterid: 'teac_05', members: ["
                + "{id: 'cgu_05', userid: 'teac_05', role: 0}, {id: 'cgu_06', userid: 'stud_04', role: 2}, {id: 'cgu_07', userid: 'guar_01', role: 3}]}"));
        Activity members = classMembers("liulaoshi", "三年级(1)班");
        String texts = AppLauncher.texts(members);
        assertTrue(texts, texts.contains("班主任") && texts.contains("王小刚") && texts.contains("王爸爸") && texts.contains("家长"));
        // Deleting the master's own row is refused with a toast, and no idle is needed before
        // reading it.
        row(members.getWindow().getDecorView(), "刘老师").findViewById(R.id.btn_delete).performClick();
        assertEquals("无法移除管理员", ShadowToast.getTextOfLatestToast());
        row(members.getWindow().getDecorView(), "王小刚").findViewById(R.id.btn_delete).performClick();
        AppLauncher.idle();
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(AppLauncher.texts(members).contains("王小刚"));
        // The group's JSON must no longer mention the removed pupil's id anywhere.
        assertFalse(Backend.find("classGroups", "id", "cg_02").toString().contains("stud_04"));
        // llContent is the tappable body of a row, apart from its delete button.
        Activity details = open(members, row(members.getWindow().getDecorView(), "刘老师").findViewById(R.id.llContent));
        assertEquals("刘老师", ((TextView) details.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void onlyTheClassMasterRemovesMembers() throws Exception {
        Activity members = classMembers("chenlaoshi", "一年级(1)班");
        // cg_01 has four members, so the list holds four items before the attempt.
        assertEquals(4, ((RecyclerView) members.findViewById(R.id.rcy_members)).getAdapter().getItemCount());
        row(members.getWindow().getDecorView(), "王小明").findViewById(R.id.btn_delete).performClick();
        assertEquals("您不是管理员，无此操作权限", ShadowToast.getTextOfLatestToast());
        // After the refusal the pupil stayed in Backend's group record.
        assertTrue(Backend.find("classGroups", "id", "cg_01").toString().contains("stud_01"));
    }

    @Test
    public void classWithoutAClassGroupListsItsTeachersAndStudents() throws Exception {
        // Without the added class group this class still shows its teacher and pupil, each with a
        // role label.
        String texts = AppLauncher.texts(classMembers("liulaoshi", "三年级(1)班"));
        assertTrue(texts, texts.contains("刘老师") && texts.contains("班主任") && texts.contains("王小刚") && texts.contains("学生"));
    }

    @Test
    public void officeShowsItsAddressBook() throws Exception {
        Activity main = AppLauncher.logIn("zhaozhuren");
        Activity office = open(main, row(tab(main, 0), "西湖区教育局"));
        // An office opens OragnActivity, while a school opens OragnDetailActivity. The kind of
        // organisation picks the screen.
        assertEquals(OragnActivity.class, office.getClass());
        String texts = AppLauncher.texts(office);
        assertTrue(texts, texts.contains("成员：1人") && texts.contains("赵主任"));
    }

    @Test
    public void classAsADepartmentShowsItsStudentsAndGuardians() throws Exception {
        Activity main = AppLauncher.logIn("zhanglaoshi");
        // The department screen is started directly. arguments_one carries the class id and
        // arguments_two its name.
        Activity dept = AppLauncher.start(new Intent(main, BasicDeptActivity.class)
                .putExtra("arguments_one", "class_01").putExtra("arguments_two", "一年级(1)班"));
        String texts = AppLauncher.texts(dept);
        // The first list shows teachers only. stu_num counts the two pupils who are not yet
        // listed.
        assertTrue(texts, texts.contains("张老师") && texts.contains("陈老师") && !texts.contains("王小明"));
        assertEquals("2", ((TextView) dept.findViewById(R.id.stu_num)).getText().toString());
        // The pupil button swaps the list in place, so after idle the teachers are gone and the
        // pupils are shown.
        dept.findViewById(R.id.ll_stu_btn).performClick();
        AppLauncher.idle();
        texts = AppLauncher.texts(dept);
        assertTrue(texts, texts.contains("王小明") && texts.contains("李小红") && !texts.contains("张老师"));
        dept.onBackPressed();
        dept.findViewById(R.id.ll_gua_btn).performClick();
        AppLauncher.idle();
        // The guardian row is opened by touch events sent to the RecyclerView, not by
        // performClick.
        tap(row(dept.getWindow().getDecorView(), "王爸爸"));
        Activity person = AppLauncher.next(dept, 2000);
        assertEquals(UserInfoActivity.class, person.getClass());
        assertEquals("王爸爸", ((TextView) person.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void personDetailsCallSaveTheContactAndChat() throws Exception {
        // The int overload of open reaches the entry through the contacts tab (tab 1).
        Activity friends = open(AppLauncher.logIn("zhanglaoshi"), R.id.my_friend_id);
        Activity details = open(friends, row(friends.getWindow().getDecorView(), "陈老师"));
        assertEquals(UserDetailsActivity.class, details.getClass());
        assertEquals("发消息", ((TextView) details.findViewById(R.id.tv_send)).getText().toString());
        details.findViewById(R.id.call_phone).performClick();
        // The call button starts a tel: Intent at once, with no dialog in between; the contact
        // card later in this file asks first.
        assertEquals("tel:13800000003", shadowOf(details).getNextStartedActivity().getDataString());
        AppLauncher.idle();
        // The contacts permission is granted before the number is tapped, so the add-to-contact
        // choice in the dialog can start its Intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        details.findViewById(R.id.tv_mobile).performClick();
        clickInDialog(R.id.add_to_contact);
        AppLauncher.idle();
        // Saving the contact starts ACTION_INSERT with the person's name as the NAME extra.
        Intent insert = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("陈老师", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        AppLauncher.idle();
        details.findViewById(R.id.tv_send).performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target is the user id with a prefix added, as the expected string shows.
        assertEquals("330106_teac_03", chat.getStringExtra("targetId"));
    }

    @Test
    public void contactCardCallsItsNumber() throws Exception {
        Activity main = AppLauncher.logIn("zhanglaoshi");
        Activity card = AppLauncher.start(new Intent(main, PersonalDetailsActivity.class));
        // The card shows the logged-in teacher's own phone and gender.
        assertEquals("13800000001", ((TextView) card.findViewById(R.id.tv_phone_num)).getText().toString());
        assertEquals("女", ((TextView) card.findViewById(R.id.tv_gender)).getText().toString());
        card.findViewById(R.id.call_phone).performClick();
        // The card's call button opens a dialog first. Its own call_phone view then starts
        // ACTION_DIAL.
        clickInDialog(R.id.call_phone);
        Intent dial = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    @Test
    public void searchMyFriends() throws Exception {
        Activity search = open(AppLauncher.logIn("zhanglaoshi"), R.id.common_search_layout);
        EditText keyword = search.findViewById(R.id.et_search);
        // Searching with an empty keyword is refused with a toast before any search runs.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        keyword.setText("李");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle();
        // A keyword that matches none of the friends shows the empty-result text.
        assertEquals(View.VISIBLE, search.findViewById(R.id.friends_null_text).getVisibility());
        keyword.setText("陈");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle();
        // A matching friend row opens the same detail screen as the friends list does.
        assertEquals(UserDetailsActivity.class, open(search, row(search.getWindow().getDecorView(), "陈老师")).getClass());
    }

    @Test
    public void acceptOrRefuseNewFriendRequests() throws Exception {
        Activity requests = open(AppLauncher.logIn("zhanglaoshi"), R.id.new_friend_id);
        // Accepting adds a friendship. Refusing, on the next row, only changes that row's state.
        row(requests.getWindow().getDecorView(), "王爸爸").findViewById(R.id.agree_friend).performClick();
        AppLauncher.idle();
        row(requests.getWindow().getDecorView(), "赵主任").findViewById(R.id.refuse_friend).performClick();
        AppLauncher.idle();
        assertEquals("已添加", ((TextView) row(requests.getWindow().getDecorView(), "王爸爸").findViewById(R.id.agree_state)).getText().toString());
        assertEquals("已拒绝", ((TextView) row(requests.getWindow().getDecorView(), "赵主任").findViewById(R.id.agree_state)).getText().toString());
        // Once accepted, the agree button is no longer shown on that row.
        assertFalse(row(requests.getWindow().getDecorView(), "王爸爸").findViewById(R.id.agree_friend).isShown());
        // teac_03 was already a friend. Accepting appends guar_01, and the refused request adds
        // nothing.
        assertEquals("[teac_03, guar_01]", friendsOf("teac_01").toString());
        // Accepting stores the friendship in both directions, so guar_01 lists teac_01 as well.
        assertEquals("[teac_01]", friendsOf("guar_01").toString());
    }

    @Test
    public void twoFriendRequestsAnsweredAtOnceEachShowTheirOwnState() throws Exception {
        Activity requests = open(AppLauncher.logIn("zhanglaoshi"), R.id.new_friend_id);
        // Both answers are clicked before any idle, so both are in flight together. Each row must
        // still end with its own state.
        row(requests.getWindow().getDecorView(), "王爸爸").findViewById(R.id.agree_friend).performClick();
        row(requests.getWindow().getDecorView(), "赵主任").findViewById(R.id.refuse_friend).performClick();
        AppLauncher.idle();
        assertEquals("已添加", ((TextView) row(requests.getWindow().getDecorView(), "王爸爸").findViewById(R.id.agree_state)).getText().toString());
        assertEquals("已拒绝", ((TextView) row(requests.getWindow().getDecorView(), "赵主任").findViewById(R.id.agree_state)).getText().toString());
    }

    @Test
    public void myFriendsDeleteOne() throws Exception {
        Activity friends = open(AppLauncher.logIn("zhanglaoshi"), R.id.my_friend_id);
        // A long click on a friend row opens a confirmation dialog.
        row(friends.getWindow().getDecorView(), "陈老师").performLongClick();
        AppLauncher.idle();
        clickInDialog(R.id.tv_confirm);
        AppLauncher.idle();
        assertFalse(AppLauncher.texts(friends).contains("陈老师"));
        // Deleting removes the friendship in both directions, which leaves both users' lists
        // empty.
        assertEquals("[]", friendsOf("teac_01").toString());
        assertEquals("[]", friendsOf("teac_03").toString());
    }

    @Test
    public void findAPersonAndAskToBeFriends() throws Exception {
        Activity requests = open(AppLauncher.logIn("zhanglaoshi"), R.id.new_friend_id);
        // The header's right button leads from the requests list to the add-friend search.
        requests.findViewById(R.id.header_right_btn).performClick();
        Activity add = AppLauncher.next(requests, 2000);
        assertEquals(AddFriendActivity.class, add.getClass());
        EditText keyword = add.findViewById(R.id.et_search);
        // The search matches a phone number, and the result row opens that person's details.
        keyword.setText("13800000002");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle();
        Activity details = open(add, row(add.getWindow().getDecorView(), "李老师"));
        assertEquals("加好友", ((TextView) details.findViewById(R.id.tv_send)).getText().toString());
        details.findViewById(R.id.tv_send).performClick();
        AppLauncher.idle();
        assertEquals("申请好友已发出，请等待用户通过", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        // Exactly one friend request from teac_01 to teac_02 is stored.
        assertEquals(1, applies("teac_01", "teac_02"));
        // Opening the same person again and sending again is refused with a toast, and the stored
        // count stays at one.
        Activity again = AppLauncher.start(new Intent(add, UserDetailsActivity.class).putExtra("arguments_one", "teac_02"));
        again.findViewById(R.id.tv_send).performClick();
        AppLauncher.idle();
        assertEquals("已发送过好友申请，请等待对方通过", ShadowToast.getTextOfLatestToast());
        assertEquals(1, applies("teac_01", "teac_02"));
    }

    @Test
    public void searchPeopleOfMyOrganisation() throws Exception {
        // The forwarding screen is started directly, and its search field opens the user search.
        Activity transmit = AppLauncher.start(new Intent(AppLauncher.logIn("zhanglaoshi"), TransmitMsgByOrganizationalStructureActivity.class));
        transmit.findViewById(R.id.common_search_layout).performClick();
        Activity search = AppLauncher.next(transmit, 2000);
        assertEquals(SearchUserActivity.class, search.getClass());
        search.findViewById(R.id.search_btn).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_keyword)).setText("老师");
        search.findViewById(R.id.search_btn).performClick();
        AppLauncher.idle();
        ListView list = search.findViewById(R.id.search_listView);
        // The keyword matches three people. The item at position 1 is the one that opens a dialog
        // showing teac_02.
        assertEquals(3, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        AppLauncher.idle();
        String texts = AppLauncher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts, texts.contains("李老师"));
        // 选中的人像在组织机构里选的一样交给要转发的聊天
        assertTrue(transmit.isFinishing() && (search.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
    }

    /** A class's members, from its class page's menu (through the router). */
    static Activity classMembers(String account, String className) throws Exception {
        // The class page is reached from the home tab. Its menu row opens the member list.
        Activity main = AppLauncher.logIn(account);
        Activity cls = open(main, row(tab(main, 0), className));
        Activity members = open(cls, row(cls.getWindow().getDecorView(), "班级成员"));
        assertEquals(GroupMemberActivity.class, members.getClass());
        return members;
    }

    /** Selects a tab of the main screen; returns its page. */
    static View tab(Activity main, int index) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottom_bar_layout)).getChildAt(index).performClick();
        // The clicked tab's fragment is looked up only after idle, once it has become visible.
        AppLauncher.idle();
        // The first visible fragment is taken as the tab's page, so only one tab fragment may be
        // visible at a time.
        for (Fragment fragment : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getView();
            }
        }
        // No visible fragment means the tab never showed.
        throw new AssertionError("no tab " + index);
    }

    /** The contacts tab's entry (new friends, my friends, search) opened. */
    static Activity open(Activity main, int entry) throws Exception {
        // Every int entry is looked up on the contacts tab.
        tab(main, 1).findViewById(entry).performClick();
        // next waits, up to the given limit, for the screen started from main and returns it.
        return AppLauncher.next(main, 2000);
    }

    /** Clicks a view and follows the screen it opens. */
    static Activity open(Activity from, View view) throws Exception {
        view.performClick();
        return AppLauncher.next(from, 2000);
    }

    /** A ViewPager's page, by position. */
    static View page(Activity activity, int position) {
        ViewPager pages = activity.findViewById(R.id.vp);
        // The page is the view of the fragment that the adapter returns for that position. It is
        // null if that fragment has no view yet.
        return ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(position).getView();
    }

    /** The list row (a child of a RecyclerView) that shows the text. */
    static View row(View root, String text) {
        List<TextView> views = new ArrayList<>();
        // Every TextView under root is collected in tree order, and the first whose text equals
        // the given text exactly is used.
        LoginTest.collect(root, TextView.class, views);
        for (TextView v : views) {
            if (text.contentEquals(v.getText())) {
                View view = v;
                // The walk climbs until the parent is a RecyclerView. The result is therefore the
                // list's direct child, the whole row, so the text must lie inside a RecyclerView.
                while (!(view.getParent() instanceof RecyclerView)) {
                    view = (View) view.getParent();
                }
                return view;
            }
        }
        // The failure message lists all texts under root, to show what was there instead.
        throw new AssertionError("no " + text + " in\n" + AppLauncher.texts(root));
    }

    /** A tap (touch down and up) on a list row. */
    static void tap(View row) {
        RecyclerView list = (RecyclerView) row.getParent();
        // getLeft and getTop are in the list's coordinates, which are the coordinates the list's
        // dispatchTouchEvent expects. A row at left 0 and 411 wide is hit at x 205.5.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 after the down event at the same point, so the pair counts as a
        // single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static void clickInDialog(int id) {
        // The latest dialog is the one shown most recently; that dialog must hold the view id.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewById(id).performClick();
    }

    /**
     * Each record in friends holds one direction (userId to friendId), so ids come back in
     * Backend's list order.
     */
    private static List<String> friendsOf(String userId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : Backend.list("friends")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                ids.add(e.getAsJsonObject().get("friendId").getAsString());
            }
        }
        return ids;
    }

    /**
     * Requests are counted by direction: a request from teac_02 to teac_01 does not count toward
     * applies("teac_01", "teac_02").
     */
    private static int applies(String from, String to) {
        int count = 0;
        for (JsonElement e : Backend.list("friendApplies")) {
            if (e.getAsJsonObject().get("fromUserId").getAsString().equals(from) && e.getAsJsonObject().get("toUserId").getAsString().equals(to)) {
                count++;
            }
        }
        return count;
    }
}
