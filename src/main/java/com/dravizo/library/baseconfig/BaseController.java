/*
 * Base for controllers that keep a task manager and, when created from an activity, that activity,
 * which detach later releases.
 */
package com.dravizo.library.baseconfig;

import com.common.task.RequestContext;
import com.common.task.TaskManager;
import com.dravizo.library.baseconfig.request.ControlFactory;

/**
 * @Description: 基础的controller
 */
public abstract class BaseController {
    protected TaskManager presenter;
    protected BaseActivity activity;

    public BaseController(RequestContext ctx) {
        if (ctx != null) {
            // Only a BaseActivity context gets an activity-bound task manager; any other non-null
            // context leaves presenter null but still binds this controller to the context.
            if (ctx instanceof BaseActivity) {
                activity = (BaseActivity) ctx;
                presenter = ControlFactory.create(activity, false);
            }
            ctx.bindBaseControl(this);
        } else {
            presenter = ControlFactory.createDefault();
        }
    }

    // 释放对activity的引用
    public void detach() {
        activity = null;
    }
}
