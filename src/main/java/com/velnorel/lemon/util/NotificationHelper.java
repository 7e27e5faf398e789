/*
 * Wraps a Context to build and post system notifications. Settings are held in fields, chained
 * setters change them, and notify turns them into a Notification with the platform builder on
 * Android O and later or NotificationCompat before that. On O and later the constructor creates
 * the "default" channel that both builders use, so that channel exists before the first notify.
 * Extra flags are ORed in just before the notification is handed to the cached
 * NotificationManager.
 */
package com.velnorel.lemon.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * Java封装系统通知的工具类
 */
public class NotificationHelper extends ContextWrapper {
    // 系统通知管理工具
    private NotificationManager notificationManager;
    // 描述是否为长期驻留的Notification。
    private boolean ongoing = false;
    /**
     * When this is set it replaces the standard title and text layout through setContent.
     */
    private RemoteViews contentView = null;
    private PendingIntent contentIntent = null;
    /**
     * An empty or null ticker is skipped by both builders.
     */
    private String ticker = "";
    // 通知优先级
    private int priority = 0;
    // 是否只提醒一次
    private boolean onlyAlertOnce = false;
    // 设置Notification的时间戳
    private long when = 0;
    // 响铃的URI
    private Uri sound = null;
    // 通知的属性
    private int defaults = 0;
    // 震动的模式
    private long[] vibratePattern = null;
    // 附加标志
    private int[] extraFlags;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public NotificationHelper(Context context) {
        super(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel();
        }
    }

    /**
     * 构建原先的通知信息
     *
     * @param title       标题
     * @param content     内容
     * @param icoResource 图标
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder buildNotification(String title, String content, int icoResource) {
        // The channel id "default" must match the channel made in createChannel. AutoCancel
        // removes the notification when it is tapped.
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), "default")
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icoResource)
                .setOngoing(ongoing)
                .setPriority(priority)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setAutoCancel(true);
        if (contentView != null) {
            builder.setContent(contentView);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        if (when != 0) {
            builder.setWhen(when);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        if (vibratePattern != null) {
            builder.setVibrate(vibratePattern);
        }
        return builder;
    }

    /**
     * 返回通知管理工具
     *
     * @return 管理工具
     */
    public NotificationManager getNotificationManager() {
        // The manager is fetched once and cached for every later notify and channel call.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Every setter returns this so calls can be chained before notify, and the values stay for all
     * later notify calls on the same helper.
     */
    public NotificationHelper setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationHelper setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationHelper setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public NotificationHelper setContentView(RemoteViews contentView) {
        this.contentView = contentView;
        return this;
    }

    public NotificationHelper setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    /**
     * 创建Notification
     *
     * @param id          通知id，唯一表示，用于上面的通知管理工具
     * @param title       通知消息标题
     * @param content     通知消息内容
     * @param icoResource 通知图标
     */

    public void notify(int id, String title, String content, int icoResource) {
        // Posting with an id that is already shown updates that notification instead of adding a
        // second one.
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = buildNotification(title, content, icoResource).build();
        } else {
            notification = buildCompat(title, content, icoResource).build();
        }
        // The null and length checks make a missing or empty flags array leave the built flags
        // unchanged.
        if (extraFlags != null && extraFlags.length > 0) {
            for (int i = 0; i < extraFlags.length; i++) {
                notification.flags |= extraFlags[i];
            }
        }
        getNotificationManager().notify(id, notification);
    }

    /**
     * Mirrors buildNotification for versions before O and applies the same optional fields with
     * the same skip rules.
     */
    private NotificationCompat.Builder buildCompat(String title, String content, int icoResource) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), "default");
        } else {
            // Before O, NotificationCompat uses the builder without a channel id.
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icoResource)
                .setPriority(priority)
                .setOnlyAlertOnce(onlyAlertOnce)
                .setOngoing(ongoing);
        if (contentView != null) {
            builder.setContent(contentView);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        if (when != 0) {
            builder.setWhen(when);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        builder.setAutoCancel(true);
        return builder;
    }

    @TargetApi(value = Build.VERSION_CODES.O)
    private void createChannel() {
        // O以上创建一个通道
        NotificationChannel notificationChannel = new NotificationChannel("default", "默认", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.canBypassDnd();//可否绕过，请勿打扰模式
        notificationChannel.enableLights(true);//闪光
        notificationChannel.canShowBadge();//桌面launcher消息角标
        notificationChannel.enableVibration(true);//振动
        notificationChannel.getAudioAttributes();//获取系统通知响铃声音配置
        notificationChannel.getGroup();//获取通知渠道组
        // Notifications on this channel may sound while Do Not Disturb is on, and
        // setLockscreenVisibility below hides them on the lock screen.
        notificationChannel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
        notificationChannel.setVibrationPattern(new long[]{100, 100, 200});//设置震动模式
        notificationChannel.shouldShowLights();//是否会闪光
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏时不显示该通道的通知
        notificationChannel.setLightColor(Color.RED);
        // The channel is registered with the system only at this point; the settings above have no
        // effect before this call.
        getNotificationManager().createNotificationChannel(notificationChannel);
    }
}
