// Stand-in for the support kit's ExceptionReporter: records a caught exception in the local log and sends nothing.
package com.support.compat.runtime.exception.report.handler;

import android.util.Log;

public class ExceptionReporter {

    private static final String TAG = "ExceptionReporter";

    private ExceptionReporter() {
    }

    public static void report(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
