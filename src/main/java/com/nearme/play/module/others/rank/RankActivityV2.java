/*
 * Shows a ranking list for a single game, driven by event-bus events. onSafeCreate registers for
 * events, asks GameListCallback to refresh and builds the views. A TokenEvent leads to
 * requestRankData, which asks GameRecordPresenter to refresh and arms a 5-second timer. If a
 * RankInfoEvent arrives before the timer fires, it cancels the timer and fills the list from
 * type-3 events; otherwise the timer shows a request error or a no-internet message. A
 * GameStartEvent closes the screen.
 */
package com.nearme.play.module.others.rank;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nearme.play.card.impl.R;
import com.nearme.play.common.model.data.json.webviewInteractive.JsonSingleGameRankDto;
import com.oplus.play.feature.game.internal.data.entity.GameStartEvent;
import com.oplus.play.middleware.comp.common.base.activity.BaseSubTabActivity;
import com.oplus.play.middleware.comp.common.module.data.entity.User;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import account.UserService;
import app.rank.RankListAdapter;
import app.webcache.key.CacheEntryKey;
import callback3.GameListCallback;
import app.event.RankInfoEvent;
import app.event.TokenEvent;
import game.contract.GameRecordPresenter;
import log.Logger2;
import app.instance.ServiceLocator;
import app.stat2.StatCache;
import app.stat2.StatReporter;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankActivityV2 extends BaseSubTabActivity {

    private String pkgName;
    private LoadErrorViewHelper errorViewHelper;
    private ListView listView;

    private Runnable refreshRunnable;

    /**
     * A null list is ignored. Each call builds a new adapter from the given list.
     */
    private void showRankList(List<JsonSingleGameRankDto> list) {
        if (list != null) {
            RankListAdapter rankListAdapter = new RankListAdapter(this, list);
            listView.setAdapter(rankListAdapter);
        }
    }

    /**
     * Created only once, so the same Runnable instance is both posted and later removed by
     * cancelRefresh.
     */
    private void initRefreshRunnable() {
        if (refreshRunnable == null) {
            refreshRunnable = () -> refreshViewState();
        }
    }

    private void initViews() {
        setFullScreen();
        setBackBtn();
        initRefreshRunnable();
        Intent intent = getIntent();
        pkgName = intent.getStringExtra("pkgName");
        listView = findViewById(R.id.list_view);

        // The error view is attached to the list's parent so it covers the list area; its retry
        // click goes to onRetryLoad.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) listView.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRetryLoad(view);
            }
        });
        setTitle(2131821783);
        setupScrollView(listView);
    }

    /**
     * After showing loading, the retry waits 1000 ms before requesting again. When offline it
     * shows no-internet and makes no request.
     */
    private void onRetryLoad(View view) {
        errorViewHelper.clearStatus();
        if (NetworkMonitor.isNetworkAvailable(this)) {
            errorViewHelper.showLoading();
            view.postDelayed(() -> requestRankData(), 1000L);
        } else {
            errorViewHelper.showNoInternet();
        }
    }

    private void requestRankData() {
        // The timer is posted before the refresh, so a reply that never comes turns into an error
        // after 5000 ms.
        ThreadUtils.postToMainThreadDelayed(refreshRunnable, 5000);
        errorViewHelper.showLoading();
        ServiceLocator.getInstance(GameRecordPresenter.class).refresh();
    }

    private void cancelRefresh() {
        if (refreshRunnable != null) {
            ThreadUtils.removeCallbacks(refreshRunnable);
        }
    }

    /**
     * Picks the message by connectivity at the moment the timer fires. Exceptions are printed and
     * swallowed.
     */
    private void refreshViewState() {
        try {
            if (NetworkMonitor.isNetworkAvailable(getContext())) {
                errorViewHelper.showRequestError();
            } else {
                errorViewHelper.showNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("60", "604");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataLoaded(RankInfoEvent event) {
        // Any RankInfoEvent, whatever its type, cancels the timer and clears the status; only type
        // 3 goes on to fill the list.
        cancelRefresh();
        Logger2.error("onDataLoaded","RankInfoRspEvent");
        errorViewHelper.clearStatus();

        if (event.getType() == 3) {
            List<JsonSingleGameRankDto> ranks = event.getSingleGameRanks();
            if (null != ranks) {
                // An empty list shows NO_DATA with its own description. A null list leaves the
                // screen blank.
                if (ranks.size() == 0) {
                    errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA.setErrorDesc(2131821823));
                    return;
                }

                for (JsonSingleGameRankDto jsonRankInfoDto : ranks) {
                    Logger2.debug("RankActivityV2", jsonRankInfoDto.toString());
                    showRankList(ranks);
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters and removes the timer before super.onDestroy, so no pending callback reaches
        // the views after teardown.
        EventBusHelper.unregister(this);
        cancelRefresh();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameStartEvent(GameStartEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecentGameLoadFinished(TokenEvent event) {
        // Each TokenEvent starts a fresh request, which also arms a fresh 5-second timer.
        if (NetworkMonitor.isNetworkAvailable(this)) {
            requestRankData();
        } else {
            errorViewHelper.showNoInternet();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Sets the same module "60" and page "604" that onCreateStatPageInfo returns, then flushes
        // the pending stats.
        StatCache.getInstance().setModule("60");
        StatCache.getInstance().setPage("604");
        StatCache.getInstance().setExperimentId(null);
        StatReporter.flushStat();
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        EventBusHelper.register(this);
        ServiceLocator.getInstance(GameListCallback.class).refresh();
        setContentView(2131492942);
        initViews();
        // API 23 and above use the theme-aware getColor(int, Theme); older versions use the
        // one-argument form. The app bar and the error view get the same color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            appBarLayout.setBackgroundColor(getContext().getResources().getColor(2131100028, null));
            errorViewHelper.getErrorView().setBackgroundColor(getContext().getResources().getColor(2131100028, null));
        } else {
            appBarLayout.setBackgroundColor(getContext().getResources().getColor(2131100028));
            errorViewHelper.getErrorView().setBackgroundColor(getContext().getResources().getColor(2131100028));
        }
    }

    /**
     * Returns null when the service lookup or getUser throws, and also whenever getUser itself
     * returns null.
     */
    public User getCurrentUser() {
        try {
            UserService userService = ServiceLocator.getInstance(UserService.class);
            return userService.getUser();
        } catch (Throwable exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
