/*
 * Shows either a countdown split into hour, minute and second text views or a separate finished
 * view. Each constructor inflates count_time_layout, adds it to fill this frame and looks up the
 * child views, which stay nullable and are always reached through safe calls. showFinish switches
 * to the finished view. setCountTime switches back, shows or hides the countdown block by the sign
 * of the remaining time, and hands the value to TimeFormatter to fill the three fields.
 */
package com.nearme.play.card.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.render.TimeFormatter
import com.nearme.play.card.impl.R
import com.oplus.play.standalone.uiwidget.QgTextView

class CountTimeView : FrameLayout {
    var mContext: Context? = context
    private var hourView: QgTextView? = null
    private var minuteView: QgTextView? = null
    private var secondView: QgTextView? = null
    private var finishView: QgTextView? = null
    private var countTimeContainer: ConstraintLayout? = null
    /**
     * started and pendingReset are both set by showFinish; setCountTime clears only started.
     */
    private var started = true
    private var pendingReset = true

    constructor(context: Context) : super(context) {
        // Inflating with a null parent drops the root's own layout params, so explicit
        // MATCH_PARENT params are passed when adding it to this frame.
        val countTime: View = LayoutInflater.from(context).inflate(R.layout.count_time_layout, null, false)
        super.addView(countTime, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        hourView = countTime.findViewById(R.id.hour)
        minuteView = countTime.findViewById(R.id.minute)
        secondView = countTime.findViewById(R.id.second)
        finishView = countTime.findViewById(R.id.finish)
        countTimeContainer = countTime.findViewById(R.id.count_time_container)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val countTime: View = LayoutInflater.from(context).inflate(R.layout.count_time_layout, null, false)
        super.addView(countTime, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        hourView = countTime.findViewById(R.id.hour)
        minuteView = countTime.findViewById(R.id.minute)
        secondView = countTime.findViewById(R.id.second)
        finishView = countTime.findViewById(R.id.finish)

        countTimeContainer = countTime.findViewById(R.id.count_time_container)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
            val countTime: View = LayoutInflater.from(context).inflate(R.layout.count_time_layout, null, false)
            super.addView(countTime, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            hourView = countTime.findViewById(R.id.hour)
            minuteView = countTime.findViewById(R.id.minute)
            secondView = countTime.findViewById(R.id.second)
            finishView = countTime.findViewById(R.id.finish)
            countTimeContainer = countTime.findViewById(R.id.count_time_container)
        }

    @SuppressLint("SetTextI18n")
    fun showFinish(){
        finishView?.visibility = VISIBLE
        countTimeContainer?.visibility = GONE
        pendingReset = true
        started = true
    }

    @SuppressLint("SetTextI18n")
    fun setCountTime(leftTime: Long?) {
        finishView?.visibility = GONE

        if (started) {
            started = false
        }

        // A null time hides the finished view but leaves the countdown block's visibility and text
        // as they were.
        if (leftTime != null) {
            if (leftTime > 0) {
                countTimeContainer?.visibility = VISIBLE
            } else {
                countTimeContainer?.visibility = GONE
            }

            TimeFormatter.setCountdownText(leftTime, hourView, minuteView, secondView)
        }
    }
}
