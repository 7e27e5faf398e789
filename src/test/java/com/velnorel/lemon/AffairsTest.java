/*
 * Robolectric tests for the app's affairs tab and applications tab. Each test signs in a named
 * teacher through AppLauncher, drives the real screens by clicking, typing and swiping, and then
 * checks two things: the rows the lists render, and the records the Backend test server holds
 * afterwards. The helpers below find the affairs pages and their lists, flatten a list into a
 * "name state|name state" string, open an application from the bottom bar and build a web
 * file-chooser request. Results that come over the network only show up after settle(), so every
 * assertion that reads views or backend state follows a settle() or a call that waits.
 */
package com.velnorel.lemon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.velnorel.backend.Backend;
import com.velnorel.lemon.activity.AffairsBrowseAndEditActivity;
import com.velnorel.lemon.activity.AppDetailActivity;
import com.velnorel.lemon.activity.EditHomePageTabActivity;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.SearchAffairActivity;
import com.velnorel.lemon.fragment.AffairsPageFragment;
import com.velnorel.lemon.fragment.NewAffairFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import jiguang.chat.activity.ClassNoticeDetailsActivity;
import jiguang.chat.activity.RecordVoiceActivity;
import jiguang.chat.entity.NewAffair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The affairs tab and the applications tab, on a tall phone screen. */
@Config(qualifiers = "w411dp-h891dp")
public class AffairsTest extends AppTestBase {

    @Test
    public void openingAnUnreadReminderMarksItReadAndOpensItsWebApp() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.logIn("zhanglaoshi");
        // Page 0 of the affairs tab holds the reminders; it has one list per read state.
        Fragment reminders = page(main, 0);
        settle();
        // The all list (-1) shows both reminders; tab 1 then filters to the unread list (status 0)
        // and tab 2 to the read list (status 1), so a tab index is one more than its list's
        // status.
        assertEquals("教研活动通知 未读|期中成绩已发布 已读", rows(list(reminders, -1)));
        tab(reminders, 1);
        assertEquals("教研活动通知 未读", rows(list(reminders, 0)));
        tab(reminders, 2);
        assertEquals("期中成绩已发布 已读", rows(list(reminders, 1)));
        // The unread tab is selected again so that row 0 of the unread list is a laid-out child
        // that can be clicked.
        tab(reminders, 1);
        list(reminders, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity app = AppLauncher.next(main, 2000);
        assertEquals(AppDetailActivity.class, app.getClass());
        // Only the prefix is checked, because the rest of the URL carries a token that changes
        // with each opening.
        assertTrue(loadedUrl(app).startsWith(Backend.url() + "apps/notice?uId=uc_teac_01"));
        settle();
        // Opening the reminder writes status 1 to its backend record, and the unread badge on the
        // bottom bar goes away.
        assertEquals(1, Backend.find("affairs", "id", "msg_01").get("status").getAsInt());
        assertEquals(View.GONE, badge(main).getVisibility());
        // The read list now holds both reminders, so the clicked row moved there without a manual
        // refresh.
        assertEquals("教研活动通知 已读|期中成绩已发布 已读", rows(list(reminders, 1)));
    }

    @Test
    public void aClassNoticeAffairOpensTheNoticeAndConfirmsItRead() throws Exception {
        // This teacher's only reminder is a class notice, so a click opens the notice screen
        // instead of a web app.
        MainActivity main = (MainActivity) AppLauncher.logIn("chenlaoshi");
        Fragment reminders = page(main, 0);
        settle();
        assertEquals("家长会通知 未读", rows(list(reminders, -1)));
        list(reminders, -1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity notice = AppLauncher.next(main, 2000);
        assertEquals(ClassNoticeDetailsActivity.class, notice.getClass());
        assertTrue(AppLauncher.texts(notice).contains("本周五下午三点在教室召开家长会"));
        // One click updates two records: the affair's status and the notice's readUserIds, which
        // gains this teacher's id.
        assertEquals(1, Backend.find("affairs", "id", "msg_04").get("status").getAsInt());
        assertTrue(Backend.find("notices", "id", "notice_01").getAsJsonArray("readUserIds").contains(new JsonPrimitive("teac_03")));
    }

    @Test
    public void selectedAffairsAreDeletedInBatchAndNothingSelectedDeletesNothing() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.logIn("zhanglaoshi");
        Fragment reminders = page(main, 0);
        // tv_delete toggles the page between browsing (label 操作) and selecting (label 删除).
        TextView operate = reminders.getView().findViewById(R.id.tv_delete);
        operate.performClick();
        assertEquals("删除", operate.getText().toString());
        // A second click with no row selected shows no confirmation dialog, which means nothing is
        // deleted.
        operate.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        settle();
        list(reminders, -1).findViewHolderForAdapterPosition(1).itemView.performClick();
        operate.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppLauncher.texts(confirm.getWindow().getDecorView()).contains("确认删除？"));
        confirm.findViewById(R.id.confirm).performClick();
        settle();
        // Deleting sets showStatus to 0 on the record rather than removing it, and the page
        // returns to browsing.
        assertEquals(0, Backend.find("affairs", "id", "msg_03").get("showStatus").getAsInt());
        assertEquals("教研活动通知 未读", rows(list(reminders, -1)));
        assertEquals("操作", operate.getText().toString());
    }

    @Test
    public void affairsAreSearchedByKeywordOrByApplication() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.logIn("zhanglaoshi");
        main.findViewById(R.id.header_right_btn).performClick();
        Activity search = AppLauncher.next(main, 2000);
        assertEquals(SearchAffairActivity.class, search.getClass());
        RecyclerView results = search.findViewById(R.id.rcy_affair);
        EditText keyword = search.findViewById(R.id.et_search);
        // A keyword filters the affairs by name; clearing it leaves the one matching row in place.
        keyword.setText("教研");
        settle();
        assertEquals("教研活动通知 未读", rows(results));
        keyword.setText("");
        settle();
        assertEquals("教研活动通知 未读", rows(results));
        keyword.setText("家长会");
        settle();
        // 家长会 belongs to another teacher's affairs, so this teacher's search shows the empty
        // message.
        assertTrue(AppLauncher.texts(results).contains("搜索不到事务"));
        RecyclerView apps = findRecycler(search.findViewById(R.id.expandableSelectView));
        // The application filter inside expandableSelectView lists one entry per application;
        // position 1 (成绩查询) narrows the results to its single read affair.
        assertEquals("校园通知\n成绩查询", AppLauncher.texts(apps).trim().replaceAll(" +", ""));
        apps.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals("期中成绩已发布 已读", rows(results));
        ((ViewPager) main.findViewById(R.id.affair_viewpager)).setCurrentItem(1);
        // With the to-do page (pager item 1) showing, the same header button opens a search over
        // to-dos.
        main.findViewById(R.id.header_right_btn).performClick();
        Activity todos = AppLauncher.next(main, 2000);
        ((EditText) todos.findViewById(R.id.et_search)).setText("教学");
        settle();
        assertEquals("提交教学计划 已读", rows(todos.findViewById(R.id.rcy_affair)));
    }

    @Test
    public void anApplicationOpensAsAWebAppSignedInWithItsToken() throws Exception {
        Activity app = openApplication(AppLauncher.logIn("zhanglaoshi"), "校园通知");
        JsonArray tokens = Backend.list("clientTokens");
        // The newest clientTokens record is the one issued by opening the application, so its
        // token must appear in the loaded URL.
        String token = tokens.get(tokens.size() - 1).getAsJsonObject().get("token").getAsString();
        String url = loadedUrl(app);
        assertEquals(Backend.url() + "apps/notice?uId=uc_teac_01&lType=account&username=zhanglaoshi&source=rrt&token="
                + token + "&userType=ClassManager", url);
        // Opening the application also records one usage under the application's appid.
        assertEquals("client_01", Backend.list("appUsages").get(0).getAsJsonObject().get("appid").getAsString());
        String page;
        // The URL is fetched straight from the backend to check that the token and uId it carries
        // load a page addressed to the teacher by name.
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one string.
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        assertTrue(page, page.contains("<h1>校园通知</h1><p>张老师</p>"));
    }

    @Test
    public void aWebAppPageGetsPickedPicturesAndStartsARecording() throws Exception {
        AppDetailActivity app = (AppDetailActivity) openApplication(AppLauncher.logIn("zhanglaoshi"), "校园通知");
        // All four permissions are granted up front, so the picker and the recorder can start
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        WebView web = app.findViewById(R.id.app_web);
        // The JavaScript interface named "Android" is the activity itself, so page calls such as
        // setFlag reach it directly.
        AppDetailActivity bridge = (AppDetailActivity) shadowOf(web).getJavascriptInterface("Android");
        // The flag set before the chooser decides which choices the dialog offers: here 图片 and 视频.
        bridge.setFlag("image,video");
        List<Uri> picked = new ArrayList<>();
        // The chooser callback collects every Uri it is handed into picked, in order.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked.addAll(Arrays.asList(uris)), fileInput("image/*"));
        View choices = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("图片\n视频", AppLauncher.texts(choices).trim().replaceAll(" +", ""));
        choices.findViewById(R.id.pics_and_videos).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(app).getNextStartedActivityForResult();
        // The picker must be started with request code 1033; a result delivered under another code
        // would not reach the callback.
        assertEquals(1033, picker.requestCode);
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(app).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("extra_result_selection", new ArrayList<>(Arrays.asList(photo))));
        assertEquals(Arrays.asList(photo), picked);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked.addAll(Arrays.asList(uris)), fileInput("audio/*"));
        // A second chooser (for audio) is opened first, so that the recording below has a pending
        // callback to answer.
        bridge.startRecordActivity("audio");
        ShadowActivity.IntentForResult recorder = shadowOf(app).getNextStartedActivityForResult();
        assertEquals(RecordVoiceActivity.class.getName(), recorder.intent.getComponent().getClassName());
        shadowOf(app).receiveResult(recorder.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(Arrays.asList("/sdcard/voice.m4a")))
                        .putExtra("arguments_one", 3));
        // The recorder returns a file path, which reaches the page as a file Uri and becomes the
        // second entry of picked.
        assertEquals(Uri.fromFile(new File("/sdcard/voice.m4a")), picked.get(1));
    }

    @Test
    public void affairChannelsMoveBetweenMineAndTheOthers() throws Exception {
        AppLauncher.logIn("zhanglaoshi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditHomePageTabActivity.class)
                .putExtra("newAffairs", channels());
        Activity edit = AppLauncher.start(intent);
        GridView mine = edit.findViewById(R.id.key_channel);
        GridView others = edit.findViewById(R.id.total_channel);
        assertEquals("全部 办公 校园通知", names(mine));
        // Clicking a channel in the others grid sets its status to 0 and appends it to mine.
        shadowOf(others).performItemClick(0);
        settle();
        assertEquals(0, channel("ch_04").get("status").getAsInt());
        assertEquals("全部 办公 校园通知 成绩查询", names(mine));
        // Clicking 全部, the first of mine, writes status 0 for ch_01 but leaves it in mine.
        shadowOf(mine).performItemClick(0);
        settle();
        assertEquals(0, channel("ch_01").get("status").getAsInt());
        assertEquals("全部 办公 校园通知 成绩查询", names(mine));

        // The browse screen is given a fresh read of the channels, so it starts from the state the
        // edit screen saved.
        Activity browse = AppLauncher.start(new Intent(edit, AffairsBrowseAndEditActivity.class).putExtra("newAffairs", channels()));
        GridView myChannels = browse.findViewById(R.id.my_channel_listview);
        browse.findViewById(R.id.edit_channel).performClick();
        settle();
        // In edit mode 办公 (position 1) shows no delete icon, while 校园通知 (position 2) does.
        assertEquals(View.INVISIBLE, myChannels.getChildAt(1).findViewById(R.id.delete_img).getVisibility());
        myChannels.getChildAt(2).findViewById(R.id.delete_img).performClick();
        settle();
        // Deleting from mine writes status 1 and moves the channel to the more-channels grid.
        assertEquals(1, channel("ch_03").get("status").getAsInt());
        assertEquals("全部 办公 成绩查询", names(myChannels));
        assertEquals("校园通知", names(browse.findViewById(R.id.more_channel_listview)));
    }

    @Test
    public void olderAffairsListMarksASwipedAffairReadAndDeletesALongPressedOne() throws Exception {
        MainActivity main = (MainActivity) AppLauncher.logIn("zhanglaoshi");
        AffairsPageFragment older = AffairsPageFragment.newInstance(0);
        // commitNow attaches the fragment at once, so its view exists before the visibility hint
        // is set.
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_container_fragment, older).commitNow();
        // The page is told it is visible, as a pager would do when it showed the page; the rows
        // are read only after this and settle().
        older.setUserVisibleHint(true);
        settle();
        RecyclerView list = older.getView().findViewById(R.id.rv_list);
        assertEquals("校园通知 未读|成绩查询 已读", rows(list));
        // A sideways swipe on row 0 marks that affair read, both in the backend and in its row
        // text.
        swipe(list, 0);
        settle();
        assertEquals(1, Backend.find("affairs", "id", "msg_01").get("status").getAsInt());
        assertEquals("校园通知 已读|成绩查询 已读", rows(list));
        // A long press opens a dialog whose delete_notice action hides the affair by setting its
        // showStatus to 0.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_notice).performClick();
        settle();
        assertEquals(0, Backend.find("affairs", "id", "msg_03").get("showStatus").getAsInt());
        assertEquals("校园通知 已读", rows(list));
    }

    /** The affairs tab's page of reminders (0) or to-dos (1). */
    private static Fragment page(MainActivity main, int position) {
        // Returns the given page of the first NewAffairFragment that main currently holds;
        // position indexes that fragment's child fragments.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewAffairFragment) {
                return f.getChildFragmentManager().getFragments().get(position);
            }
        }
        // An AssertionError fails the test with a message when the affairs tab is not attached.
        throw new AssertionError("no affairs tab");
    }

    /** A page's list of all (-1), unread (0) or read (1) affairs. */
    private static RecyclerView list(Fragment page, int status) {
        // Child lists are matched by their TYPE argument rather than by index; every child
        // fragment is expected to have arguments.
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("TYPE") == status) {
                return f.getView().findViewById(R.id.rcy_list);
            }
        }
        throw new AssertionError("no list " + status);
    }

    /** Taps a page's tab: all, unread, read. */
    private static void tab(Fragment page, int i) throws Exception {
        // The TabLayout's first child is the strip that holds the tab views, so child i of it is
        // tab i.
        TabLayout tabs = page.getView().findViewById(R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(i).performClick();
        settle();
    }

    /** The rows a list shows: "name read-state", separated by |. */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        // Only laid-out children are read, so rows scrolled out of view are left out; the tall
        // screen in @Config keeps every seeded row on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Children without an affair_name2 view are skipped, so other kinds of rows add
            // nothing to the string.
            if (row.findViewById(R.id.affair_name2) == null) {
                continue;
            }
            // Each row adds "name state", with | placed only between rows; two rows give "A 未读|B
            // 已读".
            out.append(out.length() > 0 ? "|" : "")
                    .append(((TextView) row.findViewById(R.id.affair_name2)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.is_read)).getText());
        }
        return out.toString();
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null when the tree
     * has none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the applications tab and taps the named application; returns the web app screen. */
    private static Activity openApplication(Activity main, String name) throws Exception {
        ViewGroup bar = main.findViewById(R.id.bottom_bar_layout);
        // Child 3 of the bottom bar is the applications tab.
        bar.getChildAt(3).performClick();
        settle();
        GridView grid = main.findViewById(R.id.all_list);
        // The grid is searched by the text of its laid-out children, and the matching child index
        // is used as the clicked position.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppLauncher.texts(grid.getChildAt(i)).contains(name)) {
                shadowOf(grid).performItemClick(i);
                Activity app = AppLauncher.next(main, 2000);
                settle();
                return app;
            }
        }
        // The failure message lists every text the grid showed, to help see which name was
        // missing.
        throw new AssertionError("no application " + name + " in " + AppLauncher.texts(grid));
    }

    private static String loadedUrl(Activity app) {
        // The URL most recently loaded into the app's WebView, as the Robolectric shadow recorded
        // it.
        return shadowOf((WebView) app.findViewById(R.id.app_web)).getLastLoadedUrl();
    }

    /** What a page's file input hands the app. */
    static WebChromeClient.FileChooserParams fileInput(String accept) {
        // Multiple selection with a single accept type and no capture; the callbacks above do not
        // need title, filename hint or intent, so they return null.
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN_MULTIPLE;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{accept};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return null;
            }
        };
    }

    /** The signed-in teacher's affair channels, as the app's channel bean reads them. */
    private static ArrayList<NewAffair> channels() {
        ArrayList<NewAffair> out = new ArrayList<>();
        // Each affairChannels record is mapped field by field into a NewAffair through Gson.
        for (JsonElement e : Backend.list("affairChannels")) {
            out.add(new Gson().fromJson(e, NewAffair.class));
        }
        return out;
    }

    private static JsonObject channel(String id) {
        return Backend.find("affairChannels", "id", id);
    }

    private static String names(GridView grid) {
        // All whitespace runs, newlines included, collapse to single spaces, giving for example
        // "全部 办公 校园通知".
        return AppLauncher.texts(grid).trim().replaceAll("\\s+", " ");
    }

    /** Swipes a row of a list sideways, as a finger does. */
    private static void swipe(RecyclerView list, int position) throws Exception {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The touch runs along the row's vertical middle, so every event lands inside the swiped
        // row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, y, 0));
        // The finger goes down at x 10, moves from 30 to 390 in steps of 40 (ten moves, each timed
        // x ms after the press) and lifts at 400 after 420 ms.
        for (int x = 30; x <= 400; x += 40) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + x, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 420, android.view.MotionEvent.ACTION_UP, 400, y, 0));
        // Twenty idles of 50 ms give the row one simulated second to finish its swipe animation.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** Lets network answers land and the screen lay itself out again. */
    private static void settle() throws Exception {
        // The backend's answers are delivered first, and the main looper then runs 100 ms more so
        // that posted updates and layout take place.
        AppLauncher.idle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    private static View badge(MainActivity main) {
        ViewGroup bar = main.findViewById(R.id.bottom_bar_layout);
        // The badge is the second child of the third bottom-bar item, the affairs tab.
        return ((ViewGroup) bar.getChildAt(2)).getChildAt(1);
    }
}
