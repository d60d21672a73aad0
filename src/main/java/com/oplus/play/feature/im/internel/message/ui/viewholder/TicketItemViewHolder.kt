/*
 * Renders one message-box entry that carries either a Kebi voucher or an ad voucher as a ticket
 * card, with a banner, a ticket area, a state button and an optional row of eight games. bind is
 * the single entry point: it records the item, Task and channel, sends the message to
 * bindKebiVoucher or bindVoucherInfo by its type, then refreshes the read marker, the time line,
 * the game row and the top-area click. The holder is reused for different items, so most steps
 * overwrite text, sizes, visibility and listeners that an earlier item set rather than resetting
 * them first. A tap on the top area, a game, the Kebi button, or the ad voucher button once past
 * its network check, ends in updateLayout(true), which marks the item read and runs the stored
 * Task.
 */
package com.oplus.play.feature.im.internel.message.ui.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import card.holder.GameCardHolder
import com.heytap.game.instant.platform.proto.response.KebiVoucherMessage
import com.heytap.game.instant.platform.proto.response.VoucherInfoMessage
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.card.impl.util.QgCardUtils
import com.nearme.play.card.impl.view.MatrixImageView
import com.nearme.play.model.data.GameDto
import com.oplus.play.middleware.comp.common.base.holder.BaseViewHolder
import com.oplus.play.middleware.comp.common.feature.manager.ActivityTracker
import com.oplus.play.middleware.comp.common.feature.welfare.entity.KebiVoucherEntity
import com.oplus.play.middleware.comp.common.util.AppBusinessFacade
import com.oplus.play.middleware.comp.common.util.ClickReporter
import com.oplus.play.standalone.uiwidget.QgButton
import com.oplus.play.standalone.uiwidget.QgTextView
import app.im.ui.MessageBindings
import util.DensityUtils
import game.view.GameInstallChecker
import app.friend.listener.ResultCallback
import app.friend.listener.Task
import app.instance.ServiceLocator
import im.message.MessageBoxItem
import messagestat.StatReporter
import app.render.TimeFormatter
import app.render.ViewHelper
import com.nearme.play.R
import com.nearme.play.R.drawable as IconRes
import com.nearme.play.R.id as IdRes2
import com.nearme.play.R.layout as LayoutRes
import com.nearme.play.R.string as StringRes2
import app.shadow.SplitRectDrawable
import app.stat2.StatCache
import app.stat2.StatPositionData
import app.util.DisplayUtils
import app.util.NetworkMonitor
import app.utils.GameInfoConverter
import app.voucher2.VoucherConsumer

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * The layout is inflated with attachToRoot false so the list can attach it itself; channel goes to
 * BaseViewHolder, while channelId below is taken from each bound item instead.
 */
class TicketItemViewHolder(topContext:Context, parent:ViewGroup, channel:Int):
    BaseViewHolder(LayoutInflater.from(topContext)
        .inflate(LayoutRes.message_ticket_item, parent, false), channel) {
    /**
     * Overwritten by every bind from MessageBoxItem.channelId and used in the stat reports and the
     * game holder binds.
     */
    private var channelId = 0
    private val rootView: LinearLayout  = itemView.findViewById(IdRes2.rootView)
    private val topView: RelativeLayout  = itemView.findViewById(IdRes2.rel_top_view)
    private val itemContainer: RelativeLayout  = itemView.findViewById(IdRes2.ll_item_container)
    private val timeText: QgTextView  = itemView.findViewById(IdRes2.assistant_item_time)
    private val redPoint: View = itemView.findViewById(IdRes2.message_red_point)
    private val bannerTitle: View = itemView.findViewById(IdRes2.banner_title)
    private val bannerSubTitle: QgTextView = itemView.findViewById(IdRes2.banner_sub_title)
    private val bannerBg: QgRoundedImageView = itemView.findViewById(IdRes2.banner_bg)
    private val bannerSmallImage: MatrixImageView = itemView.findViewById(IdRes2.iv_banner_small_img)
    private val bottomGameDesc: QgTextView = itemView.findViewById(IdRes2.bottom_game_container_desc)
    private val bottomGameLayout: ConstraintLayout = itemView.findViewById(IdRes2.bottom_game_ly)
    private val firstGameLayout: ConstraintLayout = itemView.findViewById(IdRes2.cl_game_first)
    private val secondGameLayout: ConstraintLayout = itemView.findViewById(IdRes2.cl_game_second)
    private val ticketBanner: LinearLayout = itemView.findViewById(IdRes2.banner_ticket)
    private val ticketNum: QgTextView = itemView.findViewById(IdRes2.ticket_num)
    /**
     * Pixel size read from the inflated layout before any bind changes it; bindKebiVoucher
     * restores it with COMPLEX_UNIT_PX because bindVoucherInfo may have resized ticketNum for an
     * earlier item.
     */
    private val ticketNumTextSize: Float = ticketNum.textSize
    private val ticketUnit: QgTextView = itemView.findViewById(IdRes2.ticket_unit)
    private val ticketFirstDesc: QgTextView = itemView.findViewById(IdRes2.ticket_first_desc)
    private val ticketSecondDesc: QgTextView = itemView.findViewById(IdRes2.ticket_second_desc)
    private val ticketTitle: QgTextView = itemView.findViewById(IdRes2.ticket_title)
    private val ticketExpireTime: QgTextView = itemView.findViewById(IdRes2.ticket_expire_time)
    private val ticketButton: QgButton = itemView.findViewById(IdRes2.ticket_button)
    /**
     * Eight holders in the fixed order game_item_1 to game_item_8; index i is bound to
     * gameList[i], and the list size is the smallest game count that shows the bottom row.
     */
    private val gameItemHolders: MutableList<GameCardHolder>
    /**
     * Null until the first bind; while null, updateLayout treats the item as unread.
     */
    private var messageItem: MessageBoxItem? = null
    /**
     * Task from the latest bind, run by updateLayout(true) each time the item is marked read; a
     * null Task is skipped.
     */
    private var callback: Task? = null
    private var traceId: String = ""
    /**
     * Reused across binds and written only on the enabled Kebi path, so keys from an earlier item
     * stay until overwritten.
     */
    private val trackBundle: Bundle = Bundle()

    private var voucherBackground : SplitRectDrawable? = null
    private var kebiBackground : SplitRectDrawable? = null

    /**
     * The eight game holders are built once per inflated view and reused by every bind.
     */
    init {
        ViewHelper.applyPressFeedback(topView, itemContainer, true)
        gameItemHolders = mutableListOf()
        gameItemHolders.add(GameCardHolder(itemView.findViewById(IdRes2.game_item_1)))
        gameItemHolders.add(GameCardHolder(itemView.findViewById(IdRes2.game_item_2)))
        gameItemHolders.add(GameCardHolder(itemView.findViewById(IdRes2.game_item_3)))
        gameItemHolders.add(GameCardHolder(itemView.findViewById(IdRes2.game_item_4)))
        gameItemHolders.add(GameCardHolder(itemView.findViewById(IdRes2.game_item_5)))
        gameItemHolders.add(GameCardHolder(itemView.findViewById(IdRes2.game_item_6)))
        gameItemHolders.add(GameCardHolder(itemView.findViewById(IdRes2.game_item_7)))
        gameItemHolders.add(GameCardHolder(itemView.findViewById(IdRes2.game_item_8)))
    }
    /**
     * Fills the card for an ad voucher. Banner, icon and game text are set before the
     * voucherInfoPbRsp check, so a message without it keeps the earlier item's ticket texts,
     * button listener and button state.
     */
    private fun bindVoucherInfo(message: VoucherInfoMessage){
        bannerSubTitle.text = context.getString(StringRes2.ad_voucher_banner_sub_title)
        val bannerColor = R.color.banner_bg
        bannerBg.setImageDrawable(ColorDrawable(context.resources.getColor(bannerColor)))
        bannerSmallImage.setImageResource(IconRes.ic_ad_voucher)
        bottomGameDesc.text = context.getString(StringRes2.ad_voucher_game_desc)
        if (voucherBackground == null) {
            // Builds the split ticket background from the start, end and divider colors plus the
            // banner color and applies it through ViewCompat.
            val background = SplitRectDrawable(context,
                    R.color.ticket_bg_start, R.color.ticket_bg_end, R.color.ticket_bg_divider, bannerColor)
            ViewCompat.setBackground(ticketBanner, background)
        }
        val voucherInfo = message.voucherInfoPbRsp ?: return

        // a usable voucher whose validity has not begun yet is shown as -1
        val voucherStatus = if(voucherInfo.voucherStatus == 1 && message.currentTime != null && message.currentTime < voucherInfo.validStartTime.time)-1 else voucherInfo.voucherStatus.toInt()

        // showRemaining writes both the number and its unit from totalEffectTime; the length of
        // the written number then picks the sp size, e.g. "12345" gives 22sp and "1234567" gives
        // 15sp, while up to 4 or over 7 characters give 24sp. An empty number keeps the previous
        // size.
        TimeFormatter.showRemaining(voucherInfo.totalEffectTime, ticketNum,ticketUnit)
        val number = ticketNum.text.toString()
        if (!TextUtils.isEmpty(number)) {
            when (number.length) {
                5 -> ticketNum.textSize = 22f
                6 -> ticketNum.textSize = 18f
                7 -> ticketNum.textSize = 15f
                else -> ticketNum.textSize = 24f
            }
        }
        ticketFirstDesc.text = context.getString(StringRes2.ad_voucher_first_desc)
        ticketSecondDesc.visibility = View.GONE
        ticketTitle.visibility = View.VISIBLE
        ticketTitle.text = voucherInfo.voucherName
        // Uses the default locale and time zone, with the month unpadded and the day padded to two
        // digits.
        val simpleDateFormat = SimpleDateFormat("yyyy/M/dd")
        ticketExpireTime.text = context.getString(StringRes2.ad_voucher_expire_time, simpleDateFormat.format(voucherInfo.validEndTime.time))

        // When the network check fails the click only shows the toast and goes no further.
        ticketButton.setOnClickListener { view ->
            if (!NetworkMonitor.isNetworkAvailable(context)) {
                Toast.makeText(context, context.getString(StringRes2.network_unavailable), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            ClickReporter.report(view)
            // VoucherUseCallback holds this holder and on success disables its button only while
            // the holder still shows the item that was tapped.
            VoucherConsumer.getInstance().consumeVoucher(voucherInfo.voucherId, VoucherUseCallback(this))

            StatReporter.reportChinaResClick(channelId, message.msgId, voucherInfo.configId, "ad_vou_use")
            // Marks the item read as soon as the request is sent, without waiting for its result.
            updateLayout(true)
        }

        // The adjusted status, where -1 means not started yet, chooses the button look, not the
        // raw status.
        bindButtonState(voucherStatus)
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun bindKebiVoucher(bean: KebiVoucherMessage, traceId: String){
        bannerSubTitle.text = context.getString(StringRes2.ke_coin_banner_sub_title)
        val bgColor = R.color.banner_bg
        bannerBg.setImageDrawable(ColorDrawable(context.resources.getColor(bgColor)))
        bannerSmallImage.setImageResource(IconRes.ic_ke_coin_voucher)
        bottomGameDesc.text = context.getString(StringRes2.ke_coin_game_desc)
        var kebiVoucherTitle = ""
        if (kebiBackground == null) {
            // Same split background as the ad voucher card, built from the same colors.
            val background = SplitRectDrawable(context,
                    R.color.ticket_bg_start, R.color.ticket_bg_end, R.color.ticket_bg_divider, bgColor)
            ViewCompat.setBackground(ticketBanner, background)
        }
        // Every decision below reads this copied entity, and the button click keeps it, so a tap
        // acts on the state seen at bind time.
        val kebiVoucher = KebiVoucherEntity().copyFrom(bean.kebiVoucherInfo)
        // A zero minimum, type 1 or type 7 shows the no-threshold text; otherwise the minimum goes
        // through formatAmount, e.g. 5000 becomes "50".
        if(kebiVoucher.minConsumption == 0 || kebiVoucher.type == 1 || kebiVoucher.type == 7){
            ticketFirstDesc.text = context.getString(StringRes2.ke_coin_no_threshold)
        } else {
            ticketFirstDesc.text = String.format(context.getString(StringRes2.ke_coin_min_consumption), formatAmount(kebiVoucher.minConsumption))
        }
        adjustTextSize(ticketFirstDesc)
        // A zero maxCounteract hides the second line; type 7 uses its own wording for the cap.
        if (kebiVoucher.maxCounteract != 0) {
            if(kebiVoucher.type == 7){
                ticketSecondDesc.text = context.getString(StringRes2.ke_coin_max_counteract_consume,formatAmount(kebiVoucher.maxCounteract))
            } else {
                ticketSecondDesc.text = context.getString(StringRes2.ke_coin_max_counteract,formatAmount(kebiVoucher.maxCounteract))
            }
            ticketSecondDesc.visibility = View.VISIBLE
        } else {
            ticketSecondDesc.visibility = View.GONE
        }
        adjustTextSize(ticketSecondDesc)
        // Restores the layout size first, since bindVoucherInfo may have left a different sp size
        // on this view.
        ticketNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, ticketNumTextSize)
        // Type 5 and every type other than 1 and 2 show the formatted vouDiscount with the
        // discount unit; types 1 and 2 show count through formatTicketDesc, and type 2 hides the
        // second line even when maxCounteract made it visible above.
        if (kebiVoucher.type == 5){
            kebiVoucherTitle = context.getString(StringRes2.ke_coin_discount_ticket)
            ticketNum.text = context.getString(StringRes2.ke_coin_amount, QgCardUtils.formatVouDiscount(kebiVoucher.vouDiscount))
            ticketUnit.text = context.getString(StringRes2.ke_coin_discount_unit)
        } else if (kebiVoucher.type == 2){
            kebiVoucherTitle = context.getString(StringRes2.ke_coin_deduction_ticket)
            ticketNum.text = formatTicketDesc(context, StringRes2.ke_coin_amount, kebiVoucher.count)
            ticketUnit.text = context.getString(StringRes2.ke_coin_unit)
            ticketSecondDesc.visibility = View.GONE
        } else if(kebiVoucher.type == 1){
            kebiVoucherTitle = context.getString(StringRes2.ke_coin_shopping_ticket)
            ticketNum.text = formatTicketDesc(context, StringRes2.ke_coin_amount, kebiVoucher.count)
            ticketUnit.text = context.getString(StringRes2.ke_coin_unit)
        } else {
            kebiVoucherTitle = context.getString(StringRes2.ke_coin_consume_discount_ticket)
            ticketNum.text = context.getString(StringRes2.ke_coin_amount, QgCardUtils.formatVouDiscount(kebiVoucher.vouDiscount))
            ticketUnit.text = context.getString(StringRes2.ke_coin_discount_unit)
        }

        // A null scopeType leaves the title and button text from whatever the holder showed
        // before. Scopes 0 and 2 give a go-use button at 14sp; any other scope gives go-view at
        // 12sp and a title built from the scope text, or no title when that text is empty.
        if (kebiVoucher.scopeType != null) {
            ticketTitle.visibility = View.VISIBLE
            when(kebiVoucher.scopeType){
                0 -> {
                    if (kebiVoucher.containsBlacklist) {
                        ticketTitle.text = context.getString(StringRes2.ke_coin_scope_some_games) + kebiVoucherTitle
                    } else {
                        ticketTitle.text = context.getString(StringRes2.ke_coin_scope_all_games) + kebiVoucherTitle
                    }
                    ticketButton.text = context.getString(StringRes2.ke_coin_go_use)
                    ticketButton.textSize = 14f
                }
                2 -> {
                    ticketTitle.text = context.getString(StringRes2.ke_coin_scope_some_games) + kebiVoucherTitle
                    ticketButton.text = context.getString(StringRes2.ke_coin_go_use)
                    ticketButton.textSize = 14f
                }
                else -> {
                    if (TextUtils.isEmpty(kebiVoucher.scope)) {
                        ticketTitle.visibility = View.GONE
                    } else {
                        ticketTitle.text = kebiVoucher.scope + kebiVoucherTitle
                    }
                    ticketButton.text = context.getString(StringRes2.ke_coin_go_view)
                    ticketButton.textSize = 12f
                }
            }
        }
        // A null or unparseable expireTime becomes 0, so the card then shows the epoch date in the
        // local zone.
        val effectTime = parseExpireTime(kebiVoucher.expireTime ?: "")
        val simpleDateFormat = SimpleDateFormat("yyyy/M/dd")
        ticketExpireTime.text = context.getString(StringRes2.ke_coin_expire_time, simpleDateFormat.format(effectTime))

        // Runs after the scope branch and overrides its button text and size: status 1 while
        // unused reads expired, and any used voucher reads used.
        if (kebiVoucher.hasUsed || kebiVoucher.status == 1) {
            if (kebiVoucher.status == 1 && !kebiVoucher.hasUsed) {
                ticketButton.text = context.getString(StringRes2.ke_coin_expired)
            } else {
                ticketButton.text = context.getString(StringRes2.ke_coin_used)
            }
            ticketButton.isClickable = false
            ticketButton.isEnabled = false
            ticketButton.textSize = 12f
            ticketButton.setDisabledColor(context.resources.getColor(R.color.button_disabled_bg))
            ticketButton.setTextColor(context.resources.getColor(R.color.button_disabled_text))
        } else {
            ticketButton.setDrawableColor(context.resources.getColor(R.color.button_enabled_bg))
            ticketButton.setTextColor(context.resources.getColor(R.color.button_enabled_text))
            ticketButton.isClickable = true
            ticketButton.isEnabled = true

            // These keys copy the texts already placed on screen, so this block must stay after
            // all text is set; a null configId is stored as 0.
            trackBundle.putString("meldaTorDesc2", ticketSecondDesc.text.toString())
            trackBundle.putString("meldaTorCount", ticketNum.text.toString())
            trackBundle.putString("meldaTorUnit", ticketUnit.text.toString())
            trackBundle.putString("meldaTorDesc1", ticketFirstDesc.text.toString())
            trackBundle.putString("meldaTorTitle", ticketTitle.text.toString())
            trackBundle.putString("meldaTorExpireTime", ticketExpireTime.text.toString())
            trackBundle.putString("vouId", kebiVoucher.vouId.toString())
            trackBundle.putLong("configId", kebiVoucher.configId ?: 0L)
            trackBundle.putString("pre_module_id", StatCache.getInstance().module)
            trackBundle.putString("pre_page_id", StatCache.getInstance().page)
            // The click re-checks the entity captured at bind. Scope type 1 reports and launches
            // the first listed game with this call's traceId and does nothing on a null or empty
            // list; other scope types open the voucher view. Every tap marks the item read.
            ticketButton.setOnClickListener { view ->
                if (!kebiVoucher.hasUsed && kebiVoucher.status != 1) {
                    if (kebiVoucher.scopeType == 1) {
                        if (bean.gameList != null && bean.gameList.isNotEmpty()) {
                            val gameInfo = GameInfoConverter.toGameInfo(null, null, bean.gameList[0], null)
                            StatReporter.reportGameClick(channelId, bean.msgId, kebiVoucher.configId, (GameInfoConverter.toGameInfo(null, null, bean.gameList[0], null)), ((traceId)))
                            val gameInstallChecker = ServiceLocator.getInstance(GameInstallChecker::class.java)
                            gameInstallChecker.launchGame(ActivityTracker.getCurrentActivity(), gameInfo)
                        }
                    } else {
                        reportCurrencyCheck(bean.msgId.toLong(), kebiVoucher)
                    }
                }
                updateLayout(true)
            }

        }

    }

    /**
     * Called from VoucherUseCallback after a successful consume; shows the used text with the used
     * text color, the same look as status 4 in bindButtonState.
     */
    private fun disableButton(): Unit {
        ticketButton.isClickable = false
        ticketButton.isEnabled = false
        ticketButton.text = context.getString(StringRes2.ad_voucher_used)
        ticketButton.textSize = 12f
        ticketButton.setDisabledColor(context.resources.getColor(R.color.button_disabled_bg))
        ticketButton.setTextColor(context.resources.getColor(R.color.button_used_text))
    }
    /**
     * Amounts are in hundredths: 1500 gives "15", 1550 gives "15.5" and 1505 gives "15.05"; whole
     * values drop the fraction part.
     */
    private fun formatAmount(amount:Int):String{
        return   if(amount == 0)"0"
        else if(amount%100 == 0) "${amount / 100}" else "${amount.toDouble() / 100.0}"
    }
    /**
     * Same scaling as formatAmount, but the value reaches the string resource as an Int when whole
     * (0, or 300 gives 3) and as a Double otherwise (250 gives 2.5), so the resource's format must
     * accept both.
     */
    private fun formatTicketDesc(context: Context, @StringRes strId:Int, amount:Int):String{
        return   if(amount == 0) {
                   String.format(context.getString(strId), 0)
                } else if(amount%100 == 0) {
                   String.format(context.getString(strId), amount/100)
                }else {
                    String.format(context.getString(strId), amount.toDouble()/100.0)
                }
    }

    /**
     * Shows a toast for either outcome; only success runs the refresh listener and may disable the
     * button.
     */
    private class VoucherUseCallback(private val holder: TicketItemViewHolder) : ResultCallback {
        /**
         * Captured when the callback is built at tap time, so a later bind that replaces
         * holder.messageItem makes the identity check in onSuccess fail.
         */
        private val item = holder.messageItem
        override fun onSuccess() {
            Toast.makeText(holder.context, holder.context.getString(StringRes2.voucher_use_success), Toast.LENGTH_SHORT).show()
            // Runs only when refreshListener has been assigned; otherwise nothing is refreshed.
            holder.refreshListener?.run()
            if (holder.messageItem === item) holder.disableButton()
        }

        override fun onFailure() {
            // Failure leaves the button enabled, so the voucher can be tapped again.
            Toast.makeText(holder.context, holder.context.getString(StringRes2.voucher_use_failed), Toast.LENGTH_SHORT).show()
        }
    }
    /**
     * Parses text shaped like year-month-day hour:minute:second in the default locale and zone; on
     * a ParseException, which an empty string also raises, the trace is printed and 0 is returned.
     */
    private fun parseExpireTime(expireTime: String): Long {
        val sd = SimpleDateFormat("yyyy-M-dd HH:mm:ss")
        var time: Long = 0
        try {
            val date = sd.parse(expireTime)
            time = date!!.time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return time
    }
    /**
     * The setter is private, so only this class can assign it; VoucherUseCallback runs it after a
     * successful consume.
     */
    var refreshListener: Runnable? = null
        private set
    /**
     * Values 1, -1, 2, 3 and 4 each set visibility, enabled state, text, size and colors; only 1
     * enables the button. Any other value changes nothing, leaving the button as the previous bind
     * left it.
     */
    private fun bindButtonState(voucherState:Int):Unit{
        when(voucherState){
            1 ->{
                ticketButton.visibility = View.VISIBLE
                ticketButton.isClickable = true
                ticketButton.isEnabled = true
                ticketButton.text = context.getString(StringRes2.ad_voucher_use)
                ticketButton.textSize = 14f
                ticketButton.setDrawableColor(context.resources.getColor(R.color.button_enabled_bg))
                ticketButton.setTextColor(context.resources.getColor(R.color.button_enabled_text))
            }
            -1 ->{
                ticketButton.visibility = View.VISIBLE
                ticketButton.isClickable = false
                ticketButton.isEnabled = false
                ticketButton.text = context.getString(StringRes2.ad_voucher_not_started)
                ticketButton.textSize = 12f
                ticketButton.setDisabledColor(context.resources.getColor(R.color.button_disabled_bg))
                ticketButton.setTextColor(context.resources.getColor(R.color.button_disabled_text))
            }
            2 ->{
                ticketButton.visibility = View.VISIBLE
                ticketButton.isClickable = false
                ticketButton.isEnabled = false
                ticketButton.text = context.getString(StringRes2.ad_voucher_unavailable)
                ticketButton.textSize = 12f
                ticketButton.setDisabledColor(context.resources.getColor(R.color.button_disabled_bg))
                ticketButton.setTextColor(context.resources.getColor(R.color.button_disabled_text))
            }
            3 ->{
                ticketButton.visibility = View.VISIBLE
                ticketButton.isClickable = false
                ticketButton.isEnabled = false
                ticketButton.text = context.getString(StringRes2.ad_voucher_expired)
                ticketButton.textSize = 12f
                ticketButton.setDisabledColor(context.resources.getColor(R.color.button_disabled_bg))
                ticketButton.setTextColor(context.resources.getColor(R.color.button_disabled_text))
            }
            4 ->{
                ticketButton.visibility = View.VISIBLE
                ticketButton.isClickable = false
                ticketButton.isEnabled = false
                ticketButton.text = context.getString(StringRes2.ad_voucher_used)
                ticketButton.textSize = 12f
                ticketButton.setDisabledColor(context.resources.getColor(R.color.button_disabled_bg))
                ticketButton.setTextColor(context.resources.getColor(R.color.button_used_text))
            }
        }

    }
    /**
     * Picks a size from the shown text length: exactly 8 characters gives 11sp, more gives 10sp,
     * and shorter or empty text gives 12sp.
     */
    private fun adjustTextSize(view: TextView){
        var content = view.text.toString()
        if (!TextUtils.isEmpty(content)) {
            if (content.length == 8) {
                view.textSize = 11f
            } else if (content.length > 8) {
                view.textSize = 10f
            } else {
                view.textSize = 12f
            }
        }else{
            view.textSize = 12f
        }
    }

    /**
     * Opens the Kebi voucher view through the account service, skipped when no service is
     * returned, and reports the click either way.
     */
    private fun reportCurrencyCheck(msgId:Long,dto: KebiVoucherEntity){
        AppBusinessFacade.getAccountService()?.showKebiVoucher(context, dto)
        StatReporter.reportChinaResClick(channelId, msgId, dto.configId, "currency_vou_check")
    }

    /**
     * With insertData false it only redraws the read marker; with true it first marks the item
     * read and runs the Task. A null messageItem counts as unread. The title's left margin is 16dp
     * once read and 8dp while the red point shows.
     */
    private fun updateLayout(insertData:Boolean = false) {
        if (insertData){
            messageItem?.isRead = true
            callback?.execute()
        }
        redPoint.visibility = if (messageItem?.isRead == true) View.GONE else View.VISIBLE
        val layoutParams: RelativeLayout.LayoutParams = bannerTitle.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = if (messageItem?.isRead == true)  DensityUtils.dpToPx(16f) else DensityUtils.dpToPx(8f)
    }
    /**
     * recyclerViewPosition and traceId are passed through to each game holder; currentTime
     * decides, with the message timestamp, whether the time line shows.
     */
    fun bind(
        messageDto: MessageBoxItem,
        recyclerViewPosition: Int,
        traceId: String,
        currentTime: Long,
        callback: Task?
    ) {
        // Task and item are stored before any listener is set, so listeners installed below and
        // VoucherUseCallback see this item.
        this.callback = callback
        messageItem = messageDto
        channelId = messageDto.channelId
        val message = messageDto.message
        when (message) {
            is KebiVoucherMessage -> {
                rootView.visibility = View.VISIBLE
                bindKebiVoucher(message, traceId)
            }
            is VoucherInfoMessage -> {
                rootView.visibility = View.VISIBLE
                bindVoucherInfo(message)
            }
            else -> {
                // Any other message type hides the whole card and returns before the read marker,
                // time, game row and top click handler are touched.
                rootView.visibility = View.GONE
                return
            }
        }

        // Redraws the read marker without marking the item read.
        updateLayout()

        // The time line shows only when MessageBindings.isGapOverMinute returns true for the
        // message timestamp and the currentTime passed in; otherwise the old text stays but is
        // hidden.
        val isTimeShow = MessageBindings.isGapOverMinute(message.timestamp.toLong(), currentTime)
        timeText.visibility = if (isTimeShow) View.VISIBLE else View.GONE
        if (isTimeShow) {
            timeText.text = MessageBindings.formatMonthDayTime(Date(message.timestamp.toLong()))
        }

        // The row shows only with at least eight games, and exactly the first eight are bound:
        // five games hide the whole row, twelve show the first eight. With the row, two banner
        // corner radii are 16dp and two are 0; without it, all four are 16dp.
        if (message.gameList != null && message.gameList.size >= gameItemHolders.size) {
            bottomGameLayout.visibility = View.VISIBLE
            bannerBg.setCornerRadii(DisplayUtils.dpToPxByResources(context.resources, 16f).toFloat(), DisplayUtils.dpToPxByResources(context.resources, 16f).toFloat(),0F,0F)
            for (i in gameItemHolders.indices) {
                val gameDto = GameDto()
                val gameInfo = GameInfoConverter.toGameInfo(null, null, message.gameList[i], null)
                gameDto.setGameInfo(gameInfo)
                // The holder passes the traceId argument of bind; any tap on a game marks the
                // message read.
                gameItemHolders[i].bind(channelId, message.gameList[i], gameInfo, i, recyclerViewPosition, message, traceId, {
                    updateLayout(true)
                })
            }
        } else {
            bottomGameLayout.visibility = View.GONE
            bannerBg.setCornerRadius(DisplayUtils.dpToPxByResources(context.resources,16f).toFloat())
        }

        val exposureList = ArrayList<StatPositionData>()

        if (exposureList.isNotEmpty()) {
            StatReporter.reportAppExpose(channelId, app.stat2.StatReporter.encodeFull(exposureList))
        }

        // The top-area tap uses the message captured at this bind. A used or expired Kebi voucher
        // opens nothing but still marks the item read; an ad voucher always opens the ticket page
        // with true.
        topView.setOnClickListener { view ->
            when (message) {
                is KebiVoucherMessage -> {
                    val kebiVoucher = KebiVoucherEntity().copyFrom(message.kebiVoucherInfo)
                        if (!kebiVoucher.hasUsed && kebiVoucher.status != 1) {
                            // An unused voucher with fewer games than holders opens the ticket page;
                            // a null list or a full list opens the voucher view instead.
                            if (message.gameList != null && message.gameList.size < gameItemHolders.size) {
                            AppBusinessFacade.startMeldaTorTicketActivity(context, false)
                        } else {
                                reportCurrencyCheck(message.msgId.toLong(), kebiVoucher)
                        }
                    }
                }
                is VoucherInfoMessage ->{
                    AppBusinessFacade.startMeldaTorTicketActivity(context, true)
                }
            }
            updateLayout(true)
        }
    }
    companion object
}
