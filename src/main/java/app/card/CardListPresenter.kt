/*
 * Drives a paged custom card list: the loader set in init calls fetchCardList for each page, which
 * skips the request when offline, records the request type, and asks GameDataSource for the page
 * through a fresh per-request wrapper callback. Each wrapper stays in inFlight while only a
 * WeakReference to it is passed to requestGameBanner. On success a wrapper renders with its own
 * type, and on failure it forwards to the shared callback, which shows the error view and logs.
 * onDestroy3 drops the shared callback and every pending wrapper, after which requestCallback
 * returns null.
 */
package app.card

import account.UserServiceHelper
import android.content.Context
import android.view.View
import app.instance.ServiceLocator
import sn.CardListController
import log.Logger2
import app.util.NetworkMonitor
import banner.CardPage
import com.google.common.util.concurrent.FutureCallback
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2
import game.view.GameDataSource
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * Presenter for a custom card list page that fetches pages through GameDataSource and renders each
 * with the request type of its own fetch.
 */
class CardListPresenter(
    context: Context?, listView: RecyclerListSwitchView2?, headerView: View?, contentView: View?,
    pageSize: Int, pageId: String
) : CardListController(context, listView, headerView, contentView, null, pageSize) {

    /**
     * Filled from the constructor in init and read by fetchCardList as presenter.pageId for each
     * request.
     */
    private var pageId: String = ""
    // Weak reference to the shared callback; cleared together with the callback in onDestroy3
    private var callbackRef: WeakReference<FutureCallback<CardPage?>>? = null
    // Per-request callbacks kept alive until they answer; cleared in onDestroy3
    private val inFlight = Collections.synchronizedSet(HashSet<FutureCallback<CardPage?>>())
    /**
     * Set by fetchCardList just before each request. Requests answer through requestCallback, which
     * renders with the type of the request that answered.
     */
    private var reqType: CardListReqType? = null
    private var callback: FutureCallback<CardPage?>? = object : FutureCallback<CardPage?> {
        override fun onSuccess(result: CardPage?) {
            renderView(result, reqType)
        }

        // Reached through the wrappers' onFailure; shows the error view with an empty message,
        // then logs the cause.
        override fun onFailure(t: Throwable) {
            showError("")
            Logger2.error("qg_card_list", "fetch custom card list onFailure " + t.message)
        }
    }

    init {
        this.pageId = pageId
        callbackRef = WeakReference(callback)
        requestParams.setCustomCard(true)
        // The loader captures the constructor context and this presenter; reqType!! throws if the
        // controller passes a null type.
        setLoader { curPage: Int, pageSize2: Int, reqType: CardListReqType? ->
            fetchCardList(
                pageId, context, this, curPage, pageSize2, reqType!!
            )
        }
        // With no network at construction the no-internet view is shown at once; a null context
        // skips the check.
        if (context != null) {
            val isNetworkAvailable = NetworkMonitor.isNetworkAvailable(context)
            if (!isNetworkAvailable) {
                errorViewHelper.showNoInternet()
            }
        }
    }


    /**
     * The base teardown runs first, then the references that keep callbacks reachable are dropped.
     */
    override fun onDestroy3() {
        super.onDestroy3()
        callbackRef = null
        callback = null
        inFlight.clear()
    }

    private fun requestCallback(type: CardListReqType): WeakReference<FutureCallback<CardPage?>>? {
        // Once onDestroy3 has cleared callback this returns null, so the request goes out with a
        // null callback.
        val target = callback ?: return null
        val wrapper = object : FutureCallback<CardPage?> {
            override fun onSuccess(result: CardPage?) {
                // Each wrapper removes itself before handling the answer, so inFlight holds only
                // unanswered requests.
                inFlight.remove(this)
                renderView(result, type)
            }

            override fun onFailure(t: Throwable) {
                inFlight.remove(this)
                target.onFailure(t)
            }
        }
        // The strong reference in inFlight is what keeps the wrapper alive, since the caller
        // receives only a WeakReference.
        inFlight.add(wrapper)
        return WeakReference(wrapper)
    }

    companion object {
        private fun fetchCardList(
            pageId: String,
            context: Context?,
            presenter: CardListPresenter,
            curPage: Int,
            pageSize: Int,
            reqType: CardListReqType
        ) {
            Logger2.debug("qg_card_list", "fetch card list curPage =  $curPage pageSize = $pageSize pageId = $pageId")
            // Offline means a silent return before reqType is set and before any request; a null
            // context skips the check and proceeds.
            if (context != null) {
                val isNetworkAvailable = NetworkMonitor.isNetworkAvailable(context)
                if (!isNetworkAvailable) {
                    return
                }
            }
            // Assigned before the request so the shared callback's onSuccess can read the type of
            // the latest fetch.
            presenter.reqType = reqType
            Logger2.debug("qg_card_list", "fetch card list curPage =  $curPage pageSize = $pageSize pageId = $pageId")
            ServiceLocator.getInstance<GameDataSource?>(GameDataSource::class.java).requestGameBanner(
                presenter.pageId, curPage, pageSize,
                UserServiceHelper.platformToken(), presenter.requestCallback(reqType), presenter.requestParams
            )
        }
    }
}
