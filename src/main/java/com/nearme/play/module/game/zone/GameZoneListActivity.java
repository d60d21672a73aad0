/*
 * Shows a game zone as a card list on BaseCardListActivity. initPresenter builds a
 * CardListController whose loader requests banner card pages for this page id with the user's
 * platform token. A FutureCallback, handed to requests only through a weak reference, renders each
 * page or shows an error. onSafeCreate turns the mineButton view into a recent-games button.
 * Online and logged in, it opens GameHistoryActivity with module 70 and this page id as origin;
 * without a session it starts login instead. Lifecycle events are forwarded to the presenter, and
 * video is paused on stop unless full screen.
 */
package com.nearme.play.module.game.zone;

import com.nearme.play.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import account.UserService;
import account.UserSession;

import sn.CardListController;

import banner.CardPage;

import com.google.common.util.concurrent.FutureCallback;
import com.oplus.play.middleware.comp.common.base.activity.BaseCardListActivity;
import com.oplus.play.middleware.comp.common.module.data.CardListReqType;
import com.oplus.play.middleware.comp.common.util.CommonConfigUtil;
import com.oplus.play.middleware.comp.common.util.ToastHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import game.view.GameDataSource;

import java.lang.ref.WeakReference;

import app.instance.ServiceLocator;

import log.Logger2;

import app.player.FullScreenController;

import app.stat2.StatCache;
import app.stat2.StatManager;

import app.util.NetworkMonitor;

import app.webcache.key.CacheEntryKey;

/**
 * 游戏列表
 */

public class GameZoneListActivity extends BaseCardListActivity {

    /**
     * Strong reference to the callback. Requests get only listRef, so this field keeps the
     * callback held until onDestroy.
     */
    private FutureCallback<CardPage> loadCallback;
    private WeakReference<FutureCallback<CardPage>> listRef;

    /**
     * Request type of the latest load, reused when the asynchronous page is rendered.
     */
    private CardListReqType reqType;

    /**
     * The layout's mineButton, relabelled as the recent-games entry; null when the layout lacks
     * it.
     */
    TextView historyButton;


    public GameZoneListActivity() { }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Stat key made of module 70 and this activity's page id.
        return new CacheEntryKey("70", String.valueOf(pageId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the presenter and drops the presenter and both callback references held by this
        // activity.
        if (cardPresenter != null) {
            cardPresenter.onDestroy3();
            cardPresenter = null;
        }
        listRef = null;
        loadCallback = null;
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
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        historyButton = findViewById(R.id.mineButton);
        // The button is set up only when the layout provides mineButton.
        if (historyButton != null) {
            historyButton.setText(R.string.title_recent);
            historyButton.setVisibility(View.VISIBLE);
            historyButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Offline taps show a toast and send no stat event.
                    if (!NetworkMonitor.isNetworkAvailable(getContext())) {
                        ToastHelper.show(R.string.no_internet_tips);
                        return;
                    }
                    // The click stat is sent before the login check, so it is recorded even when
                    // the tap leads to login.
                    StatManager.getInstance()
                            .createTypedEvent(StatConstant.StatEvent.CHINA_RES_CLICK, StatManager.getEventType(true))
                            .addParam("mod_id", "70")
                            .addParam("page_id", pageId)
                            .addParam("experiment_id", null)
                            .addParam("cont_type", "widget")
                            .addParam("cont_desc", "normal_jump")
                            .addParam("rela_cont_type", "button")
                            .addParam("rela_cont_desc", "fight_history")
                            .send();
                    // Without a ready session, login starts and history is not opened; after
                    // logging in the user taps again.
                    if (!UserSession.isReady()) {
                        ServiceLocator.getInstance(UserService.class).login();
                        return;
                    }
                    // GameHistoryActivity reads these origin extras in initTitle because
                    // pre_page_id is present.
                    Intent intent = new Intent(getContext(), GameHistoryActivity.class);
                    intent.putExtra("pre_module_id", "70");
                    intent.putExtra("pre_page_id", pageId);
                    startActivity(intent);
                }
            });
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        if (cardPresenter != null) {
            cardPresenter.onStop3();
            // Video keeps playing past onStop only while the player is in full screen.
            if (!FullScreenController.getInstance(getContext()).isFullScreen()) {
                cardPresenter.pauseVideo();
            }
        }
    }

    @Override
    protected void initIntentParams() {
        super.initIntentParams();
        // StatCache is updated after the base intent handling, pointing at this page and module 70
        // with no experiment.
        StatCache.getInstance().setPage(String.valueOf(pageId));
        StatCache.getInstance().setModule("70");
        StatCache.getInstance().setExperimentId(null);
    }


    @Override
    protected void initPresenter() {
        loadCallback = new FutureCallback<CardPage>() {

            @Override
            public void onSuccess(@NonNull CardPage cardPage) {
                // Rendering is guarded only by the presenter being non-null, which onDestroy
                // clears.
                if (cardPresenter != null) {
                    cardPresenter.renderView(cardPage, reqType);
                }
                Logger2.info("qg_card_list", "返回自定义卡片页面数据 listId =" + getPageId() + ", cardList=" + cardPage.getCards());
                Logger2.info("qg_card_list", "返回自定义卡片页面数据 listId =" + getPageId() + ", isEnd=" + cardPage.isEnd());
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                if (cardPresenter != null) {
                    cardPresenter.showError("");
                }
                Logger2.error("qg_card_list", "fetch custom card list onFailure " + t.getMessage());
            }
        };
        listRef = new WeakReference<>(loadCallback);
        // Page size is twice the configured card page size.
        cardPresenter = new CardListController(getContext(), recyclerView, emptyView, loadingView, new CardListController.CardLoader() {
            @Override
            public void onLoad(int pageNo, int pageSize, CardListReqType reqType) {
                Logger2.info("qg_card_list", "开始请求自定义卡片页面数据 listId =" + getPageId() + ", pageNo =" + pageNo + ", pageSize=" + pageSize);
                // The token is read on every load, so each page request carries the current
                // session's token.
                String token = UserSession.getPlatformToken2();
                GameZoneListActivity.this.reqType = reqType;
                if (cardPresenter != null) {
                    ServiceLocator.getInstance(GameDataSource.class).requestGameBanner(getPageId(), pageNo, pageSize, token, listRef, cardPresenter.getRequestParams());
                }
            }
        }, CommonConfigUtil.getCardPageSize() * 2);
        cardPresenter.setActivity(this);
        // Text shown when the list comes back empty.
        cardPresenter.getPagingHelper().setEmptyText(getString(R.string.empty_game));
    }
}
