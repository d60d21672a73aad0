/*
 * Runs a search screen with three pages: history, suggestions and results. All three fragments are
 * added once to one container and then switched by hiding and showing them, and currentPage
 * records which one is visible. Typing pushes the keyword into the shared SearchPageModel and
 * shows suggestions when the input is valid, or history when it is not. Submitting from the
 * button, the keyboard's search action or an item click moves to the result page. The watchingText
 * flag lets text set by code skip the suggestion path, and leaving the screen releases the
 * SearchSession singleton.
 */
package com.nearme.play.module.search;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.nearme.play.R;
import com.nearme.play.card.base.data.card.CardViewData;
import app.webcache.key.CacheEntryKey;
import com.nearme.play.common.util.KeyboardUtil;
import com.nearme.play.framework.base.ScreenUtil;
import log.Logger2;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.nearme.play.module.search.page.model.SearchInputChecker;
import com.nearme.play.module.search.page.model.SearchPageModel;
import com.nearme.play.module.search.report.SearchReporter;

public class SearchActivity extends BaseStatActivity {

    /**
     * While this is false, edits to the box skip the model update and the page switch but still
     * refresh both buttons; setQueryText clears it only around its own setText call.
     */
    private boolean watchingText = true;
    private SearchHistoryFragment historyPage;
    private SearchSuggestFragment suggestPage;
    private SearchResultFragment resultPage;
    /**
     * Starts as historyPage because that is the only fragment initViews leaves unhidden;
     * changePage relies on it to know which fragment to hide.
     */
    private SearchPage currentPage;
    private View searchButton;
    private View clearButton;
    private EditText searchBox;
    private View rootView;
    private SearchPageModel searchPageModel;
    @Override
    public void onBackPressed() {
        // The soft keyboard is hidden before the default back handling finishes the activity.
        KeyboardUtil.hideInput(getContext(), rootView);
        super.onBackPressed();
    }


    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.search_activity);
        searchPageModel = SearchPageModel.getInstance();
        SearchReporter.reportPageEnter();
        initViews();
    }


    private void initViews() {
        suggestPage = new SearchSuggestFragment();
        historyPage = new SearchHistoryFragment();
        resultPage = new SearchResultFragment();

        // All pages are added up front and two are hidden, so later page switches only toggle
        // visibility and each fragment keeps its state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.search_page_container, resultPage)
                .add(R.id.search_page_container, suggestPage)
                .add(R.id.search_page_container, historyPage)
                .hide(suggestPage)
                .hide(resultPage)
                .commit();

        currentPage = historyPage;

        findViewById(R.id.search_box_back_arrow).setOnClickListener(this::onBackArrowClick);
        clearButton = findViewById(R.id.search_box_clear);
        clearButton.setOnClickListener(this::onClearClick);
        searchBox = findViewById(R.id.search_box_edit_text);
        // An incoming hot word becomes the hint, and submitSearch copies it into the box when the
        // user searches with nothing typed.
        CharSequence hotWord = getIntent().getCharSequenceExtra("hot_word");
        if (!TextUtils.isEmpty(hotWord)) {
            searchBox.setHint(hotWord);
        }

        searchButton = findViewById(R.id.search_box_btn);
        searchButton.setOnClickListener(this::onSearchClick);

        rootView = findViewById(R.id.root);
        // Top padding equal to the status bar height pushes the search bar below the status bar.
        rootView.setPadding(0, ScreenUtil.getStatusBarHeight((Context) getContext()), 0, 0);

        initListeners();
        // No text change has fired yet, so both buttons get their initial state here from the
        // empty box and the hint.
        updateClearButton();
        updateSearchButton();
        requestInputFocus();
    }

    private void onBackArrowClick(View view) {
        onBackPressed();
    }

    private void onClearClick(View view) {
        // Clearing the hint as well leaves an empty box with nothing to fall back on, so
        // updateSearchButton then validates an empty hint.
        searchBox.setHint("");
        searchBox.setText("");
    }

    private void onSearchClick(View view) {
        if (!TextUtils.isEmpty(getInputText())){
            SearchReporter.reportSearchClick(getInputText());
        } else {
            SearchReporter.reportHintClick(searchBox.getHint().toString());
        }
        submitSearch();
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return new CacheEntryKey("80", "801");
    }

    private void initListeners() {
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (watchingText) {
                    String keyword = s.toString();
                    searchPageModel.setKeyword(keyword);
                    showSuggestionsOrHistory();
                }
                updateClearButton();
                updateSearchButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        searchBox.setOnEditorActionListener(this::onEditorAction);
    }

    /**
     * Returns true for every action id, so the editor treats every IME action as handled, not only
     * search.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(getInputText())){
                SearchReporter.reportEditorSearch(getInputText());
            } else {
                SearchReporter.reportEditorHint(searchBox.getHint().toString());
            }
            submitSearch();
        }
        return true;
    }

    private void showSuggestionsOrHistory() {
        if (hasValidInput()) {
            changePage(suggestPage);
            SearchReporter.reportSuggestSearch(getInputText());
            suggestPage.loadKeyword(getInputText());
        } else {
            changePage(historyPage);
        }
    }

    private void updateClearButton() {
        if (getInputText().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    private void updateSearchButton() {
        String keyword = getInputText();
        if (TextUtils.isEmpty(keyword)) {
            keyword = searchBox.getHint().toString();
        }
        // An empty box is judged by its hint, so the button is enabled when the hint alone would
        // be a valid query.
        boolean enabled = SearchInputChecker.isValid(keyword);
        searchButton.setEnabled(enabled);
    }

    private void setQueryText(String query) {
        watchingText = false;
        searchBox.setText(query);
        // Moves the cursor to the end of the inserted query.
        searchBox.setSelection(query.length());
        watchingText = true;
        // watchingText is already true again here, so any hint copy made inside submitSearch goes
        // through the normal text listener.
        submitSearch();
    }

    public void onHistoryItemClick(String query, CardViewData cardViewData) {
        SearchReporter.reportHistoryItemClick(query, cardViewData);
        setQueryText(query);
    }

    public void onSuggestItemClick(String query, CardViewData cardViewData) {
        SearchReporter.reportSuggestItemClick(query, cardViewData);
        setQueryText(query);
    }

    public void onResultItemClick(String query, CardViewData cardViewData) {
        SearchReporter.reportResultItemClick(getInputText(), query, cardViewData);
        setQueryText(query);
    }

    /**
     * With an empty box the hint is copied in first. That setText fires onTextChanged, so the
     * model receives the hint and the suggestion page briefly loads it before the result page is
     * shown.
     */
    private void submitSearch() {
        if (TextUtils.isEmpty(getInputText())) {
            searchBox.setText(searchBox.getHint());
        }
        // A keyword that SearchInputChecker rejects leaves the current page and the keyboard
        // unchanged.
        if (hasValidInput()) {
            changePage(resultPage);
            resultPage.loadKeyword(getInputText());
            KeyboardUtil.hideInput(getApplicationContext(), searchBox);
        }
    }

    @Override
    protected void onDestroy() {
        SearchSession.getInstance().release();
        super.onDestroy();
    }

    private void changePage(SearchPage page) {
        Logger2.debug("changePage", page.getClass().getName());
        // Asking for the page already shown opens no transaction and sends no shown report.
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved.
        if (currentPage != page) {
            if (page instanceof SearchHistoryFragment) {
                SearchReporter.reportHistoryShown();
            }
            else if (page instanceof SearchSuggestFragment) {
                SearchReporter.reportSuggestShown();
            }
            getSupportFragmentManager().beginTransaction()
                    .hide(currentPage)
                    .show(page)
                    .commitAllowingStateLoss();
        }
        currentPage = page;
    }

    private void requestInputFocus() {
        searchBox.setFocusable(true);
        searchBox.setFocusableInTouchMode(true);
        searchBox.requestFocus();
    }

    private String getInputText() {
        return searchBox.getText().toString();
    }


    /**
     * An empty string fails before the checker is consulted.
     */
    private boolean hasValidInput() {
        String keyword = getInputText();
        return !TextUtils.isEmpty(keyword) && SearchInputChecker.isValid(keyword);
    }
}
