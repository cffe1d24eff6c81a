package com.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Files of the app under its folder on external storage.
 */
public class FileUtil {

    public static String getRootPath() {
        // Only builds the path; nothing here creates the folder.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "yicaifu";
    }

    public static String getCachePath() {
        return getRootPath() + File.separator + "cache";
    }

    public static String getCacheDir() {
        return getCachePath();
    }

    /** The file path behind a file:// or a media content:// uri, or null. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other schemes are looked up through the DATA column, with null when the cursor is null
        // or has no first row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** Deletes what the folder holds, and the file or folder itself when deleteSelf is set. */
    public static void deleteFile(File file, boolean deleteSelf) {
        // listFiles is null for a plain file or a folder that can't be listed, which ends the
        // recursion there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children always go, whatever deleteSelf says; failed deletes are ignored.
                deleteFile(child, true);
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    public static void ensureDir(String path) {
        new File(path).mkdirs();
    }

    /** Makes an empty file at path, replacing any file there. */
    public static void prepareFile(String path) throws IOException {
        File file = new File(path);
        // path needs a parent folder, since getParentFile is null for a bare name.
        file.getParentFile().mkdirs();
        // createNewFile leaves an existing file untouched, so the old one is deleted first to get
        // an empty file.
        file.delete();
        file.createNewFile();
    }

    public static long getFolderSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            // A plain file, or a folder that can't be listed, counts its own length.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** Bytes as megabytes with two decimals. */
    public static String formatSize(long size) {
        // Example: 1572864 bytes gives "1.50".
        return String.format(Locale.US, "%.2f", size / 1024f / 1024f);
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free megabytes on external storage. */
    public static long getSdCardFreeSpace() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Truncated to whole megabytes, so 1.9 MB free gives 1.
        return stat.getAvailableBytes() / 1024 / 1024;
    }
}
