/*
 * Stand-in for JPush's internal FileWriterUtil: writes downloaded files.
 */
package cn.jpush.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileWriterUtil {

    public static boolean writeFile(String path, byte[] data, Context context) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's name, without the folders before it. */
    public static String trimPath(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
