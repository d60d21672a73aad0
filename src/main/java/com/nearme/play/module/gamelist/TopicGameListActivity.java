/*
 * Shows a topic game list and forwards the activity's lifecycle to GameDownloadManager: tips are
 * removed on destroy, pause and resume are reported, and install records are saved and restored
 * with the instance state. initPresenter creates one shared callback kept alive by a field and
 * passes requestGameTags only a WeakReference to it. Every answer renders with the request type of
 * the most recent load. onDestroy clears the reference and the field.
 */
package com.nearme.play.module.gamelist;

import android.os.Bundle;

import androidx.annotation.NonNull;

import app.callback2.GameDownloadManager;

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

public class TopicGameListActivity extends BaseCardListActivity {
    /**
     * The only strong reference to the shared callback; requests receive only callbackRef.
     */
    private FutureCallback<CardPage> callback;
    private WeakReference<FutureCallback<CardPage>> callbackRef;

    /**
     * Holds the request type of the last onLoad; every answer renders with it, so overlapping
     * loads all use the most recent value.
     */
    private CardListReqType reqType;

    @Override
    protected void onDestroy() {
        // Download tips tied to this context are removed before the base class tears the activity
        // down.
        GameDownloadManager.getInstance().removeTipsForContext(this, false);
        super.onDestroy();
        // Clearing the WeakReference makes its get() return null, and nulling the field drops the
        // last strong reference to the callback.
        if (null != callbackRef) {
            callbackRef.clear();
            callbackRef = null;
            callback = null;
        }
        reqType = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameDownloadManager.getInstance().onActivityPaused(this, this.isFinishing());
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GameDownloadManager.getInstance().restoreInstallRecords(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameDownloadManager.getInstance().onActivityResumed();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Install records are written into outState before the base class saves its own state.
        GameDownloadManager.getInstance().saveInstallRecords(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initPresenter() {
        callback = new FutureCallback<CardPage>() {
            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                if (!ActivityStateUtil.isActivityAlive(getContext())) {
                    return;
                }
                if (cardPresenter != null) {
                    cardPresenter.renderView(applyDisplayTitleType(cardPage, displayTitleType), reqType);
                }
                Logger2.debug("qg_card_list", "返回专题列表数据 listId =" + getPageId() + ", gameList=" + cardPage.getCards());
                Logger2.debug("qg_card_list", "返回专题列表数据 listId =" + getPageId() + ", isEnd=" + cardPage.isEnd());
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                // A failure is only logged; unlike the success path, it neither checks whether the
                // activity is alive nor touches the presenter.
                Logger2.error("qg_card_list", "fetch topic game list onFailure " + t.getMessage());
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
                Logger2.debug("qg_card_list", "开始请求专题列表数据 listId =" + getPageId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // Stored in a field because the shared callback has no per-request capture.
                TopicGameListActivity.this.reqType = reqType;
                // Requests list type 1 and passes the shared callbackRef rather than a new
                // callback for each load.
                ServiceLocator.getInstance(GameDataSource.class).requestGameTags(1,
                        getPageId(), contentId, pageNo, pageSize, callbackRef, cardPresenter.getRequestParams());
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
    }
}
