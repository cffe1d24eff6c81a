/*
 * Stand-in for the GridViewWithHeaderAndFooter view (cube-sdk) that the app's grid extends; only
 * its constructor is used.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewWithHeaderAndFooter extends GridView {

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
