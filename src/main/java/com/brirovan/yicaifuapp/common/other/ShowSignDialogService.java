/*
 * Started service that fetches today's experience data for the logged-in user and may open
 * SignDialogActivity. onCreate loads the wealth preferences; each onStartCommand sends a
 * GetTodayExp request with a user-ID body and this service as callback. A successful response
 * passes its first data entry and login flag to showDialog, then stores today's date under
 * "signDate". showDialog opens the activity only when the flag is 0 and data exists, and stops the
 * service in every case.
 */
package com.brirovan.yicaifuapp.common.other;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;

import com.common.task.HttpRequest;
import com.common.task.TaskManager;
import com.common.task.ResponseCallback;
import com.dravizo.library.baseconfig.common.util.SharedPrefsUtil;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.RequestFactory;
import com.dravizo.library.baseconfig.request.RequestJsonBuilder;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.bean.SignInAddExpInfo;
import com.brirovan.yicaifuapp.bean.SignInAddExpResponse;
import com.brirovan.yicaifuapp.module.mine.SignDialogActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ShowSignDialogService extends Service implements ResponseCallback {

    private TaskManager requestTask;
    /**
     * Android calls onCreate before onStartCommand, so this is set before any response arrives.
     */
    public SharedPreferences preferences;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = SharedPrefsUtil.getWealthPrefs(this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start builds a new task and request.
        requestTask = ControlFactory.createDefault();
        // The URL is passed twice, once as the address and once as the tag handed back to the
        // callbacks.
        HttpRequest request = RequestFactory.requestWithoutHeaders(this,
                "https://service.example/api/User/GetTodayExp",
                RequestJsonBuilder.buildUserIdBody(this, UserPrefs.getLogin(this)),
                SignInAddExpResponse.class,
                "https://service.example/api/User/GetTodayExp", null, this);
        requestTask.addRequest(request);
        requestTask.start();
        return super.onStartCommand(intent, flags, startId);
    }

    public void showDialog(SignInAddExpInfo signInAddExpInfo, int isLogin) {
        // The dialog opens only when the login flag is 0 and data is present.
        if(isLogin == 0 && signInAddExpInfo != null) {
            // 展示签到弹窗
            SignDialogActivity.SignDialogActivityInitInfo info = new SignDialogActivity.SignDialogActivityInitInfo();
            info.signInAddExpInfo = signInAddExpInfo;
            info.isLogined = isLogin;
            SignDialogActivity.start(this, info);
        }
        // Runs for every successful response, whether or not the dialog opened.
        stopSelf();
    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ShowSignDialogService.class);
        context.startService(intent);
    }

    @Override
    public void onResponse(Object response, String tag, Bundle reserved) {
        if (response != null && (response instanceof SignInAddExpResponse)) {
            SignInAddExpResponse signInResponse = (SignInAddExpResponse) response;
            if (signInResponse != null && signInResponse.isSuccess()) {
                // Only the first data entry is used, so a successful response must carry at least
                // one.
                SignInAddExpInfo signInAddExpInfo = signInResponse.getData().get(0);
                int isLogin = signInResponse.getIsLogined();
                showDialog(signInAddExpInfo, isLogin);
                // 获取当前日期
                SimpleDateFormat mformat = new SimpleDateFormat("yyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());
                String mcurDate = mformat.format(curDate).substring(0, 10);
                // 保存该日期 signDate
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("signDate", mcurDate);
                editor.commit();
            }
        }
    }

    /**
     * Failures do nothing, so no dialog appears, signDate is unchanged and the service keeps
     * running.
     */
    @Override
    public void onFailure(Throwable error, String tag, Bundle reserved) {

    }
}
