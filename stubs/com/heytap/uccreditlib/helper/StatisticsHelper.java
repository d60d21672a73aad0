// Stand-in for the credits SDK's StatisticsHelper: the sign-in page's statistic events, which the stand-in only logs.
package com.heytap.uccreditlib.helper;

import android.content.Context;
import android.util.Log;

public class StatisticsHelper {

    private static final String TAG = "CreditStatistics";

    public static void onEvent(String eventId, Context context) {
        Log.d(TAG, "event " + eventId);
    }

    /**
     * The operations dialog was shown.
     */
    public static void FileDialogView(Context context) {
        Log.d(TAG, "flip dialog shown");
    }

    public static void onFlipDialogError(String response) {
        Log.d(TAG, "flip dialog error " + response);
    }
}
