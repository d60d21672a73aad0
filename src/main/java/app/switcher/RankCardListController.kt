/*
 * Drives a paged rank list: the loader requests pages for the rank id through GameDataSource with
 * a weakly referenced callback that the callback field keeps alive. On success, an empty or
 * missing card list shows the error view instead of rendering, corner markers are stripped from
 * game entries, and the page is rendered with the request type saved by the latest load, then
 * handed to CardFactory.ignoreCallback with a log message. Failures show the error view and log
 * the message.
 */
package app.switcher

import account.UserSession
import android.content.Context
import android.view.View
import app.instance.ServiceLocator
import app.util.NetworkMonitor
import banner.CardPage
import sn.CardListController
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.model.data.GameDto
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.util.CardFactory
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2
import game.view.GameDataSource
import log.Logger2
import java.lang.ref.WeakReference

class RankCardListController(
    context: Context?,
    card: RecyclerListSwitchView2,
    emptyView: View?,
    errorView: View?,
    cardPageSize: Int,
    rankId: String?
) : CardListController(
    context,
    card,
    emptyView,
    errorView,
    null,
    cardPageSize
) {
    private var reqType: CardListReqType? = null
    private var rankId = ""
    private var callbackRef: WeakReference<FutureCallback<CardPage>>? = null
    private var callback: FutureCallback<CardPage>? = null

    init {
        // id keeps the argument as given, possibly null; the loader and log lines use it, while
        // the rankId field defaults null to an empty string.
        val id = rankId
        this.rankId = id ?: ""
        callback = object : FutureCallback<CardPage> {
            override fun onSuccess(cardPage: CardPage?) {
                Logger2.info("RankCardListPresenter", "result data size=${cardPage?.cards?.size}")
                if (cardPage != null) {
                    try {
                        val cards = cardPage.cards
                        // Returning here skips renderView and ignoreCallback, so a page with no
                        // cards only shows the error.
                        if (cards == null || cards.isEmpty()) {
                            showError("")
                            return
                        }
                        // Clear the corner markers of every game in the result
                        cards.forEach { cardDto ->
                            cardDto?.resourceDtoList?.forEach {
                                if (it is GameDto) {
                                    it.cornerMarkerDtoList = null
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while stripping markers is only printed; rendering below
                        // still goes ahead.
                        e.printStackTrace()
                    }
                }
                // Also reached with a null cardPage, which renderView receives as is.
                renderView(cardPage, reqType)
                CardFactory.getInstance().ignoreCallback(
                    cardPage,
                    "********************fetch rank card list success rankId = " + id + "******************************"
                )
            }

            override fun onFailure(t: Throwable) {
                showError("")
                Logger2.error("qg_card_list", "fetch rank card list onFailure " + t.message)
            }
        }
        callbackRef = WeakReference(callback!!)
        setLoader { curPage, pageSize, cardListReqType ->
            if (context != null && !NetworkMonitor.isNetworkAvailable(context)) {
                // Offline loads are skipped without any callback; a null context always requests.
                return@setLoader
            }
            reqType = cardListReqType
            val dataSource = ServiceLocator.getInstance(GameDataSource::class.java)
            Logger2.info(TAG, "fetch rank card list curPage =  $curPage pageSize = $pageSize rankId = $id")
            dataSource.requestGameBanner(id, curPage, pageSize, UserSession.getPlatformToken2(), callbackRef, requestParams)
        }
    }

    override fun refreshByConfig() {
        // Passes twice the configured card page size, e.g. 20 for a page size of 10.
        refreshWithDelay(2 * CommonConfigUtil.getCardPageSize())
    }

    companion object FACTORY {
        /**
         * Log tag for the loader's request log line.
         */
        const val TAG = "PersonalPolicyManager"
    }
}
