/*
 * Shows a game list of cards fetched page by page through a CardListController. Each load sends
 * its request with a new wrapper callback that remembers its request type. When the wrapper
 * completes, it leaves the pending set, sets reqType and forwards to the shared cardCallback,
 * which renders the page with displayTitleType applied or shows an error. onDestroy tears down the
 * controller and drops cardCallback, so later responses are dropped by their wrappers.
 */
package com.nearme.play.module.gamelist;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.card.base.dto.card.CardDto;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import banner.CardPage;

import game.view.GameDataSource;

import app.instance.ServiceLocator;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sn.CardListController;

import log.Logger2;

public class MenuGameCardListActivity extends BaseCardListActivity {
    private WeakReference<FutureCallback<CardPage>> weakCallbackRef;
    private FutureCallback<CardPage> cardCallback;
    private CardListReqType reqType;
    /**
     * Strong holders for in-flight wrappers, which the data source only sees through weak
     * references. The synchronized wrapper serializes concurrent add and remove calls.
     */
    private final Set<FutureCallback<CardPage>> pendingCallbacks =
        Collections.synchronizedSet(new HashSet<FutureCallback<CardPage>>());

    /**
     * Builds a one-shot callback tied to one request type and registers it as pending. It is
     * released on its first success or failure.
     */
    private FutureCallback<CardPage> createRequestCallback(final CardListReqType type) {
        FutureCallback<CardPage> callback = new FutureCallback<CardPage>() {
            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                // Removal comes first, so the wrapper is released even when cardCallback is
                // already null after onDestroy.
                pendingCallbacks.remove(this);
                if (cardCallback != null) {
                    // reqType is set just before forwarding, so renderView in cardCallback uses
                    // this request's own type.
                    reqType = type;
                    cardCallback.onSuccess(cardPage);
                }
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                pendingCallbacks.remove(this);
                if (cardCallback != null) {
                    cardCallback.onFailure(t);
                }
            }
        };
        pendingCallbacks.add(callback);
        return callback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cardPresenter != null) {
            cardPresenter.onDestroy3();
            cardPresenter = null;
        }
        // Clearing cardCallback makes every still-pending wrapper skip forwarding when its
        // response arrives.
        if (weakCallbackRef != null) {
            weakCallbackRef.clear();
            weakCallbackRef = null;
            cardCallback = null;
        }
        pendingCallbacks.clear();
        reqType = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initPresenter() {
        cardCallback = new FutureCallback<CardPage>() {
            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                // Responses for an activity that is no longer alive are dropped without rendering.
                if (!ActivityStateUtil.isActivityAlive(getContext())) {
                    return;
                }
                if (cardPresenter != null && cardPresenter.getPagingHelper().isActive()) {
                    List<CardDto> cardList = cardPage.getCards();
                    // Assumes getCards is non-null whenever paging is active.
                    if (cardList.size() > 0) {
                        CardDto cardDto = cardList.get(0);
                        if (cardDto != null) {
                            List<ResourceDto> resList = cardDto.getResourceDtoList();
                            if (resList != null && resList.size() > 0) {
                                ResourceDto resDto = resList.get(0);
                            }
                        }
                    }
                }

                if (cardPresenter != null) {
                    // Every page is rendered after displayTitleType is applied, with the type
                    // recorded by the wrapper.
                    cardPresenter.renderView(applyDisplayTitleType(cardPage, displayTitleType), reqType);

                }

                Logger2.info(
                    "qg_card_list",
                    "返回游戏单数据" + " listId =" + getPageId() + ", gameList=" + cardPage.getCards());
                Logger2.info(
                    "qg_card_list",
                    "返回游戏单数据" + " listId =" + getPageId() + ", isEnd=" + cardPage.isEnd());
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                if (!ActivityStateUtil.isActivityAlive(getContext())) {
                    return;
                }

                if (cardPresenter != null) {
                    cardPresenter.showError("");
                }
                Logger2.error(
                    "qg_card_list", "fetch menu game list onFailure " + t.getMessage());
            }
        };
        // The data source gets only weak references. The cardCallback field and the pending
        // request callbacks hold the strong references, and they last only until onDestroy.
        weakCallbackRef = new WeakReference<>(cardCallback);
        cardPresenter = new CardListController(getContext(), recyclerView, emptyView, loadingView,
            new CardListController.CardLoader() {
                @Override
                public void onLoad(int pageNo, int pageSize, CardListReqType type) {
                    // Loads are skipped for an activity that is no longer alive, so no wrapper is
                    // created or kept pending.
                    if (!ActivityStateUtil.isActivityAlive(getContext())) {
                        return;
                    }

                    Logger2.info(
                        "qg_card_list",
                        "开始请求游戏单列表数据" + " listId =" + getPageId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);

                    // Each request gets its own callback carrying its request type, so its
                    // result renders with that type whatever order the responses come back in.

                    ServiceLocator.getInstance(GameDataSource.class)
                        .requestGameTags(
                            getPageType(),
                            getPageId(),
                            contentId,
                            pageNo,
                            pageSize,
                            new WeakReference<>(createRequestCallback(type)),
                            cardPresenter.getRequestParams());
                }
            },
            CommonConfigUtil.getCardPageSize() * 2);
        // The controller is given this activity.
        cardPresenter.setActivity(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
    }
}
