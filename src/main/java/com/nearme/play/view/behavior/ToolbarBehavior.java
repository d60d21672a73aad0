/*
 * Shows or hides a toolbar's divider line (the view with id divider_line) as the content beneath
 * it scrolls. The constructor reads two dimensions and then calls initNestedScroll. That call
 * records the toolbar's size and screen position and attaches this object as a scroll listener
 * that fits the scroll view's type. Every listener path sets the divider's alpha to 1 once content
 * has moved away from the top and to 0 at the top. Only the private onListScroll fades the divider
 * gradually.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nearme.play.comp.common.R;
import com.nearme.play.view.component.RecyclerListSwitchView;

import log.Logger2;

import u6.ConfigHolder;

public class ToolbarBehavior extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {

    private int mNewOffset;
    private View mDivider;
    private int mCurrentOffset;
    private View mChild;
    private int mMaxHeight;
    private int mLocationY;
    private int[] mLocation = new int[2];
    private View mScrollView;
    private int mMarginLeftRight;
    private int mStandardScroll;
    private int mMinHeight;
    private int mMaxWidth;
    private int mAlphaMinHeight;
    private ViewGroup.LayoutParams mDividerParams;
    private int dividerBottom;

    private int totalScrollDistance=0;


    /**
     * initNestedScroll runs only when both views are given, and its geometry is only meaningful if
     * the toolbar has already been measured.
     */
    public ToolbarBehavior(Context context, View toolbarLayout, View scrollView) {
        mMarginLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.NXcommon_margin);
        mStandardScroll = context.getResources().getDimensionPixelOffset(R.dimen.NXstandard_scroll_height);
        mMinHeight = 0;

        if (scrollView != null && toolbarLayout != null) {
            initNestedScroll(toolbarLayout, scrollView);
        }
    }

    /**
     * Takes the screen Y of the scroll view's first visible child, or of the scroll view itself,
     * and turns it into divider alpha. For example, with mStandardScroll 100 and mMaxHeight 200,
     * mAlphaMinHeight is 150. A child Y of 170 then gives offset 30 and alpha 0.6. A Y below 150
     * gives offset 50 and alpha 1, and a Y above 200 gives alpha 0.
     */
    private void onListScroll(boolean visible) {

        mChild = null;
        if (mScrollView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) mScrollView;
            if (group.getChildCount() > 0) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                        mChild = group.getChildAt(i);
                        break;
                    }
                }
            }
        }

        if (mChild == null) {
            mChild = mScrollView;
        }

        mChild.getLocationOnScreen(mLocation);
        mLocationY = mLocation[1];

        Logger2.log("ToolbarBehavior", "maxHeight=" + mMaxHeight + " mAlphaMinHeight=" + mAlphaMinHeight + " mLocationY=" + mLocationY);
        mNewOffset = 0;

        if (visible) {
            if (mDivider != null) {
                // The gradual fade is applied only while ConfigHolder reports the setting as not
                // enabled; otherwise the alpha is left unchanged.
                if (!ConfigHolder.INSTANCE.isEnabled()) {
                    if (mLocationY < mAlphaMinHeight) {
                        mNewOffset = mStandardScroll / 2;
                    } else if (mLocationY > mMaxHeight) {
                        mNewOffset = 0;
                    } else {
                        mNewOffset = mMaxHeight - mLocationY;
                    }

                    mCurrentOffset = mNewOffset;

                    float alpha = (float) Math.abs(mCurrentOffset) / (float) (mStandardScroll / 2);
                    mDivider.setAlpha(alpha);

                }
            }
        } else {
            mDivider.setAlpha(1.0f);
        }
    }

    public void initNestedScroll(@NonNull View toolbarLayout, @NonNull View scrollView) {
        // Geometry is captured only while mMaxHeight is still 0 or less. If the toolbar has not
        // been measured yet, it stays 0 and the next call tries again; after that, later calls
        // keep the first values.
        if (mMaxHeight <= 0) {
            mMaxHeight = toolbarLayout.getMeasuredHeight() + toolbarLayout.getTop();
            mAlphaMinHeight = mMaxHeight - mStandardScroll / 2;
            mScrollView = scrollView;
            mDivider = toolbarLayout.findViewById(R.id.divider_line);
            if (mDivider != null) {
                mDividerParams = mDivider.getLayoutParams();
            }
            mMaxWidth = toolbarLayout.getMeasuredWidth();
        }

        int[] location= new int[2];

        toolbarLayout.getLocationOnScreen(location);
        // Screen Y of the toolbar's bottom edge. onScroll compares the first list child against
        // it.
        dividerBottom = location[1] + toolbarLayout.getMeasuredHeight();

        // The kind of listener depends on the scroll view's type. Any other view gets a
        // scroll-change listener only on API 23 and up, so on older systems its divider is not
        // updated.
        if (scrollView instanceof RecyclerListSwitchView) {
            ((RecyclerListSwitchView) scrollView).addOnScrollListener(this);
        } else if (scrollView instanceof RecyclerView) {
            ((RecyclerView) scrollView).addOnScrollListener(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (mDivider == null) {
                        return;
                    }
                    // Any scroll offset below the top shows the divider fully, with no fading.
                    if (scrollY > 0) {
                        mDivider.setAlpha(1.0f);
                    } else {
                        mDivider.setAlpha(0.0f);
                    }
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem < 0) {
            return;
        }

        if (mDivider != null) {
            // Once the first item has scrolled out, content is surely under the toolbar.
            // Otherwise, the first child's top is compared with dividerBottom; for example, a top
            // of 280 against a bottom of 300 means the content overlaps, so alpha is 1.
            if (firstVisibleItem > 0) {
                mDivider.setAlpha(1.0f);
            } else {
                if (view.getChildCount() > 0) {
                    view.getChildAt(0).getLocationOnScreen(mLocation);
                    if (dividerBottom > mLocation[1]) {
                        mDivider.setAlpha(1.0f);
                    } else {
                        mDivider.setAlpha(0.0f);
                    }
                } else {
                    mDivider.setAlpha(0.0f);
                }
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Distance is summed from dy deltas and reset whenever the list is back at its top.
        totalScrollDistance+=dy;
        // Reaching the top forces the total back to 0, so the divider hides there even if the
        // summed deltas do not come back to zero.
        if (!recyclerView.canScrollVertically(-1)) {
            totalScrollDistance = 0;
        }
        Logger2.log("ToolbarScroll", "dy="+totalScrollDistance);
        if (mDivider == null) {
            return;
        }
        // Any positive total shows the divider fully; this path has no gradual fade.
        if(totalScrollDistance>0){
            mDivider.setAlpha(1.0f);
        }else{
            mDivider.setAlpha(0.0f);
        }
    }
}
