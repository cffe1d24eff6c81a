/*
 * Stand-in for ShareSDK's OnekeyShare panel. show() lists the enabled platforms not hidden (see
 * ShareSDK) and the app's own entries; an own entry runs its click listener. A platform gets its
 * customised parameters, then: the text message and e-mail platforms hand them to the device's
 * messaging and mail apps and complete; WeChat, whose app and service are not here, ends in the
 * callback's onError.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private final List<String> hidden = new ArrayList<>();
    private final List<String> customLabels = new ArrayList<>();
    private final List<View.OnClickListener> customListeners = new ArrayList<>();
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /**
     * The body is empty, so the call has no effect in this stub; in ShareSDK it makes
     * authorisation go through a web page instead of the platform's own app.
     */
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

    /**
     * The logo is ignored: only the label is listed. ShareSDK shows the bitmap as the icon of the
     * app's own entry in its panel.
     */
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

    public void show(final Context context) {
        final List<String> names = new ArrayList<>();
        for (String name : ShareSDK.enabledPlatforms()) {
            if (!hidden.contains(name)) {
                names.add(name);
            }
        }
        final int platforms = names.size();
        names.addAll(customLabels);
        // A plain list dialog of names, with no platform icons, unlike ShareSDK's share panel
        // grid.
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
                        Intent intent = null;
                        if (ShortMessage.NAME.equals(platform.getName())) {
                            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", params.text);
                        } else if (Email.NAME.equals(platform.getName())) {
                            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                                    .putExtra(Intent.EXTRA_SUBJECT, params.title).putExtra(Intent.EXTRA_TEXT, params.text);
                        }
                        if (intent != null) {
                            context.startActivity(context instanceof Activity ? intent : intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                        if (callback == null) {
                            return;
                        }
                        if (intent != null) {
                            callback.onComplete(platform, 9, new HashMap<String, Object>());
                        } else {
                            callback.onError(platform, 9, new IllegalStateException(platform.getName() + " is not installed"));
                        }
                    }
                })
                .show();
    }
}
