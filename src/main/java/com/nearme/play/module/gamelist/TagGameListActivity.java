/*
 * Builds a CardListController in initPresenter whose loader fetches pages with list type 6 and
 * hands each answer back to the same controller. A successful page is passed through
 * applyDisplayTitleType before renderView. A failure shows the controller's error view with an
 * empty message, and both outcomes are logged under the same tag.
 */
package com.nearme.play.module.gamelist;

import androidx.annotation.NonNull;

import banner.CardPage;

import com.google.common.util.concurrent.FutureCallback;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import app.instance.ServiceLocator;
import game.view.GameDataSource;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import sn.CardListController;

import log.Logger2;

/**
 * Tag game list screen; each page is fetched through GameDataSource.requestGameList with a new
 * callback per request.
 */
public class TagGameListActivity extends BaseCardListActivity {

    @Override
    protected void initPresenter() {
        // The controller receives twice the configured card page size as its last argument, and it
        // calls onLoad for every page it needs.
        cardPresenter = new CardListController(getContext(), recyclerView, labelContainer, swipeRefreshLayout, new CardListController.CardLoader() {
            @Override
            public void onLoad(final int pageNo, final int pageSize, final CardListReqType reqType) {
                Logger2.debug("qg_card_list", "开始请求标签列表数据 listId =" + getPageId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // The callback closes over this call's reqType, so each answer renders with the
                // type of the load that asked for it, even when loads overlap.
                ServiceLocator.getInstance(GameDataSource.class).requestGameList(6,
                        getPageId(), contentId, pageNo, pageSize, new FutureCallback<CardPage>() {
                            @Override
                            public void onSuccess(@NonNull CardPage cardPage) {
                                // The callback can run after the presenter has been cleared, so it
                                // renders only while cardPresenter is still set.
                                if (cardPresenter != null) {
                                    cardPresenter.renderView(applyDisplayTitleType(cardPage, displayTitleType), reqType);
                                }
                                Logger2.debug("qg_card_list", "返回标签数据 listId =" + getPageId() + ", gameList=" + cardPage.getCards());
                                Logger2.debug("qg_card_list", "返回标签数据 listId =" + getPageId() + ", isEnd=" + cardPage.isEnd());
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
