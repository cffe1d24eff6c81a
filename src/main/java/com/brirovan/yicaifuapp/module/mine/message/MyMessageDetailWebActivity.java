package com.brirovan.yicaifuapp.module.mine.message;

import android.content.Context;
import android.webkit.WebSettings;

import com.dravizo.library.baseconfig.module.web.BaseJsBridgeWebViewActivity;

/**
 * One message's page (a notice, an order message) or a list of them, in the app's web container.
 */
public class MyMessageDetailWebActivity extends BaseJsBridgeWebViewActivity {

    /**
     * Opens the page whose url is urlFormat with its %s filled by the id; a new task, since a
     * notification may open it from outside an activity.
     */
    public static void launchMessageDetail(Context context, String urlFormat, String id, String title) {
        // urlFormat must carry one %s for the id.
        launchNewTask(context, title, String.format(urlFormat, id), false, false, WebSettings.LOAD_DEFAULT,
                MyMessageDetailWebActivity.class, true);
    }
}
