/*
 * Reads and clears an app cache size for a settings entry and shows the result on a
 * LoadingPreference. loadCacheSizeAsync runs requestCacheSize on a worker thread. The action's
 * CacheSizeCallback then moves back to the main thread and writes either an empty-cache text or
 * the size formatted by formatSize. showClearDialog asks for confirmation; on confirm,
 * onClearConfirmed shows the preference's loading image, blanks its summary and issues clearCache.
 * ClearCacheCallback then hides the image and shows the empty text on code 1, or a failure toast
 * otherwise. Both callbacks read the outer instance's cacheSizeKey and do nothing once the
 * activity is no longer alive.
 */
package com.nearme.play.module.ucenter.setting

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import actions.ActionFactory
import app.router.RouterCallback
import app.router.RouterCallback.RouterResponse
import app.ui.AlertDialogFactory
import app.util.ThreadUtils
import com.nearme.play.card.impl.R
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil
import com.oplus.play.middleware.comp.common.util.AppCredentials
import com.oplus.play.middleware.comp.common.util.PageKeyUtil
import com.oplus.play.middleware.comp.common.util.ToastHelper
import java.text.DecimalFormat

class CacheCleaner {
    /**
     * Picks the largest unit the value reaches, divides in float and keeps at most one decimal,
     * dropping a trailing .0: 1023 gives "1023B", 1536 gives "1.5KB", 2048 gives "2KB" and
     * 5,242,880 gives "5MB". Negative sizes fall into the first branch unchanged.
     */
    private fun formatSize(size: Long): String {
        return when {
            size < 1024 -> size.toString() + "B"
            size < 1024 * 1024 -> {
                DecimalFormat("###0.#")
                    .format((size / 1024.0f).toDouble()).toString() + "KB"
            }
            size < 1024 * 1024 * 1024 -> {
                DecimalFormat("###0.#")
                    .format((size / (1024 * 1024.0f)).toDouble())
                    .toString() + "MB"
            }
            else -> DecimalFormat("#######0.#")
                .format((size / (1024 * 1024 * 1024.0f)).toDouble())
                .toString() + "GB"
        }
    }

    /**
     * Runs on the worker thread started by loadCacheSizeAsync. The CacheSizeCallback it registers
     * carries this instance, so the response can be read with cacheSizeKey and formatted with
     * formatSize.
     */
    private fun requestCacheSize(activity: Activity?, preference: LoadingPreference?, cacheCleaner: CacheCleaner) {
        ActionFactory.create(
            AppCredentials.getAppId(),
            AppCredentials.getAppSecret()
        )
            .setOptions(CacheSizeCallback(activity, preference,cacheCleaner))
            .build().queryCacheSize(activity)
    }

    /**
     * Keeps the activity and preference from the request, because the response arrives later and
     * may outlive them.
     */
    class CacheSizeCallback(
        private val activity: Activity?, private val preference: LoadingPreference?,private val cacheCleaner: CacheCleaner
    ) : RouterCallback() {
        /**
         * Every preference update is posted to the main thread, because the response may be
         * delivered on another thread.
         */
        override fun onResponse(response: RouterResponse) {
            ThreadUtils.runOnMainThread { updateCacheSizeSummary(activity, response, preference ,cacheCleaner)  }
        }

        companion object {
            private fun updateCacheSizeSummary(activity: Activity?, response: RouterResponse,
                                               preference: LoadingPreference?,cacheCleaner: CacheCleaner) {
                // A response that arrives after the activity is gone is dropped, so no view of a
                // finished screen is touched.
                if (!ActivityStateUtil.isActivityAlive(activity)) {
                    return
                }
                val data = response.getData()
                if (data != null && null != preference) {
                    // An empty map is shown as an empty cache; the key check below then finds
                    // nothing and leaves it that way.
                    if (data.isEmpty()) {
                        val emptyText = activity?.run { getResources().getString(R.string.mc_ucenter_setting_memory_empty) }
                        preference.setSummary(emptyText)
                        preference.j("")
                    }
                    if (data[cacheCleaner.cacheSizeKey] != null) {
                        // A non-String value under the key ends the update and leaves the summary
                        // untouched.
                        val cacheSizeText = data[cacheCleaner.cacheSizeKey] as? String ?: return
                        val cacheSize: Long = PageKeyUtil.parseLongOrDefault(cacheSizeText)
                        // A parsed size of zero gets the same empty-cache text as an empty map, so
                        // "0B" is never shown.
                        if (cacheSize == 0L) {
                            val emptyText = activity?.run { getResources().getString(R.string.mc_ucenter_setting_memory_empty) }
                            preference.setSummary(emptyText)
                            preference.j("")
                        } else {
                            preference
                                .setSummary(cacheCleaner.formatSize(cacheSize))
                            val clearHint = activity?.run {
                                getResources().getString(R.string.mc_ucenter_str_setting_clear_hint)
                            }
                            preference.j(clearHint)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns at once. The query and its callback run later, so the preference keeps its old
     * summary until the response arrives.
     */
    fun loadCacheSizeAsync(activity: Activity?, preference: LoadingPreference?) {
        ThreadUtils.executeWork { requestCacheSize(activity,preference, this)  }

    }




    /**
     * activity is used only for the alive check; mContext must be non-null because its resources
     * supply the empty-cache text.
     */
    class ClearCacheCallback(
        private val activity: Activity?, private val preference: LoadingPreference?, private val mContext: Activity
    ) : RouterCallback() {
        override fun onResponse(response: RouterResponse) {
            ThreadUtils.runOnMainThread { updateClearResult(activity, response, preference , mContext)
         }


        }
        companion object{
            private fun updateClearResult(activity: Activity?, response: RouterResponse, preference: LoadingPreference?,mContext: Activity) {
                if (!ActivityStateUtil.isActivityAlive(activity)) {
                    return
                }
                // Only code 1 counts as success. Any other code leaves the summary blank, as
                // onClearConfirmed set it, and shows a failure toast. The loading image is hidden
                // on both paths.
                if (response.getCode() == 1) {
                    if (null != preference) {
                        preference.setImageVisibility(View.GONE)
                        preference.setSummary(mContext.getResources().getString(R.string.mc_ucenter_setting_memory_empty))
                        preference.j("")
                    }
                } else {
                    if (null != preference) {
                        preference.setImageVisibility(View.GONE)
                    }
                    ToastHelper.show(R.string.mc_ucenter_clear_failed)
                }
            }

        }
    }




    /**
     * Key of the cache size entry in the router response data; the nested callbacks read it
     * through the CacheCleaner they are given.
     */
    private val cacheSizeKey = "game_cache_size"
    fun showClearDialog( activity: Activity?, preference: LoadingPreference?) {
        // With a null activity no dialog is shown, but the click below is still reported.
        activity?.let {
            AlertDialogFactory.createDefaultDialog(
                    it,
                    it.getResources().getString(R.string.mc_ucenter_clear_cache_title),
                    it.getResources().getString(R.string.mc_ucenter_clear_cache_content),
                    AlertDialogFactory.ButtonSpec(
                            it.getResources().getString(R.string.common_text_confirm),
                            DialogInterface.OnClickListener { dialog, which -> onClearConfirmed(preference, activity, it, dialog, which) }
                    ),
                    AlertDialogFactory.ButtonSpec(
                            it.getResources().getString(R.string.common_text_cancel),
                            DialogInterface.OnClickListener { dialog, which -> dismissDialog(dialog, which) }
                    ), cancelable = false
            )
        }
        // Page id "502" is passed as given to the jump-click event.
        SettingStatReporter.reportJumpClick("application_cache", "502")
    }

    private fun onClearConfirmed(
            preference: LoadingPreference?,
            activity: Activity?,
            mContext: Activity,
            dialog: DialogInterface, which: Int) {
        // The dialog closes before the request is sent. The loading image and a null summary then
        // mark the clear as in progress until ClearCacheCallback runs.
        dialog.dismiss()
        preference?.let {
            it.setImageVisibility(View.VISIBLE)
            it.setSummary(null)
        }
        ActionFactory.create(
                AppCredentials.getAppId(),
                AppCredentials.getAppSecret()
        )
                .setOptions(ClearCacheCallback(activity, preference, mContext))
                .build().clearCache(activity)
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }


}
