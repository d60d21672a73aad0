package com.oplus.play.middleware.comp.common.util

/**
 * 本次启动的会话信息
 */
object SessionInfoHolder {

    /**
     * The open id of this device, sent with requests as the "id" header.
     */
    var extraValue: String? = null

    /**
     * The ad position id (adp) that an external launch brought in; statistics add it to events.
     */
    var tagValue: String? = null

    /**
     * False until the user has agreed to the privacy statement in this run; the long connection
     * and user requests wait for it.
     */
    var isEnabled: Boolean = false

    /**
     * One id for the whole run of the process.
     */
    val sessionId: String = SessionIdUtil.generate()
}
