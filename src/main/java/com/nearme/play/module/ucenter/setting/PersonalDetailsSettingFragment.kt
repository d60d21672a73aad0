/*
 * Shows the details of one collected personal-info type as a preference screen with range,
 * purpose, scene, count and content rows; the type comes from the serializable "type" argument.
 * onCreatePreferences inflates the XML and calls initViews. initViews builds the four time-range
 * popup items, loads the type's detail info from PersonalInfoCollectManager and filters its
 * records by the stored timeRange index. updateSummaries turns the filtered records into row
 * summaries and a content click action. It runs again after the asynchronous collect-status check
 * and after a new range is picked, and the manager's timeRange index (0 to 3) links popup items,
 * range title and record filter.
 */
package com.nearme.play.module.ucenter.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import app.convert.TransferUtil
import app.instance.ServiceLocator
import app.ui.ColorParser
import app.ui.AlertDialogFactory
import app.util.NetworkMonitor
import account.UserService
import account.UserSession
import com.garberex.appcompat.poplist.g_2
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.card.impl.R
import com.nearme.play.module.personalpolicy.CollectDetailInfo
import com.nearme.play.module.personalpolicy.CollectInfoType
import com.nearme.play.module.personalpolicy.CollectRecordInfo
import com.nearme.play.module.personalpolicy.PersonalInfoCollectManager
import com.nearme.play.module.ucenter.RealNameSettingActivity
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil

class PersonalDetailsSettingFragment : COUIPreferenceWithAppbarFragment() {
    private var rangePreference: COUIPreference? = null
    private var purposePreference: COUIPreference? = null
    private var scenePreference: COUIPreference? = null
    private var countPreference: COUIPreference? = null
    private var contentPreference: COUIPreference? = null
    private var categoryPreference: COUIPreferenceCategory? = null
    private var popupWindow: g_2? = null
    private var popupItems: MutableList<com.garberex.appcompat.poplist.s_2>? = null
    private var type: CollectInfoType? = null
    private var detailInfo: CollectDetailInfo? = null
    private var records: ArrayList<CollectRecordInfo>? = null
    /**
     * Set in onAttach and read by onViewCreated and the content click handlers, so reading it
     * before the fragment is attached throws.
     */
    lateinit var mContext: Context
    private var loadingDialog: AlertDialog? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.player_view_setting_details)
        initViews()
    }

    /**
     * Returns the type's description string, or null before initViews has read type from the
     * arguments.
     */
    override fun P(): String? {
        return type?.let { resources.getString(it.descId) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getToolbar()?.background = ContextCompat.getDrawable(mContext, R.color.app_color_launch_window_background)
    }

    fun initViews() {
        // Must run first, because the popupWindow setup below dereferences popupItems with !!.
        buildPopupItems()

        @Suppress("DEPRECATION")
        type = arguments?.getSerializable("type") as CollectInfoType
        detailInfo = PersonalInfoCollectManager.instance.getDetailInfo(type)
        // loadRecords reads the manager's timeRange, so the records shown match the index the
        // range row displays.
        records = loadRecords()

        categoryPreference =
            findPreference(resources.getString(R.string.key_personal_details_setting_category))
        rangePreference =
            findPreference(resources.getString(R.string.key_uc_setting_privacy_time_range))
        rangePreference?.m { view, _, _ ->
            popupWindow?.h0(view)
        }

        val originPopupWindow = g_2(context)
        originPopupWindow.Y(popupItems)
        // Calls x(true) on the item at the stored range index; get throws for an index outside 0
        // to 3, the four items buildPopupItems adds.
        popupItems?.get(PersonalInfoCollectManager.instance.timeRange)?.x(true)
        originPopupWindow.h(true)
        // The listener gets the same item list and window, so it can update the stored range and
        // dismiss the popup itself.
        originPopupWindow.c0(PopupItemClickListener(popupItems!!, originPopupWindow))
        popupWindow = originPopupWindow

        purposePreference =
            findPreference(resources.getString(R.string.key_uc_setting_privacy_purpose))
        scenePreference =
            findPreference(resources.getString(R.string.key_uc_setting_privacy_scene))
        countPreference =
            findPreference(resources.getString(R.string.key_uc_setting_privacy_count))
        contentPreference =
            findPreference(resources.getString(R.string.key_uc_setting_privacy_content))

        // The range row shows the title for the stored index; for example, index 2 gives the
        // three-month string without its first two characters.
        rangePreference?.j(indexToTitle(PersonalInfoCollectManager.instance.timeRange))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context != null) {
                rangePreference?.l(ColorParser.obtainColor(context!!))
            }
        }
        purposePreference?.summary = type?.let {
            context?.resources?.getString(it.purpose)
        }
        scenePreference?.summary = type?.let {
            context?.resources?.getString(it.scene)
        }

        // Initial count is the number of filtered records, or 0 when there are none;
        // updateSummaries overwrites it for the types it handles specially.
        countPreference?.summary = resources.getString(
            R.string.settings_personal_detail_count,
            records?.size?.toString() ?: 0.toString()
        )
        updateSummaries()

        // Real-name data and sensitive types without cached records are re-checked before display
        type?.let {
            // A sensitive type needs a re-check only when its cached record list is null or empty.
            var clearCacheForce = false
            if (PersonalInfoCollectManager.instance.isSensitiveType(it)) {
                clearCacheForce =
                    detailInfo?.collectRecords == null || detailInfo?.collectRecords?.isEmpty() == true
            }
            // REAL_NAME and ID_CARD are re-checked every time; other types only when
            // clearCacheForce is set.
            if (it == CollectInfoType.REAL_NAME || it == CollectInfoType.ID_CARD || clearCacheForce) {
                // The first callback receives the result and dismisses the loading dialog that the
                // second callback shows.
                PersonalInfoCollectManager.instance.checkCollectStatus(it, { collected ->
                    loadingDialog?.dismiss()
                    if (collected) {
                        // On a positive result a placeholder record with content "*" goes into the
                        // manager, and into the local list only if that list is empty, so the
                        // count reads collected without duplicating existing entries.
                        val record =
                            CollectRecordInfo("*")
                        PersonalInfoCollectManager.instance.addRecord(it, record)
                        if (detailInfo?.collectRecords == null) {
                            detailInfo?.collectRecords = ArrayList()
                        }
                        detailInfo?.collectRecords?.apply {
                            if (isEmpty()) {
                                add(record)
                            }
                        }
                    } else {
                        // On a negative result both the manager's cache and the local list are
                        // emptied, so the rows fall back to the not-collected text.
                        PersonalInfoCollectManager.instance.clearCollectInfo(it)
                        detailInfo?.collectRecords?.clear()
                    }
                    // Re-filters by the current range before the rows are refreshed.
                    records = loadRecords()
                    updateSummaries()
                }, {
                    // Shows the cancelable loading dialog only while the fragment has a context,
                    // and keeps the reference so the result callback can dismiss it.
                    loadingDialog = context?.run {
                        AlertDialogFactory.showCancelableDialog(
                            this, getString(R.string.App_loading), null
                        )
                    }
                })
            }
        }
    }

    private fun buildPopupItems() {
        // Items are added in index order 0 to 3 (seven days, one month, three months, year), the
        // same order titleToIndex and indexToTitle use.
        popupItems = mutableListOf()
        popupItems?.add(
            com.garberex.appcompat.poplist.s_2.a_2().F(getString(R.string.setting_personal_details_seven_days))
                .C(true).v()
        )
        popupItems?.add(
            com.garberex.appcompat.poplist.s_2.a_2().F(getString(R.string.setting_personal_details_one_month))
                .C(true).v()
        )
        popupItems?.add(
            com.garberex.appcompat.poplist.s_2.a_2().F(getString(R.string.setting_personal_details_three_month))
                .C(true).v()
        )
        popupItems?.add(
            com.garberex.appcompat.poplist.s_2.a_2().F(getString(R.string.setting_personal_details_year))
                .C(true).v()
        )
    }

    /**
     * Returns null when the detail info or its record list is null; otherwise only the records
     * inside the range given by the stored timeRange index.
     */
    private fun loadRecords(): ArrayList<CollectRecordInfo>? {
        return detailInfo?.collectRecords?.let {
            PersonalInfoCollectManager.instance.filterRecordsByRange(
                PersonalInfoCollectManager.instance.timeRange,
                it
            )
        }
    }

    private fun updateSummaries() {
        // A null records list counts as zero.
        val size = records?.size ?: 0
        // Guards the resources lookups below, which throw once the fragment is detached; this
        // method can run from the asynchronous status callback.
        if (context == null) {
            return
        }
        when (type) {
            CollectInfoType.DEVICE_OS_VERSION -> {
                contentPreference?.isVisible = false
            }
            CollectInfoType.AVATAR -> {
                // The avatar count is the raw number, and the content row only says whether an
                // avatar exists.
                countPreference?.summary = size.toString()
                contentPreference?.summary =
                    if (size == 0) resources.getString(R.string.settings_personal_detail_no_collection)
                    else resources.getString(R.string.settings_personal_detail_avatar_check)
            }
            CollectInfoType.ORDER_RECORD,
            CollectInfoType.APP_USE_RECORD,
            CollectInfoType.REAL_NAME,
            CollectInfoType.ID_CARD,
            CollectInfoType.MESSAGE,
            CollectInfoType.GOODS_ADDRESS -> {
                // These types show collected or not-collected text instead of a number.
                countPreference?.summary = resources.getString(
                    if (size == 0) R.string.settings_personal_detail_not_collected
                    else R.string.settings_personal_detail_has_collection
                )
                // Chooses the text put into the collection string: a sensitive tip for REAL_NAME
                // and ID_CARD, an address tip for GOODS_ADDRESS, and the type's description for
                // the rest.
                val content =
                    if (type == CollectInfoType.REAL_NAME || type == CollectInfoType.ID_CARD)
                        resources.getString(R.string.settings_personal_detail_sensitive_tip)
                    else if (type == CollectInfoType.GOODS_ADDRESS)
                        resources.getString(R.string.settings_personal_detail_address_tip)
                    else if (type == CollectInfoType.FEEDBACK_CONTENT)
                        resources.getString(R.string.settings_feedback)
                    else resources.getString(type?.descId ?: 0)
                contentPreference?.summary = if (size == 0)
                    resources.getString(R.string.settings_personal_detail_no_collection)
                else
                    resources.getString(
                        R.string.settings_personal_detail_collection,
                        content
                    )
            }
            else -> {
                // Any other type shows the record count, such as "3" formatted into the count
                // string for three records, and uses the first record's content as the sample.
                countPreference?.summary = resources.getString(
                    R.string.settings_personal_detail_count,
                    size.toString()
                )
                val content = if (size == 0)
                    resources.getString(R.string.settings_personal_detail_no_collection)
                else
                    records?.get(0)?.content
                contentPreference?.summary = content
            }
        }

        // Registered again on every refresh, so the captured size matches the current records;
        // with zero records a click does nothing but still returns true as handled.
        contentPreference?.setOnPreferenceClickListener {
            if (size != 0) {
                when (type) {
                    CollectInfoType.ORDER_RECORD -> {
                        // ORDER_RECORD and GOODS_ADDRESS open the main screen only when
                        // UserSession.isWifiAllowed passes for this context.
                        if (mContext != null && UserSession.isWifiAllowed(mContext, true)) {
                            TransferUtil.openMain(context)
                        }
                    }
                    CollectInfoType.APP_USE_RECORD -> {
                        TransferUtil.openDownloadManager(activity)
                    }
                    CollectInfoType.GOODS_ADDRESS -> {
                        if (mContext != null && UserSession.isWifiAllowed(mContext, true)) {
                            TransferUtil.openMain(context)
                        }
                    }
                    // REAL_NAME and ID_CARD lead to login or to real-name verification, depending
                    // on the session.
                    CollectInfoType.REAL_NAME, CollectInfoType.ID_CARD -> openRealNameOrLogin()
                    CollectInfoType.MESSAGE -> {
                        TransferUtil.openHomeDelayed(activity)
                    }
                    CollectInfoType.AVATAR -> {
                        // The first record's content is passed as the "url" extra to
                        // LargeImageActivity.
                        val intent =
                            Intent(activity, LargeImageActivity::class.java).apply {
                                putExtra("url", records?.get(0)?.content)
                            }
                        startActivity(intent)
                    }
                    else -> {}
                }
            }
            true
        }
    }

    private fun openRealNameOrLogin() {
        val realNameAttestationUrl = CommonConfigUtil.getRealNameAttestationUrl()
        // Without a ready session it shows a no-network toast or starts login, and the
        // verification page is not opened.
        if (!UserSession.isReady()) {
            if (!NetworkMonitor.isNetworkAvailable(context)) {
                Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT).show()
            } else {
                ServiceLocator.getInstance(UserService::class.java).login()
            }
        } else {
            // With a ready session the configured attestation URL opens in RealNameSettingActivity
            // with an empty title.
            val itn = Intent(activity, RealNameSettingActivity::class.java)
            itn.putExtra("url", realNameAttestationUrl)
            itn.putExtra("title", "")
            startActivity(itn)
        }
    }

    /**
     * Maps a popup title back to its index; a title that matches none of the four falls back to 0,
     * the seven-day range.
     */
    private fun titleToIndex(title: String): Int {
        return when {
            TextUtils.equals(title, resources.getString(R.string.setting_personal_details_seven_days)) -> 0
            TextUtils.equals(title, resources.getString(R.string.setting_personal_details_one_month)) -> 1
            TextUtils.equals(title, resources.getString(R.string.setting_personal_details_three_month)) -> 2
            TextUtils.equals(title, resources.getString(R.string.setting_personal_details_year)) -> 3
            else -> 0
        }
    }

    private fun indexToTitle(index: Int): String {
        // Indexes outside 0 to 3 get the seven-day title; every title drops its first two
        // characters, the same trimming the click listener applies to item titles.
        var title = resources.getString(R.string.setting_personal_details_seven_days).substring(2)
        when (index) {
            0 -> title = resources.getString(R.string.setting_personal_details_seven_days).substring(2)
            1 -> title = resources.getString(R.string.setting_personal_details_one_month).substring(2)
            2 -> title = resources.getString(R.string.setting_personal_details_three_month).substring(2)
            3 -> title = resources.getString(R.string.setting_personal_details_year).substring(2)
        }
        return title
    }

    /**
     * Handles picks in the range popup; the stored index comes from the item's title through
     * titleToIndex, not from the click position.
     */
    inner class PopupItemClickListener(
        private val itemList: List<com.garberex.appcompat.poplist.s_2>,
        private val popupWindow: g_2
    ) : AdapterView.OnItemClickListener {
        private var lastPosition = 0

        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            val item = itemList[position]
            // When the position differs from lastPosition or v() is false, calls x with the
            // negation of v() on the clicked item, then x(false) on the item at the currently
            // stored index.
            if (lastPosition != position || !item.v()) {
                item.x(!item.v())
                itemList[PersonalInfoCollectManager.instance.timeRange].x(false)
            }
            if (popupWindow.isShowing) {
                rangePreference?.j(item.r().substring(2))
                // timeRange is stored before loadRecords because loadRecords filters by it; in the
                // reverse order the records would reflect the old range.
                PersonalInfoCollectManager.instance.timeRange = titleToIndex(item.r())
                records = loadRecords()
                updateSummaries()
                popupWindow.dismiss()
            }
        }
    }
}
