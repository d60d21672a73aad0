/*
 * Shows a popup with a ticket panel and up to six game tiles, and handles tile clicks, including
 * clicks made before the user is logged in. Construction reads the card data from ReflowSession.
 * onCreate registers on the event bus, loads the game list, then builds the view, binds the ticket
 * and adds the tiles while collecting exposure data that is reported in one batch. A tile click is
 * either handled at once or saved while login starts, and the login event finishes it later.
 * dialogManager supplies the hash and priority for PriorityItem and decides whether show() goes
 * ahead.
 */
package com.nearme.play.module.dialog.Reflow

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import app.cache.item.PriorityItem
import com.nearme.play.R
import app.cache.item.CacheSlot
import app.event.StubEvent
import app.instance.ServiceLocator
import app.render.TimeFormatter
import app.shadow.DashedLineDrawable
import app.stat2.StatPositionData
import app.stat2.StatReporter
import app.stat4.GameStatReporter
import reflow.ReflowLayoutHelper
import reflow.ReflowSession
import account.UserService
import account.UserSession
import activity.ActivityChecker
import com.heytap.instant.game.web.proto.card.GameCardDto
import com.nearme.play.card.base.view.roundedimageview.QgRoundedImageView
import com.nearme.play.model.data.GameDto
import com.nearme.play.model.data.entity.GameInfo
import com.oplus.play.middleware.comp.common.util.EventBusHelper
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import com.oplus.play.middleware.comp.common.util.SessionInfoHolder
import com.oplus.play.standalone.uiwidget.QgImageView
import com.oplus.play.standalone.uiwidget.QgTextView
import engine.manager.GameClickRecorder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import log.Logger2

class ReflowDialog(context: Context) : AlertDialog(context), PriorityItem {
    private val TAG: String = "ReflowDialog"
    private var contentLayout: FrameLayout? = null
    private var dialogView: View? = null
    private var gameList: List<GameDto> = ArrayList()
    // Click that waits for the login to finish
    private var pendingGameDto: GameDto? = null
    /**
     * Set together with pendingGameDto when a click needs login, passed to reportGameClick once
     * login completes, and reset afterwards.
     */
    private var pendingView: View? = null
    private var pendingPosition: Int = 0
    /**
     * Collects one entry per tile in populateGameItems. initView clears it first so that
     * rebuilding the view does not report earlier tiles again.
     */
    private val exposureList: ArrayList<StatPositionData> = ArrayList()
    private val dialogManager: CacheSlot = CacheSlot(5)
    private var gameCardDto: GameCardDto? = null

    init {
        this.dialogManager.setDefaultHash(context.hashCode())
        // The card is captured once at construction, so stat params built later use that card even
        // if the session changes.
        this.gameCardDto = ReflowSession.get().gameCardDto
    }

    private fun populateGameItems() {
        // The old tiles are removed first, so a repeated call does not stack duplicates.
        contentLayout?.removeAllViews()
        if (gameList.isNotEmpty()) {
            // Caps the tiles at six: a list of 8 games yields 6 tiles, and a list of 4 yields 4.
            val count = if (gameList.size > 6) 6 else gameList.size
            for (i in 0 until count) {
                val gameDto = gameList[i]
                val gameInfo = gameDto.gameInfo
                val view = LayoutInflater.from(context).inflate(R.layout.gs_item_in_reflow_dialog_content, null)
                val roundedImageView = view.findViewById<QgRoundedImageView>(R.id.iv_reflow_game_item_icon)
                GameInfo.setGifIconPicUrl(roundedImageView, gameInfo.getDynamicIcon(), gameInfo.getIconUrl(), null)
                val textView = view.findViewById<QgTextView>(R.id.tv_reflow_game_item_name)
                textView.text = gameInfo.displayName
                val qgTextView = view.findViewById<QgTextView>(R.id.tv_reflow_game_item_score)
                // An empty show-info value falls back to the fixed text "90".
                val showInfo = if (!TextUtils.isEmpty(gameDto.getGameShowInfo())) gameDto.getGameShowInfo() else "90"
                qgTextView.text = showInfo
                view.setOnClickListener {
                    // With a ready session the click is handled now. Otherwise the game, view and
                    // index are stored, and onLoginStateChangeEvent replays the same steps after
                    // login.
                    if (UserSession.isReady()) {
                        ReflowSession.get().setPopupHandled(true)
                        dismissAndRelease()
                        GameClickRecorder.addGame(gameInfo)
                        GameStatReporter.reportGameClick(gameDto, view, i)
                    } else {
                        pendingGameDto = gameDto
                        pendingView = view
                        pendingPosition = i
                        ServiceLocator.getInstance(UserService::class.java).login()
                    }
                }
                val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL)
                layoutParams.gravity = Gravity.NO_GRAVITY
                contentLayout?.addView(view, layoutParams)
                setItemPosition(view, i)
                // Exposure entries are built in tile order, using the same index i that later goes
                // to reportGameClick.
                exposureList.add(GameStatReporter.buildStatParams(
                    gameDto, i, 1,
                    gameCardDto?.getExpItemId(),
                    gameCardDto?.getCardId(),
                    gameCardDto?.getPageId()
                ))
            }
            // Reported only when the list is non-empty, as a single encoded batch keyed by the
            // session's exposureKey.
            GameStatReporter.reportExposeApp(
                ReflowSession.get().exposureKey,
                StatReporter.encodeFull(exposureList)
            )
        }
    }

    // Places the items in a grid of three columns
    private fun setItemPosition(view: View, index: Int) {
        // x = 12 + column * 80.67 and y = row * 104, so index 4 sits in column 1, row 1 at (92.67,
        // 104). Six items fill two rows.
        ReflowLayoutHelper.setItemPosition(view, 12.0f + (index % 3) * 80.67f, (index / 3 * 104).toFloat(), 0.0f, 0.0f)
    }

    private fun initData() {
        Logger2.debug(TAG, "initData()")
        // Runs before initView in onCreate, because populateGameItems reads gameList.
        gameList = ReflowLayoutHelper.loadGameList(gameCardDto, ReflowSession.get().traceId)
    }

    private fun initView() {
        Logger2.debug(TAG, "initView()")
        dialogView = LayoutInflater.from(context).inflate(R.layout.gs_card_popup_recommend_ticket, null)
        contentLayout = dialogView?.findViewById(R.id.fl_reflow_game_list)
        dialogView?.findViewById<QgImageView>(R.id.iv_reflow_close)?.setOnClickListener {
            dismissAndRelease()
        }
        // Must come before populateGameItems, which appends to this list.
        exposureList.clear()
        bindTicketView()
        populateGameItems()
        // The window is adjusted only after the content view is set.
        dialogView?.let { setContentView(it) }
        if (window != null) {
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // The window is centred, and the layout spans full width with content height.
            window!!.setGravity(Gravity.CENTER)
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        // The dismiss listener is installed last, so it undoes the event-bus registration made in
        // onCreate.
        registerDismissListener()
    }

    private fun bindTicketView() {
        val llBg = dialogView!!.findViewById<LinearLayout>(R.id.ll_reflow_ticket_bg)
        ViewCompat.setBackground(llBg, DashedLineDrawable(this.context, R.color.quick_game_gc_color_statusbar_red,
            R.color.quick_game_gc_color_statusbar_red_secondary, R.color.quick_game_gc_color_statusbar_divider,
            R.color.quick_game_gc_color_daily_sign_white, 72.0f))
        val ticketValue = llBg.findViewById<QgTextView>(R.id.tv_ticket_value)
        val ticketValueUnit = llBg.findViewById<QgTextView>(R.id.tv_ticket_value_unit)
        val ticketName = llBg.findViewById<QgTextView>(R.id.tv_ticket_name)
        val ticketCondiction = llBg.findViewById<QgTextView>(R.id.tv_ticket_condiction)
        val welfareDto = ReflowSession.get().welfareDto
        val welfareVouConfigDto = welfareDto?.getWelfareVouConfigDto()
        if (welfareVouConfigDto != null) {
            val vouType = welfareVouConfigDto.getVouType()
            val faceValue = welfareVouConfigDto.getFaceValue()
            // A voucher of type 2 shows its face value as a plain number with a fixed unit label.
            // Other types let TimeFormatter.showRemaining fill both the value and unit views. If
            // there is no voucher config, the four text views keep their layout text.
            if (vouType != null && vouType == 2) {
                ticketValue.text = faceValue.toString()
                ticketValueUnit.text = "次数"
            } else {
                TimeFormatter.showRemaining(faceValue, ticketValue, ticketValueUnit)
            }
            ticketName.text = welfareVouConfigDto.getVouName()
            ticketCondiction.text = context.resources.getString(R.string.reflow_popup_ticket_condiction)
        }
    }

    private fun registerDismissListener() {
        setOnDismissListener {
            // Clears the flag that onShow sets, so the session knows the popup is no longer
            // visible.
            ReflowSession.get().dialogShowing = false
            Logger2.debug(TAG, "unregister")
            EventBusHelper.unregister(this@ReflowDialog)
        }
    }

    /**
     * Dismisses this dialog and then forwards beReplaced to the item held by dialogManager, if
     * there is one.
     */
    override fun beReplaced() {
        Logger2.debug(TAG, "beReplaced()")
        dismissAndRelease()
        if (this.dialogManager.getItem() != null) {
            this.dialogManager.getItem().beReplaced()
        }
    }

    override fun getHashCode(): Int = this.dialogManager.resolveHash()

    override fun getPriority(): Int {
        Logger2.debug(TAG, "getPriority()")
        return this.dialogManager.getSlotId()
    }

    /**
     * The close button, tile clicks, beReplaced and the login replay all close through this
     * method, so each of them also stores this dialog in dialogManager.
     */
    fun dismissAndRelease() {
        Logger2.debug(TAG, "onDismissDialog()")
        dismiss()
        this.dialogManager.put(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens before the view is built. It is paired with the unregister call in
        // the dismiss listener.
        EventBusHelper.register(this)
        initData()
        initView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChangeEvent(event: StubEvent) {
        // The click is replayed only when all of these hold: the session is ready, the popup is
        // still visible and a click is pending. Any other login event does nothing.
        if (UserSession.isReady() && isShowing && pendingGameDto != null) {
            ReflowSession.get().setPopupHandled(true)
            dismissAndRelease()
            GameClickRecorder.addGame(pendingGameDto?.getGameInfo())
            GameStatReporter.reportGameClick(pendingGameDto, pendingView, pendingPosition)
            pendingGameDto = null
            pendingView = null
            pendingPosition = 0
        }
    }

    override fun onShow() {
        Logger2.debug(TAG, "onShow()")
        ReflowSession.get().dialogShowing = true
        // Records the current time as the last display of this popup, stored under
        // SessionInfoHolder.extraValue.
        QuickGamePrefs.saveTimeOfReflowDialog(this.context, SessionInfoHolder.extraValue, System.currentTimeMillis())
    }

    override fun onStart() {
        Logger2.debug(TAG, "onStart()")
        super.onStart()
    }

    override fun onStop() {
        Logger2.debug(TAG, "onStop()")
        super.onStop()
    }

    override fun show() {
        Logger2.debug(TAG, "show()")
        // super.show() is called only when dialogManager reports that it contains this dialog and
        // the activity is still alive. Otherwise show() returns without displaying anything.
        if (this.dialogManager.contains(this) && ActivityChecker.isAlive(getContext())) {
            try {
                super.show()
            } catch (e: Exception) {
            }
        }
    }
}
