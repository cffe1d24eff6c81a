/*
 * When a custom share platform is tapped, this shows an email-input popup and mails the chosen
 * product to the address entered. The popup starts with the last address saved in shared
 * preferences. onCustomPlatformClick reads the product id and type id from the share data and
 * passes them to showEmailDialog. On confirm, the local listener hands them to sendProductEmail
 * and also stores the typed address as the new default. The request's callback reuses the same
 * request client to log a download once the server reports success.
 */
package com.brirovan.yicaifuapp.plugin.email;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.callback.OnCustomPlatformClickListener;

import com.common.task.TaskManager;
import com.common.task.ResponseCallback;
import com.common.util.LogUtil;
import com.common.util.ToastUtils;
import com.dravizo.library.baseconfig.common.util.DateDialogUtils;
import com.dravizo.library.baseconfig.common.util.InputPopupWindow;
import com.dravizo.library.baseconfig.common.util.SharedPrefsUtil;
import com.dravizo.library.baseconfig.request.ControlFactory;
import com.dravizo.library.baseconfig.settings.UserPrefs;
import com.brirovan.yicaifuapp.request.ProductRequests;
import com.brirovan.yicaifuapp.bean.SendEmailResponse;

import org.json.JSONObject;

public class EmailShareClickListener extends OnCustomPlatformClickListener {
    @Override
    public void onCustomPlatformClick(Context context, JSONObject data) {
        if (data != null) {
            // optInt returns 0 when a key is missing or not a number, so a payload without
            // PRODUCT_ID still opens the popup with product id 0.
            showEmailDialog(context, data.optInt("PRODUCT_ID"), data.optInt("PRODUCT_TYPE_ID"));
        }
    }

    private void showEmailDialog(final Context context, final int productId, final int productTypeId) {
        class EmailInputListener extends InputPopupWindow.OnButtonClickListener {

            @Override
            public void onConfirm() {
                LogUtil.log("Email Address --> ", getInputText());
                // Only emptiness is checked here, so any non-empty text is sent and saved as it
                // stands.
                if (!TextUtils.isEmpty(getInputText())) {
                    sendProductEmail(context, getInputText(), productId, productTypeId);
                    // The address is saved as soon as the request is queued, before any response
                    // arrives, so it becomes the default whether or not the mail goes out.
                    saveDefaultEmail(context, getInputText());
                } else {
                    ToastUtils.show("邮箱格式不合法");
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.show("发送取消");
            }
        }

        final EmailInputListener listener = new EmailInputListener();
        final InputPopupWindow emailinputDialog = DateDialogUtils.showOptionDialog(context, getDefaultEmail(context), listener);
        // the listener reads the typed address from this popup
        listener.setPopup(emailinputDialog);
        emailinputDialog.setTipVisible(false);

    }

    private void sendProductEmail(final Context context, final String email, final int productId, final int productTypeId) {
        // The callback below captures this client, so the follow-up download-log request goes
        // through the same client as the mail request.
        final TaskManager requestClient = ControlFactory.create(context, true);
        class SendEmailCallback implements ResponseCallback {
            @Override
            public void onResponse(Object response, String status, Bundle extras) {
                // A null response, or one of another type, is dropped without any toast.
                if (null != response && response instanceof SendEmailResponse) {
                    SendEmailResponse sendProductEmailResponse = (SendEmailResponse) response;
                    if (sendProductEmailResponse.isSuccess()) {
                        ToastUtils.show("发送成功");
                        // The download log is written only after the server reports success, for
                        // the logged-in user and this product; the constant 2 is passed through as
                        // given.
                        ProductRequests.saveDownloadLog(requestClient,context, UserPrefs.getLogin(context),productId, 2);
                    } else {
                        ToastUtils.show(sendProductEmailResponse.getErrMsg());
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String status, Bundle extras) {
                ToastUtils.show("发送失败");
            }
        }
        ProductRequests.sendProductMail(requestClient, context, productId, email, productTypeId, new SendEmailCallback());
    }

    private void saveDefaultEmail(Context context, String email) {
        SharedPreferences.Editor edit = SharedPrefsUtil.getEmailPrefs(context).edit();
        edit.putString("DEFAULT_EMAIL", email);
        // commit writes synchronously; its boolean result is not checked.
        edit.commit();
    }

    private String getDefaultEmail(Context context) {
        SharedPreferences emailPrefs = SharedPrefsUtil.getEmailPrefs(context);
        // When no address has been stored yet, the empty default is what the popup starts with.
        return emailPrefs.getString("DEFAULT_EMAIL", "");
    }
}
