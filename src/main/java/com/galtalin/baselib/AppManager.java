package com.galtalin.baselib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 * Activities are added by the base activities' onCreate. Classes to keep are given as Class
 * objects or as class names; null entries are ignored.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Finished or destroyed screens are dropped here, since nothing removes them on destroy.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i);
            if (a.isFinishing() || a.isDestroyed()) {
                activities.remove(i);
            }
        }
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishAll() {
        finishAllExcept();
    }

    public void finishAllActivities() {
        finishAllExcept();
    }

    /**
     * Finishes every activity that is not an instance of one of the given classes.
     */
    public void finishAllExcept(Object... keep) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!matches(activity, keep)) {
                finishActivity(activity);
            }
        }
    }

    public void finishActivities(Object... keep) {
        finishAllExcept(keep);
    }

    /**
     * Returns to the given activity by finishing every activity opened on top of it.
     */
    public void backToActivity(Object... target) {
        List<Activity> stack = new ArrayList<>(activities);
        for (int i = stack.size() - 1; i >= 0 && !matches(stack.get(i), target); i--) {
            finishActivity(stack.get(i));
        }
    }

    public void exitApp(Context context) {
        finishAll();
    }

    /**
     * Starts the activity of the given class name from context, or from the top activity when
     * context is null.
     */
    public void launch(Context context, String className) {
        if (context == null) {
            context = currentActivity();
        }
        if (context == null) {
            return;
        }
        Intent intent = new Intent().setClassName(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private Activity currentActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    private static boolean matches(Activity activity, Object[] classes) {
        for (Object c : classes) {
            if (c == activity.getClass() || activity.getClass().getName().equals(c)) {
                return true;
            }
        }
        return false;
    }
}
