/*
 * Keeps the user's internet-permission choice as a boolean in the "sp_permission" preference
 * store, reached through one lazily created shared instance.
 */
package app.permission;

import com.oplus.play.middleware.comp.common.util.preference.IPreference;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider;

/**
 *  权限
 */
public class PermissionStore {
    private static PermissionStore instance;

    /**
     * Obtained once, when the instance is constructed.
     */
    private final IPreference preference = PreferenceProvider.getPreference("sp_permission");

    public static PermissionStore getInstance() {
        if (instance == null) {
            instance = new PermissionStore();
        }
        return instance;
    }

    public boolean getInternetPermission() {
        // Reads false until setInternetPermission has stored a value.
        return preference.getBoolean("sp_key_internet_permission", false);
    }

    public void setInternetPermission(boolean granted) {
        preference.put("sp_key_internet_permission", granted);
    }
}
