/*
 * Robolectric tests that drive the account screens by clicking views and typing into fields. They
 * check the toasts, the next activity, the current user stored in PreferenceStore, and records in
 * the Backend tables. Each typing, click or choose helper idles the main looper afterwards, so
 * queued work has run before the next assertion. smsCode reads the code that Backend recorded for
 * a phone, and otherCode gives one that differs from it. The login screen and password login come
 * from LoginTest. assertInNoUrl is inherited.
 */
package com.velnorel.lemon;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velnorel.backend.Backend;
import com.velnorel.lemon.activity.CommonWebviewActivity;
import com.velnorel.lemon.activity.CompleteInfoActivity;
import com.velnorel.lemon.activity.CompletePhoneInfoActivity;
import com.velnorel.lemon.activity.LoginByMobileNumActivity;
import com.velnorel.lemon.activity.LoginStateChangeActivity;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.ModifyPasswordActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.activity.RegisterActivity;
import com.velnorel.lemon.activity.ResetPasswordActivity;
import com.velnorel.lemon.activity.RoleManagementActivity;
import com.velnorel.lemon.activity.SwitchAccountActivity;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.fragment.LoginByPhoneFragment;
import com.velnorel.lemon.fragment.LoginFragment;
import com.velnorel.lemon.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.ImStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: SMS login, password reset, registration, agreement, session end, log out, saved accounts, password
 *  change, roles. */
public class AccountTest extends AppTestBase {

    @Test
    public void logInWithAnSmsCode() throws Exception {
        Activity login = openLogin();
        View phone = askSmsCode(login, "13800000001");
        // The password-login fragment is still found in the fragment manager, but its view is
        // hidden.
        assertEquals(View.GONE, fragmentView(login, LoginFragment.class).getVisibility());
        type(phone, R.id.login_password, smsCode("13800000001"));
        // The success toast is asserted straight after typing, before the login button is pressed,
        // so the code is checked as it is entered.
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        phone.findViewById(R.id.login_btn_id).performClick();
        assertEquals(MainActivity.class, AppLauncher.next(login, 3000).getClass());
        // The number used here belongs to the account with id teac_01.
        assertEquals("teac_01", PreferenceStore.getInstance().getCurrentUserInfo().getUserId());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        Activity login = openLogin();
        View phone = askSmsCode(login, "13800000001");
        // otherCode guarantees a mismatch, whatever six digits were sent.
        type(phone, R.id.login_password, otherCode(smsCode("13800000001")));
        phone.findViewById(R.id.login_btn_id).performClick();
        AppLauncher.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Half a second with no new screen counts as the login being refused.
        assertNull(AppLauncher.next(login, 500));
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        Activity login = openLogin();
        Activity reset = resetPassword(login, "13800000001", null, "new456", "new456");
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
        // Advances the main looper 1.5 s so the reset screen's delayed finish can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(reset.isFinishing());
        // The old password must now fail with the wrong-credentials toast before the new one is
        // tried.
        assertNull(LoginTest.logIn(login, "zhanglaoshi", "abc123"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, LoginTest.logIn(login, "zhanglaoshi", "new456").getClass());
        assertInNoUrl("abc123", "new456");
    }

    @Test
    public void resetRefusesUnmatchedPasswordsAndAWrongCode() throws Exception {
        Activity login = openLogin();
        Activity reset = resetPassword(login, "13800000001", null, "new456", "new457");
        // The confirmation mismatch is caught first; the same screen is then reused with a wrong
        // code and matching passwords.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.login_password, otherCode(smsCode("13800000001")));
        type(reset, R.id.et_comfirm_psd, "new456");
        reset.findViewById(R.id.commit_btn).performClick();
        AppLauncher.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Neither refusal may touch the stored password.
        assertEquals("abc123", user("teac_01").get("password").getAsString());
    }

    @Test
    public void registerAsATeacherWithTheSchoolsCode() throws Exception {
        Activity register = openRegistration("13700000001");
        click(register, R.id.ll_teacher);
        click(register, R.id.next_step);
        // This code is accepted on the teacher path; the next test shows it refused for service
        // staff.
        type(register, R.id.tv_unlock_key, "XSYX2026");
        click(register, R.id.next_step);
        fillPersonalInfo(register, "周老师", "abc123", "abc123", 1);
        click(register, R.id.next_step);
        Activity main = AppLauncher.next(register, 3000);
        assertEquals(MainActivity.class, main.getClass());
        JsonObject user = Backend.find("users", "mobile", "13700000001");
        assertEquals("周老师", user.get("userName").getAsString());
        // Gender picker position 1 is stored as sex "0", so position and stored value differ.
        assertEquals("0", user.get("sex").getAsString());
        assertEquals("Teacher", user.getAsJsonArray("roles").get(0).getAsJsonObject().get("roleCode").getAsString());
        assertEquals(user.get("id").getAsString(), PreferenceStore.getInstance().getCurrentUserInfo().getUserId());
        // The newly registered teacher lands on the main screen with a dialog whose go_to button
        // opens the profile completion screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.go_to).performClick();
        assertEquals(CompleteInfoActivity.class, AppLauncher.next(main, 2000).getClass());
    }

    @Test
    public void registrationRefusesAWrongCodeAndBadPasswords() throws Exception {
        Activity register = openRegistration("13700000001");
        click(register, R.id.ll_servant);
        click(register, R.id.next_step);
        type(register, R.id.tv_unlock_key, "XSYX2026");
        click(register, R.id.next_step);
        // A refused code shows its message in error_tip rather than as a toast.
        assertEquals("对不起，您输入的注册码有误！", text(register, R.id.error_tip));
        type(register, R.id.tv_unlock_key, "XHJY2026");
        click(register, R.id.next_step);
        // A five-character password fails the 6 to 16 length rule.
        fillPersonalInfo(register, "钱干事", "abc12", "abc12", 0);
        click(register, R.id.next_step);
        assertEquals("密码位数在6-16位字符之间", ShadowToast.getTextOfLatestToast());
        // Gender -1 skips the picker; the expected refusal here is the password mismatch.
        fillPersonalInfo(register, "钱干事", "abc123", "abc124", -1);
        click(register, R.id.next_step);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Neither refusal may leave a user behind.
        assertNull(Backend.find("users", "mobile", "13700000001"));
    }

    @Test
    public void registrationChecksTheCodeAgainForAChangedPhone() throws Exception {
        Activity register = enterRegistrationCode("13700000001");
        // The phone is changed after its code was typed; the step must not go on with a code
        // checked for another number.
        type(register, R.id.login_phone_number, "13700000002");
        click(register, R.id.next_step);
        // The identity choice is not in the view hierarchy, so the first step was not left.
        assertNull(register.findViewById(R.id.ll_teacher));
    }

    @Test
    public void registerAsAParentOfAStudent() throws Exception {
        Activity register = openRegistration("13700000002");
        click(register, R.id.ll_patriarch);
        click(register, R.id.next_step);
        type(register, R.id.et_account, "lixiaohong");
        type(register, R.id.et_psd, "abc123");
        click(register, R.id.next_step);
        // After the child's account and password are checked, a dialog names the child and must be
        // confirmed before the personal details are filled in.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("您孩子的姓名为：李小红", ((TextView) dialog.findViewById(R.id.content1)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        AppLauncher.idle();
        fillPersonalInfo(register, "李妈妈", "abc123", "abc123", 1);
        // Relationship position 1 is stored as "1" on the child link.
        choose(register, R.id.ll_relationship_with_kid, 1);
        click(register, R.id.next_step);
        assertEquals(MainActivity.class, AppLauncher.next(register, 3000).getClass());
        JsonObject parent = Backend.find("users", "mobile", "13700000002");
        JsonObject child = parent.getAsJsonArray("children").get(0).getAsJsonObject();
        assertEquals("stud_02", child.get("id").getAsString());
        assertEquals("1", child.get("relation").getAsString());
        assertEquals("Guardian", PreferenceStore.getInstance().getCurrentUserInfo().getLoginUserType());
        assertInNoUrl("abc123");
    }

    @Test
    public void readTheUserAgreement() throws Exception {
        Activity login = openLogin();
        TextView agreement = login.findViewById(R.id.agreement);
        Spanned text = (Spanned) agreement.getText();
        // The first ClickableSpan of the agreement text is invoked directly with its TextView.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        Activity page = AppLauncher.next(login, 2000);
        assertEquals(CommonWebviewActivity.class, page.getClass());
        assertTrue(AppLauncher.texts(page).contains("用户协议"));
        WebView web = page.findViewById(R.id.web_view);
        // The web view must have loaded the agreement page named here.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("registerAgreement2.html"));
    }

    @Test
    public void loggedInElsewhereLeavesForTheLoginScreen() throws Exception {
        Activity main = logIn("zhanglaoshi", "abc123");
        // A user_logout state-change event posted to ImStore plays the part of being logged in on
        // another device.
        ImStore.post(new LoginStateChangeEvent(LoginStateChangeEvent.Reason.user_logout, ImStore.getMyInfo()));
        AppLauncher.idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppLauncher.texts(dialog).contains("您的账号在其他设备上登录"));
        dialog.findViewById(R.id.jmui_cancel_btn).performClick();
        Activity change = AppLauncher.next(main, 2000);
        assertEquals(LoginStateChangeActivity.class, change.getClass());
        // The route passes through LoginStateChangeActivity before reaching the login screen, and
        // the IM user is cleared.
        assertEquals(PersonalLoginActivity.class, AppLauncher.next(change, 2000).getClass());
        assertNull(ImStore.getMyInfo());
    }

    @Test
    public void logOutFromTheMeTab() throws Exception {
        Activity main = logIn("zhanglaoshi", "abc123");
        ((ViewGroup) main.findViewById(R.id.bottom_bar_layout)).getChildAt(4).performClick();
        // Child 4 of the bottom bar is the fifth tab, which holds the logout and password entries.
        AppLauncher.idle();
        main.findViewById(R.id.logout).performClick();
        AppLauncher.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(PersonalLoginActivity.class, AppLauncher.next(main, 2000).getClass());
        // Logging out clears the stored user id.
        assertNull(PreferenceStore.getInstance().getCurrentUserInfo().getUserId());
        // A fresh launch must also end on the login screen, given up to five seconds.
        assertEquals(PersonalLoginActivity.class, AppLauncher.next(AppLauncher.launch(), 5000).getClass());
    }

    @Test
    public void addSwitchAndDeleteSavedAccounts() throws Exception {
        Activity main = logIn("zhanglaoshi", "abc123");
        // Each visit starts the account screen with isShow 0.
        Activity accounts = AppLauncher.start(new Intent(main, SwitchAccountActivity.class).putExtra("isShow", 0));
        accounts.findViewById(R.id.switch_account).performClick();
        Activity add = AppLauncher.next(accounts, 2000);
        // Logging in from the add screen saves a second account and makes it current.
        assertEquals("chenlaoshi", loginName(LoginTest.logIn(add, "chenlaoshi", "abc123")));
        accounts = AppLauncher.start(new Intent(main, SwitchAccountActivity.class).putExtra("isShow", 0));
        ListView list = accounts.findViewById(R.id.account_list);
        assertEquals(2, list.getAdapter().getCount());
        // A height above zero shows the list was laid out with room for its rows.
        assertTrue(list.getHeight() > 0);
        shadowOf(list).performItemClick(0);
        assertEquals("zhanglaoshi", loginName(AppLauncher.next(accounts, 3000)));
        accounts = AppLauncher.start(new Intent(main, SwitchAccountActivity.class).putExtra("isShow", 0));
        list = accounts.findViewById(R.id.account_list);
        // The header's right button turns on edit mode, so the next item click selects row 1 for
        // deletion instead of switching.
        accounts.findViewById(R.id.header_right_txt_btn).performClick();
        shadowOf(list).performItemClick(1);
        accounts.findViewById(R.id.tv_delete).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The saved "account" list keeps only the first teacher.
        assertEquals("zhanglaoshi", PreferenceStore.getInstance().getList("account", UserInfoBean.class).get(0).getLoginName());
    }

    @Test
    public void changeMyPassword() throws Exception {
        Activity main = logIn("zhanglaoshi", "abc123");
        ((ViewGroup) main.findViewById(R.id.bottom_bar_layout)).getChildAt(4).performClick();
        AppLauncher.idle();
        main.findViewById(R.id.modify_password).performClick();
        Activity modify = AppLauncher.next(main, 2000);
        assertEquals(ModifyPasswordActivity.class, modify.getClass());
        // The new-password field's hint is checked before anything is typed.
        assertEquals("请输入新密码", ((TextView) modify.findViewById(R.id.new_password)).getHint().toString());
        changePassword(modify, "abc123", "new456", "new456");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        // The Backend record for teac_01 now holds the new password.
        assertEquals("new456", user("teac_01").get("password").getAsString());
        assertInNoUrl("abc123", "new456");
    }

    @Test
    public void passwordChangeRefusesBadInput() throws Exception {
        Activity main = logIn("zhanglaoshi", "abc123");
        Activity modify = AppLauncher.start(new Intent(main, ModifyPasswordActivity.class));
        changePassword(modify, "abc123", "new456", "new457");
        assertEquals("新密码和确认密码两次输入不一致", ShadowToast.getTextOfLatestToast());
        // "new45" has 5 characters and the next attempt 19; both fall outside 6 to 16.
        changePassword(modify, "abc123", "new45", "new45");
        assertEquals("密码应包含6-16位数字和字母", ShadowToast.getTextOfLatestToast());
        changePassword(modify, "abc123", "new4567890123456789", "new4567890123456789");
        assertEquals("密码应包含6-16位数字和字母", ShadowToast.getTextOfLatestToast());
        // A correct new password with the wrong old one is refused.
        changePassword(modify, "abc999", "new456", "new456");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", user("teac_01").get("password").getAsString());
    }

    @Test
    public void switchMyRole() throws Exception {
        // An account with more than one role lands on the role list instead of the main screen.
        Activity roles = LoginTest.logIn(openLogin(), "13800000002", "abc123");
        shadowOf((ListView) roles.findViewById(R.id.lv_role)).performItemClick(0);
        roles.findViewById(R.id.next_step).performClick();
        Activity main = AppLauncher.next(roles, 2000);
        assertEquals("Teacher", PreferenceStore.getInstance().getCurrentUserInfo().getLoginUserType());
        Activity manage = AppLauncher.start(new Intent(main, RoleManagementActivity.class));
        ListView list = manage.findViewById(R.id.lv_roles_list);
        assertTrue(AppLauncher.texts(list).contains("家长"));
        // 转屏重建后仍只有一页角色管理
        ActivityController<RoleManagementActivity> turned = Robolectric.buildActivity(RoleManagementActivity.class).setup();
        AppLauncher.idle();
        // recreate destroys and rebuilds the activity as on rotation; the back stack must still
        // hold one entry, not two.
        turned.recreate();
        AppLauncher.idle();
        assertEquals(1, turned.get().getFragmentManager().getBackStackEntryCount());
        // Destroying the rebuilt copy leaves only the role screen opened through the Intent.
        turned.destroy();
        // getView builds a fresh row for position 1, whose content view carries the switch
        // handler.
        list.getAdapter().getView(1, null, list).findViewById(R.id.llContent).performClick();
        assertEquals(MainActivity.class, AppLauncher.next(manage, 2000).getClass());
        assertEquals("Guardian", PreferenceStore.getInstance().getCurrentUserInfo().getLoginUserType());
        // The switch is stored on the Backend record as well as locally.
        assertEquals("role_teac_02_g", user("teac_02").get("currentRoleId").getAsString());
    }

    @Test
    public void addAParentRoleToMyAccount() throws Exception {
        Activity main = logIn("zhanglaoshi", "abc123");
        Activity manage = AppLauncher.start(new Intent(main, RoleManagementActivity.class));
        click(manage, R.id.add_new_role);
        assertTrue(AppLauncher.texts(manage).contains("家长"));
        click(manage, R.id.next_step);
        Activity commit = AppLauncher.next(manage, 2000);
        type(commit, R.id.et_account, "lixiaohong");
        type(commit, R.id.et_psd, "abc123");
        click(commit, R.id.complete);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Activity parent = AppLauncher.next(commit, 2000);
        choose(parent, R.id.ll_relationship_with_kid, 0);
        click(parent, R.id.next_step);
        assertEquals(MainActivity.class, AppLauncher.next(parent, 3000).getClass());
        // The stored user keeps the unencrypted password typed at login.
        assertEquals("abc123", PreferenceStore.getInstance().getCurrentUserInfo().uncryptedPsd);
        JsonObject me = user("teac_01");
        // The new Guardian role is appended after the existing Teacher role.
        assertEquals("Guardian", me.getAsJsonArray("roles").get(1).getAsJsonObject().get("roleCode").getAsString());
        assertEquals("stud_02", me.getAsJsonArray("children").get(0).getAsJsonObject().get("id").getAsString());
    }

    /** Nothing in the app starts this screen; it opens by the Intent the unused third-party login view sends. */
    @Test
    public void verifyAMobileNumberThenChooseARole() throws Exception {
        // The screen is started straight from the login screen by its Intent.
        Activity mobile = AppLauncher.start(new Intent(openLogin(), LoginByMobileNumActivity.class));
        verifyMobile(mobile, "13800000002");
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        click(mobile, R.id.tv_finish);
        ListView roles = mobile.findViewById(R.id.lv_role);
        assertTrue(AppLauncher.texts(roles).contains("家长"));
        // Row 1 of the role list is the Guardian role.
        shadowOf(roles).performItemClick(1);
        click(mobile, R.id.next_step);
        assertEquals(MainActivity.class, AppLauncher.next(mobile, 3000).getClass());
        assertEquals("Guardian", PreferenceStore.getInstance().getCurrentUserInfo().getLoginUserType());
    }

    @Test
    public void aFailedSecondCodeDoesNotGoOn() throws Exception {
        Activity mobile = AppLauncher.start(new Intent(openLogin(), LoginByMobileNumActivity.class));
        verifyMobile(mobile, "13800000002");
        // The correct code is overwritten with a wrong one after the first check succeeded.
        type(mobile, R.id.vertify_code, otherCode(smsCode("13800000002")));
        click(mobile, R.id.tv_finish);
        // With the second check failing, the role list never appears.
        assertNull(mobile.findViewById(R.id.lv_role));
    }

    @Test
    public void anUnknownMobileNumberGoesOnToChooseAnIdentity() throws Exception {
        Activity mobile = AppLauncher.start(new Intent(openLogin(), LoginByMobileNumActivity.class));
        verifyMobile(mobile, "13700000003");
        click(mobile, R.id.tv_finish);
        String texts = AppLauncher.texts(mobile);
        // The text shown on screen is the failure message, so a failing run shows what was there.
        assertTrue(texts, texts.contains("家长") && texts.contains("校内服务人员"));
    }

    /** Only the unused "complete your phone" dialog starts this screen; it opens by the Intent that dialog sends. */
    @Test
    public void bindAMobileNumberToMyAccount() throws Exception {
        Activity main = logIn("zhanglaoshi", "abc123");
        Activity bind = AppLauncher.start(new Intent(main, CompletePhoneInfoActivity.class));
        assertTrue(AppLauncher.texts(bind).contains("绑定手机号"));
        verifyMobile(bind, "13600000001");
        click(bind, R.id.tv_finish);
        // Confirming the binding goes through the alert's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppLauncher.idle();
        assertTrue(bind.isFinishing());
        assertEquals("13600000001", user("teac_01").get("mobile").getAsString());
        // The new number is stored both in Backend and on the local current user.
        assertEquals("13600000001", PreferenceStore.getInstance().getCurrentUserInfo().getMobile());
    }

    /** A newly registered teacher is sent here by the main screen's dialog; this opens it by that dialog's Intent. */
    @Test
    public void teacherCompletesTheSchoolProfile() throws Exception {
        // The account logged in here has id teac_03.
        Activity main = logIn("chenlaoshi", "abc123");
        Activity complete = AppLauncher.start(new Intent(main, CompleteInfoActivity.class));
        assertTrue(AppLauncher.texts(complete).contains("是否添加班主任信息"));
        click(complete, R.id.tv_yes);
        // Whitespace is removed before matching, so spacing inside the shown class name does not
        // matter.
        assertTrue(AppLauncher.texts(complete).replaceAll("\\s", "").contains("一年级(1)班"));
        click(complete, R.id.next_step);
        assertTrue(AppLauncher.texts(complete).contains("是否添加任课信息"));
        click(complete, R.id.tv_yes);
        click(complete, R.id.add_teaching_info);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Subject, grade and class are picked in turn, each pick moving the dialog to its next
        // list.
        pick(dialog, R.id.lv_info, "数学");
        pick(dialog, R.id.lv_info, "二年级");
        pick(dialog, R.id.gv_info, "(1)班");
        assertTrue(AppLauncher.texts(complete).contains("二年级(1)班"));
        click(complete, R.id.tv_next);
        assertTrue(AppLauncher.texts(complete).contains("语文组"));
        click(complete, R.id.next_step);
        assertTrue(complete.isFinishing());
        assertEquals("teac_03", Backend.find("classes", "id", "class_01").get("masterId").getAsString());
        assertTrue(Backend.find("classes", "id", "class_02").getAsJsonArray("teacherIds").toString().contains("teac_03"));
        assertTrue(Backend.find("depts", "id", "dept_01").getAsJsonArray("userIds").toString().contains("teac_03"));
        // The expected course is matched as an exact JSON string, field order included.
        assertTrue(Backend.list("courses").toString().contains("{\"subjectId\":\"subj_02\",\"classId\":\"class_02\",\"userId\":\"teac_03\"}"));
    }

    @Test
    public void teacherWhoAddsCoursesCannotGoOnWithoutOne() throws Exception {
        Activity complete = AppLauncher.start(new Intent(logIn("chenlaoshi", "abc123"), CompleteInfoActivity.class));
        click(complete, R.id.tv_yes);
        click(complete, R.id.next_step);
        click(complete, R.id.tv_yes);
        click(complete, R.id.tv_next);
        // Choosing to add courses and going on without picking one is refused, and the department
        // step never shows.
        assertEquals("请选完善任课信息", ShadowToast.getTextOfLatestToast());
        assertTrue(!AppLauncher.texts(complete).contains("语文组"));
    }

    // ---- steps ----

    /** In a dialog's list or grid, taps the row showing the text, then the dialog's next step. */
    private static void pick(View dialog, int listId, String text) throws Exception {
        android.widget.AdapterView<?> list = dialog.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built through getView only to read their text.
            if (AppLauncher.texts(list.getAdapter().getView(i, null, (ViewGroup) list)).contains(text)) {
                // The click passes a null view and uses the position as the id.
                list.performItemClick(null, i, i);
                dialog.findViewById(R.id.next_step).performClick();
                AppLauncher.idle();
                return;
            }
        }
        // Failing lists every row's text, which shows what the dialog offered.
        throw new AssertionError("no " + text + " in " + AppLauncher.texts(list));
    }

    /** Turns the login screen to SMS login, types the number and asks for a code; returns the SMS login's view. */
    private static View askSmsCode(Activity login, String phone) throws Exception {
        // The SMS login is reached from the password-login screen's switch button.
        login.findViewById(R.id.login_by_phone).performClick();
        AppLauncher.idle();
        View view = fragmentView(login, LoginByPhoneFragment.class);
        type(view, R.id.login_phone_number, phone);
        view.findViewById(R.id.tv_get_auth_code).performClick();
        AppLauncher.idle();
        return view;
    }

    /** Types the number, asks for the code and types the code the stand-in sent. */
    private static void verifyMobile(Activity screen, String phone) throws Exception {
        type(screen, R.id.et_input_num, phone);
        click(screen, R.id.tv_get_auth_code);
        type(screen, R.id.vertify_code, smsCode(phone));
    }

    /** The login screen, its region located. */
    private static Activity openLogin() throws Exception {
        // Location is allowed before the login screen opens, so its region lookup can complete.
        LoginTest.allowLocation();
        return LoginTest.openLogin();
    }

    /** Logs in with a password from the login screen; returns the main screen. */
    private static Activity logIn(String account, String password) throws Exception {
        Activity main = LoginTest.logIn(openLogin(), account, password);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    private static String loginName(Activity main) {
        assertEquals(MainActivity.class, main.getClass());
        return PreferenceStore.getInstance().getCurrentUserInfo().getLoginName();
    }

    /** Opens the reset screen from the login screen and fills it in (the code sent, or the one given). */
    private static Activity resetPassword(Activity login, String phone, String code, String pwd, String again) throws Exception {
        login.findViewById(R.id.forget_password).performClick();
        Activity reset = AppLauncher.next(login, 2000);
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        type(reset, R.id.login_phone_number, phone);
        reset.findViewById(R.id.tv_get_auth_code).performClick();
        AppLauncher.idle();
        // A null code means the one Backend recorded for this phone.
        type(reset, R.id.login_password, code != null ? code : smsCode(phone));
        type(reset, R.id.et_input_psd, pwd);
        type(reset, R.id.et_comfirm_psd, again);
        reset.findViewById(R.id.commit_btn).performClick();
        AppLauncher.idle();
        return reset;
    }

    /** From the login screen, the registration's first step: phone and its SMS code, agreement ticked. */
    private static Activity openRegistration(String phone) throws Exception {
        Activity register = enterRegistrationCode(phone);
        click(register, R.id.next_step);
        return register;
    }

    /** From the login screen, the registration's first step filled in but not yet left. */
    private static Activity enterRegistrationCode(String phone) throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.login_register).performClick();
        Activity register = AppLauncher.next(login, 2000);
        assertEquals(RegisterActivity.class, register.getClass());
        type(register, R.id.login_phone_number, phone);
        // The code must be requested before it can be read from Backend.
        click(register, R.id.tv_get_captcha);
        type(register, R.id.et_captcha, smsCode(phone));
        return register;
    }

    /** Name, password twice and, unless negative, the gender at that position. */
    private static void fillPersonalInfo(Activity screen, String name, String pwd, String again, int gender) throws Exception {
        type(screen, R.id.et_name, name);
        type(screen, R.id.et_psd, pwd);
        type(screen, R.id.et_confirm_psd, again);
        // A negative gender leaves the picker untouched.
        if (gender >= 0) {
            choose(screen, R.id.ll_choose_gender, gender);
        }
    }

    /** Opens a drop-down list and picks the item at that position. */
    private static void choose(Activity screen, int row, int position) throws Exception {
        click(screen, row);
        // The picker opens as a PopupWindow whose content is a ListView; the latest one is the one
        // just opened.
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf((ListView) list).performItemClick(position);
        AppLauncher.idle();
    }

    private static void changePassword(Activity modify, String old, String pwd, String again) throws Exception {
        type(modify, R.id.old_password, old);
        type(modify, R.id.new_password, pwd);
        type(modify, R.id.confirm_new_paw, again);
        modify.findViewById(R.id.complete).performClick();
        AppLauncher.idle();
    }

    /** The code the stand-in sent to the phone (its console stands in for the phone). */
    private static String smsCode(String phone) {
        // If no code was requested for the phone, the lookup gives null and this throws
        // NullPointerException.
        return Backend.find("smsCodes", "phone", phone).get("code").getAsString();
    }

    private static String otherCode(String code) {
        // "000000" gives "111111" and any other code gives "000000", so the result differs from
        // the input.
        return code.equals("000000") ? "111111" : "000000";
    }

    private static JsonObject user(String id) {
        return Backend.find("users", "id", id);
    }

    private static View fragmentView(Activity activity, Class<? extends Fragment> type) {
        // Returns the first fragment of the given type, or fails the test when none is attached.
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void type(Activity activity, int id, String text) throws Exception {
        type(activity.getWindow().getDecorView(), id, text);
    }

    private static void type(View root, int id, String text) throws Exception {
        ((EditText) root.findViewById(id)).setText(text);
        // Idling after setText lets work queued by text watchers run before the next step.
        AppLauncher.idle();
    }

    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        AppLauncher.idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
