/*
 * Host of a TaskManager: checks the network before requests run, shows and hides loading tips, and
 * collects forwarded success and error messages.
 */
package com.common.task;

import java.util.Map;

/**
 * 请求上下文
 */
public interface RequestContext {
	/**
	 * 检测网络是否可用
	 */
	public boolean checkNet(int checkType);
	
	/**
	 * 显示加载数据的进度对话框
	 */
	public void showLoadTips();
	
	/**
	 * 隐藏加载数据的进度对话框
	 */
	public void hideLoadTips();
	
	/**
	 * 收集错误
	 */
	public boolean collectErroMsg(Object result,Map<String,String> headers,String url);

	public boolean collectSuccessMsg(String url,String result);
	
	/**
	 * 将请求与控制器绑定
	 */
	public void bindBaseControl(Object controller);
	
}
