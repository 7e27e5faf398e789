/*
 * Exercises the class clock-in feature end to end. It covers listing tasks, publishing one on
 * chosen weekdays, clocking in for a day, adding results with pictures or a voice clip,
 * commenting, reminding, and ending or deleting a task. It reuses ClassHomeTest's navigation and
 * list helpers and adds openTask, openDay and clockInTab to reach a task's screens from a class
 * page. Assertions check screen text and the Backend collections punches, punchIns, punchResults,
 * punchComments, files and affairs. Expected dates are computed from LocalDate.now(), matching
 * seeded tasks that the assertions place around today.
 */
package com.velnorel.lemon;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnorel.backend.Backend;
import com.velnorel.lemon.activity.PersonalLoginActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jiguang.chat.activity.AddCommentActivity;
import jiguang.chat.activity.AddResultActivity;
import jiguang.chat.activity.ClockInEveryDayActivity;
import jiguang.chat.activity.OverPunchDetailsActivity;
import jiguang.chat.activity.ParentsOrKidsPunchActivity;
import jiguang.chat.activity.PublishClockInActivity;
import jiguang.chat.activity.PunchDetailsActivity;
import jiguang.chat.activity.PunchItemDetailsActivity;
import jiguang.chat.activity.PunchStatisticActivity;
import jiguang.chat.activity.RankingActivity;
import jiguang.chat.activity.RecordVoiceActivity;
import jiguang.chat.activity.ResultDetailsActivity;
import jiguang.chat.activity.StudentClockInRecordActivity;
import jiguang.chat.entity.PunchBean;

import static com.velnorel.lemon.ClassHomeTest.attachPicture;
import static com.velnorel.lemon.ClassHomeTest.awaitUpload;
import static com.velnorel.lemon.ClassHomeTest.click;
import static com.velnorel.lemon.ClassHomeTest.logIn;
import static com.velnorel.lemon.ClassHomeTest.next;
import static com.velnorel.lemon.ClassHomeTest.openOrg;
import static com.velnorel.lemon.ClassHomeTest.returnResult;
import static com.velnorel.lemon.ClassHomeTest.row;
import static com.velnorel.lemon.ClassHomeTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A class's clock-in tasks and their results and comments.
 */
public class ClockInTest extends AppTestBase {

    @Test
    public void teacherBrowsesTheClassTasksAndTheRanking() throws Exception {
        Activity cls = openOrg(logIn("zhanglaoshi"), "一年级(1)班");
        RecyclerView tasks = clockInTab(cls);
        String running = AppLauncher.texts(row(tasks, 0));
        // Row 0 is the running task: six clock-ins left, every weekday, a statistics link and the
        // author prefix.
        assertTrue(running, running.contains("每日阅读打卡") && running.contains("剩余：6次") && running.contains("频次：每周一/二/三/四/五/六/日")
                && running.contains("查看统计") && running.contains("张老师 | "));
        String over = AppLauncher.texts(row(tasks, 1));
        // Row 1 is the ended task, showing 2/2.
        assertTrue(over, over.contains("跳绳打卡") && over.contains("2/2"));
        row(tasks, 0).findViewById(R.id.check_ranking).performClick();
        Activity ranking = next(cls, RankingActivity.class);
        String names = rows(((FragmentActivity) ranking).getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rcy_punch_user));
        // The ranking puts the student with four days clocked ahead of the one with two, each
        // counted out of five days.
        assertTrue(names, names.indexOf("李小红") < names.indexOf("王小明") && names.contains("打卡4天，未打卡1天")
                && names.contains("打卡2天，未打卡3天"));
    }

    @Test
    public void managerPublishesATaskOnChosenWeekdaysAndTheParentsSeeIt() throws Exception {
        Activity cls = openOrg(logIn("liulaoshi"), "三年级(1)班");
        RecyclerView tasks = clockInTab(cls);
        cls.findViewById(R.id.btn_send_notice).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_menu)).performItemClick(null, 1, 1);
        Activity publish = next(cls, PublishClockInActivity.class);
        ((EditText) publish.findViewById(R.id.et_input_title)).setText("每天练字");
        ((EditText) publish.findViewById(R.id.et_input_content)).setText("每天写一页字帖");
        publish.findViewById(R.id.tv_publish).performClick();
        // Publishing without a frequency is refused before any request, so the toast is checked
        // before idling.
        assertEquals("请设置打卡频次", ShadowToast.getTextOfLatestToast());
        AppLauncher.idle();
        publish.findViewById(R.id.tv_set_frequency).performClick();
        Dialog frequency = ShadowDialog.getLatestDialog();
        GridView weeks = frequency.findViewById(R.id.gv_weeks);
        // Week items 1 and 3 are toggled; the label checked further down shows the weekday set
        // that results.
        weeks.performItemClick(null, 1, 1);
        weeks.performItemClick(null, 3, 3);
        NumberPicker wheel = frequency.findViewById(R.id.loop_view);
        wheel.setValue(9);
        // NumberPicker.setValue does not notify its listener, so the value change is fired by
        // hand.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 59, 9);
        frequency.findViewById(R.id.confirm).performClick();
        // The tenth Monday, Wednesday or Friday from today on is the last clock-in day.
        LocalDate end = LocalDate.now();
        // The loop walks forward a day at a time from today, counting days whose ISO value is odd
        // and below 6 (1, 3, 5: Monday, Wednesday, Friday), and today counts too. For example,
        // starting on a Monday the tenth such day is the Monday three weeks later.
        for (int left = 10; ; end = end.plusDays(1)) {
            if (end.getDayOfWeek().getValue() % 2 == 1 && end.getDayOfWeek().getValue() < 6 && --left == 0) {
                break;
            }
        }
        assertEquals("每周一/三/五", ((TextView) publish.findViewById(R.id.tv_set_frequency)).getText().toString());
        // The end label pairs that date, in the yyyy年MM月dd日 pattern, with the ten clock-in days.
        assertEquals("结束时间" + end.format(DateTimeFormatter.ofPattern("yyyy年MM月dd日")) + "(持续10天)",
                ((TextView) publish.findViewById(R.id.setted_frequency)).getText().toString());
        attachPicture(publish);
        publish.findViewById(R.id.tv_publish).performClick();
        AppLauncher.idle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject task = Backend.find("punches", "title", "每天练字");
        // The stored task holds the class id, the weekday numbers 1,3,5, a count of 10, the ISO
        // end date and one file id.
        assertEquals("class_03 1,3,5 10 " + end + " 1", task.get("groupId").getAsString() + " " + task.get("punchTime").getAsString()
                + " " + task.get("countDay").getAsInt() + " " + task.get("endTime").getAsString() + " " + task.getAsJsonArray("fileIds").size());
        // Two seconds of looper time let the publish screen close and the task list refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppLauncher.idle();
        assertTrue(publish.isFinishing());
        assertTrue(AppLauncher.texts(row(tasks, 0)).contains("每天练字"));

        Activity login = AppLauncher.start(new Intent(cls, PersonalLoginActivity.class).putExtra("fromType", 1));
        Activity parentClass = openOrg(LoginTest.logIn(login, "wangjiazhang", "abc123"), "三年级(1)班");
        String listed = AppLauncher.texts(row(clockInTab(parentClass), 0));
        assertTrue(listed, listed.contains("每天练字") && listed.contains("去打卡") && listed.contains("频次：每周一/三/五"));
        // For the parent, the class banner shows the newest task and opens its clock-in screen.
        // There the calendar header names the class, the author and the end date.
        assertEquals("每天练字", ((TextView) parentClass.findViewById(R.id.tv_notice)).getText().toString());
        parentClass.findViewById(R.id.ll_top_msg).performClick();
        Activity punch = next(parentClass, ParentsOrKidsPunchActivity.class);
        assertTrue(rows(punch.findViewById(R.id.rcy_clock_calendar)).contains("三年级(1)班 | 刘老师 | " + end));
    }

    @Test
    public void parentClocksInForTodayAndAddsAResult() throws Exception {
        Activity cls = openOrg(logIn("wangjiazhang"), "一年级(1)班");
        // Menu row 1 is the clock-in entry, tagged new for this parent.
        assertEquals(View.VISIBLE, row(cls.findViewById(R.id.rcy_menus), 1).findViewById(R.id.tag_new).getVisibility());
        click(clockInTab(cls), 0);
        Activity punch = next(cls, ParentsOrKidsPunchActivity.class);
        RecyclerView calendar = punch.findViewById(R.id.rcy_clock_calendar);
        String texts = rows(calendar);
        // The calendar shows the end date five days ahead, six clock-ins left and a count of 2 out
        // of 5.
        assertTrue(texts, texts.contains("每日阅读打卡") && texts.contains("一年级(1)班 | 张老师 | " + LocalDate.now().plusDays(5))
                && texts.contains("剩余：6次") && texts.contains("2\n") && texts.contains("/5"));
        punch.findViewById(R.id.tv_punch_now).performClick();
        AppLauncher.idle();
        // The clock-in answer comes as a dialog, and the button turns into the add-result action.
        assertEquals("打卡成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_result)).getText().toString());
        assertEquals("添加成果", ((TextView) punch.findViewById(R.id.tv_punch_now)).getText().toString());
        // The record is found by today's date and ties the task to the current child and the
        // guardian who clocked in.
        JsonObject punchIn = Backend.find("punchIns", "date", LocalDate.now().toString());
        assertEquals("punch_01 stud_01 guar_01", punchIn.get("punchId").getAsString() + " " + punchIn.get("studentId").getAsString()
                + " " + punchIn.get("userId").getAsString());
        // The calendar's count rises from 2 to 3.
        assertTrue(rows(calendar).contains("3\n"));

        // The success dialog is closed before the same button, now labelled add result, is tapped
        // again.
        ShadowDialog.getLatestDialog().dismiss();
        punch.findViewById(R.id.tv_punch_now).performClick();
        Activity result = next(punch, AddResultActivity.class);
        ((EditText) result.findViewById(R.id.et_input_content)).setText("今天读了《小王子》第四章");
        attachPicture(result);
        result.findViewById(R.id.tv_publish).performClick();
        AppLauncher.idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = Backend.find("punchResults", "content", "今天读了《小王子》第四章");
        assertEquals("punch_01 stud_01 1", added.get("punchId").getAsString() + " " + added.get("studentId").getAsString()
                + " " + added.getAsJsonArray("fileIds").size());
        // A second of looper time lets the result screen close. The task's result count then reads
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppLauncher.idle();
        assertTrue(result.isFinishing());
        assertEquals("2", ((TextView) punch.findViewById(R.id.results_num)).getText().toString());
    }

    @Test
    public void aPictureRemovedWhileItUploadsLeavesTheOtherToSubmit() throws Exception {
        // Clocking in first is needed here as well: only after it does the button open
        // AddResultActivity.
        Activity punch = openTask("wangjiazhang", 0, ParentsOrKidsPunchActivity.class);
        punch.findViewById(R.id.tv_punch_now).performClick();
        AppLauncher.idle();
        ShadowDialog.getLatestDialog().dismiss();
        punch.findViewById(R.id.tv_punch_now).performClick();
        Activity result = next(punch, AddResultActivity.class);
        attachPicture(result);
        result.findViewById(R.id.upload_pic).performClick();
        Activity picker = next(result, MatisseActivity.class);
        List<GridView> pictures = new ArrayList<>();
        LoginTest.collect(picker.getWindow().getDecorView(), GridView.class, pictures);
        pictures.get(0).performItemClick(null, 1, 1);
        // One of the nine slots is taken by the first picture, so the confirm label shows 1/8.
        LoginTest.click(picker.getWindow().getDecorView(), "确定(1/8)");
        // This count already includes the first picture, so awaitUpload waits for the second one.
        int files = Backend.list("files").size();
        // The first picture is removed before the second one's upload has answered.
        shadowOf(result).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        GridView grid = result.findViewById(R.id.gv_video_pic);
        // The first tile is removed straight after the second result is delivered, without idling
        // in between.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.remove_pic).performClick();
        awaitUpload(files);
        ((EditText) result.findViewById(R.id.et_input_content)).setText("又读了一章");
        result.findViewById(R.id.tv_publish).performClick();
        AppLauncher.idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Only the picture that stayed attached is submitted.
        assertEquals(1, Backend.find("punchResults", "content", "又读了一章").getAsJsonArray("fileIds").size());
    }

    @Test
    public void parentAddsAResultWithAVoiceClipAndTheDaysResultsShowItsLength() throws Exception {
        Activity cls = openOrg(logIn("wangjiazhang"), "一年级(1)班");
        click(clockInTab(cls), 0);
        Activity punch = next(cls, ParentsOrKidsPunchActivity.class);
        punch.findViewById(R.id.tv_punch_now).performClick();
        AppLauncher.idle();
        ShadowDialog.getLatestDialog().dismiss();
        punch.findViewById(R.id.tv_punch_now).performClick();
        Activity result = next(punch, AddResultActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        result.findViewById(R.id.upload_file).performClick();
        Activity record = next(result, RecordVoiceActivity.class);
        // Two taps of the voice button, with three seconds of looper time between them, start and
        // stop a recording.
        record.findViewById(R.id.btn_voice).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        record.findViewById(R.id.btn_voice).performClick();
        // The recorder's shadow writes no file: the clip it recorded, a 3-second MPEG-4 (ftyp, moov/mvhd 3000 / 1000).
        String clip = shadowOf(record).getResultIntent().getStringArrayListExtra("extra_result_selection_path").get(0);
        Files.write(Paths.get(clip), ByteBuffer.allocate(132).putInt(16).put("ftypM4A ".getBytes()).putInt(0).putInt(116)
                .put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(3000).array());
        int files = Backend.list("files").size();
        // The recorder's result is passed back by hand, and the upload it starts is awaited.
        returnResult(record, result);
        awaitUpload(files);
        ((EditText) result.findViewById(R.id.et_input_content)).setText("背了一首古诗");
        result.findViewById(R.id.tv_publish).performClick();
        AppLauncher.idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Calendar row 5 opens a day's results. The new result comes first, with its clip length
        // shown as 3' and a play control.
        click(punch.findViewById(R.id.rcy_clock_calendar), 5);
        View added = row(next(punch, ClockInEveryDayActivity.class).findViewById(R.id.rcy_record), 0);
        String texts = AppLauncher.texts(added);
        assertTrue(texts, texts.contains("背了一首古诗") && texts.contains("3'"));
        assertEquals(View.VISIBLE, added.findViewById(R.id.voice_play).getVisibility());
    }

    @Test
    public void aStudentsClockInShowsInTheTeachersStatisticsAndTheOthersAreReminded() throws Exception {
        Activity cls = openOrg(logIn("wangxiaoming"), "一年级(1)班");
        // For a student, the statistics link opens the clock-in screen rather than the statistics.
        row(clockInTab(cls), 0).findViewById(R.id.check_statistic).performClick();
        Activity punch = next(cls, ParentsOrKidsPunchActivity.class);
        punch.findViewById(R.id.tv_punch_now).performClick();
        AppLauncher.idle();
        // When the student clocks in alone, both studentId and userId hold the student's own id.
        assertEquals("stud_01 stud_01", Backend.find("punchIns", "date", LocalDate.now().toString()).get("studentId").getAsString()
                + " " + Backend.find("punchIns", "date", LocalDate.now().toString()).get("userId").getAsString());

        Activity login = AppLauncher.start(new Intent(cls, PersonalLoginActivity.class).putExtra("fromType", 1));
        Activity teacherClass = openOrg(LoginTest.logIn(login, "zhanglaoshi", "abc123"), "一年级(1)班");
        row(clockInTab(teacherClass), 0).findViewById(R.id.check_statistic).performClick();
        Activity stats = next(teacherClass, PunchStatisticActivity.class);
        // Today one student clocked in, one did not, and one result was added.
        assertEquals("1 1 1", ((TextView) stats.findViewById(R.id.punch_today)).getText() + " "
                + ((TextView) stats.findViewById(R.id.non_punch_today)).getText() + " " + ((TextView) stats.findViewById(R.id.today_results)).getText());
        List<Fragment> tabs = ((FragmentActivity) stats).getSupportFragmentManager().getFragments();
        // Fragment 1 lists who clocked in, with today's date; fragment 0 lists who did not.
        String punched = rows(tabs.get(1).getView().findViewById(R.id.rcy_user));
        assertTrue(punched, punched.contains("王小明") && punched.contains(LocalDate.now() + "打卡成功"));
        RecyclerView notPunched = tabs.get(0).getView().findViewById(R.id.rcy_user);
        assertTrue(rows(notPunched).contains("李小红"));
        row(notPunched, 0).findViewById(R.id.ll_non_punch).performClick();
        AppLauncher.idle();
        assertEquals("提醒成功", ShadowToast.getTextOfLatestToast());
        JsonObject affair = Backend.find("affairs", "title", "打卡提醒");
        // The reminder goes to the student who did not clock in, pointing at the class and the
        // task, under the clock-in client name.
        assertEquals("stud_02 class_01,punch_01,2 班级打卡", affair.get("userId").getAsString() + " " + affair.get("appHome").getAsString()
                + " " + affair.get("clientName").getAsString());
        // The same statistics also open from the task's details screen.
        click(clockInTab(teacherClass), 0);
        Activity task = next(teacherClass, PunchDetailsActivity.class);
        task.findViewById(R.id.check_statistic).performClick();
        tabs = ((FragmentActivity) next(task, PunchStatisticActivity.class)).getSupportFragmentManager().getFragments();
        assertTrue(rows(tabs.get(1).getView().findViewById(R.id.rcy_user)).contains("王小明"));
    }

    @Test
    public void aClockInIsRefusedASecondTimeADayAndOnceTheTaskIsOver() throws Exception {
        Activity cls = openOrg(logIn("wangjiazhang"), "一年级(1)班");
        row(clockInTab(cls), 0).performClick();
        // The started intent is captured and two copies of the screen are launched from it. The
        // second copy still believes today is open when the first clocks in.
        Intent intent = shadowOf(cls).getNextStartedActivity();
        Activity first = AppLauncher.start(intent);
        Activity second = AppLauncher.start(intent);
        first.findViewById(R.id.tv_punch_now).performClick();
        AppLauncher.idle();
        second.findViewById(R.id.tv_punch_now).performClick();
        AppLauncher.idle();
        assertEquals("今天已经打过卡了", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_result)).getText().toString());
        // The second copy is refused by the Backend, and its button keeps the clock-in label.
        assertEquals("打卡", ((TextView) second.findViewById(R.id.tv_punch_now)).getText().toString());

        // The ended task, opened as a reminder in the message centre opens a task: by its id.
        PunchBean.PunchDetails over = new PunchBean.PunchDetails();
        over.id = "punch_02";
        // A task object carrying only the ended task's id is passed as the screen's argument.
        Activity ended = AppLauncher.start(new Intent(intent).putExtra("arguments_one", over));
        ended.findViewById(R.id.tv_punch_now).performClick();
        AppLauncher.idle();
        assertEquals("打卡已结束", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_result)).getText().toString());
        // Across all three attempts only one clock-in is stored for today.
        int today = 0;
        for (JsonElement e : Backend.list("punchIns")) {
            today += LocalDate.now().toString().equals(e.getAsJsonObject().get("date").getAsString()) ? 1 : 0;
        }
        assertEquals(1, today);
    }

    @Test
    public void teacherFollowsATaskByItsCalendarRankingAndOneStudentsRecord() throws Exception {
        Activity details = openTask("zhanglaoshi", 0, PunchDetailsActivity.class);
        String texts = AppLauncher.texts(details);
        assertTrue(texts, texts.contains("每日阅读打卡") && texts.contains("一年级(1)班 | 张老师 | " + LocalDate.now().plusDays(5))
                && texts.contains("剩余：6次；") && texts.contains("频次：每周一/二/三/四/五/六/日"));
        // The counts read six users clocked in and one result.
        assertEquals("6 1", ((TextView) details.findViewById(R.id.punch_user_num)).getText() + " "
                + ((TextView) details.findViewById(R.id.results_num)).getText());
        List<Fragment> tabs = ((FragmentActivity) details).getSupportFragmentManager().getFragments();
        String days = rows(tabs.get(0).getView().findViewById(R.id.rcy_clock_calendar)).replaceAll(" ", "");
        LocalDate first = LocalDate.now().minusDays(4);
        // The calendar starts four days ago, at the task's first clock-in, which has one of two
        // students clocked; the second clock-in also shows 2/2.
        assertTrue(days, days.startsWith("1/2\n第1次\n" + first.getMonthValue() + "月" + first.getDayOfMonth() + "日\n2/2\n第2次\n"));

        ((ViewPager) details.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppLauncher.idle();
        RecyclerView ranking = tabs.get(1).getView().findViewById(R.id.rcy_punch_user);
        String names = rows(ranking);
        assertTrue(names, names.indexOf("李小红") < names.indexOf("王小明") && names.contains("打卡4天，未打卡1天"));
        // Tapping the top-ranked student opens that student's record.
        click(ranking, 0);
        Activity record = next(details, StudentClockInRecordActivity.class);
        RecyclerView calendar = record.findViewById(R.id.rcy_calendar);
        texts = rows(calendar).replaceAll(" ", "");
        assertTrue(texts, texts.contains("李小红") && texts.contains("每日阅读打卡") && texts.contains("1/1\n第1次"));
        // The record shows four days clocked, one missed and no results.
        assertEquals("4 1 0", ((TextView) record.findViewById(R.id.punch_num)).getText() + " "
                + ((TextView) record.findViewById(R.id.non_punch_num)).getText() + " " + ((TextView) record.findViewById(R.id.results_num)).getText());
    }

    @Test
    public void teacherReadsATasksDescriptionAndAttachmentsAndEndsIt() throws Exception {
        Activity details = openTask("zhanglaoshi", 0, PunchDetailsActivity.class);
        details.findViewById(R.id.check_details).performClick();
        Activity item = next(details, PunchItemDetailsActivity.class);
        String texts = AppLauncher.texts(item);
        // The item details show the description, frequency, daily time, start date four days ago
        // and end date five days ahead.
        assertTrue(texts, texts.contains("每天读书二十分钟，拍下读到的页数") && texts.contains("每周一/二/三/四/五/六/日")
                && texts.contains("20:00") && texts.contains(LocalDate.now().minusDays(4).toString()) && texts.contains(LocalDate.now().plusDays(5).toString()));
        assertEquals(1, ((GridView) item.findViewById(R.id.gv_files)).getAdapter().getCount());
        item.findViewById(R.id.tv_finished_punch).performClick();
        texts = AppLauncher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts, texts.contains("结束该打卡任务") && texts.contains("取消"));
        // Confirming the end dialog sets isEnd to 1 and moves the end date to today.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppLauncher.idle();
        JsonObject task = Backend.find("punches", "id", "punch_01");
        assertEquals("1 " + LocalDate.now(), task.get("isEnd").getAsInt() + " " + task.get("endTime").getAsString());
        // After a second of looper time, the item screen and the details screen beneath it both
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppLauncher.idle();
        assertTrue(item.isFinishing() && details.isFinishing());
    }

    @Test
    public void teacherReviewsAnEndedTaskAndDeletesIt() throws Exception {
        Activity cls = openOrg(logIn("zhanglaoshi"), "一年级(1)班");
        RecyclerView tasks = clockInTab(cls);
        click(tasks, 1);
        Activity review = next(cls, OverPunchDetailsActivity.class);
        // The review screen's counts are only filled in after a second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppLauncher.idle();
        // The ended task had one student with full attendance and no results.
        assertEquals("跳绳打卡 1 0", ((TextView) review.findViewById(R.id.tv_title)).getText() + " "
                + ((TextView) review.findViewById(R.id.attendance_num)).getText() + " " + ((TextView) review.findViewById(R.id.results_num)).getText());
        List<Fragment> tabs = ((FragmentActivity) review).getSupportFragmentManager().getFragments();
        String full = rows(tabs.get(0).getView().findViewById(R.id.rcy_user));
        // The full-attendance tab lists the student at 5/5. The absent tab, reached by the pager,
        // lists the other student at 1/5.
        assertTrue(full, full.contains("王小明") && full.contains("5/5") && !full.contains("李小红"));
        ((ViewPager) review.findViewById(R.id.viewpager)).setCurrentItem(1);
        AppLauncher.idle();
        String absent = rows(tabs.get(1).getView().findViewById(R.id.rcy_user));
        assertTrue(absent, absent.contains("李小红") && absent.contains("1/5") && !absent.contains("王小明"));

        // The class list beneath the review is still usable, and a long press on the ended task
        // opens its delete dialog.
        row(tasks, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_notice).performClick();
        AppLauncher.idle();
        assertEquals(null, Backend.find("punches", "id", "punch_02"));
        // Deleting a task also removes its clock-in records, leaving the running task alone in the
        // list.
        assertEquals(null, Backend.find("punchIns", "punchId", "punch_02"));
        assertEquals(1, ((BaseQuickAdapter<?, ?>) tasks.getAdapter()).getData().size());
    }

    @Test
    public void teacherViewsOneDaysResultsAndOneInDetail() throws Exception {
        Activity day = openDay();
        // The day screen is titled with yesterday's date.
        assertEquals(LocalDate.now().minusDays(1).toString(), ((TextView) day.findViewById(R.id.header_title)).getText().toString());
        RecyclerView results = day.findViewById(R.id.rcy_record);
        String texts = rows(results);
        // The day's result carries an existing comment from another teacher.
        assertTrue(texts, texts.contains("王小明") && texts.contains("读完了《小王子》第三章") && texts.contains("陈老师：") && texts.contains("读得很认真"));
        click(results, 0);
        Activity result = next(day, ResultDetailsActivity.class);
        texts = AppLauncher.texts(result);
        assertTrue(texts, texts.contains("王小明") && texts.contains("读完了《小王子》第三章") && texts.contains(LocalDate.now().minusDays(1) + " 20:05:00"));
        assertEquals(1, ((GridView) result.findViewById(R.id.gv_pics)).getAdapter().getCount());
    }

    @Test
    public void teacherCommentsOnAResultAndDeletesHisComment() throws Exception {
        Activity day = openDay();
        RecyclerView results = day.findViewById(R.id.rcy_record);
        row(results, 0).findViewById(R.id.ll_go_comment).performClick();
        Activity comment = next(day, AddCommentActivity.class);
        ((EditText) comment.findViewById(R.id.et_comment)).setText("第四章也要读哦");
        comment.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = Backend.find("punchComments", "content", "第四章也要读哦");
        // The new comment is tied to the result and to the teacher who wrote it.
        assertEquals("result_01 teac_01", added.get("resultId").getAsString() + " " + added.get("userId").getAsString());
        // Passing the comment screen's result back refreshes the day list, with the new comment
        // listed first.
        returnResult(comment, day);
        RecyclerView comments = row(results, 0).findViewById(R.id.rcy_comment);
        assertTrue(rows(comments).replaceAll(" ", "").startsWith("张老师：\n第四章也要读哦"));

        row(comments, 1).performClick();
        // Tapping the other teacher's comment opens no dialog at all. Only the own comment, tapped
        // next, offers deletion.
        assertEquals(null, ShadowDialog.getLatestDialog());
        row(comments, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_notice).performClick();
        AppLauncher.idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Backend.find("punchComments", "content", "第四章也要读哦"));
        // After deletion only the earlier comment is left.
        assertEquals("陈老师：\n读得很认真", rows(row(results, 0).findViewById(R.id.rcy_comment)).replaceAll(" ", "").trim());
    }

    @Test
    public void aCommentGetsAVoiceClipAndThenAPictureWhileTheClipUploads() throws Exception {
        Activity day = openDay();
        row(day.findViewById(R.id.rcy_record), 0).findViewById(R.id.ll_go_comment).performClick();
        Activity comment = next(day, AddCommentActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        comment.findViewById(R.id.insert_audio).performClick();
        // The recorder and picker intents are captured without launching them; their results are
        // delivered by hand below.
        Intent recorder = shadowOf(comment).getNextStartedActivity();
        AppLauncher.idle();
        comment.findViewById(R.id.insert_pic).performClick();
        Intent picker = shadowOf(comment).getNextStartedActivity();
        File clip = new File(comment.getCacheDir(), "clip.m4a");
        // A 1024-byte blank clip and a 40×30 PNG in the cache folder stand for what they would
        // return.
        Files.write(clip.toPath(), new byte[1024]);
        File picture = new File(comment.getCacheDir(), "book.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int files = Backend.list("files").size();
        // The picture's result arrives right after the clip's, before the clip's upload is
        // awaited.
        shadowOf(comment).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("arguments_one", 3)
                .putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(Arrays.asList(clip.getPath()))));
        shadowOf(comment).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(picture.getPath()))));
        // The first wait covers one new file and the second covers the next, so both uploads have
        // finished before sending.
        awaitUpload(files);
        awaitUpload(files + 1);
        comment.findViewById(R.id.header_right_txt_btn).performClick();
        AppLauncher.idle();
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in, opens 一年级(1)班's clock-in tab and taps a task, which opens the given screen. */
    private static Activity openTask(String account, int position, Class<? extends Activity> type) throws Exception {
        // The class is fixed, and position picks the task row.
        Activity cls = openOrg(logIn(account), "一年级(1)班");
        click(clockInTab(cls), position);
        return next(cls, type);
    }

    /** As the task's teacher, opens the results of the reading task's day before today from its calendar. */
    private static Activity openDay() throws Exception {
        // Calendar row 3 of the reading task opens the day before today.
        Activity details = openTask("zhanglaoshi", 0, PunchDetailsActivity.class);
        Fragment calendar = ((FragmentActivity) details).getSupportFragmentManager().getFragments().get(0);
        click(calendar.getView().findViewById(R.id.rcy_clock_calendar), 3);
        return next(details, ClockInEveryDayActivity.class);
    }

    /** Taps the class page's clock-in menu and returns the task list. */
    private static RecyclerView clockInTab(Activity cls) throws Exception {
        // Menu position 1 is the clock-in entry. Its task list reuses the notice list's view id
        // inside the fragment registered under the clock-in tag.
        click(cls.findViewById(R.id.rcy_menus), 1);
        Fragment tab = ((FragmentActivity) cls).getSupportFragmentManager().findFragmentByTag("ClockInClassFragment");
        return tab.getView().findViewById(R.id.rcy_notice_list);
    }
}
