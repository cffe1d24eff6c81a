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

import rx.b_2;
import rx.g_2;

public class LogoutHelper {
    public static void clearSharedPrefs(final Context context) {
        File file = new File("/data/data/" + context.getPackageName() + "/shared_prefs");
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

        b_2.b("start")
                .b(new rx.b.e<String, Boolean>() {
                    @Override
                    public Boolean a(String s) {
                        com.bumptech.glide.g_2.b(context).i();
                        File file = new File(FileUtil.getCachePath());
                        FileUtil.deleteFile(file, false);
                        return null;
                    }
                })
                .b(rx.f.a_2.b())
                .a(rx.a.b.a_2.a())
                .b(new g_2<Boolean>() {
                    @Override
                    public void a(Boolean aBoolean) {

                    }

                    @Override
                    public void a(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void h_() {
                        AppUtil.handleLogout(context);
                    }
                });
    }


    private static void clearPrefFiles(File spDir) {
        if (spDir != null && spDir.exists() && spDir.isDirectory()) {
            for (File file : spDir.listFiles()) {
                String prefFileName = file.getName();
                prefFileName = prefFileName.substring(0, prefFileName.lastIndexOf("."));

                SharedPreferences.Editor editor = AppConfig.context
                        .getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
                        .edit();
                editor.clear();
                editor.commit();
            }
        }
    }
}
