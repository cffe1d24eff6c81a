/*
 * Stand-in for JPush's internal PushMessage: one message the push service received, with what
 * its notification shows and the files it downloads first.
 */
package cn.jpush.android.data;

import android.content.Context;

import cn.jpush.android.util.FileWriterUtil;
import cn.jpush.android.util.HttpDownloader;
import cn.jpush.android.util.PathUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class PushMessage implements Serializable {

    public String messageId, overrideId, packageName;
    public String title, content, largeIcon, iconUrl;
    public String preloadUrl, soundUrl, soundPath, bigPictureUrl, bigPicturePath;
    public boolean preloaded, bigPictureDownloaded, defaultAlert, useCustomBuilder, richPush;
    public int soundType = -1, notificationBuilderId, pushType, flagType, iconType, defaultsType;
    public ArrayList<String> actions;

    public boolean isRichPush() {
        return richPush;
    }

    /** Downloads the message's page before it is shown; null when that fails. */
    public static PushMessage preload(Context context, PushMessage message) {
        byte[] page = HttpDownloader.download(message.preloadUrl, 5, 5000L, 4);
        String path = PathUtil.getDownloadDir(context, message.messageId) + "index.html";
        return page != null && FileWriterUtil.writeFile(path, page, context) ? message : null;
    }
}
