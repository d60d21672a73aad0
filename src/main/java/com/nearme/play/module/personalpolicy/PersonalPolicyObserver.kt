package com.nearme.play.module.personalpolicy

/**
 * Holds back the personal-policy check while the splash is up: an event that asks for the check
 * runs the listener at once, or when the splash finishes.
 */
class PersonalPolicyObserver {

    enum class Event {
        SplashScreenStarted,
        SplashScreenFinished,
        LoginStarted,
        ChildStarted
    }

    fun interface Listener {
        fun onCheck()
    }

    private var listener: Listener? = null
    private var splashShowing = false
    private var pending = false

    /**
     * Replaces the listener; only the latest one is told.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun notifyEvent(event: Event) {
        when (event) {
            Event.SplashScreenStarted -> splashShowing = true
            Event.SplashScreenFinished -> {
                splashShowing = false
                if (pending) {
                    pending = false
                    listener?.onCheck()
                }
            }
            Event.LoginStarted, Event.ChildStarted -> {
                if (splashShowing) {
                    pending = true
                } else {
                    listener?.onCheck()
                }
            }
        }
    }
}
