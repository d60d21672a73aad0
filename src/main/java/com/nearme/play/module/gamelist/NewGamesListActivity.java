/*
 * Shows a new-games card list. initPresenter wires a CardListController whose loader asks
 * GameDataSource.requestGameList for each page and feeds the answer back into the same controller.
 * A successful page passes through applyDisplayTitleType before renderView, together with the
 * request type captured for that load. A failure shows the controller's error view with an empty
 * message.
 */
package com.nearme.play.module.gamelist;

import androidx.annotation.NonNull;

import app.instance.ServiceLocator;

import banner.CardPage;

import com.google.common.util.concurrent.FutureCallback;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import game.view.GameDataSource;

import sn.CardListController;

import log.Logger2;

public class NewGamesListActivity extends BaseCardListActivity {
    @Override
    protected void initPresenter() {
        // The loader runs once for each page the controller asks for; the controller's last
        // argument is twice the configured card page size.
        cardPresenter = new CardListController(getContext(), recyclerView, labelContainer, swipeRefreshLayout, new CardListController.CardLoader() {
            @Override
            public void onLoad(final int pageNo, final int pageSize, final CardListReqType reqType) {
                Logger2.debug("qg_card_list", "开始请求新游列表数据 listId =" + getPageId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // The request carries the fixed list type 19, the page id, contentId and the
                // controller's current request params, read when onLoad runs.
                ServiceLocator.getInstance(GameDataSource.class).requestGameList(19,
                        getPageId(), contentId, pageNo,
                        pageSize,
                        new FutureCallback<CardPage>() {
                            @Override
                            public void onSuccess(@NonNull CardPage cardPage) {
                                // Both callbacks run after the request completes, so they check
                                // cardPresenter before using it and only log when it is gone.
                                if (cardPresenter != null) {
                                    cardPresenter.renderView(applyDisplayTitleType(cardPage, displayTitleType), reqType);
                                }
                                Logger2.debug("qg_card_list", "返回新游数据 listId =" + getPageId() + ", gameList=" + cardPage.getCards());
                                Logger2.debug("qg_card_list", "返回新游数据 listId =" + getPageId() + ", isEnd=" + cardPage.isEnd());
                            }

                            @Override
                            public void onFailure(@NonNull Throwable t) {
                                if (cardPresenter != null) {
                                    cardPresenter.showError("");
                                }
                                Logger2.error("qg_card_list", "fetch new game list onFailure " + t.getMessage());
                            }
                        }, cardPresenter.getRequestParams());
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
    }
}
