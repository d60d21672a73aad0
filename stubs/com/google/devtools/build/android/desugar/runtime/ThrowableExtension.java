package com.google.devtools.build.android.desugar.runtime;

import java.io.PrintWriter;

// Stand-in for the desugar runtime's ThrowableExtension: forwards to Throwable's own printStackTrace.
public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void printStackTrace(Throwable throwable, PrintWriter writer) {
        throwable.printStackTrace(writer);
    }
}
