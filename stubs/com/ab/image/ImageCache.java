/*
 * Stand-in for the AndBase library's ImageCache: decoded pictures in memory, keyed by address
 * and size.
 */
package com.ab.image;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ImageCache {

    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static String getCacheKey(String url, int width, int height, int scale) {
        return url + "#" + width + "x" + height + "#" + scale;
    }

    public static Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    public static void addBitmap(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }
}
