/*
 * Stand-in for JPush's internal StatisticsReporter. JPush's statistics server is not here: a
 * report is only logged.
 */
package cn.jpush.android.report;

import android.content.Context;
import android.util.Log;

public class StatisticsReporter {

    public static void report(String messageId, int code, Context context) {
        Log.d("JPush", "report " + code + " of message " + messageId);
    }
}
