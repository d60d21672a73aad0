/*
 * Abstract base for loggers with verbose through error calls at levels 1 to 5. When a dispatcher
 * is set, each call prefixes the tag with the current trace id and wraps tag, message and level in
 * a CardSettings record. It prints that record to Logcat if allowed, then submits it to the
 * dispatcher. Without a dispatcher, the call goes to the subclass's print with a force flag
 * instead. Subclasses set the protected trace context and filter, and the console level only feeds
 * that force flag.
 */
package app.log2;

import android.text.TextUtils;
import android.util.Log;

import g6.LogApi;
import j6.TraceFilter;
import app.trace.upload.TraceContext;

public abstract class BaseLogger implements LogApi
{
    /**
     * Defaults to 1. Any value other than 6 makes the non-dispatcher path pass true as print's
     * force flag.
     */
    private int consoleLevel;
    /**
     * 用于接收日志并分发
     */
    protected AccountManager dispatcher;
    private int fileLevel;
    protected TraceContext traceConfig;
    protected TraceFilter traceFilter;
    
    public BaseLogger() {
        this.fileLevel = 1;
        this.consoleLevel = 1;
    }
    
    public BaseLogger(final AccountManager dispatcher) {
        this.fileLevel = 1;
        this.consoleLevel = 1;
        this.dispatcher = dispatcher;
    }
    
    /**
     * Returns the tag unchanged when the tag is empty, there is no trace context, or the trace id
     * is empty or contains "00000". Otherwise, for example, tag "Net" with id "ab12" becomes
     * "traceContext:ab12 Net".
     */
    private String prependTrace(final String s) {
        if (!TextUtils.isEmpty((CharSequence)s)) {
            final TraceContext traceConfig = this.traceConfig;
            if (traceConfig != null) {
                final String traceId = traceConfig.getTraceId();
                if (!TextUtils.isEmpty((CharSequence)traceId) && !traceId.contains("00000")) {
                    return "traceContext:" + traceId + " " + s;
                }
            }
        }
        return s;
    }
    
    /**
     * Logcat echo of a record. An empty tag falls back to "hlog" and an empty message prints
     * nothing. Output happens when the record is forced, when no trace context exists, or when the
     * context allows the record's level. Levels outside 1 to 5 match no case and print nothing.
     */
    private void printLocal(final CardSettings cardSettings) {
        if (cardSettings == null) {
            return;
        }
        final boolean forced = cardSettings.isForced();
        final byte level = cardSettings.getLevel();
        String s;
        if (TextUtils.isEmpty((CharSequence)(s = cardSettings.getTag()))) {
            s = "hlog";
        }
        final String message = cardSettings.getMessage();
        if (TextUtils.isEmpty((CharSequence)message)) {
            return;
        }
        boolean b = false;
        if (this.traceConfig == null) {
            b = true;
        }
        else if (this.traceConfig.shouldPrint(level)) {
            b = true;
        }
        if (forced || b) {
            switch (level) {
                case 5: {
                    Log.e(s, message);
                    break;
                }
                case 4: {
                    Log.w(s, message);
                    break;
                }
                case 3: {
                    Log.i(s, message);
                    break;
                }
                case 2: {
                    Log.d(s, message);
                    break;
                }
                case 1: {
                    Log.v(s, message);
                    break;
                }
            }
        }
    }
    
    @Override
    public void debug(final String s, final String s2) {
        // With a dispatcher, the record is echoed locally and then submitted. Print is reached
        // only when there is no dispatcher, so one call never takes both paths.
        if (this.dispatcher != null) {
            final String prependTrace = this.prependTrace(s);
            final CardSettings record = new CardSettings((byte)2, prependTrace, s2);
            this.printLocal(record);
            this.dispatcher.submit(record);
            return;
        }
        // A console level of 6 passes false, which leaves output to the subclass's own checks.
        this.print(s, s2, this.consoleLevel != 6, (byte)2);
    }
    
    @Override
    public void error(final String s, final String s2) {
        if (this.dispatcher != null) {
            final String prependTrace = this.prependTrace(s);
            final CardSettings record = new CardSettings((byte)5, prependTrace, s2);
            this.printLocal(record);
            this.dispatcher.submit(record);
            return;
        }
        this.print(s, s2, this.consoleLevel != 6, (byte)5);
    }
    
    /**
     * FileLogger passes this constant as the version argument to every save and upload.
     */
    public int getVersion() {
        return 101;
    }
    
    public void info(final String s, final String s2) {
        if (this.dispatcher != null) {
            final String prependTrace = this.prependTrace(s);
            final CardSettings record = new CardSettings((byte)3, prependTrace, s2);
            this.printLocal(record);
            this.dispatcher.submit(record);
            return;
        }
        this.print(s, s2, this.consoleLevel != 6, (byte)3);
    }
    
    /**
     * Subclass output hook, taking tag, message, force flag and level 1 to 5.
     */
    public abstract void print(final String p0, final String p1, final boolean p2, final byte p3);
    
    public void setConsoleLevel(final int consoleLevel) {
        this.consoleLevel = consoleLevel;
    }
    
    public void setFileLevel(final int fileLevel) {
        this.fileLevel = fileLevel;
    }
    
    public void verbose(final String s, final String s2) {
        if (this.dispatcher != null) {
            final String prependTrace = this.prependTrace(s);
            final CardSettings record = new CardSettings((byte)1, prependTrace, s2);
            this.printLocal(record);
            this.dispatcher.submit(record);
            return;
        }
        this.print(s, s2, this.consoleLevel != 6, (byte)1);
    }
    
    public void warn(final String s, final String s2) {
        if (this.dispatcher != null) {
            final String prependTrace = this.prependTrace(s);
            final CardSettings record = new CardSettings((byte)4, prependTrace, s2);
            this.printLocal(record);
            this.dispatcher.submit(record);
            return;
        }
        this.print(s, s2, this.consoleLevel != 6, (byte)4);
    }
}
