/*
 * Contract for one request that a TaskManager starts, cancels and is told about on completion.
 */
package com.common.task;

/**
 * 请求接口
 */
public interface HttpRequest {
	/**
	 * 执行请求
	 */
	void execute();
	
	/**
	 * 设置请求完成监听器
	 */
	void setFinishListener(TaskFinishListener listener);

    void setMessageCollector(MessageCollector collector);

	/**
	 * 取消任务
	 */
	void cancel();

	boolean isExecuted();

}
