package com.oplus.nearx.track.internal.utils;

// Stand-in for the tracking SDK's pluggable logger: info, error, verbose, warning and debug; each returns whether it logged.
public interface i_2 {

    boolean a(String tag, String message, Throwable throwable, Object... args);

    boolean b(String tag, String message, Throwable throwable, Object... args);

    boolean c(String tag, String message, Throwable throwable, Object... args);

    boolean d(String tag, String message, Throwable throwable, Object... args);

    boolean e(String tag, String message, Throwable throwable, Object... args);
}
