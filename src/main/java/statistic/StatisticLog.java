/*
 * Debug logging controlled by the static enabled flag, which the manager's setDebug sets. Output
 * is tagged with the calling method's source file name. That name is read from element 1 of a
 * fresh exception's stack trace, which is the frame that called the log method.
 */
package statistic;

import android.text.TextUtils;
import android.util.Log;

public class StatisticLog {

    public static boolean enabled = false;

    public static void logError(String error) {
        if (enabled) {
            // Element 0 is this method itself; element 1 is its direct caller.
            StackTraceElement stackTraceElement = (new Exception()).getStackTrace()[1];
            String className = stackTraceElement.getFileName();
            Log.e(className, stackTraceElement.getMethodName() + "::" + error);
        }
    }

    public static void logInfo(String info) {
        if (enabled) {
            StackTraceElement stackTraceElement = (new Exception()).getStackTrace()[1];
            String className = stackTraceElement.getFileName();
            Log.i(className, stackTraceElement.getMethodName() + "::" + info);
        }
    }

    /**
     * Joins the arguments with " | ", so ("a", 3, null) logs "a | 3 | null". The caller's line
     * number is also added after the method name.
     */
    public static void logAll(Object... objects) {
        if(!enabled) {
            return;
        }
        // A lone null cast to Object[] arrives as a null array and logs nothing.
        if(objects==null) {
            return;
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            for(int i=0;i<objects.length;i++) {
                stringBuffer.append(objects[i]);
                if(i<objects.length-1) {
                    stringBuffer.append(" | ");
                }
            }

            StackTraceElement stackTraceElement = (new Exception()).getStackTrace()[1];
            String className = stackTraceElement.getFileName();

            Log.i(stripJavaSuffix(className), stackTraceElement.getMethodName() + "["+stackTraceElement.getLineNumber()+"]" + "::" + stringBuffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Strips ".java" to make a shorter tag; a null or empty file name gives "".
     */
    private static String stripJavaSuffix(String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            return "";
        }
        return fileName.replace(".java","");
    }
}
