/*
 * Screen for searching for players to add as friends. Its search button, the keyboard search
 * action, the empty-layout tap and the error-view retry all lead into doSearch. When the device is
 * offline, doSearch shows a no-internet status; otherwise it hands the search to
 * AddFriendPresenter. The presenter is built from this activity and the search bar and is reached
 * again through public setters such as setTipText, setEmptyLayoutVisible, setNoDataState and
 * setLoadingState. A single LoadErrorViewHelper owns the loading, no-data and error overlays.
 * onResume calls the presenter without a null check, so onSafeCreate must have created it first.
 */
package com.oplus.play.feature.im.internel.friends.ui.activity;

import app.res.ids.DrawableIds;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.nearme.widget.util.UIUtil;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.middleware.comp.common.util.LoadErrorViewHelper;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import app.friends.AddFriendPresenter;

import com.nearme.play.R;

import app.util.NetworkMonitor;

import app.webcache.key.CacheEntryKey;

import theme.DarkModeHelper;

/**
 * 添加玩友界面
 *
 */
public class AddFriendActivity extends BaseStatActivity implements View.OnClickListener {

    private TextView tipText;
    public RelativeLayout emptyLayout;
    private View resultView;


    private LoadErrorViewHelper errorViewHelper;

    private AddFriendPresenter presenter;
    private COUISearchBar searchBar;
    private EditText searchEditText;

    /**
     * Must run after setContentView because it looks views up. It gives the bar's navigation view,
     * edit text and functional button fixed resource ids.
     */
    private void initSearchBar() {
        searchBar = findViewById(R.id.search_bar);
        searchBar.setNavigationViewDrawable(ContextCompat.getDrawable(this, DrawableIds.navigationBack));
        searchBar.getNavigationView().setId(R.id.search_bar_navigation);
        searchBar.getNavigationView().setOnClickListener(this::onNavigateBack);
        searchEditText = searchBar.getSearchEditText();
        searchEditText.setId(R.id.search_edit_text);
        // 搜索动画
        searchBar.setSearchAnimateType(1);
        searchBar.setOnClickListener(this::onSearchBarClick);
        searchBar.setPaddingRelative(0, 0, UIUtil.dip2px(getContext(), 10.0F), 0);
        //功能按钮--查询
        searchBar.f0(1);
        //功能按钮文字
        searchBar.setFunctionalButtonText(getResources().getString(R.string.search_button_text));
        searchBar.getFunctionalButton().setId(R.id.search_function_button);
        //提示文本
        searchEditText.setHint(getResources().getString(R.string.friend_add_friend_search_hint));
        // 搜索按钮点击监听
        searchBar.getFunctionalButton().setOnClickListener(this::onSearchButtonClick);
        // 快速删除按钮点击监听
        if (searchBar.getQuickDeleteButton() != null) {
            // The quick-delete button may be absent, hence the null check. A tap reaches the
            // presenter only once it exists.
            searchBar.getQuickDeleteButton().setOnClickListener(this::onQuickDeleteClick);
        }
        searchEditText.setOnEditorActionListener(this::onEditorAction);
    }

    private void onNavigateBack(View view) {
        finish();
    }

    private void onSearchBarClick(View view) {
        searchBar.e0(1);
    }

    private void onSearchButtonClick(View view) {
        InputMethodUtil.hideSoftInput(view);
        doSearch();
    }

    private void onQuickDeleteClick(View view) {
        if (presenter != null) {
            presenter.onQuickDelete();
        }
    }

    /**
     * Hides the keyboard and returns true for every editor action, consuming it. Only
     * IME_ACTION_SEARCH starts a search.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        InputMethodUtil.hideSoftInput(textView);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
        }
        return true;
    }

    /**
     * emptyLayout is null until onSafeCreate assigns it, so this must not be called before
     * creation.
     */
    public void setEmptyLayoutVisible(boolean visible) {
        emptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTipText(String text) {
        tipText.setText(text);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Module "30" matches the other friend pages, which use pages "301" and "302"; this screen
        // is page "303".
        return new CacheEntryKey("30", "303");
    }

    /**
     * Only the empty layout registers this activity as its click listener, so tapping it reruns
     * the search.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.empty_layout) {
            doSearch();
        }
    }


    @Override
    protected void onDestroy() {
        // The presenter is released before the superclass tears the activity down.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No null check here, because onSafeCreate is expected to have built the presenter.
        presenter.onResume();
    }


    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        SystemBarUtil.setTransparentStatusBar(this, DarkModeHelper.isDarkMode(this));
        setContentView(R.layout.friend_activity_add_friend);
        initSearchBar();
        emptyLayout = findViewById(R.id.empty_layout);
        tipText = findViewById(R.id.tip_text);
        resultView = findViewById(R.id.result_view);
        ViewGroup mLoadingEmptyContentContainer = findViewById(R.id.loading_container);
        // The handler reads the helper's current status, so a tap while no-data or loading is
        // shown does nothing.
        errorViewHelper = new LoadErrorViewHelper(mLoadingEmptyContentContainer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoadErrorViewHelper.ErrorStatus.NO_INTERNET == errorViewHelper.getStatus() ||
                        LoadErrorViewHelper.ErrorStatus.REQUEST_ERROR == errorViewHelper.getStatus()) {
                    doSearch();
                }
            }
        });
        setCOUIViewBackgroundColor(getAppBarLayout(), getCOUIBackgroundColor());
        setCOUIViewBackgroundColor(errorViewHelper.getErrorView(), getCOUIBackgroundColor());
        // All overlays start hidden. setNoDataState(false) and setLoadingState(false) both only
        // clear the helper's status.
        setEmptyLayoutVisible(false);
        setNoDataState(false);
        setLoadingState(false);

        emptyLayout.setOnClickListener(this);

        // Built last, after every view and the error helper are assigned.
        presenter = new AddFriendPresenter(this, searchBar);

    }

    public boolean isResultShown() {
        return resultView.getVisibility() == View.VISIBLE;
    }

    /**
     * The network check comes first. When offline, the no-internet status is shown and the
     * presenter is never called. Clearing focus afterwards takes the caret out of the search
     * field.
     */
    public void doSearch() {
        if (!NetworkMonitor.isNetworkAvailable(this)) {
            errorViewHelper.showNoInternet();
            return;
        }
        presenter.search();
        if (searchEditText != null) {
            searchEditText.clearFocus();
        }
    }

    /**
     * false clears whatever status is showing, including loading, because both states share one
     * helper.
     */
    public void setNoDataState(boolean show) {
        if (show) {
            errorViewHelper.showStatus(LoadErrorViewHelper.ErrorStatus.NO_DATA.setErrorDesc(R.string.friend_add_friend_search_no_result));
        } else {
            errorViewHelper.clearStatus();
        }
    }

    /**
     * Hiding the loading view also clears a no-data or error status, since clearStatus resets the
     * single shared helper.
     */
    public void setLoadingState(boolean show) {
        if (show) {
            errorViewHelper.showLoading();
        } else {
            errorViewHelper.clearStatus();
        }
    }
}
