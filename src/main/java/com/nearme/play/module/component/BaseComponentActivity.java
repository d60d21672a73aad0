/*
 * Shows one snippet as a list of components, with loading, no-internet and no-data states around
 * it. start passes the snippet id as a string extra, and onSafeCreate parses it as a long and asks
 * SnippetLoader to load it with this activity as the callback. loadSnippet then either shows the
 * no-data state or feeds the parsed ComponentItems into the adapter that drives rootLayout. The
 * state layout's retry action reloads the same id.
 */
package com.nearme.play.module.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.instant.game.web.proto.snippet.Snippet;
import com.nearme.play.common.util.StateLayout;
import app.imageloader.NetworkUtils;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.module.preview.components.widget.ComponentAdapter;
import com.nearme.play.module.preview.components.widget.ComponentRootLayout;
import com.nearme.play.logic.preview.component.model.ComponentItem;
import com.nearme.play.logic.preview.component.parser.ComponentParser;
import app.webcache.key.CacheEntryKey;

import java.util.List;

public class BaseComponentActivity extends BaseStatActivity implements SnippetLoader.Callback {

    /**
     * snippetId must be a decimal long string, because onSafeCreate reads it with Long.parseLong,
     * which throws on null or non-numeric text.
     */
    public static void start(final Context context, final String snippetId) {
        final Intent intent = new Intent(context, BaseComponentActivity.class);
        intent.putExtra("snippetId", snippetId);
        context.startActivity(intent);
    }

    protected ComponentRootLayout rootLayout;
    protected ComponentAdapter snippetAdapter;
    private StateLayout stateLayout;

    /**
     * The parser is attached to this activity before the adapter is created and bound to
     * rootLayout, which must already be set by onSafeCreate.
     */
    private void initAdapter() {
        ComponentParser.attach(this);
        snippetAdapter = new ComponentAdapter(this, rootLayout);
        rootLayout.setAdapter(snippetAdapter);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return null;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void loadSnippet(final Snippet snippet, final String snippetId) {
        if (snippet == null) {
            stateLayout.showState(StateLayout.StateType.NO_DATA);
            return;
        }
        stateLayout.showContent();

        List<ComponentItem> dataList = ComponentParser.parse(snippet).getItems();
        if (dataList != null && dataList.size() > 0) {
            snippetAdapter.setDataList(dataList);
        }

    }

    @Override
    protected void onSafeCreate(final Bundle savedInstanceState) {
        setContentView(2131493147);
        rootLayout = findViewById(2131296932);
        final View contentView = findViewById(2131296715);
        setTitle("\u6d3b\u52a8\u8be6\u60c5");
        setBackBtn();
        initAdapter();
        final String snippetId = getIntent().getStringExtra("snippetId");
        // The load is requested before stateLayout is built, and the network check below only
        // chooses which placeholder appears while the request runs.
        SnippetLoader.load(Long.parseLong(snippetId), this);

        // Retry reparses the same extra and repeats the load with this activity as the callback.
        stateLayout = new StateLayout((ViewGroup) contentView.getParent(), v -> SnippetLoader.load(Long.parseLong(snippetId), BaseComponentActivity.this));
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            stateLayout.showLoading();
        } else {
            stateLayout.showState(StateLayout.StateType.NO_INTERNET);
        }
    }
}
