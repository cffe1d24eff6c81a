/*
 * Checks under Robolectric that the compiled resources reach the app: the app's name string
 * resolves to 易财富, and the com.common library's title layout inflates with a TextView under its
 * center_view id.
 */
package com.brirovan.yicaifuapp;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResourceChainTest {

    @Test
    public void aaptMadeResourcesLoadAndInflate() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("易财富", app.getString(R.string.app_name));
        // The layout is inflated with a null root, so only its view tree is checked, not layout
        // params from a parent.
        View title = LayoutInflater.from(app).inflate(com.common.R.layout.title, null);
        assertTrue(title.findViewById(com.common.R.id.center_view) instanceof TextView);
    }
}
