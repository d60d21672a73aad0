/*
 * Contract for an event reporter: init configures it, report records one keyed event.
 */
package app.statistics;

import android.content.Context;

import java.util.Map;

public interface StatisticReporter {
    void report(Context context,String key, final Map<String, String> extraValues);

    void init(Context context, Map<String, String> extraValues);
}
