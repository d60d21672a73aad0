/*
 * Shows a card page meant for offline use, built from freshly requested cards or from the result
 * cached in CacheSubPageManager. Every display goes through displayCardList, which stores fresh
 * pages and then, on a worker thread, asks NoNetWorkInstantManager for the cache switch and the
 * cached package names. displayNoNetworkPage marks cached games in the cards and updates the list.
 * Depending on the switch, it then either sends a preload action or shows an authorization dialog.
 * A network listener flips two paired flags so that each kind of network callback triggers at most
 * one delayed refresh until the opposite kind arrives. normalDismissDialog is shared between the
 * dialog buttons and the dismiss listener to classify dismissals for stats.
 */
package com.nearme.play.module.nonetwork

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import banner.CardPage
import preload.PreloadCallback
import app.switcher.PageCardListController
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.R
import com.nearme.play.app.App
import com.nearme.play.model.data.GameDto
import com.nearme.play.module.base.cards.PageCardFragment
import com.nearme.play.app.BaseApp
import com.oplus.play.middleware.comp.common.feature.nonetwork.CacheSubPageManager
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetWorkInstantManager
import com.oplus.play.middleware.comp.common.feature.nonetwork.NoNetworkJson
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.util.QuickGamePrefs
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import log.Logger2
import nonnetwork.NonNetworkStat
import actions.ActionFactory
import app.stat2.StatCache
import app.ui.AlertDialogFactory
import app.util.NetworkMonitor
import app.util.ThreadUtils

class NoNetworkFragment : PageCardFragment() {

    /**
     * Set to true by either dialog button just before it dismisses the dialog, so the dismiss
     * listener can tell a button close from any other dismissal. The listener resets it to false
     * after every dismissal.
     */
    private var normalDismissDialog: Boolean = false
    /**
     * Skips the redisplay on the first visibility with network, since onViewCreated has already
     * requested cards at that point.
     */
    private var isFirstVisible: Boolean = true

    /**
     * These two flags work as a toggle. A listener branch acts only while its own flag is true,
     * then clears it and arms the other one. Both start true, so the first callback of either kind
     * acts, and repeated callbacks of the same kind do nothing.
     */
    private val networkOkFlag = AtomicBoolean(true)
    private val networkLostFlag = AtomicBoolean(true)
    private val sentinelValue = -1
    /**
     * The network listener added for the current view, removed when the view is destroyed.
     */
    private var networkListener: NetworkMonitor.NetworkListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        QuickGamePrefs.setEnterNoNetworkPage(App.getInstance2(), true)
    }

    /**
     * With network, later visibilities redisplay the cached page with isRender false and preCache
     * true, which ends in the adapter's data list being replaced on the main thread. Without
     * network, the cached page is always fully rendered with preCache false.
     */
    override fun onFragmentVisible() {
        super.onFragmentVisible()
        if (NetworkMonitor.isNetworkAvailable(App.getInstance2())) {
            if (!isFirstVisible) {
                val cardListResult = CacheSubPageManager.instance.getCardListResult()
                displayCardList(cardListResult, false, cardListController as PageCardListController, false, true)
            }
        } else {
            val cardListResult = CacheSubPageManager.instance.getCardListResult()
            displayCardList(cardListResult, false, cardListController as PageCardListController, true, false)
        }
        isFirstVisible = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cardAdapter = cardListController
        if (cardAdapter is PageCardListController) {
            // On success loadNow is true, so the fresh page replaces the in-memory cache and is
            // persisted as JSON. On failure the cached page is shown instead, and a null cache
            // ends in the no-internet view.
            cardAdapter.requestCards(object : FutureCallback<CardPage> {
                override fun onSuccess(result: CardPage?) {
                    Logger2.log(TAG, "onViewCreated_result=$result")
                    displayCardList(result, true, cardAdapter, true, true)
                }

                override fun onFailure(t: Throwable) {
                    displayCardList(
                        CacheSubPageManager.instance.getCardListResult(),
                        false,
                        cardListController as PageCardListController,
                        true,
                        true
                    )
                    Logger2.log(TAG, "onViewCreated_onFailure")
                }
            })
            // Keeps the controller's current callback only through a WeakReference, which by
            // itself does not keep the callback alive.
            cardAdapter.callbackRef = WeakReference(cardAdapter.callback!!)
        }
        // The listener is registered only when a pre-cache is available, and it is removed again
        // in onDestroyView.
        if (CacheSubPageManager.instance.isPreCacheAvailable()) {
            networkListener = NetworkMonitor.NetworkListener { networkAvailiable, netType ->
                if (netType == sentinelValue) {
                    synchronized(networkLostFlag) {
                        if (networkLostFlag.get()) {
                            networkLostFlag.set(false)
                            networkOkFlag.set(true)
                            if (!NoNetWorkInstantManager.isInstantEnabled && isCurrentVisible()) {
                                refreshCachedCardsDelayed(false)
                            }
                        }
                    }
                } else {
                    synchronized(networkOkFlag) {
                        if (networkOkFlag.get()) {
                            networkOkFlag.set(false)
                            networkLostFlag.set(true)
                            if (!NoNetWorkInstantManager.isInstantEnabled && isCurrentVisible()) {
                                refreshCachedCardsDelayed(true)
                            }
                        }
                    }
                }
            }
            NetworkMonitor.addListener(networkListener)
        }
    }

    override fun onDestroyView() {
        NetworkMonitor.removeListener(networkListener)
        networkListener = null
        super.onDestroyView()
    }

    /**
     * The decision order matters: a null page shows the no-internet view, and a page with a null
     * or empty card list shows the no-data view. Neither case reaches the switch request. Only
     * pages passed with loadNow true are written to memory and preferences.
     */
    private fun displayCardList(
        cardPage: CardPage?,
        loadNow: Boolean,
        presenter: PageCardListController,
        isRender: Boolean,
        preCache: Boolean
    ) {
        val cardDtoList = cardPage?.cards
        if (cardPage == null) {
            presenter.errorViewHelper.showNoInternet()
            return
        }
        if (cardDtoList.isNullOrEmpty()) {
            presenter.errorViewHelper.showNoData()
        } else {
            if (loadNow) {
                CacheSubPageManager.instance.setCardListResult(cardPage)
                ThreadUtils.executeWork {
                    QuickGamePrefs.saveNoNetworkPageData(
                        BaseApp.getInstance(),
                        NoNetworkJson.toJson(cardPage)
                    )
                }
            }
            ThreadUtils.executeWork { requestCacheSwitchAndGames(cardPage, presenter, isRender, preCache) }
        }
    }

    private fun requestCacheSwitchAndGames(
        cardPage: CardPage,
        presenter: PageCardListController,
        isRender: Boolean,
        preCache: Boolean
    ) {
        // The result is passed straight to displayNoNetworkPage. The instant flag is stored first,
        // so the network listener's isInstantEnabled checks see the latest value.
        NoNetWorkInstantManager.requestCacheSwitchAndGames(object : PreloadCallback {
            override fun onResult(
                cacheGamesList: List<String>,
                noNetworkSwitch: Boolean?,
                noNetworkAppInstant: Boolean?
            ) {
                // A null instant flag counts as disabled. That makes labels carry
                // zenvaRioCached whenever instant mode is on or preCache was asked for.
                NoNetWorkInstantManager.setInstantEnabled(noNetworkAppInstant == true)
                displayNoNetworkPage(
                    cardPage,
                    cacheGamesList,
                    isRender,
                    preCache,
                    noNetworkAppInstant == true || preCache,
                    noNetworkSwitch,
                    presenter
                )
            }
        })
    }

    /**
     * Runs the refresh 1000 ms later on the view's message queue. If the fragment has no view when
     * this is called, nothing is scheduled.
     */
    private fun refreshCachedCardsDelayed(preCache: Boolean) {
        view?.postDelayed({
            refreshCachedCards(preCache)
        }, 1000)
    }

    private fun refreshCachedCards(preCache: Boolean) {
        val cardListResult = CacheSubPageManager.instance.getCardListResult()
        displayCardList(cardListResult, false, cardListController as PageCardListController, true, preCache)
    }

    /**
     * displayCacheLabel can return null. With isRender that null goes to renderView unchanged,
     * while the preCache path updates the adapter only for a non-null page. A null or false
     * noNetWorkSwitch leads to the authorization dialog and the expose stat. A true switch leads
     * to a background preload, unless isShouldSkipPreload is set.
     */
    private fun displayNoNetworkPage(
        cardPage: CardPage,
        cacheGamesPkgName: List<String>,
        isRender: Boolean,
        preCache: Boolean,
        zenvaRioCached: Boolean,
        noNetWorkSwitch: Boolean?,
        presenter: PageCardListController
    ) {
        val finalCardPage = displayCacheLabel(cardPage, cacheGamesPkgName, zenvaRioCached)

        if (isRender) {
            // Called from onResult without a thread switch, unlike the adapter update below, which
            // is posted to the main looper.
            presenter.renderView(finalCardPage, CardListReqType.MANUAL_REFRESH)
        } else if (preCache && null != finalCardPage) {
            Handler(Looper.getMainLooper()).post {
                presenter.adapter?.setDataList(finalCardPage.cards)
                presenter.errorViewHelper?.clearStatus()
            }
        }

        val switchValue = noNetWorkSwitch ?: false

        Logger2.log(TAG, "displayNoNetworkPage_switchValue=$switchValue")
        if (switchValue) {
            if (NoNetWorkInstantManager.isShouldSkipPreload) {
                return
            }
            ThreadUtils.executeWork { preloadGamesList(cacheGamesPkgName) }

        } else {
            // The dialog is posted to the main thread, while the expose stat is reported on the
            // current thread right away.
            ThreadUtils.runOnMainThread { showNoNetworkDialog(cacheGamesPkgName) }
            NonNetworkStat.reportAuthorizedCacheExpose(
                StatCache.getInstance().getModule(),
                CacheSubPageManager.instance.getStatId()
            )
        }
    }

    /**
     * When the fragment has no context, no dialog is built, and the safe calls below neither set a
     * listener nor show anything. The log line still runs.
     */
    private fun showNoNetworkDialog(cacheGamesPkgName: List<String>) {
        val context = context
        val alertDialog = context?.let { ctx ->
            AlertDialogFactory.createBuilder(
                ctx,
                getString(R.string.quick_game_tips),
                getString(R.string.authorized_content_cache),
                14,
                null,
                AlertDialogFactory.ButtonSpec(
                    getString(R.string.sure),
                    DialogInterface.OnClickListener { dialog, _ ->
                        ThreadUtils.executeWork {
                            // On a worker thread, the action always carries preload_switch_value
                            // true and the stored preload switch is set to true. preload_list is
                            // added only for a non-empty JSON and when preloading is not skipped,
                            // but the action is sent in either case.
                            val result = NoNetWorkInstantManager.buildPreloadJson(cacheGamesPkgName)
                            val builder = ActionFactory.create(
                                NoNetWorkInstantManager.appId,
                                NoNetWorkInstantManager.appKey
                            ).setTag("hap://game/preload_for_offline_zone")
                            builder.addParam("preload_switch_value", "true")
                            NoNetWorkInstantManager.setPreloadSwitch(true)
                            if (!TextUtils.isEmpty(result) && !NoNetWorkInstantManager.isShouldSkipPreload) {
                                builder.addParam("preload_list", result)
                            }
                            builder.build().send(App.getInstance2())
                        }
                        // The stat and the flag are set on the click thread before dismiss, so the
                        // dismiss listener finds normalDismissDialog true and does not also report
                        // other.
                        NonNetworkStat.reportAuthorizedCacheClick(
                            StatCache.getInstance().getModule(),
                            CacheSubPageManager.instance.getStatId(),
                            "yes"
                        )
                        normalDismissDialog = true
                        dialog.dismiss()
                        Toast.makeText(
                            this@NoNetworkFragment.context,
                            getString(R.string.authorize_automatic_cache),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                ),
                AlertDialogFactory.ButtonSpec(
                    getString(R.string.no_network_dialog_button_quit),
                    DialogInterface.OnClickListener { dialog, _ ->
                        normalDismissDialog = true
                        NonNetworkStat.reportAuthorizedCacheClick(
                            StatCache.getInstance().getModule(),
                            CacheSubPageManager.instance.getStatId(),
                            "no"
                        )
                        dialog.dismiss()
                    }
                )
            ).create()
        }

        Logger2.log(TAG, "displayNoNetworkPage_isNormalDismissDialog=$normalDismissDialog")

        // Reports other for any dismissal not preceded by a button click, then clears the flag so
        // the next dialog starts from false.
        val dismissListener = DialogInterface.OnDismissListener {
            if (!normalDismissDialog) {
                NonNetworkStat.reportAuthorizedCacheClick(
                    StatCache.getInstance().getModule(),
                    CacheSubPageManager.instance.getStatId(),
                    "other"
                )
            }
            normalDismissDialog = false
        }
        alertDialog?.setOnDismissListener(dismissListener)
        alertDialog?.show()
    }

    /**
     * Sends nothing when the built JSON is empty. Unlike the dialog's confirm path, it neither
     * adds preload_switch_value nor changes the stored preload switch.
     */
    private fun preloadGamesList(cacheGamesPkgName: List<String>) {
        val result = NoNetWorkInstantManager.buildPreloadJson(cacheGamesPkgName)

        if (TextUtils.isEmpty(result)) {
            return
        }

        ActionFactory.create(
            NoNetWorkInstantManager.appId,
            NoNetWorkInstantManager.appKey
        )
            .setTag("hap://game/preload_for_offline_zone")
            .addParam("preload_list", result)
            .build().send(App.getInstance2())
    }

    /**
     * Mutates the GameDto entries of cards whose svrCode is 1009 in place and returns the same
     * page; the caller passes zenvaRioCached as preCache. It returns null for a null page, for
     * fewer than 2 cards, or as soon as a 1009 card has no resources. In that last case, earlier
     * cards may already be changed. Example: 3 cards, one 1009 card with games a and b, and a
     * package list holding only b. Then a ends with isCached false and b with isCached true, both
     * with isZenvaRioCached equal to preCache.
     */
    fun displayCacheLabel(
        cardPage: CardPage?,
        cacheGamesPkgName: List<String>,
        preCache: Boolean
    ): CardPage? {
        val cardDtoList = cardPage?.cards

        if (cardDtoList != null && cardDtoList.size >= 2) {
            Logger2.log(TAG, "displayCacheLabel_cardDtoListSize=${cardDtoList.size}")
            for (cardDto in cardDtoList) {
                if (cardDto.svrCode == 1009) {
                    // Mark which games of this card are already cached
                    val resourceDtoList = cardDto.resourceDtoList
                    if (resourceDtoList != null && resourceDtoList.size > 0) {
                        for (resourceDto in resourceDtoList) {
                            if (resourceDto is GameDto) {
                                // isCached is reset before the package check, so a game that has
                                // left the cached list loses its mark on the next pass. Resources
                                // that are not GameDto are left untouched.
                                resourceDto.isCached = false
                                resourceDto.isZenvaRioCached = preCache
                                if (cacheGamesPkgName.contains(resourceDto.gameInfo.pkgName)) {
                                    resourceDto.isCached = true
                                }
                            }
                        }
                    } else {
                        return null
                    }
                }
            }
            return cardPage
        }
        return null
    }

    companion object {
        private const val TAG = "NoNetworkFragment"
    }
}
