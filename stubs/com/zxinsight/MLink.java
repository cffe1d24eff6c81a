/*
 * Stand-in for MagicWindow's MLink: link keys registered to callbacks, and a link routed to its
 * key's callback. There is no link service here, so a link carries its key itself: the key is the
 * Uri's host (yicaifuandroid://app_pointsmall?x=1 has the key app_pointsmall), and the callback
 * gets the Uri's query parameters as its map. A link with no registered key goes to the default
 * callback.
 */
package com.zxinsight;

import android.content.Context;
import android.net.Uri;

import com.zxinsight.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

public class MLink {

    private static MLink instance;

    private final Context context;
    private final Map<String, MLinkCallback> callbacks = new HashMap<String, MLinkCallback>();
    private MLinkCallback defaultCallback;

    private MLink(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MLink getInstance(Context context) {
        // one a process: each application (a new one under each Robolectric test) gets its own
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MLink(context);
        }
        return instance;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public void router(Uri uri) {
        router(context, uri);
    }

    public void router(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        MLinkCallback callback = callbacks.get(uri.getHost());
        if (callback == null) {
            callback = defaultCallback;
        }
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        callback.execute(params, uri, context);
    }

    /** Links handed on by an app store on first start; there are none here. */
    public void checkYYB() {
    }

    /** Links clicked before the app was installed; there are none here. */
    public void deferredRouter() {
    }
}
