/*
 * Hosts the search screen: a search bar above one container that switches between the
 * recommendation, suggestion and result fragments. Typing is debounced by 500 ms through a single
 * pendingSearchTask posted on the edit text, after which valid input shows suggestions and
 * anything else shows recommendations. The keyboard search action, the functional button and the
 * word clicks reported by the fragments all end in doSearch, which shows results. The
 * suppressTextChange flag lets code write into the box without starting that debounce, and
 * onSaveInstanceState with onSafeCreate carries the last searched word across recreation when
 * results were showing.
 */
package com.oplus.play.feature.search.internel.ui.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.nearme.play.R;
import app.search2.KeyWordHolder;
import log.Logger2;
import search.SearchRepository;
import com.nearme.play.module.search.report.SearchReporter;
import app.stat2.StatCache;
import app.webcache.key.CacheEntryKey;

import com.garberex.appcompat.searchview.COUISearchBar;
import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.widget.util.UIUtil;
import com.oplus.play.middleware.comp.common.base.activity.BaseStatActivity;
import com.oplus.play.middleware.comp.common.util.ActivityStateUtil;
import com.oplus.play.middleware.comp.common.util.InputMethodUtil;
import com.oplus.play.middleware.comp.common.util.KeyboardUtil;
import com.oplus.play.middleware.comp.common.util.SystemBarUtil;

import java.util.List;

public class SearchActivity extends BaseStatActivity {

    /**
     * Tags used with findFragmentByTag in switchFragment to tell whether each fragment is already
     * in the manager.
     */
    private final String recommendTag = "recommend";
    private final String suggestTag = "suggest";
    private final String resultTag = "result";

    private COUISearchBar searchBar;
    private EditText searchEditText;
    private SearchResultFragment resultFragment;
    private SearchRecommendFragment recommendFragment;
    private SearchSuggestFragment suggestFragment;
    private SearchCardsFragment currentFragment;

    private CharSequence searchWord, speechWord;

    private final String TAG = SearchActivity.class.getSimpleName();
    private View contentView;
    private KeyWordHolder suggestManager;

    /**
     * When true, text edits feed the suggestion debounce; setting it false just before a setText
     * makes the listener skip that one write.
     */
    private boolean suppressTextChange = true;
    /**
     * At most one delayed task is kept; every new post removes the previous one first.
     */
    private Runnable pendingSearchTask;

    private String getSearchText() {
        return searchBar.getSearchEditText().getText().toString();
    }

    private String getSearchHint() {
        return searchBar.getSearchEditText().getHint() != null ? searchBar.getSearchEditText().getHint().toString() : null;
    }

    private void initSearchBar() {
        searchBar = findViewById(R.id.search_bar);
        searchBar.setNavigationViewDrawable(ContextCompat.getDrawable(this, R.drawable.navigation_back));
        searchBar.getNavigationView().setId(R.id.navigation_view);
        searchBar.getNavigationView().setOnClickListener(this::onNavigationClick);
        searchBar.setSearchAnimateType(1);
        searchBar.setOnClickListener(this::onSearchBarClick);
        int paddingEnd = UIUtil.dip2px(getContext(), 10.0F);
        searchBar.setPaddingRelative(0, 0, paddingEnd, 0);
        // The input-method animation is enabled only when no word is waiting to be searched.
        searchBar.setInputMethodAnimationEnabled(TextUtils.isEmpty(searchWord));
        searchBar.f0(1);
        searchBar.setFunctionalButtonText("搜索");
        searchBar.getFunctionalButton().setId(R.id.functional_button);
        searchEditText = searchBar.getSearchEditText();
        searchEditText.setId(R.id.search_edit_text);
    }

    private void initFragments() {
        // Clears fragments already in the manager, such as ones restored after recreation, before
        // the three new instances are created.
        removeAllFragments();
        suggestFragment = new SearchSuggestFragment();
        recommendFragment = new SearchRecommendFragment();
        resultFragment = new SearchResultFragment();
        CharSequence hotWord = getIntent().getCharSequenceExtra("hot_word");
        if (!TextUtils.isEmpty(hotWord)) {
            searchBar.getSearchEditText().setHint(hotWord);
        }
        searchBar.getFunctionalButton().setOnClickListener(this::onFunctionalButtonClick);
        contentView = findViewById(R.id.content_view);
        contentView.setPadding(0, SystemBarUtil.getStatusBarHeight(getContext()), 0, 0);
        initTextListener();
        // With no word to search, recommendations open; otherwise results are added at once and
        // the word, the speech word when present, is searched 500 ms later through
        // pendingSearchTask.
        if (TextUtils.isEmpty(speechWord) && TextUtils.isEmpty(searchWord)) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, recommendFragment, recommendTag).commitAllowingStateLoss();
            currentFragment = recommendFragment;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, resultFragment, resultTag).commitAllowingStateLoss();
            currentFragment = resultFragment;
            if (pendingSearchTask != null) {
                searchEditText.removeCallbacks(pendingSearchTask);
            }
            CharSequence wordToSearch = !TextUtils.isEmpty(speechWord) ? speechWord : searchWord;
            pendingSearchTask = () -> performDelayedSearch(wordToSearch);
            searchEditText.postDelayed(pendingSearchTask, 500);
        }
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search);
        // getString yields null when the key is absent, which isEmpty treats as empty; the word is
        // restored only if results were the saved page.
        String lastFragment = savedInstanceState == null ? "" : savedInstanceState.getString("current_fragment");
        if (!TextUtils.isEmpty(lastFragment) && lastFragment.equals(SearchResultFragment.class.getSimpleName()))
            searchWord = savedInstanceState.getCharSequence("search_word");
        // The flag starts false only when a search word was restored, so the first text change
        // after that is skipped once.
        suppressTextChange = TextUtils.isEmpty(searchWord);
        speechWord = getIntent().getCharSequenceExtra("speech_word");
        // A restored word takes priority; otherwise a speech word from the intent becomes
        // searchWord.
        if (TextUtils.isEmpty(searchWord) && !TextUtils.isEmpty(speechWord)) {
            searchWord = speechWord;
        }
        initSearchBar();
        initFragments();
        suggestManager = KeyWordHolder.getInstance();
        SearchReporter.reportSearchPageEnter();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * True only when the cached stat page is 802, 803 or 804; for any other page, including null,
     * onCreateStatPageInfo returns null.
     */
    private boolean isStatEnabled(){
        String value = StatCache.getInstance().getPage();
        return "803".equals(value)
                || "802".equals(value)
                || "804".equals(value);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        return isStatEnabled() ? new CacheEntryKey("80", StatCache.getInstance().getPage()) : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stat module is set to "80" on each resume, the same module used in the key from
        // onCreateStatPageInfo.
        StatCache.getInstance().setModule("80");
    }

    private void performDelayedSearch(CharSequence searchText) {
        if (!TextUtils.isEmpty(searchText))
            searchWord(searchText.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchEditText != null) {
            // A search or suggestion task posted less than 500 ms earlier would otherwise still
            // run after the activity is gone.
            searchEditText.removeCallbacks(pendingSearchTask);
        }
        SearchRepository.getInstance().reset();
        releaseFragments();
    }

    private void releaseFragments() {
        if (resultFragment != null) {
            resultFragment = null;
        }
        if (recommendFragment != null) {
            recommendFragment = null;
        }
        if (suggestFragment != null) {
            suggestFragment = null;
        }
        if (currentFragment != null) {
            currentFragment = null;
        }
        if (suggestManager != null) {
            suggestManager = null;
        }
    }

    private void searchWord(String word) {
        // Empty words are logged and ignored; clearing the flag before setText makes the listener
        // skip this write, so no suggestion debounce starts before doSearch shows results.
        if (TextUtils.isEmpty(word)) {
            Logger2.debug(TAG, "searchFromOther word is Empty");
            return;
        }
        suppressTextChange = false;
        searchBar.getSearchEditText().setText(word);
        doSearch();
    }

    private void onSearchBarClick(View v) {
        searchBar.e0(1);
    }

    private void onNavigationClick(View v) {
        KeyboardUtil.hideSoftKeyboard(getContext(), contentView);
        // From results, the box is cleared, the hint falls back to the hot_word extra or empty,
        // and recommendations are shown; from any other page the activity finishes.
        if (currentFragment != null && currentFragment instanceof SearchResultFragment) {
            CharSequence hotWord = getIntent().getCharSequenceExtra("hot_word");
            // When the listener is active this write also schedules a suggestion check 500 ms
            // later; by then recommend is current, so that check finds empty input and its switch
            // changes nothing.
            searchBar.getSearchEditText().setText("");
            searchBar.getSearchEditText().setHint(TextUtils.isEmpty(hotWord) ? "" : hotWord);
            switchFragment(recommendFragment);
        } else {
            finish();
        }
    }

    private void switchPageByInput() {
        // Valid input shows suggestions for the current text; empty or whitespace-only input goes
        // back to recommendations.
        if (isInputValid()) {
            switchFragment(suggestFragment);
            SearchReporter.reportSuggestInput(getSearchText());
            suggestFragment.search(getSearchText());
        } else {
            switchFragment(recommendFragment);
        }
    }

    private void initTextListener() {
        searchBar.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit while the flag is true restarts the 500 ms timer, so suggestions load
                // only after typing pauses; typing "ab" quickly posts twice and only the second
                // task runs.
                if (suppressTextChange) {
                    if (suggestManager != null) suggestManager.updateInput(s.toString());
                    if (pendingSearchTask != null) {
                        searchEditText.removeCallbacks(pendingSearchTask);
                    }
                    pendingSearchTask = this::onDelayedSearch;
                    searchEditText.postDelayed(pendingSearchTask, 500);
                } else {
                    // A write made while the flag is false is skipped once and the flag goes back
                    // to true.
                    suppressTextChange = true;
                }
            }

            private void onDelayedSearch() {
                switchPageByInput();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEditText.setOnEditorActionListener(this::onEditorAction);
    }

    private boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        InputMethodUtil.hideSoftInput(tv);
        // The keyboard is hidden for any editor action, but only the search action searches, using
        // the text or else the hint; returning true consumes every action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(getSearchText())) {
                SearchReporter.reportKeyboardSearch(getSearchText());
                doSearch();
            } else if (!TextUtils.isEmpty(getSearchHint())) {
                SearchReporter.reportKeyboardHintSearch(getSearchHint());
                doSearch();
            }
        }
        return true;
    }

    private void switchFragment(SearchCardsFragment newFragment) {
        Logger2.debug("changePage", newFragment.getClass().getName());
        if (currentFragment != newFragment) {
            if (ActivityStateUtil.isActivityAlive(this)) {
                if (newFragment instanceof SearchRecommendFragment) {
                    SearchReporter.reportRecommendPageShow();
                } else if (newFragment instanceof SearchSuggestFragment) {
                    SearchReporter.reportSuggestPageShow();
                }

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Whenever the page actually changes, the fragment tagged as result is removed, so
                // results are re-added each time they are shown, while recommend and suggest are
                // only hidden and shown.
                Fragment existFragment = getSupportFragmentManager().findFragmentByTag(resultTag);
                if (existFragment != null) {
                    transaction.remove(existFragment);
                }
                // These lookups see the manager before this transaction runs, so a fragment is
                // added only when none with its tag is present yet; suggest is first added here.
                if (newFragment == resultFragment && getSupportFragmentManager().findFragmentByTag(resultTag) == null) {
                    transaction.add(R.id.fragment_container, resultFragment, resultTag);
                } else if (newFragment == suggestFragment && getSupportFragmentManager().findFragmentByTag(suggestTag) == null) {
                    transaction.add(R.id.fragment_container, suggestFragment, suggestTag);
                } else if (newFragment == recommendFragment && getSupportFragmentManager().findFragmentByTag(recommendTag) == null) {
                    transaction.add(R.id.fragment_container, recommendFragment, recommendTag);
                }

                transaction.hide(currentFragment).show(newFragment).commitAllowingStateLoss();
                // Runs the transaction at once so the fragment is added before the search call
                // that follows switchFragment in doSearch and switchPageByInput.
                getSupportFragmentManager().executePendingTransactions();
            }
        }
        // If the activity is not alive no transaction runs, yet currentFragment still moves to
        // newFragment.
        currentFragment = newFragment;
    }

    private boolean isInputValid() {
        String text = getSearchText();
        // For "   " isEmpty is false but isGraphic is false, so the input is invalid; "a b" is
        // valid.
        return !TextUtils.isEmpty(text) && TextUtils.isGraphic(text);
    }

    private void doSearch() {
        // An empty box is filled with the hint, with the flag cleared so that write does not start
        // the debounce; if the hint is empty too, isInputValid fails and nothing is searched.
        if (TextUtils.isEmpty(getSearchText())) {
            suppressTextChange = false;
            searchBar.getSearchEditText().setText(searchBar.getSearchEditText().getHint());
        }
        if (isInputValid()) {
            // Cancels a pending suggestion or startup task so it cannot switch away from the
            // results once they are shown.
            if (pendingSearchTask != null) {
                searchEditText.removeCallbacks(pendingSearchTask);
            }
            switchFragment(resultFragment);
            resultFragment.search(getSearchText());
            // Kept so onSaveInstanceState can carry the searched word across recreation.
            searchWord = getSearchText();
            KeyboardUtil.hideSoftKeyboard(getApplicationContext(), searchEditText);
        }
    }

    public void removeAllFragments() {
        // note : 此处会触发fragment的onDestroy
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                transaction.remove(fragments.get(i));
            }
            transaction.commitAllowingStateLoss();
        }
    }

    private void onFunctionalButtonClick(View view) {
        InputMethodUtil.hideSoftInput(view);
        // Text is preferred; when it is empty the hint is searched, which doSearch writes into the
        // box, and with both empty nothing happens.
        if (!TextUtils.isEmpty(getSearchText())) {
            SearchReporter.reportButtonSearch(getSearchText());
            doSearch();
        } else if (!TextUtils.isEmpty(getSearchHint())) {
            SearchReporter.reportButtonHintSearch(getSearchHint());
            doSearch();
        }
    }


    /**
     * The three word-click entries differ only in the report they send; each then calls
     * searchWord, which writes the key without the suggestion debounce and searches.
     */
    public void onRecommendSearch(String key, ResourceDto resourceDto) {
        SearchReporter.reportRecommendWordClick(key, resourceDto);
        searchWord(key);
    }

    public void onSuggestSearch(String key, ResourceDto resourceDto) {
        SearchReporter.reportSuggestWordClick(key, resourceDto);
        searchWord(key);
    }

    public void onResultSearch(String key, ResourceDto resourceDto) {
        // The report takes the current box text before searchWord replaces it with the key.
        SearchReporter.reportResultWordClick(getSearchText(), key, resourceDto);
        searchWord(key);
    }

    @Override
    public void onBackPressed() {
        KeyboardUtil.hideSoftKeyboard(getContext(), contentView);
        // Same page logic as the navigation button, except that outside results the default back
        // handling runs instead of finish.
        if (currentFragment instanceof SearchResultFragment) {
            CharSequence hotWord = getIntent().getCharSequenceExtra("hot_word");
            searchBar.getSearchEditText().setText("");
            searchBar.getSearchEditText().setHint(TextUtils.isEmpty(hotWord) ? "" : hotWord);
            switchFragment(recommendFragment);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // With results showing and "abc" searched, the bundle holds search_word "abc" and
        // current_fragment "SearchResultFragment", so onSafeCreate restores "abc"; with any other
        // page showing, the saved word is ignored.
        outState.putCharSequence("search_word", searchWord);
        if (currentFragment != null) {
            outState.putCharSequence("current_fragment", currentFragment.getClass().getSimpleName());
        }
        super.onSaveInstanceState(outState);
    }
}
