/*
 * Registers developer settings for three sharing platforms (WeChat, email and SMS) with the
 * ShareSDK framework, through static calls only; the private constructor prevents instances. Each
 * map carries an Id and a SortId, 1, 2 and 3 in that order, and is marked enabled. Only WeChat
 * also gets an app id and secret.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class ShareSDKConfig {

    private ShareSDKConfig(){

    }

    public static void initPlatform(){

        HashMap<String, Object> wechatMap = new HashMap<String, Object>();
        wechatMap.put("Id", "1");
        wechatMap.put("SortId", "1");
        wechatMap.put("AppId", "YOUR_WECHAT_APP_ID");
        wechatMap.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        wechatMap.put("BypassApproval", false);
        wechatMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(Wechat.NAME, wechatMap);

        HashMap<String, Object> emailMap = new HashMap<String, Object>();
        emailMap.put("Id", "2");
        emailMap.put("SortId", "2");
        emailMap.put("BypassApproval", false);
        emailMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(Email.NAME, emailMap);

        HashMap<String, Object> messageMap = new HashMap<String, Object>();
        messageMap.put("Id", "3");
        messageMap.put("SortId", "3");
        messageMap.put("BypassApproval", false);
        messageMap.put("Enable", true);
        ShareSDK.setPlatformDevInfo(ShortMessage.NAME, messageMap);
    }
}
