/*
 * Lets the user pick a country calling code from a sectioned list and returns the choice to the
 * caller. Headers and country rows arrive from a CountryLoader as a CountryLoadResult, whose list
 * and section-to-position map are kept in countryHeaders and sectionIndex and fed to the inner
 * CountryAdapter. Typing in the search header filters that list by name and unpins sections, while
 * clearing the text or pressing back restores the full pinned list. Search-header state changes
 * drive the open and close animations, and tapping a country row saves its code through
 * AccountSaver before finishing with RESULT_OK.
 */
package com.platform.usercenter.support.country;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.heytap.nearx.theme1.color.support.v7.widget.SearchView;
import com.heytap.nearx.theme1.com.color.support.widget.NearSearchViewAnimate;
import com.heytap.nearx.theme1.com.heytap.support.widget.Theme1TouchSearchView;
import com.platform.usercenter.common.util.RegionConfig;
import com.platform.usercenter.common.lib.utils.ActivityCleaner;
import com.platform.usercenter.support.country.ListPaddingHelper;
import com.platform.usercenter.common.lib.utils.Logger;
import com.platform.usercenter.support.country.SearchHeaderMarginHelper;
import com.platform.usercenter.common.lib.utils.ViewFinder;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.utils.AccountSaver;
import com.platform.usercenter.support.ui.BaseModToolbarActivity;
import com.platform.usercenter.support.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;

/**
 * Serves as its own loader, toolbar-menu and search-widget callback; a(CharSequence) scrolls to a
 * section by tag and a(int, int) reacts to search-header state changes.
 */
public class SelectCountryAreaCodeActivity extends BaseModToolbarActivity implements
        Toolbar.OnMenuItemClickListener,
        LoaderManager.LoaderCallbacks,
        NearSearchViewAnimate.d,
        Theme1TouchSearchView.c_2 {

    private PinnedSectionListView listView;
    private Theme1TouchSearchView touchSearchView;
    private NearSearchViewAnimate searchHeader;
    private SearchView searchView;
    /**
     * Overlay shown while the search header is open; foregroundTouchListener consumes every touch
     * on it.
     */
    private ImageView foregroundView = null;
    /**
     * True while non-empty search text is shown; the back key, text clearing and the animation end
     * callback reset it.
     */
    private boolean searching = false;
    /**
     * Full loaded list of headers and countries, kept so search results can be swapped back for
     * it.
     */
    private ArrayList<CountryHeader> countryHeaders;
    /**
     * Maps a section tag to the adapter position of its header; a(CharSequence) uses it to jump to
     * a section.
     */
    private LinkedHashMap<String, Integer> sectionIndex;
    private SearchHeaderMarginHelper marginHelper;
    private ListPaddingHelper paddingHelper;
    /**
     * Built lazily in animateSearchOpen and reused afterwards; animateSearchClose reverses them,
     * so an open must have run before any close.
     */
    private ObjectAnimator topMarginAnimator;
    private ObjectAnimator paddingAnimator;
    /**
     * Set from EXTRA_OPEN_IN_MODAL and read in finish to pick the modal exit transition.
     */
    private boolean openInModal;
    private boolean searchAnimAllowed = true;
    private CountryAdapter countryAdapter;
    protected Interpolator showInterpolator;
    protected Interpolator hideInterpolator;
    //动画时长
    protected int shortDuration = 150;
    /**
     * Durations in milliseconds: the short one for the toolbar and overlay fades, the long one for
     * the margin and padding slides.
     */
    protected int longDuration = 250;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // PathInterpolator exists only from API 21, so older devices fall back to linear timing in
        // both directions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            showInterpolator = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
            hideInterpolator = new PathInterpolator(0.3f, 0f, 0.9f, 1f);
        } else {
            showInterpolator = new LinearInterpolator();
            hideInterpolator = new LinearInterpolator();
        }
        // The layout must be set before initViews looks up its views, and the adapter must exist
        // before initData starts the loader that fills it.
        setContentLayout(R.layout.activity_select_country_areacode);
        initViews();
        initData();
    }

    private void initViews() {
        setTitle(R.string.select_country_code_title);
        setTitleCenterStyle(true);
        setHomeAsUpEnabled(false);
        setupMenu(getString(R.string.select_country_code_title), true, R.menu.toolbar_cancel, this);
        touchSearchView = (Theme1TouchSearchView) ViewFinder.findView(this, R.id.ht_spell_bar);
        touchSearchView.setTouchSearchActionListener(this);
        // The index bar starts hidden unless isLocaleSupported accepts the language tag; every
        // later place that re-shows it repeats the same check.
        if (!isLocaleSupported()) {
            touchSearchView.setVisibility(View.GONE);
        }
        listView = (PinnedSectionListView) ViewFinder.findView(this, R.id.list);
        listView.setShadowVisible(false);
        TextView emptyView = (TextView) ViewFinder.findView(this, R.id.empty_layout);
        listView.setEmptyView(emptyView);
        // Returns false so touches still reach the list and it keeps scrolling.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchSearchView.a();
                return false;
            }
        });
        searchHeader = (NearSearchViewAnimate) ViewFinder.findView(this, R.id.search_header);
        foregroundView = (ImageView) ViewFinder.findView(this, R.id.foreground);
        foregroundView.setOnTouchListener(foregroundTouchListener);
        if (searchHeader != null) {
            searchView = searchHeader.getSearchView();
        }
        searchView.setQueryHint(getString(R.string.select_country_code_search_tips));
        searchView.a(new String(), false);
        searchView.setOnQueryTextFocusChangeListener(focusChangeListener);
        searchHeader.setOnAnimationListener(searchAnimationListener);
        searchHeader.a(this);
        searchHeader.setIconCanAnimate(false);
        searchView.setOnQueryTextListener(queryTextListener);
        if (searchView != null) {
            searchView.setOnSearchViewClickListener(searchClickListener);
        }
        countryAdapter = new CountryAdapter();
        listView.setAdapter(countryAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the current adapter range are ignored, and header rows cannot
                // be selected.
                if (position < 0 || position >= countryAdapter.getCount()) {
                    return;
                }
                CountryHeader entity = countryAdapter.getItemAt(position);
                if (entity.isHeader) {
                    return;
                }
                // The code is persisted before the result intent is built, and the whole entry
                // travels back under EXTRA_SELECT_COUNTRYCODE.
                saveAreaCode(entity.code);
                Intent intent = new Intent();
                intent.putExtra("EXTRA_SELECT_COUNTRYCODE", entity);
                Logger.log("country--select", "entity=" + entity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Accepts zh-TW and zh-CN in any letter case, plus any tag starting with lowercase "en-"; for
     * example "ZH-cn" and "en-GB" pass, while "EN-GB" and "zh-HK" do not.
     */
    private boolean isLocaleSupported() {
        String locale = RegionConfig.getLanguageTag();
        return "zh-TW".equalsIgnoreCase(locale) || "zh-CN".equalsIgnoreCase(locale) || locale.startsWith("en-");
    }

    private void saveAreaCode(String areaCode) {
        AccountSaver.saveCountryCode(this, areaCode);
    }

    private void initData() {
        openInModal = getIntent().getBooleanExtra("EXTRA_OPEN_IN_MODAL", false);
        // Loader id 0 with no arguments; onCreateLoader ignores both and builds a CountryLoader.
        getSupportLoaderManager().initLoader(0, null, this);
        requestCountries();
    }

    @Override
    public void finish() {
        // The transition override follows super.finish() so it replaces the default exit animation
        // for modal launches.
        super.finish();
        if (openInModal) {
            overridePendingTransition(R.anim.theme1_zoom_fade_enter, R.anim.theme1_push_down_exit_activitydialog);
        }
    }

    private void requestCountries() {
        // Sends the countries request, tagged with this activity's hash code.
        new SupportCountriesProtocol().sendRequest(this.hashCode());
    }

    /**
     * Keeps each entry whose name contains text, first as a case-sensitive check and then with
     * both sides lowercased, so "chi" matches "China". Empty text or a list that has not loaded
     * yet leaves the adapter unchanged.
     */
    public void filterCountries(String text) {
        if (TextUtils.isEmpty(text) || countryHeaders == null) {
            return;
        }
        // LinkedHashSet keeps the source order and adds an entry at most once.
        LinkedHashSet<CountryHeader> matches = new LinkedHashSet<>();
        for (final CountryHeader country : countryHeaders) {
            if (TextUtils.isEmpty(country.name)) {
                continue;
            }
            if (country.name.contains(text) ||
                    !TextUtils.isEmpty(text) && country.name.toLowerCase().contains(text.toLowerCase())) {
                matches.add(country);
            }
        }
        ArrayList<CountryHeader> items = new ArrayList<>(matches);
        // Results are shown unpinned with no right margin, which also makes a(CharSequence) ignore
        // section jumps until the full list returns.
        countryAdapter.setData(items, false);
        adjustListMargin(false);
    }

    /**
     * true reserves a right margin of dimension M10 for the full list, and false removes it for
     * search results.
     */
    public void adjustListMargin(boolean show) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
        if (show) {
            layoutParams.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.M10), 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled (repeat count 0). While searching, it restores the
        // full pinned list and consumes the key instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (searchHeader != null && searching) {
                countryAdapter.setData(countryHeaders, true);
                adjustListMargin(true);
                searching = false;
                touchSearchView.a();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Consumes every touch on the overlay so the list beneath gets none. On ACTION_DOWN it
     * re-shows the index bar for supported locales and passes 0 to searchHeader.a.
     */
    private View.OnTouchListener foregroundTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (view.getId() == R.id.foreground) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (isLocaleSupported()) {
                        touchSearchView.setVisibility(View.VISIBLE);
                    }
                    touchSearchView.a();
                    searchHeader.a(0);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Acts only when a SearchView loses focus while no search text is active, re-showing the index
     * bar for supported locales.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean b) {
            if (!b && !searching && view instanceof SearchView) {
                searching = false;
                if (isLocaleSupported()) {
                    touchSearchView.setVisibility(View.VISIBLE);
                }
                touchSearchView.a();
            }
        }
    };

    /**
     * a(int) clears searchAnimAllowed at the start, and b(int) clears the query and search state
     * and sets it again.
     */
    private NearSearchViewAnimate.b_2 searchAnimationListener = new NearSearchViewAnimate.b_2() {

        @Override
        public void a(int version) {
            searchAnimAllowed = false;
        }

        @Override
        public void a(int level, ValueAnimator animator) {

        }

        @Override
        public void b(int level) {
            searching = false;
            searchView.a(new String(), false);
            searchAnimAllowed = true;
        }
    };

    private SearchView.b_2 queryTextListener = new SearchView.b_2() {

        @Override
        public boolean a(String query) {
            searchView.a(query, false);
            return false;
        }

        // Runs on every text change: empty text shows the overlay and restores the full pinned
        // list, while non-empty text hides the overlay and filters.
        @Override
        public boolean b(String text) {
            if (text.isEmpty()) {
                searching = false;
                foregroundView.setVisibility(View.VISIBLE);
                countryAdapter.setData(countryHeaders, true);
                adjustListMargin(true);
            } else {
                searching = true;
                foregroundView.setVisibility(View.GONE);
                filterCountries(text);
            }
            return false;
        }
    };

    /**
     * Hides the index bar when the search field is tapped; INVISIBLE keeps its layout space,
     * unlike GONE.
     */
    private SearchView.c_2 searchClickListener = new SearchView.c_2() {
        @Override
        public void a() {
            touchSearchView.setVisibility(View.INVISIBLE);
            touchSearchView.a();
        }
    };

    /**
     * Plays animateSearchOpen's animators backwards with the hide interpolator and fades the
     * toolbar back in. It also fades the overlay out and then sets it to GONE.
     */
    private void animateSearchClose() {
        if (isLocaleSupported()) {
            touchSearchView.setVisibility(View.VISIBLE);
            touchSearchView.a();
        }
        topMarginAnimator.setInterpolator(hideInterpolator);
        paddingAnimator.setInterpolator(hideInterpolator);
        topMarginAnimator.reverse();
        paddingAnimator.reverse();
        toolbar2.setVisibility(View.VISIBLE);
        toolbar2.animate().alpha(1f).setDuration(shortDuration).start();
        ViewPropertyAnimator animator = foregroundView.animate().alpha(0f).setDuration(shortDuration);
        // withEndAction exists from API 16, so older versions attach a full listener just to hide
        // the overlay at the end.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            animator.withEndAction(new Runnable() {
                @Override
                public void run() {
                    foregroundView.setVisibility(View.GONE);
                }
            });
        } else {
            animator.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    foregroundView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

        }
        animator.start();
    }

    private void animateSearchOpen() {
        if (isLocaleSupported()) {
            touchSearchView.setVisibility(View.INVISIBLE);
            touchSearchView.a();
        }
        // Animators are built once: the top margin runs from its value at that moment to minus the
        // header height, and the content padding runs to 0. For example, a 56 px header at margin
        // 0 slides to -56 and so leaves the screen.
        if (topMarginAnimator == null) {
            marginHelper = new SearchHeaderMarginHelper();
            marginHelper.setTarget(appBarLayout2);
            int start = SearchHeaderMarginHelper.getTopMargin(searchHeader);
            int end = -searchHeader.getHeight(); // 把header移出上屏幕
            topMarginAnimator = ObjectAnimator.ofInt(marginHelper, "topMargin", start, end);
            topMarginAnimator.setDuration(longDuration);
            paddingHelper = new ListPaddingHelper(contentContainer);
            paddingAnimator = ObjectAnimator.ofInt(paddingHelper, "paddingTop", contentContainer.getPaddingTop(), 0);
            paddingAnimator.setDuration(longDuration);
        }
        topMarginAnimator.setInterpolator(showInterpolator);
        paddingAnimator.setInterpolator(showInterpolator);
        topMarginAnimator.start();
        paddingAnimator.start();
        // The toolbar fades out while the overlay is reset to alpha 0 and faded in over the same
        // short duration.
        toolbar2.animate().alpha(0f).setDuration(shortDuration).start();
        foregroundView.setVisibility(View.VISIBLE);
        foregroundView.setAlpha(0);
        foregroundView.animate().alpha(1f).setDuration(shortDuration).start();
    }

    @Override
    public Loader<CountryLoadResult> onCreateLoader(int id, Bundle args) {
        return new CountryLoader(this);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCountriesLoaded(loader, (CountryLoadResult) data);
    }

    /**
     * A null result leaves the current list in place; otherwise both shared fields are replaced
     * and the full list is shown pinned.
     */
    public void onCountriesLoaded(Loader<CountryLoadResult> loader, CountryLoadResult loadResult) {
        if (loadResult != null) {
            countryHeaders = loadResult.headers;
            sectionIndex = loadResult.sectionIndex;
            countryAdapter.setData(countryHeaders, true);
            adjustListMargin(true);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * Jumps to the header position mapped to tag. Nothing happens when pinning is off (search
     * results), the map is empty or the tag is unknown. A mapped position of 0 or past the last
     * row becomes 0, so 60 with 50 rows scrolls to the top.
     */
    @Override
    public void a(CharSequence tag) {
        if (TextUtils.isEmpty(tag)
                || !listView.isPinnedSectionEnable()
                || sectionIndex == null
                || sectionIndex.size() <= 0) {
            return;
        }
        if (sectionIndex.containsKey(tag)) {
            int position = sectionIndex.get(tag);
            if (position <= 0 || position > countryAdapter.getCount() - 1) {
                position = 0;
            }
            listView.setSelection(position);
        }
    }

    /**
     * newState 1 starts the open animation and 0 the close one; any other state is ignored.
     */
    @Override
    public void a(int oldState, int newState) {
        if (newState == 1) {
            animateSearchOpen();
        } else if (newState == 0) {
            animateSearchClose();
        }
    }

    /**
     * Any toolbar menu item finishes the screen without setting a result.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        finish();
        return true;
    }

    /**
     * Shows whichever list setData last received, either the full list or search results, and
     * tells the list view whether sections pin.
     */
    private class CountryAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

        private ArrayList<CountryHeader> items;


        @Override
        public Object getItem(int i) {
            return getItemAt(i);
        }

        /**
         * Stores the caller's list reference and sets the pinning mode on the list view before the
         * refresh.
         */
        void setData(ArrayList<CountryHeader> data, boolean pinned) {
            this.items = data;
            listView.setPinnedSectionEnable(pinned);
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // Reports 0 when ActivityCleaner.isEmpty(items) holds, so the list shows its empty
            // view.
            return ActivityCleaner.isEmpty(items) ? 0 : items.size();
        }

        public CountryHeader getItemAt(int index) {
            return ActivityCleaner.isEmpty(items) ? null : items.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Headers are type 0 and countries type 1, within the two types declared in
         * getViewTypeCount, so recycling never mixes holders.
         */
        @Override
        public int getItemViewType(int position) {
            if (getItemAt(position).isHeader) {
                return 0;
            }
            return 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView comes only from the same view type, so its tag is the
            // matching holder.
            if ((getItemViewType(position)) == 0) {
                HeaderViewHolder holder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getSelf()).inflate(R.layout.widget_item_country_header, parent, false);
                    holder = new HeaderViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (HeaderViewHolder) convertView.getTag();
                }
                CountryHeader entity = getItemAt(position);
                // An empty title leaves whatever text the recycled view already had.
                if (entity != null && !TextUtils.isEmpty(entity.title)) {
                    holder.headerView.setText(entity.title);
                }
            } else if ((getItemViewType(position)) == 1) {
                AreaCodeViewHolder holder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(getSelf()).inflate(R.layout.widget_item_country_areacode, parent, false);
                    holder = new AreaCodeViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (AreaCodeViewHolder) convertView.getTag();
                }
                holder.bind(position, getItemAt(position));
            } else {
                convertView = null;
            }
            return convertView;
        }

        @Override
        public boolean isItemPinned(int i) {
            if (i == 0) {
                return true;
            }
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        private class AreaCodeViewHolder {
            TextView countryView;
            TextView prefixView;
            ImageView bottomLine;

            AreaCodeViewHolder(View v) {
                countryView = (TextView) ViewFinder.findView(v, R.id.country);
                prefixView = (TextView) ViewFinder.findView(v, R.id.mobile_prefix);
                bottomLine = (ImageView) ViewFinder.findView(v, R.id.bottom_line);
            }

            /**
             * The divider is hidden on the last row and on any row directly followed by a header.
             * For example, in [header A, Albania, Algeria, header B, Bahrain], Algeria and Bahrain
             * hide it while Albania shows it.
             */
            void bind(int pos, CountryHeader entity) {
                if (entity != null) {
                    countryView.setText(entity.name);
                    prefixView.setText(entity.mobilePrefix);
                    int visibility = View.VISIBLE;
                    if (pos != getCount() - 1) {
                        int next_pos = pos + 1;
                        if (next_pos < getCount()
                                && getItemViewType(next_pos) == 0) {
                            visibility = View.INVISIBLE;
                        }
                    } else {
                        visibility = View.INVISIBLE;
                    }
                    bottomLine.setVisibility(visibility);
                }
            }
        }

        private class HeaderViewHolder {
            TextView headerView;

            HeaderViewHolder(View v) {
                headerView = (TextView) ViewFinder.findView(v, R.id.country_header);
            }
        }
    }
}
