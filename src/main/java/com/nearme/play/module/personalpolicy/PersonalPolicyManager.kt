package com.nearme.play.module.personalpolicy

import android.app.Dialog
import android.content.Context
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import log.Logger2
import policy.PersonalPolicyManager as PolicyDialogs

/**
 * The personal-policy mode of the app: basic functions only, or basic and additional functions.
 * It decides when the policy dialogs show; the dialogs themselves are in policy.PersonalPolicyManager.
 */
object PersonalPolicyManager {

    private const val TAG = "PersonalPolicyManager"

    val observer = PersonalPolicyObserver()

    /**
     * The main tab on screen: 0 home, 1 rank, 2 video, 3 welfare, 4 mine.
     */
    private var modeType = 0

    private var restoreDialog = false

    fun notifyEvent(event: PersonalPolicyObserver.Event) {
        observer.notifyEvent(event)
    }

    fun selectModeType(type: Int) {
        modeType = type
    }

    fun cacheUserPolicyInfo(agreeFrom: Int) {
        PersonalPolicyHelper.cacheUserPolicyInfo(agreeFrom)
    }

    /**
     * The user's choice, or null before the user has chosen.
     */
    fun getPolicyDto(): PersonalPolicyDto? {
        val level = PersonalPolicyHelper.getPolicyLevel()
        if (level < 0) {
            return null
        }
        return PersonalPolicyDto(1, if (level == 1) 2 else 1)
    }

    private fun isBasicMode(): Boolean = PersonalPolicyHelper.getPolicyLevel() == 1

    fun getPolicyDialog(): Dialog? = PersonalPolicyHelper.getPolicyDialog()

    fun clearPolicyDialog() {
        val dialog = PersonalPolicyHelper.getPolicyDialog()
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        PersonalPolicyHelper.setPolicyDialog(null)
    }

    /**
     * The screen goes away: a dialog on screen is closed now and shown again by the restored screen.
     */
    fun release() {
        restoreDialog = PersonalPolicyHelper.getPolicyDialog()?.isShowing == true
        clearPolicyDialog()
    }

    fun shouldRestoreDialog(): Boolean {
        val restore = restoreDialog
        restoreDialog = false
        return restore
    }

    /**
     * A user who has agreed to the privacy agreement but never chose a mode is asked now. Returns
     * whether a dialog was shown.
     */
    fun showPolicyDialogIfNeeded(): Boolean {
        val activity = ActivityTracker.getCurrentActivity()
        if (activity == null || PersonalPolicyHelper.getPolicyLevel() >= 0 || getPolicyDialog() != null) {
            return false
        }
        Logger2.info(TAG, "showPolicyDialogIfNeeded")
        PolicyDialogs.showFullModeDialog(activity)
        return true
    }

    /**
     * Whether the user may go on to an additional function: in basic mode the full-mode dialog is
     * shown instead.
     */
    fun showPolicyIfNeeded(context: Context?): Boolean {
        if (!isBasicMode()) {
            return true
        }
        if (context != null) {
            PolicyDialogs.showFullModeDialog(context)
        }
        return false
    }

    /**
     * Whether a click on the given tab must wait for the full-mode dialog, which is shown then.
     */
    fun shouldShowDialog(type: Int): Boolean {
        if (modeType != type || !isBasicMode()) {
            return false
        }
        return !showPolicyIfNeeded(ActivityTracker.getCurrentActivity())
    }

    /**
     * Withdrawing the policy from the privacy settings: full-mode users may step down to basic
     * functions.
     */
    fun showModeDialog(context: Context) {
        if (PersonalPolicyHelper.getPolicyLevel() == 2) {
            PolicyDialogs.showWithdrawWithBasicDialog(context)
        } else {
            PolicyDialogs.showWithdrawDialog(context)
        }
    }
}
