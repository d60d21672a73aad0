package com.oplus.nearx.track.internal.utils;

import android.app.Application;

// Stand-in for the tracking SDK's process helper: the current process's name.
public class ProcessUtil {

    public static final ProcessUtil d = new ProcessUtil();

    public String c() {
        return Application.getProcessName();
    }
}
