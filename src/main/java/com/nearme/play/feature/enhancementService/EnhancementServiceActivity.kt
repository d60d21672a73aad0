/*
 * Shows the enhancement service screen. On creation it sets window UI flags, but only on releases
 * newer than Android 13. It then inflates the layout, adds a back button and titles the screen
 * with the app name.
 */
package com.nearme.play.feature.enhancementService

import android.os.Build
import android.os.Bundle

import com.nearme.play.R
import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.util.SystemBarUtil

class EnhancementServiceActivity : BaseAppCompatActivity() {
    override fun onSafeCreate(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            SystemBarUtil.setWindowUiFlags(window)
        }
        setContentView(R.layout.activity_enhancement_service)
        setBackBtn()
        setTitle(R.string.qg_app_name)
    }

    override fun finishWhenSystemNotSetup(): Boolean {
        return false
    }
}
