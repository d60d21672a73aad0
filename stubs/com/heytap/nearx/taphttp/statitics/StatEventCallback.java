// Stand-in for the network SDK's StatEventCallback: the host's receiver of the SDK's statistics events.
package com.heytap.nearx.taphttp.statitics;

import android.content.Context;

import java.util.Map;

public interface StatEventCallback {

    void recordCustomEvent(Context context, int type, String categoryId, String eventId, Map<String, String> params);
}
