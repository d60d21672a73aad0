/*
 * Builds flat property maps that describe SDK requests and responses for tracing, and uploads two
 * kinds of trace events. The mapOf* helpers cover network, IPC, binder, OAuth and business calls.
 * They pass token values through maskToken, so a map records only whether a token was present.
 * binderDepthTrace and networkErrorTrace look up the uploader from AcAccountManager on every call.
 * When it is null they only log an error; otherwise they send a property map with TRACE_SYSTEM_ID,
 * a log tag and an event id.
 */
package com.platform.usercenter.account.ams.trace

import android.content.Context

import com.platform.usercenter.account.ams.AcAccountManager
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse
import com.platform.usercenter.account.ams.apis.beans.AcRefreshTokenResponse
import com.platform.usercenter.account.ams.ipc.AuthResponse
import com.platform.usercenter.account.oauth.beans.AcOAuthResult
import com.platform.usercenter.common.util.AcAppHelper
import com.platform.usercenter.common.util.AcDateUtils
import com.platform.usercenter.common.util.AcEnvUtil
import com.platform.usercenter.common.util.AcLogUtil

object AcTraceHelper {

    private const val TAG = "TraceHelper"

    /**
     * Binder depth events are uploaded with AUTH_LOG_TAG and AUTH_EVENT_ID, while network error
     * events use TECH_LOG_TAG with a literal event id.
     */
    private const val AUTH_LOG_TAG = "100"
    private const val AUTH_EVENT_ID = "100000"
    private const val TECH_LOG_TAG = "106"

    /**
     * Passed as the first argument of both uploads in this object.
     */
    const val TRACE_SYSTEM_ID = "3012"
    const val TRACE_SYSTEM_KEY = "YOUR_TRACE_SYSTEM_KEY"
    const val TRACE_SYSTEM_SECRET = "YOUR_TRACE_SYSTEM_SECRET"

    /**
     * Returns a new value from AcAppHelper.getUuid on each call; callers hand it in as traceId,
     * and it appears both as sdk_trace_id in the upload and in the log lines.
     */
    @JvmStatic
    fun createTraceId(): String {
        return AcAppHelper.getUuid()
    }

    /**
     * Records presence only: null and "" both give "empty" and anything else gives "not empty", so
     * the token text itself is never put into a map.
     */
    private fun maskToken(value: String?): String {
        return if (value.isNullOrEmpty()) "empty" else "not empty"
    }

    fun mapOfNetRequest(bizAppId: String, bizAppKey: String, host: String): Map<String, Any> {
        return mutableMapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "host" to host,
        )
    }

    @JvmStatic
    fun mapOfNetResponse(host: String, code: Int, message: String?): Map<String, Any> {
        val response: MutableMap<String, Any> = mutableMapOf(
            "host" to host,
            "code" to code.toString(),
        )
        message?.let { response["message"] = it }
        return response
    }


    /**
     * paramsJson is reduced to presence, but unlike maskToken an empty string counts as "not
     * empty"; only null gives "empty".
     */
    fun mapOfIpcRequest(requestType: Int, basicInfo: String, paramsJson: String?): Map<String, String> {

        return mutableMapOf(
            "requestType" to requestType.toString(),
            "basicInfo" to basicInfo,
            "paramsJson" to if (paramsJson == null) "empty" else "not empty"
        )
    }

    /**
     * A null token gives an empty map; otherwise "at" holds maskToken of the access token and "dd"
     * holds deviceId unchanged.
     */
    fun mapOfAccountToken(token: AcAccountToken?): Map<String, String> {
        return if (token != null) {
            mutableMapOf("at" to maskToken(token.accessToken), "dd" to token.deviceId)
        } else {
            emptyMap()
        }
    }

    fun mapOfAuthResponse(response: AuthResponse?): Map<String, String> {
        return if (response != null) {
            // The three token fields go through maskToken, the other fields are copied as they
            // are, and the four numeric expiry and advance values are turned into strings.
            mutableMapOf(
                "it" to maskToken(response.idToken),
                "at" to maskToken(response.accessToken),
                "rt" to maskToken(response.refreshToken),
                "ps" to response.pkgSign,
                "dd" to response.deviceId,
                "ht" to response.host,
                "rfe" to response.refreshTokenExp.toString(),
                "rfad" to response.refreshTokenRfAdv.toString(),
                "ace" to response.accessTokenExp.toString(),
                "acad" to response.accessTokenRfAdv.toString(),
            )
        } else {
            emptyMap()
        }
    }

    fun mapOfRefreshResponse(response: AcRefreshTokenResponse?): Map<String, String> {
        return if (response != null) {
            // A response without v3TokenResp still yields the single entry token=empty, which
            // tells it apart from a null response, which gives an empty map.
            if (response.v3TokenResp == null) {
                mutableMapOf("token" to "empty")
            } else {
                mutableMapOf(
                    "it" to maskToken(response.v3TokenResp.idToken),
                    "at" to maskToken(response.v3TokenResp.accessToken),
                    "rt" to maskToken(response.v3TokenResp.refreshToken),
                )
            }
        } else {
            emptyMap()
        }
    }

    fun mapOfIpcResponse(requestType: Int, code: Int, message: String?): Map<String, Any> {
        // Same shape as mapOfNetResponse, with requestType in place of host.
        val response: MutableMap<String, Any> = mutableMapOf(
            "requestType" to requestType.toString(),
            "code" to code.toString()
        )
        message?.let { response["message"] = it }
        return response
    }

    /**
     * Unlike the response helpers, "message" is always present here, and a null message becomes an
     * empty string.
     */
    fun mapOfRequireBinder(isSuccess: Boolean, message: String?): Map<String, String> {
        return mutableMapOf(
            "isSuccess" to isSuccess.toString(),
            "message" to (message ?: "")
        )
    }

    /**
     * threadId is the calling thread's Long id kept as a number, so the map shows which thread
     * built the request entry.
     */
    @JvmStatic
    fun mapOfOAuthRequest(context: Context): Map<String, Any> {
        return mutableMapOf(
            "threadId" to Thread.currentThread().id,
            "pkgName" to AcEnvUtil.getPkgName(context),
            "appVersion" to AcEnvUtil.getPkgVersion(context),
            "sdkVersion" to AcAppHelper.getSdkVersionName(),
        )
    }

    /**
     * code is stored as the response value without conversion, and a null msg becomes "".
     */
    @JvmStatic
    fun mapOfOAuthResponse(context: Context, bizAppId:String, bizAppKey:String, response: AcApiResponse<*>): Map<String, Any> {
        return mutableMapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "threadId" to Thread.currentThread().id,
            "pkgName" to AcEnvUtil.getPkgName(context),
            "code" to response.code,
            "msg" to (response.msg ?: ""),
        )
    }

    @JvmStatic
    fun mapOfOAuthResult(response: AcApiResponse<AcOAuthResult>): Map<String, Any> {
        // Only the presence of authCode is recorded; a response whose data is null gives an empty
        // map.
        return if (response.data != null) {
            mapOf("ac" to maskToken(response.data.authCode))
        } else {
            emptyMap()
        }
    }

    fun mapOfBizRequest(bizAppId: String, bizAppKey: String): Map<String, Any> {
        return mutableMapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "threadId" to Thread.currentThread().id,
        )
    }

    /**
     * Unlike mapOfNetResponse, code stays an Int here, and message is added only when non-null.
     */
    fun mapOfBizResponse(bizAppId: String, bizAppKey: String, code: Int, message: String?): Map<String, Any> {
        val response: MutableMap<String, Any> = mutableMapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "threadId" to Thread.currentThread().id,
            "code" to code,
        )
        message?.let { response["message"] = it }
        return response
    }

    /**
     * Sends one event with method_id binder_depth under AUTH_LOG_TAG and AUTH_EVENT_ID, the
     * timestamp formatted by AcDateUtils.toDateString and the code turned into a string; there is
     * no try here, so an exception from building or uploading reaches the caller.
     */
    fun binderDepthTrace(
        bizAppId: String,
        bizAppKey: String,
        pkgName: String,
        pkgVersion: String,
        timestamp: Long,
        code: Int,
        message: String,
        traceId: String,
    ) {
        val traceUploader = AcAccountManager.getTraceUploader()
        // Without an uploader the event is dropped, and only this error log keeps code, message
        // and traceId.
        if (traceUploader == null) {
            AcLogUtil.e(TAG, "binderDepthTrace fail! uploader is null, " +
                    "code: $code, message: $message, traceId: $traceId", )
            return
        }

        val properties: Map<String, Any> = mutableMapOf(
            "bizAppId" to bizAppId,
            "bizAppKey" to bizAppKey,
            "method_id" to "binder_depth",
            "pkgName" to pkgName,
            "pkgVersion" to pkgVersion,
            "sdkVersion" to AcAppHelper.getSdkVersionName(),
            "timeStamp" to AcDateUtils.toDateString(timestamp),
            "code" to code.toString(),
            "message" to message,
            "sdk_trace_id" to traceId,
        )
        traceUploader.upload(TRACE_SYSTEM_ID, AUTH_LOG_TAG, AUTH_EVENT_ID, properties)
        AcLogUtil.i(TAG, "binderDepthTrace upload, code: $code, message: $message, traceId: $traceId")
    }

    /**
     * Follows the same steps as binderDepthTrace, but methodId, params and host come from the
     * caller and the event goes under TECH_LOG_TAG with event id AccountSdk_network; the whole
     * body sits in try, so any Exception is logged with the traceId and not rethrown.
     */
    @JvmStatic
    fun networkErrorTrace(
        bizAppId: String,
        bizAppKey: String,
        methodId: String,
        params: String,
        host: String,
        pkgName: String,
        pkgVersion: String,
        timestamp: Long,
        code: Int,
        message: String,
        traceId: String,
    ) {
        try {
            val traceUploader = AcAccountManager.getTraceUploader()
            if (traceUploader == null) {
                AcLogUtil.e(TAG, "networkErrorTrace fail! uploader is null, " +
                        "code: $code, message: $message, traceId: $traceId", )
                return
            }

            val properties: Map<String, Any> = mutableMapOf(
                "bizAppId" to bizAppId,
                "bizAppKey" to bizAppKey,
                "method_id" to methodId,
                "params" to params,
                "host" to host,
                "pkgName" to pkgName,
                "pkgVersion" to pkgVersion,
                "sdkVersion" to AcAppHelper.getSdkVersionName(),
                "timeStamp" to AcDateUtils.toDateString(timestamp),
                "code" to code.toString(),
                "message" to message,
                "sdk_trace_id" to traceId,
            )
            traceUploader.upload(TRACE_SYSTEM_ID, TECH_LOG_TAG, "AccountSdk_network", properties)
            AcLogUtil.i(TAG, "networkErrorTrace upload, code: $code, message: $message, traceId: $traceId")

        } catch (e: Exception) {
            AcLogUtil.e(TAG, "networkErrorTrace upload failed, traceId: $traceId")
        }
    }
}
