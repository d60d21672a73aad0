// Stand-in for the statistics library's ICdoStat: the statistics component's event entry points.
package com.nearme.stat;

import java.util.Map;

public interface ICdoStat {

    void onEvent(String category, String eventId, long occurDate, Map<String, String> params);

    void onEvent(String category, String eventId, String subId, long occurDate, Map<String, String> params);

    void onEventInTime(String category, String eventId, long occurDate, Map<String, String> params);

    void onEventInTime(String category, String eventId, String subId, long occurDate, Map<String, String> params);

    void onCustomEvent(String category, String eventId, String value, long occurDate, Map<String, String> params);
}
