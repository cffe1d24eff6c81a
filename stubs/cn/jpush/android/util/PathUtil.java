/*
 * Stand-in for JPush's internal PathUtil: the folders a message's files go into, under the app's
 * files, each ending with a separator.
 */
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;

public class PathUtil {

    public static String getDownloadDir(Context context, String messageId) {
        return dir(context, "download", messageId);
    }

    public static String getLocalFileDir(Context context, String messageId) {
        return dir(context, "rich", messageId);
    }

    private static String dir(Context context, String kind, String messageId) {
        File dir = new File(context.getFilesDir(), "jpush" + File.separator + kind + File.separator + messageId);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
