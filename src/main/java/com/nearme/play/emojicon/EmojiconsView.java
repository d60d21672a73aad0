/*
 * Shows emojicons in pages of grids inside a ViewPager, with a tab bar that has one button per
 * category and a page indicator. setPages builds an EmojiconPagerAdapter that splits each
 * category's emojicons into grid pages, then adds a tab button and a separator for each category.
 * While the view is attached it listens to page changes, moving the indicator and highlighting the
 * tab of the current page's category. The grid size, vertical spacing and click listener must be
 * set before setPages, because the adapter copies them when it is built.
 */
package com.nearme.play.emojicon;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nearme.play.R;
import com.nearme.play.emojicon.emoji.Emojicon;
import com.oplus.play.standalone.uiwidget.ViewPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import requestcode.RequestCodeGenerator;

public class EmojiconsView extends FrameLayout implements ViewPager.OnPageChangeListener {
    ViewPager viewPager;
    private final ViewGroup tabContainer;
    private final View placeholderView;
    private final ViewPagerIndicator pageIndicator;
    private final int startPage = 1;
    private View[] tabViews;
    private View selectedTab;
    private List<EmojiconPage> pages;
    private OnEmojiconClickedListener emojiconClickListener;
    private int gridRows;
    private int gridColumns;
    private int gridVerticalSpacing;
    private int gridPaddingLeft;
    private int gridPaddingTop;
    private int gridPaddingRight;
    private int gridPaddingBottom;
    private EmojiconPagerAdapter pagerAdapter;
    private boolean tabsDisabled;

    public EmojiconsView(Context context) {
        this(context, null);
    }

    public EmojiconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.emojicons_view, this);

        viewPager = (ViewPager) findViewById(R.id.emojicons_pager);
        tabContainer  = (ViewGroup) findViewById(R.id.emojicons_tab_bar);
        placeholderView = findViewById(R.id.emojicons_placeholder);
        pageIndicator = (ViewPagerIndicator)findViewById(R.id.emojicons_indicator);
    }

    /**
     * Adds a 1-pixel-wide divider. Inserting it at childCount - 2 keeps the two fixed trailing
     * children of the tab bar at the end.
     */
    private void addSeparator() {
        View separator = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer.addView(separator, tabContainer.getChildCount() - 2, layoutParams);
    }

    /**
     * Each button gets weight 1 with zero width, so all buttons share the bar equally. A click
     * jumps to the category's first page, which is looked up once here, so pagerAdapter must
     * already be built.
     */
    private void addCategoryButton(EmojiconPage category, final int pageIndex) {
        ImageButton iconView = new ImageButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        iconView.setBackgroundDrawable(null);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        // Context.getDrawable(int) is only available from Lollipop on; older versions go through
        // Resources.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            iconView.setImageDrawable(getContext().getResources().getDrawable(category.getIcon()));
        }else{
            iconView.setImageDrawable(getContext().getDrawable(category.getIcon()));
        }

        tabContainer.addView(iconView, tabContainer.getChildCount() - 2, layoutParams);
        tabViews[pageIndex] = iconView;
        final int firstPage = getFirstPageIndex(pageIndex);
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(firstPage, true);
            }
        });
    }

    private int getFirstPageIndex(int pageIndex){
        return pagerAdapter.getFirstPageIndex(pageIndex);
    }

    private int getCategoryIndex(int pageIndex){
        return pagerAdapter.getPage(pageIndex).getCategoryIndex();
    }

    public void disableTabs(){
        tabsDisabled = true;
    }

    public void setGridSize(int columns, int rows) {
        gridColumns = columns;
        gridRows = rows;
    }


    /**
     * Page-change callbacks are received only while attached, and the listener is removed again on
     * detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        viewPager.removeOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The indicator always follows the page. A position with no page returns early, for example 0
     * when the adapter has no pages at all. Otherwise the previously selected tab is cleared and
     * the tab of the page's category is selected.
     */
    @Override
    public void onPageSelected(int position) {
        pageIndicator.setPosition(position);
        if(tabsDisabled || pagerAdapter.getPage(position) == null) return;
        int categoryIndex = getCategoryIndex(position);
        if(tabViews != null && categoryIndex < tabViews.length){
            if (selectedTab != null) {
                selectedTab.setSelected(false);
            }
            selectedTab = tabViews[categoryIndex];
            selectedTab.setSelected(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setGridVerticalSpacing(int spacing){
        gridVerticalSpacing = spacing;
    }


    public void setOnEmojiconClickedListener(OnEmojiconClickedListener emojiconClickListener) {
        this.emojiconClickListener = emojiconClickListener;
    }

    /**
     * The tab array is reused when its size matches the page count and only cleared; otherwise it
     * is reallocated.
     */
    public void setPages(@NonNull List<EmojiconPage> pages){
        this.pages = pages;
        if(tabViews == null || tabViews.length != pages.size()){
            tabViews = new View[pages.size()];
        }else{
            Arrays.fill(tabViews, null);
        }

        // the last two children of the tab bar are fixed and stay
        int staleCount = tabContainer.getChildCount() - 2;
        // Removing index 0 staleCount times removes every child except the last two.
        for (int i = 0; i < staleCount; i++) {
            tabContainer.removeViewAt(0);
        }
        // The adapter takes the grid columns, rows, spacing, padding and listener as they are now,
        // so later setter calls have no effect until setPages runs again.
        pagerAdapter = new EmojiconPagerAdapter(getContext(), gridColumns, gridRows, pages);
        pagerAdapter.setVerticalSpacing(gridVerticalSpacing);
        pagerAdapter.setPadding(gridPaddingLeft, gridPaddingTop, gridPaddingRight, gridPaddingBottom);
        pagerAdapter.setOnEmojiconClickedListener(emojiconClickListener);
        if(!tabsDisabled) {
            int index = 0;
            for (EmojiconPage category : pages) {
                addCategoryButton(category, index);
                // The tab bar ends up as button, separator, button, separator and so on, followed
                // by the two fixed children.
                addSeparator();
                ++index;
            }
        }else{
            tabContainer.setVisibility(GONE);
            placeholderView.setVisibility(GONE);
        }
        // Runs after the new adapter exists, so it highlights the first category's tab and puts
        // the indicator on position 0.
        onPageSelected(0);
        viewPager.setAdapter(pagerAdapter);
        pageIndicator.setItemCount(pagerAdapter.getCount());
    }

    
    /**
     * Lays out all categories as one flat run of pages. pageMap maps a global page index to its
     * page, tagged with its category index, and firstPageByCategory maps a category to where its
     * pages begin.
     */
    static class EmojiconPagerAdapter extends PagerAdapter {
        private final Context context;
        private final List<EmojiconPage> categories;
        private final HashMap<Integer,EmojiconPage> pageMap;
        private final HashMap<Integer,Integer> firstPageByCategory;
        private int columns;
        private int rows;
        private int pageCount = 0;
        private int verticalSpacing;

        private int paddingLeft, paddingTop, paddingRight, paddingBottom;

        /**
         * Holds one slot per page. A slot is filled when the pager destroys that page, so its grid
         * state can be put back when the page is created again.
         */
        private EmojiconGridView.SavedState[] savedStates;

        private OnEmojiconClickedListener emojiconClickListener;
        private boolean built = false;

        public EmojiconPagerAdapter(Context context, int columns, int rows, @NonNull List<EmojiconPage> pages) {
            this.context = context;
            categories = pages;
            built = true;

            // Each page holds two fewer emojicons than the grid has cells. For example, 7 columns
            // × 3 rows gives 21 cells and 19 emojicons per page. columns × rows must exceed 2,
            // since a page size of zero would divide by zero.
            int rawPageSize = columns * rows - 2;
            this.columns = columns;
            this.rows = rows;
            pageMap = new HashMap<>();
            firstPageByCategory = new HashMap<>();
            int pageIndex = 0;
            for(int c = 0; c < pages.size(); c++){
                // The entry is stored before the category's pages are counted. A category with
                // null or empty data therefore maps to the index where the next category starts.
                firstPageByCategory.put(c, pageIndex);
                EmojiconPage e = pages.get(c);
                Emojicon[] data = Emojicon.getEmojicons(e.getType());
                if(data != null){
                    // This is ceiling division. For 45 emojicons and 19 per page, 45/19 = 2 plus 1
                    // for the remainder of 7, giving 3 pages.
                    int quantity = data.length/rawPageSize + (data.length % rawPageSize == 0 ? 0:1);
                    pageCount += quantity;
                    int offset = 0;
                    for(int i = 0;i < quantity; i++){
                        int nextOffset;
                        List<Emojicon> subList = new ArrayList<>();
                        // Every page except the last takes a full slice. The last page takes what
                        // remains when the length does not divide evenly, and a full slice when it
                        // does. For 45 items the slices are [0,19), [19,38) and [38,45).
                        if(i != quantity -1) {
                            List<Emojicon> data2 = Arrays.asList(data);
                            nextOffset = offset + rawPageSize;
                            subList.addAll(data2.subList(offset, nextOffset));
                            offset = nextOffset;
                        } else if ((data.length % rawPageSize) != 0) {//last
                            subList.addAll(Arrays.asList(data).subList(offset, data.length));
                        } else {
                            List<Emojicon> data2 = Arrays.asList(data);
                            nextOffset = offset + rawPageSize;
                            subList.addAll(data2.subList(offset, nextOffset));
                            offset = nextOffset;
                        }

                        Emojicon[] subData = subList.toArray(new Emojicon[subList.size()]);
                        EmojiconPage page = new EmojiconPage(e.getType(), subData, e.isUseSystemDefault(), e.getIcon());
                        // The category index lets onPageSelected map a page back to its tab.
                        page.setCategoryIndex(c);
                        pageMap.put(pageIndex, page);
                        pageIndex++;
                    }
                }
            }
            savedStates = new EmojiconGridView.SavedState[pageCount];
        }

        public int getFirstPageIndex(int category){
            // A category outside 0..size-1 has no entry, and unboxing the null result throws
            // NullPointerException.
            return firstPageByCategory.get(category);
        }

        public EmojiconPage getPage(int pageIndex){
            return pageMap.get(pageIndex);
        }

        public void setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;
        }

        public void setOnEmojiconClickedListener(OnEmojiconClickedListener listener) {
            emojiconClickListener = listener;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            EmojiconGridView emojiconGridView = (EmojiconGridView) object;
            // The grid's state is captured before the view is removed, so instantiateItem can
            // restore it for this position.
            savedStates[position] = (EmojiconGridView.SavedState) emojiconGridView.onSaveInstanceState();
            container.removeView((View) object);
        }

        public void setVerticalSpacing(int space){
            verticalSpacing = space;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EmojiconPage e = getPage(position);
            EmojiconGridView gridView = new EmojiconGridView(context);
            // View.generateViewId is used above API 17, and RequestCodeGenerator supplies the id
            // otherwise. The id matters because restoreHierarchyState finds the saved state by
            // view id.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1){
                gridView.setId(View.generateViewId());
            }else{
                gridView.setId(RequestCodeGenerator.nextCode());
            }


            container.addView(gridView);
            gridView.setOnEmojiconClickedListener(emojiconClickListener);
            gridView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            gridView.setVerticalSpacing(verticalSpacing);
            gridView.setNumColumns(columns);
            // Content is set after the column count, spacing and padding are applied.
            gridView.setEmojicons(e.getType(), e.getEmojicons(),e.isUseSystemDefault());
            // The saved state is keyed by the new grid's id, so restoring it applies to this grid.
            if(savedStates[position] != null) {
                SparseArray<Parcelable> savedStateSparseArray = new SparseArray<>(1);
                savedStateSparseArray.put(gridView.getId(), savedStates[position]);
                gridView.restoreHierarchyState(savedStateSparseArray);
            }
            return gridView;
        }


        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            // Replaces the saved-state array with the one stored under "states", the same key
            // saveState writes.
            if(state != null) {
                Bundle bundle = (Bundle) state;
                Parcelable[] parcels = bundle.getParcelableArray("states");
                savedStates = new EmojiconGridView.SavedState[parcels.length];
                for(int i = 0; i < parcels.length; i++) {
                    savedStates[i] = (EmojiconGridView.SavedState) parcels[i];
                }
            }
            super.restoreState(state, loader);
        }

        @Override
        public Parcelable saveState() {
            Bundle bundle = new Bundle();
            bundle.putParcelableArray("states", savedStates);
            return bundle;
        }
    }
}
