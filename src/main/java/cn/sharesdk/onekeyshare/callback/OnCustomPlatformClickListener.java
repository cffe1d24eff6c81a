package cn.sharesdk.onekeyshare.callback;

import android.content.Context;

import org.json.JSONObject;

/**
 * Abstract class, so handlers subclass it. ShareContentConfig takes one for the email entry.
 */
public abstract class OnCustomPlatformClickListener{
	/**
	 * 自定义平台被点击时的回调。
	 * @param context 上下文
	 * @param shareParamsInput 分享内容的参数信息
	 */
	public abstract void onCustomPlatformClick(Context context, JSONObject shareParamsInput);
}
