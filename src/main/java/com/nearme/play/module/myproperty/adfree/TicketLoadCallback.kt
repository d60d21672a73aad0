/*
 * Declares the callbacks through which a ticket data load reports success or failure.
 */
package com.nearme.play.module.myproperty.adfree

interface TicketLoadCallback {
    /**
     * 数据加载成功
     */
    fun onSuccess()

    /**
     * 数据加载失败
     */
    fun onFailure()
}
