package com.oppo.upgrade;

import java.io.File;

// Stand-in for the older upgrade SDK's download listener with empty defaults: progress, start, pause, success, failure and cancel.
public interface b_2 {

    default void a(int progress, long total) {
    }

    default void a() {
    }

    default void b() {
    }

    default void a(File file) {
    }

    default void a(int errorCode) {
    }

    default void a(com.oppo.upgrade.a.b_2 info) {
    }
}
