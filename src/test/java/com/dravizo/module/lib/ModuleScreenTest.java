package com.dravizo.module.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import com.brirovan.yicaifuapp.module.transaction.address.CreateAddressPresenter;
import com.brirovan.yicaifuapp.server.StubServer;
import com.common.httpretrofit.RetrofitClient;
import com.dravizo.library.baseconfig.AppConfig;
import com.dravizo.library.baseconfig.common.helper.KeyValue;
import com.dravizo.library.baseconfig.common.route.ActivityRouter;
import com.dravizo.library.baseconfig.common.route.RouteParams;
import com.dravizo.library.baseconfig.db.DatabaseHelper;
import com.dravizo.library.baseconfig.module.address.AddressDataLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The modules' screens against the backend stand-in, with user 1 logged in, as the app's screens
 * open them: by route key, or by their own start method from another screen.
 */
public abstract class ModuleScreenTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected StubServer server;
    /** What the screens posted on EventBus, in order. */
    protected final List<Object> posted = new ArrayList<>();
    protected Activity from;

    @Before
    public void startBackend() throws Exception {
        server = new StubServer().start();
        AppConfig.init(app, true);
        // The default EventBus keeps sticky events across tests. Clearing them first means a later
        // getStickyEvent sees only this test's events.
        EventBus.getDefault().removeAllStickyEvents();
        // User 1001 is logged in before any screen opens.
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", 1001).putString("mobile", "13800138000").commit();
        // A subscriber to Object gets every event posted, since EventBus delivers events to their
        // supertypes.
        EventBus.getDefault().register(this);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopBackend() {
        // Unregistered first, so the process-wide bus stops filling a finished test's list.
        EventBus.getDefault().unregister(this);
        server.stop();
        DatabaseHelper.requireInstance().close();
    }

    @Subscribe
    public void onPosted(Object event) {
        posted.add(event);
    }

    /** The value last posted under the key. */
    protected Object postedUnder(String key) {
        // The last match wins; the value is null when the key was never posted.
        Object value = null;
        for (Object event : posted) {
            if (event instanceof KeyValue && key.equals(((KeyValue) event).key)) {
                value = ((KeyValue) event).value;
            }
        }
        return value;
    }

    /** Opens the screen of a route key as ActivityRouter.invokeActivity does. */
    protected <T extends Activity> T invoke(Class<T> screen, String key, RouteParams params) {
        ActivityRouter.invokeActivity(from, key, params);
        return open(screen, from);
    }

    /**
     * Creates, starts and resumes the screen that the activity started (after any other screens it
     * started first), and lets it load.
     */
    protected <T extends Activity> T open(Class<T> screen, Activity starter) {
        Intent started = shadowOf(starter).getNextStartedActivity();
        // Intents for other screens started before it are read and dropped.
        while (started != null && !screen.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(starter).getNextStartedActivity();
        }
        assertTrue(screen.getName() + " not started", started != null);
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        settle();
        return activity;
    }

    /**
     * Runs the main looper, its clock moving, until no request is on its way and nothing is due
     * for a while (the screens load after short delays; a banner's autoplay is further away).
     */
    protected void settle() {
        // The cast holds only while Retrofit's call factory is an OkHttpClient. Its dispatcher
        // counts the calls in flight.
        Dispatcher calls = ((OkHttpClient) RetrofitClient.getInstance().getRetrofit().callFactory()).dispatcher();
        int still = 0;
        try {
            // Up to 5000 ticks, each 2 ms real and 10 ms of looper time. 40 quiet ticks in a row,
            // 400 ms of looper time, end it.
            for (int tick = 0; tick < 5000 && still < 40; tick++) {
                // The real sleep lets OkHttp's own threads progress.
                Thread.sleep(2);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
                // Zero means nothing is scheduled, and a task over 2 s away counts as quiet.
                boolean quiet = next.isZero() || next.toMillis() - SystemClock.uptimeMillis() > 2000;
                still = calls.runningCallsCount() == 0 && quiet ? still + 1 : 0;
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Loads the regions as the app's start does, and waits for the thread that imports them. */
    protected void loadAddresses() {
        new CreateAddressPresenter(null).loadProvinceCity();
        // Up to 100 settle rounds, since the import runs on its own thread.
        for (int i = 0; i < 100 && !AddressDataLoader.isFinished(AppConfig.appContext); i++) {
            settle();
        }
    }

    /** Taps the row of a list as a user does (header rows counted). */
    protected void tapRow(ListView list, int position) {
        // getView builds the row afresh, so no laid-out child is needed. The position counts
        // header rows, as performItemClick does.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }
}
