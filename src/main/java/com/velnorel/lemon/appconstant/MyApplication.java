/*
 * Application subclass that sets up app-wide services at start-up. It stores itself as a static
 * instance and installs a crash handler that writes stack traces to files. It registers a network
 * listener whose callbacks keep networkAvailable and isWifi current. onCreate then starts update
 * checks, the chat SDK, the database helper, RxTool, the loading-state layouts and the API client,
 * and onTerminate removes the network listener.
 */
package com.velnorel.lemon.appconstant;

import android.app.Application;
import android.os.Environment;

import cn.jpush.im.android.api.JMessageClient;

import com.velnorel.lemon.R;
import com.velnorel.lemon.init.ApiClient;
import com.velnorel.lemon.netstate.NetStateListener;
import com.velnorel.lemon.netstate.NetWorkUtil;
import com.velnorel.lemon.netstate.NetworkStateReceiver;
import com.velnorel.lemon.util.DbHelper;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.galtalin.baselib.callback.EmptyCallback;
import com.galtalin.baselib.callback.EmptyCallback2;
import com.galtalin.baselib.callback.ErrorCallback;
import com.galtalin.baselib.callback.ErrorCallback2;
import com.galtalin.baselib.callback.LoadingCallback;
import com.galtalin.baselib.loadingretrymanager.LoadingRetryManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.vondear.rxtool.RxTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import jiguang.chat.application.JGApplication;
import jiguang.chat.listener.OfflineMessageReceiver;

public class MyApplication extends JGApplication {


    /**
     * Set at the start of onCreate; getInstance returns null before then.
     */
    private static MyApplication instance;
    public NetStateWatcher netStateWatcher = new NetStateWatcher();
    /**
     * Added in onCreate and removed in unregisterNetListeners. Each callback runs the base
     * behaviour first, then updates the flags.
     */
    public class NetStateWatcher extends NetStateListener{
        @Override
        public void onDisconnected() {
            super.onDisconnected();
            networkAvailable = false;
        }
        @Override
        public void onConnected(NetWorkUtil.NetType type) {
            super.onConnected(type);
            networkAvailable = true;
            // Only a WIFI connection sets isWifi; every other type clears it.
            switch (type) {
                case WIFI:
                    isWifi = true;
                    break;
                default:
                    isWifi = false;
                    break;

            }
        }
    }
    public boolean isWifi = false;
    /**
     * false until the first onConnected call.
     */
    public boolean networkAvailable;

    public static MyApplication getInstance() {
        return instance;
    }
    /**
     * Removes the listener before unregistering the receiver registered in onCreate.
     */
    public void unregisterNetListeners(){
        NetworkStateReceiver.removeListener(netStateWatcher);
        NetworkStateReceiver.unregister(instance);
    }

    /**
     * Prints the stack trace to stderr first so it is visible even if the file write fails. The
     * crash directory is created if it is missing. If opening the file throws, the
     * exception is caught, and the process is still killed.
     */
    private Thread.UncaughtExceptionHandler crashHandler = (Thread t, Throwable e) -> {
        // The trace is rendered to a string once for stderr and printed again directly into the
        // file.
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        System.err.println(sw); // 这里打印一下错误日志，崩溃前能够看到
        try {
            // The millisecond timestamp gives each crash its own file, and append mode keeps any
            // content if the name already exists.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            String date = sdf.format(Calendar.getInstance().getTime());
            File dir = new File(Environment.getExternalStorageDirectory().getPath()+"/crash/");
            dir.mkdirs();
            File file = new File(dir,"lemon-crash@"+date+".log");
            FileOutputStream out = new FileOutputStream(file,true);
            PrintStream printStream = new PrintStream(out);
            e.printStackTrace(printStream);
            printStream.flush();
            printStream.close();
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Killing the process and exiting ends the app right after logging, so the previous
        // default handler is never called.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);

    };


    @Override
    public void registerOnProvideAssistDataListener(Application.OnProvideAssistDataListener callback) {
        super.registerOnProvideAssistDataListener(callback);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        //腾讯热更新
        Beta.autoCheckUpgrade = false;
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        /**
         * 检查网络变化
         */
        NetworkStateReceiver.register(this);
        // The listener is added right after the receiver is registered, so the flags follow
        // network changes from start-up on.
        NetworkStateReceiver.addListener(netStateWatcher);

        JMessageClient.setDebugMode(true);

        JMessageClient.init(this,true);
        JMessageClient.registerEventReceiver(new OfflineMessageReceiver(this));
        DbHelper.init(getApplicationContext());
        RxTool.init(this);
        // These static layout ids are set here, before any screen uses LoadingRetryManager.
        LoadingRetryManager.emptyLayoutId = R.layout.empty_layout;
        LoadingRetryManager.networkErrorLayoutId = R.layout.no_network_layout;
        LoadingRetryManager.loadingLayoutId = R.layout.loading_layout;
        // Registers the status pages once for the process. SuccessCallback as the default means
        // content shows until a page switches state.
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())//添加各种状态页
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new EmptyCallback2())
                .addCallback(new ErrorCallback2())
                .setDefaultCallback(SuccessCallback.class)//设置默认状态页
                .commit();
        ApiClient.initServices();
    }
    @Override
    public void onTerminate()
    {
        // Android calls onTerminate only on emulators, so on devices this clean-up does not run.
        super.onTerminate();
        unregisterNetListeners();
    }

}
