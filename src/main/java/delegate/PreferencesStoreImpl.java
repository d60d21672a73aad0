/*
 * Maps the settings switches onto fixed keys of the default preference store. The two setters
 * write Boolean values, while the two readers return false for a key that was never written.
 * IDataStore adds no methods of its own.
 */
package delegate;

import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

/**
 * Keeps the user's settings in the default preference file; it is the app's data store too.
 */
public class PreferencesStoreImpl implements IPreferences, ISettings, IDataStore {

    private static final String KEY_AUTO_UPDATE = "settings_auto_update";
    private static final String KEY_NOTIFY_ENABLED = "settings_notify_enabled";
    private static final String KEY_PRELOAD_ENABLED = "settings_preload_enabled";
    private static final String KEY_REQUIRE_LOGIN = "settings_require_login";

    /**
     * Fetched on every call rather than held in a field.
     */
    private IPreference preference() {
        return PreferenceProvider.getDefaultPreference();
    }

    @Override
    public void setAutoUpdate(Boolean autoUpdate) {
        preference().put(KEY_AUTO_UPDATE, autoUpdate);
    }

    @Override
    public void setNotifyEnabled(Boolean notifyEnabled) {
        preference().put(KEY_NOTIFY_ENABLED, notifyEnabled);
    }

    @Override
    public boolean isPreloadEnabled() {
        // Nothing in this class writes the preload or login keys, so both readers report false
        // until other code stores them.
        return preference().getBoolean(KEY_PRELOAD_ENABLED, false);
    }

    @Override
    public boolean requiresLogin() {
        return preference().getBoolean(KEY_REQUIRE_LOGIN, false);
    }
}
