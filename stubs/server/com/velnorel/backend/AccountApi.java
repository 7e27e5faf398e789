// Backend stand-in: regions, log in and accounts, and what the main screen asks for when it opens.
//
// The seed's collections (stubs/server/seed.json); ids are shared across them, later areas add their own:
//   regions       the region centre's tree: province {name, adcode, baseurl, ucweb, secondLevel: [city {.., thirdLevel:
//                 [area]}]}; every base URL is "${server}", this server.
//   orgs          {id, name, type ("area" | "school"), parentId, areaCode}: an education office and its school.
//   depts         {id, orgId, name, userIds}: the departments of an org and the staff in each.
//   classes       {id, orgId, name, grade, masterId, teacherIds, studentIds}: the classes of a school.
//   users         {id, loginName, mobile, password, userName, sex, areaCode, userHeadImage, roles: [{id, roleCode,
//                 roleName}], children: [{id, relation}] (guardians: student ids, relation 1 mother 2 father 3 other),
//                 currentRoleId (set by the role switch)}. Ids start with the role: teac_, exec_, guar_, stud_ (the app
//                 takes "teac" ids for teachers). teac_02 is also the guardian of stud_02 (two roles).
//   friendApplies {id, fromUserId, toUserId, status (0 waiting)}: friend requests.
//   affairs       {id, msgReceiveId, userId, msgType ("0" reminder, "1" to-do: the list's tab), status (0 unread,
//                 1 read), title, content, clientId, clientName, appHome, createTime}: one row per receiver.
//   clients       {id, clientName, phoneLogo, phoneHome, roleCodes}: the applications, by the roles that see them.
//   modelClicks   {userId, modeName}: usage hits of the main screen's tabs.
package com.velnorel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class AccountApi {

    private AccountApi() {
    }

    static void register() {
        // 地区中心：省、市、区及各地区的服务地址
        Backend.route("zonecenter/getAll", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("result", true);
            o.add("list", Backend.list("regions"));
            return o;
        });
        // 账号（登录名或手机号）加密码登录
        Backend.route("user/login/userNameLogin", req -> {
            JsonObject user = findAccount(req.param("username"));
            if (user == null || !user.get("password").getAsString().equals(req.param("password"))) {
                return Backend.fail("账号或密码错误");
            }
            String sessionId = UUID.randomUUID().toString();
            Backend.sessions.put(sessionId, user.get("id").getAsString());
            return Backend.ok(loginResult(user, sessionId));
        });
        // 切换身份
        Backend.route("userInfo/switchType", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Backend.fail("登录已失效");
            }
            for (JsonElement role : user.getAsJsonArray("roles")) {
                if (str(role.getAsJsonObject(), "id").equals(req.param("typeId"))) {
                    user.addProperty("currentRoleId", req.param("typeId"));
                    return Backend.ok(loginResult(user, req.sessionId()));
                }
            }
            return Backend.fail("没有该身份");
        });
        // 当前用户的资料
        Backend.route("userInfo/getUserInfo", req -> {
            JsonObject user = Backend.find("users", "id", req.param("userId"));
            return user == null ? Backend.fail("用户不存在") : Backend.ok(person(user));
        });
        // 新的好友申请数（通讯录角标）
        Backend.route("contacts/showApplyCount", req -> {
            int count = 0;
            for (JsonElement e : Backend.list("friendApplies")) {
                JsonObject apply = e.getAsJsonObject();
                if (str(apply, "toUserId").equals(id(req.user())) && apply.get("status").getAsInt() == 0) {
                    count++;
                }
            }
            return Backend.ok(count);
        });
        // 未读事务数（事务角标）
        Backend.route("clients/msg/unreadCount", req -> {
            int count = 0;
            for (JsonObject affair : affairsOf(req.user())) {
                if (affair.get("status").getAsInt() == 0) {
                    count++;
                }
            }
            return Backend.ok(count);
        });
        // 事务列表：msgType 为提醒/待办，status -1 全部、0 未读、1 已读，按页
        Backend.route("clients/msg/msgList", req -> {
            int status = Integer.parseInt(req.param("status"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject affair : affairsOf(req.user())) {
                if (str(affair, "msgType").equals(req.param("msgType")) && (status < 0 || affair.get("status").getAsInt() == status)) {
                    rows.add(affair);
                }
            }
            int size = Integer.parseInt(req.param("size"));
            int from = Math.min(rows.size(), (Integer.parseInt(req.param("page")) - 1) * size);
            return Backend.ok(rows.subList(from, Math.min(rows.size(), from + size)));
        });
        // 当前身份可用的应用
        Backend.route("clients/getUserClientList", req -> {
            String role = currentRole(req.user());
            JsonArray rows = new JsonArray();
            for (JsonElement e : Backend.list("clients")) {
                for (JsonElement code : e.getAsJsonObject().getAsJsonArray("roleCodes")) {
                    if (code.getAsString().equals(role)) {
                        rows.add(e);
                        break;
                    }
                }
            }
            return Backend.ok(rows);
        });
        // 主页各栏目的点击统计
        Backend.route("user/statistics/modelClick", req -> {
            JsonObject click = new JsonObject();
            click.addProperty("userId", id(req.user()));
            click.addProperty("modeName", req.param("modeName"));
            Backend.list("modelClicks").add(click);
            return Backend.ok(true);
        });
        // 我的组织：所在的班级（任教、就读或孩子就读）和所在部门的单位
        Backend.route("group/getClassByUserId", req -> {
            JsonObject user = req.user();
            List<String> mine = new ArrayList<>();
            mine.add(id(user));
            if (user != null && user.has("children")) {
                for (JsonElement child : user.getAsJsonArray("children")) {
                    mine.add(str(child.getAsJsonObject(), "id"));
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : Backend.list("orgs")) {
                JsonObject org = e.getAsJsonObject();
                for (JsonElement d : Backend.list("depts")) {
                    JsonObject dept = d.getAsJsonObject();
                    if (str(dept, "orgId").equals(str(org, "id")) && dept.getAsJsonArray("userIds").contains(new JsonPrimitive(id(user)))) {
                        rows.add(organization(org, "type", memberCount(str(org, "id"))));
                        break;
                    }
                }
            }
            for (JsonElement e : Backend.list("classes")) {
                JsonObject cls = e.getAsJsonObject();
                JsonArray members = new JsonArray();
                members.addAll(cls.getAsJsonArray("teacherIds"));
                members.addAll(cls.getAsJsonArray("studentIds"));
                for (String userId : mine) {
                    if (members.contains(new JsonPrimitive(userId))) {
                        JsonObject row = organization(cls, null, members.size());
                        row.addProperty("type", "class");
                        rows.add(row);
                        break;
                    }
                }
            }
            return Backend.ok(rows);
        });
    }

    /** The user whose login name or mobile is the account, or null. */
    private static JsonObject findAccount(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        JsonObject user = Backend.find("users", "loginName", account);
        return user != null ? user : Backend.find("users", "mobile", account);
    }

    /** The login bean's result: the user, its session and its roles, the current one selected. */
    private static JsonObject loginResult(JsonObject user, String sessionId) {
        String userId = str(user, "id");
        JsonObject result = new JsonObject();
        result.addProperty("id", userId);
        result.addProperty("userCenterId", "uc_" + userId);
        result.addProperty("uid", "uc_" + userId);
        result.addProperty("userName", str(user, "userName"));
        result.addProperty("userPhone", str(user, "mobile"));
        result.addProperty("uc_web", Backend.url());
        result.addProperty("sessionId", sessionId);
        result.addProperty("area_CODE", str(user, "areaCode"));
        JsonArray types = new JsonArray();
        String current = str(user, "currentRoleId");
        for (JsonElement e : user.getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject().deepCopy();
            role.addProperty("isSelected", str(role, "id").equals(current));
            types.add(role);
        }
        result.add("userType", types);
        result.addProperty("userDefaultType", types.get(0).getAsJsonObject().get("roleCode").getAsString());
        result.add("user", person(user));
        return result;
    }

    /** A user as the app's user beans read it (no password). */
    private static JsonObject person(JsonObject user) {
        JsonObject o = new JsonObject();
        for (String field : new String[]{"id", "loginName", "userName", "sex", "mobile", "userHeadImage"}) {
            o.addProperty(field, str(user, field));
        }
        o.addProperty("userCenterId", "uc_" + str(user, "id"));
        o.addProperty("state", "1");
        return o;
    }

    private static JsonObject organization(JsonObject group, String typeField, int userCount) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", str(group, "id"));
        o.addProperty("groupName", str(group, "name"));
        if (typeField != null) {
            o.addProperty("type", str(group, typeField));
        }
        o.addProperty("userCount", userCount);
        return o;
    }

    private static int memberCount(String orgId) {
        int count = 0;
        for (JsonElement d : Backend.list("depts")) {
            if (str(d.getAsJsonObject(), "orgId").equals(orgId)) {
                count += d.getAsJsonObject().getAsJsonArray("userIds").size();
            }
        }
        return count;
    }

    /** The role code the user acts in: the one switched to, else the first. */
    static String currentRole(JsonObject user) {
        if (user == null) {
            return "";
        }
        String current = str(user, "currentRoleId");
        JsonArray roles = user.getAsJsonArray("roles");
        for (JsonElement e : roles) {
            if (str(e.getAsJsonObject(), "id").equals(current)) {
                return str(e.getAsJsonObject(), "roleCode");
            }
        }
        return str(roles.get(0).getAsJsonObject(), "roleCode");
    }

    private static List<JsonObject> affairsOf(JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Backend.list("affairs")) {
            if (str(e.getAsJsonObject(), "userId").equals(id(user))) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static String id(JsonObject user) {
        return user == null ? "" : str(user, "id");
    }

    static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
