package com.brirovan.yicaifuapp.module.chat;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * The customer-service chat (NetEase IM): opened from the home tab, the order screens and the
 * product detail; left on logout (LogoutHelper calls logExitIm by name).
 */
public class ChatManager {

    /** The IM account of the customer service. */
    public static final String SERVICE_ACCOUNT = "ycf_service";

    public static void startIMService(Activity activity) {
        // The same customer-service session opened from an activity.
        NimUIKit.startP2PSession(activity, SERVICE_ACCOUNT);
    }

    public static void startIMServiceList(Context context) {
        // Same session as startIMService, for callers holding only a context.
        NimUIKit.startP2PSession(context, SERVICE_ACCOUNT);
    }

    /** From a product's page (its address given for the service). */
    public static void startIMServiceForProductDetail(Context context, String url) {
        NimUIKit.startP2PSession(context, SERVICE_ACCOUNT);
    }

    public static void logExitIm() {
        // Ends the IM login only. The local app session is left as it is.
        NIMClient.getService(AuthService.class).logout();
    }
}
