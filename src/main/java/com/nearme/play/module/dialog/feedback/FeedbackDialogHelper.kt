/*
 * Decides whether a per-game feedback popup may appear, runs the login and real-name checks before
 * it, loads the popup's strategy and content, and submits the feedback. isDialogEnabledInTime
 * stores pkgName and appId, and the recording, strategy and submit calls read those fields, so it
 * has to run first. The popup is suppressed using two JSON maps in QuickGamePrefs that hold the
 * last close or submit time for each package name, and popup content is cached in a third map
 * keyed by popupId. Results reach the FeedbackView callback through onReady, setPopupData,
 * onSubmitSuccess and onNetworkError.
 */
package com.nearme.play.module.dialog.feedback

import account.AccountHelper
import account.UserService
import account.UserSession
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import com.google.gson.Gson
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.feedback.FeedbackReq
import com.heytap.instant.game.web.proto.popup.FeedbackPopupRsp
import com.heytap.instant.game.web.proto.popup.PopupContentReq
import com.heytap.instant.game.web.proto.popup.PopupStrategyReq
import com.heytap.instant.game.web.proto.popup.strategy.FeedbackStrategyRsp
import com.heytap.usercenter.accountsdk.model.SignInAccount
import com.nearme.play.R
import com.nearme.play.account.auth.RealNameManager
import com.nearme.play.app.App
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import app.convert.ProtoConverter
import app.ui.AlertDialogFactory
import java.util.HashMap
import java.util.HashSet
import app.util.JsonUtils
import app.instance.ServiceLocator
import log.Logger2
import login.AccountCallback
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers

class FeedbackDialogHelper(mCallback:FeedbackView) {
    private val callback: FeedbackView = mCallback
    private val context: Context = App.getInstance2()
    private val logTag = "feedbackdialog"
    /**
     * Equals 86,400,000 ms, the suppression window after the dialog is closed.
     */
    private val dayMillis: Long = 24L * 60L * 60L * 1000L
    /**
     * Equals 604,800,000 ms, the suppression window after feedback is submitted.
     */
    private val weekMillis: Long = 7L * 24L * 60L * 60L * 1000L

    /**
     * Stays null, and appId stays 0, until isDialogEnabledInTime sets them; every later request
     * and record uses these values as they stand.
     */
    private var pkgName: String? = null
    private var appId: Long = 0

    /**
     * Loads the day map, or starts an empty one when nothing is stored, and sets this package's
     * entry to the current time, replacing any older entry. It then writes the whole map back as
     * JSON.
     */
    fun recordDialogClosedToday() {
        Logger2.d(logTag, "FeedbackHelper closeFeedbackDialog()")
        val storedIn = QuickGamePrefs.getStoreHadDialogInTheSameDay(context)
        val recordMap = parseRecordMap(storedIn) ?: HashMap()
        recordMap[pkgName] = System.currentTimeMillis()
        QuickGamePrefs.setStoreHadDialogInTheSameDay(context, serializeRecordMap(recordMap))
    }

    /**
     * Works like the day record but uses the week map. It is reached only after a submit returns
     * code 2000, and that is the point where onSubmitSuccess fires.
     */
    private fun recordDialogShownThisWeek() {
        val storedWeek = QuickGamePrefs.getStoreHadDialogInThisWeek(context)
        val recordMap = parseRecordMap(storedWeek) ?: HashMap()
        recordMap[pkgName] = System.currentTimeMillis()
        QuickGamePrefs.setStoreHadDialogInThisWeek(context, serializeRecordMap(recordMap))
        callback.onSubmitSuccess()
    }

    // The dialog stays hidden for a day after it was closed and for a week after a submitted feedback.
    fun isDialogEnabledInTime(pkgName: String?, appId: Long): Boolean {
        val now = System.currentTimeMillis()
        // Besides answering the question, this stores the package and app id for all later calls
        // on this helper.
        this.pkgName = pkgName
        this.appId = appId
        Logger2.d(logTag, "FeedbackHelper isEnableDialogInTime() recordDayTime ${QuickGamePrefs.getStoreHadDialogInTheSameDay(context)}")
        val storedIn = QuickGamePrefs.getStoreHadDialogInTheSameDay(context)
        val recordMapDay = parseRecordMap(storedIn)
        val storedWeek = QuickGamePrefs.getStoreHadDialogInThisWeek(context)
        val recordMapWeek = parseRecordMap(storedWeek)

        // The day check comes first. Example: if the dialog closed at time T and now is T+23h,
        // then T+24h >= now, so it returns false. The comparison is inclusive, so at exactly T+24h
        // the dialog is still hidden.
        if (recordMapDay != null && recordMapDay.containsKey(pkgName)
                && recordMapDay[pkgName]!! + dayMillis >= now
        ) {
            return false
        }
        // A package with no entry in either map, or with nothing stored at all, is allowed to show
        // the dialog.
        return if (recordMapWeek != null && recordMapWeek.containsKey(pkgName)
                && recordMapWeek[pkgName]!! + weekMillis >= now
        ) {
            false
        } else true
    }

    /**
     * Ends in callback.onReady only when checkRealName is reached. If a session is already ready,
     * the stored user's platform token is used directly. Otherwise a one-off account listener
     * waits for a sign-in and turns it into a platform login.
     */
    fun checkLoginState() {
        if (UserSession.isReady()) {
            Logger2.d(logTag, "FeedbackDialogHelper isLogin() UserInfoUtil.isPlatformLogined() true")
            val userService: UserService? = ServiceLocator.getInstance(UserService::class.java)!!
            val user = userService?.user
            checkRealName(user!!.platformToken)
        } else {
            Logger2.d(logTag, "FeedbackDialogHelper isLogin() UserInfoUtil.isPlatformLogined() false")
            AccountHelper.addStateListener(object : AccountCallback {
                override fun onSuccess(signInAccount: SignInAccount) {
                    if (signInAccount.isLogin) {
                        Logger2.d(logTag, "FeedbackDialogHelper isLogin() UCenterApiUtil.getSignInAccount()：true")
                        // When the cross-domain switch is 1 and the account reports a non-empty
                        // country other than CN, only an informational dialog is shown and the
                        // flow stops, so onReady is not called.
                        if (CommonConfigUtil.getAccountCrossDomainLoginSwitch() == 1) {
                            if (signInAccount.userInfo != null && !TextUtils.isEmpty(signInAccount.userInfo.country)
                                && signInAccount.userInfo.country != "CN"
                            ) {
                                AlertDialogFactory
                                        .createBuilder(
                                                context,
                                                context.getString(R.string.account_cross_domain_dialog_tip),
                                                null,
                                                Gravity.LEFT or Gravity.CENTER_VERTICAL,
                                                null,
                                                AlertDialogFactory.ButtonSpec(
                                                        context.getString(R.string.for_sure),
                                                        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }),
                                                null
                                        )
                                        .show()
                                return
                            }
                        }

                        // Exchanges the account token for a platform login and handles the result
                        // on the main thread. A failure is only logged, which leaves the callback
                        // without a ready signal.
                        ServiceLocator.getInstance(UserService::class.java)!!.loginWithAccount(signInAccount.token, signInAccount)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ loginRsp ->
                                    val user =  ProtoConverter.toUser(loginRsp.userInfo)
                                    Logger2.d(logTag, "FeedbackDialogHelper isLogin() platformToken ${user!!.platformToken}")
                                    checkRealName(user.platformToken)
                                },
                                {
                                    throwable -> Logger2.i(logTag, "FeedbackDialogHelper error ${throwable!!.message}")
                                })
                    }
                }

                // A failed sign-in is ignored, so no callback is sent.
                override fun onFailed(resCode: String) {

                }
            })
        }
    }

    /**
     * Nothing is sent when no user is logged in. When there is a user, selects must be non-null
     * because it is dereferenced with !!.
     */
    fun commitFeedback(selects:HashSet<String>?, edit:String?) {
        Logger2.d("feedbackdialog", "FeedbackHelper requestCommitFeedback()")
        val addReq = FeedbackReq()
        val userService: UserService? = ServiceLocator.getInstance(UserService::class.java)
        val user = userService?.user

        if (user != null) {
            addReq.setOid(user.oid.toString())
            addReq.setUname(user.nickName)
            addReq.setAppId(appId)
            addReq.setPkgName(pkgName)
            addReq.setFeedbackContent(edit)

            // Joins the selected options with commas and then cuts off the trailing comma. For
            // example, {"a","b"} builds "a,b," and that becomes "a,b". The order follows HashSet
            // iteration, and an empty set sends "".
            if (!selects!!.isEmpty()) {
                val it: Iterator<String> = selects.iterator()
                val ts = StringBuilder()
                while (it.hasNext()) {
                    ts.append(it.next()).append(",")
                }
                addReq.setFeedbackOptions(ts.substring(0, ts.length - 1))
            } else {
                addReq.setFeedbackOptions("")
            }
            // The request object travels as the params tag rather than as individual fields.
            val paramsFeedback = RequestUrlBuilder.ParamsBuilder().apply { setTag(addReq) }.build()
            QgNetworkClientUtil.sendPostRequest(ApiUrls.FeedbackUrls.getFeedbackAddUrl(), paramsFeedback, Response::class.java, object : ResponseHandler<Response<*>>() {
                override fun onSuccess(data: Response<*>?) {
                    if (data == null) return
                    val code = data.code
                    // Code 2000 starts the week-long suppression and reports success. Code 5405 is
                    // reported as a network error. Any other code, or a null response, produces no
                    // callback.
                    if ("2000".equals(code)) {
                        recordDialogShownThisWeek()
                    } else if ("5405".equals(code)) {
                        callback.onNetworkError()
                    }
                }

                override fun onError(rsp: ResponseError) {
                    Logger2.d(logTag, "Request onFailure() " + rsp.message)
                    callback.onNetworkError()
                }

            })
        }
    }

    /**
     * Returns silently when no auth bridge is registered, in which case onReady never fires.
     */
    fun checkRealName(platToken:String) {
        Logger2.d(logTag, "FeedbackHelper checkIsRealName()")
        if (RealNameManager.getInstance().getAuthBridge() == null) {
            return
        }
        RealNameManager.getInstance().checkRealName(context, platToken) {
                success, _, _, _, hasRealName, isAdult, _, isAuthCountry ->
                Logger2.d(logTag, "checkRealName() onResponse success $success, hasRealName $hasRealName, isAdult $isAdult, isAuthCountry $isAuthCountry")
                // Only hasRealName is passed on. The other result flags are logged and then
                // dropped.
                callback.onReady(hasRealName)
        }
    }

    /**
     * Asks the server for the popup strategy of the current app, with business type 2. The popup
     * proceeds only if timeSize falls within [minTime, maxTime], both ends inclusive. For example,
     * with min 5 and max 30, a timeSize of 30 continues and 31 stops.
     */
    fun requestDialogStrategy2(timeSize:Int) {
        Logger2.d(logTag, "FeedbackHelper requestDialogStrategy()")
        val strategyReq = PopupStrategyReq()
        strategyReq.setBusinessId(appId)
        strategyReq.setBusinessValue(pkgName)
        strategyReq.setBusinessType(2)
        val paramsStrategy = RequestUrlBuilder.ParamsBuilder().apply { setTag(strategyReq) }.build()
        QgNetworkClientUtil.sendPostRequest(ApiUrls.FeedbackUrls.getPopupStrategyUrl(), paramsStrategy, Response::class.java, object : ResponseHandler<Response<*>>() {
            override fun onSuccess(data: Response<*>?) {
                if (data == null) return
                if (data.data is FeedbackStrategyRsp) {
                    val rsp = data.data as FeedbackStrategyRsp
                    val minTime = rsp.minTime
                    val maxTime = rsp.maxTime
                    Logger2.d(logTag, "FeedbackHelper requestDialogStrategy() minTime:$minTime maxTime:$maxTime timeSize:$timeSize")
                    if (timeSize < minTime || timeSize > maxTime) {
                        return
                    }
                    val popupId = rsp.popupId
                    val storedPopupRsp = QuickGamePrefs.getStoreFeedbackDialogPopupIdWithRsp(context)
                    val recordMapPopup = parsePopupMap(storedPopupRsp)
                    // If the popupId has a cached entry, it is delivered without a network call.
                    // If not, the content is fetched, and the map that was already parsed is
                    // handed along so the new entry is added next to the existing ones.
                    if (TextUtils.isEmpty(storedPopupRsp) || recordMapPopup == null || recordMapPopup[popupId] == null) {
                        requestDialogContent(popupId, recordMapPopup)
                    } else callback.setPopupData(recordMapPopup[popupId]!!)
                }
            }

            override fun onError(rsp: ResponseError) {
                Logger2.d(logTag, "Request onFailure() " + rsp.message)
            }

        })
    }


    /**
     * A null map is stored as an empty string, which parseRecordMap reads back as null.
     */
    private fun serializeRecordMap(recordMap: HashMap<String?, Long>?):String {
        if(recordMap == null) return ""
        return JsonUtils.toJson(recordMap)
    }

    /**
     * Empty or null input gives null, and callers treat that as "no records".
     */
    private fun parseRecordMap(value: String?): HashMap<String?, Long>? {
        if (TextUtils.isEmpty(value)) {
            return null
        }
        // A TypeToken keeps the generic key and value types so that Gson builds a HashMap<String?,
        // Long>.
        val type = object : TypeToken<HashMap<String?, Long>>() {}.type
        return Gson().fromJson(value, type)
    }

    /**
     * Maps popupId to its cached content. Gson converts the JSON object's string keys back into
     * Long.
     */
    private fun  parsePopupMap(value: String?): HashMap<Long, FeedbackPopupRsp>?{
        if (TextUtils.isEmpty(value)) {
            return null
        }
        val type = object : TypeToken<HashMap<Long, FeedbackPopupRsp>>() {}.type
        return Gson().fromJson(value, type)
    }

    private fun serializePopupMap(recordMap: HashMap<Long, FeedbackPopupRsp>?):String {
        if(recordMap == null) return ""
        return JsonUtils.toJson(recordMap)
    }

    /**
     * Delivers the fetched content to the callback first and only then caches it. Responses that
     * are not FeedbackPopupRsp are ignored, and errors are only logged. The shown code only ever
     * adds cache entries and never removes them.
     */
    private fun requestDialogContent(popupId:Long, recordMapPopup: HashMap<Long, FeedbackPopupRsp>?) {
        Logger2.d(logTag, "FeedbackHelper requestDialogContent() popupId $popupId")
        val contentReq = PopupContentReq()
        contentReq.setPopupId(popupId)
        val paramsContent = RequestUrlBuilder.ParamsBuilder().apply { setTag(contentReq) }.build()
        QgNetworkClientUtil.sendPostRequest(ApiUrls.FeedbackUrls.getPopupContentUrl(), paramsContent, Response::class.java, object : ResponseHandler<Response<*>>() {
            override fun onSuccess(data: Response<*>?) {
                if (data == null) return
                if (data.data is FeedbackPopupRsp) {
                    Logger2.d(logTag, "FeedbackHelper requestDialogContent() FeedbackPopupRsp ${data.data}")
                    callback.setPopupData(data.data as FeedbackPopupRsp)

                    // When no cache existed, a new map is started, so the stored JSON ends up
                    // holding just this popup.
                    val recordMap = recordMapPopup ?: HashMap()
                    recordMap[popupId] = data.data as FeedbackPopupRsp
                    QuickGamePrefs.setStoreFeedbackDialogPopupIdWithRsp(context, serializePopupMap(recordMap))
                }
            }

            override fun onError(rsp: ResponseError) {
                Logger2.d(logTag, "Request onFailure() " + rsp.message)
            }

        })
    }
}
