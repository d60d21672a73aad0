/*
 * Shows a paged card list whose pages are fetched through GameDataSource.requestGameList.
 * initPresenter creates a CardListController whose loader requests each page, and the request's
 * callback renders the returned CardPage or shows an error. onDestroy releases the controller and
 * clears the field, and every callback checks that field, so responses arriving after destroy are
 * dropped.
 */
package com.nearme.play.module.gamelist;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.FutureCallback;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import app.instance.ServiceLocator;
import game.view.GameDataSource;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import banner.CardPage;

import sn.CardListController;

import log.Logger2;

public class AlgorithmGameListActivity extends BaseCardListActivity {

    /**
     * The controller is destroyed and then set to null; the null checks in onLoad, onSuccess and
     * onFailure rely on this order.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cardPresenter != null) {
            cardPresenter.onDestroy3();
            cardPresenter = null;
        }
    }

    @Override
    protected void initPresenter() {
        // The last constructor argument is twice the configured card page size; for example, 10
        // becomes 20.
        cardPresenter = new CardListController(getContext(), recyclerView, emptyView, loadingView, new CardListController.CardLoader() {
            @Override
            public void onLoad(int pageNo, int pageSize, CardListReqType reqType) {
                Logger2.debug("qg_card_list", "开始请求个性化算法列表数据 listId =" + getPageId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // No request is sent once the controller has been released.
                if (null != cardPresenter) {
                    // 7 selects the request type passed to requestGameList; the request parameters
                    // come from the presenter at call time.
                    ServiceLocator.getInstance(GameDataSource.class).requestGameList(7, getPageId(),
                            contentId, pageNo, pageSize, new FutureCallback<CardPage>() {
                        @Override
                        public void onSuccess(@NonNull CardPage cardPage) {
                            if (null != cardPresenter) {
                                cardPresenter.renderView(applyDisplayTitleType(cardPage, displayTitleType), reqType);
                            }

                            Logger2.debug("qg_card_list", "返回个性化算法数据 listId =" + getPageId() + ", gameList=" + cardPage.getCards());
                            Logger2.debug("qg_card_list", "返回个性化算法数据 listId =" + getPageId() + ", isEnd=" + cardPage.isEnd());
                        }

                        @Override
                        public void onFailure(@NonNull Throwable t) {
                            if (null != cardPresenter) {
                                // showError receives an empty message.
                                cardPresenter.showError("");
                            }
                            Logger2.error("qg_card_list", "fetch rank game list onFailure " + t.getMessage());
                            Logger2.error("qg_card_list", "fetch new game list onFailure " + t.getMessage());
                        }
                    }, cardPresenter.getRequestParams());
                }
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
    }
}
