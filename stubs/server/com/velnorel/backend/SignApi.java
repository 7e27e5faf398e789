// Backend stand-in: the sign-in desk (check in at a place, records by month, staff sign-ins by department) and the
// file upload its photos go through (each uploaded file is then served at its fileUrl).
//
// Collections it adds to the store:
//   files    {id, userId, fileName, fileUrl, fileType (0 picture, 1 video, 2 file, 3 audio), fileRemark (audio: its
//            length in whole seconds, read from the file)}: uploaded files (group/uploadFile).
//   signIns  {id, userId, address, content, fileIds: [file id], createTime ("yyyy-MM-dd HH:mm:ss", server time)}.
package com.velnorel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import static com.velnorel.backend.AccountApi.str;
import static com.velnorel.backend.AccountApi.now;

final class SignApi {

    private SignApi() {
    }

    static void register() {
        // 上传文件（签到照片等）：记下文件，返回它的id
        Backend.route("group/uploadFile", req -> {
            JsonArray rows = new JsonArray();
            for (String field : req.files.keySet()) {
                JsonObject file = new JsonObject();
                String id = "file_" + UUID.randomUUID();
                file.addProperty("id", id);
                file.addProperty("userId", req.param("userId"));
                file.addProperty("fileName", req.fileNames.get(field));
                String url = "files/" + id + "/" + req.fileNames.get(field);
                file.addProperty("fileUrl", url);
                file.addProperty("fileType", fileType(req.fileNames.get(field)));
                byte[] bytes = req.files.get(field);
                if (str(file, "fileType").equals("3")) {
                    file.addProperty("fileRemark", String.valueOf(seconds(bytes)));
                }
                Backend.list("files").add(file);
                Backend.route(url, r -> bytes);
                rows.add(file);
            }
            return rows.size() == 0 ? Backend.fail("没有文件") : Backend.ok(rows);
        });
        // 签到页的基本信息：当前单位和今天已签到次数
        Backend.route("sign/getSingFirstData", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Backend.fail("登录已失效");
            }
            JsonObject org = orgOf(str(user, "id"));
            JsonObject result = new JsonObject();
            result.addProperty("orgName", org == null ? "" : str(org, "name"));
            result.addProperty("singCount", signInsOf(str(user, "id"), now().substring(0, 10)).size());
            return Backend.ok(result);
        });
        // 签到：记下地点、备注和照片，时间为服务器时间
        Backend.route("sign/sing", req -> {
            JsonObject user = req.user();
            if (user == null) {
                return Backend.fail("登录已失效");
            }
            if (param(req, "address").isEmpty()) {
                return Backend.fail("签到地点信息不完整");
            }
            JsonObject signIn = new JsonObject();
            signIn.addProperty("id", "sign_" + UUID.randomUUID());
            signIn.addProperty("userId", str(user, "id"));
            signIn.addProperty("address", req.param("address"));
            signIn.addProperty("content", param(req, "content"));
            signIn.add("fileIds", Backend.split(req.param("files")));
            signIn.addProperty("createTime", now());
            Backend.list("signIns").add(signIn);
            return Backend.ok(true);
        });
        // 一个人某月（yyyy-MM）的签到记录，按页，新的在前
        Backend.route("sign/singUserList", req -> {
            JsonObject user = Backend.find("users", "id", req.param("userId"));
            if (user == null) {
                return Backend.fail("用户不存在");
            }
            String userId = str(user, "id");
            List<JsonObject> signIns = signInsOf(userId, req.param("dateTime"));
            JsonArray rows = new JsonArray();
            for (JsonObject signIn : Backend.page(signIns, Integer.parseInt(req.param("page")), Integer.parseInt(req.param("size")))) {
                rows.add(record(signIn, user));
            }
            JsonObject org = orgOf(userId);
            JsonObject userInfo = new JsonObject();
            userInfo.addProperty("id", userId);
            userInfo.addProperty("userName", str(user, "userName"));
            userInfo.addProperty("userHeadImage", str(user, "userHeadImage"));
            JsonObject result = new JsonObject();
            result.addProperty("orgId", org == null ? "" : str(org, "id"));
            result.addProperty("orgName", org == null ? "" : str(org, "name"));
            result.addProperty("singDate", req.param("dateTime"));
            result.addProperty("singCount", signIns.size());
            result.add("singData", rows);
            result.add("userInfo", userInfo);
            return Backend.ok(result);
        });
        // 单位下的部门
        Backend.route("sign/getOrgDeptList", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : Backend.list("depts")) {
                JsonObject dept = e.getAsJsonObject();
                if (str(dept, "orgId").equals(req.param("orgId"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("id", str(dept, "id"));
                    row.addProperty("orgName", str(dept, "name"));
                    rows.add(row);
                }
            }
            return Backend.ok(rows);
        });
        // 部门里的人和各自本月的签到次数
        Backend.route("sign/getOrgUserList", req -> {
            JsonObject dept = Backend.find("depts", "id", req.param("deptId"));
            JsonArray rows = new JsonArray();
            if (dept != null) {
                for (JsonElement id : dept.getAsJsonArray("userIds")) {
                    rows.add(staff(Backend.find("users", "id", id.getAsString())));
                }
            }
            return Backend.ok(rows);
        });
        // 按名字在单位里找人，和各自本月的签到次数
        Backend.route("sign/userLikeName", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : Backend.list("depts")) {
                JsonObject dept = e.getAsJsonObject();
                if (!str(dept, "orgId").equals(req.param("orgId"))) {
                    continue;
                }
                for (JsonElement id : dept.getAsJsonArray("userIds")) {
                    JsonObject user = Backend.find("users", "id", id.getAsString());
                    if (str(user, "userName").contains(param(req, "userName"))) {
                        rows.add(staff(user));
                    }
                }
            }
            return Backend.ok(rows);
        });
    }

    /** The org of the first department the user is in, or null. */
    private static JsonObject orgOf(String userId) {
        JsonObject dept = HomeApi.deptOf(userId);
        return dept == null ? null : Backend.find("orgs", "id", str(dept, "orgId"));
    }

    /** The user's sign-ins whose time starts with the prefix (a day or a month), newest first. */
    private static List<JsonObject> signInsOf(String userId, String prefix) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : Backend.list("signIns")) {
            JsonObject signIn = e.getAsJsonObject();
            if (str(signIn, "userId").equals(userId) && str(signIn, "createTime").startsWith(prefix == null ? "" : prefix)) {
                rows.add(0, signIn);
            }
        }
        return rows;
    }

    /** A sign-in as the record list reads it, with its photos. */
    private static JsonObject record(JsonObject signIn, JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(signIn, "id"));
        row.addProperty("userid", str(user, "id"));
        row.addProperty("userName", str(user, "userName"));
        row.addProperty("address", str(signIn, "address"));
        row.addProperty("content", str(signIn, "content"));
        row.addProperty("createTime", str(signIn, "createTime"));
        JsonArray files = new JsonArray();
        for (JsonElement id : signIn.getAsJsonArray("fileIds")) {
            JsonObject file = Backend.find("files", "id", id.getAsString());
            if (file != null) {
                JsonObject info = new JsonObject();
                info.addProperty("fileId", str(file, "id"));
                info.addProperty("fileName", str(file, "fileName"));
                info.addProperty("fileUrl", str(file, "fileUrl"));
                info.addProperty("fileType", str(file, "fileType"));
                files.add(info);
            }
        }
        row.add("fileList", files);
        return row;
    }

    /** A staff member and this month's sign-in count. */
    private static JsonObject staff(JsonObject user) {
        JsonObject row = new JsonObject();
        row.addProperty("id", str(user, "id"));
        row.addProperty("userName", str(user, "userName"));
        row.addProperty("userHeadImage", str(user, "userHeadImage"));
        row.addProperty("singCount", signInsOf(str(user, "id"), now().substring(0, 7)).size());
        return row;
    }

    /** 0 picture, 1 video, 2 other file, 3 audio, by the name's extension. */
    private static String fileType(String name) {
        return String.valueOf(List.of("image", "video", "file", "audio").indexOf(kind(name)));
    }

    /** image, video, audio or file, by the name's extension. */
    static String kind(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return List.of("png", "jpg", "jpeg", "gif", "bmp", "webp").contains(ext) ? "image"
                : List.of("mp4", "3gp", "mov").contains(ext) ? "video"
                : List.of("mp3", "amr", "aac", "m4a", "wav").contains(ext) ? "audio" : "file";
    }

    /** An MPEG-4 file's length in whole seconds: its moov/mvhd box's duration / timescale; 0 when it can't be read. */
    private static int seconds(byte[] bytes) {
        ByteBuffer in = ByteBuffer.wrap(bytes);
        try {
            for (int at = 0, end = bytes.length; at + 8 <= end; ) {
                long size = in.getInt(at) & 0xffffffffL;
                int header = size == 1 ? 16 : 8;
                size = size == 1 ? in.getLong(at + 8) : size == 0 ? end - at : size;
                String type = new String(bytes, at + 4, 4, StandardCharsets.ISO_8859_1);
                if (type.equals("moov")) {
                    end = (int) (at + size);
                    at += header;
                } else if (type.equals("mvhd")) {
                    boolean v1 = bytes[at + header] == 1;
                    long timescale = in.getInt(at + header + (v1 ? 20 : 12)) & 0xffffffffL;
                    long duration = v1 ? in.getLong(at + header + 24) : in.getInt(at + header + 16) & 0xffffffffL;
                    return (int) ((duration + timescale / 2) / timescale);
                } else {
                    at += Math.max(size, header);
                }
            }
        } catch (IndexOutOfBoundsException | ArithmeticException e) {
            // 文件不完整或不是MPEG-4
        }
        return 0;
    }

    private static String param(Backend.Req req, String name) {
        return req.param(name) == null ? "" : req.param(name);
    }

}
