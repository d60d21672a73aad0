/*
 * The activity sets up the settings layout and puts MessageNotificationSettingFragment into
 * rootView. The fragment builds its preference screen in code, with one COUISwitchPreference and
 * no XML. The switch is checked from QuickGamePrefs.isAssistantMessageSwitch each time the screen
 * is built, and each change is written back through QuickGamePrefs.getPrefStore under
 * ASSISTANT_MESSAGE_SWITCH_KEY.
 */
package com.nearme.play.module.ucenter

import android.os.Bundle
import androidx.preference.Preference
import app.convert.StatusBarHelper
import app.webcache.key.CacheEntryKey
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.garberex.appcompat.preference.COUISwitchPreference
import com.nearme.play.card.impl.R
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs

/**
 * 设置 -> 消息通知：the switch for the assistant's message notifications, which the message red
 * point and the app badge read (QuickGamePrefs.isAssistantMessageSwitch).
 */
class MessageNotificationSetting : BaseStatActivity() {

    override fun onCreateStatPageInfo(): CacheEntryKey {
        return CacheEntryKey("50", "502")
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_uc_layout_setting)
        StatusBarHelper.applyStatusBarStyle(this)
        // replace removes whatever fragment rootView already holds, so running onSafeCreate again
        // still leaves one settings fragment.
        supportFragmentManager.beginTransaction()
            .replace(R.id.rootView, MessageNotificationSettingFragment(), "SETTING_FRAGMENT")
            .commit()
    }

    class MessageNotificationSettingFragment : COUIPreferenceWithAppbarFragment() {

        override fun getTitle(): String {
            return resources.getString(R.string.key_message_notification)
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val context = preferenceManager.context
            val screen = preferenceManager.createPreferenceScreen(context)
            val assistantSwitch = COUISwitchPreference(context)
            assistantSwitch.key = ASSISTANT_MESSAGE_SWITCH_KEY
            assistantSwitch.title = resources.getString(R.string.key_message_notification)
            // The preference does not store the value itself; the same prefs key that
            // isAssistantMessageSwitch reads holds it.
            assistantSwitch.isPersistent = false
            assistantSwitch.isChecked = QuickGamePrefs.isAssistantMessageSwitch(context)
            // A switch preference hands a Boolean here. The write is asynchronous, and returning
            // true lets the switch show the new state at once.
            assistantSwitch.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                QuickGamePrefs.getPrefStore(context).putAsync(ASSISTANT_MESSAGE_SWITCH_KEY, newValue as Boolean)
                true
            }
            screen.addPreference(assistantSwitch)
            preferenceScreen = screen
        }
    }

    companion object {
        /**
         * This key is used both as the switch's key and for the stored value.
         */
        private const val ASSISTANT_MESSAGE_SWITCH_KEY = "KEY_ASSISTANT_MESSAGE_SWITCH"
    }
}
