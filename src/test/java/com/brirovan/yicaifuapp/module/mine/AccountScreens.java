package com.brirovan.yicaifuapp.module.mine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.server.StubServer;
import com.brirovan.yicaifuapp.start.AppRunner;
import com.common.view.TitleVIew;
import com.dravizo.library.baseconfig.db.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The account screens run as the app runs them (AppRunner) against the backend stand-in, which is
 * up before the application starts; its data carries over between a class's tests, so each test
 * uses its own users or mobiles.
 */
public abstract class AccountScreens {

    /**
     * Static, so one server serves all of a class's tests, and its rows and recorded requests
     * build up across them.
     */
    protected static StubServer server;
    protected final Application app = RuntimeEnvironment.getApplication();
    protected AppRunner runner;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void newRunner() {
        // A new runner per test, bound to the class's server.
        runner = new AppRunner(server);
    }

    @After
    public void closeDatabase() {
        DatabaseHelper.requireInstance().close();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The login a user made in an earlier session, as the login screen stores it. */
    protected void loggedIn(int userId, String mobile, boolean authorized) {
        app.getSharedPreferences("wealth_share", 0).edit().putInt("login", userId).putString("mobile", mobile)
                .putBoolean("isAuth", authorized).commit();
    }

    protected int login() {
        // 0 when no user is logged in.
        return app.getSharedPreferences("wealth_share", 0).getInt("login", 0);
    }

    /** Opens a screen as the screen before it does, and whatever it opens in turn. */
    protected Activity open(Class<? extends Activity> screen) {
        return runner.start(new Intent(app, screen));
    }

    /** Taps a view, then lets the app answer and opens what it starts. */
    protected Activity tap(View view) {
        // The click comes first, then the settle lets the app's requests finish, then follow opens
        // whatever they started.
        view.performClick();
        runner.settle();
        return runner.follow();
    }

    protected Activity tap(Activity screen, int id) {
        return tap(screen.findViewById(id));
    }

    protected Activity tap(View in, int id) {
        return tap(in.findViewById(id));
    }

    /** The address the screen's web view loaded last. */
    protected static String loaded(Activity screen) {
        // Requires the screen's R.id.webview to be a WebView; otherwise the cast throws.
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** Taps the first item on the right of the screen's title bar. */
    protected Activity tapTitleItem(Activity screen) {
        TitleVIew title = (TitleVIew) screen.findViewById(R.id.base_new_titleview);
        // The right layout's first child is a group, and that group's first child is the tappable
        // item.
        return tap(((ViewGroup) title.getLay_right().getChildAt(0)).getChildAt(0));
    }

    protected static void type(View in, int id, String text) {
        ((EditText) in.findViewById(id)).setText(text);
    }

    protected static void type(Activity in, int id, String text) {
        // Searches the whole window through its decor view, dialogs and panels of the screen
        // included.
        type(in.getWindow().getDecorView(), id, text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code the stand-in last sent to the mobile (what the user reads in the SMS). */
    protected static String sentCode(String mobile) {
        return server.store().find("SecurityCode", "mobile", mobile).get("code").getAsString();
    }

    /** The requests the stand-in received on a path. */
    protected static long received(String path) {
        // The count covers every request since the class's server started, earlier tests of the
        // class included.
        return server.router().requests().stream().filter(request -> request.path().equalsIgnoreCase(path)).count();
    }
}
