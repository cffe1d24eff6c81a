/*
 * Stand-in for ShareSDK's Platform: a share target known by its name, and the parameters of one
 * share.
 */
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static class ShareParams {
        public String title, titleUrl, url, text, imageUrl;
        public Bitmap imageData;

        public void setText(String text) {
            this.text = text;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }
    }
}
