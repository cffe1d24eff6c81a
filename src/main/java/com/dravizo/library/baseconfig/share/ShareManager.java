/*
 * Opens the ShareSDK one-key share panel for a title, text, image URL and link. showShareDialog
 * sets only that content. showConfiguredShare reads the content from a ShareContentConfig and also
 * hides platforms, can add a custom email entry, adjusts text and image per platform, and toasts
 * Wechat results. Both initialize ShareSDK and its platforms on every call before building the
 * OnekeyShare, and both return it after show.
 */
package com.dravizo.library.baseconfig.share;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentConfig;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.onekeyshare.ShareSDKConfig;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

import com.common.util.LogUtil;
import com.common.util.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dravizo.library.baseconfig.R;

import java.util.HashMap;

public class ShareManager {

    public static OnekeyShare showShareDialog(Context context, String title, String shareStr, String imgUrl, String clickUrl, int shareType) {
        LogUtil.info("ShareManager", "title:" + title + "-shareStr:" + shareStr + "-imgUrl:" + imgUrl + "-clickUrl:" + clickUrl);
        ShareSDK.initSDK(context);
        ShareSDKConfig.initPlatform();
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        // clickUrl serves as both the title link and the content link.
        oks.setTitleUrl(clickUrl);
        oks.setUrl(clickUrl);
        oks.setText(shareStr);
        oks.setImageUrl(imgUrl);

        oks.show(context);

        return oks;
    }

    public static OnekeyShare showConfiguredShare(Context context, final ShareContentConfig config) {

        LogUtil.info("ShareManager", "title:" + config.getTitle() + "-shareStr:" + config.getShareStr() + "-imgUrl:" + config.getImgUrl() + "-clickUrl:" + config.getClickUrl());
        ShareSDK.initSDK(context);
        ShareSDKConfig.initPlatform();
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(config.getTitle());
        oks.setTitleUrl(config.getClickUrl());
        oks.setUrl(config.getClickUrl());
        oks.setText(config.getShareStr());
        oks.setImageUrl(config.getImgUrl());

        // 隐藏邮件分享列表
        oks.addHiddenPlatform(Email.NAME);

        // Platform names listed in the config are hidden as well; a null or empty list adds none.
        if (config.getPlatFormsToHide() != null && config.getPlatFormsToHide().size() > 0) {
            for (String platForm : config.getPlatFormsToHide()) {
                oks.addHiddenPlatform(platForm);
            }
        }

        // Stands in for the hidden built-in email platform. A click goes to the config's email
        // listener with the config's share params, and does nothing without a listener.
        if (config.isIfShowCustomEmailShare()) {
            // 自定义邮件分享布局
            oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(), R.drawable.ssdk_email), "邮件_1", new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // 自定义的打开自定义界面的处理
                    if (config != null && config.getOnEmailShareClickListener() != null) {
                        config.getOnEmailShareClickListener().onCustomPlatformClick(context, config.getShareParams());
                    }
                }
            });
        }

        // Runs per platform just before sharing. Short message gets getSmsShareStr in place of the
        // common text. Any platform gets the decoded drawable as image data when
        // getShareImgResourceID isn't -1.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (Email.NAME.equals(platform.getName())) {
                }
                if (ShortMessage.NAME.equals(platform.getName())) {
                    paramsToShare.setText(config.getSmsShareStr());
                }
                if (config.getShareImgResourceID() != -1) {
                    paramsToShare.setImageData(BitmapFactory.decodeResource(context.getResources(), config.getShareImgResourceID()));
                }
            }
        });

        // Toasts appear only for Wechat results, but errors from every platform are logged.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                if (Wechat.NAME.equals(platform.getName())) {
                    ToastUtils.show("分享成功");
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                if (Wechat.NAME.equals(platform.getName())) {
                    ToastUtils.show("分享失败");
                }
                LogUtil.error("ShareManager", "" + throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                if (Wechat.NAME.equals(platform.getName())) {
                    ToastUtils.show("分享取消");
                }
            }
        });

        // 一键分享的弹出框
        oks.show(context);

        return oks;
    }

}
