// Stand-in for the statistics library's StatHelper: records an event in the log and uploads nothing.
package com.nearme.stat;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class StatHelper {

    private static final String TAG = "StatHelper";

    private StatHelper() {
    }

    /**
     * Writes the event (category, id, values and item type) to the log.
     */
    public static void statEvent(Context context, String category, String eventId, Map<String, String> values, int itemType) {
        Log.d(TAG, "event " + category + "/" + eventId + " type " + itemType + ": " + values);
    }
}
