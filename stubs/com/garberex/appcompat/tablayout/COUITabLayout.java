package com.garberex.appcompat.tablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the garberex appcompat kit's COUITabLayout: a row of tabs, fixed (mode 1) or
 * scrolling (mode 0), that tells its listeners which tab is selected, draws an indicator under the
 * selected tab and can follow a ViewPager. Several members carry the kit's short names, as its
 * callers write them.
 */
public class COUITabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /**
     * Listener of tab selection, as the kit's callers name it.
     */
    public interface c_2 {
        void onTabSelected(b_2 tab);

        void onTabUnselected(b_2 tab);

        void onTabReselected(b_2 tab);
    }

    /**
     * Listener of tab selection, with the tab given as a {@link COUITab}.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(COUITab tab);

        void onTabUnselected(COUITab tab);

        void onTabReselected(COUITab tab);
    }

    private final LinearLayout tabStrip;
    private final List<b_2> tabs = new ArrayList<>();
    private final List<c_2> listeners = new ArrayList<>();
    private c_2 setListener;
    private b_2 selectedTab;
    private int tabMode = MODE_FIXED;
    private ColorStateList tabTextColors;
    private float tabTextSize;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorBackgroundPaint = new Paint();
    private int indicatorHeight;
    private int indicatorBackgroundHeight;
    private float indicatorWidthRatio = 1f;
    private int indicatorPosition = -1;
    private float indicatorOffset;
    protected int indicatorBackgroundPaddingLeft;
    protected int indicatorBackgroundPaddingRight;
    private ValueAnimator indicatorAnimator;
    private float animatedLeft;
    private float animatedRight;
    private boolean enableVibrator = true;
    private boolean updateIndicatorPosition;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private c_2 pagerTabListener;
    private PagerAdapter pagerAdapter;
    private DataSetObserver pagerAdapterObserver;
    private ViewPager.OnAdapterChangeListener adapterChangeListener;

    public COUITabLayout(Context context) {
        this(context, null);
    }

    public COUITabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabTextColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{Color.BLACK, Color.argb(0x8C, 0, 0, 0)});
        tabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorBackgroundHeight = 1;
        indicatorPaint.setColor(Color.BLACK);
        indicatorBackgroundPaint.setColor(Color.argb(0x1A, 0, 0, 0));
    }

    // ---- tabs ----

    /**
     * Makes a new tab of this layout, not yet added.
     */
    public b_2 Y() {
        b_2 tab = createTab();
        tab.parent = this;
        tab.view = new COUITabView(getContext());
        tab.view.setTab(tab);
        styleTabText(tab);
        return tab;
    }

    /**
     * Makes the object of a new tab; subclasses with their own tab class make theirs.
     */
    protected b_2 createTab() {
        return new b_2();
    }

    /**
     * Adds the tab at the end; the first tab added is selected.
     */
    public void A(b_2 tab) {
        B(tab, tabs.size(), tabs.isEmpty());
    }

    /**
     * Adds the tab at the given position, selecting it if asked.
     */
    public void B(b_2 tab, int position, boolean setSelected) {
        tab.parent = this;
        tabs.add(position, tab);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).position = i;
        }
        tabStrip.addView(tab.view, position, tabLayoutParams());
        if (setSelected) {
            e0(tab);
        }
    }

    /**
     * Removes every tab.
     */
    public void a0() {
        for (b_2 tab : tabs) {
            tab.position = -1;
        }
        tabs.clear();
        tabStrip.removeAllViews();
        selectedTab = null;
        indicatorPosition = -1;
        invalidate();
    }

    /**
     * Returns the tab at the index, or null.
     */
    public b_2 W(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    /**
     * The row that holds the tab views.
     */
    public ViewGroup getTabStrip() {
        return tabStrip;
    }

    /**
     * When set, the next layout puts the indicator back under the selected tab.
     */
    public void setUpdateindicatorposition(boolean update) {
        updateIndicatorPosition = update;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (updateIndicatorPosition) {
            updateIndicatorPosition = false;
            i0(getSelectedTabPosition(), 0f, false);
        }
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    /**
     * Selects the tab and tells the listeners.
     */
    public void e0(b_2 tab) {
        b_2 previous = selectedTab;
        if (previous == tab) {
            if (tab != null) {
                for (c_2 listener : new ArrayList<>(listeners)) {
                    listener.onTabReselected(tab);
                }
            }
            return;
        }
        selectedTab = tab;
        for (b_2 each : tabs) {
            each.view.setSelected(each == tab);
        }
        if (tab != null) {
            int from = indicatorPosition;
            i0(tab.position, 0f, true);
            if (from >= 0 && from < tabs.size() && from != tab.position) {
                animateIndicator(from, tab.position);
            }
            if (enableVibrator && previous != null) {
                performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            }
        }
        List<c_2> snapshot = new ArrayList<>(listeners);
        if (previous != null) {
            for (c_2 listener : snapshot) {
                listener.onTabUnselected(previous);
            }
        }
        if (tab != null) {
            for (c_2 listener : snapshot) {
                listener.onTabSelected(tab);
            }
        }
    }

    // ---- listeners ----

    /**
     * Adds a selection listener.
     */
    public void z(c_2 listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes a selection listener.
     */
    public void b0(c_2 listener) {
        listeners.remove(listener);
    }

    /**
     * Removes every selection listener.
     */
    public void J() {
        listeners.clear();
        setListener = null;
    }

    /**
     * Replaces the listener set by the previous call of either setOnTabSelectedListener.
     */
    public void setOnTabSelectedListener(c_2 listener) {
        if (setListener != null) {
            b0(setListener);
        }
        setListener = listener;
        z(listener);
    }

    public void setOnTabSelectedListener(final OnTabSelectedListener listener) {
        setOnTabSelectedListener(listener == null ? null : new c_2() {
            @Override
            public void onTabSelected(b_2 tab) {
                listener.onTabSelected(tab);
            }

            @Override
            public void onTabUnselected(b_2 tab) {
                listener.onTabUnselected(tab);
            }

            @Override
            public void onTabReselected(b_2 tab) {
                listener.onTabReselected(tab);
            }
        });
    }

    // ---- look ----

    public void setTabMode(int mode) {
        tabMode = mode;
        for (b_2 tab : tabs) {
            tab.view.setLayoutParams(tabLayoutParams());
        }
        requestLayout();
    }

    public int getTabMode() {
        return tabMode;
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        if (tabMode == MODE_FIXED) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void styleTabText(b_2 tab) {
        tab.view.getTextView().setTextColor(tabTextColors);
        tab.view.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        tabTextColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{selectedColor, normalColor});
        for (b_2 tab : tabs) {
            styleTabText(tab);
        }
    }

    /**
     * Sets the text colours of unselected and selected tabs.
     */
    public void l0(int normalColor, int selectedColor) {
        setTabTextColors(normalColor, selectedColor);
    }

    public ColorStateList getTabTextColors() {
        return tabTextColors;
    }

    public void setTabTextSize(float textSize) {
        tabTextSize = textSize;
        for (b_2 tab : tabs) {
            styleTabText(tab);
        }
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorBackgroundHeight(int height) {
        indicatorBackgroundHeight = height;
        invalidate();
    }

    public void setIndicatorWidthRatio(float ratio) {
        indicatorWidthRatio = ratio;
        invalidate();
    }

    public void setEnableVibrator(boolean enable) {
        enableVibrator = enable;
    }

    /**
     * Moves the indicator to the position plus the offset (a fraction of the way to the next tab),
     * and scrolls the tab into view.
     */
    public void i0(int position, float positionOffset, boolean updateSelectedText) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        indicatorPosition = position;
        indicatorOffset = positionOffset;
        if (updateSelectedText && positionOffset == 0f) {
            for (b_2 tab : tabs) {
                tab.view.getTextView().setSelected(tab.position == position);
            }
        }
        View tabView = tabs.get(position).view;
        int target = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
        scrollTo(Math.max(0, target), 0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int bottom = getHeight();
        if (indicatorBackgroundHeight > 0) {
            canvas.drawRect(getScrollX() + indicatorBackgroundPaddingLeft, bottom - indicatorBackgroundHeight,
                    getScrollX() + getWidth() - indicatorBackgroundPaddingRight, bottom, indicatorBackgroundPaint);
        }
        if (indicatorPosition < 0 || indicatorPosition >= tabs.size()) {
            return;
        }
        float left;
        float right;
        if (indicatorAnimator != null && indicatorAnimator.isRunning()) {
            left = animatedLeft;
            right = animatedRight;
        } else {
            View current = tabs.get(indicatorPosition).view;
            left = current.getLeft();
            right = current.getRight();
            if (indicatorOffset > 0f && indicatorPosition + 1 < tabs.size()) {
                View next = tabs.get(indicatorPosition + 1).view;
                left += (next.getLeft() - left) * indicatorOffset;
                right += (next.getRight() - right) * indicatorOffset;
            }
        }
        float inset = (right - left) * (1f - indicatorWidthRatio) / 2f;
        canvas.drawRect(left + inset, bottom - indicatorHeight, right - inset, bottom, indicatorPaint);
    }

    /**
     * Returns how long, in milliseconds, the indicator takes to move between two tabs.
     */
    protected int getIndicatorAnimTime(int from, int to) {
        return 150 + 50 * Math.abs(to - from);
    }

    private void animateIndicator(int from, int to) {
        final View start = tabs.get(from).view;
        final View end = tabs.get(to).view;
        if (indicatorAnimator != null) {
            indicatorAnimator.cancel();
        }
        indicatorAnimator = ValueAnimator.ofFloat(0f, 1f);
        indicatorAnimator.setDuration(getIndicatorAnimTime(from, to));
        indicatorAnimator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            animatedLeft = start.getLeft() + (end.getLeft() - start.getLeft()) * fraction;
            animatedRight = start.getRight() + (end.getRight() - start.getRight()) * fraction;
            invalidate();
        });
        indicatorAnimator.start();
    }

    // ---- pager ----

    /**
     * Makes one tab per page of the pager's adapter, titled by its page titles, and keeps the
     * selected tab and the current page in step.
     */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            if (adapterChangeListener != null) {
                viewPager.removeOnAdapterChangeListener(adapterChangeListener);
            }
        }
        setPagerAdapter(null);
        if (pagerTabListener != null) {
            b0(pagerTabListener);
            pagerTabListener = null;
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                i0(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                b_2 tab = W(position);
                if (tab != null && tab != selectedTab) {
                    e0(tab);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        pagerTabListener = new c_2() {
            @Override
            public void onTabSelected(b_2 tab) {
                if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
                    viewPager.setCurrentItem(tab.position);
                }
            }

            @Override
            public void onTabUnselected(b_2 tab) {
            }

            @Override
            public void onTabReselected(b_2 tab) {
            }
        };
        z(pagerTabListener);
        adapterChangeListener = (changedPager, oldAdapter, newAdapter) -> setPagerAdapter(newAdapter);
        pager.addOnAdapterChangeListener(adapterChangeListener);
        setPagerAdapter(pager.getAdapter());
    }

    /**
     * Follows the pager's adapter, set before or after setupWithViewPager: its tabs are made anew
     * from the adapter, and again whenever the adapter's data changes.
     */
    private void setPagerAdapter(PagerAdapter adapter) {
        if (pagerAdapter != null && pagerAdapterObserver != null) {
            pagerAdapter.unregisterDataSetObserver(pagerAdapterObserver);
        }
        pagerAdapter = adapter;
        if (pagerAdapter != null) {
            if (pagerAdapterObserver == null) {
                pagerAdapterObserver = new DataSetObserver() {
                    @Override
                    public void onChanged() {
                        populateFromPagerAdapter();
                    }
                };
            }
            pagerAdapter.registerDataSetObserver(pagerAdapterObserver);
        }
        if (viewPager != null) {
            populateFromPagerAdapter();
        }
    }

    private void populateFromPagerAdapter() {
        a0();
        if (pagerAdapter == null) {
            return;
        }
        int count = pagerAdapter.getCount();
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            B(Y().s(pagerAdapter.getPageTitle(i)), i, false);
        }
        if (count > 0) {
            e0(W(Math.min(Math.max(current, 0), count - 1)));
        }
    }
}
