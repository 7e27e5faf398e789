// Backend stand-in: a class's clock-in tasks (publish, list, details, end, delete), the clock-ins of its students
// (made by the student or a guardian), their results with the teachers' comments, and what is counted from them:
// each task's calendar, ranking and statistics.
//
// Collections it adds to the seed (stubs/server/seed.json); a value "today", "today-N" or "today+N" (a date, or the
// start of a date-time) is turned into that date at each reset, so the seeded tasks run around the day of the test:
//   punches        {id, groupId (class), userId (sender), title, content, punchTime (clock-in weekdays "1,3,0", 0 is
//                  Sunday), countDay (number of clock-in days), punchRemind, fileIds, createTime (the first day),
//                  endTime ("yyyy-MM-dd", the last day), isEnd (1 once ended by hand)}. A task runs on its weekdays
//                  from its first to its last day; after that, or once ended, it is over.
//   punchIns       {id, punchId, studentId, userId (who clocked in: the student or a guardian), date, createTime}:
//                  one per student and day.
//   punchResults   {id, punchId, studentId, userId, content, fileIds, date, createTime}.
//   punchComments  {id, punchId, resultId, userId, content, fileIds, createTime}.
//   punchFiles     seeded attachments, like the uploads in "files" (group/uploadFile).
// The members of a task are its class's students.
package com.velnorel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static com.velnorel.backend.AccountApi.str;
import static com.velnorel.backend.AccountApi.now;
import static com.velnorel.backend.AccountApi.id;

final class ClockInApi {

    private static final String[] COLLECTIONS = {"punches", "punchIns", "punchResults", "punchComments"};

    private ClockInApi() {
    }

    /** Turns the seed's relative dates into dates around today. */
    static void seed() {
        for (String name : COLLECTIONS) {
            for (JsonElement e : Backend.list(name)) {
                JsonObject o = e.getAsJsonObject();
                for (String field : new ArrayList<>(o.keySet())) {
                    String value = o.get(field).isJsonPrimitive() ? o.get(field).getAsString() : "";
                    if (value.startsWith("today")) {
                        int space = value.indexOf(' ');
                        String day = space < 0 ? value : value.substring(0, space);
                        int offset = day.length() > 5 ? Integer.parseInt(day.substring(5).replace("+", "")) : 0;
                        o.addProperty(field, LocalDate.now().plusDays(offset) + (space < 0 ? "" : value.substring(space)));
                    }
                }
            }
        }
    }

    static void register() {
        // 发布打卡：发给一个或几个班级（须是班级的老师），每个班级一个打卡任务
        Backend.route("punch/publishPunch", req -> {
            String[] classIds = req.param("classId").split(",");
            for (String classId : classIds) {
                JsonObject cls = Backend.find("classes", "id", classId);
                if (cls == null || !ids(cls, "teacherIds").contains(req.param("sendUser"))) {
                    return Backend.fail("没有发布权限");
                }
            }
            for (String classId : classIds) {
                JsonObject punch = new JsonObject();
                punch.addProperty("id", "punch_" + UUID.randomUUID().toString().substring(0, 8));
                punch.addProperty("groupId", classId);
                punch.addProperty("userId", req.param("sendUser"));
                for (String field : new String[]{"title", "content", "punchTime", "punchRemind", "endTime"}) {
                    punch.addProperty(field, req.param(field));
                }
                punch.addProperty("countDay", Integer.parseInt(req.param("countDay")));
                punch.add("fileIds", Backend.split(req.param("files")));
                punch.addProperty("createTime", now());
                punch.addProperty("isEnd", 0);
                Backend.list("punches").add(punch);
            }
            return Backend.ok(true);
        });
        // 班级的打卡任务：新发布的在前，page 从 1 起，每页 size 条
        Backend.route("punch/getGroupPunchList", req -> {
            List<JsonObject> punches = new ArrayList<>();
            for (JsonElement e : Backend.list("punches")) {
                if (str(e.getAsJsonObject(), "groupId").equals(req.param("groupId"))) {
                    punches.add(e.getAsJsonObject());
                }
            }
            punches.sort(Comparator.comparing((JsonObject p) -> str(p, "createTime")).reversed());
            JsonArray rows = new JsonArray();
            for (JsonObject punch : Backend.page(punches, Math.max(1, Integer.parseInt(req.param("page"))), Integer.parseInt(req.param("size")))) {
                List<String> members = members(punch);
                int punched = 0;
                for (String studentId : members) {
                    punched += punchIns(punch, studentId, null).isEmpty() ? 0 : 1;
                }
                JsonObject row = new JsonObject();
                row.addProperty("id", str(punch, "id"));
                row.addProperty("title", str(punch, "title"));
                row.addProperty("create_time", str(punch, "createTime"));
                row.addProperty("end_time", str(punch, "endTime"));
                row.addProperty("user_name", userName(str(punch, "userId")));
                row.addProperty("send_user", str(punch, "userId"));
                row.addProperty("isEnd", over(punch) ? 1 : 0);
                row.addProperty("restCount", results(punch, null, null).size());
                row.addProperty("count_day", remaining(punch));
                row.addProperty("punch_time", str(punch, "punchTime"));
                row.addProperty("punchCount", punched);
                row.addProperty("userCount", members.size());
                rows.add(row);
            }
            return Backend.ok(rows);
        });
        // 打卡任务的详情和附件
        Backend.route("punch/getPunchDetails", req -> {
            JsonObject punch = Backend.find("punches", "id", req.param("punchId"));
            if (punch == null) {
                return Backend.fail("打卡任务已删除");
            }
            JsonObject result = new JsonObject();
            for (String field : new String[]{"id", "userId", "title", "content", "punchTime", "punchRemind", "createTime", "endTime"}) {
                result.addProperty(field, str(punch, field));
            }
            JsonObject cls = Backend.find("classes", "id", str(punch, "groupId"));
            result.addProperty("className", str(cls, "grade") + str(cls, "name"));
            result.addProperty("userName", userName(str(punch, "userId")));
            result.addProperty("countDay", String.valueOf(remaining(punch)));
            result.add("fileList", files(punch));
            return Backend.ok(result);
        });
        // 打卡任务的统计：全班的打卡数、成果数；给了 userId 时还有这个学生的打卡数、成果数、今天是否已打卡
        Backend.route("punch/getPunchResult", req -> {
            JsonObject punch = Backend.find("punches", "id", req.param("punchId"));
            if (punch == null) {
                return Backend.fail("打卡任务已删除");
            }
            String studentId = req.param("userId");
            JsonObject result = new JsonObject();
            result.addProperty("tpunch", punchIns(punch, null, null).size());
            result.addProperty("tresult", String.valueOf(results(punch, null, null).size()));
            result.addProperty("punchDays", daysSoFar(punch).size());
            if (studentId != null) {
                result.addProperty("spunch", punchIns(punch, studentId, null).size());
                result.addProperty("sresult", String.valueOf(results(punch, studentId, null).size()));
                result.addProperty("isPunch", punchIns(punch, studentId, LocalDate.now().toString()).isEmpty() ? 0 : 1);
            }
            return Backend.ok(result);
        });
        // 打卡日历：任务的每个打卡日（每页 pageSize 天，pageNum 从 1 起），当天打卡的人数；给了 userId 时还有他是否打了卡
        Backend.route("punch/punchCalendar", req -> {
            JsonObject punch = Backend.find("punches", "id", req.param("punchId"));
            if (punch == null) {
                return Backend.fail("打卡任务已删除");
            }
            String studentId = req.param("userId");
            JsonArray rows = new JsonArray();
            for (LocalDate day : Backend.page(days(punch), Math.max(1, Integer.parseInt(req.param("pageNum"))), Integer.parseInt(req.param("pageSize")))) {
                JsonObject row = new JsonObject();
                row.addProperty("thisDate", day.toString());
                row.addProperty("thisShowDate", day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
                row.addProperty("userPunchCount", punchIns(punch, null, day.toString()).size());
                row.addProperty("userCount", members(punch).size());
                row.addProperty("isNotPunch", studentId != null && !punchIns(punch, studentId, day.toString()).isEmpty() ? 1 : 0);
                row.addProperty("isNotDay", day.isAfter(LocalDate.now()) ? -1 : day.equals(LocalDate.now()) ? 1 : 0);
                rows.add(row);
            }
            return Backend.ok(rows);
        });
        // 打卡排名：打卡天数多的在前
        Backend.route("punch/punchRanking", req -> {
            JsonObject punch = Backend.find("punches", "id", req.param("punchId"));
            if (punch == null) {
                return Backend.fail("打卡任务已删除");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (String studentId : members(punch)) {
                JsonObject student = Backend.find("users", "id", studentId);
                JsonObject row = new JsonObject();
                row.addProperty("id", studentId);
                row.addProperty("userId", studentId);
                row.addProperty("userName", str(student, "userName"));
                row.addProperty("userHeadImage", str(student, "userHeadImage"));
                row.addProperty("punchCount", punchIns(punch, studentId, null).size());
                row.addProperty("contDay", daysSoFar(punch).size());
                rows.add(row);
            }
            rows.sort(Comparator.comparing((JsonObject r) -> r.get("punchCount").getAsInt()).reversed());
            return Backend.ok(rows);
        });
        // 某天谁打了卡、谁没打
        Backend.route("punch/getPunchUserList", req -> {
            JsonObject punch = Backend.find("punches", "id", req.param("punchId"));
            if (punch == null) {
                return Backend.fail("打卡任务已删除");
            }
            JsonArray rows = new JsonArray();
            for (String studentId : members(punch)) {
                boolean punched = !punchIns(punch, studentId, req.param("date")).isEmpty();
                JsonObject row = new JsonObject();
                row.addProperty("userId", studentId);
                row.addProperty("userName", userName(studentId));
                row.addProperty("isPunch", punched ? 1 : 0);
                row.addProperty("isActiveBtn", !punched);
                rows.add(row);
            }
            return Backend.ok(rows);
        });
        // 打卡：任务进行中、今天是打卡日、这个学生今天还没打过
        Backend.route("punch/addPunch", req -> {
            JsonObject punch = Backend.find("punches", "id", req.param("punchId"));
            String studentId = req.param("studentId");
            String today = LocalDate.now().toString();
            if (punch == null || over(punch)) {
                return Backend.fail("打卡已结束");
            }
            if (!days(punch).contains(LocalDate.now())) {
                return Backend.fail("今天不是打卡日");
            }
            if (studentId == null || !members(punch).contains(studentId)) {
                return Backend.fail("不是这个班级的学生");
            }
            if (!punchIns(punch, studentId, today).isEmpty()) {
                return Backend.fail("今天已经打过卡了");
            }
            JsonObject punchIn = new JsonObject();
            punchIn.addProperty("id", "punchin_" + UUID.randomUUID().toString().substring(0, 8));
            punchIn.addProperty("punchId", str(punch, "id"));
            punchIn.addProperty("studentId", studentId);
            punchIn.addProperty("userId", id(req.user()));
            punchIn.addProperty("date", today);
            punchIn.addProperty("createTime", now());
            Backend.list("punchIns").add(punchIn);
            return Backend.ok(true);
        });
        // 提交成果
        Backend.route("punch/addResult", req -> {
            JsonObject punch = Backend.find("punches", "id", req.param("punchId"));
            if (punch == null || !members(punch).contains(req.param("studentId"))) {
                return Backend.fail("不是这个班级的学生");
            }
            JsonObject result = new JsonObject();
            result.addProperty("id", "result_" + UUID.randomUUID().toString().substring(0, 8));
            result.addProperty("punchId", str(punch, "id"));
            result.addProperty("studentId", req.param("studentId"));
            result.addProperty("userId", id(req.user()));
            result.addProperty("content", req.param("content"));
            result.add("fileIds", Backend.split(req.param("files")));
            result.addProperty("date", LocalDate.now().toString());
            result.addProperty("createTime", now());
            Backend.list("punchResults").add(result);
            return Backend.ok(true);
        });
        // 某天的成果和它们的评论，新的在前
        Backend.route("punch/getDateResultList", req -> {
            JsonObject punch = Backend.find("punches", "id", req.param("punchId"));
            if (punch == null) {
                return Backend.fail("打卡任务已删除");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject result : results(punch, null, req.param("date"))) {
                JsonObject student = Backend.find("users", "id", str(result, "studentId"));
                JsonObject row = new JsonObject();
                row.addProperty("id", str(result, "id"));
                row.addProperty("userId", str(result, "studentId"));
                row.addProperty("userName", str(student, "userName"));
                row.addProperty("userHead", str(student, "userHeadImage"));
                row.addProperty("content", str(result, "content"));
                row.addProperty("createTime", str(result, "createTime"));
                row.add("fileList", files(result));
                JsonArray comments = new JsonArray();
                for (JsonObject comment : newestFirst("punchComments", "resultId", str(result, "id"))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("id", str(comment, "id"));
                    c.addProperty("sendUser", str(comment, "userId"));
                    c.addProperty("userName", userName(str(comment, "userId")));
                    c.addProperty("content", str(comment, "content"));
                    c.add("fileList", files(comment));
                    comments.add(c);
                }
                row.add("punchRests", comments);
                rows.add(row);
            }
            return Backend.ok(rows);
        });
        // 评论成果：文字或附件至少有一样
        Backend.route("punch/addComment", req -> {
            JsonObject result = Backend.find("punchResults", "id", req.param("resultId"));
            if (result == null) {
                return Backend.fail("成果已删除");
            }
            JsonArray fileIds = Backend.split(req.param("fileIds"));
            String content = req.param("content") == null ? "" : req.param("content");
            if (content.trim().isEmpty() && fileIds.size() == 0) {
                return Backend.fail("评论不能为空");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", "comment_" + UUID.randomUUID().toString().substring(0, 8));
            comment.addProperty("punchId", str(result, "punchId"));
            comment.addProperty("resultId", str(result, "id"));
            comment.addProperty("userId", id(req.user()));
            comment.addProperty("content", content);
            comment.add("fileIds", fileIds);
            comment.addProperty("createTime", now());
            Backend.list("punchComments").add(comment);
            JsonObject o = new JsonObject();
            o.addProperty("id", str(comment, "id"));
            return Backend.ok(o);
        });
        // 删除评论：只能删自己的
        Backend.route("punch/deleteComment", req -> {
            JsonObject comment = Backend.find("punchComments", "id", req.param("commentId"));
            if (comment == null || !str(comment, "userId").equals(id(req.user()))) {
                return Backend.fail("只能删除自己的评论");
            }
            Backend.list("punchComments").remove(comment);
            return Backend.ok(true);
        });
        // 结束打卡：发布人或班主任，最后一天改为今天
        Backend.route("punch/stopPunch", req -> {
            JsonObject punch = Backend.find("punches", "id", req.param("punchId"));
            if (punch == null || !mayManage(punch, req.user())) {
                return Backend.fail("只有发布人和班主任可以结束打卡");
            }
            punch.addProperty("isEnd", 1);
            if (LocalDate.parse(str(punch, "endTime")).isAfter(LocalDate.now())) {
                punch.addProperty("endTime", LocalDate.now().toString());
            }
            return Backend.ok(true);
        });
        // 删除已结束的打卡任务（发布人或班主任），连同它的打卡、成果和评论
        Backend.route("punch/deletePunch", req -> {
            JsonObject punch = Backend.find("punches", "id", req.param("punchId"));
            if (punch == null || !mayManage(punch, req.user())) {
                return Backend.fail("只有发布人和班主任可以删除打卡");
            }
            if (!over(punch)) {
                return Backend.fail("打卡还没有结束");
            }
            Backend.list("punches").remove(punch);
            for (String name : new String[]{"punchIns", "punchResults", "punchComments"}) {
                for (JsonObject o : newestFirst(name, "punchId", str(punch, "id"))) {
                    Backend.list(name).remove(o);
                }
            }
            return Backend.ok(true);
        });
    }

    /**
     * The running tasks of a class for the top of its home page: {id, title, type "punch", createTime}.
     */
    static List<JsonObject> topTasks(String groupId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Backend.list("punches")) {
            JsonObject punch = e.getAsJsonObject();
            if (str(punch, "groupId").equals(groupId) && !over(punch)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(punch, "id"));
                row.addProperty("title", str(punch, "title"));
                row.addProperty("type", "punch");
                row.addProperty("createTime", str(punch, "createTime"));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The class's running tasks due today that one of the students has not clocked in for yet. */
    static int newPunchCount(String groupId, List<String> studentIds) {
        int count = 0;
        for (JsonElement e : Backend.list("punches")) {
            JsonObject punch = e.getAsJsonObject();
            if (str(punch, "groupId").equals(groupId) && !over(punch) && days(punch).contains(LocalDate.now())) {
                for (String studentId : studentIds) {
                    if (punchIns(punch, studentId, LocalDate.now().toString()).isEmpty()) {
                        count++;
                        break;
                    }
                }
            }
        }
        return count;
    }

    /** The clock-in days of a task: its weekdays from its first day to its last. */
    private static List<LocalDate> days(JsonObject punch) {
        List<String> weekDays = Arrays.asList(str(punch, "punchTime").split(","));
        List<LocalDate> days = new ArrayList<>();
        LocalDate end = LocalDate.parse(str(punch, "endTime"));
        for (LocalDate day = LocalDate.parse(str(punch, "createTime").substring(0, 10)); !day.isAfter(end); day = day.plusDays(1)) {
            if (weekDays.contains(String.valueOf(day.getDayOfWeek().getValue() % 7))) {
                days.add(day);
            }
        }
        return days;
    }

    /** The clock-in days up to today. */
    private static List<LocalDate> daysSoFar(JsonObject punch) {
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate day : days(punch)) {
            if (!day.isAfter(LocalDate.now())) {
                days.add(day);
            }
        }
        return days;
    }

    /** The clock-in days left, today included; none once over. */
    private static int remaining(JsonObject punch) {
        return over(punch) ? 0 : days(punch).size() - daysSoFar(punch).size() + (days(punch).contains(LocalDate.now()) ? 1 : 0);
    }

    private static boolean over(JsonObject punch) {
        return punch.get("isEnd").getAsInt() == 1 || LocalDate.parse(str(punch, "endTime")).isBefore(LocalDate.now());
    }

    /** The sender of a task or the class's manager. */
    private static boolean mayManage(JsonObject punch, JsonObject user) {
        String userId = id(user);
        return str(punch, "userId").equals(userId) || str(Backend.find("classes", "id", str(punch, "groupId")), "masterId").equals(userId);
    }

    private static List<String> members(JsonObject punch) {
        JsonObject cls = Backend.find("classes", "id", str(punch, "groupId"));
        return cls == null ? new ArrayList<>() : ids(cls, "studentIds");
    }

    /** The clock-ins of a task, of one student and on one date where given. */
    private static List<JsonObject> punchIns(JsonObject punch, String studentId, String date) {
        return matching("punchIns", punch, studentId, date);
    }

    private static List<JsonObject> results(JsonObject punch, String studentId, String date) {
        return matching("punchResults", punch, studentId, date);
    }

    private static List<JsonObject> matching(String name, JsonObject punch, String studentId, String date) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : newestFirst(name, "punchId", str(punch, "id"))) {
            if ((studentId == null || str(o, "studentId").equals(studentId)) && (date == null || str(o, "date").equals(date))) {
                rows.add(o);
            }
        }
        return rows;
    }

    private static List<JsonObject> newestFirst(String name, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Backend.list(name)) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime")).reversed());
        return rows;
    }

    /** The attachments (uploads or seeded files) as the app's FileInfo: image, video, audio or file. */
    private static JsonArray files(JsonObject o) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : o.getAsJsonArray("fileIds")) {
            JsonObject file = Backend.find("files", "id", id.getAsString());
            file = file != null ? file : Backend.find("punchFiles", "id", id.getAsString());
            if (file != null) {
                JsonObject row = new JsonObject();
                row.addProperty("fileId", str(file, "id"));
                row.addProperty("Id", str(file, "id"));
                row.addProperty("fileName", str(file, "fileName"));
                row.addProperty("fileUrl", str(file, "fileUrl"));
                row.addProperty("fileRemark", str(file, "fileRemark"));
                row.addProperty("fileType", SignApi.kind(str(file, "fileName")));
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<String> ids(JsonObject o, String field) {
        List<String> rows = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(field)) {
            rows.add(e.getAsString());
        }
        return rows;
    }

    private static String userName(String userId) {
        return str(Backend.find("users", "id", userId), "userName");
    }


}
