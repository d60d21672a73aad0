/*
 * Turns game activity lifecycle broadcasts, named in the game_event extra, into a show or hide of
 * the in-game suspend window. Two flags held on this receiver instance decide the outcome. The
 * window slides in only while isShow is true and isBehind is false, which happens when a stop
 * arrives after a pause with no start or resume in between. Any other state slides it out.
 */
package com.nearme.play.module.gameback.window

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import log.Logger2

class SuspendWindowReceiver : BroadcastReceiver() {
    private var isShow = false
    private var isBehind = false

    /**
     * An unknown or missing event leaves both flags as they were, but the show/hide below still
     * runs with them.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val gameEvent = intent?.getStringExtra(KEY_GAME_EVENT)
        gameEvent?.let {
            when (it) {
                KEY_RESUME -> {
                    isShow = false
                    isBehind = true
                    Logger2.log("SuspendWindowReceiver", "resume")
                }
                KEY_START -> {
                    isShow = false
                    isBehind = true
                    Logger2.log("SuspendWindowReceiver", "start")
                }
                KEY_STOP -> {
                    // 设置逻辑，显示悬浮框
                    isShow = true
                    Logger2.log("SuspendWindowReceiver", "stop")
                }
                KEY_PAUSE -> {
                    isBehind = false
                    isShow = false
                    Logger2.log("SuspendWindowReceiver", "pause")
                }

                else -> {
                    Logger2.log("SuspendWindowReceiver", "other")
                }
            }

        }
        // Showing also clears the start-game flag so that refreshRightLocal accepts position
        // updates again. Both branches go through suspendWindowAnimation, whose repeat check
        // ignores calls that do not change direction.
        SuspendWindowManager.getInstance()?.apply {
            if (isShow && !isBehind) {
                refreshStartGameValue(false)
                showInGameSuspendWindow(true)
            } else {
                showInGameSuspendWindow(false)
            }
        }
    }

    companion object {
        const val ACTION = "com.nearme.instant.platform.action.game.activity.status"
        const val PERMISSION = "com.nearme.instant.platform.permission.game.activity.status"
        const val KEY_GAME_EVENT = "game_event"
        const val KEY_GAME_FORE_OR_BACK = "game_fore_or_back"
        const val KEY_PAUSE = "onPause"
        const val KEY_STOP = "onStop"
        const val KEY_RESUME = "onResume"
        const val KEY_START = "onStart"
    }
}
