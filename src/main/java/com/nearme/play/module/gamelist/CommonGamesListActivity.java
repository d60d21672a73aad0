/*
 * Shows a paged card list whose pages come from GameDataSource.requestGameCategory. initPresenter
 * reads the page type and id once, picks a tag for two tag-based data sources, and builds a single
 * FutureCallback that every page request reuses. Because that callback is shared, the loader
 * stores each load's reqType in a field for the callback to pass back when rendering. onDestroy
 * releases the controller and clears the callback, its weak reference and reqType.
 */
package com.nearme.play.module.gamelist;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.FutureCallback;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import banner.CardPage;

import game.view.GameDataSource;

import app.instance.ServiceLocator;

import java.lang.ref.WeakReference;

import sn.CardListController;

import log.Logger2;

public class CommonGamesListActivity extends BaseCardListActivity {

    /**
     * Holds the reqType of the most recent onLoad; a response is rendered with whatever value is
     * here when it arrives.
     */
    private CardListReqType reqType;

    /**
     * Empty unless dataSource is one of the two tag-based values, in which case it holds tagId.
     */
    private String gameTag = "";
    private WeakReference<FutureCallback<CardPage>> listenerRef;
    /**
     * Strong reference that keeps the callback reachable through listenerRef; it is cleared in
     * onDestroy.
     */
    private FutureCallback<CardPage> callback;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cardPresenter != null) {
            cardPresenter.onDestroy3();
            cardPresenter = null;
        }

        if (null != this.listenerRef) {
            listenerRef.clear();
        }

        this.listenerRef = null;
        this.callback = null;
        this.reqType = null;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        int pageType = getPageType();
        String pageId = getPageId();
        if ("tagGameAlg".equals(dataSource) || "crowdTagGameAlg".equals(dataSource)) {
            gameTag = tagId;
        }
        callback = new FutureCallback<CardPage>() {
            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                if (null != cardPresenter) {
                    cardPresenter.renderView(applyDisplayTitleType(cardPage, displayTitleType), reqType);
                }

                Logger2.debug("qg_card_list", "返回新游数据 listId =" + getPageId() + ", gameList=" + cardPage.getCards());
                Logger2.debug("qg_card_list", "返回新游数据 listId =" + getPageId() + ", isEnd=" + cardPage.isEnd());
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                if (null != cardPresenter) {
                    cardPresenter.showError("");
                }
                Logger2.error("qg_card_list", "fetch new game list onFailure " + t.getMessage());
            }
        };
        // the callback is handed over only weakly; the field keeps it alive while the activity lives
        listenerRef = new WeakReference<>(callback);

        // pageType, pageId and gameTag are captured once here, while contentId is read on each
        // load; the page size argument is twice the configured card page size.
        cardPresenter = new CardListController(getContext(), recyclerView, emptyView, loadingView, new CardListController.CardLoader() {
            @Override
            public void onLoad(int pageNo, int pageSize, CardListReqType reqType) {
                Logger2.debug("qg_card_list", "开始请求新游列表数据 listId =" + getPageId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                CommonGamesListActivity.this.reqType = reqType;
                // Only the weak reference is passed on, so once onDestroy clears it, its get
                // returns null.
                ServiceLocator.getInstance(GameDataSource.class).requestGameCategory(pageType, pageId, gameTag, contentId, pageNo, pageSize, listenerRef, cardPresenter.getRequestParams());
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
    }
}
