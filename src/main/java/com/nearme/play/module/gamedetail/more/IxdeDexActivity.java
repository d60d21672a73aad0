/*
 * Shows a paged list for a game and loads more pages as the user scrolls toward the end.
 * onSafeCreate reads app_id and ParamsKey from the launch intent, attaches an IxdeDexAdapter to
 * the list and builds the error helper. It then hands the list, adapter, error helper and ids to
 * an IxdeDexHelper and calls requestPage(true). After that, the scroll listener calls
 * requestPage(false) when the user is actively scrolling near the bottom and the helper is not
 * already loading, while the error view's retry calls requestPage(true) only when the network is
 * available.
 */
package com.nearme.play.module.gamedetail.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nearme.play.R;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import app.ixdedex.IxdeDexAdapter;
import app.ixdedex.IxdeDexHelper;

import app.util.NetworkMonitor;

import log.Logger2;

import app.webcache.key.CacheEntryKey;

public class IxdeDexActivity extends BaseStatActivity  {

    private ListView listView;
    private String appId;
    private IxdeDexAdapter adapter;
    private IxdeDexHelper loader;
    private LoadErrorViewHelper errorHelper;
    /**
     * Holds the last state from onScrollStateChanged; it starts idle so that onScroll calls made
     * before any touch scroll never fetch a page.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private long paramsKey;

    /**
     * Opens the screen with the extras that onSafeCreate reads back; paramsKey falls back to 0
     * when it is missing.
     */
    public static void start(Context context, String appId, long paramsKey) {
        Intent intent = new Intent(context, IxdeDexActivity.class);
        intent.putExtra("app_id", appId);
        intent.putExtra("ParamsKey", paramsKey);
        context.startActivity(intent);
    }

    private void setupErrorHelper() {
        View errorContainer = findViewById(R.id.layout_error_container);
        errorHelper = new LoadErrorViewHelper((ViewGroup)errorContainer.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, the retry click does nothing and the error view stays as it is.
                if (NetworkMonitor.isNetworkAvailable(getContext())) {
                    loader.requestPage(true);
                }
            }

        });
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("2028","5306");

    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_game_acts);

        listView = (ListView)findViewById(R.id.list_game_activities);
        Intent intent = getIntent();
        appId = intent.getStringExtra("app_id");
        paramsKey = intent.getLongExtra("ParamsKey", 0);

        Logger2.d("IxdeDexActivity", "onSafeCreate " + appId);

        adapter = new IxdeDexAdapter(this);
        listView.setAdapter(adapter);

        // Must run before loader.init, which receives errorHelper and would otherwise get null.
        setupErrorHelper();

        loader = new IxdeDexHelper();
        loader.init(listView, adapter, errorHelper, appId, paramsKey);
        loader.requestPage(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (loader == null) return;
                Logger2.d("IxdeDexActivity", "onScroll isLoading " + loader.isLoading());
                // load the next page when the user scrolls near the end of the list
                if (!loader.isLoading() && scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // With 20 items the threshold is 14, so a next-page request goes out once row
                    // 15 is the last visible row; the isLoading check skips further calls while
                    // the helper reports it is loading.
                    if (listView.getLastVisiblePosition() > (totalItemCount - 6)) {
                        loader.requestPage(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The class-qualified name is needed because the parameter has the same name as
                // the field.
                IxdeDexActivity.this.scrollState = scrollState;
            }
        });
        setTitle(R.string.activities);
    }
}
