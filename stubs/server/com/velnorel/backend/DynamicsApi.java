// Backend stand-in: a class's dynamics (the class circle): the feed, likes and who gave them, the details (whose read
// counts come from the class members who opened it), publishing and deleting.
//
// Collection it adds to the seed (stubs/server/seed.json):
//   dynamics    {id, groupId (class id), userId (author), content, fileIds: [files id], praises: [{userId, zanTime}]
//               (oldest first), readUserIds, createTime}.
// A class's members may publish (its teachers, students and their guardians); a dynamic is deleted by its author or
// the class's master.
package com.velnorel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static com.velnorel.backend.AccountApi.str;
import static com.velnorel.backend.AccountApi.now;
import static com.velnorel.backend.AccountApi.id;

final class DynamicsApi {

    private DynamicsApi() {
    }

    static void register() {
        // 班级动态列表：最新的在前，按页
        Backend.route("interesting/getThingList", req -> {
            String me = id(req.user());
            List<JsonObject> dynamics = new ArrayList<>();
            for (JsonElement e : Backend.list("dynamics")) {
                if (str(e.getAsJsonObject(), "groupId").equals(req.param("groupId"))) {
                    dynamics.add(e.getAsJsonObject());
                }
            }
            dynamics.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            JsonArray rows = new JsonArray();
            for (JsonObject dynamic : page(dynamics, req)) {
                JsonObject row = summary(dynamic);
                JsonArray likers = new JsonArray();
                for (JsonElement e : dynamic.getAsJsonArray("praises")) {
                    JsonObject user = Backend.find("users", "id", str(e.getAsJsonObject(), "userId"));
                    JsonObject liker = new JsonObject();
                    liker.addProperty("userId", str(user, "id"));
                    liker.addProperty("userName", str(user, "userName"));
                    liker.addProperty("header", str(user, "userHeadImage"));
                    liker.addProperty("zanTime", str(e.getAsJsonObject(), "zanTime"));
                    likers.add(liker);
                }
                row.addProperty("isReadNot", likedBy(dynamic, me) == null ? 0 : 1);
                row.add("fabulousList", likers);
                row.add("fileList", ClassHomeApi.files(dynamic, true));
                rows.add(row);
            }
            return Backend.ok(rows);
        });
        // 点赞，再点一次取消
        Backend.route("interesting/praise", req -> {
            JsonObject dynamic = Backend.find("dynamics", "id", req.param("dynamicId"));
            String me = id(req.user());
            if (dynamic == null || me.isEmpty()) {
                return Backend.fail(dynamic == null ? "动态已删除" : "登录已失效");
            }
            JsonElement liked = likedBy(dynamic, me);
            if (liked != null) {
                dynamic.getAsJsonArray("praises").remove(liked);
                return Backend.ok("取消点赞成功");
            }
            JsonObject praise = new JsonObject();
            praise.addProperty("userId", me);
            praise.addProperty("zanTime", now());
            dynamic.getAsJsonArray("praises").add(praise);
            return Backend.ok("点赞成功");
        });
        // 点赞的人，按页
        Backend.route("interesting/getPraiseList", req -> {
            JsonObject dynamic = Backend.find("dynamics", "id", req.param("thingId"));
            if (dynamic == null) {
                return Backend.fail("动态已删除");
            }
            List<JsonObject> praises = new ArrayList<>();
            for (JsonElement e : dynamic.getAsJsonArray("praises")) {
                praises.add(e.getAsJsonObject());
            }
            JsonArray rows = new JsonArray();
            for (JsonObject praise : page(praises, req)) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", str(praise, "userId"));
                row.addProperty("userName", str(Backend.find("users", "id", str(praise, "userId")), "userName"));
                row.addProperty("createTime", str(praise, "zanTime"));
                rows.add(row);
            }
            return Backend.ok(rows);
        });
        // 动态详情：打开它的班级成员记为已读
        Backend.route("interesting/showDetails", req -> {
            JsonObject dynamic = Backend.find("dynamics", "id", req.param("thingId"));
            if (dynamic == null) {
                return Backend.fail("动态已删除");
            }
            Set<String> readers = members(str(dynamic, "groupId"));
            readers.remove(str(dynamic, "userId"));
            JsonArray read = dynamic.getAsJsonArray("readUserIds");
            String me = id(req.user());
            if (readers.contains(me) && !read.contains(new JsonPrimitive(me))) {
                read.add(me);
            }
            JsonObject result = summary(dynamic);
            result.addProperty("readCount", read.size());
            result.addProperty("unreadCount", readers.size() - read.size());
            result.add("file", ClassHomeApi.files(dynamic, false));
            return Backend.ok(result);
        });
        // 发布动态：须是这个班级的成员
        Backend.route("interesting/add", req -> {
            String me = id(req.user());
            if (!members(req.param("groupId")).contains(me)) {
                return Backend.fail("不是本班成员，不能发布动态");
            }
            if (req.param("content") == null || req.param("content").trim().isEmpty()) {
                return Backend.fail("动态内容不能为空");
            }
            JsonObject dynamic = new JsonObject();
            dynamic.addProperty("id", "dyn_" + UUID.randomUUID().toString().substring(0, 8));
            dynamic.addProperty("groupId", req.param("groupId"));
            dynamic.addProperty("userId", me);
            dynamic.addProperty("content", req.param("content"));
            dynamic.add("fileIds", Backend.split(req.param("files")));
            dynamic.add("praises", new JsonArray());
            dynamic.add("readUserIds", new JsonArray());
            dynamic.addProperty("createTime", now());
            Backend.list("dynamics").add(dynamic);
            return Backend.ok(true);
        });
        // 删除动态：作者或班主任
        Backend.route("interesting/delete", req -> {
            JsonObject dynamic = Backend.find("dynamics", "id", req.param("thingId"));
            if (dynamic == null) {
                return Backend.fail("动态已删除");
            }
            String me = id(req.user());
            JsonObject cls = Backend.find("classes", "id", str(dynamic, "groupId"));
            if (!me.equals(str(dynamic, "userId")) && !me.equals(str(cls, "masterId"))) {
                return Backend.fail("只能删除自己发布的动态");
            }
            Backend.list("dynamics").remove(dynamic);
            return Backend.ok(true);
        });
    }

    /** The fields of a dynamic that the feed and the details both read. */
    private static JsonObject summary(JsonObject dynamic) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "userId", "content", "createTime"}) {
            row.addProperty(field, str(dynamic, field));
        }
        row.addProperty("userName", str(Backend.find("users", "id", str(dynamic, "userId")), "userName"));
        row.addProperty("userCount", dynamic.getAsJsonArray("praises").size());
        return row;
    }

    /** A class's teachers, students and the guardians of its students. */
    private static Set<String> members(String classId) {
        JsonObject cls = Backend.find("classes", "id", classId);
        if (cls == null) {
            return new LinkedHashSet<>();
        }
        Set<String> rows = ClassHomeApi.classMembers(cls);
        for (JsonElement e : Backend.list("users")) {
            for (String child : ClassHomeApi.children(e.getAsJsonObject())) {
                if (cls.getAsJsonArray("studentIds").contains(new JsonPrimitive(child))) {
                    rows.add(str(e.getAsJsonObject(), "id"));
                }
            }
        }
        return rows;
    }

    /** The user's like of a dynamic, or null. */
    private static JsonElement likedBy(JsonObject dynamic, String userId) {
        for (JsonElement e : dynamic.getAsJsonArray("praises")) {
            if (str(e.getAsJsonObject(), "userId").equals(userId)) {
                return e;
            }
        }
        return null;
    }

    /** The request's page (pageNum from 1, pageSize) of the rows. */
    private static List<JsonObject> page(List<JsonObject> rows, Backend.Req req) {
        return Backend.page(rows, Math.max(1, Integer.parseInt(req.param("pageNum"))), Integer.parseInt(req.param("pageSize")));
    }


}
