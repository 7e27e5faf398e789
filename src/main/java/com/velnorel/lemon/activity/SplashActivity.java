/*
 * Splash screen that waits about two seconds and then routes the user. First launch or a changed
 * version goes to ActActivity. No stored user id goes to PersonalLoginActivity. A stored
 * logoutState of "1" logs out and goes to login. Anything else goes to MainActivity. A Timer
 * thread ticks every 100 ms, lowers countdownMs and posts the new value as the message code to
 * handler on the main thread. When a posted value of 0 arrives, the handler stops the timer and
 * calls jumpToNextPage.
 */
package com.velnorel.lemon.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.im.android.api.JMessageClient;

import com.velnorel.lemon.R;
import com.velnorel.lemon.bean.UserInfoBean;
import com.velnorel.lemon.util.PreferenceStore;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity {

    private Timer timer;
    private double progress;
    private double percent;

    /**
     * Remaining milliseconds, lowered by the timer thread. lastTickMs holds the value at the last
     * whole-second update.
     */
    private int countdownMs = 2000;
    private long lastTickMs = 2000;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The first tick runs at once and sends 1900. The twentieth tick, about 1.9 s later,
            // sends 0 and ends the countdown.
            if (msg.what == 0) {
                countdownMs = 0;
                lastTickMs = 0;
                setTimerRunning(false);
            } else if (msg.what == -1) {
                countdownMs = -1;
                lastTickMs = -1;
                setTimerRunning(false);
            } else {
                // Gates updates to once per second. Starting from 2000, the difference first
                // reaches 1000 when countdownMs is 1000, so lastTickMs becomes 1000.
                if (lastTickMs - countdownMs >= 1000) {
                    lastTickMs = countdownMs;
                    updateCountdown(lastTickMs);
                }
                progress += 100;
                // Percentage of the two-second span. After five ticks, progress is 500 and percent
                // is 500 / 2000 * 100 = 25.
                percent = progress * 1.0 / 2000 * 100;
            }
        }
    };

    private void updateCountdown(long countdownMs) {
    }

    /**
     * true resets all counters and starts ticking with no initial delay. false needs the timer
     * that an earlier true call created; it cancels it and navigates.
     */
    private void setTimerRunning(boolean running) {
        if (running) {
            countdownMs = 2000;
            lastTickMs = 2000;
            updateCountdown(lastTickMs);
            percent = 0;
            progress = 0;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    countdownMs -= 100;
                    handler.sendEmptyMessage(countdownMs);
                }
            }, 0, 100);
        } else {
            timer.cancel();
            jumpToNextPage();
        }
    }

    private void init() {
    }

    //判断跳转登陆界面 还是引导界面
    private void jumpToNextPage() {
        String logoutState;
        boolean hasStartAct = PreferenceStore.getInstance().isStartAct();
        boolean newInstalled = PreferenceStore.getInstance().isVersionChanged(this);
        Intent intent = null;
        // The intro screen wins over every other route whenever the start page was not yet seen or
        // the version changed.
        if (!hasStartAct || newInstalled) {
            intent = new Intent(activity, ActActivity.class);
        } else {
        if (TextUtils.isEmpty(  UserInfoBean.init(activity).getUserId())){
            intent = new Intent(activity, PersonalLoginActivity.class);
        } else {
                logoutState =PreferenceStore.getInstance().getString("logoutState") ;
            if (!TextUtils.isEmpty(logoutState)){
                if (logoutState.equals("1")){
                    // logoutAndGoLogin starts the login screen itself, so returning here skips the
                    // shared startActivity, whose intent is still null.
                    logoutAndGoLogin();
                    finish();
                    return;
                }
            }
            intent = new Intent(activity,MainActivity.class);
        }
        }
        startActivity(intent);
        finish();
    }

    //登出并且返回登陆界面
    private void  logoutAndGoLogin (){
        JMessageClient.logout();
        // Clears the chat client's domain and base URLs before reopening login.
        jiguang.chat.utils.AppConfig.setDomainName("");
        jiguang.chat.utils.AppConfig.setBaseUrl("");
        jiguang.chat.utils.AppConfig.setAppBaseUrl("");
        startActivity(new Intent(this,PersonalLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);
        // Outside the task root, a launcher MAIN intent means the app is already running.
        // Finishing here returns the user to the existing task instead of restarting the splash.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        init();
        setTimerRunning(true);
    }

    @Override
    protected void onDestroy() {
        // timer is still null if onCreate finished early. Removing queued messages stops a late
        // zero tick from navigating after destruction.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
