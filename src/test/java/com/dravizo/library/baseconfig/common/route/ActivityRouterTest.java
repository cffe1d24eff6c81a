package com.dravizo.library.baseconfig.common.route;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityRouterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aDeepLinkOpensTheScreenOfItsRouteKeyWithItsQueryAsExtras() {
        ActivityRouter.route(app, new Intent(Intent.ACTION_VIEW, Uri.parse("yicaifu://dravizo/productDetail?productId=12&sTitle=abc")));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.brirovan.yicaifuapp.module.product.detail.ProductDetailWebActivity", started.getComponent().getClassName());
        assertEquals("12", started.getStringExtra("productId"));
        assertEquals("abc", started.getStringExtra("sTitle"));
    }

    @Test
    public void theScreenGetsItsInitInfoStickyAfterItsHooksRan() throws Exception {
        // No screen of the route table is in the build yet, so a test screen takes a key.
        Field field = ActivityRouter.class.getDeclaredField("routeMap");
        field.setAccessible(true);
        Constructor<?> target = Class.forName(ActivityRouter.class.getName() + "$ActivityTarget").getDeclaredConstructor(String.class);
        target.setAccessible(true);
        ((Map<String, Object>) field.get(null)).put("RouterTestActivity", target.newInstance(RouterTestActivity.class.getName()));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        ActivityRouter.invokeActivity(from, "RouterTestActivity", RouteParams.create().put("name", "John").put("age", 12));
        Intent started = shadowOf(from).getNextStartedActivity();
        ActivityController<RouterTestActivity> controller = Robolectric.buildActivity(RouterTestActivity.class, started).create();
        RouterTestActivity screen = controller.get();

        assertEquals(RouterTestActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Arrays.asList("initview", "setListeners", "initdata", "eventBusInit"), screen.calls);
        RouterTestActivity.RouterTestActivityInitInfo info = (RouterTestActivity.RouterTestActivityInitInfo) screen.initInfo;
        assertEquals("John", info.name);
        assertEquals(12, info.age);
        controller.destroy();
    }
}
