// Backend stand-in: the "me" tab: my profile and avatar, my children (students bound to a guardian), scan-to-login
// tickets, the help, about and data report pages, and the tab's usage hits.
//
// Collections it adds to the seed (stubs/server/seed.json) or fills itself:
//   webTickets    {ticket, userId}: the tickets the web login page shows as QR code "0_<ticket>"; userId is set by
//                 the phone that scans it.
//   users         gains description (the signature); userHeadImage is set by an avatar upload; children as in
//                 AccountApi.
//   userModelClicks {userId, modeName}: usage hits of the "me" tab's rows.
// Uploaded files are kept in memory and served at uploads/<name>.
package com.velnorel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static com.velnorel.backend.AccountApi.str;

final class MeApi {

    private MeApi() {
    }

    static void register() {
        // 个人资料（个人空间）
        Backend.route("phone/findPersonZoneByUserId", req -> {
            JsonObject user = Backend.find("users", "id", req.param("userId"));
            if (user == null) {
                return Backend.refused("用户不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", str(user, "id"));
            for (String field : new String[]{"userName", "mobile", "description"}) {
                o.addProperty(field, str(user, field));
            }
            // 性别代码与性别选择框的一致：0 女、1 男、2 保密
            int sex = Arrays.asList("0", "1", "2").indexOf(str(user, "sex"));
            o.addProperty("sex", sex < 0 ? "" : new String[]{"女", "男", "保密"}[sex]);
            o.addProperty("header", str(user, "userHeadImage"));
            o.addProperty("roleName", roleName(user));
            JsonObject dept = HomeApi.deptOf(str(user, "id"));
            if (dept != null) {
                JsonObject org = Backend.find("orgs", "id", str(dept, "orgId"));
                o.addProperty("deptId", str(dept, "id"));
                o.addProperty("deptName", str(dept, "name"));
                o.addProperty("orgId", str(org, "id"));
                o.addProperty("orgName", str(org, "name"));
            }
            return o;
        });
        // 修改一项个人资料：姓名 TrueName、个性签名 description 或性别 Sex
        Backend.route("phone/phoneSavePersonalSignature", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Backend.refused("用户不存在");
            }
            if (req.params.containsKey("TrueName")) {
                if (req.param("TrueName").trim().isEmpty()) {
                    return Backend.refused("姓名不能为空");
                }
                user.addProperty("userName", req.param("TrueName").trim());
            }
            if (req.params.containsKey("description")) {
                user.addProperty("description", req.param("description"));
            }
            if (req.params.containsKey("Sex")) {
                user.addProperty("sex", req.param("Sex"));
            }
            return Backend.signed(null);
        });
        // 上传头像文件（个人资料页），再由 modPersonHeader 设为头像
        Backend.route("phone/personHeader", req -> {
            String path = save(req, "files");
            if (path == null) {
                return Backend.refused("没有文件");
            }
            JsonObject o = new JsonObject();
            o.addProperty("result", "1");
            o.addProperty("filePath", path.substring(0, path.lastIndexOf('/') + 1));
            o.addProperty("fileName", path.substring(path.lastIndexOf('/') + 1));
            return o;
        });
        Backend.route("phone/modPersonHeader", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Backend.refused("用户不存在");
            }
            user.addProperty("userHeadImage", req.param("filePath") + req.param("fileName"));
            return Backend.signed(null);
        });
        // 上传并设为头像（"我的"页），结果是头像地址
        Backend.route("userInfo/userHeadUpload", req -> {
            JsonObject user = req.user();
            String path = save(req, "file");
            if (user == null || path == null) {
                return Backend.fail("修改头像失败");
            }
            user.addProperty("userHeadImage", path);
            return Backend.ok(path);
        });
        // 家长的孩子：列表、用学生账号密码添加、删除
        Backend.route("phone/getchildrenList", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Backend.refused("用户不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject student : children(user)) {
                rows.add(childRow(student));
            }
            return Backend.signed(rows);
        });
        Backend.route("phone/addChildren", req -> {
            JsonObject user = req.user();
            JsonObject student = AccountApi.student(req.param("studentLoginName"), req.param("studentPassword"));
            if (user == null || student == null) {
                return Backend.refused("学生账号或密码错误");
            }
            if (!bind(user, student, "3")) {
                return Backend.refused("该学生已绑定");
            }
            JsonArray rows = new JsonArray();
            rows.add(childRow(student));
            return Backend.signed(rows);
        });
        Backend.route("phone/deleteChildren", req -> {
            JsonObject user = req.user();
            if (user == null || !unbind(user, req.param("studentUserId"))) {
                return Backend.refused("删除的学生失败");
            }
            return Backend.signed(new JsonArray());
        });
        // 绑定的学生（学生绑定页）：列表、绑定并选关系、解绑（查学生账号在 AccountApi）；给了 groupId 时只有这个班级的
        Backend.route("userInfo/getChildrenByParents", req -> {
            JsonObject cls = Backend.find("classes", "id", req.param("groupId"));
            JsonArray rows = new JsonArray();
            for (JsonObject student : children(req.user())) {
                if (cls == null || cls.getAsJsonArray("studentIds").contains(new JsonPrimitive(str(student, "id")))) {
                    rows.add(friend(student));
                }
            }
            return Backend.ok(rows);
        });
        Backend.route("userInfo/addStudent", req -> {
            JsonObject user = req.user();
            JsonObject student = Backend.find("users", "id", req.param("studentId"));
            if (user == null || student == null) {
                return Backend.fail("学生不存在");
            }
            return bind(user, student, req.param("relation")) ? Backend.ok(true) : Backend.fail("该学生已绑定");
        });
        Backend.route("userInfo/deleteStudent", req -> {
            JsonObject user = req.user();
            return user != null && unbind(user, req.param("studentId")) ? Backend.ok(true) : Backend.fail("解绑失败");
        });
        // 扫码登录网页：确认网页二维码里的票据
        Backend.route("api/user/getQrCodeParam", req -> {
            JsonObject ticket = Backend.find("webTickets", "ticket", req.param("ticket"));
            if (req.user() == null || ticket == null || !str(ticket, "userId").isEmpty()) {
                return Backend.fail("二维码已失效");
            }
            ticket.addProperty("userId", str(req.user(), "id"));
            return Backend.ok(str(ticket, "ticket"));
        });
        // "我的"页各项的点击统计
        Backend.route("user/statistics/userModelClick", req -> {
            JsonObject click = new JsonObject();
            click.addProperty("userId", req.user() == null ? "" : str(req.user(), "id"));
            click.addProperty("modeName", req.param("modeName"));
            Backend.list("userModelClicks").add(click);
            return Backend.ok(true);
        });
        // 帮助中心与关于我们的地址，及各网页
        Backend.route("helper.json", req -> {
            JsonObject o = Backend.signed("help", page("help.html", "帮助中心"));
            o.add("about", page("about.html", "关于我们"));
            return o;
        });
        Backend.route("help.html", req -> html("帮助中心", "常见问题与使用说明"));
        Backend.route("helpCenter", req -> html("帮助中心", "常见问题与使用说明"));
        Backend.route("about.html", req -> html("关于我们", "校园通讯与办公平台"));
        Backend.route("dataReport", req -> {
            JsonObject user = Backend.find("users", "id", req.param("userId"));
            return html("数据中心", user == null ? "用户不存在" : str(user, "userName") + "的数据报表");
        });
        Backend.route("evaluation", req -> html("素质评价", "学生综合素质评价"));
    }

    /** Keeps the uploaded file of the form field under a new name and serves it; its path, or null. */
    private static String save(Backend.Req req, String field) {
        byte[] bytes = req.files.get(field);
        if (bytes == null) {
            return null;
        }
        String name = req.fileNames.get(field);
        String path = "uploads/" + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        Backend.route(path, r -> bytes);
        return path;
    }

    private static List<JsonObject> children(JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        if (user != null && user.has("children")) {
            for (JsonElement child : user.getAsJsonArray("children")) {
                rows.add(Backend.find("users", "id", str(child.getAsJsonObject(), "id")));
            }
        }
        return rows;
    }

    /** Adds the student to the user's children; false when already there. */
    private static boolean bind(JsonObject user, JsonObject student, String relation) {
        if (!user.has("children")) {
            user.add("children", new JsonArray());
        }
        for (JsonElement child : user.getAsJsonArray("children")) {
            if (str(child.getAsJsonObject(), "id").equals(str(student, "id"))) {
                return false;
            }
        }
        JsonObject child = new JsonObject();
        child.addProperty("id", str(student, "id"));
        child.addProperty("relation", relation);
        user.getAsJsonArray("children").add(child);
        return true;
    }

    /** Removes the student from the user's children; false when not there. */
    private static boolean unbind(JsonObject user, String studentId) {
        if (user.has("children")) {
            JsonArray children = user.getAsJsonArray("children");
            for (int i = 0; i < children.size(); i++) {
                if (str(children.get(i).getAsJsonObject(), "id").equals(studentId)) {
                    children.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject childRow(JsonObject student) {
        JsonObject o = new JsonObject();
        o.addProperty("studentUserId", str(student, "id"));
        o.addProperty("studentUcId", "uc_" + str(student, "id"));
        o.addProperty("studentLoginName", str(student, "loginName"));
        o.addProperty("studentRealName", str(student, "userName"));
        o.addProperty("isChecked", false);
        return o;
    }

    /** A user as FriendsBean reads it. */
    static JsonObject friend(JsonObject user) {
        JsonObject o = HomeApi.friendRow(user);
        o.addProperty("userCenterId", "uc_" + str(user, "id"));
        return o;
    }

    private static String roleName(JsonObject user) {
        String code = AccountApi.currentRole(user);
        for (JsonElement role : user.getAsJsonArray("roles")) {
            if (str(role.getAsJsonObject(), "roleCode").equals(code)) {
                return str(role.getAsJsonObject(), "roleName");
            }
        }
        return "";
    }

    private static JsonObject page(String path, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("url", Backend.url() + path);
        o.addProperty("title", title);
        return o;
    }

    private static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>"
                + body + "</p></body></html>";
    }
}
