/*
 * Shows a paged list of past editor-picked cards. initPresenter builds a CardListController whose
 * page loader calls requestPastList, which records the request type on the activity and asks
 * GameDataSource for a page, passing a weak reference to the activity's callback. When a page
 * arrives, the callback stamps a page id and running positions on each card, then hands the page
 * to the presenter to render with the recorded request type. onDestroy releases the presenter and
 * both callback references.
 */
package com.nearme.play.module.gamelist

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import sn.CardListController
import banner.CardPage
import com.google.common.util.concurrent.FutureCallback
import com.nearme.play.card.base.BaseCard
import com.nearme.play.card.impl.R
import com.nearme.play.card.impl.card.EditorHandpickPastListCard
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity
import com.oplus.play.middleware.comp.common.module.data.CardListReqType
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil
import com.oplus.play.middleware.comp.common.view.PastListFooterView
import game.view.GameDataSource
import java.lang.ref.WeakReference
import kotlin.math.abs
import log.Logger2
import app.instance.ServiceLocator
import app.webcache.key.CacheEntryKey

/**
 * 编辑精选往期列表
 */
class EditorHandpickListActivity : BaseCardListActivity() {
    /**
     * Only this weak reference reaches the data source; the strong callback field keeps the
     * callback reachable until onDestroy clears both.
     */
    private var weakCallback: WeakReference<FutureCallback<CardPage?>?>? = null
    private var callback: FutureCallback<CardPage?>? = null
    /**
     * Written by requestPastList before each request and read back when the callback renders that
     * page.
     */
    private var reqType: CardListReqType? = null

    /**
     * 标签id。
     */
    private var tagId2 = ""

    /**
     * The second value is the same literal the callback converts to the page id stamped on loaded
     * cards.
     */
    override fun onCreateStatPageInfo(): CacheEntryKey {
        return CacheEntryKey("40", "5057")
    }

    fun getTopOffset(): Int {
        return 0
    }

    /**
     * Clearing the weak reference makes it yield null, so a response that arrives after
     * destruction finds no callback through it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (cardPresenter != null) {
            cardPresenter.onDestroy3()
        }
        cardPresenter = null
        if (weakCallback != null) {
            weakCallback!!.clear()
        }
        weakCallback = null
        callback = null
        reqType = null
    }

    override fun onSafeCreate(savedInstanceState: Bundle?) {
        // cardPresenter is used right after super, so it must already exist by this point.
        super.onSafeCreate(savedInstanceState)
        var color: Int
        // Both branches apply the same colour resource to the window, footer loading view and
        // error view; only the getColor overload differs by API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = context.resources.getColor(2131102807, null)
            window.decorView.setBackgroundColor(color)
            cardPresenter.pagingHelper.getFooterLoadingView().setBackgroundColor(color)
            cardPresenter.errorViewHelper.getErrorView().setBackgroundColor(color)
        } else {
            color = context.resources.getColor(2131102807)
            window.decorView.setBackgroundColor(color)
            cardPresenter.pagingHelper.getFooterLoadingView().setBackgroundColor(color)
            cardPresenter.errorViewHelper.getErrorView().setBackgroundColor(color)
        }
        // Sets the limit on the presenter's request params, which requestPastList passes with
        // every request.
        cardPresenter.requestParams.setLimit(4)
        findViewById<View>(R.id.root).setBackgroundColor(color)
    }

    override fun initPresenter() {
        val sceneId = intent.getStringExtra("sceneId")
        val contentId = intent.getStringExtra("contentId")
        // tagId2 is copied from tagId only for this data source; otherwise it stays empty.
        if ("tagGameAlg" == dataSource) {
            tagId2 = tagId
        }
        val footerView = LayoutInflater.from(this).inflate(2131493720, null, false) as PastListFooterView
        callback = object : FutureCallback<CardPage?> {
            override fun onSuccess(result: CardPage?) {
                if (result != null) {
                    var index = 0
                    val adapter = recyclerView.adapter
                    // Gives the position where the new cards start. With 5 adapter items this is
                    // 4, so the new cards get 4, 5, 6 and so on; with no adapter it is 0, and with
                    // an empty adapter abs(-1) gives 1.
                    val curListSize = abs(if (adapter == null) 0 else adapter.itemCount - 1)
                    val pageId = "5057".toLong()

                    var i = 0
                    for (cardDto in result.cards) {
                        cardDto.setPageId(pageId)
                        for (resourceDto in cardDto.resourceDtoList) {
                            resourceDto.setPageId(pageId)
                        }
                        cardDto.setPosInMultCard(curListSize + index)
                        // Only the final card of the final page is flagged as last.
                        if (result.isEnd && i == result.cards.size - 1) {
                            cardDto.setLastInMultCard(true)
                        }
                        index++
                        ++i
                    }
                }
                // Visible past-list cards ignore height changes before the new page is rendered.
                cardPresenter.adapter.forEachVisibleCard { card: BaseCard? -> (card as? EditorHandpickPastListCard)?.ignoreHeightChange(); null }
                if (cardPresenter != null)
                    cardPresenter.renderView(result, reqType)
                Logger2.debug(
                    "qg_card_list",
                    "返回往期列表数据 listId =" + pageId + ", gameList=" + if (result != null) result.cards else null
                )
                Logger2.debug(
                    "qg_card_list",
                    "返回往期列表数据 listId =" + pageId + ", isEnd=" + if (result != null) result.isEnd else null
                )
            }

            override fun onFailure(t: Throwable) {
                if (cardPresenter != null)
                    cardPresenter.showError("")
                Logger2.error("qg_card_list", "fetch past list onFailure " + t.message)
            }
        }
        weakCallback = WeakReference(callback)
        val activity = this
        // The loader lambda captures sceneId and contentId from the intent; the page size passed
        // is twice the configured card page size.
        cardPresenter = CardListController(
            context,
            recyclerView,
            labelContainer,
            swipeRefreshLayout,
            { pageNo: Int, pageSize: Int, reqType: CardListReqType ->
                requestPastList(
                    activity,
                    sceneId,
                    contentId,
                    pageNo,
                    pageSize,
                    reqType
                )
            }, CommonConfigUtil.getCardPageSize() * 2, footerView
        )

        cardPresenter.setActivity(this)
        // Switches the paging helper to mode 3.
        cardPresenter.pagingHelper.setMode(3)
        cardPresenter.getAdapter().setNeedUpdateCardExtra(false)
    }

    private companion object {
        /**
         * Runs for every page the controller requests.
         */
        private fun requestPastList(
            context: EditorHandpickListActivity,
            sceneId: String?, contentId: String?,
            pageNo: Int, pageSize: Int,
            reqType: CardListReqType?
        ) {
            Logger2.debug(
                "qg_card_list",
                "开始请求往期列表数据 listId =" + context.pageId + ", pageNo =" + pageNo + ", pageSize=" + pageSize
            )
            // Stored before the request is sent, so the callback renders with the type of the
            // latest request.
            context.reqType = reqType
            val gameSource = ServiceLocator.getInstance(GameDataSource::class.java)
            gameSource
                .requestGameSearch(
                    sceneId, contentId, pageNo, pageSize,
                    context.weakCallback, context.cardPresenter.requestParams
                )
        }
    }
}
