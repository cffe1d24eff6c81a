/*
 * The backend stand-in: the base library's uploads. The picture host's /Upload/Index/ takes a
 * Base64 picture in a JSON body and answers its stored path; the file host's /upload/stream takes
 * a file's bytes as the body (its name in the X-File-Name header) and answers where it is kept.
 * Both keep what they got in the table Upload. The hosts serve each upload back under the path it
 * answered, and the seed's pictures (seed/pictures/, plain placeholders) under pictures/<name>.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class LibraryApi extends Api {

    static final String UPLOAD = "Upload";

    /** The uploaded files' bytes by the path each upload answered. */
    private final Map<String, byte[]> files = new HashMap<>();

    public LibraryApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.add("/Upload/Index/", this::uploadPicture);
        router.add("/upload/stream", this::uploadStream);
        router.files(this::file);
    }

    /** A seed picture (pictures/<name>), or an uploaded file by its path; null when there is none. */
    private byte[] file(ApiRequest request) {
        String path = request.path().replaceFirst("^/+", "");
        if (!path.startsWith("pictures/")) {
            return files.get(path);
        }
        URL picture = LibraryApi.class.getClassLoader().getResource("seed/" + path);
        try {
            return picture == null ? null : Files.readAllBytes(new File(picture.toURI()).toPath());
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** UploadImgInfoResponse: data is the picture's path on the picture host. */
    private JsonObject uploadPicture(ApiRequest request) {
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(request.string("Files", ""));
        } catch (IllegalArgumentException e) {
            return fail("图片数据无法识别");
        }
        if (picture.length == 0) {
            return fail("没有图片");
        }
        String path = "Upload/" + request.string("Folder", "Android") + "/" + request.string("FileName", "picture.png");
        keep(request.string("FileName", ""), path, picture);
        return ok(new JsonPrimitive(path));
    }

    /** {success, fileUrl, fileType, fileName}, as FileUploader's listener reads it. */
    private JsonObject uploadStream(ApiRequest request) {
        String name = request.header("X-File-Name");
        JsonObject reply = new JsonObject();
        if (request.body().length == 0 || name == null || request.header("sign") == null) {
            reply.addProperty("success", false);
            return reply;
        }
        String path = "upload/stream/" + name;
        keep(name, path, request.body());
        reply.addProperty("success", true);
        reply.addProperty("fileUrl", path);
        reply.addProperty("fileType", name.substring(name.lastIndexOf('.') + 1));
        reply.addProperty("fileName", name);
        return reply;
    }

    private void keep(String name, String path, byte[] file) {
        files.put(path, file);
        JsonObject row = new JsonObject();
        row.addProperty("name", name);
        row.addProperty("url", path);
        row.addProperty("size", file.length);
        store.insert(UPLOAD, row);
    }
}
