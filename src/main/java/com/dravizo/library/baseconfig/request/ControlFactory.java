/*
 * Makes TaskManager instances. Given a BaseActivity, it builds one bound to that activity and
 * registers it in the activity's task management. For any other context, or null, it returns an
 * unbound manager built with false, whatever needLock was.
 */
package com.dravizo.library.baseconfig.request;

import android.content.Context;

import com.common.task.TaskManager;
import com.dravizo.library.baseconfig.BaseActivity;

/**
 * @Description: controller工厂
 */
public class ControlFactory extends TaskManager {

    /**
     * 不允许外部创建
     *
     * @param needLock
     */
    protected ControlFactory(boolean needLock) {
        super(needLock);
    }

    public static TaskManager create(Context ctx, boolean needLock) {
        TaskManager ctl;
        if (ctx != null && ctx instanceof BaseActivity) {
            BaseActivity bac = (BaseActivity) ctx;
            ctl = new ControlFactory(needLock);
            ctl.bindActivity(bac);
            // 将ctl加入BaseActivity的任务管理
            bac.addexcuetTaskManager(ctl);
        } else {
            ctl = new ControlFactory(false);
        }
        return ctl;
    }

    public static TaskManager createDefault() {
        return create(null, false);
    }

}
