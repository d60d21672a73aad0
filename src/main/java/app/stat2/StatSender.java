package app.stat2;

import android.content.Context;

import java.util.Map;

import log.Logger2;

/**
 * Hands a finished statistics event to the statistics service. The service is a stand-in: events
 * are only written to the log, nothing is uploaded.
 */
public class StatSender {

    private StatSender() {
    }

    public static void send(Context context, String category, String eventName, Map<String, String> params, int sendType) {
        Logger2.debug("StatSender", "category=" + category + ", event=" + eventName + ", type=" + sendType + ", params=" + params);
    }
}
