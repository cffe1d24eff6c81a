/*
 * Singleton that times each Activity from onResume to onPause and groups those visits into
 * sessions. Both entry points first pass isTrackable, then record timestamps and the visit on the
 * calling thread. They hand follow-up work to ResumeTask or PauseTask on a single-thread executor,
 * so the tasks run in the order they are submitted. Shared state includes pageVisits,
 * cachedReport, sessionHash and the resume and pause times, and the tasks hold lock while touching
 * the cached report. The inActivity flag pairs each resume with one pause.
 */
package cn.jpush.android.notification;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;

import cn.jpush.android.NotificationConfig;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PlatformInfo;
import cn.jpush.android.util.PreferenceStore;
import cn.jpush.android.util.ReportCache;
import cn.jpush.android.util.StringUtil;
import cn.jpush.android.util.SystemUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionTracker {

    /**
     * Filled at class load and indexed by number, with entries used as preference keys, JSON keys
     * and method names.
     */
    static final String[] strings;

    private static final String tag = SessionTracker.class.getSimpleName();

    private static SessionTracker instance = null;

    /**
     * One worker thread, so a ResumeTask and the PauseTask after it never overlap.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private String currentActivityName = null;
    String sessionHash = null;
    ArrayList<PageVisit> pageVisits = new ArrayList();
    /**
     * Gap between a pause and the next resume beyond which the resume starts a new session.
     */
    long timeoutSeconds = 30;
    long resumeTime = 0;
    long pauseTime = 0;
    boolean shouldReport = false;
    /**
     * firstLaunch is read once by ResumeTask and firstLoad once by PauseTask, so each does its
     * first-run work only once per instance.
     */
    boolean firstLaunch = true;
    boolean firstLoad = true;
    public static boolean resumeCalled = false;
    public static boolean pauseCalled = false;
    /**
     * True between an accepted resume and its matching pause.
     */
    private boolean inActivity = false;
    private boolean enabled = true;
    /**
     * Start time of the most recently recorded visit, which PauseTask uses when no report time has
     * been stored yet.
     */
    long lastSavedTime = 0;

    private WeakReference<JSONObject> cachedJsonRef = null;

    /**
     * Loaded lazily by getCachedReport and replaced or cleared by the tasks.
     */
    JSONObject cachedReport = null;

    Object lock = new Object();

    private SessionTracker() {}

    /**
     * The report time stored is resumeTime, not the time argument; the hash is saved even when the
     * method then returns null.
     */
    JSONObject buildReport(Context context, long time) {
        PreferenceStore.getInstance().putLong(context, strings[6], resumeTime);
        StringBuilder uuidBuilder = new StringBuilder();
        String deviceId = SystemUtil.getDeviceId(context);
        if (!StringUtil.isEmpty(deviceId)) {
            uuidBuilder.append(deviceId);
        }
        String macAddress = SystemUtil.getMacAddress(context);
        if (!StringUtil.isEmpty(macAddress)) {
            uuidBuilder.append(macAddress);
        }
        // Appending the time makes each new session's hash differ on the same device.
        uuidBuilder.append(time);

        sessionHash = SystemUtil.hash(uuidBuilder.toString());
        PreferenceStore.getInstance().putString(context, strings[5], sessionHash);

        JSONObject report = new JSONObject();
        try {
            if (!NotificationConfig.isInitialized()) {
                Logger.info();
                report = null;
            } else {
                putSplitInfo(report);
                report.put(strings[8], NotificationConfig.getUserId());
                report.put(strings[5], sessionHash);
                report.put(strings[4], strings[7]);
            }
        } catch (JSONException e) {
            report = null;
        }
        return report;
    }

    /**
     * Writes the first two parts of the platform string under strings[16] and strings[17];
     * JSONException from put reaches the caller.
     */
    static void putSplitInfo(JSONObject report) throws JSONException {
        String splitInfo = PlatformInfo.get();
        String[] subs = splitInfo.split("");
        String systemId = subs[0];
        String project = subs[1];

        report.put(strings[16], systemId);
        report.put(strings[17], project);
    }

    /**
     * Returns false when tracking is disabled, the context is null, or it is the Application, and
     * throws SecurityException when the named method is not found on an Activity in the call
     * stack.
     */
    private boolean isTrackable(Context context, String methodName) {
        if (!enabled) {
            Logger.debug();
            return false;
        }
        if (context == null) {
            Logger.debug();
            return false;
        }
        if ((context instanceof Application)) {
            Logger.warn(tag, new StringBuilder(strings[2]).append(methodName).toString());
            return false;
        }
        if (!isCalledFromActivity(methodName)) {
            throw new SecurityException(strings[3]);
        }
        return true;
    }

    // Looks through the call stack for the given method declared on an Activity subclass.
    private static boolean isCalledFromActivity(String methodName) {
        boolean result = false;
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (stack.length >= 2) {
            try {
                int i = 0;
                for (; i < stack.length; i++) {
                    StackTraceElement frame = stack[i];

                    // Frames are matched by method name only, and the class is then loaded by
                    // name; an exception such as a missing class ends the scan with the result
                    // reached so far.
                    if (frame.getMethodName().equals(methodName)) {
                        Class clazz = Class.forName(frame.getClassName());
                        // Walking up the superclass chain means MyActivity extends BaseActivity
                        // extends Activity still matches; the break leaves only this loop, but a
                        // true result is never reset.
                        while (clazz.getSuperclass() != null) {
                            if (clazz.getSuperclass() == Activity.class) {
                                result = true;
                                break;
                            }
                            clazz = clazz.getSuperclass();
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Creates the single tracker on first call and returns it afterwards.
     */
    public static SessionTracker getInstance() {
        if (instance == null) {
            synchronized (SessionTracker.class) {
                instance = new SessionTracker();
            }
        }
        return instance;
    }

    /**
     * Loads from ReportCache under strings[9] only while the field is null, so a null load is
     * retried on the next call; both tasks call it while holding lock.
     */
    final JSONObject getCachedReport(Context context) {
        if (cachedReport == null) {
            cachedReport = ReportCache.load(context, strings[9]);
        }
        return cachedReport;
    }

    public final void onResume(Context context) {
        if (isTrackable(context, strings[19])) {
            resumeCalled = true;
            try {
                // Creates an instance of the context's class with its no-arg constructor to test
                // for TabActivity, which resets inActivity so its resume is accepted; a failure is
                // printed and the check is skipped.
                if ((Class.forName(context.getClass().getName()).newInstance() instanceof TabActivity)) {
                    inActivity = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A second resume with no pause in between is ignored apart from a warning.
            if (inActivity) {
                Logger.warn(tag, strings[18]);
            } else {
                inActivity = true;
                resumeTime = System.currentTimeMillis();
                currentActivityName = context.getClass().getName();
                try {
                    executor.execute(new ResumeTask(this, context));
                } catch (Exception ignored) {
                }
            }
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void onPause(Context context) {
        if (isTrackable(context, strings[0])) {
            pauseCalled = true;
            try {
                // A TabActivity forces inActivity true so its pause is always processed.
                if ((Class.forName(context.getClass().getName()).newInstance() instanceof TabActivity)) {
                    inActivity = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!inActivity) {
                Logger.warn(tag, strings[1]);
            } else {
                inActivity = false;
                // A pause from a different activity than the last one resumed clears inActivity
                // but records no visit.
                if ((currentActivityName == null) || (!currentActivityName.equals(context.getClass().getName()))) {
                    Logger.debug();
                } else {
                    pauseTime = System.currentTimeMillis();
                    // Integer seconds, truncated: resume at 1,000 ms and pause at 8,900 ms give 7.
                    long duration = (pauseTime - resumeTime) / 1000;
                    PageVisit pageVisit = new PageVisit(currentActivityName, duration);
                    pageVisits.add(pageVisit);
                    lastSavedTime = resumeTime;
                    try {
                        executor.execute(new PauseTask(this, context));
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    // XOR-decodes the string table.
    static {
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        // 23 slots, one for each encoded entry.
        String[] decoded = new String[23];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            // The key cycles through five values by pos % 5, the same scheme as the label but with
            // different keys.
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 101;
                        break;
                    case 1:
                        key = 102;
                        break;
                    case 2:
                        key = 8;
                        break;
                    case 3:
                        key = 26;
                        break;
                    default:
                        key = 114;
                        break;
                }
                chars[pos] = (char) (key ^ chars[pos]);
            }
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
