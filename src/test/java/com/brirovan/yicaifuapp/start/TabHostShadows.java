/*
 * Lets the main screen's tabs work under Robolectric. Two empty shadows leave TabHost and TabSpec
 * running their real code. A third drives each LocalActivityManager record through an
 * ActivityController, with the group as the child's parent. moveToState walks a record one state
 * at a time toward the wanted state and writes the reached state back. Each record keeps its
 * controller from its first move until performDestroy, which dispatchDestroy calls for every
 * record before emptying the manager.
 */
package com.brirovan.yicaifuapp.start;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

/**
 * The host's side of the main screen's tabs (ActivityGroup, TabHost with a LocalActivityManager).
 * Robolectric's own TabHost shadow only records the tabs, and LocalActivityManager drives the
 * platform's ActivityThread, which Robolectric does not run. Registered in robolectric.properties:
 * TabHost and its TabSpec run their real code, and each tab's activity is created, started,
 * resumed, paused, stopped and destroyed through Robolectric's ActivityController, as the group's
 * child.
 */
public class TabHostShadows {

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    /**
     * Empty for the same reason, so tab specs build their real indicators and content.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(LocalActivityManager.class)
    public static class ChildActivities {
        private static final String RECORD = "android.app.LocalActivityManager$LocalActivityRecord";
        /**
         * State 0 and DESTROYED make moveToState return without changes; the other values give the
         * order the steps below compare against.
         */
        private static final int INITIALIZING = 1, CREATED = 2, STARTED = 3, RESUMED = 4, DESTROYED = 5;

        @RealObject
        private LocalActivityManager manager;
        /**
         * One controller per record, added when the record leaves INITIALIZING and removed in
         * performDestroy.
         */
        private final Map<Object, ActivityController<? extends Activity>> controllers = new HashMap<>();

        @Implementation
        protected void moveToState(@ClassName(RECORD) Object record, int desired) {
            int state = getField(record, "curState");
            if (state == 0 || state == DESTROYED) {
                return;
            }
            ActivityController<? extends Activity> controller = controllers.get(record);
            if (state == INITIALIZING) {
                ActivityInfo info = getField(record, "activityInfo");
                try {
                    // The activity class comes from the record's activityInfo name, and the
                    // record's intent is what the child sees as getIntent().
                    controller = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class),
                            (Intent) getField(record, "intent"));
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                controllers.put(record, controller);
                // Set before create, so the child already sees the group as its parent inside
                // onCreate.
                shadowOf(controller.get()).setParent((Activity) getField(manager, "mParent"));
                // The saved state is passed to create and cleared below, so it is applied only
                // once.
                controller.create((Bundle) getField(record, "instanceState"));
                // The manager reads these fields back for the activity and window it hands to its
                // caller.
                setField(record, "activity", controller.get());
                setField(record, "window", controller.get().getWindow());
                setField(record, "instanceState", null);
                // A new child always goes straight to STARTED. If only CREATED was wanted, the
                // stop step further down brings it back.
                controller.start().postCreate(null);
                state = STARTED;
            }
            // A stopped child asked to be visible again is restarted rather than created anew.
            if (state == CREATED && desired >= STARTED) {
                controller.restart();
                state = STARTED;
            }
            if (state == STARTED && desired == RESUMED) {
                controller.resume().postResume();
                state = RESUMED;
            }
            // Covers both STARTED and CREATED as targets; CREATED then goes on to the stop step.
            if (state == RESUMED && desired <= STARTED) {
                controller.pause();
                state = STARTED;
            }
            if (state == STARTED && desired == CREATED) {
                controller.stop();
                state = CREATED;
            }
            // Saved so the next call continues from the state actually reached.
            setField(record, "curState", state);
        }

        @Implementation
        protected Window performDestroy(@ClassName(RECORD) Object record, boolean finishing) {
            Window window = getField(record, "window");
            ActivityController<? extends Activity> controller = controllers.remove(record);
            if (controller != null) {
                controller.destroy();
            }
            setField(record, "activity", null);
            setField(record, "window", null);
            setField(record, "curState", DESTROYED);
            return window;
        }

        @Implementation
        protected void dispatchDestroy(boolean finishing) {
            List<?> records = getField(manager, "mActivityArray");
            // Every record is destroyed first; the list is cleared afterwards, so it is not
            // changed while being iterated.
            for (Object record : records) {
                performDestroy(record, finishing);
            }
            records.clear();
            ((Map<?, ?>) getField(manager, "mActivities")).clear();
        }
    }
}
