/*
 * Robolectric tests drive the login flow through real activities: each test starts the app with
 * AppLauncher, reaches the login screen through openLogin, then checks the region label, the
 * Backend's stored records, toasts or the screen that opens next. allowLocation must run before
 * openLogin for the region to be filled in on its own. Without it the label keeps its prompt until
 * pickSecondDistrict chooses a region from the picker dialog's wheels. logIn returns whatever
 * AppLauncher.next reports after the tap, so a refused login gives null. collect and click walk
 * view trees depth first to find and tap views by type or text.
 */
package com.velnorel.lemon;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.velnorel.backend.Backend;
import com.velnorel.lemon.activity.MainActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.activity.SelectRoleActivity;
import com.velnorel.lemon.util.PreferenceStore;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jiguang.chat.utils.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Region choice, log in, role choice and the main screen they land on. */
public class LoginTest extends AppTestBase {

    @Test
    public void regionIsLocatedAutomatically() throws Exception {
        // Granted before the launch, so the login screen resolves its region by itself as it
        // starts.
        allowLocation();
        Activity login = openLogin();
        assertEquals("浙江省杭州市西湖区", region(login));
        // Once a region is known, the app's base URL has to point at the Backend server.
        assertEquals(Backend.url(), AppConfig.getBaseUrl());
    }

    @Test
    public void regionIsPickedFromTheList() throws Exception {
        Activity login = openLogin();
        // Without location permission the label shows the select-address prompt from the app's
        // resources.
        assertEquals(login.getString(R.string.select_adress), region(login));
        pickSecondDistrict(login);
        assertEquals("浙江省杭州市上城区", region(login));
        // The picked region is also kept as AppConfig's domain name, not only shown in the label.
        assertEquals("浙江省杭州市上城区", AppConfig.getDomainName());
        assertEquals(Backend.url(), AppConfig.getBaseUrl());
    }

    @Test
    public void savedAccountRestoresItsRegion() throws Exception {
        allowLocation();
        Activity main = logIn(openLogin(), "zhanglaoshi", "abc123");
        // fromType 1 reopens the login screen from the main screen, where the list of saved
        // accounts is offered.
        Activity login = AppLauncher.start(new Intent(main, PersonalLoginActivity.class).putExtra("fromType", 1));
        // The region is changed first, so that choosing the saved account must visibly put its own
        // region back.
        pickSecondDistrict(login);
        assertEquals("浙江省杭州市上城区", region(login));
        login.findViewById(R.id.select_account_lay).performClick();
        // The saved accounts appear in a popup window, so its list is clicked through its shadow
        // rather than through the activity.
        View accounts = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf((ListView) accounts.findViewById(R.id.userinfo_pop_list)).performItemClick(0);
        assertEquals("zhanglaoshi", ((EditText) login.findViewById(R.id.login_phone_number)).getText().toString());
        // The restored region is the one located during the first login, not the one just picked.
        assertEquals("浙江省杭州市西湖区", region(login));
    }

    @Test
    public void logInOpensTheMainScreenWithItsFiveTabs() throws Exception {
        allowLocation();
        Activity main = logIn(openLogin(), "zhanglaoshi", "abc123");
        assertEquals(MainActivity.class, main.getClass());
        ViewGroup bar = main.findViewById(R.id.bottom_bar_layout);
        View tabs = main.findViewById(R.id.main_container_fragment);
        assertEquals(5, bar.getChildCount());
        assertTrue(AppLauncher.texts(tabs).contains("提醒"));
        // The third tab's second child is its badge, which must read 1.
        assertEquals("1", ((TextView) ((ViewGroup) bar.getChildAt(2)).getChildAt(1)).getText().toString());
        String[] headers = {"首页", "通讯录", "事务", "应用", "张老师"};
        // Each tab is tapped and the looper idled, so its fragment is attached before the header
        // text is searched in the container.
        for (int i = 0; i < 5; i++) {
            bar.getChildAt(i).performClick();
            AppLauncher.idle();
            assertTrue(headers[i], AppLauncher.texts(tabs).contains(headers[i]));
        }
        List<String> clicks = new ArrayList<>();
        for (JsonElement click : Backend.list("modelClicks")) {
            clicks.add(click.getAsJsonObject().get("modeName").getAsString());
        }
        // Six records for five taps: one is already stored before the loop, and the names the
        // server keeps for the last two tabs differ from their headers.
        assertEquals(Arrays.asList("事务", "首页", "通讯录", "事务", "我的应用", "我的"), clicks);
        // The password may be posted but must never appear in any request URL.
        assertInNoUrl("abc123");
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        allowLocation();
        // A refused login opens no next screen, so logIn returns null and the server's message is
        // shown as a toast.
        assertNull(logIn(openLogin(), "zhanglaoshi", "abc999"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multiRoleAccountChoosesItsRole() throws Exception {
        allowLocation();
        // This account has more than one role, so logging in leads to role selection instead of
        // the main screen.
        Activity roles = logIn(openLogin(), "13800000002", "abc123");
        assertEquals(SelectRoleActivity.class, roles.getClass());
        String texts = AppLauncher.texts(roles);
        assertTrue(texts, texts.contains("教师") && texts.contains("家长"));
        // Choosing row 1 already updates the account's current role on the server, before next
        // step is tapped.
        shadowOf((ListView) roles.findViewById(R.id.lv_role)).performItemClick(1);
        AppLauncher.idle();
        assertEquals("role_teac_02_g", Backend.find("users", "id", "teac_02").get("currentRoleId").getAsString());
        roles.findViewById(R.id.next_step).performClick();
        assertEquals(MainActivity.class, AppLauncher.next(roles, 2000).getClass());
        // The stored user type follows the role chosen on the previous screen.
        assertEquals("Guardian", PreferenceStore.getInstance().getCurrentUserInfo().getLoginUserType());
    }

    @Test
    public void backTwiceLeavesAndTheNextStartOpensTheMainScreen() throws Exception {
        allowLocation();
        Activity main = logIn(openLogin(), "zhanglaoshi", "abc123");
        // The first back press only shows the press-again toast; the second one finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The user is still stored, so the next launch goes past login straight to the main
        // screen.
        Activity next = AppLauncher.next(AppLauncher.launch(), 5000);
        assertEquals(MainActivity.class, next.getClass());
    }

    /** A later run (guide seen) with no user: the splash opens the login screen. */
    static Activity openLogin() throws Exception {
        // Marking the start screen as seen and storing the current version code lets the splash
        // skip its guide and open login; up to 5000 ms are allowed for the splash.
        PreferenceStore.getInstance().setStartAct(true);
        PreferenceStore.getInstance().setAppVersionCode(com.vondear.rxtool.RxDeviceTool.getAppVersionNo(RuntimeEnvironment.getApplication()));
        Activity login = AppLauncher.next(AppLauncher.launch(), 5000);
        assertEquals(PersonalLoginActivity.class, login.getClass());
        return login;
    }

    /** The user lets the app locate the phone. */
    static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Opens the region picker and picks 浙江省 / 杭州市 / its second district. */
    private static void pickSecondDistrict(Activity login) throws Exception {
        login.findViewById(R.id.txt_login_domain).performClick();
        AppLauncher.idle();
        // The region picker is a dialog, so its wheels are searched in the dialog's window rather
        // than in the activity.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker, NumberPicker.class, wheels);
        // Wheels are collected in view order, so index 2 is the third (district) wheel and value 1
        // its second entry.
        wheels.get(2).setValue(1);
        click(picker, "确定");
    }

    private static String region(Activity login) {
        return ((TextView) login.findViewById(R.id.txt_login_domain)).getText().toString();
    }

    /** Types the account and password and taps log in; returns the screen that opens, or null. */
    static Activity logIn(Activity login, String account, String password) throws Exception {
        ((EditText) login.findViewById(R.id.login_phone_number)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn_id).performClick();
        // Up to 3000 ms are allowed for the login request to answer and start the next screen.
        return AppLauncher.next(login, 3000);
    }

    /**
     * Depth first, pre-order: a view of the type is added and its children are not searched, so a
     * match nested in another match is never collected.
     */
    static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    static void click(View view, String text) {
        List<TextView> views = new ArrayList<>();
        collect(view, TextView.class, views);
        for (TextView v : views) {
            // contentEquals compares the characters of any CharSequence, so styled text still
            // matches; only the first view in tree order is tapped.
            if (text.contentEquals(v.getText())) {
                v.performClick();
                return;
            }
        }
        // Failing here names the missing text instead of letting the test go on without a tap.
        throw new AssertionError("no " + text);
    }
}
