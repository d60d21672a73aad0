/*
 * Runs the search for a user to add as a friend. It builds the search box, the clear button, a
 * result row and an EmptyStateView over the root layout, then gives the edit text to an
 * AddFriendPresenter, which drives the screen through the public setters. Clicks on the search
 * button or the result row, and state-view retries in the no-internet or request-error states, all
 * go to search(). search() checks the network before asking the presenter. onSafeCreate creates
 * the presenter, which onResume and the click handlers then call, and onDestroy releases it.
 */
package com.oplus.play.module.im.component.friends.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cf.DensityUtils;
import cf.NetworkUtils2;

import com.nearme.play.module.base.activity.BaseStatActivity;
import com.oplus.play.module.im.R;

import ld.StatPageInfo;

import nd.EmptyStateView;

import st.AddFriendPresenter;

public class AddFriendActivity extends BaseStatActivity implements View.OnClickListener {
    private TextView searchText;
    private EditText searchEditText;
    public RelativeLayout searchLayout;
    private View clearButton;
    private EmptyStateView stateView;
    private View errorView;

    private AddFriendPresenter presenter;

    @Override
    public void onClick(View v) {
        // The search button and the result row both start a search; the clear button asks the
        // presenter to clear the input instead of emptying the field here.
        int id = v.getId();
        if (id == R.id.search_box_btn || id == R.id.search_layout) {
            search();
        } else if (id == R.id.search_box_clear) {
            presenter.clearInput();
        }
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // Page "30" is also used by FriendListActivity and NewFriendActivity, which report event
        // ids "301" and "302" where this screen reports "303".
        return new StatPageInfo("30", "303");
    }

    @Override
    protected void onDestroy() {
        // The check covers the case where the presenter was never created.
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
        presenter.onResume();
    }

    @Override
    protected void onSafeCreate(@Nullable Bundle savedInstanceState) {

        DensityUtils.applyDensity(this);
        setContentView(R.layout.friend_activity_add_friend);
        searchEditText = findViewById(R.id.search_box_edit_text);
        searchEditText.setHint(R.string.friend_add_friend_search_hint);

        searchLayout = findViewById(R.id.search_layout);
        searchText = findViewById(R.id.search_text);
        clearButton = findViewById(R.id.search_box_clear);
        errorView = findViewById(R.id.common_error_view);
        ViewGroup rootLayout = findViewById(R.id.view_root);
        // Retry only searches again in the no-internet and request-error states; any other state,
        // such as the no-result state, ignores the callback.
        stateView = new EmptyStateView(rootLayout, v -> {
            if (EmptyStateView.StateType.NO_INTERNET == stateView.getState()
                    || EmptyStateView.StateType.REQUEST_ERROR == stateView.getState()) {
                search();
            }
        });

        // The result row, no-result state and loading skeleton all start hidden; the last two
        // calls both hide the same state view.
        setSearchLayoutVisible(false);
        setNoResultVisible(false);
        setLoadingVisible(false);

        searchLayout.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        findViewById(R.id.search_box_btn).setOnClickListener(this);

        // The presenter receives the edit text directly, and the back arrow's clicks go straight
        // to the presenter rather than through onClick.
        presenter = new AddFriendPresenter(this, searchEditText);
        findViewById(R.id.search_box_back_arrow).setOnClickListener(presenter::onBackClick);
    }

    /**
     * This reads the layout's common error view, which is separate from stateView.
     */
    public boolean isErrorViewShown() {
        return errorView.getVisibility() == View.VISIBLE;
    }

    public void search() {
        // Without a network, the state view shows no internet and the presenter is never asked to
        // search.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            stateView.showError(EmptyStateView.StateType.NO_INTERNET);
        } else {
            presenter.doSearch();
        }
    }

    public void setClearButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button gives up its space.
        clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * NO_DATA is given this screen's no-result text before it is shown; passing false calls
     * stateView.hide(), which also removes a skeleton or error shown by the other setters.
     */
    public void setNoResultVisible(boolean visible) {
        if (visible) {
            EmptyStateView.StateType type = EmptyStateView.StateType.NO_DATA.setErrorDesc(R.string.friend_add_friend_search_no_result);
            stateView.showError(type);
        } else {
            stateView.hide();
        }

    }

    /**
     * When enabled, the clear button reappears only if the field has text, so an empty field keeps
     * it gone, and the text turns black. When disabled, the button is always hidden and the text
     * uses black_alpha_20.
     */
    public void setInputEnabled(boolean enabled) {
        searchEditText.setEnabled(enabled);
        clearButton.setEnabled(enabled);

        clearButton.setClickable(enabled);
        if (enabled) {
            String searchContent = searchEditText.getText().toString();
            if (TextUtils.isEmpty(searchContent)) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
            searchEditText.setTextColor(this.getResources().getColor(R.color.black));
        } else {
            clearButton.setVisibility(View.GONE);
            searchEditText.setTextColor(this.getResources().getColor(R.color.black_alpha_20));
        }
    }

    /**
     * Loading is a skeleton in the same state view, so it replaces any error or no-result state,
     * and passing false hides those as well.
     */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            stateView.showSkeleton();
        } else {
            stateView.hide();
        }
    }

    public void setSearchLayoutVisible(boolean visible) {
        searchLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSearchText(String name) {
        searchText.setText(name);
    }
}
