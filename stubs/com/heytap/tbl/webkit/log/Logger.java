// Stand-in for the TBL web view SDK's Logger: writes the SDK's logs to the host's ILog, or to android.util.Log without one.
package com.heytap.tbl.webkit.log;

import android.util.Log;

/**
 * The SDK's one logger.
 */
public class Logger {

    private static final Logger INSTANCE = new Logger();

    private volatile ILog loggerImpl;

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    public void setLoggerImpl(ILog impl) {
        loggerImpl = impl;
    }

    public void d(String tag, String msg) {
        ILog impl = loggerImpl;
        if (impl != null) {
            impl.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public void i(String tag, String msg) {
        ILog impl = loggerImpl;
        if (impl != null) {
            impl.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public void w(String tag, String msg) {
        ILog impl = loggerImpl;
        if (impl != null) {
            impl.w(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public void e(String tag, String msg) {
        ILog impl = loggerImpl;
        if (impl != null) {
            impl.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }
}
