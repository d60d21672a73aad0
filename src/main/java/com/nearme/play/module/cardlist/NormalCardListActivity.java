/*
 * Shows a configurable card list page. initPresenter builds a CardListController whose loader asks
 * GameDataSource for the page's banner cards, and a FutureCallback hands the result back to the
 * controller for rendering, or shows an error. The request receives the callback only through a
 * WeakReference, so the strong field keeps it alive until onDestroy clears both. Lifecycle calls
 * are forwarded to the controller, and the loader and both callback paths return early once the
 * activity is no longer alive.
 */
package com.nearme.play.module.cardlist;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.FutureCallback;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;

import banner.CardPage;

import java.lang.ref.WeakReference;

import sn.CardListController;

import log.Logger2;

import account.UserSession;

import app.instance.ServiceLocator;

import game.view.GameDataSource;

import app.player.FullScreenController;

/**
 * 自定义配置卡片列表页
 */
public class NormalCardListActivity extends BaseCardListActivity {

    /**
     * Strong reference that keeps the callback reachable while the request holds only cardListRef.
     */
    private FutureCallback<CardPage> cardListCallback;
    private WeakReference<FutureCallback<CardPage>> cardListRef;

    /**
     * Set by each onLoad and read in onSuccess, so a render uses the type of the most recent
     * request, even when an earlier request finishes later.
     */
    private CardListReqType reqType;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is nulled so late callbacks skip rendering after destruction.
        if (cardPresenter != null) {
            cardPresenter.onDestroy3();
            cardPresenter = null;
        }
        if (cardListRef != null) {
            cardListRef.clear();
            cardListCallback = null;
            cardListRef = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cardPresenter != null) {
            cardPresenter.onPause3();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cardPresenter != null) {
            cardPresenter.onResume3();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cardPresenter != null) {
            cardPresenter.onStop3();
            // Video is left playing when fullscreen is active, so fullscreen playback survives
            // onStop.
            if (!FullScreenController.getInstance(getContext()).isFullScreen()) {
                cardPresenter.pauseVideo();
            }
        }
    }

    @Override
    protected void initPresenter() {
        cardListCallback = new FutureCallback<CardPage>() {
            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                if(!ActivityStateUtil.isActivityAlive(getContext())){
                    return;
                }
                if (cardPresenter != null) {
                    cardPresenter.renderView(cardPage, reqType);
                }
                Logger2.info("qg_card_list", "返回自定义卡片页面数据 listId =" + getPageId() + ", cardList=" + cardPage.getCards());
                Logger2.info("qg_card_list", "返回自定义卡片页面数据 listId =" + getPageId() + ", isEnd=" + cardPage.isEnd());
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                if(!ActivityStateUtil.isActivityAlive(getContext())){
                    return;
                }
                if (cardPresenter != null) {
                    cardPresenter.showError("");
                }
                Logger2.error("qg_card_list", "fetch custom card list onFailure " + throwable.getMessage());
            }
        };
        cardListRef = new WeakReference<>(cardListCallback);
        // The last argument is twice the configured card page size, e.g. a configured 10 gives 20.
        cardPresenter = new CardListController(getContext(), recyclerView, emptyView, loadingView, new CardListController.CardLoader() {

            @Override
            public void onLoad(int pageNo, int pageSize, CardListReqType reqType) {
                if(!ActivityStateUtil.isActivityAlive(getContext())){//activity已经被销毁，不处理数据回调
                    return;
                }
                Logger2.info("qg_card_list", "开始请求自定义卡片页面数据 listId =" + getPageId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                NormalCardListActivity.this.reqType = reqType;
                // The token is read on every load, so each page request uses the current session.
                String userToken = UserSession.getPlatformToken2();
                if (cardPresenter != null) {
                    // Only cardListRef is passed, so the request never holds the callback
                    // strongly.
                    ServiceLocator.getInstance(GameDataSource.class).requestGameBanner(getPageId(), pageNo, pageSize, userToken, cardListRef, cardPresenter.getRequestParams());
                }
            }
        }, 2 * CommonConfigUtil.getCardPageSize());
        cardPresenter.setActivity(this);
    }
}
