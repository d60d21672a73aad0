/*
 * Runs the surprise-lottery flow started from a widget click. handleClick does one of three
 * things: it jumps to a destination already stored in the extra, sends a lottery request when a
 * platform token exists, or flags that sign-in is pending. The response callback puts the returned
 * icon on the clicked view and writes the result into the extra. For types 1–3 it then plays a
 * LotteryOverlay, whose end calls finishAnimation to show SurpriseDialog; types 4–5 go straight to
 * finishAnimation, which jumps to the target page. The singleton holds the current dto, the
 * success flag, the page id and a single overlay, and releaseOverlay clears the overlay after
 * every outcome, including failures.
 */
package lottery

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.LongSparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import account.UserSession
import app.net.request.ApiUrls
import app.net.request.QgNetworkClientUtil
import app.net.request.ResponseHandler
import app.request.RequestUrlBuilder
import com.heytap.instant.game.web.proto.common.Response
import com.heytap.instant.game.web.proto.common.ResponseCode
import com.heytap.instant.game.web.proto.gamelist.req.SurpriseLotteryReq
import com.heytap.instant.game.web.proto.gamelist.rsp.SurpriseLotteryDto
import com.nearme.play.R
import com.nearme.play.model.data.ResourceExtraDto
import com.nearme.play.model.data.entity.GameInfo
import com.nearme.play.module.dialog.lottery.SurpriseDialog
import com.nearme.play.net.core.responsor.ResponseError
import com.oplus.play.middleware.comp.common.feature.manager.JumpRouter
import log.Logger2

object LotterySurprise {
    /**
     * getDataMap and getInfoMap both return this same instance.
     */
    private val dataMap = LongSparseArray<ResourceExtraDto>()
    private val shownMap = LongSparseArray<Boolean>()
    private val reportedMap = LongSparseArray<Boolean>()
    private val pendingMap = LongSparseArray<Boolean>()

    fun getDataMap() = dataMap

    fun getShownMap() = shownMap

    fun getReportedMap() = reportedMap

    /**
     * The parked cards by card id, as MainActivity reads them back after sign-in.
     */
    fun getInfoMap() = dataMap

    fun getPendingMap() = pendingMap

    private var anchorView: View? = null
    /**
     * Set when a click arrives without a platform token, read through hasPendingDialog, and
     * cleared when a request is sent.
     */
    private var waitingForLogin = false
    private var lastCardId = 0L
    private var currentPageId = 0L
    /**
     * Read by finishAnimation, so applySurpriseData must store it before the overlay ends.
     */
    private var currentDto: SurpriseLotteryDto? = null
    /**
     * True only for a SUCCESS code; DUPLICATE_REQUEST stores false. The value is passed on to
     * SurpriseDialog.
     */
    private var dataReady = false
    /**
     * At most one overlay exists at a time: showOverlay creates nothing while this is non-null.
     */
    private var currentOverlay: LotteryOverlay? = null

    fun getCurrentId() = lastCardId

    fun setLastCardId(v: Long) { lastCardId = v }

    fun setAnchorView(v: View?) { anchorView = v }

    fun hasPendingDialog() = waitingForLogin

    /**
     * Closes before clearing so the view is detached; does nothing when no overlay exists.
     */
    private fun releaseOverlay() { currentOverlay?.close(); currentOverlay = null }

    private fun requestSurpriseData(ctx: Context, extra: ResourceExtraDto?, clickedView: View?) {
        // Fills contentId, cardId and position from the extra's timestamp, card id and total. With
        // a null extra, only the token is set.
        val req = SurpriseLotteryReq().also {
            it.token = UserSession.getPlatformToken2()
            it.contentId = extra?.getTimestamp()
            it.cardId = extra?.getCardId()
            it.position = extra?.getTotal()
        }
        Logger2.info("LotteryManager", "requestSurpriseData req = $req")
        QgNetworkClientUtil.sendPostRequest(
            ApiUrls.LotteryUrls.getSurpriseCardUrl(),
            RequestUrlBuilder.ParamsBuilder().setTag(req).build(),
            Response::class.java,
            LotteryCallback(ctx, clickedView, extra)
        )
    }

    class LotteryCallback(
        private val context: Context,
        private val clickedView: View?,
        private val extra: ResourceExtraDto?
    ) : ResponseHandler<Response<*>>() {

        /**
         * Only data of type SurpriseLotteryDto is processed. SUCCESS applies it with success=true
         * and DUPLICATE_REQUEST with success=false; any other code, or any other data shape, shows
         * the hint toast and drops the overlay.
         */
        override fun onSuccess(response: Response<*>?) {
            if (response != null && response.getData() is SurpriseLotteryDto) {
                val code = response.getCode()
                val msg = response.getMsg()
                val ret = response.getData() as SurpriseLotteryDto
                Logger2.info("LotteryManager", "requestSurpriseData code=$code, msg=$msg, ret=$ret")
                when (code) {
                    ResponseCode.SUCCESS.getCode() -> applySurpriseData(context, clickedView, extra, ret, true)
                    ResponseCode.DUPLICATE_REQUEST.getCode() -> applySurpriseData(context, clickedView, extra, ret, false)
                    else -> showToastAndReset(context)
                }
            } else {
                Logger2.error("LotteryManager", "requestSurpriseData $response")
                showToastAndReset(context)
            }
        }

        /**
         * Network errors end the same way as a rejected response.
         */
        override fun onError(e: ResponseError) {
            Logger2.error("LotteryManager", "requestSurpriseData ${e.message}")
            showToastAndReset(context)
        }
    }

    private fun showToastAndReset(ctx: Context) {
        Toast.makeText(ctx, R.string.surprise_welfare_package_has_lottery_hint, Toast.LENGTH_SHORT).show()
        releaseOverlay()
    }

    private fun showOverlay(ctx: Context) {
        // Needs an Activity to find the content root. For any other context, or while an overlay
        // already exists, nothing is shown, so the overlay never triggers finishAnimation.
        if (ctx is Activity && currentOverlay == null) {
            val root = ctx.findViewById<ViewGroup>(android.R.id.content)
            currentOverlay = LotteryOverlay(ctx, root)
            currentOverlay?.tryShow()
        }
    }

    private fun applySurpriseData(
        ctx: Context, clickedView: View?,
        extra: ResourceExtraDto?, dto: SurpriseLotteryDto, success: Boolean
    ) {
        StatReporter.reportWidgetExpose(currentPageId, dto.getType().toInt())
        currentDto = dto
        dataReady = success
        // ARGB placeholder colour; toInt keeps the bit pattern because the literal is a Long
        // outside Int range.
        val placeholder = ColorDrawable(0xfff1f1f1.toInt())
        // The clicked view is preferred; anchorView is used only when the clicked view is not an
        // ImageView.
        if (clickedView is ImageView) {
            GameInfo.setGifIconPicUrl(clickedView, dto.getIcon(), dto.getIcon(), placeholder)
        } else if (anchorView is ImageView) {
            GameInfo.setGifIconPicUrl(anchorView as ImageView, dto.getIcon(), dto.getIcon(), placeholder)
        }
        // Writing the result back makes the next handleClick with this extra take the direct-jump
        // branch. For example, type 4 with jump url u sets position 4 and iconUrl u, so the next
        // click calls jumpToSurprisePage(ctx, 4, u).
        extra?.apply { setPosition(dto.getType()); setIconUrl(dto.getJumpUrl()); setActionUrl(dto.getIcon()); setLabel(dto.getIcon()) }
        // Types outside 1–5 create no overlay and no jump.
        when (dto.getType()) {
            1, 2, 3 -> showOverlay(ctx)
            4, 5 -> finishAnimation(ctx)
            else -> {}
        }
    }

    /**
     * Reached from the overlay's animation end or directly for types 4–5. Types 1–3 show the
     * dialog and report it, 4–5 jump, and a null dto only releases the overlay.
     */
    fun finishAnimation(ctx: Context) {
        Logger2.info("LotteryManager", "LotteryManager finishedLotteryAnim()")
        currentDto?.let { dto ->
            when (dto.getType()) {
                1, 2, 3 -> {
                    SurpriseDialog(ctx, dto, dataReady, currentPageId).show()
                    StatReporter.reportPopupExpose(currentPageId, dto.getType())
                }
                4, 5 -> jumpToSurprisePage(ctx, dto.getType(), dto.getJumpUrl())
            }
        }
        // Runs in every case so that a later showOverlay can create a new overlay.
        releaseOverlay()
    }

    fun jumpToSurprisePage(ctx: Context, type: Int, url: String?) {
        if (url == null) return
        Logger2.info("LotteryManager", "jumpToSurprisePage intValue $type jumpUrl $url")
        // Types outside 1..5 are logged but cause no navigation.
        if (type in 1..5) JumpRouter.jumpWithTrace(ctx, url, "")
    }

    /**
     * The click again, once the user has signed in.
     */
    fun showDialog(ctx: Context?, extra: ResourceExtraDto?, clickedView: View?) = handleClick(ctx, extra, clickedView)

    /**
     * A null context stops everything, including the page-id update. A stored position skips the
     * network entirely. Example: a first click with a token sends a request, and after a type 5
     * reply the same extra carries position 5, so a second click jumps straight to its url.
     */
    fun handleClick(ctx: Context?, extra: ResourceExtraDto?, clickedView: View?) {
        if (ctx == null) return
        if (extra?.getPosition() != null) {
            jumpToSurprisePage(ctx, extra.getPosition(), extra.getIconUrl())
            StatReporter.reportClick(extra.getPageId(), extra.getPosition())
        } else if (UserSession.getPlatformToken2() != null) {
            waitingForLogin = false
            requestSurpriseData(ctx, extra, clickedView)
            // No type is known before the reply, so the report gets unknown with status 0.
            StatReporter.reportClick(extra?.getPageId() ?: 0L, null)
        } else {
            waitingForLogin = true
        }
        // Set in every branch after a non-null context, after the request has been issued.
        currentPageId = extra?.getPageId() ?: 0L
    }
}
