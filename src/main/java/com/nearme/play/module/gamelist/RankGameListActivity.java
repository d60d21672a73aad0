package com.nearme.play.module.gamelist;

import androidx.annotation.NonNull;

import banner.CardPage;

import com.google.common.util.concurrent.FutureCallback;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import app.instance.ServiceLocator;
import game.view.GameDataSource;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import sn.CardListController;

import log.Logger2;

/**
 * Ranking list screen; one callback renders every page load, reached through a per-request
 * wrapper that is handed over only through a weak reference.
 */
public class RankGameListActivity extends BaseCardListActivity {

    /**
     * The shared callback that each request's wrapper hands its result to; clearing it in
     * onDestroy stops any late result from rendering.
     */
    private FutureCallback<CardPage> callback;
    private WeakReference<FutureCallback<CardPage>> callbackRef;

    /**
     * Per-request wrappers kept strongly reachable until their response arrives.
     */
    private final Set<FutureCallback<CardPage>> pendingCallbacks =
            Collections.synchronizedSet(new HashSet<FutureCallback<CardPage>>());

    /**
     * Holds the request type of the most recent load, because the shared callback has no
     * per-request capture; each request's wrapper restores its own value before rendering.
     */
    private CardListReqType reqType;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cardPresenter != null) {
            // The controller is torn down and nulled so any late response sees null and skips
            // rendering.
            cardPresenter.onDestroy3();
            cardPresenter = null;
        }

        if (null != callbackRef) {
            // Clearing the reference and dropping the strong field together means a pending
            // request finds nothing to call back.
            callbackRef.clear();
            callbackRef = null;
            callback = null;
        }
        pendingCallbacks.clear();

        reqType = null;
    }

    @Override
    protected void initPresenter() {
        callback=new FutureCallback<CardPage>() {
            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                // Responses that arrive after the activity has gone are ignored before touching
                // any views.
                if (!ActivityStateUtil.isActivityAlive(getContext())) {
                    return;
                }
                if (cardPresenter != null) {
                    cardPresenter.renderView(applyDisplayTitleType(cardPage, displayTitleType),reqType);
                }
                Logger2.debug("qg_card_list", "返回榜单数据 listId =" + getPageId() + ", gameList=" + cardPage.getCards());
                Logger2.debug("qg_card_list", "返回榜单数据 listId =" + getPageId() + ", isEnd=" + cardPage.isEnd());
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                if (!ActivityStateUtil.isActivityAlive(getContext())) {
                    return;
                }
                if (cardPresenter != null) {
                    cardPresenter.showError("");
                }
                Logger2.error("qg_card_list", "fetch rank game list onFailure " + t.getMessage());
            }
        };
        // 创建弱引用并指向FutureCallback
        callbackRef = new WeakReference<>(callback);
        cardPresenter = new CardListController(getContext(), recyclerView, labelContainer, swipeRefreshLayout, new CardListController.CardLoader() {
            @Override
            public void onLoad(final int pageNo, final int pageSize, final CardListReqType reqType) {
                if (!ActivityStateUtil.isActivityAlive(getContext())) {
                    return;
                }
                Logger2.debug("qg_card_list", "开始请求榜单列表数据 listId =" + getPageId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // Stored on the activity, not the parameter, so the shared callback can read it
                // when the response comes back.
                RankGameListActivity.this.reqType = reqType;
                // Each request passes its own wrapper, held in pendingCallbacks until it answers,
                // which restores this request's type before the shared callback renders.
                final FutureCallback<CardPage> requestCallback = new FutureCallback<CardPage>() {
                    @Override
                    public void onSuccess(@NonNull CardPage cardPage) {
                        pendingCallbacks.remove(this);
                        FutureCallback<CardPage> shared = callback;
                        if (shared != null) {
                            RankGameListActivity.this.reqType = reqType;
                            shared.onSuccess(cardPage);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Throwable t) {
                        pendingCallbacks.remove(this);
                        FutureCallback<CardPage> shared = callback;
                        if (shared != null) {
                            shared.onFailure(t);
                        }
                    }
                };
                pendingCallbacks.add(requestCallback);
                ServiceLocator.getInstance(GameDataSource.class).requestGameTags(16,
                        getPageId(), contentId, pageNo, pageSize, new WeakReference<>(requestCallback), cardPresenter.getRequestParams());
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
    }
}
