/*
 * Stand-in for JPush's internal ReportCache: the session reports kept on the device until they are
 * sent. JPush's statistics server is not here, so sending only logs them.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("jpush_report", Context.MODE_PRIVATE);
    }

    public static void save(Context context, String name, JSONObject report) {
        prefs(context).edit().putString(name, report == null ? null : report.toString()).commit();
    }

    public static JSONObject load(Context context, String name) {
        String report = prefs(context).getString(name, null);
        try {
            return report == null ? null : new JSONObject(report);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The size in bytes of the report kept. */
    public static void updateSize(Context context, int size) {
        prefs(context).edit().putInt("size", size).commit();
    }

    public static void report(Context context, JSONArray reports) {
        Log.d("JPush", "session report " + reports);
    }
}
