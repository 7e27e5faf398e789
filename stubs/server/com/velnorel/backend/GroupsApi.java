// Backend stand-in: work groups, their notices, class groups and the groups' albums. A work group is also a
// JMessage group: the backend makes it, and every change of its members or name, in the IM stand-in ImStore too
// (both run in the test JVM), as the real server does through the IM server.
//
// The seed's collections:
//   workGroups        {id, groupname, masterid, type, remark2 (the group's picture), members: [{id, userid}],
//                     jggroupid (the IM group's id, set by seed() at each reset)}.
//   workGroupNotices  {id, workgroupid, title, content, senduserid, pubtime, readUserIds}: a work group's notice board
//                     (a class group's is LabelsApi's classGroupNotices; the board's handlers serve both).
//   classGroups       {id, classid, masterid, remark2, members: [{id, userid, role (0 master, 1 teacher, 2 student,
//                     3 guardian), stuid}]}: at most one per class.
//   groupHeads        {id, groupid, head, pubtime}: the pictures of a work or class group's album.
package com.velnorel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import cn.jpush.im.android.api.model.ImStore;

import static com.velnorel.backend.AccountApi.str;

final class GroupsApi {

    private GroupsApi() {
    }

    /** Makes the seed's work groups in the IM stand-in (after each reset of the store). */
    static void seed() {
        for (JsonElement e : Backend.list("workGroups")) {
            createImGroup(e.getAsJsonObject());
        }
    }

    static void register() {
        // ---- 工作群 ----
        // 我所在的工作群
        Backend.route("phone/imworkgroup/loadByUserId", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : Backend.list("workGroups")) {
                if (memberIds(e.getAsJsonObject()).contains(req.param("userid"))) {
                    rows.add(workGroupRow(e.getAsJsonObject()));
                }
            }
            return Backend.signed(rows);
        });
        // 单位的部门（教师邀请同事）
        Backend.route("phone/getSimpleDepartInfo", req -> Backend.signed("departmentList", departments(req.param("userId"), req.param("orgId"))));
        // 机构和部门（教育机构人员邀请同事）
        Backend.route("phone/getOrgAndDepartList", req -> Backend.signed("data", departments(req.param("userId"), null)));
        // 部门的人员
        Backend.route("phone/findUsersByDeptId", req -> {
            JsonObject dept = Backend.find("depts", "id", req.param("deptId"));
            if (dept == null) {
                return HomeApi.classPeople(req.param("deptId"));
            }
            JsonArray rows = new JsonArray();
            for (JsonElement id : dept.getAsJsonArray("userIds")) {
                JsonObject role = user(id.getAsString()).getAsJsonArray("roles").get(0).getAsJsonObject();
                rows.add(HomeApi.person(id.getAsString(), str(role, "roleCode"), str(role, "roleName")));
            }
            return Backend.signed(rows);
        });
        // 创建工作群：群主和所选成员（"id-2,id-2"），同时建 IM 群
        Backend.route("phone/imworkgroup/manuallybuildgroup", req -> {
            String name = req.param("groupname");
            if (name == null || name.trim().isEmpty()) {
                return Backend.refused("请输入群名称");
            }
            if (user(req.param("masterid")) == null) {
                return Backend.refused("用户不存在");
            }
            JsonObject group = new JsonObject();
            group.addProperty("id", newId("wg_"));
            group.addProperty("groupname", name.trim());
            group.addProperty("masterid", req.param("masterid"));
            group.addProperty("type", 0);
            group.addProperty("remark2", "");
            group.add("members", new JsonArray());
            addMember(group, req.param("masterid"), -1, null);
            for (String part : req.param("userids").split(",")) {
                addMember(group, part.split("-")[0], -1, null);
            }
            Backend.list("workGroups").add(group);
            createImGroup(group);
            JsonObject o = done("创建成功");
            o.addProperty("jggroupid", group.get("jggroupid").getAsLong());
            o.addProperty("workgroupid", str(group, "id"));
            return o;
        });
        // 邀请成员加入工作群（"id,id"）
        Backend.route("phone/imworkgroupuserfk/inserts", req -> {
            JsonObject group = Backend.find("workGroups", "id", req.param("workgroupid"));
            if (group == null) {
                return Backend.refused("群组不存在");
            }
            List<String> added = new ArrayList<>();
            for (String userId : req.param("userids").split(",")) {
                if (addMember(group, userId, -1, null)) {
                    added.add(imId(userId));
                }
            }
            if (added.isEmpty()) {
                return Backend.refused("请选择邀请人");
            }
            ImStore.addGroupMembers(group.get("jggroupid").getAsLong(), added);
            return Backend.signed(null);
        });
        // 工作群成员
        Backend.route("phone/imworkgroupuserfk/loadByWordGroupId", req -> {
            JsonObject group = Backend.find("workGroups", "id", req.param("workGroupId"));
            return group == null ? Backend.refused("群组不存在") : Backend.signed(memberRows(group, "workgroupid"));
        });
        // 退出工作群：群主只能解散
        Backend.route("phone/imworkgroupuserfk/exitGroup", req -> {
            JsonObject group = Backend.find("workGroups", "id", req.param("workgroupid"));
            if (group == null) {
                return Backend.refused("群组不存在");
            }
            if (str(group, "masterid").equals(req.param("userid"))) {
                return Backend.refused("群主不能退出群聊");
            }
            JsonObject member = member(group, "userid", req.param("userid"));
            if (member == null) {
                return Backend.refused("您不在该群中");
            }
            return removeMember(group, member);
        });
        // 群主移除成员（成员记录的 id）
        Backend.route("phone/imworkgroupuserfk/delete", req -> {
            for (JsonElement e : Backend.list("workGroups")) {
                JsonObject member = member(e.getAsJsonObject(), "id", req.param("id"));
                if (member != null) {
                    return removeMember(e.getAsJsonObject(), member);
                }
            }
            return Backend.refused("该成员不在群中");
        });
        // 解散工作群（群主）
        Backend.route("phone/imworkgroup/delete", req -> {
            JsonObject group = Backend.find("workGroups", "id", req.param("id"));
            if (group == null) {
                return Backend.refused("群组不存在");
            }
            if (req.user() != null && !str(group, "masterid").equals(str(req.user(), "id"))) {
                return Backend.refused("只有群主可以解散群聊");
            }
            Backend.list("workGroups").remove(group);
            ImStore.deleteGroup(group.get("jggroupid").getAsLong());
            return Backend.signed(null);
        });
        // 修改群名称
        Backend.route("phone/imworkgroup/update", req -> {
            JsonObject group = Backend.find("workGroups", "jggroupid", req.param("jggroupid"));
            String name = req.param("groupname");
            if (group == null || name == null || name.trim().isEmpty()) {
                return Backend.refused(group == null ? "群组不存在" : "请输入新的群名称");
            }
            group.addProperty("groupname", name.trim());
            ImStore.renameGroup(group.get("jggroupid").getAsLong(), name.trim());
            return Backend.signed(null);
        });
        // 工作群或班级群的公告，按页（offset 为页码），最新的在前
        Backend.Handler noticePage = req -> {
            JsonObject group = noticeGroup(req, req.param(groupField(req)));
            if (group == null) {
                return Backend.refused("群组不存在");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : Backend.list(notices(req))) {
                JsonObject notice = e.getAsJsonObject();
                if (str(notice, groupField(req)).equals(str(group, "id"))) {
                    rows.add(noticeRow(notice, group, req.param("userid")));
                }
            }
            rows.sort((a, b) -> str(b, "pubtime").compareTo(str(a, "pubtime")));
            return Backend.signed(Backend.page(rows, Math.max(1, Integer.parseInt(req.param("offset"))), Integer.parseInt(req.param("pagesize"))));
        };
        Backend.route("phone/imworkgroupnotice/pageList", noticePage);
        Backend.route("phone/imclasscroupnotice/pageList", noticePage);
        // 确认已读公告
        Backend.Handler confirm = req -> {
            JsonObject notice = Backend.find(notices(req), "id", req.param("cgnId"));
            if (notice == null) {
                return Backend.refused("公告不存在");
            }
            JsonPrimitive userId = new JsonPrimitive(req.param("userId"));
            if (!notice.getAsJsonArray("readUserIds").contains(userId)) {
                notice.getAsJsonArray("readUserIds").add(userId);
            }
            return Backend.signed(null);
        };
        Backend.route("phone/imworkgroupnotice/actnoticeconfirm", confirm);
        Backend.route("phone/imclasscroupnotice/actnoticeconfirm", confirm);

        // ---- 群相册 ----
        // 上传相册图片：返回其地址，insert 时才加入相册
        Backend.Handler upload = req -> {
            if (!req.files.containsKey("files")) {
                return Backend.refused("请选择图片");
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", 1);
            o.addProperty("msg", "");
            o.addProperty("fileid", newId("file_"));
            o.addProperty("filePath", "upload/group/");
            o.addProperty("fileName", str(o, "fileid") + "_" + req.fileNames.get("files"));
            return o;
        };
        Backend.route("phone/imworkcrouphead/workHeader", upload);
        Backend.route("phone/imclasscrouphead/classHeader", upload);
        Backend.route("phone/imworkcrouphead/insert", req -> addHead(req.param("workgroupid"), req.param("workgrouphead")));
        Backend.route("phone/imclasscrouphead/insert", req -> addHead(req.param("classgroupid"), req.param("chassgrouphead")));
        Backend.Handler deleteHead = req -> {
            JsonObject head = Backend.find("groupHeads", "id", req.param("id"));
            if (head == null) {
                return Backend.refused("图片不存在");
            }
            Backend.list("groupHeads").remove(head);
            return Backend.signed(null);
        };
        Backend.route("phone/imworkcrouphead/delete", deleteHead);
        Backend.route("phone/imclasscrouphead/delete", deleteHead);
        Backend.route("phone/imworkcrouphead/loadBycgId", req -> Backend.signed(heads(req.param("cgId"), true)));
        Backend.route("phone/imclasscrouphead/loadBycgId", req -> {
            JsonObject group = classGroup(req.param("cgId"));
            return Backend.signed(group == null ? new JsonArray() : heads(str(group, "id"), false));
        });
        // 设为群头像
        Backend.route("phone/imworkgroup/setWorkBanner", req -> setBanner(Backend.find("workGroups", "id", req.param("gId")), req.param("subUrl")));
        Backend.route("phone/imclassgroup/setClassBanner", req -> setBanner(classGroup(req.param("clsId")), req.param("subUrl")));

        // ---- 班级群 ----
        // 是否班主任，是否还有可建群的班级（isCreatCg 0：有）
        Backend.route("phone/imclassgroup/getClssMaster", req -> {
            List<JsonObject> mastered = masteredClasses(req.param("userId"));
            JsonObject o = done("");
            o.addProperty("isMaster", mastered.isEmpty() ? 0 : 1);
            o.addProperty("isCreatCg", withoutGroup(mastered).isEmpty() ? 1 : 0);
            return o;
        });
        // 班主任为所带的、还没有群的班级建班级群
        Backend.route("phone/imclassgroup/insert", req -> {
            List<JsonObject> classes = withoutGroup(masteredClasses(req.param("masterid")));
            if (classes.isEmpty()) {
                return Backend.refused("当前无更多班级群可创建");
            }
            for (JsonObject cls : classes) {
                JsonObject group = new JsonObject();
                group.addProperty("id", newId("cg_"));
                group.addProperty("classid", str(cls, "id"));
                group.addProperty("masterid", req.param("masterid"));
                group.addProperty("remark2", "");
                group.add("members", new JsonArray());
                addMember(group, req.param("masterid"), 0, null);
                Backend.list("classGroups").add(group);
            }
            return Backend.signed(null);
        });
        // 我所在的班级群
        Backend.route("phone/imclassgroup/loadByUserId", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject group : classGroupsOf(req.param("userId"))) {
                rows.add(classGroupRow(group));
            }
            return Backend.signed(rows);
        });
        Backend.route("phone/imClassGroup/loadByUserId", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject group : classGroupsOf(req.param("userId"))) {
                JsonObject cls = Backend.find("classes", "id", str(group, "classid"));
                JsonObject row = new JsonObject();
                row.addProperty("id", str(group, "id"));
                row.addProperty("classId", str(cls, "id"));
                row.addProperty("className", str(cls, "grade") + str(cls, "name"));
                row.addProperty("groupHead", str(group, "remark2"));
                rows.add(row);
            }
            return Backend.signed(rows);
        });
        // 班级群成员
        Backend.route("phone/imclassgroupuserfk/loadByClassGroupId", req -> {
            JsonObject group = classGroup(req.param("classGroupId"));
            return group == null ? Backend.refused("群组不存在") : Backend.signed(memberRows(group, "classgroupid"));
        });
        // 同步班级成员：班级的老师和学生都加入班级群
        Backend.route("imClassGroupLode/lode", req -> {
            JsonObject group = classGroup(req.param("groupId"));
            if (group == null) {
                return Backend.refused("群组不存在");
            }
            return addClassMembers(group, Backend.find("classes", "id", str(group, "classid")));
        });
        // 可邀请成员的班级：我任教的班级
        Backend.route("phone/imclassgroup/loadClassInfo", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : Backend.list("classes")) {
                JsonObject cls = e.getAsJsonObject();
                if (roleIn(cls, req.param("paraId")) <= 1) {
                    JsonObject school = Backend.find("orgs", "id", str(cls, "orgId"));
                    JsonObject row = new JsonObject();
                    row.addProperty("classid", str(cls, "id"));
                    row.addProperty("classname", str(cls, "name"));
                    row.addProperty("gradename", str(cls, "grade"));
                    row.addProperty("schoolid", str(school, "id"));
                    row.addProperty("schoolname", str(school, "name"));
                    row.addProperty("ct", String.valueOf(ClassHomeApi.classMembers(cls).size()));
                    rows.add(row);
                }
            }
            return Backend.signed(rows);
        });
        // 班级的老师和学生，hasin 0 表示已在班级群中
        Backend.route("phone/imclassgroup/loadClassMemberInfoByClassId", req -> {
            JsonObject cls = Backend.find("classes", "id", req.param("clsId"));
            JsonObject group = classGroup(req.param("classGroupId"));
            if (cls == null || group == null) {
                return Backend.refused("班级不存在");
            }
            JsonArray rows = new JsonArray();
            for (String userId : ClassHomeApi.classMembers(cls)) {
                JsonObject user = user(userId);
                JsonObject row = new JsonObject();
                row.addProperty("userid", userId);
                row.addProperty("realname", str(user, "userName"));
                row.addProperty("username", str(user, "loginName"));
                row.addProperty("header", str(user, "userHeadImage"));
                row.addProperty("type", roleIn(cls, userId) == 2 ? "Student" : "Teacher");
                row.addProperty("stuid", "");
                row.addProperty("hasin", member(group, "userid", userId) == null ? 1 : 0);
                rows.add(row);
            }
            return Backend.signed(rows);
        });
        // 邀请成员加入班级群（"userid-role[-stuid],..."）
        Backend.route("phone/imclassgroupuserfk/inserts", req -> {
            JsonObject group = classGroup(req.param("classgroupid"));
            if (group == null) {
                return Backend.refused("群组不存在");
            }
            int added = 0;
            for (String part : req.param("userids").split(",")) {
                String[] fields = part.split("-");
                if (fields.length >= 2 && addMember(group, fields[0], Integer.parseInt(fields[1]), fields.length > 2 ? fields[2] : null)) {
                    added++;
                }
            }
            if (added == 0) {
                return Backend.refused("请选择邀请人");
            }
            return done("邀请成功");
        });
        // 新管理员的信息：须是本班老师
        Backend.route("phone/imclassgroup/checkUserInfo", req -> {
            JsonObject user = teacherOf(req.param("loginName"), req.param("clasId"));
            if (user == null) {
                return Backend.refused("该用户不是本班老师");
            }
            JsonObject cls = Backend.find("classes", "id", req.param("clasId"));
            JsonObject o = Backend.signed(null);
            o.addProperty("ID", str(user, "id"));
            o.addProperty("REAL_NAME", str(user, "userName"));
            o.addProperty("SCHOOL_NAME", str(Backend.find("orgs", "id", str(cls, "orgId")), "name"));
            o.addProperty("HEADER", str(user, "userHeadImage"));
            o.addProperty("TYPE", "Teacher");
            return o;
        });
        // 转让班级群管理员（也是班主任）
        Backend.route("phone/imclassgroup/transferMaster", req -> {
            JsonObject user = teacherOf(req.param("loginName"), req.param("clasId"));
            JsonObject group = classGroup(req.param("classgroupid"));
            if (user == null || group == null) {
                return Backend.refused(user == null ? "该用户不是本班老师" : "群组不存在");
            }
            JsonObject old = member(group, "userid", str(group, "masterid"));
            if (old != null) {
                old.addProperty("role", 1);
            }
            addMember(group, str(user, "id"), 0, null);
            member(group, "userid", str(user, "id")).addProperty("role", 0);
            group.addProperty("masterid", str(user, "id"));
            Backend.find("classes", "id", str(group, "classid")).addProperty("masterId", str(user, "id"));
            return Backend.signed(null);
        });
    }

    // ---- 工作群与 IM 群 ----

    private static void createImGroup(JsonObject group) {
        List<String> members = new ArrayList<>();
        for (String userId : memberIds(group)) {
            ImStore.addUser(imId(userId), str(user(userId), "userName"), null);
            members.add(imId(userId));
        }
        long id = ImStore.createGroup(imId(str(group, "masterid")), str(group, "groupname"), members, new ArrayList<>());
        group.addProperty("jggroupid", id);
    }

    private static JsonObject workGroupRow(JsonObject group) {
        JsonObject o = new JsonObject();
        for (String field : new String[]{"id", "groupname", "masterid", "remark2"}) {
            o.addProperty(field, str(group, field));
        }
        o.addProperty("mastername", str(user(str(group, "masterid")), "userName"));
        o.addProperty("jggroupid", group.get("jggroupid").getAsLong());
        o.addProperty("type", group.get("type").getAsInt());
        return o;
    }

    private static JsonObject removeMember(JsonObject group, JsonObject member) {
        group.getAsJsonArray("members").remove(member);
        ImStore.removeGroupMember(group.get("jggroupid").getAsLong(), imId(str(member, "userid")));
        return Backend.signed(null);
    }

    /** Whether a notice path is of a work group's board (phone/imworkgroup...), not a class group's (phone/imclasscroup...). */
    static boolean workBoard(Backend.Req req) {
        return req.path.startsWith("phone/imworkgroup");
    }

    /** The notices of the path's board. */
    static String notices(Backend.Req req) {
        return workBoard(req) ? "workGroupNotices" : "classGroupNotices";
    }

    /** The field of the board's notices (and the request's parameter) that names their group. */
    static String groupField(Backend.Req req) {
        return workBoard(req) ? "workgroupid" : "classgroupid";
    }

    /** The board's group with the id, or null. */
    static JsonObject noticeGroup(Backend.Req req, String id) {
        return Backend.find(workBoard(req) ? "workGroups" : "classGroups", "id", id);
    }

    static JsonObject noticeRow(JsonObject notice, JsonObject group, String userId) {
        JsonObject o = new JsonObject();
        for (String field : new String[]{"id", "workgroupid", "classgroupid", "title", "content", "senduserid", "pubtime"}) {
            o.addProperty(field, str(notice, field));
        }
        JsonObject sender = user(str(notice, "senduserid"));
        o.addProperty("sendusername", str(sender, "userName"));
        o.addProperty("senduserhead", str(sender, "userHeadImage"));
        JsonArray read = notice.getAsJsonArray("readUserIds");
        int receivers = memberIds(group).size() - (memberIds(group).contains(str(notice, "senduserid")) ? 1 : 0);
        o.addProperty("readed", String.valueOf(read.size()));
        o.addProperty("unread", String.valueOf(Math.max(0, receivers - read.size())));
        o.addProperty("read", read.contains(new JsonPrimitive(userId == null ? "" : userId)) ? 1 : 0);
        o.add("imgs", notice.has("imgs") ? notice.get("imgs") : new JsonArray());
        return o;
    }

    // ---- 部门 ----

    /** The departments of an org, or (no org given) of the orgs the user works in. */
    private static JsonArray departments(String userId, String orgId) {
        List<String> orgIds = new ArrayList<>();
        if (orgId != null && !orgId.isEmpty() && !orgId.equals("null")) {
            orgIds.add(orgId);
        } else {
            for (JsonElement e : Backend.list("depts")) {
                if (e.getAsJsonObject().getAsJsonArray("userIds").contains(new JsonPrimitive(userId))) {
                    orgIds.add(str(e.getAsJsonObject(), "orgId"));
                }
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : Backend.list("depts")) {
            JsonObject dept = e.getAsJsonObject();
            if (orgIds.contains(str(dept, "orgId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("departmentId", str(dept, "id"));
                row.addProperty("departmentName", str(dept, "name"));
                row.addProperty("header", "");
                row.addProperty("memberNum", dept.getAsJsonArray("userIds").size());
                rows.add(row);
            }
        }
        return rows;
    }

    // ---- 班级群 ----

    /** A class group by its id, or by its class's id (the class home page names the group by its class). */
    private static JsonObject classGroup(String id) {
        JsonObject group = Backend.find("classGroups", "id", id);
        return group != null ? group : Backend.find("classGroups", "classid", id);
    }

    private static List<JsonObject> masteredClasses(String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Backend.list("classes")) {
            if (str(e.getAsJsonObject(), "masterId").equals(userId)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static List<JsonObject> withoutGroup(List<JsonObject> classes) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject cls : classes) {
            if (Backend.find("classGroups", "classid", str(cls, "id")) == null) {
                rows.add(cls);
            }
        }
        return rows;
    }

    private static List<JsonObject> classGroupsOf(String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Backend.list("classGroups")) {
            if (memberIds(e.getAsJsonObject()).contains(userId)) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject classGroupRow(JsonObject group) {
        JsonObject cls = Backend.find("classes", "id", str(group, "classid"));
        JsonObject school = Backend.find("orgs", "id", str(cls, "orgId"));
        JsonObject o = new JsonObject();
        for (String field : new String[]{"id", "classid", "masterid", "remark2"}) {
            o.addProperty(field, str(group, field));
        }
        o.addProperty("mastername", str(user(str(group, "masterid")), "userName"));
        o.addProperty("classname", str(cls, "name"));
        o.addProperty("gradename", str(cls, "grade"));
        o.addProperty("schoolid", str(school, "id"));
        o.addProperty("schoolname", str(school, "name"));
        return o;
    }

    /** Adds the class's teachers and students who are not in its group yet: the answer tells how many. */
    static JsonObject addClassMembers(JsonObject group, JsonObject cls) {
        int added = 0;
        for (String userId : ClassHomeApi.classMembers(cls)) {
            added += addMember(group, userId, roleIn(cls, userId), null) ? 1 : 0;
        }
        return done("同步成功，新增" + added + "人");
    }

    /** 0 the class master, 1 a teacher, 2 a student, 3 anyone else. */
    static int roleIn(JsonObject cls, String userId) {
        if (str(cls, "masterId").equals(userId)) {
            return 0;
        }
        JsonPrimitive id = new JsonPrimitive(userId == null ? "" : userId);
        return cls.getAsJsonArray("teacherIds").contains(id) ? 1 : cls.getAsJsonArray("studentIds").contains(id) ? 2 : 3;
    }

    /** The teacher of the class whose login name or mobile this is, or null. */
    private static JsonObject teacherOf(String account, String classId) {
        JsonObject user = Backend.find("users", "loginName", account);
        if (user == null) {
            user = Backend.find("users", "mobile", account);
        }
        JsonObject cls = Backend.find("classes", "id", classId);
        return user == null || cls == null || roleIn(cls, str(user, "id")) > 1 ? null : user;
    }

    // ---- 群成员与相册（工作群、班级群共用） ----

    static List<String> memberIds(JsonObject group) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : group.getAsJsonArray("members")) {
            ids.add(str(e.getAsJsonObject(), "userid"));
        }
        return ids;
    }

    private static JsonObject member(JsonObject group, String field, String value) {
        for (JsonElement e : group.getAsJsonArray("members")) {
            if (str(e.getAsJsonObject(), field).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds a known user who is not yet a member; role -1 for a work group's member (no role kept). */
    private static boolean addMember(JsonObject group, String userId, int role, String stuId) {
        if (user(userId) == null || member(group, "userid", userId) != null) {
            return false;
        }
        JsonObject member = new JsonObject();
        member.addProperty("id", newId(str(group, "id").startsWith("wg") ? "wgu_" : "cgu_"));
        member.addProperty("userid", userId);
        if (role >= 0) {
            member.addProperty("role", role);
        }
        if (stuId != null) {
            member.addProperty("stuid", stuId);
        }
        group.getAsJsonArray("members").add(member);
        return true;
    }

    /** The members as GroupMemberBean reads them: name in remark1, role name in remark2, picture in remark3. */
    private static JsonArray memberRows(JsonObject group, String groupField) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : group.getAsJsonArray("members")) {
            JsonObject member = e.getAsJsonObject();
            JsonObject user = user(str(member, "userid"));
            int role = member.has("role") ? member.get("role").getAsInt()
                    : str(group, "masterid").equals(str(member, "userid")) ? 0 : 1;
            JsonObject row = new JsonObject();
            row.addProperty("id", str(member, "id"));
            row.addProperty(groupField, str(group, "id"));
            row.addProperty("userid", str(member, "userid"));
            row.addProperty("role", role);
            row.addProperty("remark1", str(user, "userName"));
            row.addProperty("remark2", str(user.getAsJsonArray("roles").get(0).getAsJsonObject(), "roleName"));
            row.addProperty("remark3", str(user, "userHeadImage"));
            rows.add(row);
        }
        return rows;
    }

    private static JsonObject addHead(String groupId, String head) {
        if (Backend.find("workGroups", "id", groupId) == null && Backend.find("classGroups", "id", groupId) == null) {
            return Backend.refused("群组不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", newId("head_"));
        o.addProperty("groupid", groupId);
        o.addProperty("head", head);
        o.addProperty("pubtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        Backend.list("groupHeads").add(o);
        return Backend.signed(null);
    }

    private static JsonArray heads(String groupId, boolean workGroup) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Backend.list("groupHeads")) {
            JsonObject head = e.getAsJsonObject();
            if (str(head, "groupid").equals(groupId)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(head, "id"));
                row.addProperty(workGroup ? "workgroupid" : "classgroupid", groupId);
                row.addProperty(workGroup ? "workgrouphead" : "chassgrouphead", str(head, "head"));
                row.addProperty("pubtime", str(head, "pubtime"));
                row.addProperty("state", 1);
                rows.add(row);
            }
        }
        return rows;
    }

    private static JsonObject setBanner(JsonObject group, String head) {
        if (group == null) {
            return Backend.refused("群组不存在");
        }
        group.addProperty("remark2", head);
        return Backend.signed(null);
    }

    /** {"sign":true,"msg":msg}. */
    private static JsonObject done(String msg) {
        JsonObject o = Backend.signed(null);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject user(String id) {
        return id == null ? null : Backend.find("users", "id", id);
    }

    /** A user's IM account: area code and user id, as the app names it. */
    static String imId(String userId) {
        JsonObject user = user(userId);
        return (user == null ? "" : str(user, "areaCode")) + "_" + userId;
    }

    private static String newId(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }
}
