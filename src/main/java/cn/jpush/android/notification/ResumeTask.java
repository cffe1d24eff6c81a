/*
 * Runs on the tracker's executor after an accepted onResume and decides whether this resume starts
 * a new session. On the first launch it compares the resume time with the last pause time that
 * PauseTask persisted; after that it uses the in-memory pauseTime. Both are checked against
 * timeoutSeconds. For a new session it builds a start report, drains the cached report under
 * tracker.lock and sends both through ReportCache.report. Otherwise it restores the persisted
 * session hash.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.NotificationConfig;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PreferenceStore;
import cn.jpush.android.util.ReportCache;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class ResumeTask implements Runnable {
    final SessionTracker tracker;
    final Context context;

    ResumeTask(SessionTracker sessionTracker, Context context) {
        this.tracker = sessionTracker;
        this.context = context;
    }

    @Override
    public final void run() {
        if (NotificationConfig.isInitialized()) {
            boolean shouldCreateReport = false;
            if (tracker.firstLaunch) {
                tracker.firstLaunch = false;
                Logger.verbose();

                // -1 means no pause has ever been stored, which always counts as a new session.
                long lastTimeout = PreferenceStore.getInstance().getLong(this.context, SessionTracker.strings[11], -1L);

                long timeDiff = tracker.resumeTime - lastTimeout;

                // With timeoutSeconds 30, the limit is 30,000 ms: a resume 45,000 ms after the
                // last pause starts a new session, while one after 20,000 ms continues the old
                // one.
                if ((lastTimeout == -1L) || (timeDiff > tracker.timeoutSeconds * 1000L)) {
                    shouldCreateReport = true;
                }
            } else {
                shouldCreateReport = tracker.resumeTime - tracker.pauseTime > tracker.timeoutSeconds * 1000L ? true : false;
            }
            // The decision is kept on the tracker so PauseTask's first run knows not to merge
            // visits from the report sent here.
            tracker.shouldReport = shouldCreateReport;
            if (tracker.shouldReport) {
                Logger.verbose();
                JSONArray payload = new JSONArray();

                // buildReport also creates and persists a new session hash and stores the resume
                // time as the report time; it returns null when the configuration is not
                // initialized or JSON fails, and then only the cached report is sent.
                JSONObject sessionReport = tracker.buildReport(this.context, tracker.resumeTime);
                if (sessionReport != null) {
                    payload.put(sessionReport);
                }

                JSONObject cachedReport = null;
                synchronized (tracker.lock) {
                    cachedReport = tracker.getCachedReport(this.context);
                    if ((cachedReport != null) && (cachedReport.length() > 0)) {
                        try {
                            // The cached report is tagged under key strings[4] with strings[10],
                            // while the new report from buildReport carries strings[7] under that
                            // key.
                            cachedReport.put(SessionTracker.strings[4], SessionTracker.strings[10]);
                            cachedReport.put(SessionTracker.strings[8], NotificationConfig.getUserId());
                        } catch (Exception ignored) {
                        }

                        // The stored and in-memory copies and the visit list are cleared only when
                        // a non-empty report was drained, so the next session starts with no
                        // visits.
                        ReportCache.save(this.context, SessionTracker.strings[9], null);
                        tracker.cachedReport = null;
                        tracker.pageVisits = new ArrayList();
                    }
                }

                if ((cachedReport != null) && (cachedReport.length() > 0)) {
                    payload.put(cachedReport);
                }
                // This is called even when the payload is empty because both reports were missing.
                ReportCache.report(this.context, payload);

            } else {
                // Continuing a session reuses the hash that buildReport persisted; it is null if
                // none was ever stored.
                tracker.sessionHash = PreferenceStore.getInstance().getString(this.context, SessionTracker.strings[5], null);
            }
        }
    }
}
