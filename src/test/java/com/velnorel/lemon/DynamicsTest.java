/*
 * Robolectric tests that drive a class page's dynamics feed through its real views. Each test logs
 * in with the ClassHomeTest helpers, opens the class, and reaches the feed RecyclerView inside the
 * fragment tagged "ClassDynamicFragment". Actions are clicks or long clicks on rows and dialog
 * views, each followed by AppLauncher.idle() so queued work finishes before anything is checked.
 * Results are checked on screen (row texts, counts, toasts, started activities) and in the Backend
 * store, read with find and list. Row 0 holds the newer dynamic (dyn_02) and row 1 the older one
 * (dyn_01), and several tests depend on that order.
 */
package com.velnorel.lemon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnorel.backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.activity.ClassDynamicDetailsActivity;
import jiguang.chat.activity.LikedStatisticActivity;
import jiguang.chat.activity.PublishClassDynamicActivity;

import static com.velnorel.lemon.ClassHomeTest.click;
import static com.velnorel.lemon.ClassHomeTest.logIn;
import static com.velnorel.lemon.ClassHomeTest.next;
import static com.velnorel.lemon.ClassHomeTest.openOrg;
import static com.velnorel.lemon.ClassHomeTest.row;
import static com.velnorel.lemon.ClassHomeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A class's dynamics: the feed, liking and who liked, the details, publishing with pictures or a video and deleting.
 */
public class DynamicsTest extends AppTestBase {

    @Test
    public void theClassPageOpensOnItsDynamicsNewestFirst() throws Exception {
        RecyclerView feed = feed(openOrg(logIn("liulaoshi"), "三年级(1)班"));
        String texts = rows(feed);
        // Comparing the two indexOf positions in the joined row texts checks that the newer
        // dynamic is listed above the older one.
        assertTrue(texts, texts.indexOf("孩子说秋游那天想去植物园") < texts.indexOf("今天的美术课，同学们画了秋天的树叶"));
        View row = row(feed, 1);
        texts = AppLauncher.texts(row);
        // Row 1's header joins author and time with " | ", and its like line names its only liker.
        assertTrue(texts, texts.contains("刘老师 | 2026-12-15 17:00:00") && texts.contains("王爸爸觉得很赞！"));
        assertEquals("1", ((TextView) row.findViewById(R.id.liked_num)).getText().toString());
        assertEquals(1, ((GridView) row.findViewById(R.id.gv_pics)).getAdapter().getCount());
    }

    @Test
    public void managerLikesADynamicAndTakesTheLikeBack() throws Exception {
        RecyclerView feed = feed(openOrg(logIn("liulaoshi"), "三年级(1)班"));
        // Clicking ll_like toggles the logged-in user's like, and idle() lets the request and the
        // row refresh finish before the store is read.
        row(feed, 1).findViewById(R.id.ll_like).performClick();
        AppLauncher.idle();
        assertEquals(2, praises("dyn_01").size());
        assertTrue(AppLauncher.texts(row(feed, 1)).contains("刘老师等2人觉得很赞！"));
        row(feed, 1).findViewById(R.id.ll_like).performClick();
        AppLauncher.idle();
        // After the second click the manager's praise is gone, so only the parent's id guar_01
        // remains.
        assertEquals("[guar_01]", praises("dyn_01").toString());
        assertEquals("1", ((TextView) row(feed, 1).findViewById(R.id.liked_num)).getText().toString());
    }

    @Test
    public void aLikeTheServerRefusesIsUndone() throws Exception {
        RecyclerView feed = feed(openOrg(logIn("liulaoshi"), "三年级(1)班"));
        // 动态在服务器上已不在：点赞失败，回到点之前
        Backend.find("dynamics", "id", "dyn_01").addProperty("id", "dyn_gone");
        row(feed, 1).findViewById(R.id.ll_like).performClick();
        AppLauncher.idle();
        assertEquals("点赞失败", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) row(feed, 1).findViewById(R.id.liked_num)).getText().toString());
        assertTrue(AppLauncher.texts(row(feed, 1)).contains("王爸爸觉得很赞！"));
        Backend.find("dynamics", "id", "dyn_gone").addProperty("id", "dyn_01");
        // With the id restored the like succeeds and the row shows two likers. Breaking the id
        // again makes the unlike fail, and the two-liker text has to stay.
        row(feed, 1).findViewById(R.id.ll_like).performClick();
        AppLauncher.idle();
        Backend.find("dynamics", "id", "dyn_01").addProperty("id", "dyn_gone");
        row(feed, 1).findViewById(R.id.ll_like).performClick();
        AppLauncher.idle();
        assertEquals("取消点赞失败", ShadowToast.getTextOfLatestToast());
        assertTrue(AppLauncher.texts(row(feed, 1)).contains("刘老师等2人觉得很赞！"));
    }

    @Test
    public void theLikersOfADynamicAreListed() throws Exception {
        Activity cls = openOrg(logIn("liulaoshi"), "三年级(1)班");
        // ll_liked_user opens the likers list, and next() returns the LikedStatisticActivity that
        // the class page started.
        row(feed(cls), 1).findViewById(R.id.ll_liked_user).performClick();
        Activity likers = next(cls, LikedStatisticActivity.class);
        String texts = rows(likers.findViewById(R.id.rcy_user));
        assertTrue(texts, texts.contains("王爸爸") && texts.contains("2026-12-15"));
    }

    @Test
    public void parentOpensADynamicAndIsCountedAsHavingReadIt() throws Exception {
        Activity cls = openOrg(logIn("wangjiazhang"), "三年级(1)班");
        // Logged in as the parent, clicking row 1 opens the teacher's older dynamic in the details
        // screen.
        click(feed(cls), 1);
        Activity details = next(cls, ClassDynamicDetailsActivity.class);
        String texts = AppLauncher.texts(details);
        assertTrue(texts, texts.contains("今天的美术课，同学们画了秋天的树叶") && texts.contains("刘老师 | 2026-12-15 17:00:00"));
        assertEquals(1, ((GridView) details.findViewById(R.id.gv_files)).getAdapter().getCount());
        // After this parent opens the dynamic, the details show one reader and one member still
        // unread.
        assertEquals("1", ((TextView) details.findViewById(R.id.tv_read_num)).getText().toString());
        assertEquals("1", ((TextView) details.findViewById(R.id.tv_unread_num)).getText().toString());
        // Only the presence of a click listener on the header part is checked, not where it leads.
        assertTrue(details.findViewById(R.id.head_master_part).hasOnClickListeners());
    }

    @Test
    public void parentPublishesADynamicWithAPicture() throws Exception {
        Activity cls = openOrg(logIn("wangjiazhang"), "三年级(1)班");
        // Position 0 of the publish menu is used here and position 2 in the video test. Both lead
        // to the same publish activity.
        Activity publish = openPublish(cls, 0);
        ClassHomeTest.attachPicture(publish);
        // 上传中：发出 1/4
        ((PublishClassDynamicActivity) publish).onLoading(4, 1, true, 0, 0);
        GridView pics = publish.findViewById(R.id.gv_video_pic);
        assertEquals(25, ((ProgressBar) pics.getAdapter().getView(0, null, pics).findViewById(R.id.item_progress)).getProgress());
        ((EditText) publish.findViewById(R.id.et_input_content)).setText("周末带孩子去了图书馆");
        publish.findViewById(R.id.tv_publish).performClick();
        AppLauncher.idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());
        // The stored dynamic carries the parent's user id and one file id, the one for the
        // attached picture.
        JsonObject dynamic = Backend.find("dynamics", "content", "周末带孩子去了图书馆");
        assertEquals("guar_01", dynamic.get("userId").getAsString());
        assertEquals(1, dynamic.getAsJsonArray("fileIds").size());
        // A second idle() lets the feed reload, so the new dynamic appears as row 0 with its one
        // picture.
        AppLauncher.idle();
        View row = row(feed(cls), 0);
        assertTrue(AppLauncher.texts(row).contains("周末带孩子去了图书馆"));
        assertEquals(1, ((GridView) row.findViewById(R.id.gv_pics)).getAdapter().getCount());
    }

    @Test
    public void aDynamicNeedsTextAndTakesPicturesOrOneVideo() throws Exception {
        Activity cls = openOrg(logIn("liulaoshi"), "三年级(1)班");
        Activity publish = openPublish(cls, 2);
        // Publishing with empty content is refused with a toast before anything is sent.
        publish.findViewById(R.id.tv_publish).performClick();
        assertEquals("动态内容不能为空！", ShadowToast.getTextOfLatestToast());

        // The permissions let the picker run. The 2048-byte file in the public Movies directory
        // gives pickFirst exactly one video to choose, so the confirm button reads 1/1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "sports_day.mp4"))) {
            out.write(new byte[2048]);
        }
        ClassHomeTest.pickFirst(publish, R.id.upload_video, "确定(1/1)");

        // With a video already chosen, asking for pictures is refused with a toast. The next
        // started intent may be null or carry no component, but no picker activity may start.
        publish.findViewById(R.id.upload_pic).performClick();
        assertEquals("视频和图片不能同时存在！", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(publish).getNextStartedActivity();
        assertTrue(started == null || started.getComponent() == null);
        ((EditText) publish.findViewById(R.id.et_input_content)).setText("运动会开幕式");
        publish.findViewById(R.id.tv_publish).performClick();
        AppLauncher.idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject dynamic = Backend.find("dynamics", "content", "运动会开幕式");
        // The first file id points to a stored file whose name is the video written above.
        String fileId = dynamic.getAsJsonArray("fileIds").get(0).getAsString();
        assertEquals("sports_day.mp4", Backend.find("files", "id", fileId).get("fileName").getAsString());
    }

    @Test
    public void managerDeletesAParentsDynamic() throws Exception {
        RecyclerView feed = feed(openOrg(logIn("liulaoshi"), "三年级(1)班"));
        // A long click on row 0, the parent's dyn_02, shows a confirmation dialog, and
        // delete_notice confirms the deletion.
        row(feed, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_notice).performClick();
        AppLauncher.idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.find("dynamics", "id", "dyn_02"));
        assertFalse(rows(feed).contains("孩子说秋游那天想去植物园"));
    }

    @Test
    public void aParentDeletesHisOwnDynamicButNotTheTeachers() throws Exception {
        RecyclerView feed = feed(openOrg(logIn("wangjiazhang"), "三年级(1)班"));
        // A parent's long click on the teacher's row 1 must show no dialog, so the latest dialog
        // may be null or hidden.
        row(feed, 1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
        row(feed, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_notice).performClick();
        AppLauncher.idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Of the two dynamics only the teacher's dyn_01 is left in the store.
        assertEquals("dyn_01", Backend.list("dynamics").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(1, Backend.list("dynamics").size());
    }

    /** The class page's dynamics list (its first tab). */
    private static RecyclerView feed(Activity cls) {
        // The fragment is looked up by tag on each call, so the view returned is the one currently
        // attached.
        return ((FragmentActivity) cls).getSupportFragmentManager().findFragmentByTag("ClassDynamicFragment").getView()
                .findViewById(R.id.rcy_notice_list);
    }

    /** Opens the class page's publish menu and the entry at that position. */
    private static Activity openPublish(Activity cls, int position) throws Exception {
        cls.findViewById(R.id.btn_send_notice).performClick();
        GridView menu = ShadowDialog.getLatestDialog().findViewById(R.id.gv_menu);
        // The item click is made without a child view, and the position is passed as the id too.
        menu.performItemClick(null, position, position);
        // The activity returned is the PublishClassDynamicActivity that the menu click started, as
        // found by ClassHomeTest.next.
        return next(cls, PublishClassDynamicActivity.class);
    }

    /** The ids of the users who liked a dynamic, from the stand-in's store. */
    private static List<String> praises(String id) {
        List<String> ids = new ArrayList<>();
        // Each praise entry is an object with a userId, and the array order is kept, so toString
        // comparisons in the tests depend on it.
        for (JsonElement e : Backend.find("dynamics", "id", id).getAsJsonArray("praises")) {
            ids.add(e.getAsJsonObject().get("userId").getAsString());
        }
        return ids;
    }
}
