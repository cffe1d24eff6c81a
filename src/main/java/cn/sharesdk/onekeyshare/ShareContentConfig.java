/*
 * Holds the content and display options for one share action, with setters that each return this
 * so calls can be chained. Most fields are plain values read back through getters. The column
 * count, however, is also pushed into static fields of the portrait and landscape platform page
 * adapters, so every instance shares it. The constructor resets both to 3 and setLineSize
 * overrides them, so call setLineSize after constructing whichever config the page will use.
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.onekeyshare.callback.OnCustomPlatformClickListener;
import cn.sharesdk.onekeyshare.themes.classic.land.PlatformPageAdapterLand;
import cn.sharesdk.onekeyshare.themes.classic.port.PlatformPageAdapterPort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareContentConfig {
	
	private String title;
	private String shareStr;
	private String smsShareStr;
	private String imgUrl;
	private String clickUrl;
	private int notifyIconId;
	/**
	 * Names added through addPlatFormToHide appear at most once, ordered by their latest addition.
	 */
	private List<String> platFormsToHide = new ArrayList<String>();
	private boolean ifShowCustomEmailShare=true;
	private OnCustomPlatformClickListener onEmailShareClickListener;
	private JSONObject shareParams;
	private int lineSize;
	private int shareImgResourceID=-1;

	/**
	 * Writes the shared static column counts, so creating any config resets both orientations to 3
	 * columns and discards a value another instance set earlier.
	 */
	public ShareContentConfig(){
		//默认分享时显示3列
		PlatformPageAdapterPort.LINE_SIZE_P=3;		
		PlatformPageAdapterLand.LINE_SIZE_L=3;
	}
	
	
	public String getTitle() {
		return title;
	}

	public ShareContentConfig setTitle(String title) {
		this.title = title;
		return this;
	}


	public String getShareStr() {
		return shareStr;
	}

	public ShareContentConfig setShareStr(String shareStr) {
		this.shareStr = shareStr;
		return this;
	}


	public String getSmsShareStr() {
		return smsShareStr;
	}


	public ShareContentConfig setSmsShareStr(String smsShareStr) {
		this.smsShareStr = smsShareStr;
		return this;
	}


	public String getImgUrl() {
		return imgUrl;
	}

	public ShareContentConfig setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
		return this;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public ShareContentConfig setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
		return this;
	}
	
	public int getNotifyIconId() {
		return notifyIconId;
	}

	public ShareContentConfig setNotifyIconId(int notifyIconId) {
		this.notifyIconId = notifyIconId;
		return this;
	}
	
	/**
	 * Removing before adding keeps one copy and moves a repeated name to the end: adding A, B,
	 * then A leaves [B, A]. The null check rebuilds the list if the field is null.
	 */
	public ShareContentConfig addPlatFormToHide(String name){
		if (platFormsToHide == null) {
			platFormsToHide = new ArrayList<String>();
		}
		//避免重复保存
		platFormsToHide.remove(name);
		platFormsToHide.add(name);
		
		return this;
	}
	
	/**
	 * Returns the field itself, not a copy, so changes the caller makes alter this config.
	 */
	public List<String> getPlatFormsToHide(){
		return platFormsToHide;
	}
	
	public boolean isIfShowCustomEmailShare() {
		return ifShowCustomEmailShare;
	}

	public ShareContentConfig setIfShowCustomEmailShare(boolean ifShowCustomEmailShare) {
		this.ifShowCustomEmailShare = ifShowCustomEmailShare;
		return this;
	}
	
	public OnCustomPlatformClickListener getOnEmailShareClickListener() {
		return onEmailShareClickListener;
	}


	public ShareContentConfig setOnEmailShareClickListener(OnCustomPlatformClickListener onEmailShareClickListener) {
		this.onEmailShareClickListener = onEmailShareClickListener;
		return this;
	}
	public JSONObject getShareParams() {
		return shareParams;
	}


	public ShareContentConfig setShareParams(JSONObject shareParams) {
		this.shareParams = shareParams;
		return this;
	}

	public int getLineSize() {
		return lineSize;
	}

	
	/**
	 * Only a positive value reaches the adapters: setLineSize(4) gives 4 columns in both
	 * orientations. A value of 0 or less is stored and returned by getLineSize but leaves the
	 * current column count, 3 by default, unchanged.
	 */
	public ShareContentConfig setLineSize(int lineSize) {
		this.lineSize = lineSize;
		if(lineSize>0){
			PlatformPageAdapterPort.LINE_SIZE_P=lineSize;		
			PlatformPageAdapterLand.LINE_SIZE_L=lineSize;
		}
		return this;
	}

	public int getShareImgResourceID() {
		return shareImgResourceID;
	}


	
	public ShareContentConfig setShareImgResourceID(int shareImgResourceID) {
		this.shareImgResourceID = shareImgResourceID;
		return this;
	}
}
