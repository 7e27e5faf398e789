/*
 * Drives the sign-in feature through its real screens under Robolectric. Each test logs in, opens
 * the sign-in desk from the applications tab with signDesk, and clicks views. Activity results are
 * handed back with next and returnResult, and the tests then check screen texts, toasts and the
 * records in Backend's lists. takePhoto writes a JPEG where the capture intent asks and waits for
 * its upload, so a submit carries one file id. Two tests set the amap.errorCode and amap.lat
 * system properties to change the location result, and clearFix removes both after every test.
 */
package com.velnorel.lemon;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velnorel.backend.Backend;
import com.velnorel.lemon.activity.PhotoViewActivity;
import com.velnorel.lemon.activity.SearchPoiActivity;
import com.velnorel.lemon.activity.SearchUserSignInActivity;
import com.velnorel.lemon.activity.SelectAdressActivity;
import com.velnorel.lemon.activity.SignDeskActivity;
import com.velnorel.lemon.activity.StaffSignInListActivity;
import com.velnorel.lemon.activity.SubmitSignInInfoActivity;
import com.velnorel.lemon.widget.materialsearchview.MaterialSearchView;
import com.zhihu.matisse.ui.CustomCameraActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jiguang.chat.view.MyGridView;

import static com.velnorel.lemon.ClassHomeTest.awaitUpload;
import static com.velnorel.lemon.ClassHomeTest.next;
import static com.velnorel.lemon.ClassHomeTest.returnResult;
import static com.velnorel.lemon.ClassHomeTest.row;
import static com.velnorel.lemon.ClassHomeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in desk: sign in at my place, my records, the staff overview. */
public class SignTest extends AppTestBase {

    /**
     * Runs after each test, passed or failed, so a property set by one test cannot change the
     * location result that a later test sees.
     */
    @After
    public void clearFix() {
        System.clearProperty("amap.errorCode");
        System.clearProperty("amap.lat");
    }

    /**
     * The desk starts at the located place. The place is changed by picking a search hit, then a
     * sign-in with a photo and a remark is submitted and stored.
     */
    @Test
    public void signInAtAFineTunedPlaceWithRemarkAndPhoto() throws Exception {
        Activity desk = openSignDesk("zhanglaoshi");
        assertEquals("湖畔广场", text(desk, R.id.tv_current_site));
        assertEquals("当前单位：西湖实验小学", text(desk, R.id.tv_institution));

        desk.findViewById(R.id.tv_select_location).performClick();
        Activity select = next(desk, SelectAdressActivity.class);
        RecyclerView nearby = select.findViewById(R.id.rcy_adresses);
        assertTrue(AppLauncher.texts(row(nearby, 0)).contains("湖畔广场"));
        // The nearby list from the fix holds 14 places, and its first row is the current one.
        assertEquals(14, nearby.getAdapter().getItemCount());
        select.findViewById(R.id.header_right_btn).performClick();
        Activity search = next(select, SearchPoiActivity.class);
        MaterialSearchView searchView = search.findViewById(R.id.search_view);
        // Typing the query and idling the looper lets the results show before the first hit is
        // tapped.
        searchView.getmSearchSrcTextView().setText("图书馆");
        AppLauncher.idle();
        row(findRecycler(searchView), 0).performClick();
        // Each choice is handed back down the stack: from search to the select screen, then, after
        // confirming, from select to the desk, which then shows the new place.
        returnResult(search, select);
        select.findViewById(R.id.tv_sure).performClick();
        returnResult(select, desk);
        assertEquals("市民图书馆", text(desk, R.id.tv_current_site));

        desk.findViewById(R.id.fl_sign_in).performClick();
        Activity submit = next(desk, SubmitSignInInfoActivity.class);
        assertEquals("市民图书馆", text(submit, R.id.sign_in_adress));
        takePhoto(submit);
        ((EditText) submit.findViewById(R.id.et_remark)).setText("借书");
        submit.findViewById(R.id.tv_submit).performClick();
        AppLauncher.idle();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // Index 1, not 0: Backend already holds one sign-in before any test (the refused-sign-in
        // test checks that the size stays 1), so the new record is the second.
        JsonObject signIn = Backend.list("signIns").get(1).getAsJsonObject();
        assertEquals("teac_01", signIn.get("userId").getAsString());
        assertEquals("市民图书馆", signIn.get("address").getAsString());
        assertEquals("借书", signIn.get("content").getAsString());
        // The file id ties the sign-in to the upload made in takePhoto, and that file must belong
        // to the same user.
        String fileId = signIn.getAsJsonArray("fileIds").get(0).getAsString();
        assertEquals("teac_01", Backend.find("files", "id", fileId).get("userId").getAsString());

        // The submit screen is expected to close only after time passes. Advancing the main looper
        // two seconds lets it finish before its result goes back and the desk shows the day's
        // count of 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(submit.isFinishing());
        returnResult(submit, desk);
        assertEquals("今日您已签到：1次", text(desk, R.id.tv_signed_time));
    }

    /**
     * Submits a sign-in at the located place, then checks the month view for both this month and a
     * chosen past month.
     */
    @Test
    public void recordsShowTheSignInJustMadeAndAnotherMonthsOnTheirDate() throws Exception {
        Activity desk = openSignDesk("zhanglaoshi");
        desk.findViewById(R.id.fl_sign_in).performClick();
        Activity submit = next(desk, SubmitSignInInfoActivity.class);
        takePhoto(submit);
        submit.findViewById(R.id.tv_submit).performClick();
        AppLauncher.idle();

        // Opening the statistics part hides the location view. It shows the current month's
        // records, with the header formatted as yyyy-MM in the China locale.
        desk.findViewById(R.id.ll_statistical_magnitude).performClick();
        AppLauncher.idle();
        assertFalse(desk.findViewById(R.id.tv_current_site).isShown());
        String month = new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(new Date());
        assertEquals(month, text(desk, R.id.today_date));
        // The current month holds one record, the one just submitted. Its row shows the place and
        // a single photo thumbnail.
        assertEquals("1", text(desk, R.id.sign_times).trim());
        View made = row(desk.findViewById(R.id.rcy_sign_info), 0);
        assertTrue(AppLauncher.texts(made).contains("湖畔广场"));
        GridView photos = made.findViewById(R.id.gridview);
        assertEquals(1, photos.getAdapter().getCount());
        // Tapping the thumbnail must start PhotoViewActivity, which next asserts.
        photos.performItemClick(null, 0, 0);
        next(desk, PhotoViewActivity.class);

        desk.findViewById(R.id.select_date).performClick();
        // The date chooser is a dialog of number wheels: the first is the year and the second the
        // month. Setting 2026 and 3 and pressing confirm switches the list to that month, where
        // Backend's prior record shows its school, content and 08:30 time.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        LoginTest.collect(picker, NumberPicker.class, wheels);
        wheels.get(0).setValue(2026);
        wheels.get(1).setValue(3);
        LoginTest.click(picker, "确定");
        AppLauncher.idle();
        assertEquals("2026-03", text(desk, R.id.today_date));
        String record = AppLauncher.texts(row(desk.findViewById(R.id.rcy_sign_info), 0));
        assertTrue(record, record.contains("示范小学") && record.contains("到校检查") && record.contains("08:30"));
    }

    /**
     * Seeds a sign-in for teac_01 dated now, so the department and person views have a count of
     * one to show in the default month.
     */
    @Test
    public void schoolManagerSeesStaffSignInsByDepartmentAndByName() throws Exception {
        JsonObject signIn = new JsonObject();
        signIn.addProperty("userId", "teac_01");
        signIn.addProperty("address", "湖畔广场");
        signIn.add("fileIds", new JsonArray());
        signIn.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        Backend.list("signIns").add(signIn);
        Activity desk = openSignDesk("zhouxiaozhang");
        desk.findViewById(R.id.ll_statistical_magnitude).performClick();
        AppLauncher.idle();
        // The all-sign-in entry in the statistics part opens the staff overview, listing
        // departments first.
        desk.findViewById(R.id.all_sign_in).performClick();
        Activity staff = next(desk, StaffSignInListActivity.class);
        RecyclerView depts = staff.findViewById(R.id.rcy_dept_list);
        String names = rows(depts);
        assertTrue(names, names.contains("语文组") && names.contains("数学组") && names.contains("校长室"));

        staff.findViewById(R.id.common_search_layout).performClick();
        Activity search = next(staff, SearchUserSignInActivity.class);
        EditText keyword = search.findViewById(R.id.search_keyword);
        keyword.setText("李");
        // The search runs on the IME search action, not on typing. The keyword matches exactly one
        // user, whose page opens as a new StaffSignInListActivity with zero sign-ins.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.idle();
        RecyclerView found = search.findViewById(R.id.rcy_user_checkin);
        assertEquals(1, found.getAdapter().getItemCount());
        row(found, 0).performClick();
        Activity li = next(search, StaffSignInListActivity.class);
        assertEquals("李老师", text(li, R.id.user_name));
        assertEquals("0", text(li, R.id.sign_times).trim());

        // The first staff screen stays live under the search stack. Tapping a department's right
        // side expands it in place: the list switches to its members, and the department name
        // appears in lineBreakLayout.
        row(depts, 0).findViewById(R.id.right_lay).performClick();
        AppLauncher.idle();
        String members = rows(depts);
        assertTrue(members, members.contains("张老师") && members.contains("李老师"));
        assertTrue(AppLauncher.texts(staff.findViewById(R.id.lineBreakLayout)).contains("语文组"));
        // The first member row carries the seeded sign-in, so its count is 1. Tapping it shows
        // that person's records on the same screen.
        View zhang = row(depts, 0);
        assertEquals("1", ((TextView) zhang.findViewById(R.id.times_of_checkin)).getText().toString());
        zhang.performClick();
        AppLauncher.idle();
        assertEquals("张老师", text(staff, R.id.user_name));
        assertTrue(AppLauncher.texts(row(staff.findViewById(R.id.rcy_sign_info), 0)).contains("湖畔广场"));
    }

    /**
     * Covers two ways of losing the place: a failed fix and a denied location permission.
     */
    @Test
    public void withoutPermissionOrFixThePlaceIsUnknownAndTheSignInIsRefused() throws Exception {
        Activity main = AppLauncher.logIn("zhanglaoshi");
        // Set before the desk opens, so its first location attempt fails. Fine-tuning and
        // submitting are then both expected to be refused with toasts.
        System.setProperty("amap.errorCode", "12");
        Activity desk = signDesk(main);
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
        desk.findViewById(R.id.tv_select_location).performClick();
        AppLauncher.idle();
        assertEquals("未成功定位当前位置，无法做出微调", ShadowToast.getTextOfLatestToast());
        desk.findViewById(R.id.fl_sign_in).performClick();
        Activity submit = next(desk, SubmitSignInInfoActivity.class);
        submit.findViewById(R.id.tv_submit).performClick();
        AppLauncher.idle();
        assertEquals("签到地点信息不完整", ShadowToast.getTextOfLatestToast());
        // The refused submit stores nothing, and the list keeps only the record it started with.
        assertEquals(1, Backend.list("signIns").size());

        // Permission is denied and the failure property cleared, so only the denial differs when a
        // fresh desk is started.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.clearProperty("amap.errorCode");
        Activity denied = AppLauncher.start(new Intent(desk, SignDeskActivity.class));
        Fragment signIn = denied.getFragmentManager().findFragmentById(R.id.container);
        // The result is delivered by hand to the fragment in R.id.container with request code 100,
        // as a denial would arrive. The test expects a denied-permission toast and an empty place
        // text.
        signIn.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AppLauncher.idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您已拒绝应用的定位权限"));
        assertEquals("", text(denied, R.id.tv_current_site));
    }

    @Test
    public void emptySearchesShowNoResult() throws Exception {
        // With this latitude no nearby places come back. The select screen toasts that there are
        // no results, and the keyword search shows its empty-state text.
        System.setProperty("amap.lat", "31.2590");
        Activity desk = openSignDesk("zhanglaoshi");
        desk.findViewById(R.id.tv_select_location).performClick();
        Activity select = next(desk, SelectAdressActivity.class);
        assertEquals("无搜索结果", ShadowToast.getTextOfLatestToast());
        select.findViewById(R.id.header_right_btn).performClick();
        Activity search = next(select, SearchPoiActivity.class);
        MaterialSearchView searchView = search.findViewById(R.id.search_view);
        searchView.getmSearchSrcTextView().setText("图书馆");
        AppLauncher.idle();
        assertTrue(AppLauncher.texts(searchView).contains("暂无数据"));
    }

    private static Activity openSignDesk(String account) throws Exception {
        return signDesk(AppLauncher.logIn(account));
    }

    /** Opens the applications tab and taps its sign-in tile. */
    private static Activity signDesk(Activity main) throws Exception {
        ViewGroup bar = main.findViewById(R.id.bottom_bar_layout);
        // Child 3 of the bottom bar opens the applications tab, and idling lets its fragment lay
        // out the tile grids.
        bar.getChildAt(3).performClick();
        AppLauncher.idle();
        List<MyGridView> grids = new ArrayList<>();
        LoginTest.collect(main.findViewById(R.id.main_container_fragment), MyGridView.class, grids);
        // The first MyGridView found under the main container holds the tiles. Its first tile must
        // read as sign-in before it is tapped, so a reordered grid fails here rather than opening
        // another screen.
        GridView apps = grids.get(0);
        assertEquals("签到", ((TextView) apps.getAdapter().getView(0, null, apps).findViewById(R.id.tv_app_name)).getText().toString());
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        return next(main, SignDeskActivity.class);
    }

    /** The camera takes a picture: the camera screen returns its path to the submit screen, which uploads it. */
    private static void takePhoto(Activity submit) throws Exception {
        // Camera and storage permissions are granted first, so tapping the grid's first cell can
        // reach CustomCameraActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The file count before the photo is kept, so awaitUpload can wait for it to grow.
        int uploaded = Backend.list("files").size();
        GridView photos = submit.findViewById(R.id.gridview);
        photos.performItemClick(null, 0, 0);
        Activity camera = next(submit, CustomCameraActivity.class);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The capture intent's EXTRA_OUTPUT uri names the file the app will read. The test writes
        // a 40×30 JPEG into the external pictures directory under that uri's last segment.
        File photo = new File(camera.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK without data is enough, since the output path was fixed when the intent was
        // made.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
        returnResult(camera, submit);
        awaitUpload(uploaded);
    }

    /**
     * Returns the first RecyclerView that LoginTest.collect finds under root, and throws
     * IndexOutOfBoundsException if there is none.
     */
    private static RecyclerView findRecycler(View root) {
        List<RecyclerView> found = new ArrayList<>();
        LoginTest.collect(root, RecyclerView.class, found);
        return found.get(0);
    }

    /**
     * Assumes the id names a TextView; a missing view gives a NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
