/*
 * Process-wide registry of ThemeObject observers. Keys are held weakly, so registering an object
 * does not keep it alive. A theme change is delivered only to observers whose context is the same
 * Activity instance as the caller's. The Configuration overload turns the system configuration
 * into a night flag first.
 */
package com.heytap.webview.extension.theme;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.UiThread;

import java.util.Set;
import java.util.WeakHashMap;

class WebExtThemeManager
{
    private static WebExtThemeManager sInstance = new WebExtThemeManager();

    static WebExtThemeManager instance()
    {
        return sInstance;
    }

    /**
     * Only the key set is used, and every value is null. Registering the same object twice leaves
     * a single entry.
     */
    private WeakHashMap<ThemeObject, Integer> mClients = new WeakHashMap<>();

    void notifyThemeChanged(Activity activity, boolean isNightMode)
    {
        Set<ThemeObject> themeObjects = mClients.keySet();
        for (ThemeObject object : themeObjects)
        {
            if (object != null)
            {
                // This compares references, so an observer from another Activity, or with a null
                // context, is skipped.
                if (activity == object.getContext())
                {
                    object.onThemeChanged(isNightMode);
                }
            }
        }
    }

    @UiThread
    void putThemeObserver(ThemeObject obj)
    {
        mClients.put(obj, null);
    }

    @UiThread
    void notifyThemeChanged(Activity activity, Configuration configuration)
    {
        boolean isNightMode = H5ThemeHelper.isNightMode(configuration);
        this.notifyThemeChanged(activity, isNightMode);
    }
}
