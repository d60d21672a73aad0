/*
 * Shows a storage settings screen with one LoadingPreference, whose summary holds the app cache
 * size and which offers to clear that cache when clicked. onCreatePreferences inflates the
 * preferences, finds the entry and starts requestCacheSize on a worker thread. CacheSizeCallback
 * then posts to the main thread and writes either the empty-cache text or formatSize's output. A
 * click on the entry opens a confirmation dialog; its confirm button shows the loading image,
 * blanks the summary and calls clearCache. ClearCacheCallback then hides the image and shows the
 * empty text on code 1, or a toast otherwise. Both callbacks hold the fragment, read its
 * storagePreference and cacheSizeKey, and stop once its activity is not alive.
 */
package com.nearme.play.module.ucenter.setting

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import actions.ActionFactory
import androidx.preference.Preference
import app.router.RouterCallback
import app.router.RouterCallback.RouterResponse
import app.ui.AlertDialogFactory
import app.util.ThreadUtils
import app.viewmodel.ViewModelProviders
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.card.impl.R
import com.nearme.play.viewmodel.SettingViewModel
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil
import com.oplus.play.middleware.comp.common.util.AppCredentials
import com.oplus.play.middleware.comp.common.util.PageKeyUtil
import com.oplus.play.middleware.comp.common.util.ToastHelper
import java.text.DecimalFormat

class StorageSettingFragment : COUIPreferenceWithAppbarFragment(), Preference.OnPreferenceClickListener {
    /**
     * Null until onCreatePreferences finds it, and stays null if the XML lacks the key, in which
     * case every update to it is skipped.
     */
    private var storagePreference: LoadingPreference? = null
    private lateinit var settingViewModel: SettingViewModel

    /**
     * Uses the same thresholds and patterns as the CacheCleaner version: 1536 gives "1.5KB" and
     * 3,221,225,472 gives "3GB", while values below 1024 print as whole bytes.
     */
    private fun formatSize(size: Long): String {
        return when {
            size < 1024 -> size.toString() + "B"
            size < 1024 * 1024 -> {
                DecimalFormat("###0.#").format(size / 1024.0f).toString() + "KB"
            }
            size < 1024 * 1024 * 1024 -> {
                DecimalFormat("###0.#").format(size / (1024 * 1024.0f)).toString() + "MB"
            }
            else -> DecimalFormat("#######0.#").format(size / (1024 * 1024 * 1024.0f)).toString() + "GB"
        }
    }

    /**
     * Returns the storage-manage title string from resources.
     */
    override fun P(): String {
        return resources.getString(R.string.setting_storage_manage)
    }

    /**
     * The preferences must be inflated before findPreference can locate the cache entry. The
     * listener is attached before the query starts, so clicks work while the size is loading.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.setting_storage)
        settingViewModel = ViewModelProviders.getFragmentViewModel(this, SettingViewModel::class.java)
        storagePreference = findPreference(resources.getString(R.string.mc_ucenter_str_setting_clear_cache))
        storagePreference?.onPreferenceClickListener = this
        ThreadUtils.executeWork { requestCacheSize() }
    }

    /**
     * Called on the worker thread. It passes the fragment's current context, which can be null if
     * the fragment has detached by then.
     */
    private fun requestCacheSize() {
        ActionFactory.create(
            AppCredentials.getAppId(),
            AppCredentials.getAppSecret()
        )
            .setOptions(CacheSizeCallback(this))
            .build().queryCacheSize(context)
    }

    /**
     * Returns true for every preference, so clicks on other entries are consumed without any
     * action.
     */
    override fun onPreferenceClick(preference: Preference?): Boolean {
        if (preference?.key == resources.getString(R.string.mc_ucenter_str_setting_clear_cache)) {
            showClearCacheDialog()
        }
        return true
    }

    private fun showClearCacheDialog() {
        // Without a context no dialog appears; unlike CacheCleaner, no click statistic is reported
        // here.
        context?.let {
            AlertDialogFactory.createDefaultDialog(
                it,
                getString(R.string.mc_ucenter_clear_cache_title),
                getString(R.string.mc_ucenter_clear_cache_content),
                AlertDialogFactory.ButtonSpec(
                    getString(R.string.common_text_confirm),
                    DialogInterface.OnClickListener { dialog, which -> onClearConfirmed(this, dialog, which) }
                ),
                AlertDialogFactory.ButtonSpec(
                    getString(R.string.common_text_cancel),
                    DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                ),
                R.style.COUIAlertDialog_BottomAssignment
            )
        }
    }

    private fun onClearConfirmed(
        storageFragment: StorageSettingFragment,
        dialog: DialogInterface,
        which: Int
    ) {
        // At the only call site, storageFragment is this same fragment. The dialog closes first,
        // then the loading image and a null summary mark the clear as running until
        // ClearCacheCallback.
        dialog.dismiss()
        storageFragment.storagePreference?.let {
            it.setImageVisibility(View.VISIBLE)
            it.setSummary(null)
        }
        ActionFactory.create(
            AppCredentials.getAppId(),
            AppCredentials.getAppSecret()
        )
            .setOptions(ClearCacheCallback(this))
            .build().clearCache(context)
    }

    class CacheSizeCallback(private val fragment: StorageSettingFragment) : RouterCallback() {
        override fun onResponse(response: RouterResponse) {
            ThreadUtils.runOnMainThread { updateCacheSizeSummary(fragment, response) }
        }

        companion object {
            /**
             * Dropped when the hosting activity is gone. Missing data, a missing key or a
             * non-String value leave the summary unchanged; unlike CacheCleaner, an empty map gets
             * no empty-cache text.
             */
            private fun updateCacheSizeSummary(fragment: StorageSettingFragment, response: RouterResponse) {
                if (!ActivityStateUtil.isActivityAlive(fragment.activity)) {
                    return
                }
                val data = response.getData()
                if (data != null && data[fragment.cacheSizeKey] != null) {
                    val size = data[fragment.cacheSizeKey] as? String ?: return
                    val cacheSize: Long = PageKeyUtil.parseLongOrDefault(size)
                    // A zero size shows the empty-cache text, so "0B" never appears; any other
                    // value goes through formatSize.
                    if (cacheSize == 0L) {
                        fragment.storagePreference?.let {
                            val emptyText = fragment.context?.run { resources.getString(R.string.mc_ucenter_setting_memory_empty) }
                            it.setSummary(emptyText)
                        }
                    } else {
                        fragment.storagePreference?.let {
                            it.setSummary(fragment.formatSize(cacheSize))
                        }
                    }
                }
            }
        }
    }

    class ClearCacheCallback(private val fragment: StorageSettingFragment) : RouterCallback() {
        override fun onResponse(response: RouterResponse) {
            ThreadUtils.runOnMainThread { updateClearResult(fragment, response) }
        }

        companion object {
            private fun updateClearResult(fragment: StorageSettingFragment, response: RouterResponse) {
                if (!ActivityStateUtil.isActivityAlive(fragment.activity)) {
                    return
                }
                // Code 1 is the only success code. On any other code the loading image is hidden,
                // the summary stays blank from onClearConfirmed, and a failure toast is shown.
                if (response.getCode() == 1) {
                    if (fragment.storagePreference != null) {
                        fragment.storagePreference?.let {
                            it.setImageVisibility(View.GONE)
                            val emptyText = fragment.context?.run { resources.getString(R.string.mc_ucenter_setting_memory_empty) }
                            it.setSummary(emptyText)
                        }
                    }
                } else {
                    fragment.storagePreference?.let {
                        it.setImageVisibility(View.GONE)
                    }
                    ToastHelper.show(R.string.mc_ucenter_clear_failed)
                }
            }
        }
    }

    /**
     * Key of the cache size in the response data. It is a property initializer, so it is set at
     * construction even though it is declared after the code that reads it.
     */
    private val cacheSizeKey = "game_cache_size"
}
