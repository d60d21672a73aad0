/*
 * Prefixes a log message with the process id and a tag, turning tag "Net" and message "ok" into
 * "[1234] [Net] ==> ok".
 */
package log;

import android.os.Process;

public class LogFormatter {
    private static String processId;

    static {
        // The pid is read once when the class loads, since it stays the same for the life of the
        // process.
        processId = String.valueOf(Process.myPid());
    }

    public static String format(String tag, String msg) {
        StringBuilder out = new StringBuilder(128);
        out.append("[");
        out.append(processId);
        out.append("]");
        out.append(" ");
        out.append("[");
        out.append(tag);
        out.append("]");
        out.append(" ==> ");
        out.append(msg);
        return out.toString();
    }

}
