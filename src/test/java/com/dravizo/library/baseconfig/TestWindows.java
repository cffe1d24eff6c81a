package com.dravizo.library.baseconfig;

import android.view.View;
import android.view.WindowManagerGlobal;

/**
 * Finds a view in the windows on screen (popups included), the newest window first.
 */
public class TestWindows {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // This walks the root names from last to first, so a popup opened over an activity is
        // searched before the activity. The result is null when no window holds the id.
        for (int i = names.length - 1; i >= 0; i--) {
            View view = windows.getRootView(names[i]).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
