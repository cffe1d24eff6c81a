/*
 * Clears a signed-in user's local state. logout broadcasts the exit action and asks InvokeUtil to
 * call logExitIm on the chat manager class. It then empties every SharedPreferences file and drops
 * and recreates all database tables on the calling thread. On an IO thread it clears Glide's disk
 * cache and the directory at FileUtil.getCachePath. AppUtil.handleLogout runs on the main thread
 * only after that cleanup completes; if the cleanup throws, onError prints the trace instead and
 * handleLogout is not called.
 */
package com.dravizo.library.baseconfig.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.common.util.AppUtil;
import com.common.util.FileUtil;
import com.common.util.InvokeUtil;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.db.DatabaseHelper;

import java.io.File;

import com.bumptech.glide.Glide;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LogoutHelper {
    public static void clearSharedPrefs(final Context context) {
        // Android keeps each SharedPreferences file as XML in shared_prefs under the app's data
        // directory.
        File file = new File(context.getApplicationInfo().dataDir, "shared_prefs");
        clearPrefFiles(file);
    }

    public static void sendExitBroadcast(final Context context) {
        // 发通知广播
        context.sendBroadcast(new Intent("com.brirovan.yicaifu.app.EXIT_LOGIN_ACTION"));
        // 退出聊天
        InvokeUtil.invokeMethod("com.brirovan.yicaifuapp.module.chat.ChatManager",
                    "logExitIm", null, null);
    }

    public static void logout(final Context context) {
        sendExitBroadcast(context);

        clearSharedPrefs(context);
        DatabaseHelper.requireInstance().dropAllTables();
        DatabaseHelper.requireInstance().createAllTables();

        Observable.just("start")
                .map(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        // Glide requires clearDiskCache to run off the main thread, hence
                        // subscribeOn(Schedulers.io()).
                        Glide.get(context).clearDiskCache();
                        File file = new File(FileUtil.getCachePath());
                        FileUtil.deleteFile(file, false);
                        // The null result only reaches the empty onNext.
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onCompleted() {
                        AppUtil.handleLogout(context);
                    }
                });
    }


    private static void clearPrefFiles(File spDir) {
        if (spDir != null && spDir.exists() && spDir.isDirectory()) {
            for (File file : spDir.listFiles()) {
                String prefFileName = file.getName();
                // Strips the extension, so user.xml gives the name user; a file name without a dot
                // makes substring throw.
                prefFileName = prefFileName.substring(0, prefFileName.lastIndexOf("."));

                // Clearing through an Editor and committing synchronously also empties any
                // in-memory instance held for that name, which deleting the file would not.
                SharedPreferences.Editor editor = AppConfig.context
                        .getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
                        .edit();
                editor.clear();
                editor.commit();
            }
        }
    }
}
