package com.brirovan.yicaifuapp.start;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.jpush.android.notification.JPushInterface;

import com.brirovan.yicaifuapp.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README, "Start"): the app as its users run it, under Robolectric, against
 * the backend stand-in. Not a test (surefire runs it only when named):
 *
 *   mvn -B -q test -Dtest=Start [-Dstart.login=mobile:password] [-Dstart.activity=.module.home.HomeSelectActivity] [-Dstart.extras=key=value,key=value]
 *       [-Dstart.push=key=value,key=value [-Dstart.push.open=true]] [-Dstart.link=yicaifuandroid://app_pointsmall]
 *
 * With start.login it first logs in on the login screen. start.push then hands the app a push
 * notification with those extras (JPush stand-in). Without start.activity it opens the launcher;
 * with it, that screen, started with the extras (strings; a key ending in ":int" gives an int) as
 * a link or another app would; start.link instead starts a VIEW intent of that link, as another
 * app does (the app's screen whose filter takes it opens); start.push.open taps the notification
 * once the screen is up. It prints the screens opened, the one in front (each shown view: class,
 * #id, "text") and writes it as target/start/<Activity>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
public class Start {

    private static StubServer server;

    /** Before Robolectric makes the application, so the app's first requests reach the stand-in. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** key=value,key=value as string extras; a value may hold commas not followed by a key=. */
    private static Bundle extras(String property) {
        Bundle extras = new Bundle();
        // Splits only at a comma followed by key=, so "a=1,2,b=3" gives a="1,2" and b="3". An
        // unset property gives one empty entry and an empty Bundle.
        for (String extra : System.getProperty(property, "").split(",(?=[\\w.:]+=)")) {
            // An entry with no '=' gets key "" and is dropped.
            String key = extra.contains("=") ? extra.substring(0, extra.indexOf('=')) : "";
            String value = extra.substring(extra.indexOf('=') + 1);
            if (key.endsWith(":int")) {
                // "n:int=5" puts the int 5 under "n". A value that is not a number throws.
                extras.putInt(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (!key.isEmpty()) {
                extras.putString(key, value);
            }
        }
        return extras;
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = AppRunner.launcherIntent();
        String activity = System.getProperty("start.activity", "");
        if (!activity.isEmpty()) {
            String pkg = app.getPackageName();
            // A leading dot is taken relative to the package, as in the manifest.
            intent = new Intent().setClassName(pkg, activity.startsWith(".") ? pkg + activity : activity);
            intent.putExtras(extras("start.extras"));
        }
        // A link replaces both start.activity and its extras.
        if (!System.getProperty("start.link", "").isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("start.link")));
        }
        AppRunner runner = new AppRunner(server);
        String login = System.getProperty("start.login", "");
        if (login.contains(":")) {
            // Split at the first colon only, so the password may hold colons.
            runner.login(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        if (!extras("start.push").isEmpty()) {
            // Delivered before any screen is started. The property is parsed twice, with the same
            // result.
            JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_RECEIVED, extras("start.push"));
            ShadowLooper.idleMainLooper();
        }
        Activity front = runner.start(intent);
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Boolean.getBoolean is true only for the property's value "true". Only the first
        // notification shown is tapped.
        if (Boolean.getBoolean("start.push.open") && !shown.isEmpty()) {
            shown.get(0).contentIntent.send();
            runner.settle();
            // The activity the tap started is taken from the shadow here and opened through the
            // runner, so it enters the trail.
            Intent opened = shadowOf(app).getNextStartedActivity();
            if (opened != null) {
                front = runner.start(opened);
            }
        }
        System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getSimpleName() + ": " + runner.trail());
        System.out.print(runner.screen());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (Notification notification : shown) {
            System.out.println("notification: " + shadowOf(notification).getContentTitle() + ": " + shadowOf(notification).getContentText());
        }
        // The file is named after the activity in front when the run ends.
        System.out.println("== " + runner.draw(new File("target/start/" + front.getClass().getSimpleName() + ".png")));
    }
}
