package com.nearme.play.feature.recentplay;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.R;
import com.nearme.play.common.stat.ExposureStatHelper;
import com.nearme.play.common.stat.StatConfig;
import com.nearme.play.common.stat.StatConstants;
import com.nearme.play.common.stat.StatEventBuilder;
import com.nearme.play.common.stat.model.StatPageInfo;
import com.nearme.play.common.util.AppPrefsUtil;
import com.nearme.play.common.util.InitHelper;
import com.nearme.play.common.util.PageStateHelper;
import app.imageloader.NetworkUtils;
import com.nearme.play.framework.util.SystemUtil;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.play.module.base.stat.PageStatManager;

import java.util.List;

/**
 * 最近在玩列表
 *
 */
public class RecentlyPlayedActivity extends BaseStatActivity implements RecentPlayManager.Callback {
    private RecyclerView recyclerView;
    private RecentlyPlayedAdapter adapter;
    private PageStateHelper pageStateView;

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recently_play);

        pageStateView = new PageStateHelper((ViewGroup) findViewById(R.id.layout_root), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryClick(v);
            }
        });

        // Runs initialisation when the activity is opened before app setup has finished, for
        // example from an outside launch.
        if (!AppPrefsUtil.isInitialized(getContext())) {
            InitHelper.init((Context) getContext());
        }

        recyclerView = findViewById(R.id.recycler_view);
        if (SystemUtil.isNestedScrollingSupported()) {
            recyclerView.setNestedScrollingEnabled(true);
        }

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecentlyPlayedAdapter(getContext(), layoutManager);
        recyclerView.setAdapter(adapter);

        setTitle("最近在玩");
        setBackBtn();

        // The helper is not kept; it is created only for its side effects on the list.
        new ExposureStatHelper("最近在玩", recyclerView, adapter);

        PageStatManager.getInstance().recordPageShow(StatEventBuilder.getInstance()
        .createEvent(StatConstants.StatEventType.PAGE_SHOW,StatEventBuilder.commonParams(true))
        .put("page_id", "401")
        .put("module_id", "40"));

    }

    private void onRetryClick(View v) {
        refreshData();
    }

    /**
     * Reloads on every resume, so returning to the screen always fetches fresh data and shows the
     * loading state again.
     */
    @Override
    protected void onResume() {
        refreshData();
        super.onResume();
    }

    private void refreshData() {
        // The list stays hidden until showData runs, so loading, error or no-network states are
        // not drawn over stale rows.
        recyclerView.setVisibility(View.GONE);

        if (NetworkUtils.isNetworkAvailable(getContext())) {
            // Module "40" and page "401" match the page-show event recorded in onSafeCreate.
            StatConfig.getInstance().setModuleId("40");
            StatConfig.getInstance().setPageId("401");

            pageStateView.showLoading();
            // The manager is a singleton, so the callback is set again on each refresh to make
            // this activity the receiver.
            RecentPlayManager.getInstance().setCallback(this);
            RecentPlayManager.getInstance().requestData();
        } else {
            pageStateView.showNoNetwork();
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
        // Removes the adapter from the singleton's observers so it is not held after the activity
        // is gone.
        RecentPlayManager.getInstance().deleteObserver(adapter);
    }

    @Override
    public void onDataLoaded(List<RecentGameItem> list, String statKey) {
        // The callback may come from a background thread, so view updates are posted to the UI
        // thread.
        runOnUiThread(() -> RecentlyPlayedActivity.this.showData(list, statKey));
    }

    private void showData(List list, String statKey) {
        pageStateView.showContent();
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(list, statKey);
    }

    @Override
    public void onLoadFailed() {
        pageStateView.showError();
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        return null;
    }
}
