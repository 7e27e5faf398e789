/*
 * Robolectric tests that drive the app's class-file list, phone-file and video pickers, video
 * players, voice recorder and full-screen picture viewer end to end against the backend at
 * Backend.url(). Each test logs a teacher in through the ClassHomeTest helpers, acts on views,
 * follows the activity it starts with next and hands a picker's result back with returnResult.
 * Uploads are awaited by taking Backend's "files" count before the action and passing it to
 * awaitUpload. The private helpers open the class files screen or a publish entry, read list rows,
 * wait for a picker tab to fill, synthesize swipes and find the fragment on screen in the file
 * browser.
 */
package com.velnorel.lemon;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnorel.backend.Backend;
import com.velnorel.lemon.activity.AppDetailActivity;
import com.velnorel.lemon.activity.PhotoViewActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import jiguang.chat.activity.AllFileActivity;
import jiguang.chat.activity.ClassFilesActivity;
import jiguang.chat.activity.CustomVideoPlayer;
import jiguang.chat.activity.MultiMediaActivity;
import jiguang.chat.activity.PlaySingleVideoActivity;
import jiguang.chat.activity.PublishClockInActivity;
import jiguang.chat.activity.PublishNoitceActivity;
import jiguang.chat.activity.RecordVoiceActivity;
import jiguang.chat.activity.fragment.BrowseFragment;
import jiguang.chat.activity.fragment.VideoPlayerFragment;
import jiguang.chat.adapter.ClassFilesAdapter;
import jiguang.chat.entity.ClassFileBean;

import static com.velnorel.lemon.ClassHomeTest.awaitUpload;
import static com.velnorel.lemon.ClassHomeTest.click;
import static com.velnorel.lemon.ClassHomeTest.logIn;
import static com.velnorel.lemon.ClassHomeTest.next;
import static com.velnorel.lemon.ClassHomeTest.openOrg;
import static com.velnorel.lemon.ClassHomeTest.returnResult;
import static com.velnorel.lemon.ClassHomeTest.row;
import static com.velnorel.lemon.ClassHomeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A class's files, picking a phone file, videos, voice clips, pictures full screen and swiping through the class
 * files.
 */
public class MediaTest extends AppTestBase {

    /**
     * Read and write storage are granted together wherever phone files are listed or saved; their
     * order matches the two-entry result arrays passed to onRequestPermissionsResult below.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** The device plays any stream it is given, for five seconds. */
    @Before
    public void mediaPlays() {
        // MediaInfo takes a duration of 5000 ms and a preparation delay of 0, so the player
        // prepares at once whatever source it is given and the video screens can reach their
        // playing state.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @Test
    public void managerBrowsesTheClassFilesAndOpensADocument() throws Exception {
        Activity files = classFiles();
        RecyclerView list = files.findViewById(R.id.rcy_file_list);
        // The adapter's order fixes the positions used by every test here: 0 is the picture, 1 the
        // video, 2 the voice clip and 3 the PDF.
        assertEquals("[班级合影.png, 升旗仪式.mp4, 课文朗读.wav, 作息时间表.pdf]", names(list));
        String first = AppLauncher.texts(row(list, 0));
        // The rendered row puts the file name on its own line, then the uploader and upload time.
        assertTrue(first, first.contains("班级合影.png\n") && first.contains("刘老师 | 2026-12-16 09:00:00"));
        // The PDF row does not open inside the app; it hands a view intent to whatever outside app
        // handles the type.
        click(list, 3);
        Intent open = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The data URL is the backend base followed by the download path for the file id
        // gfile_class_04.
        assertTrue(open.getDataString(), open.getDataString().startsWith(Backend.url())
                && open.getDataString().endsWith("/dfs/static/download.htm?id=gfile_class_04"));
        // Fetching that URL must return a real PDF; ISO-8859-1 turns each of the four bytes into
        // exactly one character, so the header compares as the string "%PDF".
        try (InputStream in = new URL(open.getDataString()).openStream()) {
            assertEquals("%PDF", new String(in.readNBytes(4), "ISO-8859-1"));
        }
    }

    @Test
    public void aClassPictureIsViewedFullScreenAndSavedOnlyWithStorageAllowed() throws Exception {
        Activity files = classFiles();
        click(files.findViewById(R.id.rcy_file_list), 0);
        Activity photos = next(files, PhotoViewActivity.class);
        // The counter reads "1/1" because only this one picture is handed to the viewer.
        assertEquals("1/1", ((TextView) photos.findViewById(R.id.show_picture_txtview)).getText().toString());
        ImageViewTouch image = photos.findViewById(R.id.image_view);
        // The picture loads off the main thread; this polls up to 50 times, 50 ms apart (about 2.5
        // s), running the main looper each time so the loaded drawable is set.
        for (int i = 0; i < 50 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            AppLauncher.idle();
        }
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The shown bitmap may be scaled, so only its proportions are checked, as an integer
        // percentage: 64*100/48 = 133, and a 128x96 bitmap gives 12800/96 = 133 as well.
        assertEquals(64 * 100 / 48, shown.getWidth() * 100 / shown.getHeight());

        // With storage not yet allowed, the long press asks for permission with request code 10
        // instead of showing the save menu.
        image.performLongClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(photos).getLastRequestedPermission();
        assertEquals(10, asked.requestCode);
        // Denying both entries makes the activity warn that saving may fail.
        photos.onRequestPermissionsResult(10, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("您拒绝了授予文件读写权限，图片保存可能失败", ShadowToast.getTextOfLatestToast());

        // Once storage is granted to the application, the second long press finds the permission
        // held and opens the menu dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        image.performLongClick();
        List<ListView> menus = new ArrayList<>();
        // collect walks the dialog's view tree and gathers every ListView; the first one holds the
        // menu entries.
        LoginTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, menus);
        assertEquals("保存图片", menus.get(0).getAdapter().getItem(0));
        shadowOf(menus.get(0)).performItemClick(0);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Saving runs asynchronously, so this waits up to about 2.5 s for the success toast.
        for (int i = 0; i < 50 && !"已保存至手机图片目录中".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            AppLauncher.idle();
        }
        File[] saved = pictures.listFiles();
        // The pictures folder holds only what this test wrote, so exactly one file is expected,
        // and its bytes must equal the stub server's source image.
        assertEquals(1, saved.length);
        assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/server/media/gfile_class_01.png").toPath()),
                Files.readAllBytes(saved[0].toPath())));
    }

    @Test
    public void aClassVideoPlaysAndPauses() throws Exception {
        Activity files = classFiles();
        click(files.findViewById(R.id.rcy_file_list), 1);
        Activity player = next(files, CustomVideoPlayer.class);
        String texts = AppLauncher.texts(player);
        // The player starts playing at once, so its toggle reads 暂停; each click on it flips the
        // label.
        assertTrue(texts, texts.contains("升旗仪式.mp4") && texts.contains("暂停"));
        LoginTest.click(player.getWindow().getDecorView(), "暂停");
        assertTrue(AppLauncher.texts(player).contains("播放"));
        LoginTest.click(player.getWindow().getDecorView(), "播放");
        assertTrue(AppLauncher.texts(player).contains("暂停"));
    }

    @Test
    public void aVideoOverTenMegabytesIsNotOfferedAndThePickedOneIsPreviewed() throws Exception {
        // Recording, camera and storage are granted up front so the picker opens without
        // permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        // A 2048-byte clip falls well under the picker's size limit.
        Files.write(new File(movies, "rehearsal.mp4").toPath(), new byte[2048]);
        try (RandomAccessFile big = new RandomAccessFile(new File(movies, "concert.mp4"), "rw")) {
            // 10 * 1024 * 1024 + 1 = 10,485,761 bytes, one byte over 10 MiB, so this video must be
            // left out of the grid.
            big.setLength(10 * 1024 * 1024 + 1);
        }
        Activity publish = openPublish(openOrg(logIn("liulaoshi"), "三年级(1)班"), 0, PublishNoitceActivity.class);
        // Taken before the upload starts so awaitUpload can wait until the count grows past it.
        int uploaded = Backend.list("files").size();
        publish.findViewById(R.id.upload_video).performClick();
        Activity picker = next(publish, MatisseActivity.class);
        List<GridView> grids = new ArrayList<>();
        LoginTest.collect(picker.getWindow().getDecorView(), GridView.class, grids);
        GridView grid = grids.get(0);
        // Two cells with rehearsal.mp4 at position 1 means concert.mp4 was filtered out.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("rehearsal.mp4", ((Uri) grid.getAdapter().getItem(1)).getLastPathSegment());
        // Selecting position 1 turns the confirm button's label into 确定(1/1), one picked out of a
        // maximum of one.
        grid.performItemClick(null, 1, 1);
        LoginTest.click(picker.getWindow().getDecorView(), "确定(1/1)");
        returnResult(picker, publish);
        awaitUpload(uploaded);

        GridView media = publish.findViewById(R.id.gv_video_pic);
        // getView builds the first cell with its click listener attached, so clicking it opens the
        // preview of the uploaded video.
        media.getAdapter().getView(0, null, media).performClick();
        Activity preview = next(publish, PlaySingleVideoActivity.class);
        String texts = AppLauncher.texts(preview);
        assertTrue(texts, texts.contains("rehearsal.mp4") && texts.contains("暂停"));
    }

    @Test
    public void aPhoneFileIsPickedAndSentWithANotice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // The picker's first tab lists documents, so of these two files only the .docx should
        // appear there.
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Files.write(new File(downloads, "作业要求.docx").toPath(), "作业".getBytes("UTF-8"));
        Files.write(new File(downloads, "班歌.mp3").toPath(), new byte[512]);
        Activity publish = openPublish(openOrg(logIn("liulaoshi"), "三年级(1)班"), 0, PublishNoitceActivity.class);
        int uploaded = Backend.list("files").size();
        publish.findViewById(R.id.upload_file).performClick();
        Activity picker = next(publish, AllFileActivity.class);
        RecyclerView documents = page(picker, 0);
        // Each row is the file name followed by its 发送 button text, with indentation stripped by
        // lines.
        assertEquals("作业要求.docx\n发送\n", lines(documents));
        row(documents, 0).findViewById(R.id.send).performClick();
        returnResult(picker, publish);
        awaitUpload(uploaded);
        // After the upload the picked document is the first row of the notice's attachment list.
        assertTrue(lines(publish.findViewById(R.id.rcy_file_list)).startsWith("作业要求.docx\n"));

        ((EditText) publish.findViewById(R.id.et_input_title)).setText("寒假作业");
        ((EditText) publish.findViewById(R.id.et_input_content)).setText("作业要求见附件");
        publish.findViewById(R.id.tv_publish).performClick();
        AppLauncher.idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The saved notice's first fileId must resolve to the uploaded file record, which ties the
        // attachment to the notice.
        String fileId = Backend.find("notices", "title", "寒假作业").getAsJsonArray("fileIds").get(0).getAsString();
        assertEquals("作业要求.docx", Backend.find("files", "id", fileId).get("fileName").getAsString());
    }

    @Test
    public void aWebAppGetsAPhoneFileOnceStorageIsAllowed() throws Exception {
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Files.write(new File(downloads, "请假条.docx").toPath(), "请假".getBytes("UTF-8"));
        Activity main = logIn("zhanglaoshi");
        AppDetailActivity.launch(main, Backend.url() + "apps/notice", "校园通知", "client_01");
        Activity app = next(main, AppDetailActivity.class);
        WebView web = app.findViewById(R.id.app_web);
        List<Uri> picked = new ArrayList<>();
        // The web page's file input asks for a Word document; picked receives whatever URIs the
        // app hands back to the page.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked.addAll(Arrays.asList(uris)),
                AffairsTest.fileInput("application/msword"));
        // Storage is not granted yet, so the chooser request first asks for permission with code
        // 10 and shows no dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(app).getLastRequestedPermission();
        assertEquals(10, asked.requestCode);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // Simulating the grant callback makes the app show the chooser dialog it held back.
        app.onRequestPermissionsResult(10, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        TextView phoneFiles = ShadowDialog.getLatestDialog().findViewById(R.id.pics_and_videos);
        assertEquals("手机文件", phoneFiles.getText().toString());
        phoneFiles.performClick();
        // The phone-file choice starts the picker for a result with request code 1034.
        assertEquals(1034, shadowOf(app).peekNextStartedActivityForResult().requestCode);
        Activity picker = next(app, AllFileActivity.class);
        row(page(picker, 0), 0).findViewById(R.id.send).performClick();
        returnResult(picker, app);
        assertEquals(1, picked.size());
        // The page gets a content URI whose last segment is the file name, not a raw file path.
        assertEquals("content", picked.get(0).getScheme());
        assertEquals("请假条.docx", picked.get(0).getLastPathSegment());
    }

    @Test
    public void aWebAppAskingForAPdfGetsThePhoneFiles() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Activity main = logIn("zhanglaoshi");
        AppDetailActivity.launch(main, Backend.url() + "apps/notice", "校园通知", "client_01");
        Activity app = next(main, AppDetailActivity.class);
        WebView web = app.findViewById(R.id.app_web);
        // Storage is already granted, so the chooser dialog appears straight away; the page's
        // callback is ignored here.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> { }, AffairsTest.fileInput("application/pdf"));
        TextView phoneFiles = ShadowDialog.getLatestDialog().findViewById(R.id.pics_and_videos);
        assertEquals("手机文件", phoneFiles.getText().toString());
        phoneFiles.performClick();
        // A PDF request is routed to the same phone-file picker, checked by the started
        // component's class name.
        assertEquals(AllFileActivity.class.getName(), shadowOf(app).peekNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void aVoiceClipIsRecordedForAClockInTask() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity publish = openPublish(openOrg(logIn("liulaoshi"), "三年级(1)班"), 1, PublishClockInActivity.class);
        publish.findViewById(R.id.upload_voice).performClick();
        Activity recorder = next(publish, RecordVoiceActivity.class);
        TextView button = recorder.findViewById(R.id.btn_voice);
        // The button's label tracks the recorder state: idle, then recording after one click.
        assertEquals("点击开始录音", button.getText().toString());
        button.performClick();
        assertEquals("录音中，点击结束", button.getText().toString());
        // Advancing the main looper's clock 3 seconds lets the recorder count the clip's length,
        // returned as 3 in arguments_one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        button.performClick();
        Intent result = shadowOf(recorder).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        assertEquals(3, result.getIntExtra("arguments_one", 0));
        File clip = new File(result.getStringArrayListExtra("extra_result_selection_path").get(0));
        // The clip path points into the recorder's cache directory.
        assertEquals(recorder.getCacheDir(), clip.getParentFile());
        // Robolectric's MediaRecorder records nothing: the clip is what the microphone would have written.
        Files.write(clip.toPath(), new byte[1024]);
        int uploaded = Backend.list("files").size();
        returnResult(recorder, publish);
        awaitUpload(uploaded);
        // The attachment row starts with the clip length, 3', rather than a file name.
        assertTrue(lines(publish.findViewById(R.id.rcy_file_list)).startsWith("3'\n"));
        // The first record added after the baseline count is the clip's upload.
        assertEquals(clip.getName(), Backend.list("files").get(uploaded).getAsJsonObject().get("fileName").getAsString());
    }

    @Test
    public void classFilesAreSwipedThroughOneByOne() throws Exception {
        Activity files = classFiles();
        // A long press on the first row opens the swipe browser at that file, the picture.
        row(files.findViewById(R.id.rcy_file_list), 0).performLongClick();
        Activity media = next(files, MultiMediaActivity.class);
        View touch = media.findViewById(R.id.touch_view);
        // A swipe with negative dx asks for the previous file; from the first one the browser only
        // toasts and keeps the picture on screen.
        swipe(touch, -100);
        assertEquals("已是第一个文件", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(media) instanceof BrowseFragment);

        swipe(touch, 100);
        // Moving forward from the picture reaches the video, whose player starts playing.
        assertTrue(shown(media) instanceof VideoPlayerFragment);
        String texts = AppLauncher.texts(media);
        assertTrue(texts, texts.contains("升旗仪式.mp4") && texts.contains("暂停"));
        swipe(touch, -100);
        assertTrue(shown(media) instanceof BrowseFragment);
        // From the picture the first three swipes reach positions 1, 2 and 3; the fourth tries to
        // go past the last file and only toasts.
        for (int i = 0; i < 4; i++) {
            swipe(touch, 100);
        }
        assertEquals("已是最后一个文件", ShadowToast.getTextOfLatestToast());
    }

    /** Logs liulaoshi in and opens the files of his class 三年级(1)班. */
    private static Activity classFiles() throws Exception {
        Activity cls = openOrg(logIn("liulaoshi"), "三年级(1)班");
        // Position 5 of the class page's menu opens the class files screen.
        click(cls.findViewById(R.id.rcy_menus), 5);
        return next(cls, ClassFilesActivity.class);
    }

    /** Opens the class page's publish menu and the entry at that position. */
    private static Activity openPublish(Activity cls, int position, Class<? extends Activity> type) throws Exception {
        cls.findViewById(R.id.btn_send_notice).performClick();
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.gv_menu);
        // The dialog's grid item is clicked with its position also used as the row id.
        menu.performItemClick(null, position, position);
        return next(cls, type);
    }

    /** The file names of the class file list. */
    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than the rendered rows, so the names are there even for
        // rows not laid out.
        for (ClassFileBean.ClassFileBeanItem item : ((ClassFilesAdapter) list.getAdapter()).getData()) {
            names.add(item.fileName);
        }
        return names.toString();
    }

    /** The texts of a list's rows, one a line. */
    private static String lines(RecyclerView list) {
        // With (?m) the ^ matches at the start of every line, so each row's leading spaces are
        // removed and not just those of the first.
        return rows(list).replaceAll("(?m)^ +", "");
    }

    /** The file list of a tab of the file picker, once listed. */
    private static RecyclerView page(Activity picker, int tab) throws Exception {
        // The picker's fragments are taken in tab order; tab 0 is the documents tab.
        Fragment page = ((FragmentActivity) picker).getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = page.getView().findViewById(R.id.rcy_file);
        // The list gets its adapter only once the scan of the phone's files finishes; this waits
        // up to about 2.5 s for it.
        for (int i = 0; i < 50 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            AppLauncher.idle();
        }
        return list;
    }

    /** A horizontal swipe of dx pixels. */
    private static void swipe(View view, float dx) throws Exception {
        // All three events share one down time, with the move at +50 ms and the lift at +100 ms; y
        // stays at 800, so with dx 100 the finger goes from x 500 to 600 purely horizontally.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 800, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500 + dx, 800, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 500 + dx, 800, 0));
        // Running the main looper lets the fragment switch the swipe triggers take effect before
        // the caller inspects it.
        AppLauncher.idle();
    }

    /** The fragment on screen in the file browser. */
    private static Fragment shown(Activity media) {
        Fragment shown = null;
        for (Fragment fragment : ((FragmentActivity) media).getSupportFragmentManager().getFragments()) {
            // Only the two browser fragment types count, and at most one of them may be visible;
            // null is returned if none is.
            if ((fragment instanceof BrowseFragment || fragment instanceof VideoPlayerFragment) && !fragment.isHidden()) {
                assertFalse("two files on screen", shown != null);
                shown = fragment;
            }
        }
        return shown;
    }
}
