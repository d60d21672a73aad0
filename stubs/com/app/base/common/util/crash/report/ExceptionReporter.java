// Stand-in for the base library's ExceptionReporter: reports caught exceptions to the local log only.
package com.app.base.common.util.crash.report;

import android.util.Log;

public final class ExceptionReporter {

    private static final String TAG = "ExceptionReporter";

    private ExceptionReporter() {
    }

    public static void report(Throwable throwable) {
        Log.w(TAG, "caught exception", throwable);
    }
}
