package com.oplus.nearx.track;

// Stand-in for the tracking SDK's crash callback: extra info, the version to report and whether a crash is its own.
public interface b_2 {

    /**
     * Extra information to add to a crash, or null.
     */
    Object a();

    /**
     * The version reported with crashes.
     */
    String b();

    /**
     * Whether the crash of the thread is one to record.
     */
    boolean c(Thread thread, Throwable error);
}
