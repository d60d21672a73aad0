/*
 * Cancels requests by key, reports events and requests with codes and flags, and looks up codes.
 */
package net

/**
 * 多参数的事件响应
 */
interface EventSink {
    fun cancelRequest(key: String)
    fun reportEvent(name: String, code: Int?, detail: String, flag: Boolean, extra: String)
    fun reportRequest(name: String, detail: String, code: Int, firstFlag: Boolean, secondFlag: Boolean, extra: String)
    fun getCode(key: String): Int
}
