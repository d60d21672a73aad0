/*
 * Drives a paged card list for one page id: both the loader and requestCards ask GameDataSource
 * for a page and pass callbackRef. Loader results reach callback, which renders them with the
 * request type saved by the latest load, or shows the error view on failure. The data source gets
 * only a weak reference, so the callback and requestCallback fields hold the strong ones until
 * onDestroy3 clears all three.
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
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.util.PrivacyPromptHelper
import com.oplus.play.middleware.comp.common.view.component.RecyclerListSwitchView2
import game.view.GameDataSource
import log.Logger2
import java.lang.ref.WeakReference

class PageCardListController(
    context: Context?,
    recyclerView: RecyclerListSwitchView2,
    view: View?,
    space: View?,
    cardPageSize: Int,
    pageId: String
) : CardListController(context, recyclerView, view, space, null, cardPageSize) {
    private var reqType: CardListReqType? = null
    private var pageId = ""
    var callbackRef: WeakReference<FutureCallback<CardPage>>? = null
    var callback: FutureCallback<CardPage>? = null
    private var requestCallback: FutureCallback<CardPage>? = null

    init {
        this.pageId = pageId
        callback = object : FutureCallback<CardPage> {
            override fun onSuccess(cardPage: CardPage?) {
                renderView(cardPage, reqType)
            }

            override fun onFailure(t: Throwable) {
                this@PageCardListController.showError("")
                Logger2.error("qg_card_list", "fetch custom card list onFailure " + t.message)
            }
        }
        // Weak reference handed to each request; the callback field keeps the object itself
        // reachable.
        callbackRef = WeakReference(callback!!)
        setLoader { curPage, pageSize, cardListReqType ->
            if (context != null && !NetworkMonitor.isNetworkAvailable(context)) {
                // With no network the load is skipped silently; a null context skips the check and
                // always requests.
                return@setLoader
            }
            // Stored before the request so onSuccess renders with this load's type; a later load
            // overwrites it.
            reqType = cardListReqType
            val dataSource = ServiceLocator.getInstance(GameDataSource::class.java)
            Logger2.info("qg_card_list", "fetch card list curPage =  $curPage pageSize = $pageSize pageId = $pageId")
            dataSource.requestGameBanner(
                this.pageId, curPage, pageSize, UserSession.getPlatformToken2(),
                callbackRef,
                requestParams
            )
        }
        // Shows the no-internet view at construction when offline; a null context never shows it.
        if (context != null && !NetworkMonitor.isNetworkAvailable(context)) {
            errorViewHelper.showNoInternet()
        }
    }

    /**
     * Requests the first page of this list's cards for the given callback instead of the list's
     * own; the caller sets callbackRef back to the list's callback afterwards. The request gets a
     * weak reference only, so requestCallback holds the callback until the list is destroyed.
     */
    fun requestCards(callback: FutureCallback<CardPage>) {
        requestCallback = callback
        callbackRef = WeakReference(callback)
        val dataSource = ServiceLocator.getInstance(GameDataSource::class.java)
        // Always asks for page 0 with the pager's current page size, e.g. page 0 of size 10.
        dataSource.requestGameBanner(
            this.pageId, 0, pagingHelper.getPageSize(), UserSession.getPlatformToken2(),
            callbackRef,
            requestParams
        )
    }

    /**
     * Dropping the strong references lets the callbacks be collected, so a result arriving later
     * may find its weak reference empty.
     */
    override fun onDestroy3() {
        super.onDestroy3()
        this.callbackRef = null
        this.callback = null
        this.requestCallback = null
    }

    override fun onDataRendered() {
        preloadCards()
    }

    override fun onViewReady() {
        val personalEnabled: Boolean = PrivacyPromptHelper.shouldShowPrompt()
        getAdapter().setEnablePersonal(personalEnabled)
    }
}
