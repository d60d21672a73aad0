/*
 * Measures a vertical scroll view so that its single child is tall enough for the header to scroll
 * away while the tab strip in menuContainer stays put. It then hands the computed list height and
 * stick offsets to an InnerListInit. getListLocationYInWindow gives StickScrollView the window Y
 * of customScrollContent, which it compares with touch positions. Each touch is first offered to a
 * BannerHeaderPager, and a gesture the pager claims skips the scroll logic of StickScrollView
 * entirely.
 */
package com.calvofen.support.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import color.support.v7.appcompat.R;

/**
 * 可滑动的内容view,包括TabsLayout,headerView,content
 */
public class ScrollContentView extends StickScrollView {
    /**
     * Assigned in onFinishInflate; onMeasure reads its declared layout height, not its measured
     * height.
     */
    public HeaderInfoView headerView;
    public View menuContainer;
    /**
     * Receives the max list height and offsets only when onMeasure has to enlarge the child.
     */
    private InnerListInit innerListInit = null;
    /**
     * True from the event the pager claims until that gesture's ACTION_UP or ACTION_CANCEL.
     */
    boolean intercepting = false;
    private BannerHeaderPager bannerHeaderPager = null;
    /**
     * 所有一度子View的容器
     */
    private ViewGroup subContainer = null;
    /**
     * spinner
     */
    private View customScrollContent = null;
    /**
     * Overwritten with the measured height on every onMeasure.
     */
    private int menuHeight;
    /**
     * Both stick offsets start at 0; the top offset is compared with the top padding to choose
     * which height formula onMeasure uses.
     */
    private int stickTopOffset;
    private int stickBottomOffset;
    /**
     * Extra pixels added to the target content height before the child is compared and
     * re-measured.
     */
    private int measureExtra = 15;

    public ScrollContentView(Context context) {
        this(context, null);
    }

    public ScrollContentView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public ScrollContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist among the inflated children, or the casts and later calls here
        // fail.
        menuContainer = findViewById(R.id.header_view_menu_container);
        headerView = (HeaderInfoView) findViewById(R.id.scroll_content_header);
        subContainer = (ViewGroup) findViewById(R.id.scroll_content_sub_container);
        // Before the first layout pass this is usually 0; onMeasure replaces it with the measured
        // height.
        menuHeight = menuContainer.getHeight();
    }

    public void setTabStripBgColor(int color) {
        menuContainer.setBackgroundColor(color);
    }

    public View getCustomScrollContent() {
        return customScrollContent;
    }

    public int getTabStripMarginTop() {
        // Only margin-aware layout params carry a top margin; any other kind counts as 0.
        ViewGroup.LayoutParams lp = menuContainer.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return ((ViewGroup.MarginLayoutParams) lp).topMargin;
        }
        return 0;
    }

    /**
     * spinner的Y偏移量,Window范围
     */
    @Override
    protected int getListLocationYInWindow() {
        int[] location = new int[2];
        // Fills [x, y] in window coordinates; index 1 is the top edge of the list area.
        customScrollContent.getLocationInWindow(location);
        return location[1];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures the child first, so the comparison below sees its natural
        // height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        menuHeight = menuContainer.getMeasuredHeight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // With no height limit there is nothing to fill, so the superclass result stands.
        if (heightMode == MeasureSpec.UNSPECIFIED) {
            // no limit
            return;
        }
        if (this.getChildCount() > 0) {
            View child = this.getChildAt(0);
            int stripMarginTop = this.getTabStripMarginTop();
            int headerHeight = 0;
            // The declared height is used, so the header adds a fixed pixel amount only when the
            // layout states one.
            ViewGroup.LayoutParams headerViewLp = this.headerView.getLayoutParams();
            if (headerViewLp != null) {
                headerHeight = headerViewLp.height;
            }
            int measuredHeight = this.getMeasuredHeight();
            int targetContentHeight = 0;
            int maxListHeight = 0;
            int stick_top_offset = 0;
            int stick_bottom_offset = 0;
            // Example with measured 1000, both offsets 0, header 400, strip margin 20, menu 100:
            // target = 1000+400+20 = 1420, maxList = 1420-400-120 = 900, stickTop = 1000-400-120 =
            // 480, stickBottom = 900; the else branch gives 1400, 900, 500, 900.
            if (this.getPaddingTop() == stickTopOffset) {
                // used (HeaderInfoView, indicator)
                targetContentHeight = measuredHeight - stickTopOffset + headerHeight + stripMarginTop;
                maxListHeight = targetContentHeight - headerHeight - (menuHeight + stripMarginTop);
                stick_top_offset = measuredHeight - stickTopOffset - headerHeight - (menuHeight + stripMarginTop)
                        - stickBottomOffset;
                stick_bottom_offset = maxListHeight - stickBottomOffset;
            } else {
                // used (HeaderInfoView)
                targetContentHeight = measuredHeight - stickTopOffset + headerHeight;
                maxListHeight = measuredHeight - stickTopOffset - menuHeight;
                stick_top_offset = measuredHeight - headerHeight - menuHeight - stickBottomOffset;
                stick_bottom_offset = maxListHeight - stickBottomOffset;
            }
            targetContentHeight += measureExtra;
            // The child is only ever grown; if it is already tall enough it keeps its size and
            // innerListInit is not updated.
            if (child.getMeasuredHeight() < targetContentHeight) {
                // The cast holds because ScrollView extends FrameLayout and gives its child
                // FrameLayout params.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) child.getLayoutParams();
                int childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()
                        + getPaddingRight(), layoutParams.width);
                // EXACTLY forces the child to the target height, e.g. 1420 + 15 = 1435.
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(targetContentHeight, MeasureSpec.EXACTLY);
                if (innerListInit != null) {
                    innerListInit.setMaxHeight(maxListHeight);
                    innerListInit.setOffsets(stick_top_offset, stick_bottom_offset);
                }
                // intercept childview measure
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    public void setBannerHeaderPage(BannerHeaderPager pager) {
        bannerHeaderPager = pager;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Once the pager claims a gesture, every later event goes to it and skips the scroll view
        // until ACTION_UP or ACTION_CANCEL. setBannerHeaderPage must be called before the first
        // touch arrives.
        if (!intercepting) {
            // The pager sees each event through its intercept check until it returns true.
            intercepting = bannerHeaderPager.onInterceptTouchEvent(ev);
        }
        if (intercepting) {
            bannerHeaderPager.onTouchEvent(ev);
            // The flag clears only at the end of a gesture, so the next ACTION_DOWN is offered to
            // the pager again.
            if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                intercepting = false;
            }
            // Returning true tells the parent the event was consumed even though the scroll view
            // never saw it.
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Filled by onMeasure, which calls setMaxHeight and then setOffsets.
     */
    public interface InnerListInit {
        void setMaxHeight(int maxHeight);

        void setOffsets(int top, int bottom);
    }
}
