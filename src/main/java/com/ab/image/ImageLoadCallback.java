package com.ab.image;

import android.graphics.Bitmap;

/**
 * 描述：图片加载回调方法.
 */
public interface ImageLoadCallback {
    
    /**
     * 描述：加载完成.
     *
     * @param bitmap the bitmap
     * @param url the url
     */
    public void onLoaded(Bitmap bitmap, String url);
}
