package com.nearme.play.module.personalpolicy

import android.app.Dialog
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Keeps the level the user chose in the personal-policy dialogs (1: basic functions only, 2:
 * basic and additional functions) and the policy dialog on screen.
 */
object PersonalPolicyHelper {

    private const val KEY_POLICY_LEVEL = "personal_policy_level"

    val executor: Executor = Executors.newSingleThreadExecutor()

    private var currentDialog: Dialog? = null

    fun setPolicyDialog(dialog: Dialog?) {
        currentDialog = dialog
    }

    fun getPolicyDialog(): Dialog? = currentDialog

    fun cacheUserPolicyInfo(level: Int) {
        PreferenceProvider.getDefaultPreference().put(KEY_POLICY_LEVEL, level)
    }

    /**
     * The cached level, or -1 when the user has not chosen yet.
     */
    fun getPolicyLevel(): Int = PreferenceProvider.getDefaultPreference().getInteger(KEY_POLICY_LEVEL)

    /**
     * Reloads the page on screen so it follows the chosen level.
     */
    fun refreshUI() {
        BaseApp.getInstance().refreshCurrentPage()
    }
}
