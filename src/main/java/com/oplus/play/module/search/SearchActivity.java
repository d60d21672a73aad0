/*
 * The search screen switches three fragments in one container: recommendations when the box is
 * empty, suggestions while the user types, and results after a search. Text changes are debounced
 * for 500 ms before showSuggest chooses suggestions or recommendations. The search button, the IME
 * search action, a speech word from the intent and word clicks from the fragments all end in
 * doSearch, which shows the results page and runs the query. skipNextTextChange lets text set by
 * code bypass the debounce, and currentFragment tracks which fragment is visible.
 */
package com.oplus.play.module.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import platform.NetworkUtils;
import platform.StatusBarUtils;

import com.nearme.play.card.base.dto.model.ResourceDto;
import com.nearme.play.common.stat.StatManager;
import com.nearme.play.module.base.activity.BaseStatActivity;
import com.nearme.widget.util.UIUtil;

import java.util.List;

import statpage.StatPageInfo;
import util.ButtonColorUtils;
import util.ClickUtils;
import util.KeyboardUtils;

import log.Logger2;

import suggest.KeywordValidator;
import suggest.SuggestPresenter;

import searchstat.SearchStatistics;

public class SearchActivity extends BaseStatActivity {
    private final String TAG = SearchActivity.class.getSimpleName();

    private View rootView;
    private View clearButton;
    private EditText searchBox;
    private TextView searchButton;
    private CharSequence speechWord;

    /**
     * At most one delayed task is pending. Each new post first removes the previous one, and
     * doSearch and onDestroy cancel it as well.
     */
    private Runnable searchRunnable;

    private SuggestPresenter suggestPresenter;
    private SearchRecommendFragment recommendFragment;
    private SearchSuggestFragment suggestFragment;
    private SearchResultFragment resultFragment;

    /**
     * When true, text changes are handled normally. It is set to false just before code calls
     * setText, so that one change is ignored, and onTextChanged then sets it back to true.
     */
    private boolean skipNextTextChange = true;

    private SearchCardsFragment currentFragment;

    private final String recommendTag = "recommend";
    private final String suggestTag = "suggest";
    private final String resultTag = "result";

    private void initListeners() {
        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // For example, typing "a" then "b" quickly: "a" posts the task, "b" removes it and
                // posts a new one, so showSuggest runs once, 500 ms after "b".
                if (skipNextTextChange) {
                    String input = charSequence.toString();
                    suggestPresenter.setInputWord(input);
                    if (searchRunnable != null) {
                        searchBox.removeCallbacks(searchRunnable);
                    }
                    searchRunnable = this::triggerSearch;
                    searchBox.postDelayed(searchRunnable, 500);
                } else {
                    skipNextTextChange = true;
                }

                // The clear and search buttons are refreshed on every change, including the one
                // that was skipped.
                updateClearButton();
                updateSearchButton();
            }

            private void triggerSearch() {
                SearchActivity.this.showSuggest();
            }
        });

        searchBox.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * The Fragment transaction runs only when the page changes and the network is available.
     * currentFragment is updated only when the transaction runs.
     */
    private void switchPage(SearchCardsFragment fragment) {
        Logger2.debug("changePage", fragment.getClass().getName());
        // hide(currentFragment) needs currentFragment to be non-null, which initViews ensures.
        // While the network is unavailable, the page stays as it is without any notice.
        if (currentFragment != fragment && NetworkUtils.isAvailable(this)) {
            if (fragment instanceof SearchRecommendFragment) {
                SearchStatistics.reportRecommendShow();
            } else if (fragment instanceof SearchSuggestFragment) {
                SearchStatistics.reportSuggestShow();
            }
            final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            //切换页面前先移除已有的结果页
            Fragment f = getSupportFragmentManager().findFragmentByTag(resultTag);
            if (f != null) {
                fragmentTransaction.remove(f);
            }
            if (fragment == resultFragment && getSupportFragmentManager().findFragmentByTag(resultTag) == null) {
                fragmentTransaction.add(R.id.search_page_container, resultFragment, resultTag);
            } else if (fragment == suggestFragment && getSupportFragmentManager().findFragmentByTag(suggestTag) == null) {
                fragmentTransaction.add(R.id.search_page_container, suggestFragment, suggestTag);
            } else if (fragment == recommendFragment && getSupportFragmentManager().findFragmentByTag(recommendTag) == null) {
                fragmentTransaction.add(R.id.search_page_container, recommendFragment, recommendTag);
            }
            fragmentTransaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
            // Running the commit immediately attaches the fragment before callers use it, for
            // example resultFragment.search right after this in doSearch.
            getSupportFragmentManager().executePendingTransactions();
            currentFragment = fragment;
        }
    }

    /**
     * 当前输入框存在有效文本
     */
    private boolean hasInputText() {
        String inputText = getInputText();
        return !TextUtils.isEmpty(inputText) && KeywordValidator.isValid(inputText);
    }

    private void doSearch() {
        // With an empty box, the hint is copied in as the query. The flag is cleared first so that
        // this setText does not start the suggestion debounce.
        if (TextUtils.isEmpty(getInputText())) {
            skipNextTextChange = false;
            searchBox.setText(searchBox.getHint());
        }
        if (hasInputText()) {
            // A pending suggestion task is cancelled so that it cannot switch the page away from
            // the results once the search has started.
            if (searchRunnable != null) {
                searchBox.removeCallbacks(searchRunnable);
            }
            switchPage(resultFragment);
            resultFragment.search(getInputText());
            KeyboardUtils.hideKeyboard(getApplicationContext(), searchBox);
        }
    }

    private String getInputText() {
        return searchBox.getText().toString();
    }

    private String getHintText() {
        return searchBox.getHint() != null ? searchBox.getHint().toString() : null;
    }

    private void initViews() {

        // Fragments already held by the manager, such as ones restored from saved state, are
        // removed so that only the new instances below occupy the container.
        removeAllFragments();
        // init fragment
        suggestFragment = new SearchSuggestFragment();
        recommendFragment = new SearchRecommendFragment();
        recommendFragment.setActivity(this);
        resultFragment = new SearchResultFragment();

        // back button
        findViewById(R.id.search_box_back_arrow).setOnClickListener(this::onBackClick);

        // clear button 清除按钮
        clearButton = findViewById(R.id.search_box_clear);
        clearButton.setOnClickListener(this::onClearClick);

        // text view 搜索文本框
        searchBox = findViewById(R.id.search_box_edit_text);

        //搜索框hint设置
        CharSequence hotWord = getIntent().getCharSequenceExtra("hot_word");
        if (!TextUtils.isEmpty(hotWord)) {
            searchBox.setHint(hotWord);
        }


        // btn
        searchButton = findViewById(R.id.search_box_btn);
        //finish搜索
        searchButton.setOnClickListener(this::onSearchClick);

         rootView = findViewById(R.id.root);
         // The top padding is the status bar height plus 12dp, so the content starts below the
         // status bar.
         rootView.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()) + UIUtil.dip2px(getContext(), 12),0,0);

        initListeners();
        // The buttons are refreshed after the hint is set, so an empty box with a hot-word hint
        // can already enable the search button.
        updateClearButton();
        updateSearchButton();

        speechWord = getIntent().getCharSequenceExtra("speech_word");
        // With a speech word, the results page is shown at once and the search runs 500 ms later
        // through the same runnable slot. searchWord clears the flag, so its setText posts no
        // suggestion task.
        if (!TextUtils.isEmpty(speechWord)) {
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.search_page_container, resultFragment, resultTag)
                .commitAllowingStateLoss();
            currentFragment = resultFragment;
            if (searchRunnable != null) {
                searchBox.removeCallbacks(searchRunnable);
            }
            searchRunnable = this::searchSpeechWord;
            searchBox.postDelayed(searchRunnable, 500);

        } else {
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.search_page_container, recommendFragment, recommendTag)
                .commitAllowingStateLoss();
            currentFragment = recommendFragment;
        }
    }

    /**
     * 是否上报search相关meta数据
     */
    private boolean isSearchStatEnabled() {
        String moduleId = StatManager.getInstance().getPageId();
        // Search statistics are enabled only when the current page id is one of these three
        // values.
        return "803".equals(moduleId) || "802".equals(moduleId) || "804".equals(moduleId);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // This listener always returns true, so every editor action is consumed, including actions
        // other than search.
        ClickUtils.handleClick(v);
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(getInputText())) {
                SearchStatistics.reportImeSearch(getInputText());
                doSearch();
            } else if (!TextUtils.isEmpty(getHintText())) {
                SearchStatistics.reportImeHintSearch(getHintText());
                doSearch();
            }
        }
        return true;
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onClearClick(View view) {
        // Clearing the hint as well stops a later empty search from falling back to it. The
        // setText that follows goes through the debounce and ends on the recommend page.
        searchBox.setHint("");
        searchBox.setText("");
    }

    private void onSearchClick(View view) {
        ClickUtils.handleClick(view);
        if (!TextUtils.isEmpty(getInputText())) {
            SearchStatistics.reportButtonSearch(getInputText());
            doSearch();
        } else if (!TextUtils.isEmpty(getHintText())) {
            SearchStatistics.reportButtonHintSearch(getHintText());
            doSearch();
        }
    }

    private void searchSpeechWord() {
        searchWord(speechWord.toString());
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        setContentView(R.layout.search_activity);
        initViews();
        suggestPresenter = SuggestPresenter.getInstance();
        SearchStatistics.reportPageShow();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void searchWord(String word) {
        if (TextUtils.isEmpty(word)) {
            Logger2.debug(TAG, "searchFromOther word is Empty");
            return;
        }
        //先跳过TextChanged事件，不然会执行到suggest请求
        skipNextTextChange = false;
        searchBox.setText(word);
        // This moves the cursor to the end of the word that was inserted.
        searchBox.setSelection(word.length());
        //然后手动触发一下搜索
        doSearch();
    }

    /**
     * This runs 500 ms after the last handled text change, or not at all if a search cancels it
     * first.
     */
    private void showSuggest() {
        //有文本时展开
        if (hasInputText()) {
            switchPage(suggestFragment);

            SearchStatistics.reportSuggestRequest(getInputText());

            suggestFragment.suggest(getInputText());
            //无搜索词时
        } else {
            switchPage(recommendFragment);
        }
    }

    private void updateSearchButton() {
        String text = getInputText();
        // When the box is empty, the hint is validated instead, unless the hint equals the default
        // overseas hint string, which leaves the button disabled.
        if (TextUtils.isEmpty(text) && !this.getString(R.string.search_hint_oversea).equals(this.getHintText())) {
            text = this.getHintText();
        }
        boolean enabled = KeywordValidator.isValid(text);
        searchButton.setEnabled(enabled);
        if (enabled) {
            searchButton.setTextColor(ButtonColorUtils.getButtonTextColor(this, false));
        } else {
            searchButton.setTextColor(getResources().getColor(R.color.qg_search_btn_color_disable));
        }
    }

    private void updateClearButton() {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        if (getInputText().length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.INVISIBLE);
        }
    }

    public void removeAllFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                transaction.remove(fragments.get(i));
            }
            transaction.commitAllowingStateLoss();
        }
    }

    public void searchFromRecommend(String word, ResourceDto resourceDto) {
        SearchStatistics.reportRecommendWordClick(word, resourceDto);
        searchWord(word);
    }

    public void searchFromSuggest(String word, ResourceDto resourceDto) {
        SearchStatistics.reportSuggestWordClick(word, resourceDto);
        searchWord(word);
    }

    public void searchFromResult(String word, ResourceDto resource) {
        // The current box text is reported together with the clicked word, before searchWord
        // replaces that text.
        SearchStatistics.reportResultWordClick(getInputText(), word, resource);
        searchWord(word);
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideKeyboard(getContext(), rootView);
        // Back from the results page clears the box, restores the hot-word hint and shows
        // recommendations without closing the screen. From the other pages, back closes the
        // activity as usual.
        if (currentFragment instanceof SearchResultFragment) {
            //搜索结果页按下返回键退回到搜索推荐或者搜索词联想，不 finish
            CharSequence hotWord = getIntent().getCharSequenceExtra("hot_word");
            searchBox.setText("");
            searchBox.setHint(TextUtils.isEmpty(hotWord) ? "" : hotWord);
            switchPage(recommendFragment);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        StatPageInfo info = null;
        if (isSearchStatEnabled()) {
            // A null page info is returned when the current page id is not one of the search
            // pages.
            info = new StatPageInfo("80", StatManager.getInstance().getPageId());
        }
        return info;
    }

    @Override
    protected void onDestroy() {
        // A pending search or suggestion task is removed so that it cannot run after the activity
        // is destroyed. The session manager is released after super.onDestroy.
        if (searchRunnable != null) {
            searchBox.removeCallbacks(searchRunnable);
        }
        super.onDestroy();
        SearchSessionManager.getInstance().release();
    }
}
