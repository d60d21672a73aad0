// Stand-in for the account SDK's UwsMonitorObserver: the page monitor of a container page, which reports page timings to the account server; with none, it only logs the page's end.
package com.platform.usercenter.uws.view.observer;

import android.util.Log;

import com.heytap.webview.extension.fragment.WebExtFragment;

public class UwsMonitorObserver {

    private static final String TAG = "UwsMonitorObserver";

    private final WebExtFragment fragment;

    public UwsMonitorObserver(WebExtFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Called before the page's views go.
     */
    public void onPreDestroy() {
        Log.d(TAG, "page ends: " + fragment.getClass().getSimpleName());
    }
}
