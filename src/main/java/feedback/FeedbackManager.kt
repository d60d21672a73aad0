/*
 * Sets up the feedback SDK for a user through FeedbackHelper. setAccountInfo passes the token,
 * turns on log debugging and installs an H5 callback. When an account is given, it also sets the
 * user name and user ID, using empty strings when userInfo is missing, and an ID chosen by Android
 * level. It then installs RequestMadeListener, which hands every feedback entry's description to
 * PersonalInfoCollectManager. InstanceHolder creates the shared instance.
 */
package feedback

import android.os.Build
import android.text.TextUtils
import com.customer.feedback.sdk.FeedbackHelper
import com.customer.feedback.sdk.model.RequestData
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.nearme.common.util.DeviceUtil
import com.nearme.play.module.personalpolicy.PersonalInfoCollectManager
import log.Logger2

/**
 * 意见反馈 SDK 的账户信息与设备 ID 设置
 */
class FeedbackManager {
    companion object {
        /**
         * 单例模块
         */
        @JvmStatic
        val instance: FeedbackManager = InstanceHolder.instance
    }

    /**
     * Prefers DeviceUtil.B() and falls back to DeviceUtil.o() when that is null or empty.
     */
    private fun initDeviceId() {
        if (!TextUtils.isEmpty(DeviceUtil.B())) {
            FeedbackHelper.setId(DeviceUtil.B())
        } else {
            FeedbackHelper.setId(DeviceUtil.o())
        }
    }

    /**
     * H5 回调 token 错误时，重新设置 Token
     */
    private fun handleTokenError(newToken: String?, code: Int, msg: String?, data: String?) {
        // Only code 1 is handled; newToken is the accountToken captured by setAccountInfo's
        // lambda, so that same token is set again.
        if (code == 1) {
            Logger2.log("FeedBackManager", "token error msg $msg  data $data ")
            FeedbackHelper.setAccountToken(newToken)
        }
    }

    /**
     * 设置用户信息
     */
    fun setAccountInfo(accountToken: String?, signInAccount: SignInAccount?) {
        FeedbackHelper.setAccountToken(accountToken)
        FeedbackHelper.setLogDebugging(true)
        FeedbackHelper.setH5Callback { code, msg, data ->
            handleTokenError(accountToken, code, msg, data)
        }
        if (signInAccount != null) {
            FeedbackHelper.setUserAccountName(signInAccount.userInfo?.userName ?: "")
            FeedbackHelper.setUserAccountID(signInAccount.userInfo?.ssoid ?: "")
            // Above P (API 28) initDeviceId picks the ID; on P or below it is the ssoid, or null
            // without userInfo.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                initDeviceId()
            } else {
                FeedbackHelper.setId(if (signInAccount.userInfo != null) signInAccount.userInfo.ssoid else null)
            }
        }
        FeedbackHelper.setRequestMadeListener(RequestMadeListener())
    }

    class RequestMadeListener internal constructor() : FeedbackHelper.RequestMadeCallback {
        override fun onRequestMade(list: List<RequestData>) {
            for (requestData in list) {
                if (requestData is RequestData.Feedback) {
                    PersonalInfoCollectManager.instance.collectFeedbackContent((requestData as RequestData.Feedback).des)
                }
            }
        }
    }

    private object InstanceHolder {
        val instance: FeedbackManager = FeedbackManager()
    }
}
