/*
 * Shows a list of components for one snippet id passed in the launching intent. onSafeCreate sets
 * up the layout, the adapter and the error-view helper, then checks the network and asks
 * SnippetLoader for the snippet, with this activity as the callback. The callback then does one of
 * three things: it shows a request error, it shows a no-data status, or it parses the snippet into
 * list items and hands them to the adapter. Tapping the error view repeats the same network check
 * and load.
 */
package com.nearme.play.module.collection.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.snippet.SnippetParser;
import app.util.NetworkMonitor;
import app.webcache.key.CacheEntryKey;

import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.nearme.play.R;
import com.nearme.play.module.preview.components.widget.ComponentRootLayout;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;

import java.util.List;

import app.preview.adapter.ComponentListAdapter;

import app.snippet.item.ListItem;

/**
 * Base component display activity
 */
public class BaseComponentActivity extends BaseStatActivity implements SnippetLoader.SnippetLoadCallback {

    protected ComponentListAdapter adapter;
    protected ComponentRootLayout rootLayout;
    private LoadErrorViewHelper errorViewHelper;

    /**
     * The snippet id travels as a string extra that onSafeCreate reads back, and it must parse as
     * a long there or Long.parseLong throws NumberFormatException.
     */
    public static void start(Context context, String snippetId) {
        Intent intent = new Intent(context, BaseComponentActivity.class);
        intent.putExtra("snippetId", snippetId);
        context.startActivity(intent);
    }

    private void initAdapter() {
        // The parser is initialised here, before onSnippetLoaded can call parseSnippet.
        SnippetParser.init(this);
        adapter = new ComponentListAdapter(this, rootLayout);
        rootLayout.setAdapter(adapter);
    }

    @Override
    public void onSnippetLoadFailed() {
        errorViewHelper.showRequestError();
    }

    @Override
    public void onSnippetLoaded(Snippet snippetRsp, String snippet) {
        // SnippetLoader passes a null snippet when the response data is absent or is not a
        // Snippet.
        if (snippetRsp == null) {
            errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
            return;
        }

        List<ListItem> itemList = SnippetParser.parseSnippet(snippetRsp).getItemList();
        // A parse result with a null or empty item list counts as no data, the same as a null
        // snippet.
        if (itemList != null && itemList.size() > 0) {
            errorViewHelper.clearStatus();
            adapter.setData(itemList);
        } else {
            errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA);
        }
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_component);
        rootLayout = findViewById(R.id.root_layout);
        final View contentView = findViewById(R.id.rlayout_root_recycler);
        setTitle("活动详情");
        setBackBtn();
        initAdapter();

        final String snippetId = getIntent().getStringExtra("snippetId");
        // The helper attaches to the parent of the recycler container, and its retry listener
        // clears the current status before showing either the no-internet or the loading state.
        errorViewHelper = new LoadErrorViewHelper((ViewGroup) contentView.getParent(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorViewHelper.clearStatus();
                if (!NetworkMonitor.isNetworkAvailable(getContext())) {
                    errorViewHelper.showNoInternet();
                } else {
                    errorViewHelper.showLoading();
                    SnippetLoader.loadSnippet(Long.parseLong(snippetId), BaseComponentActivity.this);
                }
            }
        });


        if (!NetworkMonitor.isNetworkAvailable(getContext())) {
            errorViewHelper.showNoInternet();
        } else {
            errorViewHelper.showLoading();
            SnippetLoader.loadSnippet(Long.parseLong(snippetId), BaseComponentActivity.this);
        }
    }
}
