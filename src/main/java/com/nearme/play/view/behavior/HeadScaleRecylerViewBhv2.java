/*
 * Sets up a collapsing large-title header in a CoordinatorLayout. When a vertical nested scroll
 * starts, it captures the app bar's toolbar, title and divider and the scrolling list, then
 * derives the Y positions at which the title, toolbar and divider change. It never accepts the
 * nested scroll itself. The list drives the header through onListScroll and a scroll listener.
 * When scrolling stops part way, that listener feeds a distance into the inherited mSpring, and
 * ReboundListener turns its updates into list scrolls.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.nearme.play.card.impl.R;

import f8.c_2;
import f8.d_2;

public class HeadScaleRecylerViewBhv2 extends HeadBaseScroll2 {

    private static final String TAG = "HeadScaleRecyclerView";
    /**
     * Only the two-argument constructor creates this listener and registers it on mSpring; the
     * no-argument constructor leaves it null and registers nothing.
     */
    private ReboundListener mReboundListener;


    public HeadScaleRecylerViewBhv2() {
    }

    public HeadScaleRecylerViewBhv2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mReboundListener = new ReboundListener();
        mSpring.a(mReboundListener);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        //判断nestedScroll方向是否为纵向并且child的高度没有指定
        boolean canHandle = (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && (coordinatorLayout.getHeight() - directTargetChild.getHeight() <= child.getHeight());
        // canHandle needs a vertical axis and a target tall enough that the space it leaves in the
        // parent is no more than the app bar's height.
        if (canHandle) {
            // A positive mListFirstChildInitY means this setup already ran; together with a
            // positive mTotalScaleRange the method returns early without re-reading any views.
            if (mListFirstChildInitY > 0 && mTotalScaleRange > 0) {
                return false;
            }
            mContext = coordinatorLayout.getContext();
            mAppBarLayout = child;
            mToolbar = (COUIToolbar) mAppBarLayout.findViewById(R.id.toolbar);
            mScrollView = target;
            mTextView = (TextView) mAppBarLayout.findViewById(R.id.title);
            mLargeTitleParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
            mDividerLine = mAppBarLayout.findViewById(R.id.divider);
            mDividerParams = mDividerLine.getLayoutParams();
            // The divider starts at the full screen width minus its margin.
            mDividerInitWidth = mResources.getDisplayMetrics().widthPixels - mDividerLineMargin;
            //动画以recyclerView中第一条子view进行
            if (mLargeTitleParams.topMargin == -mTextView.getHeight()) {
                // A title pulled up by its full height counts as hidden. With a measured bar of
                // 300, a title of 60 and padding of 20, the first child starts at 380 here and at
                // 320 in the else branch.
                mListFirstChildInitY = mAppBarLayout.getMeasuredHeight()
                        + mTextView.getHeight() + mListFirstChildPadding;
                mTitleInitLocationY = mAppBarLayout.getMeasuredHeight() - mDividerLine.getHeight();
            } else {
                mListFirstChildInitY = mAppBarLayout.getMeasuredHeight() + mListFirstChildPadding;
                mTitleInitLocationY = mAppBarLayout.getMeasuredHeight()
                        - mDividerLine.getHeight() - mTextView.getHeight();
            }
            //view从初始位置滑动到ToolBar高度时坐标
            mOriginLocationY = mListFirstChildInitY;

            //此处调整recyclerView中第一条子view滑动到指定半区时坐标
            mListFirstChildEndY = mOriginLocationY - mStandardScroll / 2;

            //toolBarView height 变化起始/终止位移
            mToolbarChangeInitY = mOriginLocationY - mResources.getDimensionPixelOffset(2131168697);
            // mToolbarChangeOffset is the span between the toolbar change start and the title
            // margin end; both are measured back from mOriginLocationY by dimension resources.
            mTitleMarginChangEndY = mOriginLocationY - mResources.getDimensionPixelOffset(2131168651);
            mToolbarChangeOffset = mToolbarChangeInitY - mTitleMarginChangEndY;
            //分隔线变化起始位移
            mDividerWidthChangeInitY = mOriginLocationY - mResources.getDimensionPixelOffset(2131167739);
            //标题Large title 移动中点所在坐标。
            mMiddleLocationY = mTitleInitLocationY + mTextView.getHeight() / 2;

            mTitlePaddingTop = mTextView.getPaddingTop();

            // The initial and the large title heights both start from the same measured title
            // height.
            mTitleInitHeight = mTextView.getMeasuredHeight();
            mLargeTitleHeight = mTextView.getMeasuredHeight();
            // Only a COUIRecyclerView gets this listener; other targets get neither the settling
            // below nor onListScroll updates.
            if (mScrollView instanceof COUIRecyclerView) {
                ((COUIRecyclerView) mScrollView).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // The screen Y of the divider and of the list's first child decide
                            // where the list settles once scrolling stops.
                            mDividerLine.getLocationOnScreen(mLocation);
                            ((ViewGroup) mScrollView).getChildAt(0).getLocationOnScreen(mListViewLocation);
                            // If the divider sits in the lower half of the title band (between its
                            // midpoint and its bottom), the list settles back to mOriginLocationY.
                            // For example, a child at 400 with an origin of 380 gives a distance
                            // of 20.
                            if (mLocation[1] < mTitleInitLocationY + mTextView.getHeight() && mLocation[1] >= mMiddleLocationY) {
                                // mTempLocationY is zeroed because ReboundListener subtracts it,
                                // so the first step is measured from zero.
                                mTempLocationY = 0;
                                mSpring.l(0);
                                mSpring.n(mListViewLocation[1] - mOriginLocationY);
                            } else if (mListViewLocation[1] > mListFirstChildEndY && mLocation[1] < mMiddleLocationY && mLocation[1] >= mTitleInitLocationY) {
                                mTempLocationY = 0;
                                mSpring.l(0);
                                mSpring.n(mListViewLocation[1] - mListFirstChildEndY);
                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        // Every scroll frame hands off to onListScroll so the header follows the
                        // list.
                        onListScroll();
                    }
                });
            }
        }

        return false;
    }


    /**
     * Converts mSpring updates into scrolls of mScrollView.
     */
    private class ReboundListener extends c_2 {

        @Override
        public void onSpringUpdate(d_2 spring) {
            // Scrolls by the change since the last update and then stores the new value, so each
            // step moves the list only by its increment. Readings of 0, 12 and 20 scroll by 12 and
            // then by 8.
            mScrollView.scrollBy(0, (int) (spring.c() - mTempLocationY));
            mTempLocationY = (int) mSpring.c();
        }

    }


}
