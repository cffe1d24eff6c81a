/*
 * Stand-in for MagicWindow's MLinkCallback: what a link's key opens.
 */
package com.zxinsight.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {

    void execute(Map paramMap, Uri uri, Context context);
}
