// Backend stand-in: the affairs tab (reminders and to-dos, their read marks and deletion, the older list), the
// applications tab (the user's applications, their tokens, usage hits and the web app pages) and the affair channels.
//
// Its seed collections (besides affairs and clients, described in AccountApi):
//   affairChannels {id, userId, affairscode, affairsname, status (0 shown in my channels, 1 among the others)}.
// Collections its calls fill:
//   clientTokens  {token, userId, clientId}: the token a web app page is opened with.
//   appUsages     {accessUserId, appid, type}: usage hits of the applications.
package com.velnorel.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.velnorel.backend.AccountApi.str;

final class AffairsApi {

    private AffairsApi() {
    }

    static void register() {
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
        // 事务列表：msgType 为提醒/待办，status -1 全部、0 未读、1 已读，可按关键字或应用筛选，按页
        Backend.route("clients/msg/msgList", req -> {
            int status = Integer.parseInt(req.param("status"));
            String keyWords = req.param("keyWords");
            String clientId = req.param("clientId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject affair : affairsOf(req.user())) {
                if (str(affair, "msgType").equals(req.param("msgType"))
                        && (status < 0 || affair.get("status").getAsInt() == status)
                        && (keyWords == null || str(affair, "title").contains(keyWords) || str(affair, "content").contains(keyWords))
                        && (clientId == null || str(affair, "clientId").equals(clientId))) {
                    rows.add(affair);
                }
            }
            return Backend.ok(Backend.page(rows, Integer.parseInt(req.param("page")), Integer.parseInt(req.param("size"))));
        });
        // 标记一条事务已读/未读
        Backend.route("clients/msg/updateStatusByReceiveId", req -> {
            JsonObject affair = receivedBy(req.user(), req.param("reciveId"));
            if (affair == null) {
                return Backend.fail("事务不存在");
            }
            affair.addProperty("status", Integer.parseInt(req.param("status")));
            return Backend.ok(1);
        });
        // 批量删除事务（不再显示）
        Backend.route("clients/msg/updateMultipleStatusByReceiveId", req -> {
            String ids = req.param("msgReceiveIds");
            if (ids == null || ids.isEmpty()) {
                return Backend.fail("请选择事务");
            }
            int count = 0;
            for (String id : ids.split(",")) {
                JsonObject affair = receivedBy(req.user(), id);
                if (affair != null) {
                    affair.addProperty("showStatus", 0);
                    count++;
                }
            }
            return Backend.ok(count);
        });
        // 打开应用所用的令牌
        Backend.route("clients/getUserToken", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Backend.fail("登录已失效");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("userId", str(user, "id"));
            token.addProperty("clientId", req.param("clientId"));
            Backend.list("clientTokens").add(token);
            return Backend.ok(str(token, "token"));
        });
        // 应用使用统计
        Backend.route("phone/biapplicationusage/insert", req -> {
            JsonObject usage = new JsonObject();
            for (String field : new String[]{"accessUserId", "appid", "type"}) {
                usage.addProperty(field, req.param(field));
            }
            Backend.list("appUsages").add(usage);
            return Backend.signed(null);
        });
        // 旧事务列表：clientMsgs 按页，每页 10 条
        Backend.route("phone/getClientsMsg", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject affair : affairsOf(Backend.find("users", "id", req.param("userId")))) {
                if (str(affair, "msgType").equals(req.param("msgType"))) {
                    rows.add(clientMsg(affair));
                }
            }
            JsonObject o = Backend.signed(null);
            o.add("clientMsgs", Backend.GSON.toJsonTree(Backend.page(rows, Integer.parseInt(req.param("page")), 10)));
            return o;
        });
        // 旧事务列表：标记已读
        Backend.route("phone/updateClientMsgReadStatus", req -> {
            JsonObject affair = clientMsgOf(req.param("userId"), req.param("clientMsgId"));
            if (affair == null) {
                return Backend.refused("事务不存在");
            }
            affair.addProperty("status", 1);
            return Backend.signed(null);
        });
        // 旧事务列表：删除
        Backend.route("phone/deleteClientsMsg", req -> {
            JsonObject affair = clientMsgOf(req.param("userId"), req.param("clientId"));
            if (affair == null) {
                return Backend.refused("事务不存在");
            }
            affair.addProperty("showStatus", 0);
            JsonObject o = Backend.signed(null);
            o.addProperty("msg", "删除成功");
            return o;
        });
        // 事务栏目：0 放入我的栏目，1 移到更多栏目
        Backend.route("phone/updateAffairsTypes", req -> {
            for (JsonElement e : Backend.list("affairChannels")) {
                JsonObject channel = e.getAsJsonObject();
                if (str(channel, "userId").equals(req.param("userId")) && str(channel, "id").equals(req.param("affairsId"))) {
                    channel.addProperty("status", Integer.parseInt(req.param("status")));
                    return Backend.signed(null);
                }
            }
            return Backend.refused("栏目不存在");
        });
        // 应用的网页：打开它的用户由令牌得出
        Backend.route("apps/notice", AffairsApi::appPage);
        Backend.route("apps/score", AffairsApi::appPage);
    }

    /** A web app page: its name, the user its token names, a file input and a voice button that call the app. */
    private static Object appPage(Backend.Req req) {
        JsonObject client = null;
        for (JsonElement e : Backend.list("clients")) {
            if (str(e.getAsJsonObject(), "phoneHome").endsWith(req.path)) {
                client = e.getAsJsonObject();
            }
        }
        JsonObject token = Backend.find("clientTokens", "token", req.param("token"));
        JsonObject user = token == null ? null : Backend.find("users", "id", str(token, "userId"));
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(client, "clientName") + "</title></head><body>"
                + "<h1>" + str(client, "clientName") + "</h1><p>" + (user == null ? "未登录" : str(user, "userName")) + "</p>"
                + "<input type=\"file\" accept=\"image/*,video/*\" onclick=\"Android.setFlag('image,video')\">"
                + "<button onclick=\"Android.startRecordActivity('audio')\">录音</button></body></html>";
    }

    /** The user's affairs that are shown (not deleted). */
    private static List<JsonObject> affairsOf(JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        String userId = user == null ? "" : str(user, "id");
        for (JsonElement e : Backend.list("affairs")) {
            JsonObject affair = e.getAsJsonObject();
            if (str(affair, "userId").equals(userId) && !str(affair, "showStatus").equals("0")) {
                rows.add(affair);
            }
        }
        return rows;
    }

    private static JsonObject receivedBy(JsonObject user, String msgReceiveId) {
        for (JsonObject affair : affairsOf(user)) {
            if (str(affair, "msgReceiveId").equals(msgReceiveId)) {
                return affair;
            }
        }
        return null;
    }

    /** In the older list an affair's id is its client message id. */
    private static JsonObject clientMsgOf(String userId, String clientMsgId) {
        for (JsonObject affair : affairsOf(Backend.find("users", "id", userId))) {
            if (str(affair, "id").equals(clientMsgId)) {
                return affair;
            }
        }
        return null;
    }

    private static JsonObject clientMsg(JsonObject affair) {
        JsonObject o = new JsonObject();
        o.addProperty("clientMsgId", str(affair, "id"));
        o.addProperty("clientId", str(affair, "clientId"));
        o.addProperty("clientName", str(affair, "clientName"));
        o.addProperty("title", str(affair, "title"));
        o.addProperty("msg", str(affair, "content"));
        o.addProperty("msgTime", str(affair, "createTime"));
        o.addProperty("jumpUrl", str(affair, "appHome"));
        o.addProperty("readFlag", str(affair, "status"));
        return o;
    }
}
