/*
 * Declares tracking entry points that take a name, optionally with a view and an index, plus an
 * init call and openDebugLog.
 */
package app.monitor;

import android.content.Context;
import android.view.View;

public interface MonitorApi {
    void trackEvent(String name);
    void trackView(String name, View view);
    void trackClick(String name);
    void initTracking(Context context, String str);
    void trackViewWithIndex(String name, View view, int index);
    void openDebugLog();
}
