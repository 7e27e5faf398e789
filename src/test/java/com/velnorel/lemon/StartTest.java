/*
 * Checks where a launch from the launcher lands. On a first run, SplashActivity leads to the
 * ActActivity guide, whose start button opens PersonalLoginActivity with account and phone login
 * tabs. Once preferences record that the guide was shown for the installed version, the splash
 * goes straight to login. AppLauncher.next is given a wait in milliseconds for the following
 * screen.
 */
package com.velnorel.lemon;

import android.app.Activity;

import com.velnorel.lemon.activity.ActActivity;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.velnorel.lemon.activity.SplashActivity;
import com.velnorel.lemon.util.PreferenceStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void firstRunShowsTheGuideThenLogin() throws Exception {
        Activity splash = AppLauncher.launch();
        assertTrue(splash instanceof SplashActivity);
        Activity guide = AppLauncher.next(splash, 5000);
        assertTrue(guide instanceof ActActivity);
        guide.findViewById(R.id.start_now).performClick();
        Activity login = AppLauncher.next(guide, 2000);
        assertTrue(login instanceof PersonalLoginActivity);
        String texts = AppLauncher.texts(login);
        assertTrue(texts, texts.contains("账号登录") && texts.contains("手机号登录"));
    }

    @Test
    public void laterRunWithNoUserGoesStraightToLogin() throws Exception {
        // Marks the guide as shown and stores the installed version code, the state a later run
        // starts from. With no user signed in, the splash is then expected to open login directly.
        PreferenceStore.getInstance().setStartAct(true);
        PreferenceStore.getInstance().setAppVersionCode(com.vondear.rxtool.RxDeviceTool.getAppVersionNo(org.robolectric.RuntimeEnvironment.getApplication()));
        Activity splash = AppLauncher.launch();
        Activity next = AppLauncher.next(splash, 5000);
        assertEquals(PersonalLoginActivity.class, next.getClass());
    }
}
