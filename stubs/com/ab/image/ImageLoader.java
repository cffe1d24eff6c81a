/*
 * Stand-in for the AndBase library's ImageLoader: fetches a request's picture (a file path or a
 * URL, sent where the API setting sends the app's requests) off the main thread, caches it, and
 * hands it to the request's callback on the main thread (null when it could not be had).
 */
package com.ab.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.common.httpretrofit.RetrofitClient;

import java.io.InputStream;


public class ImageLoader {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void load(final ImageRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    if (request.url.startsWith("http")) {
                        try (InputStream in = RetrofitClient.redirectUrl(request.url).openStream()) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(request.url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    ImageCache.addBitmap(ImageCache.getCacheKey(request.url, request.width, request.height, request.scale), bitmap);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        request.bitmap = result;
                        if (request.callback != null) {
                            request.callback.onLoaded(result, request.url);
                        }
                    }
                });
            }
        }).start();
    }
}
