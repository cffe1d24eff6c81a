/*
 * Stand-in for JPush's internal ActivityCallbacks, which LifecycleRegistrar registers with the
 * application: it keeps the page trail in LifecycleRegistrar (the first, current and last page,
 * and how many of each page are open).
 */
package cn.jpush.android.notification;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        String name = activity.getClass().getName();
        if (LifecycleRegistrar.firstActivityName == null) {
            LifecycleRegistrar.firstActivityName = name;
        }
        Integer count = LifecycleRegistrar.activityCounts.get(name);
        LifecycleRegistrar.activityCounts.put(name, count == null ? 1 : count + 1);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (LifecycleRegistrar.active) {
            LifecycleRegistrar.lastActivityName = LifecycleRegistrar.currentActivityName;
            LifecycleRegistrar.currentActivityName = activity.getClass().getName();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        String name = activity.getClass().getName();
        Integer count = LifecycleRegistrar.activityCounts.get(name);
        if (count != null) {
            LifecycleRegistrar.activityCounts.put(name, count - 1);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
