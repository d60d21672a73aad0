/*
 * Reads and writes one multi-process SharedPreferences file through a wrapper that picks the typed
 * call from a value's class, and keeps a first-launch flag on top of it. The constructor opens the
 * file and one editor that every setValue reuses. With a null context both stay null, and every
 * later read or write throws NullPointerException.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PrefsHelper(Context context) {
        if (context != null) {
            prefs = context.getSharedPreferences("quickgame.pref", Context.MODE_MULTI_PROCESS);
            editor = prefs.edit();
        }
    }


    /**
     * Defaults to true while the key has never been written.
     */
    public boolean isFirstLaunch() {
        return (boolean) getValue("KEY_IS_FIRST_MARK", true);
    }

    public void setFirstLaunch(boolean isFirst) {
        setValue("KEY_IS_FIRST_MARK", isFirst);
    }

    // Put value into SharedPreferences
    private void putValue(String key, Object value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
    }

    // Get value from SharedPreferences
    public Object getValue(String key, Object defaultValue) {
        if (defaultValue instanceof String) {
            return prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        } else {
            return prefs.getString(key, null); // Fallback for unknown type
        }
    }

    // Set value to SharedPreferences
    public void setValue(String key, Object value) {
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failure.
        putValue(key, value);
        editor.apply();
    }
}
