/*
 * Builds the list of personal information the app collects, grouped under categories that already
 * exist in the preference XML, and opens a detail screen for the row the user taps.
 * onCreatePreferences inflates the XML and then calls populateCategories. That method walks the
 * collect-info types from PersonalInfoCollectManager and fills one category for each run of items
 * that share a group title. Each added row gets a click listener that launches the detail activity
 * with its type and sends a click stat.
 */
package com.nearme.play.module.ucenter.setting

import com.nearme.play.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import app.stat2.StatManager
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUIPreferenceCategory
import com.garberex.appcompat.preference.COUIPreferenceWithAppbarFragment
import com.nearme.play.module.personalpolicy.CollectInfoType
import com.nearme.play.module.personalpolicy.PersonalInfoCollectManager
import com.oplus.play.standalone.stat.constant.StatConstant

/**
 * 设置 -> 个人设置 -> 个人信息收集列表
 * 点击子项，可进入到个人信息收集详情页
 */

class PersonalListSettingFragment : COUIPreferenceWithAppbarFragment() {

    /**
     * Looked up by key in populateCategories; the categories are then read from it by position,
     * not by key.
     */
    private var preferenceScreen: PreferenceScreen? = null
    /**
     * Group title resource of the previous item, where 0 means no item has been placed yet. It is
     * not reset between calls, so a second run of populateCategories carries on from the last
     * group.
     */
    private var lastGroupResId: Int = 0
    /**
     * Position of the category being filled inside the screen. It starts at 1, so the first group
     * goes to the second preference, and it moves forward by one for each new group.
     */
    private var categoryIndex: Int = 1
    lateinit var mContext: Context

    override fun getTitle(): String {
        return resources.getString(R.string.setting_personal_title)
    }

    // 按分组依次填充分类，分组变化时切换到下一个分类
    fun populateCategories() {
        // The screen must hold a COUIPreferenceCategory at every position used, or the non-null
        // cast throws. Items are expected in group order, because a group that comes back after
        // another group gets a fresh category, not its earlier one. Example with groups A, A, B:
        // item 0 takes position 1 titled A, item 1 joins it, and item 2 moves to position 2 titled
        // B.
        preferenceScreen =
            this.findPreference(resources.getString(R.string.setting_personal_policy_list)) as PreferenceScreen?
        val colletInfoType = PersonalInfoCollectManager.instance.getCollectInfoTypes()
        val length = colletInfoType.size
        var preferenceCategory: COUIPreferenceCategory? = null
        for (i in 0 until length) {
            lastGroupResId = when {
                lastGroupResId == 0 -> {
                    preferenceCategory =
                        preferenceScreen?.getPreference(categoryIndex) as COUIPreferenceCategory
                    preferenceCategory.title =
                        resources.getString(colletInfoType[i].groupTitleResId)
                    val desc = resources.getString(colletInfoType[i].descId)
                    addCollectInfoPreference(preferenceCategory, desc, colletInfoType[i])
                    colletInfoType[i].groupTitleResId

                }
                lastGroupResId == colletInfoType[i].groupTitleResId -> {
                    if (preferenceCategory != null) {
                        val desc = resources.getString(colletInfoType[i].descId)
                        addCollectInfoPreference(preferenceCategory, desc, colletInfoType[i])
                    }
                    colletInfoType[i].groupTitleResId

                }
                lastGroupResId != colletInfoType[i].groupTitleResId -> {
                    preferenceCategory =
                        preferenceScreen?.getPreference(++categoryIndex) as COUIPreferenceCategory
                    preferenceCategory.title =
                        resources.getString(colletInfoType[i].groupTitleResId)
                    val desc = resources.getString(colletInfoType[i].descId)
                    addCollectInfoPreference(preferenceCategory, desc, colletInfoType[i])
                    colletInfoType[i].groupTitleResId

                }
                else -> {
                    // The three conditions above cover every value, so this branch is never taken.
                    colletInfoType[i].groupTitleResId

                }
            }
        }
    }

    /**
     * Passes the type as a Serializable under the "type" extra. It returns true so the preference
     * library treats the click as handled.
     */
    private fun onCollectInfoClicked(type: CollectInfoType, preference: Preference): Boolean {
        val intent = Intent(context, PersonalDetailsSettingActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("type", type)
        intent.putExtras(bundle)
        startActivity(intent)
        reportCollectInfoClick(type)
        return true
    }

    private fun reportCollectInfoClick(type: CollectInfoType) {
        // Turns the type into the label sent as rela_cont_desc; any type not listed falls to the
        // else branch.
        val relaContDesc = when (type) {
            CollectInfoType.REAL_NAME -> "name"
            CollectInfoType.USERNAME -> "username"
            CollectInfoType.GENDER -> "sex"
            CollectInfoType.AVATAR -> "avatar"
            CollectInfoType.SIGNATURE -> "sign"
            CollectInfoType.BIRTHDAY -> "birthday"
            CollectInfoType.ID_CARD -> "identity_number"
            CollectInfoType.ORDER_RECORD -> "order_number"
            CollectInfoType.LOCATION_INFO -> "area"
            CollectInfoType.APP_USE_RECORD -> "application_record"
            CollectInfoType.SEARCH_RECORD -> "search_record"
            CollectInfoType.DEVICE_ANDROID_NAME -> "Android_system_name"
            CollectInfoType.DEVICE_ANDROID_VERSION -> "Android_system_version"
            CollectInfoType.DEVICE_PHONE_BRAND -> "brand"
            CollectInfoType.DEVICE_TYPE -> "device_model"
            CollectInfoType.DEVICE_OS_VERSION -> "operation_system_version"
            CollectInfoType.DEVICE_OAID -> "OAID"
            CollectInfoType.DEVICE_VAID -> "VAID"
            CollectInfoType.PHONE -> "phone_number"
            CollectInfoType.EMAIL -> "mail"
            CollectInfoType.GOODS_ADDRESS -> "shipping_address"
            CollectInfoType.HEYTAP_ACCOUNT -> "heytap_account"
            CollectInfoType.IP_ADDRESS -> "IP_address"
            CollectInfoType.MESSAGE -> "chat_record"
            else -> ""
        }
        // Sends one click event with fixed page, module and content fields; only rela_cont_desc
        // changes from type to type.
        StatManager.getInstance()
            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
            .putParam("page_id", "517")
            .putParam("mod_id", "50")
            .putParam("cont_type", "widget")
            .putParam("cont_desc", "normal_jump")
            .putParam("rela_cont_type", "bar")
            .putParam("rela_cont_desc", relaContDesc)
            .send()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for onViewCreated, where the toolbar background drawable is loaded.
        mContext = context
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Must run before populateCategories, which finds the screen by key inside this inflated
        // XML.
        addPreferencesFromResource(R.xml.personal_policy_list_setting_preferences)
        populateCategories()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.let { it.background = ContextCompat.getDrawable(mContext, R.color.color_default_bg) }
    }

    private fun addCollectInfoPreference(
        preferenceCategory: COUIPreferenceCategory?,
        title: String,
        type: CollectInfoType
    ) {
        // Each row is a new jump preference titled with the type's description. If the category is
        // null, the row is built but never added.
        val preference = COUIJumpPreference(context)
        preference.title = title
        preferenceCategory?.addPreference(preference)
        // The listener captures type, so each row opens the detail page for its own type.
        preference.onPreferenceClickListener = Preference.OnPreferenceClickListener { p ->
            onCollectInfoClicked(type, p)
        }
    }

}
