// Backend stand-in: the home tab's organisations (a school's or an office's details, members and files), a class's
// members, people's details and search, and friends (requests, the friend list).
//
// A class's members are its class group's (GroupsApi's classGroups); an org's are the staff of its departments.
// Collections it adds to the seed (stubs/server/seed.json):
//   friends     {userId, friendId}: one row per direction; an accepted request adds both, a deletion drops both.
//   groupFiles  {id, groupId, fileName, fileUrl, fileType ("image", "audio", "video" or other), userId, createTime}:
//               the files of an org or a class.
// friendApplies (AccountApi) gain their answer: status 1 accepted, 2 refused.
package com.velnorel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.velnorel.backend.AccountApi.str;
import static com.velnorel.backend.AccountApi.id;

final class HomeApi {

    /** The class member roles by code: 0 班主任, 1 老师, 2 学生, 3 家长. */
    private static final String[] CLASS_ROLES = {"班主任", "老师", "学生", "家长"};

    private HomeApi() {
    }

    static void register() {
        // ---- 组织 ----
        // 组织（学校、机构）或班级的概况
        Backend.route("group/getGroupDetais", req -> {
            String groupId = req.param("groupId");
            JsonObject cls = Backend.find("classes", "id", groupId);
            JsonObject org = Backend.find("orgs", "id", cls == null ? groupId : str(cls, "orgId"));
            if (org == null) {
                return Backend.fail("组织不存在");
            }
            JsonObject result = new JsonObject();
            result.addProperty("classId", groupId);
            result.addProperty("sId", str(org, "id"));
            result.addProperty("sName", str(org, "name"));
            result.addProperty("gName", cls == null ? str(org, "name") : str(cls, "grade"));
            result.addProperty("className", cls == null ? "" : str(cls, "name"));
            if (cls != null) {
                ClassHomeApi.classState(result, cls, req.user());
            }
            return Backend.ok(result);
        });
        // 组织或班级的成员：组织为各部门的人员，班级为班级群的成员（id 为成员记录的 id）
        Backend.route("group/getGroupUserList", req -> {
            String groupId = req.param("groupId");
            JsonArray rows = new JsonArray();
            if (Backend.find("classes", "id", groupId) == null) {
                for (String userId : orgMembers(groupId)) {
                    JsonObject user = Backend.find("users", "id", userId);
                    rows.add(member(userId, userId, groupId, 1, roleName(user)));
                }
                return Backend.ok(rows);
            }
            JsonObject group = Backend.find("classGroups", "classid", groupId);
            if (group == null) {// 没有班级群的班级：班级自己的老师和学生
                JsonObject cls = Backend.find("classes", "id", groupId);
                for (String userId : ClassHomeApi.classMembers(cls)) {
                    int role = GroupsApi.roleIn(cls, userId);
                    rows.add(member(userId, userId, groupId, role, CLASS_ROLES[role]));
                }
                return Backend.ok(rows);
            }
            for (JsonElement e : group.getAsJsonArray("members")) {
                JsonObject m = e.getAsJsonObject();
                int role = m.get("role").getAsInt();
                rows.add(member(str(m, "id"), str(m, "userid"), str(group, "id"), role, CLASS_ROLES[role]));
            }
            return Backend.ok(rows);
        });
        // 移出班级群成员（按成员记录的 id）
        Backend.route("phone/imclassgroupuserfk/delete", req -> {
            for (JsonElement e : Backend.list("classGroups")) {
                JsonArray members = e.getAsJsonObject().getAsJsonArray("members");
                for (JsonElement m : members) {
                    if (str(m.getAsJsonObject(), "id").equals(req.param("id"))) {
                        members.remove(m);
                        return Backend.signed(null);
                    }
                }
            }
            return Backend.refused("移除失败");
        });
        // 组织的文件，按页
        Backend.route("group/getClassGroupFile", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : Backend.list("groupFiles")) {
                if (str(e.getAsJsonObject(), "groupId").equals(req.param("groupId"))) {
                    JsonObject file = e.getAsJsonObject().deepCopy();
                    file.addProperty("userName", str(Backend.find("users", "id", str(file, "userId")), "userName"));
                    rows.add(file);
                }
            }
            return Backend.ok(Backend.page(rows, Integer.parseInt(req.param("page")), Integer.parseInt(req.param("size"))));
        });
        // 在我的单位里按姓名搜人
        Backend.route("phone/getOrgUsersListByUserIdName", req -> {
            Set<String> colleagues = new LinkedHashSet<>();
            for (JsonElement e : Backend.list("orgs")) {
                List<String> members = orgMembers(str(e.getAsJsonObject(), "id"));
                if (members.contains(req.param("userId"))) {
                    colleagues.addAll(members);
                }
            }
            JsonArray rows = new JsonArray();
            for (String userId : colleagues) {
                JsonObject user = Backend.find("users", "id", userId);
                if (str(user, "userName").contains(req.param("content"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", userId);
                    row.addProperty("realName", str(user, "userName"));
                    row.addProperty("header", str(user, "userHeadImage"));
                    row.addProperty("departmentName", deptName(userId));
                    row.addProperty("type", "0");
                    rows.add(row);
                }
            }
            return Backend.signed(rows);
        });

        // ---- 好友 ----
        // 我的好友，可按关键字筛选
        Backend.route("contacts/findMyFriends", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : Backend.list("friends")) {
                JsonObject friend = Backend.find("users", "id", str(e.getAsJsonObject(), "friendId"));
                if (str(e.getAsJsonObject(), "userId").equals(id(req.user())) && matches(friend, req.param("keyWords"))) {
                    rows.add(friendRow(friend));
                }
            }
            return Backend.ok(rows);
        });
        // 按用户名、手机号或登录名找人（加好友）
        Backend.route("contacts/search", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : Backend.list("users")) {
                JsonObject user = e.getAsJsonObject();
                if (!str(user, "id").equals(id(req.user())) && matches(user, req.param("keywords"))) {
                    rows.add(friendRow(user));
                }
            }
            return Backend.ok(rows);
        });
        // 申请加好友：已是好友或已申请过的不再申请
        Backend.route("contacts/applyFriend", req -> {
            String me = id(req.user());
            String friendId = req.param("friendId");
            if (Backend.find("users", "id", friendId) == null || friendId.equals(me)) {
                return Backend.fail("用户不存在");
            }
            if (isFriend(me, friendId)) {
                return Backend.fail("对方已是您的好友");
            }
            if (apply(me, friendId) != null) {
                return Backend.fail("已发送过好友申请，请等待对方通过");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("id", "apply_" + (Backend.list("friendApplies").size() + 1));
            apply.addProperty("fromUserId", me);
            apply.addProperty("toUserId", friendId);
            apply.addProperty("status", 0);
            Backend.list("friendApplies").add(apply);
            return Backend.ok(1);
        });
        // 新的好友：别人发给我的申请，state 为申请的状态
        Backend.route("contacts/showApplyList", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : Backend.list("friendApplies")) {
                JsonObject apply = e.getAsJsonObject();
                if (str(apply, "toUserId").equals(id(req.user()))) {
                    JsonObject row = friendRow(Backend.find("users", "id", str(apply, "fromUserId")));
                    row.addProperty("state", str(apply, "status"));
                    rows.add(row);
                }
            }
            return Backend.ok(rows);
        });
        // 处理好友申请：status 1 同意（互为好友），2 拒绝
        Backend.route("contacts/doFriendApply", req -> {
            String me = id(req.user());
            JsonObject apply = apply(req.param("friendId"), me);
            if (apply == null) {
                return Backend.fail("申请不存在");
            }
            apply.addProperty("status", Integer.parseInt(req.param("status")));
            if ("1".equals(req.param("status"))) {
                addFriend(me, req.param("friendId"));
                addFriend(req.param("friendId"), me);
            }
            return Backend.ok(1);
        });
        // 删除好友（双方）
        Backend.route("contacts/deleteFriend", req -> {
            String me = id(req.user());
            String friendId = req.param("friendId");
            if (!isFriend(me, friendId)) {
                return Backend.fail("对方不是您的好友");
            }
            List<JsonElement> rows = new ArrayList<>();
            for (JsonElement e : Backend.list("friends")) {
                JsonObject row = e.getAsJsonObject();
                if (str(row, "userId").equals(me) && str(row, "friendId").equals(friendId)
                        || str(row, "userId").equals(friendId) && str(row, "friendId").equals(me)) {
                    rows.add(e);
                }
            }
            for (JsonElement e : rows) {
                Backend.list("friends").remove(e);
            }
            return Backend.ok(1);
        });
    }

    /** A person's details as seen by me (userInfo/getUserInfo): their org and department, and whether a friend. */
    static JsonObject details(JsonObject person, JsonObject me) {
        String userId = str(person, "id");
        JsonObject dept = deptOf(userId);
        if (dept != null) {
            person.addProperty("orgName", str(Backend.find("orgs", "id", str(dept, "orgId")), "name"));
            person.addProperty("deptName", str(dept, "name"));
        }
        person.addProperty("isFriend", isFriend(id(me), userId) ? "1" : "0");
        return person;
    }

    /** A class as a department (phone/findUsersByDeptId): its teachers, students and their guardians. */
    static JsonObject classPeople(String classId) {
        JsonObject cls = Backend.find("classes", "id", classId);
        JsonArray rows = new JsonArray();
        if (cls != null) {
            for (JsonElement id : cls.getAsJsonArray("teacherIds")) {
                rows.add(person(id.getAsString(), "Teacher", "老师"));
            }
            for (JsonElement id : cls.getAsJsonArray("studentIds")) {
                rows.add(person(id.getAsString(), "Student", "学生"));
            }
            for (JsonElement e : Backend.list("users")) {
                JsonObject user = e.getAsJsonObject();
                for (JsonElement child : user.has("children") ? user.getAsJsonArray("children") : new JsonArray()) {
                    if (contains(cls, "studentIds", str(child.getAsJsonObject(), "id"))) {
                        rows.add(person(str(user, "id"), "Guardian", "家长"));
                        break;
                    }
                }
            }
        }
        return Backend.signed(rows);
    }

    /** A person row of a department or class: {userId, userName, header, type, typeName}. */
    static JsonObject person(String userId, String type, String typeName) {
        JsonObject user = Backend.find("users", "id", userId);
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("userName", str(user, "userName"));
        row.addProperty("header", str(user, "userHeadImage"));
        row.addProperty("type", type);
        row.addProperty("typeName", typeName);
        return row;
    }

    /** A member row of an org or a class group (group/getGroupUserList). */
    private static JsonObject member(String id, String userId, String groupId, int role, String roles) {
        JsonObject user = Backend.find("users", "id", userId);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("userid", userId);
        row.addProperty("classgroupid", groupId);
        row.addProperty("uname", str(user, "userName"));
        row.addProperty("head", str(user, "userHeadImage"));
        row.addProperty("role", role);
        row.addProperty("roles", roles);
        return row;
    }

    /** The staff of an org: the users of its departments. */
    private static List<String> orgMembers(String orgId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement d : Backend.list("depts")) {
            if (str(d.getAsJsonObject(), "orgId").equals(orgId)) {
                for (JsonElement id : d.getAsJsonObject().getAsJsonArray("userIds")) {
                    ids.add(id.getAsString());
                }
            }
        }
        return new ArrayList<>(ids);
    }

    /** The first department the user is in, or null. */
    static JsonObject deptOf(String userId) {
        for (JsonElement d : Backend.list("depts")) {
            if (contains(d.getAsJsonObject(), "userIds", userId)) {
                return d.getAsJsonObject();
            }
        }
        return null;
    }

    private static String deptName(String userId) {
        JsonObject dept = deptOf(userId);
        return dept == null ? "" : str(dept, "name");
    }

    private static String roleName(JsonObject user) {
        return str(user.getAsJsonArray("roles").get(0).getAsJsonObject(), "roleName");
    }

    /** A user as the friend lists read it. */
    static JsonObject friendRow(JsonObject user) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "loginName", "userName", "sex", "mobile", "userHeadImage"}) {
            row.addProperty(field, str(user, field));
        }
        return row;
    }

    /** Whether the user's name, mobile or login name holds the keyword (no keyword: everyone). */
    private static boolean matches(JsonObject user, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return true;
        }
        for (String field : new String[]{"userName", "mobile", "loginName"}) {
            if (str(user, field).contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFriend(String userId, String friendId) {
        for (JsonElement e : Backend.list("friends")) {
            if (str(e.getAsJsonObject(), "userId").equals(userId) && str(e.getAsJsonObject(), "friendId").equals(friendId)) {
                return true;
            }
        }
        return false;
    }

    private static void addFriend(String userId, String friendId) {
        if (!isFriend(userId, friendId)) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("friendId", friendId);
            Backend.list("friends").add(row);
        }
    }

    /** The waiting request from one user to another, or null. */
    private static JsonObject apply(String fromUserId, String toUserId) {
        for (JsonElement e : Backend.list("friendApplies")) {
            JsonObject apply = e.getAsJsonObject();
            if (str(apply, "fromUserId").equals(fromUserId) && str(apply, "toUserId").equals(toUserId)
                    && apply.get("status").getAsInt() == 0) {
                return apply;
            }
        }
        return null;
    }

    private static boolean contains(JsonObject o, String field, String value) {
        return o.getAsJsonArray(field).contains(new JsonPrimitive(value));
    }

}
