// Stand-in for the account SDK's PageStatistics: page-view statistics, which the stand-in only logs.
package com.platform.usercenter.support.webview;

import android.util.Log;

import java.util.Map;

public class PageStatistics {

    private static final String TAG = "PageStatistics";

    public static void onPageStart(String pageName, String className, String title, Map<String, String> extras) {
        if (pageName != null) {
            Log.d(TAG, "onPageStart " + pageName + " " + className + " " + title);
        }
    }
}
