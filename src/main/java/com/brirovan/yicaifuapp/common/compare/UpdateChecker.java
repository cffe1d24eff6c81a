/*
 * Asks the update endpoint whether a newer build exists, sending the current version code and
 * name, and acts on the answer in responseCallback. check() builds the request and starts it on a
 * TaskManager created with the showProgress flag. A successful response with data shows either a
 * locked forced-update dialog or, unless that version was dismissed before, a cancelable one; the
 * confirm button in either opens UpdateDownloadDialog with the returned URL. Any other response
 * counts as up to date: an optional toast, removal of a previously downloaded APK, then loading of
 * a local patch.
 */
package com.brirovan.yicaifuapp.common.compare;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.common.task.HttpRequest;
import com.common.task.TaskManager;
import com.common.task.ResponseCallback;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.common.util.ConfirmDialog;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.request.RequestBuilder;
import com.dravizo.library.baseconfig.settings.UpdateUrls;
import com.brirovan.yicaifuapp.bean.CheckUpdateInfo;
import com.brirovan.yicaifuapp.bean.CheckUpdateResponse;
import com.brirovan.yicaifuapp.plugin.tinker.TinkerPatchHelper;

import java.io.File;

public class UpdateChecker {

    private Context context;
    /**
     * showProgress is only handed to ControlFactory.create; showLatestToast only decides whether
     * the "already latest" toast appears.
     */
    private boolean showProgress, showLatestToast;

    public UpdateChecker(Context context, boolean showProgress, boolean showLatestToast) {
        this.context = context;
        this.showProgress = showProgress;
        this.showLatestToast = showLatestToast;
    }

    public void check() {
        // Each call builds a fresh task and request, so repeated calls send repeated checks.
        TaskManager requestTask = ControlFactory.create(context, showProgress);
        HttpRequest request = buildRequest(context);
        requestTask.addRequest(request);
        requestTask.start();
    }

    private HttpRequest buildRequest(Context context) {
        // responseCallback is a field initialized with the object, so it is set before check() can
        // run.
        return RequestBuilder.create(UpdateUrls.checkUpdateUrl)
                .addParam("versionCode", com.common.util.AppUtil.getVersionCode(context))
                .addParam("versionName", com.common.util.AppUtil.getVersionName(context))
                .setCallback(responseCallback)
                .setResponseClass(CheckUpdateResponse.class)
                .build();

    }

    /**
     * Request failures reach the empty onFailure, so nothing is shown when the check itself fails.
     */
    ResponseCallback<CheckUpdateResponse> responseCallback = new ResponseCallback<CheckUpdateResponse>() {
        @Override
        public void onResponse(CheckUpdateResponse response, String apiName, Bundle reserved) {
            if(response !=null && response.isSuccess()) {
                final CheckUpdateInfo info = response.getData();
                if(info != null) {
                    // 强制升级
                    if(info.isIsEnforcement()) {
                        // The cancel label and cancel listener are null here, leaving only the
                        // confirm action that starts the download.
                        ConfirmDialog dialog = DateDialogUtils.showDualButtonDialog(context, info.getDescription(), null, "确定", "发现新版本", null, new ConfirmDialog.ButtonClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View v) {
                                VdsAgent.onClick(this, v);
                                // 显示下载dialog
                                String url = info.getUrl();
                                new UpdateDownloadDialog(context, url).show();
                            }
                        }, false);
                        // Touch-outside and Back are both disabled, so a forced update can only go
                        // on to the download.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                    // 普通升级
                    else {
                        // last canceled version
                        SharedPreferences preferences = context.getSharedPreferences("LastCancelUpdateVision", Context.MODE_PRIVATE);
                        // The stored value is the last version the user cancelled, defaulting to
                        // 0. Example: stored 12 and server version 12 shows nothing, server
                        // version 13 shows the dialog.
                        int oldVersion = preferences.getInt("VERSION", 0);
                        if(oldVersion < info.getVersion()) {
                            DateDialogUtils.showDualButtonDialog(context, info.getDescription(),
                                    "取消", "确定", "发现新版本",
                                    new ConfirmDialog.ButtonClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View v) {
                                            VdsAgent.onClick(this, v);
                                            // record canceled version
                                            SharedPreferences.Editor editor = context.getSharedPreferences("LastCancelUpdateVision", Context.MODE_PRIVATE).edit();
                                            // Saving the server version on cancel suppresses the
                                            // prompt for that version until a higher one arrives.
                                            editor.putInt("VERSION", info.getVersion());
                                            editor.commit();
                                        }
                                    },
                                    new ConfirmDialog.ButtonClickListener() {
                                        @Override
                                        @Instrumented
                                        public void onClick(View v) {
                                            VdsAgent.onClick(this, v);
                                            // 显示下载dialog
                                            String url = info.getUrl();
                                            new UpdateDownloadDialog(context, url).show();
                                        }
                                    }, true);
                        }
                    }
                }else{
                    // A success response without data shows an error toast and no dialog.
                    ToastUtils.show("下载地址出错");
                }
            } else {
                if (showLatestToast){
                    ToastUtils.show("已是最新版本");
                }
                // 删除已下载的安装包
                String savePath = com.common.util.FileUtil.getRootPath() + File.separator + "update" + File.separator + "apk";
                File file = new File(savePath, "YiCaiFu_new.apk");
                if (file.exists()) {
                    file.delete();
                }
                    // 安装本地补丁包
                new TinkerPatchHelper(context).loadLocalPatch();
            }
        }

        @Override
        public void onFailure(Throwable error, String apiName, Bundle reserved) {

        }
    };
}
