/*
 * Keeps, for each CollectInfoType, a newest-first list of CollectRecordInfo that Gson serializes
 * into one preference entry under "personal_collect_" plus the type's name. The collect helpers
 * drop null or empty values and send the rest through addRecord, which loads the list, puts the
 * new record at the front and saves it. Each save drops records older than the longest range, 365
 * days. Reads go through loadRecords, which returns an empty list for a missing or cleared entry,
 * and filterRecordsByRange narrows a list to the chosen time range.
 */
package com.nearme.play.module.personalpolicy

import android.os.Build
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.play.middleware.comp.common.util.preference.PreferenceProvider
import java.net.Inet4Address
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Records which personal information the app collected and when, for the collection list in the
 * settings. Records are kept for a year in the preferences.
 */
class PersonalInfoCollectManager private constructor() {

    companion object {
        @JvmField
        val instance = PersonalInfoCollectManager()

        private const val KEY_PREFIX = "personal_collect_"
        /**
         * These are the days back for each time range index. filterRecordsByRange indexes the
         * array directly, so the range must be 0 to 3.
         */
        private val RANGE_DAYS = longArrayOf(7, 30, 90, 365)
    }

    private val gson = Gson()
    private val preference = PreferenceProvider.getPreference("personal_info_collect")

    /**
     * The time range the detail pages show: 0 seven days, 1 a month, 2 three months, 3 a year.
     */
    var timeRange = 0

    fun getCollectInfoTypes(): List<CollectInfoType> = CollectInfoType.values().toList()

    /**
     * Real-name and contact data are only ever shown as collected or not.
     */
    fun isSensitiveType(type: CollectInfoType): Boolean {
        return type == CollectInfoType.PHONE || type == CollectInfoType.EMAIL
                || type == CollectInfoType.GOODS_ADDRESS || type == CollectInfoType.ORDER_RECORD
    }

    fun getDetailInfo(type: CollectInfoType?): CollectDetailInfo? {
        // A null type gives null rather than an empty detail.
        return type?.let { CollectDetailInfo(it, loadRecords(it)) }
    }

    /**
     * Tells whether the type has been collected; onStart runs before the answer.
     */
    fun checkCollectStatus(type: CollectInfoType, onResult: (Boolean) -> Unit, onStart: () -> Unit) {
        // Both callbacks run synchronously on the caller's thread, with onStart first.
        onStart()
        onResult(loadRecords(type).isNotEmpty())
    }

    fun addRecord(type: CollectInfoType, record: CollectRecordInfo) {
        val records = loadRecords(type)
        // Inserting at index 0 keeps the list newest first. For example, records at times 100 and
        // 50 plus a new one at 200 become 200, 100, 50.
        records.add(0, record)
        saveRecords(type, records)
    }

    fun clearCollectInfo(type: CollectInfoType) {
        // An empty string, not a removal, marks the type as cleared, and loadRecords reads it as
        // an empty list.
        preference.put(KEY_PREFIX + type.name, "")
    }

    fun filterRecordsByRange(range: Int, records: ArrayList<CollectRecordInfo>): ArrayList<CollectRecordInfo> {
        // For range 1, since is now minus 30 days, which is 2,592,000,000 ms. A record stamped
        // exactly at since is kept.
        val since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(RANGE_DAYS[range])
        return ArrayList(records.filter { it.time >= since })
    }

    fun collectUsername(userName: String?) = collect(CollectInfoType.USERNAME, userName)

    fun collectGender(male: Boolean) = collect(CollectInfoType.GENDER, if (male) "M" else "F")

    fun collectAvatar(avatarUrl: String?) = collect(CollectInfoType.AVATAR, avatarUrl)

    fun collectSignature(signature: String?) = collect(CollectInfoType.SIGNATURE, signature)

    /**
     * The date is formatted in the device's default time zone, so the stored day can differ from
     * the UTC day of time.
     */
    fun collectBirthday(time: Long) {
        collect(CollectInfoType.BIRTHDAY, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time)))
    }

    fun collectLocationText(locationText: String?) = collect(CollectInfoType.LOCATION_INFO, locationText)

    fun collectAccountInfo(phone: String?, email: String?, ssoid: String?) {
        collect(CollectInfoType.PHONE, phone)
        collect(CollectInfoType.EMAIL, email)
        collect(CollectInfoType.HEYTAP_ACCOUNT, ssoid)
    }

    fun collectSearchRecord(text: String?) = collect(CollectInfoType.SEARCH_RECORD, text)

    fun collectFeedbackContent(content: String?) = collect(CollectInfoType.FEEDBACK_CONTENT, content)

    /**
     * Records only that collection happened, with "*" as the content, which passes the empty check
     * in collect.
     */
    fun collectMessage() = collect(CollectInfoType.MESSAGE, "*")

    fun collectInstalledApps() = collect(CollectInfoType.APP_USE_RECORD, "*")

    fun collectDeviceInfo() {
        collect(CollectInfoType.DEVICE_ANDROID_NAME, "Android")
        collect(CollectInfoType.DEVICE_ANDROID_VERSION, Build.VERSION.RELEASE)
        collect(CollectInfoType.DEVICE_PHONE_BRAND, Build.BRAND)
        collect(CollectInfoType.DEVICE_TYPE, Build.MODEL)
        collect(CollectInfoType.DEVICE_OS_VERSION, Build.DISPLAY)
    }

    /**
     * The network location: the device's IPv4 address.
     */
    fun collectLocation() {
        // Takes the first non-loopback IPv4 address in the order NetworkInterface lists interfaces
        // and their addresses. If there is none, hostAddress is null and collect records nothing.
        val address = NetworkInterface.getNetworkInterfaces()?.toList()
            ?.flatMap { it.inetAddresses.toList() }
            ?.firstOrNull { it is Inet4Address && !it.isLoopbackAddress }
        collect(CollectInfoType.IP_ADDRESS, address?.hostAddress)
    }

    private fun collect(type: CollectInfoType, content: String?) {
        // TextUtils.isEmpty treats null and "" alike, so absent values add no record.
        if (TextUtils.isEmpty(content)) {
            return
        }
        addRecord(type, CollectRecordInfo(content))
    }

    private fun loadRecords(type: CollectInfoType): ArrayList<CollectRecordInfo> {
        val json = preference.getString(KEY_PREFIX + type.name)
        if (TextUtils.isEmpty(json)) {
            return ArrayList()
        }
        // The TypeToken gives Gson the generic list type, so elements come back as
        // CollectRecordInfo rather than as maps.
        return gson.fromJson(json, object : TypeToken<ArrayList<CollectRecordInfo>>() {}.type)
    }

    private fun saveRecords(type: CollectInfoType, records: ArrayList<CollectRecordInfo>) {
        // Range index 3 (365 days) prunes old records on every save, so a stored list is only
        // trimmed when something is added.
        preference.put(KEY_PREFIX + type.name, gson.toJson(filterRecordsByRange(RANGE_DAYS.size - 1, records)))
    }
}
