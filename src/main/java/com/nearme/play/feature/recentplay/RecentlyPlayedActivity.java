/*
 * Shows the recently played games list: onSafeCreate builds the RecyclerView, adapter and
 * load/error view, and every onResume or retry runs refreshData, which hides the list and either
 * asks RecentPlayCardManager for data or shows the no-network state. The manager answers through
 * onLoaded, which switches to the UI thread to show the items, or through onFailed2, which shows
 * the request error. The adapter is added as an observer of the manager in onSafeCreate and
 * removed again in onDestroy.
 */
package com.nearme.play.feature.recentplay;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.R;
import com.nearme.play.app.App;
import com.nearme.play.app.BaseApp;
import app.imageloader.NetworkUtils;
import app.stat2.StatCache;
import app.stat2.StatManager;
import app.stat3.ListExposureTracker;
import app.webcache.key.CacheEntryKey;
import com.nearme.play.framework.util.SystemUtil;
import com.nearme.play.module.base.stat.PageStatManager;
import com.nearme.play.module.recentplay.CardItem;
import com.nearme.play.module.recentplay.RecentPlayCardManager;
import com.nearme.play.module.recentplay.RecentlyPlayAdapter;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.standalone.stat.constant.StatConstant;

import java.util.List;

/**
 * 最近在玩列表
 *
 */
public class RecentlyPlayedActivity extends BaseStatActivity implements RecentPlayCardManager.RecentPlayCallback {
    private RecyclerView recyclerView;
    private RecentlyPlayAdapter adapter;
    private LoadErrorViewHelper pageStateView;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recently_play);

        // Tapping retry in the error view runs the same refreshData path as onResume.
        pageStateView = new LoadErrorViewHelper((ViewGroup) findViewById(R.id.layout_root), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick(v);
            }
        });

        // When BaseApp reports it is not initialized, the system setup flag is set first and
        // App.waitForInit is then called with a null argument.
        if (!BaseApp.isInitialized()) {
            BaseApp.setSystemSetup(true);
            App.getApp().waitForInit(null);
        }

        recyclerView = findViewById(R.id.recycler_view);
        if (SystemUtil.isNestedScrollingSupported()) {
            recyclerView.setNestedScrollingEnabled(true);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Page type 8: a row shows the user's own sessions and play time of the game.
        adapter = new RecentlyPlayAdapter(getContext(), layoutManager, "8");
        recyclerView.setAdapter(adapter);
        // The adapter redraws its favourite slots when the manager's favourites change.
        RecentPlayCardManager.getInstance().addObserver(adapter);

        setTitle("最近在玩");
        setBackBtn();

        new ListExposureTracker("最近在玩", recyclerView, adapter);

        // The page-show event uses page 401 and module 40, the same ids refreshData writes into
        // StatCache.
        PageStatManager.getInstance().recordPageShow(StatManager.getInstance()
        .createTypedEvent(StatConstant.StatEvent.PAGE_SHOW, StatManager.getEventType(true))
        .put("page_id", "401")
        .put("module_id", "40"));

    }

    private void onRetryClick(View v) {
        refreshData();
    }

    @Override
    protected void onResume() {
        // Data is reloaded on every resume, including the first one after onSafeCreate, so
        // onSafeCreate itself issues no request.
        refreshData();
        super.onResume();
    }

    private void refreshData() {
        // The list stays hidden until showData makes it visible; with no network or a failed
        // request it remains hidden behind the status view.
        recyclerView.setVisibility(View.GONE);

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            StatCache.getInstance().setModule("40");
            StatCache.getInstance().setPage("401");

            pageStateView.showLoading();
            // This activity is the callback: the manager reports back through onLoaded or
            // onFailed2.
            RecentPlayCardManager.getInstance().requestRecentlyPlayedGames(this);
        } else {
            pageStateView.showNoInternet();
        }
    }

    /**
     * The recently played widget was added to the home screen (true) or removed (false): the list
     * is loaded again.
     */
    public void setEditMode(boolean editStatus) {
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addObserver call made in onSafeCreate.
        RecentPlayCardManager.getInstance().deleteObserver(adapter);
    }

    @Override
    public void onLoaded(List<CardItem> list, String statKey) {
        // View changes must run on the Android UI thread, so the result is handed to showData
        // through runOnUiThread whatever thread the manager calls from.
        runOnUiThread(() -> RecentlyPlayedActivity.this.showData(list, statKey));
    }

    private void showData(List list, String statKey) {
        pageStateView.clearStatus();
        recyclerView.setVisibility(View.VISIBLE);
        adapter.appendItems(list, statKey);
    }

    @Override
    public void onFailed2() {
        pageStateView.showRequestError();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }
}
