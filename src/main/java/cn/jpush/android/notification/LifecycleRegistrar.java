/*
 * Keeps static activity-tracking fields and a label built when the class loads, and attaches an
 * ActivityCallbacks listener to an Application so it is told about activity lifecycle events.
 */
package cn.jpush.android.notification;

import android.app.Application;

import java.util.HashMap;

public final class LifecycleRegistrar
{
  static boolean active = true;

  public static boolean debugMode = false;
  static String label;
  static HashMap<String, Integer> activityCounts = new HashMap<>();
  static String firstActivityName = null;
  static String currentActivityName = null;
  static String lastActivityName = null;

  public static void registerCallbacks(Application application)
  {
    // A new listener object is made on each call, and the method keeps no reference to it.
    ActivityCallbacks callbacks = new ActivityCallbacks();
    application.unregisterActivityLifecycleCallbacks(callbacks);
    application.registerActivityLifecycleCallbacks(callbacks);
  }

  // XOR-decodes the label string.
  static
  {
    char[] arrayOfChar = "".toCharArray();
    // Each character is XORed with a key picked by its position mod 5, so the key cycle repeats
    // every five characters; for example, position 7 falls in case 2 and uses key 49.
    for (int pos = 0; pos < arrayOfChar.length; pos++) {
      int key;
      switch (pos % 5) {
        case 0:
          key = 96;
          break;
        case 1:
          key = 48;
          break;
        case 2:
          key = 49;
          break;
        case 3:
          key = 3;
          break;
        default:
          key = 27;
          break;
      }
      arrayOfChar[pos] = (char)(key ^ arrayOfChar[pos]);
    }
    // Interning makes equal strings share one instance.
    label = new String(arrayOfChar).intern();
  }
}
