// Stand-in for the network SDK's TrackException: the SDK's exception collector; it keeps the key it was set up with and uploads nothing.
package com.heytap.nearx.taphttp.statitics;

import android.content.Context;

public final class TrackException {

    private static volatile String trackKey;

    private TrackException() {
    }

    public static void initialize(Context context, String key) {
        trackKey = key;
    }

    public static String getTrackKey() {
        return trackKey;
    }
}
