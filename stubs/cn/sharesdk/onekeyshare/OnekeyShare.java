/*
 * Stand-in for ShareSDK's OnekeyShare panel. show() lists the platforms not hidden and the
 * app's own entries; an own entry runs its click listener. The platforms' share service is not
 * here, so a platform gets its customised parameters and then the callback's onError.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private final List<String> hidden = new ArrayList<>();
    private final List<String> customLabels = new ArrayList<>();
    private final List<View.OnClickListener> customListeners = new ArrayList<>();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        params.titleUrl = titleUrl;
    }

    public void setUrl(String url) {
        params.url = url;
    }

    public void setText(String text) {
        params.text = text;
    }

    public void setImageUrl(String imageUrl) {
        params.imageUrl = imageUrl;
    }

    public void addHiddenPlatform(String name) {
        hidden.add(name);
    }

    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customLabels.add(label);
        customListeners.add(listener);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        final List<String> names = new ArrayList<>();
        for (String name : Arrays.asList(Wechat.NAME, ShortMessage.NAME, Email.NAME)) {
            if (!hidden.contains(name)) {
                names.add(name);
            }
        }
        final int platforms = names.size();
        names.addAll(customLabels);
        new AlertDialog.Builder(context)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which >= platforms) {
                            customListeners.get(which - platforms).onClick(null);
                            return;
                        }
                        Platform platform = new Platform(names.get(which));
                        if (customizeCallback != null) {
                            customizeCallback.onShare(platform, params);
                        }
                        if (callback != null) {
                            callback.onError(platform, 9, new UnsupportedOperationException("no share service here"));
                        }
                    }
                })
                .show();
    }
}
