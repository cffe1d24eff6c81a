package com.brirovan.yicaifuapp.start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirovan.yicaifuapp.R;
import com.brirovan.yicaifuapp.module.mine.userinfo.LoginActivity;
import com.brirovan.yicaifuapp.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as the system runs it for a user: starts an activity from an
 * intent, lets the main looper and the requests to the backend stand-in run until the app is
 * quiet, and follows each activity the app starts in turn; then shows the screen in front as text
 * (each shown view's class, id and text) and as a PNG.
 */
public class AppRunner {

    private final StubServer server;
    private final StringBuilder trail = new StringBuilder();
    private ActivityController<? extends Activity> front;
    /** The screens opened and not finished, the front one first. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** The intent each screen was started with, as the starter sent it. */
    private final Map<Activity, Intent> requests = new HashMap<>();
    /** The activities the app has started and the runner not yet opened, the earliest first. */
    private final Deque<Intent> pending = new ArrayDeque<>();

    public AppRunner(StubServer server) {
        this.server = server;
        // The device's external storage, where downloads go: mounted, with this machine's free space.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStorageDirectory();
        // Free space in 4096-byte blocks, capped to fit the int the stats take: 100 GiB of free
        // space gives 26214400 blocks.
        int blocks = (int) Math.min(Integer.MAX_VALUE, new File(".").getUsableSpace() / 4096);
        ShadowStatFs.registerStats(storage, blocks, blocks, blocks);
    }

    /** The launcher's intent, as the home screen sends it. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Starts the intent's activity (an implicit intent's: the app's screen whose filter takes it),
     * then every activity (and service) the app starts from there, until quiet.
     */
    public Activity start(Intent intent) {
        // Needed for the implicit branch, which starts the activity from the application context
        // rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.getComponent() == null) {
            // a link, as another app sends it: follow opens the screen whose filter takes it
            RuntimeEnvironment.getApplication().startActivity(intent);
            // No open or settle here: the start is recorded by the shadow application, and follow
            // picks it up like any other start.
            return follow();
        }
        open(intent);
        settle();
        return follow();
    }

    /** Opens each activity the app has started (and runs each service), in turn, until quiet. */
    public Activity follow() {
        runServices();
        for (Intent next; (next = nextStarted()) != null; ) {
            Intent target = next;
            if (next.getComponent() == null) {
                // An implicit intent opens the app's own activity whose filter takes it (another
                // app's screen, a gallery or a dialer, is not here).
                ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (resolved == null) {
                    trail.append(" (not opened: ").append(next).append(')');
                    continue;
                }
                target = new Intent(next).setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name);
            }
            open(target);
            // Keyed by the instance, with the intent as sent rather than the one rewritten with a
            // class name. back() hands a result only for the intent the starter asked with.
            requests.put(front.get(), next);
            settle();
            runServices();
        }
        return front.get();
    }

    /** The earliest start not yet opened, as the system opens them: the latest ends in front. */
    private Intent nextStarted() {
        // The shadow hands back the latest start first. Pushing each one reverses that, so pending
        // stays earliest-first and the latest start is opened last, ending in front.
        Deque<Intent> latest = new ArrayDeque<>();
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            latest.push(started);
        }
        pending.addAll(latest);
        return pending.poll();
    }

    /** Logs in on the app's login screen, as a user does before the screens that need it. */
    public void login(String mobile, String password) {
        Activity login = start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((TextView) login.findViewById(R.id.login_name)).setText(mobile);
        ((TextView) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        settle();
        follow();
    }

    /** Runs the services the app has started, as the system does: created, then given the intent. */
    private void runServices() {
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                // Flags 0, start id 1. A service started again is built anew each time.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            settle();
        }
    }

    /**
     * Leaves the front screen as the back key does (finishing it, unless it has finished itself),
     * hands its result to the screen under it when that one started it for a result, and shows that
     * screen again.
     */
    public Activity back() {
        ActivityController<? extends Activity> leaving = stack.pop();
        if (!leaving.get().isFinishing()) {
            leaving.get().finish();
        }
        // Screens under the leaving one that finished themselves go too, but the bottom screen
        // always stays.
        while (stack.size() > 1 && stack.peek().get().isFinishing()) {
            stack.pop().destroy();
        }
        front = stack.peek();
        try {
            // A screen opened by start() or open() directly has no entry in requests, so its own
            // intent stands in.
            Intent request = requests.containsKey(leaving.get()) ? requests.get(leaving.get()) : leaving.get().getIntent();
            shadowOf(front.get()).receiveResult(request, shadowOf(leaving.get()).getResultCode(),
                    shadowOf(leaving.get()).getResultIntent());
        } catch (NullPointerException e) {
            // "No intent matches": it was started with startActivity, so no result goes back
            if (!String.valueOf(e.getMessage()).startsWith("No intent matches")) {
                throw e;
            }
        }
        // The leaving screen is torn down only after its result is read, and the one under it goes
        // through restart then resume.
        leaving.pause().stop().destroy();
        front.restart().resume();
        trail.append(" <- ").append(front.get().getClass().getSimpleName());
        settle();
        return follow();
    }

    public Activity front() {
        return front.get();
    }

    /** The front activity's lifecycle, to take it to the background and back as a user does. */
    public ActivityController<? extends Activity> controller() {
        return front;
    }

    /**
     * Destroys the screens still open, the front one first, as the system does when the app's task
     * goes: their tabs and panels release what the app keeps for them across screens.
     */
    public void close() {
        // Front first. A screen already destroyed is skipped.
        for (ActivityController<? extends Activity> screen : stack) {
            if (!screen.get().isDestroyed()) {
                screen.destroy();
            }
        }
    }

    private void open(Intent intent) {
        // The new screen is set up before the previous one is paused and stopped. A screen that
        // finished itself while starting the next, such as a splash, is destroyed and leaves the
        // stack, so back() never returns to it.
        ActivityController<? extends Activity> previous = front;
        try {
            front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (previous != null) {
            previous.pause().stop();
            if (previous.get().isFinishing()) {
                previous.destroy();
                stack.remove(previous);
            }
        }
        stack.push(front);
        // The first entry has no arrow: "SplashScreenActivity -> MainActivity".
        trail.append(trail.length() == 0 ? "" : " -> ").append(front.get().getClass().getSimpleName());
    }

    /**
     * Runs the main looper, its clock 100 ms a step, while the app's requests come in; done once the
     * stand-in has had none for a second (and at most after 20 seconds).
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        int seen = server.router().requests().size();
        while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                // Gives the network threads real time to answer between looper steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag and returns without the final idle.
                Thread.currentThread().interrupt();
                return;
            }
            int now = server.router().requests().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
        }
        // Runs whatever is due at the clock the loop reached.
        ShadowLooper.idleMainLooper();
    }

    /** The activities opened, in order. */
    public String trail() {
        return trail.toString();
    }

    /** The front screen's shown views, one a line, indented by depth: class, #id, "text". */
    public String screen() {
        View root = layout(front.get());
        StringBuilder out = new StringBuilder();
        describe(root, "", out);
        return out.toString();
    }

    /** Draws the front screen into a PNG file, once the cross-fades its first frame starts are over. */
    public File draw(File file) throws IOException {
        View root = layout(front.get());
        // Sized from layout(), never zero. Under w360dp-h800dp-xhdpi that is 720 x 1600 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The second draw goes over the same bitmap, 500 ms of looper time after the first draw
        // started the fades.
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out at exactly the display size so the decor view has a width and
        // height even before a frame has run.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        return root;
    }

    private static void describe(View view, String indent, StringBuilder out) {
        // An invisible or gone view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Keeps what follows the last '.' or '$': "android.widget.TextView" gives "TextView", and
        // "a.b.Outer$Inner" gives "Inner".
        out.append(indent).append(view.getClass().getName().replaceAll(".*[.$]", ""));
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines are escaped so each view stays on one line.
            out.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
