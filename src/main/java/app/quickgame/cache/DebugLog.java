/*
 * Static wrapper over android.util.Log with a process-wide debug flag. Debug and info output is
 * dropped until enableDebug is called, and nothing here clears the flag again. Errors are always
 * written.
 */
package app.quickgame.cache;

import android.util.Log;

public class DebugLog {
   /**
    * Starts false; enableDebug is its only writer.
    */
   private static boolean debugEnabled = false;

   public static void enableDebug() {
      debugEnabled = true;
   }

   public static void logDebug(String tag, String message) {
      if (debugEnabled) {
         Log.d(tag, message);
      }

   }

   /**
    * A non-null throwable produces two lines. The first is a debug line holding the message plus
    * either the full stack trace (flag on) or only the throwable's message. It goes straight to
    * Log.d, so it ignores the flag. The second is an error line of the message plus
    * throwable.toString(). A null throwable logs only the error line, with a fixed note.
    */
   public static void logThrowableDetail(String tag, String message, Throwable throwable) {
      String suffix = null;
      if (throwable != null) {
         StringBuilder builder = new StringBuilder();
         builder.append(message);
         if (debugEnabled) {
            builder.append("##Throwable##");
            builder.append(Log.getStackTraceString(throwable));
         } else {
            builder.append(throwable.getMessage());
         }

         String detail = builder.toString();
         Log.d(tag, detail);
         suffix = throwable.toString();
      } else {
         suffix = "throwable is null";
      }

      StringBuilder errorBuilder = new StringBuilder();
      errorBuilder.append(message);
      errorBuilder.append(suffix);
      logError(tag, errorBuilder.toString());
   }

   public static void logThrowable(String tag, Throwable throwable) {
      logThrowableDetail(tag, "", throwable);
   }

   public static void logError(String tag, String message) {
      Log.e(tag, message);
   }

   public static void logInfo(String tag, String message) {
      if (debugEnabled) {
         Log.i(tag, message);
      }

   }
}
