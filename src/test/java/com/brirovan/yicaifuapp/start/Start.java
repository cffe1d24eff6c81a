package com.brirovan.yicaifuapp.start;

import android.app.Activity;
import android.content.Intent;

import com.brirovan.yicaifuapp.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The start command (README, "Start"): the app as its users run it, under Robolectric, against
 * the backend stand-in. Not a test (surefire runs it only when named):
 *
 *   mvn -B -q test -Dtest=Start [-Dstart.login=mobile:password] [-Dstart.activity=.module.home.HomeSelectActivity] [-Dstart.extras=key=value,key=value]
 *
 * With start.login it first logs in on the login screen. Without start.activity it opens the
 * launcher; with it, that screen, started with the extras (strings; a key ending in ":int" gives
 * an int) as a link or another app would. It prints the screens opened, the one in front (each
 * shown view: class, #id, "text") and writes it as target/start/<Activity>.png.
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

    @Test
    public void start() throws Exception {
        Intent intent = AppRunner.launcherIntent();
        String activity = System.getProperty("start.activity", "");
        if (!activity.isEmpty()) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            intent = new Intent().setClassName(pkg, activity.startsWith(".") ? pkg + activity : activity);
            for (String extra : System.getProperty("start.extras", "").split(",")) {
                String key = extra.contains("=") ? extra.substring(0, extra.indexOf('=')) : "";
                String value = extra.substring(extra.indexOf('=') + 1);
                if (key.endsWith(":int")) {
                    intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
                } else if (!key.isEmpty()) {
                    intent.putExtra(key, value);
                }
            }
        }
        AppRunner runner = new AppRunner(server);
        String login = System.getProperty("start.login", "");
        if (login.contains(":")) {
            runner.login(login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        Activity front = runner.start(intent);
        System.out.println("== " + RuntimeEnvironment.getApplication().getClass().getSimpleName() + ": " + runner.trail());
        System.out.print(runner.screen());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("== " + runner.draw(new File("target/start/" + front.getClass().getSimpleName() + ".png")));
    }
}
