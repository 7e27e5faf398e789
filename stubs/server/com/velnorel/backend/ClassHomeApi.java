// Backend stand-in: a class's home page (its unread counts and top notices, the classes to switch to, the timetable,
// the member sync) and the notices of classes and schools (list, read marks, details, publish, delete, read
// statistics, reminders as affairs).
//
// Collections it adds to the seed (stubs/server/seed.json):
//   notices     {id, groupIds: [class or org id], userId (sender), title, content, readUserType ("-1" everyone, "2"
//               students, "3" guardians), fileIds: [files id], readUserIds, createTime}. A class notice reaches the
//               class's teachers, students and their guardians; a school's the staff of its departments and the
//               students (and guardians) of its classes; readUserType narrows that, the sender is never counted.
//   files       (SignApi's uploads) gain the seeded attachments of the notices.
//   timetables  {classId, days: [[subject of lesson 1, 2, ...] for Monday, Tuesday, ...]}: days not given are empty.
// Publishing a notice adds an affair (AccountApi's affairs, msgType "0") for each receiver, whose appHome
// "groupId,noticeId,1,class|school" opens the notice; a reminder (sysmsg/sendjson) adds one for each user named.
// The class page's counts come from classState (called by HomeApi's group/getGroupDetais); the clock-in tasks
// (ClockInApi) add newPunchCount and the running tasks at the top of the page.
package com.velnorel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static com.velnorel.backend.AccountApi.str;
import static com.velnorel.backend.AccountApi.now;
import static com.velnorel.backend.AccountApi.id;

final class ClassHomeApi {

    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private ClassHomeApi() {
    }

    static void register() {
        // 班级首页顶部的公告和进行中的打卡：最新的在前，按页
        Backend.route("group/getAdviseInfo", req -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject notice : noticesOf(req.param("groupId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(notice, "id"));
                row.addProperty("title", str(notice, "title"));
                row.addProperty("type", "notice");
                row.addProperty("createTime", str(notice, "createTime"));
                notices.add(row);
            }
            notices.addAll(ClockInApi.topTasks(req.param("groupId")));
            notices.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            return Backend.ok(Backend.page(notices, Integer.parseInt(req.param("pageNum")), Integer.parseInt(req.param("pageSize"))));
        });
        // 我的班级（切换班级、选择发布公告的班级）：任教、就读或孩子就读的班级
        Backend.route("group/getUserClass", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Backend.fail("登录已失效");
            }
            return Backend.ok(classRows(user));
        });
        // 班级课程表：一周七天，每天第几节上什么课
        Backend.route("group/getClassCard", req -> {
            JsonObject table = Backend.find("timetables", "classId", req.param("classId"));
            JsonArray days = table == null ? new JsonArray() : table.getAsJsonArray("days");
            JsonArray rows = new JsonArray();
            for (int day = 0; day < WEEK_DAYS.length; day++) {
                JsonArray lessons = new JsonArray();
                if (day < days.size()) {
                    JsonArray subjects = days.get(day).getAsJsonArray();
                    for (int i = 0; i < subjects.size(); i++) {
                        JsonObject lesson = new JsonObject();
                        lesson.addProperty("index", String.valueOf(i + 1));
                        lesson.addProperty("subjectName", subjects.get(i).getAsString());
                        lessons.add(lesson);
                    }
                }
                JsonObject row = new JsonObject();
                row.addProperty("work", WEEK_DAYS[day]);
                row.addProperty("init", lessons.size() > 0);
                row.add("list", lessons);
                rows.add(row);
            }
            return Backend.ok(rows);
        });
        // 同步班级成员：把班级现有的老师和学生补进这个班级的班级群
        Backend.route("phone/imClassGroup/lodeGroupUser", req -> {
            JsonObject cls = Backend.find("classes", "id", req.param("groupId"));
            JsonObject group = Backend.find("classGroups", "classid", req.param("groupId"));
            if (cls == null || group == null) {
                return Backend.refused("该班级还没有班级群");
            }
            return GroupsApi.addClassMembers(group, cls);
        });
        // 班级或学校的公告列表，每页 pageSize 条
        Backend.route("notice/getNoticeList", req -> {
            String groupId = req.param("groupId");
            List<JsonObject> notices = noticesOf(groupId);
            JsonArray rows = new JsonArray();
            for (JsonObject notice : Backend.page(notices, Integer.parseInt(req.param("pageNum")), Integer.parseInt(req.param("pageSize")))) {
                JsonObject row = counted(notice, groupId);
                row.addProperty("resId", str(notice, "id"));
                row.addProperty("noticeId", str(notice, "id"));
                row.addProperty("sendUser", str(notice, "userId"));
                row.addProperty("unreadCount", String.valueOf(row.get("unreadCount").getAsInt()));
                row.addProperty("isReadNot", userIds(notice.getAsJsonArray("readUserIds")).contains(id(req.user())) ? 1 : 0);
                row.add("fileList", files(notice, true));
                rows.add(row);
            }
            return Backend.ok(rows);
        });
        // 确认已读
        Backend.route("notice/readNotice", req -> {
            JsonObject notice = Backend.find("notices", "id", req.param("noticeId"));
            if (notice == null) {
                return Backend.fail("公告已删除");
            }
            JsonArray read = notice.getAsJsonArray("readUserIds");
            if (!read.contains(new JsonPrimitive(req.param("userId")))) {
                read.add(req.param("userId"));
            }
            return Backend.ok(read.size());
        });
        // 公告详情和它的附件
        Backend.route("notice/getNoticeDetails", req -> {
            JsonObject notice = Backend.find("notices", "id", req.param("noticeId"));
            if (notice == null) {
                return Backend.fail("公告已删除");
            }
            JsonObject result = counted(notice, req.param("groupId"));
            result.addProperty("status", "1");
            result.add("file", files(notice, false));
            return Backend.ok(result);
        });
        // 发布公告：发给一个或几个班级（须是任课老师），或全校（须是学校的人员）
        Backend.route("notice/publishNotice", req -> {
            JsonObject sender = Backend.find("users", "id", req.param("sendUser"));
            String[] groupIds = req.param("groupId").split(",");
            for (String groupId : groupIds) {
                if (sender == null || !staffOf(groupId).contains(str(sender, "id"))) {
                    return Backend.fail("没有发布权限");
                }
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("id", "notice_" + UUID.randomUUID().toString().substring(0, 8));
            JsonArray groups = new JsonArray();
            for (String groupId : groupIds) {
                groups.add(groupId);
            }
            notice.add("groupIds", groups);
            notice.addProperty("userId", str(sender, "id"));
            notice.addProperty("title", req.param("title"));
            notice.addProperty("content", req.param("content"));
            notice.addProperty("readUserType", req.param("readUserType"));
            notice.add("fileIds", Backend.split(req.param("files")));
            notice.add("readUserIds", new JsonArray());
            notice.addProperty("createTime", now());
            Backend.list("notices").add(notice);
            Set<String> told = new LinkedHashSet<>();
            for (String groupId : groupIds) {
                for (String userId : receivers(notice, groupId)) {
                    if (told.add(userId)) {
                        String type = Backend.find("classes", "id", groupId) != null ? "class" : "school";
                        addAffair(userId, "0", str(notice, "title"), str(notice, "content"),
                                groupId + "," + str(notice, "id") + ",1," + type);
                    }
                }
            }
            return Backend.ok(true);
        });
        // 删除公告：只能删自己发的
        Backend.route("notice/deleteNotice", req -> {
            JsonObject notice = Backend.find("notices", "id", req.param("noticeId"));
            if (notice == null || !str(notice, "userId").equals(id(req.user()))) {
                return Backend.fail("只能删除自己发布的公告");
            }
            Backend.list("notices").remove(notice);
            return Backend.ok(true);
        });
        // 公告在某个班级（或学校）的已读（readState 1）或未读（0）的人
        Backend.route("notice/getNoticeStatistics", req -> {
            JsonObject notice = Backend.find("notices", "id", req.param("noticeId"));
            if (notice == null) {
                return Backend.fail("公告已删除");
            }
            boolean read = "1".equals(req.param("readState"));
            Set<String> readIds = userIds(notice.getAsJsonArray("readUserIds"));
            JsonArray rows = new JsonArray();
            for (String userId : receivers(notice, req.param("groupId"))) {
                if (readIds.contains(userId) == read) {
                    JsonObject user = Backend.find("users", "id", userId);
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", userId);
                    row.addProperty("jgUserId", str(user, "areaCode") + "_" + userId);
                    row.addProperty("userName", str(user, "userName"));
                    row.addProperty("userPhone", str(user, "mobile"));
                    rows.add(row);
                }
            }
            return Backend.ok(rows);
        });
        // 发提醒（如一键提醒未读公告的人）：每个接收人一条事务，url1 为打开它的 "groupId,id,类型,机构类型"
        Backend.route("sysmsg/sendjson", req -> {
            JsonObject bean = new JsonParser().parse(req.param("body")).getAsJsonObject();
            String toUsers = str(bean, "toUsers");
            if (toUsers.isEmpty()) {
                return Backend.fail("没有接收人");
            }
            for (String userId : toUsers.split(",")) {
                addAffair(userId, str(bean, "msgType"), str(bean, "title"), str(bean, "msg"), str(bean, "url1"));
            }
            return Backend.ok(true);
        });
    }

    /**
     * The class page's state for the signed-in user: unread notices of the class (news) and the students it is about
     * (Student: a guardian's children in the class, a student himself).
     */
    static void classState(JsonObject result, JsonObject cls, JsonObject user) {
        String userId = id(user);
        int unread = 0;
        for (JsonObject notice : noticesOf(str(cls, "id"))) {
            if (receivers(notice, str(cls, "id")).contains(userId)
                    && !userIds(notice.getAsJsonArray("readUserIds")).contains(userId)) {
                unread++;
            }
        }
        JsonObject news = new JsonObject();
        news.addProperty("newNoticeCount", unread);
        result.add("news", news);
        String role = AccountApi.currentRole(user);
        JsonArray students = new JsonArray();
        List<String> studentIds = new ArrayList<>();
        for (String studentId : "Guardian".equals(role) ? children(user) : "Student".equals(role) ? List.of(userId) : List.<String>of()) {
            if (contains(cls, "studentIds", studentId)) {
                JsonObject student = new JsonObject();
                student.addProperty("id", studentId);
                student.addProperty("userName", str(Backend.find("users", "id", studentId), "userName"));
                students.add(student);
                studentIds.add(studentId);
            }
        }
        result.add("Student", students);
        news.addProperty("newPunchCount", ClockInApi.newPunchCount(str(cls, "id"), studentIds));
    }

    /** The notices of a class or org, newest first. */
    private static List<JsonObject> noticesOf(String groupId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Backend.list("notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (notice.getAsJsonArray("groupIds").contains(new JsonPrimitive(groupId))) {
                rows.add(notice);
            }
        }
        rows.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return rows;
    }

    /** A notice as the list and the details read it, with its counts in the group. */
    private static JsonObject counted(JsonObject notice, String groupId) {
        Set<String> receivers = receivers(notice, groupId);
        int read = 0;
        for (String userId : userIds(notice.getAsJsonArray("readUserIds"))) {
            read += receivers.contains(userId) ? 1 : 0;
        }
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "userId", "title", "content", "createTime"}) {
            row.addProperty(field, str(notice, field));
        }
        row.addProperty("userName", str(Backend.find("users", "id", str(notice, "userId")), "userName"));
        row.addProperty("userCount", receivers.size());
        row.addProperty("readCount", read);
        row.addProperty("unreadCount", receivers.size() - read);
        return row;
    }

    /** The people of a class or org a notice reaches, by its readUserType, without its sender. */
    private static Set<String> receivers(JsonObject notice, String groupId) {
        String type = str(notice, "readUserType");
        Set<String> students = new LinkedHashSet<>();
        JsonObject cls = Backend.find("classes", "id", groupId);
        for (JsonElement e : Backend.list("classes")) {
            JsonObject c = e.getAsJsonObject();
            if (c == cls || cls == null && str(c, "orgId").equals(groupId)) {
                students.addAll(userIds(c.getAsJsonArray("studentIds")));
            }
        }
        Set<String> rows = new LinkedHashSet<>();
        if ("-1".equals(type)) {
            rows.addAll(staffOf(groupId));
        }
        if (!"3".equals(type)) {
            rows.addAll(students);
        }
        if (!"2".equals(type)) {
            for (JsonElement e : Backend.list("users")) {
                JsonObject user = e.getAsJsonObject();
                for (String child : children(user)) {
                    if (students.contains(child)) {
                        rows.add(str(user, "id"));
                    }
                }
            }
        }
        rows.remove(str(notice, "userId"));
        return rows;
    }

    /** The teachers of a class, or the staff of an org's departments. */
    private static Set<String> staffOf(String groupId) {
        JsonObject cls = Backend.find("classes", "id", groupId);
        if (cls != null) {
            return userIds(cls.getAsJsonArray("teacherIds"));
        }
        Set<String> rows = new LinkedHashSet<>();
        for (JsonElement e : Backend.list("depts")) {
            if (str(e.getAsJsonObject(), "orgId").equals(groupId)) {
                rows.addAll(userIds(e.getAsJsonObject().getAsJsonArray("userIds")));
            }
        }
        return rows;
    }

    /** The attachments of a notice, typed for the app: image, video, audio or file; a list's also carry fileId and Id. */
    static JsonArray files(JsonObject notice, boolean listed) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : notice.getAsJsonArray("fileIds")) {
            JsonObject file = Backend.find("files", "id", id.getAsString());
            if (file != null) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(file, "id"));
                row.addProperty("fileName", str(file, "fileName"));
                row.addProperty("fileUrl", str(file, "fileUrl"));
                row.addProperty("fileType", SignApi.kind(str(file, "fileName")));
                if (listed) {
                    row.addProperty("fileId", str(file, "id"));
                    row.addProperty("Id", str(file, "id"));
                }
                rows.add(row);
            }
        }
        return rows;
    }

    private static void addAffair(String userId, String msgType, String title, String content, String appHome) {
        JsonObject affair = new JsonObject();
        String id = UUID.randomUUID().toString().substring(0, 8);
        affair.addProperty("id", "msg_" + id);
        affair.addProperty("msgReceiveId", "rcv_" + id);
        affair.addProperty("userId", userId);
        affair.addProperty("msgType", msgType);
        affair.addProperty("status", 0);
        affair.addProperty("title", title);
        affair.addProperty("content", content);
        affair.addProperty("clientId", "");
        affair.addProperty("clientName", appHome.split(",").length > 2 && "2".equals(appHome.split(",")[2]) ? "班级打卡" : "班级公告");
        affair.addProperty("appHome", appHome);
        affair.addProperty("createTime", now());
        Backend.list("affairs").add(affair);
    }

    /** The classes the user teaches or attends or a child attends, as the rows of the class lists. */
    static JsonArray classRows(JsonObject user) {
        Set<String> mine = new LinkedHashSet<>();
        mine.add(id(user));
        mine.addAll(children(user));
        JsonArray rows = new JsonArray();
        for (JsonElement e : Backend.list("classes")) {
            JsonObject cls = e.getAsJsonObject();
            Set<String> members = classMembers(cls);
            for (String id : mine) {
                if (members.contains(id)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("groupId", str(cls, "id"));
                    row.addProperty("groupName", str(cls, "grade") + str(cls, "name"));
                    row.addProperty("userCount", members.size());
                    row.addProperty("type", "class");
                    rows.add(row);
                    break;
                }
            }
        }
        return rows;
    }

    /** A class's teachers and students. */
    static Set<String> classMembers(JsonObject cls) {
        Set<String> rows = userIds(cls.getAsJsonArray("teacherIds"));
        rows.addAll(userIds(cls.getAsJsonArray("studentIds")));
        return rows;
    }

    /** A guardian's children (student ids). */
    static List<String> children(JsonObject user) {
        List<String> rows = new ArrayList<>();
        if (user != null && user.has("children")) {
            for (JsonElement child : user.getAsJsonArray("children")) {
                rows.add(str(child.getAsJsonObject(), "id"));
            }
        }
        return rows;
    }

    /** The ids in an array of ids. */
    private static Set<String> userIds(JsonArray array) {
        Set<String> rows = new LinkedHashSet<>();
        for (JsonElement e : array) {
            rows.add(e.getAsString());
        }
        return rows;
    }

    private static boolean contains(JsonObject o, String field, String id) {
        return o.getAsJsonArray(field).contains(new JsonPrimitive(id));
    }


}
