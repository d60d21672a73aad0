/*
 * Process-wide crash hook: install records whatever default uncaught-exception handler was already
 * set, then puts this one in its place. On an uncaught throwable, the stack trace is rendered to a
 * string and wrapped in a CrashInfo with the thread name. That CrashInfo is passed to the reporter
 * and then handed on to the recorded handler, if there was one.
 */
package app.crash;

import android.content.Context;

import ri.CrashReporter;

import mi.CrashInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 全局未捕获异常处理
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private CrashReporter reporter;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(CrashReporter crashReporter) {
        this.reporter = crashReporter;
    }

    public final void install(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable e) {
        // With no reporter the method returns at once, so the recorded default handler is not
        // called either.
        if (this.reporter == null)
            return;

        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        e.printStackTrace(printWriter);
        printWriter.close();
        String content = stringWriter.toString();
        CrashInfo crashInfo = new CrashInfo("crash_info", content, (byte) 5, thread.getName(), null);
        this.reporter.report(crashInfo);
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, e);
        }
    }
}
