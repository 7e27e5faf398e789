package com.velnorel.lemon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does and follows the screens it opens, for the tests and the start.
 */
public final class AppLauncher {

    /** The screens a test started, closed after it: a window left open could still lay itself out in a later test. */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AppLauncher() {
    }

    /**
     * Clears the app's process-wide singletons, which outlive one test's application in the shared
     * sandbox, so that each test starts as a freshly installed app.
     */
    public static void reset() throws Exception {
        for (Class<?> cls : new Class<?>[]{com.velnorel.lemon.util.PreferenceStore.class, jiguang.chat.utils.UserManager.class}) {
            java.lang.reflect.Field field = cls.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        cn.jpush.im.android.api.model.ImStore.reset();
        // ButterKnife's click debouncing is one static switch, turned back on by a task on the main looper that a
        // test may end before: a later test's taps on @OnClick views would be dropped.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // FileProvider keeps each authority's roots (the app's folders, new for each test) in a static cache.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // EventBus keeps sticky events (a refreshed notice, a list refresh) process-wide: a later screen would get them.
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
    }

    /** Closes the screens the test started, the newest first. */
    public static void closeAll() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).close();
        }
        started.clear();
    }

    /** The launcher's intent for this package, started as an activity. */
    public static Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A device has an id (the app sends it as the phone id at login); Robolectric's has none.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        Activity activity = controller.setup().visible().get();
        idle();
        return activity;
    }

    /** Runs the main looper until nothing is left for it, letting background work call back. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits, idling the main looper, until the activity starts another one of the app's screens; then starts that
     * one. System screens (a permission request) are passed over, left unanswered.
     */
    public static Activity next(Activity from, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) == null || intent.getComponent() == null) {
            if (System.currentTimeMillis() > end) {
                return null;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return start(intent);
    }

    /**
     * A later start (guide seen, location allowed): logs the seeded account in with its password abc123 and returns
     * the screen that opens (MainActivity for a one-role account).
     */
    public static Activity logIn(String account) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        com.velnorel.lemon.util.PreferenceStore.getInstance().setStartAct(true);
        com.velnorel.lemon.util.PreferenceStore.getInstance().setAppVersionCode(com.vondear.rxtool.RxDeviceTool.getAppVersionNo(app));
        Activity login = next(launch(), 5000);
        ((android.widget.EditText) login.findViewById(R.id.login_phone_number)).setText(account);
        ((android.widget.EditText) login.findViewById(R.id.login_password)).setText("abc123");
        login.findViewById(R.id.login_btn_id).performClick();
        return next(login, 5000);
    }

    /** The texts shown on the screen, one per line, indented by depth. */
    public static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in a part of the screen. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, 0, out);
        return out.toString();
    }

    private static void collect(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Draws the screen into target/screens/name.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
