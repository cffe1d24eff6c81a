package com.brirovan.yicaifuapp.module.transaction;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brirovan.yicaifuapp.start.AppRunner;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the transaction screens' tests do as the user, beside AppRunner: the session a login
 * leaves, waiting for what a screen loads, following what a tap opens, touching a field, tapping a
 * list row.
 */
public final class UserSteps {

    private UserSteps() {
    }

    /** The preferences LoginFragment writes for a seed user. */
    public static void loggedIn(int userId, String mobile, int adminId, boolean authorized) {
        // commit() writes synchronously, so the screen started next already reads the session.
        RuntimeEnvironment.getApplication().getSharedPreferences("wealth_share", 0).edit().putInt("login", userId)
                .putString("mobile", mobile).putInt("adminId", adminId).putBoolean("isAuth", authorized).commit();
    }

    /** The view, once the screen shows it with text when it is a TextView (up to 30 s). */
    public static <T extends View> T await(Activity activity, int id) throws InterruptedException {
        // At most 3000 rounds: 3000 × 10 ms = 30 s of real sleep for background threads, and 3000
        // × 100 ms = 300 s of main-looper time. The view is returned even if it never shows.
        for (int i = 0; i < 3000 && !shown(activity.findViewById(id)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity.findViewById(id);
    }

    private static boolean shown(View view) {
        // An empty TextView counts as not shown, so a label still loading keeps the wait going.
        return view != null && view.isShown() && (!(view instanceof TextView) || ((TextView) view).length() > 0);
    }

    /** The screen the tap on `from` started, once it has settled. */
    public static Activity next(AppRunner runner, Activity from) {
        // Starts the intent `from`'s shadow recorded last. The tap must come first.
        return runner.start(shadowOf(from).getNextStartedActivity());
    }

    /** A finger down and up on the view (the pickers' fields act on touch). */
    public static void touch(View view) {
        // Both events at time 0 and point (0, 0), with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** The shown row whose text view of the id holds the text. */
    public static View row(ListView list, int textId, String text) {
        // Only rows currently laid out are searched, so an off-screen row is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Taps the first row whose item matches, once the list has one (up to 30 s). */
    public static void tapRow(ListView list, Predicate<Object> which) throws InterruptedException {
        // The same 30 s budget as await. Null items are skipped before the predicate sees them.
        for (int i = 0; i < 3000; i++) {
            for (int position = 0; position < list.getAdapter().getCount(); position++) {
                if (list.getAdapter().getItem(position) != null && which.test(list.getAdapter().getItem(position))) {
                    shadowOf(list).performItemClick(position);
                    return;
                }
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("no such row");
    }
}
