/*
 * Fetches the server's ad-free voucher popup strategy, merges any vouchers it reports into JSON
 * lists kept in QuickGamePrefs, and shows one reminder dialog for expired or for received
 * vouchers. It can also grant a welfare reward named in a deep link, and it can consume a voucher.
 * The entry point adFreeVoucherGrantAndShowDialog checks AdFreeVoucherState and starts an IO
 * coroutine in the activity's lifecycle scope. That coroutine first handles any welfare in the
 * intent URI and then runs the query, merge and dialog steps in that order. Callback-based network
 * calls are wrapped in suspend functions with suspendCancellableCoroutine so the steps can run one
 * after another.
 */
package com.nearme.play.module.myproperty.adfree.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import account.UserSession
import app.net.request.ApiUrls.GameListUrls
import app.net.request.ApiUrls.VoucherVipUrls
import app.net.request.InstantResponse
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import app.util.JsonUtils
import app.welfare.AdFreeVoucherState
import banner.UserCache
import com.heytap.game.instant.platform.proto.activity.welfare.WelfareRewardPopupReq
import com.heytap.game.instant.platform.proto.response.VoucherInfoPbRsp
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.AdPopupStrategyRsp
import com.heytap.instant.game.web.proto.voucher.req.ConsumeVoucherRequest
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.constant.JumpContants
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import com.google.gson.reflect.TypeToken
import log.Logger2
import welfare.api.ApiUrls.InstantGameUrls

/**
 * Holds no mutable fields, so the only state shared between calls is what sits in QuickGamePrefs
 * and AdFreeVoucherState.
 */
object AdFreeVoucherManager {
    private const val TAG = "AdFreeVoucherManager"

    /**
     * Each TypeToken subclass fixes a generic list type at compile time, so JsonUtils.fromJsonType
     * can rebuild the element type that erasure would otherwise lose.
     */
    internal class ExpiredVoucherListType : TypeToken<List<VoucherInfoPbRsp>>()
    internal class ExpiredIdListType : TypeToken<List<Long?>>()
    internal class ReceivedVoucherListType : TypeToken<List<VoucherInfoPbRsp>>()
    internal class ReceivedIdListType : TypeToken<List<Long?>>()

    /**
     * Returns the cached expired-dialog vouchers, or a new empty list when nothing is stored. The
     * result must be mutable because showAdFreeReminderDialog appends newly fetched vouchers to
     * it.
     */
    private fun getAdFreeExpiredDialogData(context: Context): MutableList<VoucherInfoPbRsp> {
        var data: MutableList<VoucherInfoPbRsp> = ArrayList()
        val json = QuickGamePrefs.getAdFreeExpiredDialogData(context)
        if (json.isNotEmpty()) {
            data = JsonUtils.fromJsonType(json, ExpiredVoucherListType().type)
        }
        Logger2.log(TAG, "getAdFreeExpiredDialogData ====> data=$data")
        return data
    }

    /**
     * Reads the stored voucher ids that are left out when new expired vouchers are merged. An
     * empty stored string gives an empty list, so no voucher is filtered out.
     */
    private fun getAdFreeExpiredDialogId(context: Context): List<Long?> {
        var ids: List<Long?> = ArrayList()
        val json = QuickGamePrefs.getAdFreeExpiredDialogId(context)
        if (json.isNotEmpty()) {
            ids = JsonUtils.fromJsonType(json, ExpiredIdListType().type)
        }
        Logger2.log(TAG, "getAdFreeExpiredDialogId ====> ids=$ids")
        return ids
    }

    /**
     * Same as the expired-data reader, but it reads the received-voucher cache key.
     */
    private fun getAdFreeReceivedDialogData(context: Context): MutableList<VoucherInfoPbRsp> {
        var data: MutableList<VoucherInfoPbRsp> = ArrayList()
        val json = QuickGamePrefs.getAdFreeReceivedDialogData(context)
        if (json.isNotEmpty()) {
            data = JsonUtils.fromJsonType(json, ReceivedVoucherListType().type)
        }
        Logger2.log(TAG, "getAdFreeReceivedDialogData ====> data=$data")
        return data
    }

    /**
     * Same as the expired-id reader, but it reads the received-voucher id key.
     */
    private fun getAdFreeReceivedDialogId(context: Context): List<Long?> {
        var ids: List<Long?> = ArrayList()
        val json = QuickGamePrefs.getAdFreeReceivedDialogId(context)
        if (json.isNotEmpty()) {
            ids = JsonUtils.fromJsonType(json, ReceivedIdListType().type)
        }
        Logger2.log(TAG, "getAdFreeReceivedDialogId ====> ids=$ids")
        return ids
    }

    /**查询所有卡券*/
    private fun queryAdFreeVoucher(callback: (AdPopupStrategyRsp?) -> Unit) {
        // The callback receives a value only when the response reports success and rspList is
        // non-empty. A network error, a failed code, a wrong data type and an empty list all
        // produce null, so callers read null as nothing new.
        val req = PopupStrategyReq().apply {
            businessId = 0L
            businessValue = "all"
            businessType = 10
            token = UserSession.getPlatformToken2()
        }
        Logger2.log(TAG, "queryAdFreeVoucher ====> token=${req.token}")
        val params = RequestUrlBuilder.ParamsBuilder().setTag(req)
        QgNetworkClientUtil.sendPostRequest(
            GameListUrls.getPopupStrategyUrl(), params.build(),
            InstantResponse::class.java,
            object : ResponseHandler<InstantResponse<*>>() {
                override fun onError(rsp: ResponseError) {
                    Logger2.log(TAG, "queryAdFreeVoucher ====> rsp = $rsp")
                    callback(null)
                }

                override fun onSuccess(rsp: InstantResponse<*>) {
                    if (rsp.isSuccess) {
                        // The safe cast turns an unexpected payload type into null, which then
                        // takes the same branch as missing data.
                        val data = rsp.data as? AdPopupStrategyRsp
                        if (data != null && !data.rspList.isNullOrEmpty()) {
                            Logger2.log(TAG, "queryAdFreeVoucher ====> adPopupStrategyRsp = $data")
                            callback(data)
                        } else {
                            Logger2.log(TAG, "queryAdFreeVoucher ====> data is null")
                            callback(null)
                        }
                    } else {
                        Logger2.log(TAG, "queryAdFreeVoucher ====> request code is failed")
                        callback(null)
                    }
                }
            })
    }

    /**查询所有卡券*/
    private suspend fun queryAdFreeVoucherSuspend(): AdPopupStrategyRsp? {
        // Every path in the handler calls the callback exactly once, so the continuation is
        // resumed exactly once.
        return suspendCancellableCoroutine { continuation ->
            Logger2.log(TAG, "queryAdFreeVoucherSuspend")
            queryAdFreeVoucher {
                continuation.resume(it)
            }
        }
    }

    /**领取福利*/
    private fun reqWelfareGrant(welfareId: Long, callback: (Boolean) -> Unit) {
        // Without a cached user the method reports false before any request is sent.
        val user = UserCache.getInstance().user ?: return callback(false)
        // The token comes from the cached user here, while the other requests take it from
        // UserSession.getPlatformToken2.
        val platformToken = user.platformToken
        val req = WelfareRewardPopupReq().apply {
            token = platformToken
            this.welfareId = welfareId
        }
        val builder = RequestUrlBuilder.ParamsBuilder()
        builder.setTag(req)
        Logger2.log(TAG, "reqWelfareGrant")
        QgNetworkClientUtil.sendPostRequest(
            InstantGameUrls.getWelfareGrantUrl(),
            builder.build(),
            Response::class.java,
            object : ResponseHandler<Response<*>>() {
                override fun onError(rsp: ResponseError) {
                    Logger2.log(TAG, "reqWelfareGrant: grant false")
                    callback(false)
                }

                // Only a Boolean true counts as granted. A false value, a null response and a
                // non-Boolean payload all fall through to false.
                override fun onSuccess(response: Response<*>?) {
                    val data = response?.data
                    if (data is Boolean) {
                        if (data) {
                            Logger2.log(TAG, "reqWelfareGrant ====> grant true")
                            callback(true)
                            return
                        }
                    }
                    Logger2.log(TAG, "reqWelfareGrant ====> grant false")
                    callback(false)
                }
            })
    }

    /**领取福利*/
    private suspend fun reqWelfareGrantSuspend(welfareId: String): Boolean {
        // The id arrives as text from the deep-link JSON. For example, "42" becomes 42L, while
        // "abc" returns false without sending any request.
        val id = welfareId.toLongOrNull()
        if (id == null) {
            Logger2.log(TAG, "reqWelfareGrantSuspend ====> welfareId is not a number")
            return false
        }
        return suspendCancellableCoroutine { continuation ->
            Logger2.log(TAG, "reqWelfareGrantSuspend")
            reqWelfareGrant(id) {
                Logger2.log(TAG, "reqWelfareGrantSuspend ====> aBoolean=$it")
                continuation.resume(it)
            }
        }
    }

    /**
     * The network query runs before the cached lists are read. Nothing here writes the id lists;
     * they are only read to filter out vouchers.
     */
    private suspend fun showAdFreeReminderDialog(context: Context) {
        val freeVoucherInfo = queryAdFreeVoucherSuspend()
        val adFreeExpiredDialogIds = getAdFreeExpiredDialogId(context)
        val adFreeExpiredDialogCacheData: MutableList<VoucherInfoPbRsp> =
            getAdFreeExpiredDialogData(context)
        val adFreeReceivedDialogIds = getAdFreeReceivedDialogId(context)
        val adFreeReceivedDialogCacheData: MutableList<VoucherInfoPbRsp> =
            getAdFreeReceivedDialogData(context)
        var isCacheExpiredVoucher = false
        var isCacheReceivedVoucher = false
        Logger2.log(TAG, "showAdFreeReminderDialog ====> freeVoucherInfo=$freeVoucherInfo")

        if (freeVoucherInfo != null) {
            val rspList = freeVoucherInfo.rspList
            if (!rspList.isNullOrEmpty()) {
                //过期卡券
                if (freeVoucherInfo.type == 1) {
                    // Example: the server reports ids 5 and 6 and the stored ids hold 5. The
                    // filter keeps only 6, the flag becomes true, and 6 is appended to the cached
                    // list.
                    val filter = rspList.filter { !adFreeExpiredDialogIds.contains(it.voucherId) }
                    isCacheExpiredVoucher = filter.isNotEmpty()
                    adFreeExpiredDialogCacheData.addAll(filter)
                }
                //领取卡券
                if (freeVoucherInfo.type == 2) {
                    val filter = rspList.filter { !adFreeReceivedDialogIds.contains(it.voucherId) }
                    isCacheReceivedVoucher = filter.isNotEmpty()
                    adFreeReceivedDialogCacheData.addAll(filter)
                }
            }
        }

        Logger2.log(
            TAG,
            "showAdFreeReminderDialog ====> isCacheExpiredVoucher=$isCacheExpiredVoucher, isCacheReceivedVoucher=$isCacheReceivedVoucher",
        )

        // Prefs are rewritten only when something new was appended, so an unchanged cache is never
        // written back.
        if (isCacheExpiredVoucher) {
            QuickGamePrefs.setAdFreeExpiredDialogData(context, JsonUtils.toJson(adFreeExpiredDialogCacheData))
        }

        if (isCacheReceivedVoucher) {
            QuickGamePrefs.setAdFreeReceivedDialogData(context, JsonUtils.toJson(adFreeReceivedDialogCacheData))
        }

        Logger2.log(
            TAG,
            "showAdFreeReminderDialog ====> adFreeExpiredDialogCacheData=$adFreeExpiredDialogCacheData, " +
                    "adFreeReceivedDialogCacheData=$adFreeReceivedDialogCacheData",
        )

        //优先弹出过期弹窗
        val activity = ActivityTracker.getCurrentActivity() ?: return
        // A non-empty expired list wins even when received vouchers exist. Because the list
        // includes earlier cached entries as well as new ones, the expired dialog can appear
        // without any fresh expired voucher in this response.
        if (adFreeExpiredDialogCacheData.isNotEmpty()) {
            Logger2.log(TAG, "showAdFreeReminderDialog ====> showExpiredDialog")
            // Dialog creation is moved to Main because the caller runs this coroutine on
            // Dispatchers.IO.
            withContext(Dispatchers.Main) {
                //过期弹窗
                val expiredDialog = AdFreeVoucherReminderDialog.Builder()
                    .setContext(activity)
                    .setType(1)
                    .setVouchers(adFreeExpiredDialogCacheData)
                    .setPriority(17)
                    .build()
                expiredDialog.showDialog()
            }
        } else {
            Logger2.log(TAG, "showAdFreeReminderDialog ====> showReceivedDialog")
            // Reached only when the expired list is empty; with both lists empty no dialog is
            // shown.
            if (adFreeReceivedDialogCacheData.isEmpty()) return
            withContext(Dispatchers.Main) {
                //领取弹窗
                val receivedDialog = AdFreeVoucherReminderDialog.Builder()
                    .setContext(activity)
                    .setType(2)
                    .setVouchers(adFreeReceivedDialogCacheData)
                    .setPriority(15)
                    .build()
                receivedDialog.showDialog()
            }
        }
    }

    /** 使用卡券 */
    private fun useAdFreeVoucher(voucherId: Long, callback: (Boolean) -> Unit) {
        // The callback receives the server's Boolean as it stands. An error or a non-Boolean
        // payload gives false.
        Logger2.log(TAG, "useAdFreeVoucher")
        val request = ConsumeVoucherRequest()
        request.token = UserSession.getPlatformToken2()
        request.voucherId = voucherId
        val builder = RequestUrlBuilder.ParamsBuilder()
        builder.setTag(request)
        QgNetworkClientUtil.sendPostRequest(VoucherVipUrls.getConsumeUrl(),
            builder.build(),
            Response::class.java,
            object : ResponseHandler<Response<*>>() {
                override fun onError(rsp: ResponseError?) {
                    callback(false)
                }

                override fun onSuccess(response: Response<*>?) {
                    val data = response?.data
                    if (data is Boolean) {
                        callback(data)
                    } else {
                        callback(false)
                    }
                }
            })
    }

    fun adFreeVoucherGrantAndShowDialog(activity: AppCompatActivity, intent: Intent?) {
        // When the state check fails, nothing is launched and neither welfare nor dialogs are
        // handled.
        val state = AdFreeVoucherState.isAdFreeVoucherReady()
        Logger2.log(TAG, "adFreeVoucherGrantAndShowDialog ====> state=$state")
        if (!state) return
        // The dialog flag is cleared synchronously, before the coroutine is launched.
        AdFreeVoucherState.setEnableAdFreeDialog(false)
        Logger2.log(TAG, "adFreeVoucherGrantAndShowDialog ====> intent=$intent")
        // The coroutine is started from the activity's lifecycle scope but runs on IO with a
        // SupervisorJob in its context, so every step inside it runs off the main thread.
        activity.lifecycle.coroutineScope.launch(
            context = Dispatchers.IO + SupervisorJob(),
        ) {
            Logger2.log(TAG, "adFreeVoucherGrantAndShowDialog ====> data=${intent?.data}")
            // Any welfare grant finishes before the voucher query starts. Its Boolean result is
            // ignored, and the dialog step runs whether the grant succeeded or not.
            if (intent != null && intent.data != null) {
                val uri = intent.data as Uri
                useAssistantAdditionWelfare(uri, uri.path)
            }
            showAdFreeReminderDialog(activity)
        }
    }

    /** 使用卡券-协程 */
    suspend fun useAdFreeVoucherSuspend(voucherId: Long): Boolean {
        // Public suspend form of useAdFreeVoucher. It resumes with the same Boolean the callback
        // receives.
        return suspendCancellableCoroutine { continuation ->
            Logger2.log(TAG, "useAdFreeVoucherSuspend")
            useAdFreeVoucher(voucherId) { aBoolean: Boolean ->
                continuation.resume(aBoolean)
            }
        }
    }

    /** 根据跳转链接中的 Welfare 参数领取福利 */
    suspend fun useAssistantAdditionWelfare(uri: Uri, path: String?): Boolean {
        // Only a link whose path equals the HOME action path is examined; any other path returns
        // false.
        if (JumpContants.ActionEnum.HOME.path() == path) {
            val extraWelfare = uri.getQueryParameter("Welfare")
            if (extraWelfare.isNullOrEmpty()) {
                Logger2.log(TAG, "useAssistantAdditionWelfare extraWelfare is null")
                return false
            }
            // The query value is wrapped in braces to form an object. For example,
            // Welfare="from":"x","welfareId":"42" becomes {"from":"x","welfareId":"42"}, which
            // leads to a grant request for id 42.
            val welfareJson = "{$extraWelfare}"
            val jsonObject = JsonUtils.stringToJSONObject(welfareJson) ?: return false
            val from = jsonObject.optString("from")
            val welfareId = jsonObject.optString("welfareId")

            // When the key is absent, optString returns an empty string, which this check treats
            // the same as a missing id.
            if (welfareId.isNullOrEmpty()) {
                Logger2.log(TAG, "useAssistantAdditionWelfare welfareId is null or empty")
                return false
            }
            Logger2.log(TAG, "useAssistantAdditionWelfare ====> welfareId=$welfareId")
            return reqWelfareGrantSuspend(welfareId)
        }
        return false
    }
}
