/*
 * Robolectric tests of the "me" tab and the screens it leads to, run with native graphics so
 * bitmaps hold real pixels for QR encoding, decoding and image cropping. Each test logs in with
 * AppLauncher.logIn, moves through screens with meTab, open and edit, and checks the views against
 * the Backend's JSON records or the pages it serves. Background work only completes while the main
 * looper is idled, so waitFor keeps idling until a condition holds or five seconds pass. QR codes
 * are made with ZXing and reach the app as a picked album image (scanFromAlbum) or as a raw camera
 * preview frame (frame).
 */
package com.velnorel.lemon;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velnorel.backend.Backend;
import com.velnorel.lemon.activity.AboutUsActivity;
import com.velnorel.lemon.activity.AddNewStudentActivity;
import com.velnorel.lemon.activity.AppDetailActivity;
import com.velnorel.lemon.activity.BindOrUnbindStuActivity;
import com.velnorel.lemon.activity.BindStudentActivity;
import com.velnorel.lemon.activity.CommonWebviewActivity;
import com.velnorel.lemon.activity.EditTextActivity;
import com.velnorel.lemon.activity.HelpCenterActivity;
import com.velnorel.lemon.activity.PersonalDetailsActivity;
import com.velnorel.lemon.activity.PersonalDetailssActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.activity.QRCodeCardActivity;
import com.velnorel.lemon.activity.ScanerCodeActivity;
import com.velnorel.lemon.activity.SettingActivity;
import com.velnorel.lemon.activity.StudentManagementActivity;
import com.velnorel.lemon.activity.SwitchAccountActivity;
import com.velnorel.lemon.activity.UserDetailsActivity;
import com.velnorel.lemon.activity.UserInfoActivity;
import com.velnorel.lemon.fragment.IndexFragment;
import com.velnorel.lemon.fragment.PersonalCenterFragment;
import com.velnorel.lemon.helper.PermissionConstants;
import com.velnorel.lemon.util.PreferenceStore;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import jiguang.chat.utils.scanner.CameraManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" tab: profile, avatar, QR card, scan, update, pages, children and students, settings. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTest extends AppTestBase {

    @Test
    public void profileEditsShowAfterReopening() throws Exception {
        View me = meTab(AppLauncher.logIn("zhanglaoshi"));
        Activity details = open(me, R.id.personal_info);
        assertEquals("张老师", text(details, R.id.personal_name));
        details.findViewById(R.id.personaldetails_gender).performClick();
        // The secrecy button of the gender dialog is the choice the server stores as sex "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.selected_secrecy_btn).performClick();
        AppLauncher.idle();
        edit(details, R.id.personaldetails_name, "张明");
        edit(details, R.id.personaldetails_individuality_summary, "热爱教育");
        // The gender is saved to the server at once, before the details screen is reopened.
        assertEquals("2", user("teac_01").get("sex").getAsString());
        // The screen shows the profile that the last load stored; the load runs as it opens.
        open(me, R.id.personal_info).finish();
        // This second opening shows the profile that the first reopening loaded and stored, so all
        // edits must now be visible.
        details = open(me, R.id.personal_info);
        assertEquals("张明", text(details, R.id.personal_name));
        assertEquals("热爱教育", text(details, R.id.priefIntroduce));
        assertEquals("保密", text(details, R.id.gender));
        assertEquals("语文组", text(details, R.id.person_txt_department));
        // The card screen shows the same stored name and department.
        Activity card = AppLauncher.start(new Intent(details, PersonalDetailsActivity.class));
        assertEquals("张明", text(card, R.id.tv_name));
        assertEquals("语文组", text(card, R.id.tv_dept));
        Activity info = AppLauncher.start(new Intent(details, UserInfoActivity.class).putExtra("otherUserId", "teac_01"));
        // UserInfoActivity loads the other user in the background, so its name is polled rather
        // than read at once.
        waitFor(() -> "张明".equals(text(info, R.id.tv_name)));
    }

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        Activity details = open(meTab(AppLauncher.logIn("zhanglaoshi")), R.id.personal_info);
        // A lone space counts as empty: the editor stays open with a toast and the server keeps
        // the old name.
        Activity editor = edit(details, R.id.personaldetails_name, " ");
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals("张老师", user("teac_01").get("userName").getAsString());
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        Activity main = AppLauncher.logIn("zhanglaoshi");
        View me = meTab(main);
        // Permissions are granted first, so the photo dialog's pick button can go on to the
        // gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PERMISSIONS);
        me.findViewById(R.id.personal_center_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.face_select_pic).performClick();
        // The gallery (a system screen) returns a picture.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery result is a file Uri of a 300 x 200 JPEG made by picture().
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        // uCrop crops it.
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        // uCrop's activity is built by hand from the intent the app started, because Robolectric
        // does not start activities for results.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().visible().get();
        // Cropping cannot run until the crop view has been laid out with a non-zero width.
        waitFor(() -> cropper.findViewById(com.yalantis.ucrop.R.id.image_view_crop).getWidth() > 0);
        AppLauncher.idle();
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitFor(cropper::isFinishing);
        // The cropper's own result is handed back to the main activity, as the system would do on
        // return.
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload runs in the background; the head-image field on the server turns non-empty
        // when it finishes.
        waitFor(() -> !user("teac_01").get("userHeadImage").getAsString().isEmpty());
        AppLauncher.idle();
        String head = user("teac_01").get("userHeadImage").getAsString();
        assertEquals(head, PreferenceStore.getInstance().getCurrentUserInfo().header);
        Bitmap uploaded = BitmapFactory.decodeStream(new URL(Backend.url() + head).openStream());
        // The 300 x 200 picture comes back square, so the crop applied a square frame before
        // uploading.
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
    }

    @Test
    public void qrCardEncodesMyId() throws Exception {
        Activity card = open(meTab(AppLauncher.logIn("zhanglaoshi")), R.id.QR_code);
        assertEquals(QRCodeCardActivity.class, card.getClass());
        assertEquals("张老师", text(card, R.id.user_nickname));
        // The QR bitmap is read back from the image view and decoded with ZXing, so the test
        // checks what is drawn, not what was asked for.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.qrcode_Image)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals("teac_01", new MultiFormatReader().decode(bits).getText());
    }

    @Test
    public void cameraScanOfACardOpensThePerson() throws Exception {
        Activity scanner = openScanner(AppLauncher.logIn("zhanglaoshi"));
        SurfaceHolder holder = ((SurfaceView) scanner.findViewById(R.id.capture_preview)).getHolder();
        // Robolectric creates no real surface, so the holder's callbacks are called by hand to
        // make the scanner open the camera.
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) scanner.findViewById(R.id.capture_preview)).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reflection reads CameraManager's private camera field to learn the preview size the
        // scanner decodes at.
        java.lang.reflect.Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame must have the preview's exact size, or the decoder would read the NV21 planes
        // at the wrong offsets.
        shadowOf(camera).invokePreviewCallback(frame("teac_02", size.width, size.height));
        Activity person = AppLauncher.next(scanner, 5000);
        assertEquals(UserDetailsActivity.class, person.getClass());
        // The scanned user id reaches the person screen as the "arguments_one" extra, and the
        // scanner closes itself.
        assertEquals("teac_02", person.getIntent().getStringExtra("arguments_one"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    @Config(shadows = DeviceMediaStore.class)
    public void albumScansLogInOnTheWebAndOpenTheEvaluationPage() throws Exception {
        Activity main = AppLauncher.logIn("zhanglaoshi");
        // DeviceMediaStore is active for this test, so the picked PNG's real pixels reach the
        // scanner's decoder.
        scanFromAlbum(openScanner(main), "0_web_ticket_01");
        assertEquals("扫码登陆成功", ShadowToast.getTextOfLatestToast());
        // A successful web login binds the ticket to the scanning user on the server.
        assertEquals("teac_01", Backend.find("webTickets", "ticket", "web_ticket_01").get("userId").getAsString());
        scanFromAlbum(openScanner(main), "0_web_ticket_01");
        // Scanning the same ticket a second time is refused.
        assertEquals("扫码登录失败", ShadowToast.getTextOfLatestToast());
        Activity scanner = openScanner(main);
        // A URL served by the Backend opens in the app's web view instead of being handled as a
        // ticket.
        scanFromAlbum(scanner, Backend.url() + "evaluation?from=qr");
        Activity page = AppLauncher.next(scanner, 3000);
        assertEquals(CommonWebviewActivity.class, page.getClass());
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The app appends the user type, id, login type and a token to the scanned URL.
        assertTrue(url, url.startsWith(Backend.url() + "evaluation?from=qr&userType=ClassManager&uId=uc_teac_01&lType=account&token="));
        // The token must have at least one character after "token=".
        assertTrue(url, url.length() > url.indexOf("token=") + 6);
    }

    @Test
    public void checkForUpdateSaysAlreadyTheLatest() throws Exception {
        View me = meTab(AppLauncher.logIn("zhanglaoshi"));
        me.findViewById(R.id.check_update).performClick();
        AppLauncher.idle();
        assertEquals("已经是最新版本", ShadowToast.getTextOfLatestToast());
        // The update check is also recorded on the server as a click on that row.
        assertEquals("检查更新", Backend.list("userModelClicks").get(0).getAsJsonObject().get("modeName").getAsString());
    }

    @Test
    public void helpAboutAndDataReportLoadTheServersPages() throws Exception {
        View me = meTab(AppLauncher.logIn("zhanglaoshi"));
        Activity help = open(me, R.id.help_center);
        assertEquals(AppDetailActivity.class, help.getClass());
        // The help page is given the user's id, login type and account name as query parameters.
        assertTrue(loaded(help).startsWith(Backend.url() + "helpCenter?uId=uc_teac_01&lType=account&username=zhanglaoshi"));
        Activity report = open(me, R.id.data_repoter);
        assertEquals(Backend.url() + "dataReport?userId=teac_01", loaded(report));
        // page() fetches the loaded URL from the server, so the report's content is checked, not
        // only its address.
        assertTrue(page(loaded(report)).contains("张老师的数据报表"));
        Activity about = open(me, R.id.about_xiaomeng);
        assertEquals(AboutUsActivity.class, about.getClass());
        assertTrue(page(loaded(about)).contains("关于我们"));
        Activity center = AppLauncher.start(new Intent(about, HelpCenterActivity.class));
        assertTrue(page(loaded(center)).contains("帮助中心"));
    }

    @Test
    public void guardianAddsAndDeletesChildren() throws Exception {
        Activity students = open(meTab(AppLauncher.logIn("wangjiazhang")), R.id.student_management);
        assertEquals(StudentManagementActivity.class, students.getClass());
        ListView list = students.findViewById(R.id.lv_student_list);
        // The list must show exactly as many rows as the server has children for this guardian.
        int children = user("guar_01").getAsJsonArray("children").size();
        assertEquals(children, list.getAdapter().getCount());
        students.findViewById(R.id.add_new_role).performClick();
        // The add screen is started for a result, so it is built by hand from the intent the list
        // activity asked to start.
        ShadowActivity.IntentForResult add = shadowOf(students).getNextStartedActivityForResult();
        Activity adder = AppLauncher.start(add.intent);
        assertEquals(AddNewStudentActivity.class, adder.getClass());
        ((EditText) adder.findViewById(R.id.et_account)).setText("nobody");
        ((EditText) adder.findViewById(R.id.et_psd)).setText("abc123");
        adder.findViewById(R.id.finish_btn).performClick();
        // An unknown student account is refused with a toast and the add screen stays open for
        // another try.
        waitFor(() -> "学生账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) adder.findViewById(R.id.et_account)).setText("lixiaohong");
        adder.findViewById(R.id.finish_btn).performClick();
        waitFor(adder::isFinishing);
        // The add screen's result is passed back so the list reloads with the new child.
        shadowOf(students).receiveResult(add.intent, shadowOf(adder).getResultCode(), shadowOf(adder).getResultIntent());
        assertEquals(children + 1, list.getAdapter().getCount());
        // The new child is stored last; "[…, stud_02]" from List.toString means it follows at
        // least one other child.
        assertTrue(childIds("guar_01").endsWith(", stud_02]"));
        // getView builds a fresh row for position 0, and its delete button acts on the first
        // child.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.btn_delete).performClick();
        AppLauncher.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The deletion is confirmed in a dialog and then sent to the server; the list shrinks when
        // the answer arrives.
        waitFor(() -> list.getAdapter().getCount() == children);
        assertFalse(childIds("guar_01").contains("stud_01"));
    }

    @Test
    public void aChildIsCheckedAfterTheCheckedLastOneIsDeleted() throws Exception {
        Activity students = open(meTab(AppLauncher.logIn("wangjiazhang")), R.id.student_management);
        ListView list = students.findViewById(R.id.lv_student_list);
        // The last row is checked and then deleted, leaving the checked position past the end of
        // the shorter list.
        int last = list.getAdapter().getCount() - 1;
        list.getAdapter().getView(last, null, list).findViewById(R.id.llContent).performClick();
        list.getAdapter().getView(last, null, list).findViewById(R.id.btn_delete).performClick();
        AppLauncher.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> list.getAdapter().getCount() == last);
        list.getAdapter().getView(0, null, list).findViewById(R.id.llContent).performClick();
        // Tapping row 0 afterwards must show its check mark.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.checked).getVisibility());
    }

    @Test
    public void twoUnbindsInFlightEachRemoveTheirOwnRow() throws Exception {
        Activity bound = open(meTab(AppLauncher.logIn("wangjiazhang")), R.id.personal_details);
        android.support.v7.widget.RecyclerView rows = bound.findViewById(R.id.rcy_binded_stu);
        // A RecyclerView has no children until measured and laid out; 480 x 800 leaves room for
        // the rows.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // The third row's name is saved before both unbinds change the data under it.
        String third = text(rows.getChildAt(2), R.id.tv_stu_name);
        // Both taps happen before either request returns; if each removed by position at answer
        // time, the wrong row could go.
        rows.getChildAt(0).findViewById(R.id.btn_unbind).performClick();
        rows.getChildAt(1).findViewById(R.id.btn_unbind).performClick();
        // The count reaching 1 means both requests have come back.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Laid out again so child 0 shows the data as it is after both removals.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals(third, text(rows.getChildAt(0), R.id.tv_stu_name));
    }

    @Test
    public void guardianUnbindsAStudentAndBindsAnother() throws Exception {
        Activity bound = open(meTab(AppLauncher.logIn("wangjiazhang")), R.id.personal_details);
        assertEquals(BindOrUnbindStuActivity.class, bound.getClass());
        android.support.v7.widget.RecyclerView rows = bound.findViewById(R.id.rcy_binded_stu);
        int children = user("guar_01").getAsJsonArray("children").size();
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        assertEquals("王小明", text(rows.getChildAt(0), R.id.tv_stu_name));
        rows.getChildAt(0).findViewById(R.id.btn_unbind).performClick();
        // The unbind is sent in the background; the adapter shrinks by one when it is done.
        waitFor(() -> rows.getAdapter().getItemCount() == children - 1);
        assertFalse(childIds("guar_01").contains("stud_01"));
        bound.findViewById(R.id.bind_new_stu).performClick();
        Activity bind = AppLauncher.next(bound, 2000);
        assertEquals(BindStudentActivity.class, bind.getClass());
        ((EditText) bind.findViewById(R.id.et_account)).setText("wangxiaoming");
        ((EditText) bind.findViewById(R.id.et_psd)).setText("abc123");
        bind.findViewById(R.id.ll_relationship_with_kid).performClick();
        // The relationship choices are a popup list; item 1 shows as the mother relation.
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(choices).performItemClick(1);
        assertEquals("母亲", text(bind, R.id.tv_relationship));
        AppLauncher.idle();
        bind.findViewById(R.id.next_step).performClick();
        // The confirmation dialog appears only after the server has checked the student account.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppLauncher.texts(confirm.getWindow().getDecorView()).contains("王小明"));
        confirm.findViewById(R.id.confirm).performClick();
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // One child was removed and one added, so the rebound child is the last entry, at index
        // children - 1, with relation "1".
        JsonObject child = user("guar_01").getAsJsonArray("children").get(children - 1).getAsJsonObject();
        assertEquals("stud_01", child.get("id").getAsString());
        assertEquals("1", child.get("relation").getAsString());
    }

    @Test
    public void settingsSwitchAccountLogOutAndClearTheCache() throws Exception {
        Activity main = AppLauncher.logIn("zhanglaoshi");
        // A file made in the cache directory must be gone after the clear-cache dialog is
        // confirmed.
        File cached = new File(main.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        meTab(main).findViewById(R.id.clear_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.back_to_login).performClick();
        AppLauncher.idle();
        assertFalse(cached.exists());
        Activity settings = AppLauncher.start(new Intent(main, SettingActivity.class));
        settings.findViewById(R.id.switch_account).performClick();
        assertEquals(SwitchAccountActivity.class, AppLauncher.next(settings, 2000).getClass());
        settings.findViewById(R.id.exit_account).performClick();
        AppLauncher.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(PersonalLoginActivity.class, AppLauncher.next(settings, 2000).getClass());
        // After logging out, the stored user no longer has an id.
        assertNull(PreferenceStore.getInstance().getCurrentUserInfo().getUserId());
    }

    /** The device's MediaStore reads the picked picture (Robolectric's hands back a blank one). */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMediaStore {
        /**
         * Replaces MediaStore's getBitmap by decoding the resolver's stream, so the picked file's
         * pixels are used instead of a blank bitmap.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Taps the "me" tab; its view. */
    private static View meTab(Activity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottom_bar_layout)).getChildAt(4).performClick();
        // Idled so the personal-center fragment is attached before it is looked up.
        AppLauncher.idle();
        return fragment((FragmentActivity) main, PersonalCenterFragment.class).getView();
    }

    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        // The first attached fragment of the type is returned; none fails the test with its name.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a row of the tab; the screen it opens. */
    private static Activity open(View tab, int row) throws Exception {
        // A row with zero height could not be tapped by a user, so the test stops here instead of
        // clicking it.
        assertTrue("row has no room on the screen", tab.findViewById(row).getHeight() > 0);
        tab.findViewById(row).performClick();
        AppLauncher.idle();
        // The tab's context is the main activity, which is the one expected to start the next
        // screen.
        return AppLauncher.next((Activity) tab.getContext(), 3000);
    }

    /** Opens a field's editor from the profile, types and saves; the editor. */
    private static Activity edit(Activity details, int row, String value) throws Exception {
        details.findViewById(row).performClick();
        Activity editor = AppLauncher.next(details, 2000);
        assertEquals(EditTextActivity.class, editor.getClass());
        ((EditText) editor.findViewById(R.id.et_content)).setText(value);
        // The header's right button saves the field; idling lets the save reach the server.
        editor.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        return editor;
    }

    /** Taps the home tab's scan button, camera allowed; the scanner. */
    private static Activity openScanner(Activity main) throws Exception {
        // Permissions, camera included, are granted so the scanner can open without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConstants.PERMISSIONS);
        ((ViewGroup) main.findViewById(R.id.bottom_bar_layout)).getChildAt(0).performClick();
        AppLauncher.idle();
        // The scan button sits in the home tab's header, so the home tab is selected first.
        fragment((FragmentActivity) main, IndexFragment.class).getView().findViewById(R.id.header_right_btn).performClick();
        Activity scanner = AppLauncher.next(main, 2000);
        assertEquals(ScanerCodeActivity.class, scanner.getClass());
        return scanner;
    }

    /** Taps the album button and picks a picture of a QR code of the text. */
    private static void scanFromAlbum(Activity scanner, String text) throws Exception {
        scanner.findViewById(R.id.top_openpicture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        // A 400 x 400 QR matrix is drawn black on white into a bitmap and saved as PNG, then
        // returned as the album pick.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = new File(scanner.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idled so the scanner decodes the picture and acts on its text before the test checks.
        AppLauncher.idle();
    }

    /** A camera preview frame (NV21) of the given size showing a QR code of the text in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 holds a full luma plane of width × height bytes followed by chroma of half that
        // size, e.g. 640 × 480 gives 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // Filling with 255 makes the whole luma plane white, so only the code's dark modules stand
        // out.
        java.util.Arrays.fill(data, (byte) 255);
        int side = 240;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Only the luma plane is written, centred: for a 640 × 480 frame the 240-pixel
                // code starts at column 200, row 120. Width and height must be at least 240.
                data[(y + (height - side) / 2) * width + x + (width - side) / 2] = matrix.get(x, y) ? 0 : (byte) 255;
            }
        }
        return data;
    }

    /** A photo in the gallery: a 300 x 200 picture. */
    private static File picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // A single solid colour is enough, since the test checks the upload's shape, not its
        // content.
        bitmap.eraseColor(0xff3366cc);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static String loaded(Activity activity) throws Exception {
        WebView web = null;
        // The screens use different web view ids; the first id that is a WebView is used.
        for (int id : new int[]{R.id.web_view, R.id.webview_id, R.id.app_web}) {
            if (web == null && activity.findViewById(id) instanceof WebView) {
                web = activity.findViewById(id);
            }
        }
        assertNotNull(web);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * The page the stand-in serves at the URL. A base URL ending in "/" joined to "/page" gives "//page", which a web
     * server takes as "/page" but the JDK's server cannot route: the test asks for "/page".
     */
    private static String page(String url) throws Exception {
        // The \A delimiter makes the Scanner return the whole response as one token.
        try (InputStream in = new URL(url.replace(Backend.url() + "/", Backend.url())).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    private static JsonObject user(String id) {
        return Backend.find("users", "id", id);
    }

    private static String childIds(String id) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        for (JsonElement child : user(id).getAsJsonArray("children")) {
            ids.add(child.getAsJsonObject().get("id").getAsString());
        }
        // List.toString gives "[a, b]", which the tests search for an id or check for how the list
        // ends.
        return ids.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private interface Condition {
        boolean met() throws Exception;
    }

    /** Idles the main looper until the condition holds (background work calls back). */
    private static void waitFor(Condition condition) throws Exception {
        // The deadline is wall-clock time; each failed check idles the main looper once more so
        // callbacks can run.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppLauncher.idle();
        }
    }
}
