/*
 * Stand-in for the Handmark PullToRefresh library's LoadingLayoutProxy: the loading layouts a
 * label change would go to.
 */
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

import java.util.HashSet;
import java.util.Set;

public class LoadingLayoutProxy {

    private final Set<LoadingLayout> layouts = new HashSet<>();

    public void addLayout(LoadingLayout layout) {
        if (layout != null) {
            layouts.add(layout);
        }
    }
}
