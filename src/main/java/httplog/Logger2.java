/*
 * Static logging front end that forwards each call to one backend created by init; until init
 * runs, every logging and report call is silently dropped. init builds the backend once with
 * double-checked locking on a volatile field, so concurrent first calls create a single backend
 * and readers see it only after its own init has finished. The two switch setters act on separate
 * global flags and work with or without a backend.
 */
package httplog;

import android.content.Context;

import app.logging.DebugLogGate;
import app.logging.LogBackend;
import app.logging.LogSwitch;
import app.logging.LoganLogger;
import app.logging.PlatformSwitch;
import app.upload.LogSettings;
import app.upload.UploadCallback;
import app.upload.UploadParams;

import java.util.Objects;

public final class Logger2 {
    /**
     * Assigned only after backend.init returns, so the volatile write publishes a fully
     * initialised backend.
     */
    private static volatile LogBackend delegate;
    private static final byte[] lock = new byte[0];

    public static void verbose(String tag, String content) {
        if (delegate != null) {
            delegate.verbose(tag, content);
        }
    }

    public static void info(String tag, String content) {
        if (delegate != null) {
            delegate.warn(tag, content);
        }
    }

    public static void flush() {
        DebugLogGate.enable();
    }

    public static void debug(String tag, String content) {
        if (delegate != null) {
            delegate.debug(tag, content);
        }
    }

    public static void error(String tag, String content, Throwable throwable) {
        if (delegate != null) {
            delegate.debugWithThrowable(tag, content, throwable);
        }
    }

    public static void init(LogSettings initParams) {
        // The null check runs before the initialised check, so a null argument throws even after
        // the backend exists; a later non-null call is ignored and its settings go unused.
        Objects.requireNonNull(initParams, "initParams is null.");
        if (delegate == null) {
            synchronized (lock) {
                if (delegate == null) {
                    LogBackend backend = new LoganLogger();
                    backend.init(initParams);
                    delegate = backend;
                }
            }
        }
    }

    public static void setDebugEnabled(boolean enabled) {
        PlatformSwitch.setForcedValue(enabled);
    }

    public static void setEnabled(Context context, boolean enabled) {
        LogSwitch.setEnabled(context, enabled);
    }

    public static void report(UploadParams params, UploadCallback callback) {
        if (delegate != null) {
            delegate.upload(params, callback);
        }
    }

    public static void trace(String tag, String content) {
        if (delegate != null) {
            delegate.infoPlain(tag, content);
        }
    }

    public static void warn(String tag, String content, Throwable throwable) {
        if (delegate != null) {
            delegate.info(tag, content, throwable);
        }
    }
}
