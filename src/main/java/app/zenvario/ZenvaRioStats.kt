/*
 * Reports the DEV_ANTI_ADDICTION_* statistic events to StatManager, each built as one typed event
 * with StatManager.getEventType(true) and reported in the same call. start opens a session,
 * storing a fresh session id, p key and app id that every later report attaches; reports sent
 * before start carry empty strings for them. Flags go out as "1" or "0", except the two login
 * reports, which use their own codes.
 */
package app.zenvario

import app.stat2.StatManager
import com.oplus.play.middleware.comp.common.util.SessionIdUtil
import com.oplus.play.standalone.stat.constant.StatConstant

object ZenvaRioStats {
    /**
     * Shared by every report and replaced on each start; never null, so absent values go out as
     * empty strings.
     */
    private var pKey = ""
    private var appId = ""
    private var sessionId = ""

    fun reportRealNameCheck(
        isSuccess: Boolean,
        isRealName: Boolean,
        isAdult: Boolean,
        errorCode: String?,
        errorInfo: String?,
        isFirst: Boolean
    ) {
        // Fields are read at call time, so this report carries whatever the last start set.
        val instance = StatManager.getInstance()
        val eventType = StatManager.getEventType(true)
        instance.createTypedEvent(StatConstant.StatEvent.DEV_ANTI_ADDICTION_REAL_NAME_CHECK, eventType)
            .addParam("session_id", sessionId)
            .addParam("app_id", appId)
            .addParam("p_k", pKey)
            .addParam("is_success", if (isSuccess) "1" else "0")
            .addParam("is_realname", if (isRealName) "1" else "0")
            .addParam("is_adult", if (isAdult) "1" else "0")
            .addParam("error_code", errorCode)
            .addParam("error_info", errorInfo)
            .addParam("is_first", if (isFirst) "1" else "0")
            .report()
    }

    fun reportGetConfig(
        isSuccess: Boolean,
        hasData: Boolean,
        hasDataAnal: Boolean,
        errorCode: String?,
        errorInfo: String?,
        retry: Int
    ) {
        val instance = StatManager.getInstance()
        val eventType = StatManager.getEventType(true)
        // retry goes out as a decimal string, e.g. 3 becomes "3"; error code and info pass through
        // as given, possibly null.
        instance.createTypedEvent(StatConstant.StatEvent.DEV_ANTI_ADDICTION_GET_CONFIG, eventType)
            .addParam("session_id", sessionId)
            .addParam("app_id", appId)
            .addParam("p_k", pKey)
            .addParam("is_success", if (isSuccess) "1" else "0")
            .addParam("data", if (hasData) "1" else "0")
            .addParam("data_anal", if (hasDataAnal) "1" else "0")
            .addParam("error_code", errorCode)
            .addParam("error_info", errorInfo)
            .addParam("retry", retry.toString())
            .report()
    }

    fun reportLoginCheck(isLoggedIn: Boolean) {
        // Inverted from the flag convention: logged in sends "0", logged out sends "1".
        val state = if (isLoggedIn) 0 else 1
        val instance = StatManager.getInstance()
        val eventType = StatManager.getEventType(true)
        instance.createTypedEvent(StatConstant.StatEvent.DEV_ANTI_ADDICTION_LOGIN_CHECK, eventType)
            .addParam("session_id", sessionId)
            .addParam("app_id", appId)
            .addParam("p_k", pKey)
            .addParam("log_state", state.toString())
            .report()
    }

    fun reportLoginCheckDialog(isConfirmed: Boolean) {
        // Confirmed sends log_act "2", otherwise "1".
        val i = if (isConfirmed) 2 else 1
        val instance = StatManager.getInstance()
        val eventType = StatManager.getEventType(true)
        instance.createTypedEvent(StatConstant.StatEvent.DEV_ANTI_ADDICTION_LOGIN_CHECK_DIALOG_HANDLE, eventType)
            .addParam("session_id", sessionId)
            .addParam("app_id", appId)
            .addParam("p_k", pKey)
            .addParam("log_act", i.toString())
            .report()
    }

    fun start(pK: String?, appId: String?) {
        // Each call starts a new session, so every report after it carries the new id.
        sessionId = SessionIdUtil.getUniqueId()
        this.pKey = pK ?: ""
        this.appId = appId ?: ""
        val instance = StatManager.getInstance()
        val eventType = StatManager.getEventType(true)
        // Unlike the other reports, this event uses the raw arguments, which may be null, rather
        // than the defaulted fields.
        instance.createTypedEvent(StatConstant.StatEvent.DEV_ANTI_ADDICTION_START, eventType)
            .addParam("session_id", sessionId)
            .addParam("app_id", appId)
            .addParam("p_k", pK)
            .report()
    }

    fun reportTimeControlCheck(isDuration: Boolean) {
        val instance = StatManager.getInstance()
        val eventType = StatManager.getEventType(true)
        instance.createTypedEvent(StatConstant.StatEvent.DEV_ANTI_ADDICTION_TIME_CONTROL_CHECK, eventType)
            .addParam("session_id", sessionId)
            .addParam("app_id", appId)
            .addParam("p_k", pKey)
            .addParam("is_durat", if (isDuration) "1" else "0")
            .report()
    }
}
