/*
 * Lets the user report another user. The target's id arrives in the launching intent, and a radio
 * group picks a report category, which is stored as a numeric code. reportUserInfo posts both
 * values to the platform endpoint through ThreadUtils.executeWork. ReportCallback turns the
 * outcome into a success or failure toast and closes the activity on every path.
 */
package com.nearme.play.module.ucenter.userreport

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import com.heytap.game.instant.platform.proto.request.UserReportReq
import com.heytap.instant.game.web.proto.common.Response
import com.nearme.play.R
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity
import com.oplus.play.middleware.comp.common.util.SystemBarUtil
import com.oplus.play.standalone.uiwidget.QgButton
import log.Logger2
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import app.webcache.key.CacheEntryKey
import theme.DarkModeHelper
import app.util3.ToastHelper
import app.util.NetworkMonitor
import app.util.ThreadUtils

class UserReportActivity : BaseStatActivity() {

    companion object {
        /**
         * Simple class name, used by ReportCallback as its log tag.
         */
        val tag = UserReportActivity::class.java.simpleName
    }

    /**
     * 要举报的用户的唯一标示
     */
    private var userOid: Long = 0

    /**
     * 举报类型
     */
    private var issueType: Int = 0

    /**
     * Returns null, so this screen supplies no stat page key.
     */
    override fun onCreateStatPageInfo(): CacheEntryKey? {
        return null
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        SystemBarUtil.setTransparentStatusBar(this, DarkModeHelper.isDarkMode(context))
        setContentView(R.layout.user_report_activity_layout)
        setTitle(R.string.user_report_activiy_title)

        // If the extra is missing, the reported id stays 0.
        userOid = intent.getLongExtra("user_oid", 0)
        val reportButton: QgButton = findViewById(R.id.btn_report_user)
        // The first check enables the report button if it is disabled, and until then issueType
        // stays 0. Each radio id maps to a fixed code; for example, rb_violation gives 5. An id
        // outside this list keeps the previous code.
        findViewById<RadioGroup>(R.id.rg_report_type).setOnCheckedChangeListener { _, checkedId ->
            if (!reportButton.isEnabled) {
                reportButton.isEnabled = true
            }
            when (checkedId) {
                R.id.rb_gamble -> issueType = 1
                R.id.rb_ad -> issueType = 2
                R.id.rb_pornographic -> issueType = 3
                R.id.rb_violation -> issueType = 5
                R.id.rb_other -> issueType = 6
                R.id.rb_scenario -> issueType = 8
            }
        }
    }

    /**
     * Checks connectivity on the calling thread and stops with a toast when offline. Otherwise it
     * builds and posts the request inside ThreadUtils.executeWork.
     */
    fun reportUserInfo(v: View) {
        if (!NetworkMonitor.isNetworkAvailable(this)) {
            ToastHelper.getInstance(this).showShortRes(R.string.net_error)
            return
        }
        ThreadUtils.executeWork {
            val builder = RequestUrlBuilder.ParamsBuilder()
            val userReportReq = UserReportReq()
            userReportReq.oid = userOid
            // The code is sent as text, so 5 becomes "5". The request object travels as the params
            // tag.
            userReportReq.issueType = issueType.toString()
            val params = builder.setTag(userReportReq)
            QgNetworkClientUtil.sendPostRequest(
                ApiUrls.PlatformUrls.getPlatformUrl(), params.build(), Response::class.java,
                ReportCallback(this)
            )
        }
    }

    /**
     * Keeps the activity so it can toast and finish it.
     */
    internal class ReportCallback constructor(private val activity: UserReportActivity) : ResponseHandler<Response<*>>() {
        override fun onError(error: ResponseError?) {
            Logger2.error(tag, "onFailure " + error?.message)
            ToastHelper.getInstance(activity)
                .showShortRes(R.string.report_result_failed)
            activity.finish()
        }

        override fun onSuccess(response: Response<*>?) {
            if (response == null) {
                Logger2.error(tag, "UserReportReq response null")
                ToastHelper.getInstance(activity)
                    .showShortRes(R.string.report_result_failed)
            } else {
                // Only a Boolean true in data counts as success. False, non-Boolean or null data
                // all show the failure text.
                ToastHelper.getInstance(activity)
                    .showShortRes(
                        if (response.data is Boolean && response.data as Boolean)
                            R.string.report_result_success
                        else
                            R.string.report_result_failed
                    )
            }
            activity.finish()
        }
    }
}
