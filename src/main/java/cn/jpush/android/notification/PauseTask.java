/*
 * Runs on the tracker's executor after an accepted onPause and persists the session's page visits.
 * While holding tracker.lock, it writes the pause time under two preference keys. On its first run
 * only, when ResumeTask did not start a new session and a cached report exists, it puts the stored
 * visits ahead of the in-memory ones. It then rebuilds the visit array, stamps the duration, user
 * id, session hash and split info, updates the size counter and saves the report through
 * ReportCache.
 */
package cn.jpush.android.notification;

import android.content.Context;

import cn.jpush.android.NotificationConfig;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PreferenceStore;
import cn.jpush.android.util.ReportCache;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PauseTask
  implements Runnable
{
  final SessionTracker tracker;
  final Context context;

  PauseTask(SessionTracker sessionTracker, Context context)
  {
    this.tracker = sessionTracker;
    this.context = context;
  }

  @Override
  public final void run() {
    // With no context nothing is persisted, and the visit that onPause added stays only in memory.
    if (context == null) {
      return;
    }
    // ResumeTask takes the same lock when it drains and clears the cached report, so the two never
    // act on cachedReport or pageVisits at the same time.
    synchronized (tracker.lock) {
      PreferenceStore.getInstance().putLong(this.context, SessionTracker.strings[11], tracker.pauseTime);
      PreferenceStore.getInstance().putLong(this.context, SessionTracker.strings[12], tracker.pauseTime);

      boolean isPageVisitOK = false;

      // firstLoad is cleared on the first run, so the merge below happens at most once per tracker
      // instance.
      if (tracker.firstLoad) {
        tracker.firstLoad = false;
        // The merge is skipped when the last resume started a new session (the old report was
        // already sent) or when nothing is cached.
        if ((tracker.shouldReport) || (tracker.getCachedReport(this.context) == null)) {
          isPageVisitOK = true;
        }
        if (!isPageVisitOK) {
          JSONArray pageVisitInPersistence = tracker.getCachedReport(this.context).optJSONArray(SessionTracker.strings[13]);
          if (pageVisitInPersistence != null) {
            ArrayList origPageVisits = new ArrayList();
            for (int index = 0; index < pageVisitInPersistence.length(); index++) {
              try {
                JSONObject pageVisitInPersist = pageVisitInPersistence.optJSONObject(index);
                if (pageVisitInPersist != null) {
                  // Only the first key is read, which matches the single-key {name: seconds}
                  // objects written further down.
                  Iterator keys = pageVisitInPersist.keys();
                  if (keys.hasNext()) {
                    String pageName = (String)keys.next();
                    long spent = pageVisitInPersist.getLong(pageName);
                    PageVisit pv = new PageVisit(pageName, spent);
                    origPageVisits.add(pv);
                  }
                }
              } catch (Exception e) {
                e.getMessage();
                Logger.warn();
              }
            }
            // Persisted visits come first and in-memory visits follow, with each group keeping its
            // order.
            origPageVisits.addAll(tracker.pageVisits);
            tracker.pageVisits = new ArrayList();
            tracker.pageVisits.addAll(origPageVisits);
          }
        }
      }
      
      // This may load the report from ReportCache if the in-memory field is still null.
      JSONObject cachedReport = tracker.getCachedReport(this.context);

      if (cachedReport == null) {
        cachedReport = new JSONObject();
      }

      JSONArray pageVisitsArray = new JSONArray();
      // Every visit in memory is written, so the array holds the whole session's visits and
      // replaces any earlier array under the same key.
      for (int i = 0; i < tracker.pageVisits.size(); i++) {
        PageVisit pv = tracker.pageVisits.get(i);
        JSONObject pageVisitObj = new JSONObject();
        try {
          pageVisitObj.put(pv.name, pv.duration);
          pageVisitsArray.put(pageVisitObj);
        }
        catch (JSONException ignored) {
        }
      }
      // With no visits, any array already in the report is left as it is.
      if (pageVisitsArray.length() > 0) {
        try {
          cachedReport.put(SessionTracker.strings[13], pageVisitsArray);
        }
        catch (JSONException ignored) {
        }
      }

      // A report with no keys is neither stamped nor saved.
      if (cachedReport.length() > 0) {
        try {
          long lastReportTime = PreferenceStore.getInstance().getLong(this.context, SessionTracker.strings[6], 0L);
          // This default of 10 is kept only when no report time is stored and the measured
          // duration is not positive.
          long sessionDuration = 10;

          // With no stored report time, the duration runs from this visit's resume (lastSavedTime)
          // to the pause, e.g. 65,400 ms gives 65 seconds, and that resume time becomes the stored
          // report time. Otherwise it runs from the stored time, e.g. stored 50,000 and pause
          // 200,000 give 150.
          if (lastReportTime == 0L) {
            long duration = tracker.pauseTime - tracker.lastSavedTime;
            if (duration > 0L) {
              sessionDuration = duration / 1000L;
            }
            PreferenceStore.getInstance().putLong(this.context, SessionTracker.strings[6], tracker.lastSavedTime);
          } else {
            sessionDuration = (tracker.pauseTime - lastReportTime) / 1000L;
          }

          cachedReport.put(SessionTracker.strings[15], sessionDuration);
          cachedReport.put(SessionTracker.strings[8], NotificationConfig.getUserId());
          cachedReport.put(SessionTracker.strings[5], tracker.sessionHash);

          // If this throws, the catch below keeps the fields already put and the report is still
          // saved.
          SessionTracker.putSplitInfo(cachedReport);
        }
        catch (Exception ignored)
        {
        }

        tracker.cachedReport = cachedReport;
        if (tracker.cachedReport != null) {
          try {
            // The size is counted in bytes in the encoding named by strings[14]; if that encoding
            // is unsupported, the count is skipped but the save still happens.
            ReportCache.updateSize(this.context, tracker.cachedReport
              .toString().getBytes(SessionTracker.strings[14]).length);
          } catch (UnsupportedEncodingException ignored) {
          }
        }
        ReportCache.save(this.context, SessionTracker.strings[9], cachedReport);
      }
    }
  }
}
