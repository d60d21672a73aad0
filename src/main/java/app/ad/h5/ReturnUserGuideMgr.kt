/*
 * Decides whether a bottom-sheet guide for returning users may be shown, keeps the games to show
 * in it, and opens, queries or closes that sheet. refreshGuideState checks the stored time of the
 * last tip; when no valid record exists, it arms a one-shot flag and stores the current time.
 * prepareData uses up that flag and copies games from a card's first resource into the shared
 * list. showGuideDialog then hands that list to a new panel. All three sheet methods find the
 * sheet by the fragment tag "return_user_dialog".
 */
package app.ad.h5

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.nearme.play.model.data.GameCardDto2
import com.nearme.play.module.others.ad.ReturnUserPanelFragment
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.module.data.GameItem
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import log.Logger2
import mask.CardMaskContent

class ReturnUserGuideMgr {
    /**
     * Games handed to the panel; replaced only when prepareData finds a GameCardDto2 as the first
     * resource, otherwise left as they were.
     */
    private val gameItems = ArrayList<GameItem>()
    private var guideDialog: COUIBottomSheetDialogFragment? = null
    /**
     * Becomes true in hasValidCache when the stored record has reached the configured age; read
     * through isExpired.
     */
    private var expired = false
    /**
     * One-shot permission set by refreshGuideState when there is no valid record, and cleared by
     * the first prepareData call that sees it.
     */
    private var enableShow = false

    companion object {
        private const val TAG = "ReturnUserGuideMgr"

    }

    fun refreshGuideState() {
        enableShow = false
        if (hasValidCache(BaseApp.getInstance())) {
            Logger2.log(TAG, "有缓存记录")
        } else {
            enableShow = true
            Logger2.log(TAG, "无记录，或没有缓存")
            // Stores now as the record time, so refreshes within the configured days find a valid
            // cache and keep the guide off.
            QuickGamePrefs.saveTimeOfReturnUserTip(BaseApp.getInstance(), "", System.currentTimeMillis())
        }
    }

    fun prepareData(data: CardMaskContent?): Boolean {
        Logger2.log(TAG, "prepareData enableShow=$enableShow")
        if (!enableShow) {
            return false
        } else {
            // Cleared before the data checks, so a null card or an empty resource list still uses
            // up this chance to show.
            enableShow = false
        }

        val cardDto = data?.card
        if (cardDto == null) {
            Logger2.log(TAG, "card dto is null")
            return false
        }

        // This local list shadows the field; games are gathered here and copied over only after
        // the loop has finished.
        val gameItems = ArrayList<GameItem>()
        val resource = cardDto.resourceDtoList
        if (resource.isNullOrEmpty()) {
            Logger2.log(TAG, "resource list is empty")
            return false
        }
        val experimentId = data.experimentId
        (resource[0] as? GameCardDto2)?.run {
            // Only the first resource is read; each of its games is given the card's experimentId
            // before being wrapped.
            gameDtos.forEach { item ->
                item.experimentId = experimentId
                gameItems.add(GameItem(item))
            }
            this@ReturnUserGuideMgr.gameItems.clear()
            this@ReturnUserGuideMgr.gameItems.addAll(gameItems)
        }
        // Also returns true when the first resource is not a GameCardDto2, in which case the field
        // keeps its earlier games.
        return true
    }

    fun showGuideDialog(context: Context, mgr: FragmentManager) {
        // With no kept reference, any sheet still under the tag is dismissed; a visible kept sheet
        // is left alone and nothing new is created; a hidden kept sheet is dismissed before it is
        // replaced.
        if (guideDialog == null) {
            (mgr.findFragmentByTag("return_user_dialog") as? COUIBottomSheetDialogFragment)?.dismiss()
        } else if (guideDialog!!.isVisible) {
            return
        } else {
            guideDialog?.dismiss()
        }

        guideDialog = COUIBottomSheetDialogFragment().also {
            val panelFragment = ReturnUserPanelFragment()
            panelFragment.arguments = Bundle().apply {
                // The field list itself is passed under the key "data" as serializable arguments.
                putSerializable("data", this@ReturnUserGuideMgr.gameItems)
            }
            it.d0(panelFragment)

            it.show(mgr, "return_user_dialog")
        }
    }

    fun isExpired(): Boolean {
        return expired
    }

    fun dismissGuideDialog() {
        // Without a tracked main activity there is no manager to search, so nothing is dismissed.
        val activity = ActivityTracker.getMainActivity() ?: return
        val mgr = activity.supportFragmentManager
        val fragment = mgr.findFragmentByTag("return_user_dialog")
        if (fragment is COUIBottomSheetDialogFragment) {
            Logger2.log(TAG, "dismissGuideDialog 2")
            fragment.dismiss()
        }
    }

    fun hasValidCache(context: Context): Boolean {
        val recordTime =
            QuickGamePrefs.getTimeOfReturnUserTip(context, "")
        if (recordTime <= 0) {
            return false
        }

        // the record stays valid for the configured number of days
        val cacheTime = CommonConfigUtil.getReturnUserTipRecordCacheTime()
        // Whole days come from integer division: with a cacheTime of 3, a record 2.9 days old
        // counts as 2 and stays valid, while one 3.0 days old expires.
        if ((System.currentTimeMillis() - recordTime) / (1000 * 60 * 60 * 24) >= cacheTime) {
            expired = true
            return false
        }

        return true
    }

    fun isDialogShowing(): Boolean {
        val activity = ActivityTracker.getMainActivity() ?: return false
        val mgr = activity.supportFragmentManager
        val fragment = mgr.findFragmentByTag("return_user_dialog")
        if (fragment is COUIBottomSheetDialogFragment) {
            Logger2.log(TAG, "isShow=${fragment.dialog?.isShowing == true}")
            // True only when the fragment's dialog exists and is showing; a fragment whose dialog
            // is not created yet counts as not showing.
            return fragment.dialog?.isShowing == true
        }
        return false
    }

}
