/*
 * Receives an error message together with its causing throwable.
 */
package net

/**
 * 错误监听器接口
 */
interface ErrorListener {
    fun onError(msg: String, throwable: Throwable)
}
