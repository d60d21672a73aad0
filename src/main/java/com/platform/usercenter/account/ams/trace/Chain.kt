/*
 * Gathers the spans of one trace under a traceId and businessId, and toString serializes the whole
 * chain to JSON through AcJsonUtils. Each add call numbers a new span, writes span id, timing,
 * method and version fields into the caller's map and appends it to list, so spans keep call
 * order. logParentId, curLogId and curLogSpanId are transient JVM fields, so serializers that skip
 * transient fields leave them out.
 */
package com.platform.usercenter.account.ams.trace

import android.content.Context

import androidx.annotation.Keep

import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcJsonUtils

@Keep
class Chain(
    val traceId: String,
    val businessId: String,
    @Transient
    val logParentId: String = "0"
) {
    private companion object {
        @Deprecated("")
        private const val TERMINAL_SDK = "ACCOUNT_SDK"

        @Deprecated("")
        private const val RESULT_SUCCESS = "SUCCESS"


        @Deprecated("")
        private const val RESULT_FAIL = "FAIL"
    }

    @Transient
    var curLogId = 0

    @Transient
    var curLogSpanId: String = ""

    /**
     * Set once when the chain is constructed, not when spans are added.
     */
    val timestamp = System.currentTimeMillis()

    private val terminal = TERMINAL_SDK

    /**
     * Holds the exact map instances passed to add, so later changes the caller makes to a map also
     * show up here.
     */
    val list: ArrayList<Map<String, Any>> = ArrayList<Map<String, Any>>()

    fun add(
        context: Context,
        map: MutableMap<String, Any>,
        startMillis: Long,
        endMillis: Long,
        methodId: String,
        eventId: String?,
        requestBody: String?,
        responseBody: String?,
        result: Boolean? = null
    ) {
        // With logParentId "0" the span ids run "1", "2", and so on; with logParentId "3" they run
        // "3.1", "3.2".
        curLogId++
        curLogSpanId = if (logParentId == "0"){
            "$curLogId"
        }else{
            "$logParentId.$curLogId"
        }

        // The caller's map is changed in place, and any existing entries with these keys are
        // overwritten.
        map["logSpanId"] = curLogSpanId
        map["logParentId"] = logParentId
        map["startMillis"] = startMillis.toString()
        map["endMillis"] = endMillis.toString()

        map["methodId"] = methodId
        if (eventId != null) {
            map["eventId"] = eventId
        }
        if (requestBody != null) {
            map["requestBody"] = requestBody
        }
        if (responseBody != null) {
            map["responseBody"] = responseBody
        }

        map["appVersion"] = AcEnvUtil.getPkgVersion(context)
        map["sdkVersion"] = AcAppHelper.getSdkVersionName()

        // _result is left out when result is null, so a span can be recorded without an outcome.
        if (result != null) {
            map["_result"] = if (result) RESULT_SUCCESS else RESULT_FAIL
        }

        list.add(map)
    }

    override fun toString(): String {
        return AcJsonUtils.toJson(this)
    }

}
