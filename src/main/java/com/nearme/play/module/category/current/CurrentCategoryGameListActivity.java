/*
 * Shows the games of one category tag as a paged card list. The tag id and experiment id come from
 * the intent extras that CurrentCategoryAdapter sets. Each load request from the list controller
 * fetches that range through CategoryManager, then either renders the returned page or shows an
 * error. onDestroy releases and clears the controller, and every callback checks for that.
 */
package com.nearme.play.module.category.current;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.common.util.concurrent.FutureCallback;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;

import app.webcache.key.CacheEntryKey;

import banner.CardPage;

import sn.CardListController;

import log.Logger2;

public class CurrentCategoryGameListActivity extends BaseCardListActivity {

    private long categoryTagId;
    private String algId;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cardPresenter != null) {
            cardPresenter.onDestroy3();
            cardPresenter = null;
        }
    }

    @Override
    protected void initIntentParams() {
        super.initIntentParams();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing.
        categoryTagId = intent.getLongExtra("cateGoryTagId", 0);
        algId = intent.getStringExtra("algId");
    }

    @Override
    protected void initPresenter() {
        cardPresenter = new CardListController(this.getContext(), recyclerView, emptyView, loadingView, new CardListController.CardLoader() {
            @Override

            public void onLoad(int offset, int limit, CardListReqType reqType) {
                // The controller is null after onDestroy, so loads from then on are ignored.
                if (cardPresenter == null) {
                    return;
                }
                CategoryManager.fetchTagGameList(algId, categoryTagId, offset,
                        limit, new FutureCallback<CardPage>() {

                            @Override
                            public void onSuccess(@NonNull CardPage cardPage) {
                                // The fetch completes later, possibly after onDestroy, so
                                // rendering is skipped then while the logging still runs.
                                if (cardPresenter != null) {
                                    cardPresenter.renderView(cardPage, reqType);
                                }
                                Logger2.info("qg_card_list", "返回标签游戏数据 listId =" + getPageId() + ", gameList=" + cardPage.getCards());
                                Logger2.info("qg_card_list", "返回标签游戏数据 listId =" + getPageId() + ", isEnd=" + cardPage.isEnd());
                            }

                            @Override
                            public void onFailure(@NonNull Throwable t) {
                                if (cardPresenter != null) {
                                    // An empty message is passed to the error view.
                                    cardPresenter.showError("");
                                }
                                Logger2.error("qg_card_list", "fetch new game list onFailure " + t.getMessage());
                            }
                        }, cardPresenter.getRequestParams());
            }

        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Module "20" and page "5040", apart from the "5039" page of the category screen.
        return new CacheEntryKey("20", "5040");
    }
}
