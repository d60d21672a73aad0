package com.oplus.play.middleware.comp.common.util;

import android.content.Context;

/**
 * In-memory view of the privacy settings that the requests and cards read on every use: the
 * personal recommendation switch, the lock that turns it off for a child account, and the account
 * switch of the privacy settings page. refreshPromptState loads them from QuickGamePrefs.
 */
public class PrivacyPromptHelper {

    private static final String KEY_ACCOUNT_SWITCH = "KEY_ACCOUNT_SWITCH";

    private static volatile boolean personalSwitch = true;
    private static volatile boolean restricted = false;
    private static volatile boolean accountSwitch = true;

    /**
     * Whether personal recommendation is on: the switch is on and no child lock holds it off.
     */
    public static boolean shouldShowPrompt() {
        return personalSwitch && !restricted;
    }

    public static void refreshPromptState(Context context) {
        personalSwitch = QuickGamePrefs.isPersonalSwitch(context);
        restricted = QuickGamePrefs.isLockPersonalSwitchIfChild(context);
        accountSwitch = (Boolean) QuickGamePrefs.getPrefStore(context).getValue(KEY_ACCOUNT_SWITCH, true);
    }

    /**
     * Takes the personal switch as the settings page has just stored it.
     */
    public static void setFirstRunFlag(boolean personalSwitchOn) {
        personalSwitch = personalSwitchOn;
    }

    public static void setRestrictedFlag(boolean isChild) {
        restricted = isChild;
    }

    public static boolean readStoredFlag() {
        return accountSwitch;
    }

    public static void saveFlag(Context context, boolean accountSwitchOn) {
        accountSwitch = accountSwitchOn;
        QuickGamePrefs.getPrefStore(context).putAsync(KEY_ACCOUNT_SWITCH, accountSwitchOn);
    }
}
