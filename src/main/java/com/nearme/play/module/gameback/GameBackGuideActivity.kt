/*
 * Shows a full-screen guide for about three seconds with a countdown label, then closes itself.
 * onSafeCreate draws the layout, sets the guide flag in QuickGamePrefs to true and posts the first
 * tick one second later. CountdownHandler lowers the shared countdownSeconds field on each tick,
 * re-posts itself and refreshes the label until the count reaches zero, then calls finish. finish
 * removes any pending tick and sets the flag back to false, so the flag is true only while the
 * guide is on screen.
 */
package com.nearme.play.module.gameback

import com.nearme.play.R
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.WindowManager
import android.widget.TextView

import com.oplus.play.middleware.comp.common.base.activity.BaseAppCompatActivity
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs

public class GameBackGuideActivity : BaseAppCompatActivity() {
    var countdownSeconds = 3

    var countdownView: TextView? = null

    override fun finish() {
        // Passing zero for both animations closes the screen with no exit transition, matching the
        // zero transition set in onSafeCreate.
        overridePendingTransition(0, 0)
        super.finish()
        // Drops a pending tick so that closing early, for example by back press, does not let a
        // queued tick run against a finished activity.
        countdownHandler.removeMessages(COUNTDOWN_HANDLER_MSG)
        QuickGamePrefs.setIsShowGameBackGuid(this, false)
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_game_back_guide)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
        overridePendingTransition(0, 0)
        countdownView = findViewById(R.id.tv_countdown)
        countdownView?.let {
            val countdownText = resources.getString(R.string.game_back_use_guide_countdown_text)
            // The first label is written with a literal 3, not countdownSeconds, so changing the
            // start value means changing both places.
            it.text = String.format(countdownText, 3)
        }
        QuickGamePrefs.setIsShowGameBackGuid(this, true)
        // Nothing counts down until this first delayed message is posted; each later tick is
        // posted by the handler itself.
        countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_HANDLER_MSG, 1000)
    }

    /**
     * Handler() with no Looper binds to the thread that builds the activity, so ticks run on that
     * thread and may touch the views.
     */
    val countdownHandler = CountdownHandler()

    inner class CountdownHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // With a start of 3 the ticks give 2 and 1, updating the label each time, and the
            // third tick reaches 0 and closes the screen.
            countdownSeconds--
            if (countdownSeconds == 0) {
                finish()
            } else {
                countdownHandler.sendEmptyMessageDelayed(COUNTDOWN_HANDLER_MSG, 1000)
                countdownView!!.let {
                    val countdownText = resources.getString(R.string.game_back_use_guide_countdown_text)
                    it.text = String.format(countdownText, countdownSeconds)
                }
            }
        }
    }

    companion object {
        private const val COUNTDOWN_HANDLER_MSG = 0x01
    }
}
