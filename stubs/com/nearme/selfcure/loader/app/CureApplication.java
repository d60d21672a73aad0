package com.nearme.selfcure.loader.app;

import android.app.Application;

// Stand-in for the hot-fix SDK's Application base: a plain Application that loads no patch.
public class CureApplication extends Application {

    private final int cureFlags;
    private final String delegateClassName;
    private final String loaderClassName;
    private final boolean loadVerifyFlag;

    /**
     * Keeps the flags and class names the program names; no patch loader runs.
     */
    protected CureApplication(int cureFlags, String delegateClassName, String loaderClassName,
                              boolean loadVerifyFlag) {
        this.cureFlags = cureFlags;
        this.delegateClassName = delegateClassName;
        this.loaderClassName = loaderClassName;
        this.loadVerifyFlag = loadVerifyFlag;
    }
}
