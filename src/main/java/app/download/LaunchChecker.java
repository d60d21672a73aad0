/*
 * Contract for checking whether a request map can be launched, and for launching it.
 */
package app.download;

import android.content.Context;

import java.util.Map;

public interface LaunchChecker {
    boolean canLaunch(Context context, Map<String, Object> params);
    boolean launch(Context context, Map<String, Object> params);
}
