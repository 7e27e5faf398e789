package jiguang.chat.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.content.FileProvider;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.galtalin.baselib.model.PhoneContact;
import com.velnorel.lemon.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jiguang.chat.api.ApiUrls;

/**
 * Click helpers: repeated-click guard, phone calls and contacts, opening files and playing audio.
 */
public class ClickUtils {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;
    private static MediaPlayer mediaPlayer;

    /**
     * False when the previous allowed click was less than a second ago.
     */
    public static boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isValidClick() {
        return isClickAllowed();
    }

    /**
     * Forgets the last click, so the next one is allowed.
     */
    public static void reset(Activity activity) {
        lastClickTime = 0;
    }

    // 手机号：1开头的11位数字
    public static boolean isValidPhone(String phone) {
        return StringUtils.isPhoneNumber(phone);
    }

    public static void callPhone(Context context, String phone) {
        startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void callNumber(Context context, String phone) {
        callPhone(context, phone);
    }

    /**
     * Dials through the SIM at position. Without the phone-state permission the default SIM is used.
     */
    public static void handleCallItem(Context context, int position, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        try {
            List<PhoneAccountHandle> accounts = ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE))
                    .getCallCapablePhoneAccounts();
            if (position < accounts.size()) {
                intent.putExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, accounts.get(position));
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        startActivity(context, intent);
    }

    /**
     * The carrier name of the SIM in slot position, or "" when it cannot be read.
     */
    public static String getSimName(int position, Context context) {
        try {
            SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(position);
            return info == null || info.getDisplayName() == null ? "" : info.getDisplayName().toString();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * Every name and number in the phone book. Needs the read-contacts permission.
     */
    public static List<PhoneContact> getPhoneContacts(Context context) {
        List<PhoneContact> contacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                // 号码去掉空格和横线再比较
                String number = cursor.getString(1);
                contacts.add(new PhoneContact(cursor.getString(0), number == null ? null : number.replaceAll("[\\s-]", "")));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    /**
     * Opens the phone book's new-contact screen filled with name and phone.
     */
    public static void addContact(Activity activity, String phone, String name) {
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        startActivity(activity, intent);
    }

    /**
     * The resource ids listed in an array resource, e.g. the icons of a menu.
     */
    public static int[] getResourceIds(Context context, int arrayId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        return ids;
    }

    public static int[] getResIdArray(Context context, int arrayId) {
        return getResourceIds(context, arrayId);
    }

    public static boolean isImageUrl(String url) {
        return hasExtension(url, "jpg", "jpeg", "png", "gif", "bmp", "webp");
    }

    public static boolean isFileUrl(String url) {
        return hasExtension(url, "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt", "zip", "rar");
    }

    private static boolean hasExtension(String url, String... extensions) {
        String extension = getExtension(url);
        for (String e : extensions) {
            if (e.equals(extension)) {
                return true;
            }
        }
        return false;
    }

    // 小写扩展名，不含查询参数
    private static String getExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * Plays the audio at url; a clip still playing is stopped first.
     */
    public static void playAudio(Activity activity, String url) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(MediaPlayer::reset);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            ToastUtils.show(activity, "音频播放失败");
        }
    }

    public static void openAudio(Activity activity, String url) {
        playAudio(activity, url);
    }

    /**
     * Shows a file in an app that can open it. A local file is given by name and path; a file on
     * the server by its id and name, and is opened from the server's download address.
     */
    public static void openFile(Activity activity, String idOrName, String nameOrPath) {
        File file = new File(nameOrPath == null ? "" : nameOrPath);
        Uri uri = file.isFile()
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                : Uri.parse(ApiUrls.resolveUrl("dfs/static/download.htm?id=" + idOrName));
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(nameOrPath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, "没有可以打开此文件的应用");
        }
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "没有可以处理的应用");
        }
    }
}
