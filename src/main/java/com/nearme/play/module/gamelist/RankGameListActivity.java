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

import sn.CardListController;

import log.Logger2;

/**
 * Ranking list screen; unlike the per-request callbacks of the sibling screens, one callback is
 * shared by every page load and handed over only through a weak reference.
 */
public class RankGameListActivity extends BaseCardListActivity {

    /**
     * This strong field is what keeps the callback alive while callbackRef is the only thing
     * passed to the fetch; clearing it lets the callback be collected.
     */
    private FutureCallback<CardPage> callback;
    private WeakReference<FutureCallback<CardPage>> callbackRef;

    /**
     * Holds the request type of the most recent load, because the shared callback has no
     * per-request capture; overlapping loads render with the latest value.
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
            public void onLoad(final int pageNo, final int pageSize, CardListReqType reqType) {
                if (!ActivityStateUtil.isActivityAlive(getContext())) {
                    return;
                }
                Logger2.debug("qg_card_list", "开始请求榜单列表数据 listId =" + getPageId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // Stored on the activity, not the parameter, so the shared callback can read it
                // when the response comes back.
                RankGameListActivity.this.reqType = reqType;
                // Only callbackRef is passed, so the activity's strong callback field decides how
                // long the callback can still be reached.
                ServiceLocator.getInstance(GameDataSource.class).requestGameTags(16,
                        getPageId(), contentId, pageNo, pageSize, callbackRef, cardPresenter.getRequestParams());
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
    }
}
