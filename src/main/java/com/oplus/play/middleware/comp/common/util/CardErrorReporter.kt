/*
 * Sends the home page's link-monitoring events through StatManager: one when the card request
 * starts, one with the server's code and message when it fails, and parse results.
 * reportServerCardCount first stores the server's card count, and reportResult later sends it, so
 * the count must be set before the result goes out.
 */
package com.oplus.play.middleware.comp.common.util

import app.stat2.StatManager
import com.oplus.play.standalone.stat.constant.StatConstant

/**
 * 热门页链路监控上报: the home page's card request, its result and how its cards were parsed.
 */
object CardErrorReporter {

    /**
     * Card count of the last server page, sent with the next parse result.
     */
    private var serverCardCount: String? = null

    fun reportRequest() {
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.DEV_LINK_MONITOR_HOT_PAGE_REQ,
            StatManager.getEventType(false)
        ).send()
    }

    fun reportRequestError(retCode: String?, retMsg: String?) {
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.DEV_LINK_MONITOR_HOT_PAGE_REQ_RESULT,
            StatManager.getEventType(false)
        ).add("resp_code", retCode)
            .add("err_msg", retMsg)
            .send()
    }

    /**
     * Only stores the count, which stays until the next call replaces it, so a result sent without
     * a new count carries the previous page's count or null.
     */
    fun reportServerCardCount(count: String?) {
        serverCardCount = count
    }

    /**
     * Sends the same parse-result event as reportResult, but carries only the code and message.
     */
    fun reportFailure(retCode: String?, retMsg: String?) {
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.DEV_LINK_MONITOR_HOT_PAGE_PARSE_RESULT,
            StatManager.getEventType(false)
        ).add("result", retCode)
            .add("err_msg", retMsg)
            .send()
    }

    fun reportResult(result: String?, successCount: String?, failCount: String?, errorIds: String?) {
        StatManager.getInstance().createTypedEvent(
            StatConstant.StatEvent.DEV_LINK_MONITOR_HOT_PAGE_PARSE_RESULT,
            StatManager.getEventType(false)
        ).add("result", result)
            .add("server_count", serverCardCount)
            .add("success_count", successCount)
            .add("fail_count", failCount)
            .add("error_ids", errorIds)
            .send()
    }
}
