/*
 * Stand-in for JPush's internal HttpDownloader: fetches a URL's bytes (where the API setting sends
 * the app's requests), trying again after a pause.
 */
package cn.jpush.android.util;

import android.content.Context;

import cn.jpush.android.notification.DownloadCallback;

import com.common.httpretrofit.RetrofitClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;


public class HttpDownloader {

    /** The bytes at the URL, or null after the given tries failed. */
    public static byte[] download(String url, int tries, long pauseMillis, int timeoutSeconds) {
        for (int i = 0; i < tries; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) RetrofitClient.redirectUrl(url).openConnection();
                connection.setConnectTimeout(timeoutSeconds * 1000);
                connection.setReadTimeout(timeoutSeconds * 1000);
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    return out.toByteArray();
                }
            } catch (IOException | IllegalArgumentException e) {
                try {
                    Thread.sleep(pauseMillis);
                } catch (InterruptedException interrupted) {
                    return null;
                }
            }
        }
        return null;
    }

    /** Downloads into path on a thread of its own; the callback gets the path, or null. */
    public static void downloadAsync(final String url, final String path, final DownloadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = download(url, 1, 0L, 10);
                callback.onDownloaded(data != null && FileWriterUtil.writeFile(path, data, (Context) null) ? path : null);
            }
        }).start();
    }
}
