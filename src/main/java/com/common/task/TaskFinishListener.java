/*
 * Told when one request finishes; TaskManager implements it to track completion.
 */
package com.common.task;

/**
 * 任务完成回调
 */
public interface TaskFinishListener {

    void onTaskFinished(HttpRequest task);
}
