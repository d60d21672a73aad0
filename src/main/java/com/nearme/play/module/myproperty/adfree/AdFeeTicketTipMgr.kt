/*
 * Shows a scrolling tip header on a ListView with an online-time countdown and a ticket count
 * taken from a voucher response. showVoucherTips builds the tip list, inflates a TopTipView, adds
 * it as list header and starts the countdown. The countdown callbacks rewrite the online-time
 * tip's text and, at the end, remove that tip and call the empty callback. updateCountdownInfo
 * fetches a fresh summary and then builds the header, re-adds the online-time tip or adjusts the
 * running countdown. tipItems, currentTip and headerView are state shared across these paths.
 */
package com.nearme.play.module.myproperty.adfree

import com.nearme.play.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import app.render.TimeFormatter
import com.heytap.game.instant.platform.proto.response.UserVoucherRsp
import com.nearme.play.module.myproperty.TipItem
import com.nearme.play.module.myproperty.TopTipView
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.HourMinSecCountdown
import payload.VoucherRefreshEvent
import java.util.ArrayList

class AdFeeTicketTipMgr(val context: Context?) {
    private var tipItems: ArrayList<TipItem>? = null
    private var headerView: TopTipView? = null
    private var countdown: HourMinSecCountdown? = null
    private var onempty: ((View?) -> Unit)? = null
    private var onExitLisenter: ((View?) -> Unit)? = null

    companion object {
        /**
         * Shared by every instance: after the exit button turns it off, showVoucherTips returns at
         * once until setTipEnabled(true) is called, which updateCountdownInfo does whenever the
         * summary has time left.
         */
        private var showTip = true

        // 外部设置是否显示票券通知
        fun setTipEnabled(enabled: Boolean) {
            showTip = enabled
        }
    }
    private var currentTip: TipItem? = null

    private fun startOnlineTimer(leftTime: Long) {
        // When isOverOneDay reports true, no countdown runs and the online-time tip keeps the text
        // it got from buildDefaultTip.
        if (TimeFormatter.isOverOneDay(leftTime)) {
            return
        }
        if (countdown == null) {
            countdown = HourMinSecCountdown()
        }
        countdown?.setDuration(leftTime)
        countdown?.startTimer(
            {
                // Countdown end: the online-time tip is dropped. If nothing remains, the header
                // goes to the empty callback and all references are released; otherwise the header
                // shows the remaining tips and the callback gets null.
                tipItems?.let { items ->
                    currentTip?.let { items.remove(it) }
                }
                currentTip = null
                if (tipItems?.isEmpty() == true) {
                    onempty?.invoke(headerView)
                    headerView = null
                    tipItems = null
                } else {
                    headerView?.setContent(tipItems)
                    onempty?.invoke(null)
                }
            },
            { text ->
                currentTip?.text = context?.getString(
                    R.string.my_property_ticket_count_down_time_,
                    text
                ) ?: ""
                // The text changes in place, and the redraw is posted through the header view so
                // it runs on the UI thread.
                headerView?.post {
                    headerView?.updateItem(currentTip)
                }
            }
        )
    }

    /**
     * Leaves headerView attached to the list; showVoucherTips removes it before calling this.
     */
    fun reset() {
        countdown?.cancel()
        headerView?.pauseScroll(false)
        tipItems?.clear()
        tipItems = null
        currentTip = null
    }

    fun showVoucherTips(lv: ListView?, voucherItem: UserVoucherRsp?) {

        if (!showTip) {
            return
        }

        if (voucherItem == null) {
            return
        }

        if (headerView != null) {
            lv?.removeHeaderView(headerView)
            reset()
        }

        val items = ArrayList<TipItem>()

        // The online-time tip (id 0) goes first and becomes currentTip; the ticket-count tip (id
        // 1) follows when totalAdvent is positive.
        if (voucherItem.getUsedTotalEffectTime() > 0) {
            buildDefaultTip().also {
                currentTip = it
                items.add(it)
            }
        }


        if (voucherItem.totalAdvent > 0) {
            val ticketCount = TipItem().apply {
                id = "1"
                text =
                    context?.getString(R.string.my_property_ticket_count, voucherItem.totalAdvent) ?: ""
                iconRes = R.drawable.svg_myproperty_top_tip_ticket
            }
            items.add(ticketCount)
        }

        if (items.isEmpty()) {
            return
        }

        val tipView = LayoutInflater.from(context)
            .inflate(R.layout.layout_house_myproperty_top_tip, lv, false) as TopTipView

        tipView.enableGlobalExitButton = true
        // The exit button is wired only if setOnExitCallback ran before this call.
        if (onExitLisenter != null) {
            tipView.setOnExitClickListener {
                reset()
                setTipEnabled(false)

                onExitLisenter?.invoke(tipView)
                headerView = null

            }
        }

        tipView.setContent(items)

        tipView.startScroll(true)

        lv?.addHeaderView(tipView)

        // Assigned before the countdown starts because the countdown's callbacks read tipItems.
        tipItems = items

        if (voucherItem.getUsedTotalEffectTime()> 0) {
            startOnlineTimer(voucherItem.getUsedTotalEffectTime())
        }

        headerView = tipView
    }

    fun setOnEmptyCallback(f: ((View?) -> Unit)?) {
        this.onempty = f
    }


    fun setOnExitCallback(f: ((View?) -> Unit)?) {
        this.onExitLisenter = f
    }

    fun updateCountdownInfo(lv: ListView?) {
        AdFreeTicketHelper.queryVoucherSummary { voucherSummary ->

            if (voucherSummary == null || voucherSummary.leftTime <= 0) {
                return@queryVoucherSummary null
            }

            setTipEnabled(true)
            // No header yet: a response holding only the remaining time builds a header with just
            // the online-time tip.
            if (tipItems == null) {
                showVoucherTips(lv, UserVoucherRsp().apply {
                    setUsedTotalEffectTime(voucherSummary.leftTime)
                    setTotalAdvent(0)
                })
              return@queryVoucherSummary null
            }

            val ticketItem = tipItems!!.firstOrNull { it.iconRes ==  R.drawable.svg_myproperty_top_tip_online_time }


            // The online-time tip had expired, so a new one is appended and scrolling is restarted
            // to show it.
            if (ticketItem == null) {
                currentTip = buildDefaultTip()
                tipItems?.add(currentTip!!)
                headerView?.pauseScroll(false)
                headerView?.setContent(tipItems)
                headerView?.startScroll(true)
                startOnlineTimer(voucherSummary.leftTime)
                return@queryVoucherSummary null
            } else if (countdown?.isRunning() == true) {
                countdown?.setDuration(voucherSummary.leftTime)
                return@queryVoucherSummary null
            } else {
                startOnlineTimer(voucherSummary.leftTime)
            }
            null
        }

        // Posted as soon as queryVoucherSummary returns, whatever the summary holds.
        EventBusHelper.post(VoucherRefreshEvent())
    }

    private fun buildDefaultTip(): TipItem =
        TipItem().apply {
            id = "0"
            text = context?.getString(R.string.my_property_ticket_online_time_tip).toString() ?: ""
            iconRes = R.drawable.svg_myproperty_top_tip_online_time
        }


}
