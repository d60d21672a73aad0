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

/**
 * Presenter for a custom card list page that fetches pages through GameDataSource and renders them
 * with the request type of the latest fetch.
 */
class CardListPresenter(
    context: Context?, listView: RecyclerListSwitchView2?, headerView: View?, contentView: View?,
    pageSize: Int, pageId: String
) : CardListController(context, listView, headerView, contentView, null, pageSize) {

    private var pageId: String = ""
    // Weak reference handed to the data source; cleared together with the callback in onDestroy3
    private var callbackRef: WeakReference<FutureCallback<CardPage?>>? = null
    /**
     * Set by fetchCardList just before each request, so onSuccess renders with the type of the
     * most recent request, not necessarily the one that answered.
     */
    private var reqType: CardListReqType? = null
    private var callback: FutureCallback<CardPage?>? = object : FutureCallback<CardPage?> {
        override fun onSuccess(result: CardPage?) {
            renderView(result, reqType)
        }

        override fun onFailure(t: Throwable) {
            showError("")
            Logger2.error("qg_card_list", "fetch custom card list onFailure " + t.message)
        }
    }

    init {
        this.pageId = pageId
        callbackRef = WeakReference(callback)
        requestParams.setCustomCard(true)
        // The loader passes reqType with !!, so a null request type throws here.
        setLoader { curPage: Int, pageSize2: Int, reqType: CardListReqType? ->
            fetchCardList(
                pageId, context, this, curPage, pageSize2, reqType!!
            )
        }
        // Without a network the no-network view is shown at construction; fetchCardList then
        // returns without requesting, so it stays up.
        if (context != null) {
            val isNetworkAvailable = NetworkMonitor.isNetworkAvailable(context)
            if (!isNetworkAvailable) {
                errorViewHelper.showNoInternet()
            }
        }
    }


    /**
     * Clearing both strong holders lets the weak reference given to in-flight requests go empty.
     */
    override fun onDestroy3() {
        super.onDestroy3()
        callbackRef = null
        callback = null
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
            // A null context skips the network check and the request is still sent.
            if (context != null) {
                val isNetworkAvailable = NetworkMonitor.isNetworkAvailable(context)
                if (!isNetworkAvailable) {
                    return
                }
            }
            presenter.reqType = reqType
            // Logs the same message a second time, after the network check has passed.
            Logger2.debug("qg_card_list", "fetch card list curPage =  $curPage pageSize = $pageSize pageId = $pageId")
            ServiceLocator.getInstance<GameDataSource?>(GameDataSource::class.java).requestGameBanner(
                presenter.pageId, curPage, pageSize,
                UserServiceHelper.platformToken(), presenter.callbackRef, presenter.requestParams
            )
        }
    }
}
