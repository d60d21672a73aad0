/*
 * Static warning and error logging gated by the shared enabled flag, which starts false. While the
 * flag is off every call returns at once; when it is on, the message goes to Android Log and any
 * throwable's stack trace is printed.
 */
package app.cache.io;

import android.util.Log;

public class CacheLog {
  public static boolean enabled = false;

  public static void warn(String tag, String msg) {
    warn(tag, msg, null);
  }

  public static void warn(String tag, String msg, Throwable e) {
    log(tag, msg, e, false);
  }

  public static void error(String tag, String msg) {
    error(tag, msg, null);
  }

  public static void error(String tag, String msg, Throwable e) {
    log(tag, msg, e, true);
  }

  private static void log(String tag, String msg, Throwable e, boolean error) {
    if (!enabled) {
      return;
    }
    if (error) {
      Log.e("cache_log", msg);
    } else {
      Log.w("cache_log", msg);
    }
    if (e != null) {
      e.printStackTrace();
    }
  }
}
