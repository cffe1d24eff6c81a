/*
 * Stand-in for ShareSDK OnekeyShare's ShareContentCustomizeCallback: changes the parameters for
 * one platform just before it shares.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {

    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
