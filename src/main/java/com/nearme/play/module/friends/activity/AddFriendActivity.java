/*
 * Friend search screen, where the view holds state and SearchPresenter does the searching. The
 * presenter is built from this activity and the search input at the end of onSafeCreate, attached
 * in onResume and detached in onDestroy. The public setters switch the search button, clear
 * container, input enabling and state layout between loading, error and content. Searches start
 * from the search button or from a retry, and each checks the network first.
 */
package com.nearme.play.module.friends.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nearme.play.card.impl.R;
import com.nearme.play.common.util.StateLayout;
import app.webcache.key.CacheEntryKey;
import app.imageloader.NetworkUtils;
import com.nearme.play.framework.utils.WindowUtils;
import com.nearme.play.logic.friends.presenter.SearchPresenter;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;

public class AddFriendActivity extends BaseStatActivity implements View.OnClickListener {


    /**
     * Reports whether the card list view is currently visible.
     */
    public boolean isContentVisible() {
        return contentView.getVisibility() == View.VISIBLE;
    }

    public void doSearch() {
        // Without a network the no-internet state is shown and no search request is made.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            stateLayout.showState(StateLayout.StateType.NO_INTERNET);
        } else {
            searchPresenter.search();
        }
    }

    public void setSearchButtonVisible(boolean visible) {
        searchButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * An error shows the no-data state with a custom description string resource. Clearing the
     * error goes back to the content.
     */
    public void setErrorState(boolean error) {
        if (error) {
            stateLayout.showState(StateLayout.StateType.NO_DATA.setErrorDesc(2131821030));
        } else {
            stateLayout.showContent();
        }
    }

    /**
     * When enabled, the search button appears only if the input has text. For example, an empty
     * field keeps it hidden. When disabled, the button is always hidden and the text gets a
     * different colour resource.
     */
    public void setInputEnabled(boolean enable) {
        searchInput.setEnabled(enable);
        searchButton.setEnabled(enable);
        searchButton.setClickable(enable);
        if (enable) {
            if (TextUtils.isEmpty(searchInput.getText().toString())) {
                searchButton.setVisibility(View.GONE);
            } else {
                searchButton.setVisibility(View.VISIBLE);
            }
            searchInput.setTextColor(getResources().getColor(R.color.black));
        } else {
            searchButton.setVisibility(View.GONE);
            searchInput.setTextColor(getResources().getColor(2131100963));
        }
    }


    public void setLoadingState(boolean loading) {
        // Loading shows the loading state, and not loading shows the content.
        if (loading) {
            stateLayout.showLoading();
        } else {
            stateLayout.showContent();
        }
    }

    public void setClearVisible(boolean visible) {
        clearContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSearchText(String text) {
        this.searchText.setText(text);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The cancel and clear-container clicks clear the input, and the search button runs
        // doSearch.
        if (id == R.id.cancel || id == R.id.clear_container) {
            searchPresenter.clearInput();
        } else if (id == R.id.search_button) {
            doSearch();
        }
    }

    /**
     * Statistics key for this page, the pair "30" and "303".
     */
    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("30", "303");
    }


    @Override
    protected void onDestroy() {
        if (searchPresenter != null) {
            searchPresenter.detach();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * No null check here, so onSafeCreate must have created searchPresenter before the first
     * resume. onDestroy does check for null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        searchPresenter.attach();
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        WindowUtils.setTransparentStatusBar(this);
        setContentView(2131493191);
        searchInput = findViewById(R.id.search_input);
        searchInput.setHint(2131821028);
        clearContainer = findViewById(R.id.clear_container);
        searchText = findViewById(R.id.search_text);
        searchButton = findViewById(R.id.search_button);
        contentView = findViewById(R.id.card_list_view);
        ViewGroup emptyContainer = (ViewGroup) findViewById(R.id.content_layout);
        // Retry reruns the search only from the no-internet or request-error states, so a tap on
        // the empty-result state does nothing.
        stateLayout = new StateLayout(emptyContainer,
                v -> {
                    if (StateLayout.StateType.NO_INTERNET == stateLayout.getState()
                            || StateLayout.StateType.REQUEST_ERROR == stateLayout.getState()) {
                        doSearch();
                    }
                });
        // Sets the starting state: the clear container is hidden and the content is shown, with
        // neither loading nor error.
        setClearVisible(false);
        setErrorState(false);
        setLoadingState(false);
        clearContainer.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        searchPresenter = new SearchPresenter(this, searchInput);
        // The inner clear control goes straight to the presenter's handler, while clear_container
        // goes through onClick to clearInput.
        findViewById(R.id.clear).setOnClickListener(searchPresenter::onClearClick);
    }

    private View contentView;
    private SearchPresenter searchPresenter;
    private StateLayout stateLayout;
    private EditText searchInput;
    private View searchButton;
    private TextView searchText;
    public RelativeLayout clearContainer;
}
