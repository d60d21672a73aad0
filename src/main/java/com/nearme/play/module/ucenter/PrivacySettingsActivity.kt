/*
 * start opens the privacy settings screen from any context. onSafeCreate places
 * PrivacySettingFragment into rootView of the appbar preference layout.
 */
package com.nearme.play.module.ucenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.convert.StatusBarHelper
import com.nearme.play.card.impl.R
import com.nearme.play.module.ucenter.setting.PrivacySettingFragment
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity

/**
 * Host activity for PrivacySettingFragment: the user's privacy and personalisation switches.
 */
class PrivacySettingsActivity : BaseStatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context?) {
            // A null context starts nothing, so callers need not check for it.
            if (context == null) {
                return
            }
            val intent = Intent(context, PrivacySettingsActivity::class.java)
            // A context that is not an activity, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity. Started from an activity, the screen
            // joins that activity's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.setting_preference_with_appbar_activity)
        StatusBarHelper.applyStatusBarStyle(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.rootView, PrivacySettingFragment(), "SETTING_FRAGMENT").commit()
    }
}
