// Backend stand-in: a user's contact labels (tags) and their members; publishing, editing and deleting a work or
// class group's notices and who has read them, and the group's gallery of its notices' pictures (each handler serves
// both paths; the notice board itself is in GroupsApi).
//
// The seed's collection:
//   labels   {id, userId (the owner), labelName, cmDate, memberIds}: the labels each user made.
//   courses  {subjectId, classId, userId}: who teaches which subject in which class (contacts by course and grade;
//            a grade's id is "<schoolId>_g<grade>", a class as a lower level "cls_<classId>").
// Notices are GroupsApi's workGroupNotices, with imgs [{id, suburl}] once they have pictures, and classGroupNotices
// {id, classgroupid, title, content, senduserid, pubtime, readUserIds, imgs} (published only here); uploaded notice
// pictures are kept in noticeFiles {id, suburl} until a notice names them (remark4 = "fileid,fileid"), and are served
// at their suburl.
package com.velnorel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static com.velnorel.backend.AccountApi.str;

final class LabelsApi {

    private LabelsApi() {
    }

    static void register() {
        registerNotices();
        registerCoursesAndGrades();
        // 我的标签
        Backend.route("phone/getLabelList", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : Backend.list("labels")) {
                JsonObject label = e.getAsJsonObject();
                if (str(label, "userId").equals(req.param("userId"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(label, "id"));
                    row.addProperty("labelName", str(label, "labelName"));
                    row.addProperty("cmDate", str(label, "cmDate"));
                    row.addProperty("num", label.getAsJsonArray("memberIds").size());
                    rows.add(row);
                }
            }
            return Backend.signed(rows);
        });
        // 标签的成员
        Backend.route("phone/getLabelDetail", req -> {
            JsonObject label = Backend.find("labels", "id", req.param("labelId"));
            if (label == null) {
                return Backend.refused("标签不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement id : label.getAsJsonArray("memberIds")) {
                JsonObject user = Backend.find("users", "id", id.getAsString());
                if (user == null) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("userId", str(user, "id"));
                row.addProperty("userName", str(user, "userName"));
                row.addProperty("header", str(user, "userHeadImage"));
                row.addProperty("type", str(user.getAsJsonArray("roles").get(0).getAsJsonObject(), "roleCode"));
                rows.add(row);
            }
            return Backend.signed(rows);
        });
        // 新建标签
        Backend.route("phone/addNewLabel", req -> {
            String name = req.param("labelName") == null ? "" : req.param("labelName").trim();
            String refused = checkName(req.param("userId"), name, null);
            if (refused != null) {
                return Backend.refused(refused);
            }
            JsonObject label = new JsonObject();
            label.addProperty("id", "label_" + UUID.randomUUID().toString().substring(0, 8));
            label.addProperty("userId", req.param("userId"));
            label.addProperty("labelName", name);
            label.addProperty("cmDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            label.add("memberIds", ids(req.param("friendIdList")));
            Backend.list("labels").add(label);
            return Backend.signed(null);
        });
        // 修改标签：改名（labelName 有变化时才传）和成员
        Backend.route("phone/modifyLabel", req -> {
            JsonObject label = Backend.find("labels", "id", req.param("labelId"));
            if (label == null) {
                return Backend.refused("标签不存在");
            }
            if (req.param("labelName") != null) {
                String name = req.param("labelName").trim();
                String refused = checkName(str(label, "userId"), name, str(label, "id"));
                if (refused != null) {
                    return Backend.refused(refused);
                }
                label.addProperty("labelName", name);
            }
            label.add("memberIds", ids(req.param("friendIdList")));
            return Backend.signed(null);
        });
        // 删除标签（联系人不删除）
        Backend.route("phone/deleteLabel", req -> {
            JsonObject label = Backend.find("labels", "id", req.param("labelId"));
            if (label == null) {
                return Backend.refused("标签不存在");
            }
            Backend.list("labels").remove(label);
            return Backend.signed(null);
        });
    }

    private static void registerNotices() {
        // 上传公告图片：返回其 fileid，发布时 remark4 带上；图片本身在其 suburl 下可取
        Backend.Handler upload = req -> {
            if (!req.files.containsKey("files")) {
                return Backend.refused("请选择图片");
            }
            JsonObject file = new JsonObject();
            file.addProperty("id", "file_" + UUID.randomUUID().toString().substring(0, 8));
            file.addProperty("suburl", "upload/notice/" + str(file, "id") + "_" + req.fileNames.get("files"));
            Backend.list("noticeFiles").add(file);
            byte[] bytes = req.files.get("files");
            Backend.route(str(file, "suburl"), r -> bytes);
            JsonObject o = new JsonObject();
            o.addProperty("result", 1);
            o.addProperty("fileid", str(file, "id"));
            o.addProperty("filePath", "upload/notice/");
            o.addProperty("fileName", str(file, "suburl").substring("upload/notice/".length()));
            return o;
        };
        Backend.route("phone/imworkgroupres/noticeres", upload);
        Backend.route("phone/imclasscroupres/noticeres", upload);
        // 发布工作群或班级群公告
        Backend.Handler insert = req -> {
            String field = GroupsApi.groupField(req);
            if (GroupsApi.noticeGroup(req, req.param(field)) == null) {
                return Backend.refused("群组不存在");
            }
            if (blank(req.param("title")) || blank(req.param("content"))) {
                return Backend.refused("标题和内容不能为空");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("id", (GroupsApi.workBoard(req) ? "wgn_" : "cgn_") + UUID.randomUUID().toString().substring(0, 8));
            notice.addProperty(field, req.param(field));
            notice.addProperty("senduserid", req.param("senduserid"));
            notice.addProperty("pubtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            notice.add("readUserIds", new JsonArray());
            setNotice(notice, req);
            Backend.list(GroupsApi.notices(req)).add(notice);
            return Backend.signed(null);
        };
        Backend.route("phone/imworkgroupnotice/insert", insert);
        Backend.route("phone/imclasscroupnotice/insert", insert);
        // 公告详情（带已读未读人数）：工作群按 noticeId 和 userId，班级群只按 id
        Backend.Handler load = req -> {
            JsonObject notice = Backend.find(GroupsApi.notices(req), "id", req.param(GroupsApi.workBoard(req) ? "noticeId" : "id"));
            if (notice == null) {
                return Backend.refused("公告不存在");
            }
            JsonArray rows = new JsonArray();
            rows.add(GroupsApi.noticeRow(notice, GroupsApi.noticeGroup(req, str(notice, GroupsApi.groupField(req))), req.param("userId")));
            return Backend.signed(rows);
        };
        Backend.route("phone/imworkgroupnotice/loadWithRead", load);
        Backend.route("phone/imclasscroupnotice/load", load);
        // 修改公告
        Backend.Handler update = req -> {
            JsonObject notice = Backend.find(GroupsApi.notices(req), "id", req.param("id"));
            if (notice == null) {
                return Backend.refused("公告不存在");
            }
            if (blank(req.param("title")) || blank(req.param("content"))) {
                return Backend.refused("标题和内容不能为空");
            }
            setNotice(notice, req);
            JsonArray rows = new JsonArray();
            rows.add(GroupsApi.noticeRow(notice, GroupsApi.noticeGroup(req, str(notice, GroupsApi.groupField(req))), str(notice, "senduserid")));
            return Backend.signed(rows);
        };
        Backend.route("phone/imworkgroupnotice/update", update);
        Backend.route("phone/imclasscroupnotice/update", update);
        // 删除公告
        Backend.Handler delete = req -> {
            JsonObject notice = Backend.find(GroupsApi.notices(req), "id", req.param("id"));
            if (notice == null) {
                return Backend.refused("公告不存在");
            }
            Backend.list(GroupsApi.notices(req)).remove(notice);
            return Backend.signed(null);
        };
        Backend.route("phone/imworkgroupnotice/delete", delete);
        Backend.route("phone/imclasscroupnotice/delete", delete);
        // 已读（readState=1）或未读（0）的群成员，发布人除外
        Backend.Handler readList = req -> {
            JsonObject notice = Backend.find(GroupsApi.notices(req), "id", req.param("noticeId"));
            if (notice == null) {
                return Backend.refused("公告不存在");
            }
            boolean readed = "1".equals(req.param("readState"));
            JsonArray rows = new JsonArray();
            for (String id : GroupsApi.memberIds(GroupsApi.noticeGroup(req, str(notice, GroupsApi.groupField(req))))) {
                JsonObject user = Backend.find("users", "id", id);
                if (user == null || id.equals(str(notice, "senduserid"))
                        || notice.getAsJsonArray("readUserIds").contains(new JsonPrimitive(id)) != readed) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("userid", id);
                row.addProperty("realname", str(user, "userName"));
                row.addProperty("username", str(user, "loginName"));
                row.addProperty("head", str(user, "userHeadImage"));
                rows.add(row);
            }
            return Backend.signed(rows);
        };
        Backend.route("phone/imworkgroupnotice/loadReadList", readList);
        Backend.route("phone/imclasscroupnotice/loadReadList", readList);
        // 群相册：群里带图片的公告各一组（新的在前），按组数分页；工作群的图片带 id（"id#suburl"），可删除
        Backend.Handler gallery = req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : Backend.list(GroupsApi.notices(req))) {
                JsonObject notice = e.getAsJsonObject();
                List<String> urls = new ArrayList<>();
                if (str(notice, GroupsApi.groupField(req)).equals(req.param("cgId")) && notice.has("imgs")) {
                    for (JsonElement img : notice.getAsJsonArray("imgs")) {
                        JsonObject file = img.getAsJsonObject();
                        urls.add((GroupsApi.workBoard(req) ? str(file, "id") + "#" : "") + str(file, "suburl"));
                    }
                }
                if (!urls.isEmpty()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("subUrl", String.join(",", urls));
                    row.addProperty("pubtime1", str(notice, "pubtime"));
                    rows.add(row);
                }
            }
            rows.sort((a, b) -> str(b, "pubtime1").compareTo(str(a, "pubtime1")));
            int from = Math.min(rows.size(), Integer.parseInt(req.param("offset")));
            return Backend.signed(rows.subList(from, Math.min(rows.size(), from + Integer.parseInt(req.param("pagesize")))));
        };
        Backend.route("phone/imworkgroupres/loadBycgId", gallery);
        Backend.route("phone/imclasscroupres/loadBycgId", gallery);
        // 删除工作群相册的图片：也从其公告里去掉
        Backend.route("phone/imworkgroupres/delete", req -> {
            JsonObject file = Backend.find("noticeFiles", "id", req.param("id"));
            if (file == null) {
                return Backend.refused("图片不存在");
            }
            Backend.list("noticeFiles").remove(file);
            for (JsonElement e : Backend.list("workGroupNotices")) {
                if (e.getAsJsonObject().has("imgs")) {
                    e.getAsJsonObject().getAsJsonArray("imgs").remove(file);
                }
            }
            return Backend.signed(null);
        });
    }

    /** Picking contacts by course and grade, and by grade and class (the lower levels of the school). */
    private static void registerCoursesAndGrades() {
        // 学校的任课科目（人数为任课老师）
        Backend.route("phone/getSimpleCourseInfo", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : Backend.list("subjects")) {
                JsonObject subject = e.getAsJsonObject();
                if (str(subject, "orgId").equals(school(req, "orgId"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("courseId", str(subject, "id"));
                    row.addProperty("courseName", str(subject, "name"));
                    row.addProperty("memberNum", teachers(str(subject, "id"), null).size());
                    rows.add(row);
                }
            }
            return Backend.signed("courseList", rows);
        });
        // 开这门课的年级
        Backend.route("phone/getGradeByCourse", req -> {
            JsonArray rows = new JsonArray();
            String schoolId = school(req, "schoolId");
            for (String grade : AccountApi.grades(schoolId)) {
                int num = teachers(req.param("courseId"), schoolId + "_g" + grade).size();
                if (num > 0) {
                    rows.add(grade(schoolId, grade, num));
                }
            }
            return Backend.signed(rows);
        });
        // 某年级这门课的任课老师
        Backend.route("phone/getUserListByCourseAndGrade", req -> {
            JsonArray rows = new JsonArray();
            for (String id : teachers(req.param("courseId"), req.param("gradeId"))) {
                rows.add(person(id, new ArrayList<>()));
            }
            return Backend.signed("userList", rows);
        });
        // 学校的各年级（人数为各班老师和学生）
        Backend.route("phone/getGradeBySchool", req -> {
            JsonArray rows = new JsonArray();
            String schoolId = school(req, "schoolId");
            for (String grade : AccountApi.grades(schoolId)) {
                rows.add(grade(schoolId, grade, members(classesIn(schoolId + "_g" + grade)).size()));
            }
            return Backend.signed(rows);
        });
        // 下级：年级的各班（flag=dept），或班级、年级、部门的人员
        Backend.route("phone/getLowLevelList", req -> {
            List<JsonObject> classes = classesIn(req.param("departmentId"));
            JsonArray departments = new JsonArray();
            JsonArray users = new JsonArray();
            if ("dept".equals(req.param("flag"))) {
                for (JsonObject cls : classes) {
                    JsonObject row = new JsonObject();
                    row.addProperty("departmentId", "cls_" + str(cls, "id"));
                    row.addProperty("departmentName", str(cls, "grade") + str(cls, "name"));
                    row.addProperty("header", "");
                    row.addProperty("memberNum", ClassHomeApi.classMembers(cls).size());
                    departments.add(row);
                }
            } else {
                JsonObject dept = Backend.find("depts", "id", req.param("departmentId"));
                Set<String> ids = members(classes);
                if (dept != null) {
                    dept.getAsJsonArray("userIds").forEach(id -> ids.add(id.getAsString()));
                }
                for (String id : ids) {
                    users.add(person(id, classes));
                }
            }
            JsonObject o = Backend.signed("lowDepartmentList", departments);
            o.add("userList", users);
            return o;
        });
    }

    /** The school the request names, else (the app mostly has no orgId for its user) the school of its user. */
    private static String school(Backend.Req req, String field) {
        String id = req.param(field);
        return id != null && !id.isEmpty() ? id : AccountApi.schoolOf(Backend.find("users", "id", req.param("userId")));
    }

    private static JsonObject grade(String schoolId, String grade, int num) {
        JsonObject row = new JsonObject();
        row.addProperty("gradeId", schoolId + "_g" + grade);
        row.addProperty("gradeName", grade);
        row.addProperty("num", num);
        return row;
    }

    /** The classes a grade ("<schoolId>_g<grade>") or a class ("cls_<classId>") stands for. */
    private static List<JsonObject> classesIn(String id) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Backend.list("classes")) {
            JsonObject cls = e.getAsJsonObject();
            if (String.valueOf(id).equals(str(cls, "orgId") + "_g" + str(cls, "grade"))
                    || String.valueOf(id).equals("cls_" + str(cls, "id"))) {
                rows.add(cls);
            }
        }
        return rows;
    }

    /** Who teaches the subject, in the classes of the grade (or anywhere with no grade). */
    private static Set<String> teachers(String subjectId, String gradeId) {
        List<JsonObject> classes = gradeId == null ? null : classesIn(gradeId);
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : Backend.list("courses")) {
            JsonObject course = e.getAsJsonObject();
            if (str(course, "subjectId").equals(subjectId)
                    && (classes == null || classes.contains(Backend.find("classes", "id", str(course, "classId"))))) {
                ids.add(str(course, "userId"));
            }
        }
        return ids;
    }

    private static Set<String> members(List<JsonObject> classes) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject cls : classes) {
            ids.addAll(ClassHomeApi.classMembers(cls));
        }
        return ids;
    }

    /** A person row; a teacher's subName names the subjects they teach in the classes. */
    private static JsonObject person(String userId, List<JsonObject> classes) {
        JsonObject user = Backend.find("users", "id", userId);
        JsonObject role = user.getAsJsonArray("roles").get(0).getAsJsonObject();
        List<String> subjects = new ArrayList<>();
        for (JsonElement e : Backend.list("courses")) {
            JsonObject course = e.getAsJsonObject();
            JsonObject subject = Backend.find("subjects", "id", str(course, "subjectId"));
            if (str(course, "userId").equals(userId) && classes.contains(Backend.find("classes", "id", str(course, "classId")))
                    && !subjects.contains(str(subject, "name"))) {
                subjects.add(str(subject, "name"));
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("userName", str(user, "userName"));
        row.addProperty("header", str(user, "userHeadImage"));
        row.addProperty("type", str(role, "roleCode"));
        row.addProperty("typeName", str(role, "roleName"));
        row.addProperty("subName", String.join("、", subjects));
        return row;
    }

    /** Title, content and the pictures (remark4, the uploaded files' ids in order) of a notice. */
    private static void setNotice(JsonObject notice, Backend.Req req) {
        notice.addProperty("title", req.param("title"));
        notice.addProperty("content", req.param("content"));
        JsonArray imgs = new JsonArray();
        for (JsonElement id : ids(req.param("remark4"))) {
            JsonObject file = Backend.find("noticeFiles", "id", id.getAsString());
            if (file != null) {
                imgs.add(file.deepCopy());
            }
        }
        notice.add("imgs", imgs);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Why a label name is refused for the user, or null: empty, or another of their labels has it. */
    private static String checkName(String userId, String name, String labelId) {
        if (name.isEmpty()) {
            return "标签名不能为空";
        }
        for (JsonElement e : Backend.list("labels")) {
            JsonObject other = e.getAsJsonObject();
            if (str(other, "userId").equals(userId) && str(other, "labelName").equals(name)
                    && !str(other, "id").equals(labelId)) {
                return "标签名已存在";
            }
        }
        return null;
    }

    /** "a,b,c" as a JSON array of ids. */
    private static JsonArray ids(String list) {
        JsonArray ids = new JsonArray();
        if (list != null) {
            for (String id : list.split(",")) {
                if (!id.trim().isEmpty() && !ids.contains(new JsonPrimitive(id.trim()))) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }
}
