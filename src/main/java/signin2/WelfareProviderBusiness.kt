/*
 * Implements the welfare callback by reporting user task events to the server and by opening or
 * following up voucher screens. Game online time and recent play are packed into JSON. Each is
 * sent once AccountHelper tells a newly registered login listener whether the user is signed in.
 * Every report goes through reportEventWithCallback, which builds a UserTaskEventReportDto and
 * posts it, and ReportCallback handles the reply.
 */
package signin2

import account.AccountHelper
import account.UserSession
import android.content.Context
import android.text.TextUtils
import app.net.request.ApiUrls
import app.net.request.InstantResponse
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import app.res.ids.StringIds
import app.util3.ToastHelper
import com.heytap.instant.game.web.proto.userTask.UserTaskEventReportDto
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.feature.welfare.internel.activity.CoinTicketDetailActivity
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity
import log.Logger2
import login.LoginListener
import org.json.JSONObject
import welfare.callback.KebiVoucherCallback
import welfare.api.WelfareManager

class WelfareProviderBusiness : KebiVoucherCallback {
    private var tableId: String? = null

    override fun init(context: Context) {
    }

    override fun release2() {
    }

    /**
     * Turns the network reply into a single true or false for the optional callback. An error also
     * shows a short toast. A null response counts as failure, and any other response passes on its
     * own isSuccess.
     */
    private class ReportCallback(private val callback: ((isSuccess: Boolean) -> Int)?) :
        ResponseHandler<InstantResponse<*>>() {
        override fun onError(rsp: ResponseError) {
            Logger2.e("WelfareProviderBusiness", "report error$rsp")
            ToastHelper.getInstance(BaseApp.getInstance()).showShortRes(StringIds.reportError)
            callback?.invoke(false)
        }

        override fun onSuccess(response: InstantResponse<*>?) {
            if (response == null) {
                callback?.invoke(false)
                Logger2.e("WelfareProviderBusiness", "report response null")
                return
            }
            Logger2.d(
                "WelfareProviderBusiness",
                "report code=${response.code}, msg=${response.msg}, ret=${response.data}"
            )
            callback?.invoke(response.isSuccess)
        }
    }

    private fun reportEvent(
        bizType: String,
        process: String,
        behaviorData: String,
        token: String
    ) {
        reportEventWithCallback(bizType, process, behaviorData, token, null)
    }

    /**
     * The request carries two tokens: the platform token read from UserSession, and the account
     * token given by the caller, which is empty when no user is signed in.
     */
    private fun reportEventWithCallback(
        bizType: String,
        process: String,
        behaviorData: String,
        token: String,
        callback: ((isSuccess: Boolean) -> Int)?
    ) {
        Logger2.d("WelfareProviderBusiness", "report process=$process, data=$behaviorData")
        val req = UserTaskEventReportDto().apply {
            this.token = UserSession.getPlatformToken2()
            this.bizType = bizType
            this.process = process
            this.behaviorData = behaviorData
            this.accountToken = token
        }
        Logger2.d("WelfareProviderBusiness", "report req=$req")
        val params = RequestUrlBuilder.ParamsBuilder().setTag(req).build()
        QgNetworkClientUtil.sendPostRequest(
            ApiUrls.VoucherHistoryUrls.getTaskEventReportUrl(),
            params,
            InstantResponse::class.java,
            ReportCallback(callback)
        )
    }

    /**
     * Returns without reporting when pkg is null or empty. DATE holds the current time in
     * milliseconds.
     */
    override fun reportGameOnlineTime(pkg: String?, onlineTime: Int) {
        if (TextUtils.isEmpty(pkg)) return
        // An exception thrown while building the JSON or registering the listener is printed
        // rather than passed to the caller.
        try {
            val behaviorJson = JSONObject()
            behaviorJson.put("DATE", System.currentTimeMillis())
            behaviorJson.put("PKG_NAME", pkg)
            behaviorJson.put("ONLINE_TIME", onlineTime)
            // The report is sent whichever way login ends: with the token when signed in, or with
            // an empty token when not, so the event is never dropped.
            AccountHelper.registerListener(object : LoginListener {
                override fun onLoggedIn(token: String) {
                    reportEvent("INSTANTGAME", "UPLOAD_ONLINE_TIME", behaviorJson.toString(), token)
                }

                override fun onUnLogin() {
                    reportEvent("INSTANTGAME", "UPLOAD_ONLINE_TIME", behaviorJson.toString(), "")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike reportGameOnlineTime, this does not skip an empty package name.
     */
    override fun recordRecentPlay(pkg: String?) {
        try {
            val behaviorJson = JSONObject()
            behaviorJson.put("PKG_NAME", pkg)
            behaviorJson.put("DATE", System.currentTimeMillis())
            // As in reportGameOnlineTime, the event is sent on either login outcome, with an empty
            // token when not signed in.
            AccountHelper.registerListener(object : LoginListener {
                override fun onLoggedIn(token: String) {
                    reportEvent("INSTANTGAME", "STARTUP_INSTANTGAME", behaviorJson.toString(), token)
                }

                override fun onUnLogin() {
                    reportEvent("INSTANTGAME", "STARTUP_INSTANTGAME", behaviorJson.toString(), "")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only stores the value.
     */
    override fun updateTableId(tableId: String?) {
        this.tableId = tableId
    }

    /**
     * Opens the voucher detail screen for the given entity.
     */
    override fun showKebiVoucher(context: Context, voucherEntity: KebiVoucherEntity) {
        CoinTicketDetailActivity.start(context, voucherEntity)
    }

    /**
     * A dismissed voucher leads to a fresh request for expired coupons through WelfareManager.
     */
    override fun onVoucherDismissed() {
        WelfareManager.getInstance().requestExpiredCoupons()
    }
}
