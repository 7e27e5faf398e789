// Backend stand-in: a user's contact labels (tags) and their members; publishing, editing and deleting a work
// group's notices and who has read them (the notice board itself is in GroupsApi).
//
// The seed's collection:
//   labels   {id, userId (the owner), labelName, cmDate, memberIds}: the labels each user made.
// Notices are GroupsApi's workGroupNotices, with imgs [{id, suburl}] once they have pictures, and classGroupNotices
// {id, classgroupid, title, content, senduserid, pubtime, readUserIds, imgs} (published only here); uploaded notice
// pictures are kept in noticeFiles {id, suburl} until a notice names them (remark4 = "fileid,fileid").
package com.velnorel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import static com.velnorel.backend.AccountApi.str;

final class LabelsApi {

    private LabelsApi() {
    }

    static void register() {
        registerNotices();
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
        // 上传公告图片：返回其 fileid，发布时 remark4 带上
        Backend.Handler upload = req -> {
            if (!req.files.containsKey("files")) {
                return Backend.refused("请选择图片");
            }
            JsonObject file = new JsonObject();
            file.addProperty("id", "file_" + UUID.randomUUID().toString().substring(0, 8));
            file.addProperty("suburl", "upload/notice/" + str(file, "id") + "_" + req.fileNames.get("files"));
            Backend.list("noticeFiles").add(file);
            JsonObject o = new JsonObject();
            o.addProperty("result", 1);
            o.addProperty("fileid", str(file, "id"));
            o.addProperty("filePath", "upload/notice/");
            o.addProperty("fileName", str(file, "suburl").substring("upload/notice/".length()));
            return o;
        };
        Backend.route("phone/imworkgroupres/noticeres", upload);
        Backend.route("phone/imclasscroupres/noticeres", upload);
        // 发布公告
        Backend.route("phone/imworkgroupnotice/insert", req -> {
            if (Backend.find("workGroups", "id", req.param("workgroupid")) == null) {
                return Backend.refused("群组不存在");
            }
            if (blank(req.param("title")) || blank(req.param("content"))) {
                return Backend.refused("标题和内容不能为空");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("id", "wgn_" + UUID.randomUUID().toString().substring(0, 8));
            notice.addProperty("workgroupid", req.param("workgroupid"));
            notice.addProperty("senduserid", req.param("senduserid"));
            notice.addProperty("pubtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            notice.add("readUserIds", new JsonArray());
            setNotice(notice, req);
            Backend.list("workGroupNotices").add(notice);
            return Backend.signed(null);
        });
        // 发布班级群公告
        Backend.route("phone/imclasscroupnotice/insert", req -> {
            if (Backend.find("classGroups", "id", req.param("classgroupid")) == null) {
                return Backend.refused("群组不存在");
            }
            if (blank(req.param("title")) || blank(req.param("content"))) {
                return Backend.refused("标题和内容不能为空");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("id", "cgn_" + UUID.randomUUID().toString().substring(0, 8));
            notice.addProperty("classgroupid", req.param("classgroupid"));
            notice.addProperty("senduserid", req.param("senduserid"));
            notice.addProperty("pubtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            notice.add("readUserIds", new JsonArray());
            setNotice(notice, req);
            Backend.list("classGroupNotices").add(notice);
            return Backend.signed(null);
        });
        // 公告详情（带已读未读人数）
        Backend.route("phone/imworkgroupnotice/loadWithRead", req -> {
            JsonObject notice = Backend.find("workGroupNotices", "id", req.param("noticeId"));
            if (notice == null) {
                return Backend.refused("公告不存在");
            }
            JsonArray rows = new JsonArray();
            rows.add(GroupsApi.noticeRow(notice, Backend.find("workGroups", "id", str(notice, "workgroupid")), req.param("userId")));
            return Backend.signed(rows);
        });
        // 修改公告
        Backend.route("phone/imworkgroupnotice/update", req -> {
            JsonObject notice = Backend.find("workGroupNotices", "id", req.param("id"));
            if (notice == null) {
                return Backend.refused("公告不存在");
            }
            if (blank(req.param("title")) || blank(req.param("content"))) {
                return Backend.refused("标题和内容不能为空");
            }
            setNotice(notice, req);
            JsonArray rows = new JsonArray();
            rows.add(GroupsApi.noticeRow(notice, Backend.find("workGroups", "id", str(notice, "workgroupid")), str(notice, "senduserid")));
            return Backend.signed(rows);
        });
        // 删除公告
        Backend.route("phone/imworkgroupnotice/delete", req -> {
            JsonObject notice = Backend.find("workGroupNotices", "id", req.param("id"));
            if (notice == null) {
                return Backend.refused("公告不存在");
            }
            Backend.list("workGroupNotices").remove(notice);
            return Backend.signed(null);
        });
        // 已读（readState=1）或未读（0）的群成员，发布人除外
        Backend.route("phone/imworkgroupnotice/loadReadList", req -> {
            JsonObject notice = Backend.find("workGroupNotices", "id", req.param("noticeId"));
            if (notice == null) {
                return Backend.refused("公告不存在");
            }
            boolean readed = "1".equals(req.param("readState"));
            JsonArray rows = new JsonArray();
            for (String id : GroupsApi.memberIds(Backend.find("workGroups", "id", str(notice, "workgroupid")))) {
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
        });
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
