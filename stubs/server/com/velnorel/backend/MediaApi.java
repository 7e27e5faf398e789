// Backend stand-in: the download address a file is opened at by its id (dfs/static/download.htm?id=...), for the
// files of an org or class (HomeApi's groupFiles, listed by group/getClassGroupFile) and the uploads (SignApi's files).
//
// A seeded file's content is stubs/server/media/<file id>.<extension> (the seeded video has none: no encoder here); an
// uploaded file's is what was uploaded.
package com.velnorel.backend;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

import static com.velnorel.backend.AccountApi.str;

final class MediaApi {

    private MediaApi() {
    }

    static void register() {
        // 按id下载文件
        Backend.route("dfs/static/download.htm", req -> {
            JsonObject file = Backend.find("groupFiles", "id", req.param("id"));
            if (file == null) {
                file = Backend.find("files", "id", req.param("id"));
            }
            if (file == null) {
                return Backend.fail("文件不存在");
            }
            String name = str(file, "fileName");
            File media = new File("stubs/server/media", str(file, "id") + name.substring(name.lastIndexOf('.')));
            if (media.isFile()) {
                return Files.readAllBytes(media.toPath());
            }
            Backend.Handler uploaded = Backend.handler(str(file, "fileUrl").replace(Backend.url(), ""));
            return uploaded == null ? Backend.fail("文件不存在") : uploaded.handle(req);
        });
    }
}
