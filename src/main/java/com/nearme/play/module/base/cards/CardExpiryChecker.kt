/*
 * Calls a listener when the time since a millisecond timestamp reaches a limit given in seconds;
 * with no listener set, the check does nothing.
 */
package com.nearme.play.module.base.cards

class CardExpiryChecker {
    private var invokeTimeout: TimeoutListener? = null

    fun checkTimeout(cardExpiryTimeMills: Long?, timeSeconds: Long?) {
        val currentTimeMillis = System.currentTimeMillis()
        val diffValue = currentTimeMillis - cardExpiryTimeMills!!
        // Example: expiry 1000 and timeSeconds 2 fire once the current time reaches 3000 ms; both
        // arguments must be non-null.
        if (diffValue >= timeSeconds!! * 1000) {
            invokeTimeout?.onTimeout()
        }
    }

    fun setListener(call: TimeoutListener) {
        invokeTimeout = call
    }

    interface TimeoutListener {
        fun onTimeout()
    }
}
