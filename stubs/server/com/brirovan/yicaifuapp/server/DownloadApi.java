/*
 * The backend stand-in: the download host of the app's update packages. The path of an AppVersion
 * row's url (the one /api/Common/CheckUpdate answers) downloads that version's package: a zip holding
 * the row as version.json.
 */
package com.brirovan.yicaifuapp.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DownloadApi extends Api {

    public DownloadApi(DataStore store) {
        super(store);
    }

    @Override
    public void register(Router router) {
        router.files(this::updatePackage);
    }

    private byte[] updatePackage(ApiRequest request) {
        for (JsonObject version : store.table(HomeApi.APP_VERSION)) {
            if (request.path().equals(URI.create(version.get("url").getAsString()).getPath())) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    zip.putNextEntry(new ZipEntry("version.json"));
                    zip.write(version.toString().getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return bytes.toByteArray();
            }
        }
        return null;
    }
}
