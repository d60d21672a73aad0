/*
 * Builds a row of TextView tabs from a ViewPager adapter's titles and keeps it in step with the
 * pager. setViewPager puts pageListener on the pager; that listener records the scroll position
 * and offset for onDraw, restyles the tabs and centres the selected one on selection, then passes
 * every event on to the delegate listener. onMeasure may widen the tabs to fill the view, and
 * onDraw draws the underline between the current tab and the next according to the scroll offset.
 * Tabs are built only in setViewPager, so they match the adapter's pages as they were at that
 * call.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A scrolling row of tabs, one for each page title of a ViewPager, with a line under the selected
 * tab that follows the pages as they scroll. The tabs sit in the one child, a horizontal
 * LinearLayout.
 */
public class TabPageIndicator extends HorizontalScrollView {

    /**
     * How the tabs share the width. NOWEIGHT_EXPAND_NOSAME: each tab is as wide as its text, and
     * when they take less than the view's width they are stretched to fill it.
     */
    public enum IndicatorMode {
        MODE_NOWEIGHT_EXPAND_NOSAME
    }

    /**
     * Left and right padding of each tab in dp, turned into pixels by dp().
     */
    private static final int TAB_PADDING_DP = 12;
    /**
     * Underline thickness in dp; the line is drawn just above the bottom padding.
     */
    private static final int LINE_HEIGHT_DP = 2;

    /**
     * The listener this indicator puts on the pager; others may take it off and put it back.
     */
    public final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the left of the scroll and positionOffset its fraction
            // toward the next page; onDraw reads both, so invalidate redraws the line on every
            // step.
            mScrollPosition = position;
            mScrollOffset = positionOffset;
            invalidate();
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Selection changes only the text colours; the underline follows the scroll values
            // instead.
            mSelectedPosition = position;
            updateTabStyles();
            scrollToTab(position);
            if (mDelegateListener != null) {
                mDelegateListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mDelegateListener != null) {
                mDelegateListener.onPageScrollStateChanged(state);
            }
        }
    };

    private final LinearLayout mTabsContainer;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    /**
     * Gets every pager event after this indicator has handled it, because the pager holds
     * pageListener in place of any listener set on it directly.
     */
    private ViewPager.OnPageChangeListener mDelegateListener;
    private IndicatorMode mIndicatorMode = IndicatorMode.MODE_NOWEIGHT_EXPAND_NOSAME;
    /**
     * Both colours and the line paint start opaque black, so until setTextColorSelected is called
     * the selected tab looks like the others.
     */
    private int mTextColor = 0xFF000000;
    private int mTextColorSelected = 0xFF000000;
    /**
     * In pixels; starts at 14sp converted in the constructor.
     */
    private float mTextSize;
    private int mSelectedPosition;
    /**
     * Left page of the scroll in progress; during a swipe it can differ from mSelectedPosition.
     */
    private int mScrollPosition;
    private float mScrollOffset;

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the tab container to the view's width when the tabs are narrower.
        setFillViewport(true);
        setWillNotDraw(false);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes a single child, so every tab goes into mTabsContainer.
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds one tab for each page of the pager's adapter and follows the pager from then on.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // This replaces whatever listener the pager had, so callers that want the events set
        // theirs with this class's setOnPageChangeListener.
        viewPager.setOnPageChangeListener(pageListener);
        mSelectedPosition = viewPager.getCurrentItem();
        // The underline starts under the current page with no scroll in progress.
        mScrollPosition = mSelectedPosition;
        mScrollOffset = 0;
        // Old tabs go first, so calling setViewPager again rebuilds the row rather than appending
        // to it.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter gives no tabs; onDraw then returns early because getChildAt
        // yields null.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        updateTabStyles();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mDelegateListener = listener;
    }

    public void setIndicatorMode(IndicatorMode mode) {
        mIndicatorMode = mode;
        // The mode is read only in onMeasure, so a new layout pass is enough.
        requestLayout();
    }

    public void setTextColor(int color) {
        mTextColor = color;
        updateTabStyles();
    }

    public void setTextColorSelected(int color) {
        mTextColorSelected = color;
        // The underline always shares the selected text colour.
        mLinePaint.setColor(color);
        updateTabStyles();
    }

    /**
     * The tab text size, in pixels.
     */
    public void setTextSize(float size) {
        mTextSize = size;
        updateTabStyles();
    }

    /**
     * position is captured final so each tab's click selects its own page.
     */
    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        int padding = dp(TAB_PADDING_DP);
        tab.setPadding(padding, 0, padding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
        // WRAP_CONTENT lets onMeasure read each tab's natural width before any stretching.
        mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Reapplies size and colour to every tab; it runs after the selection, the colours or the size
     * change.
     */
    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View child = mTabsContainer.getChildAt(i);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
                tab.setTextColor(i == mSelectedPosition ? mTextColorSelected : mTextColor);
            }
        }
    }

    private void scrollToTab(int position) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with a 400 px view and a 100 px tab at left 500 it scrolls to 500 -
            // 150 = 350; smoothScrollTo keeps the target inside the scroll range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mIndicatorMode == IndicatorMode.MODE_NOWEIGHT_EXPAND_NOSAME) {
            // After the normal measure, leftover width is split evenly: 360 px available and three
            // tabs totalling 300 px give each tab 20 px more, and integer division leaves any
            // remainder unused.
            int available = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            int tabsWidth = 0;
            for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
                tabsWidth += mTabsContainer.getChildAt(i).getMeasuredWidth();
            }
            int count = mTabsContainer.getChildCount();
            if (count > 0 && tabsWidth < available) {
                int extra = (available - tabsWidth) / count;
                for (int i = 0; i < count; i++) {
                    View tab = mTabsContainer.getChildAt(i);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
                    int width = tab.getMeasuredWidth() + extra;
                    // Layout params are set only when the width differs, so a repeated measure
                    // with the same result asks for no new layout.
                    if (lp.width != width) {
                        lp.width = width;
                        tab.setLayoutParams(lp);
                    }
                }
                // Measures again so the new tab widths take effect in this same pass.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The scroll position, not the selection, picks the starting tab, so the line moves with
        // the finger.
        View current = mTabsContainer.getChildAt(mScrollPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mScrollPosition + 1);
        // Both edges are interpolated: at offset 0.25 from a tab spanning 0..100 toward one
        // spanning 100..260, the line runs 25..140.
        if (next != null && mScrollOffset > 0) {
            left += (next.getLeft() - left) * mScrollOffset;
            right += (next.getRight() - right) * mScrollOffset;
        }
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - dp(LINE_HEIGHT_DP), right, bottom, mLinePaint);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 2dp at density 1.5 is 3.0 + 0.5, cast to 3.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
