/*
 * Blends a COUITabLayout between origin and target styles as the list under the AppBarLayout
 * scrolls. onStartNestedScroll stores the target list, wires a divider toggle on API 23+, and
 * accepts the scroll only while the list sits under the app bar or the tabs are off offset 0. Each
 * onNestedPreScroll reads the first visible child's window Y and turns it into an offset clamped
 * to 0..mMaxHeight. updateOffset and changeTabLayout then interpolate text size, alpha, indicator
 * and divider by offset/mMaxHeight. The start and end values come from overridable getters that
 * init reads in the two-argument constructor.
 */
package com.nearme.play.view.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.nearme.play.card.impl.R;

import log.Logger2;

public class MainTabBehavior extends CoordinatorLayout.Behavior<AppBarLayout> {
    private static final String TAG = "MainTabBehavior";
    private View mDivider;
    private COUITabLayout mTabLayout;
    private float mOriginTabTextSize;
    private float mTargetTabTextSize;
    private int mOriginHeight;
    private int mTargetHeight;
    private int mOriginIndicatorBackgroundHeight;
    private int mTargetIndicatorBackgroundHeight;
    private int mOriginIndicatorBackgroundPaddingLeft;
    private int mTargetIndicatorBackgroundPaddingLeft;
    private int mOriginIndicatorBackgroundPaddingRight;
    private int mTargetIndicatorBackgroundPaddingRight;
    /**
     * The alpha most recently computed for unselected tab text.
     */
    private int mTabTextAlpha;
    private int mOriginTextAlpha;
    private int mTaretTextAlpha;
    private int mTabSelectColor;
    /**
     * A correction subtracted from the measured list Y; onListScroll moves it toward zero when a
     * reading overshoots either end of the range.
     */
    private int mFixOffset = 0;
    private final boolean mTouchHandle = false;
    private boolean mHandleScroll = false;
    private final int mListPaddingTop = 0;
    private View mChild;
    private View mScrollView;
    private final int mAlphaYThreshold = 0;
    private AppBarLayout mAppBarLayout;
    private int mTitleTop;
    private ImageView mTabImage;
    private int mTargetTabImageSize;
    private int mOriginTabImageSize;

    /**
     * mMaxHeight is the scroll span mapped onto the ratio. mCurrentOffset is the last offset
     * applied; while it is non-zero, nested scrolls keep being accepted.
     */
    private int mMaxHeight;
    private int mCurrentOffset;
    private Direction mScrollDirection;

    /**
     * Returns the window Y, relative to mTitleTop, of v's first visible child, or of v itself when
     * it has none. It is the same lookup as onListScroll but without clamping.
     */
    private int getViewPositionY(View v) {
        View firstView = null;
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            if (vg.getChildCount() >0){
                for (int i = 0 ;i <vg.getChildCount();i++){
                    if (vg.getChildAt(i).getVisibility() == View.VISIBLE){
                        firstView = vg.getChildAt(i);
                        break;
                    }
                }
            }
        }
        if (firstView == null) {
            firstView = v;
        }
        int[] location = new int[2];
        firstView.getLocationInWindow(location);
        return location[1] - mTitleTop;
    }

    enum Direction{
        UP,
        DOWN,
        NONE
    }

    /**
     * -1 marks that no reading has been taken yet, so the first UP or DOWN sample is used as it
     * is.
     */
    int y = -1;

    /**
     * Maps the list position to a header offset and applies it only when that offset changes.
     */
    private void onListScroll(Direction direction) {
        Logger2.log(TAG, "onListScroll======>");
        mChild = null;
        if (mScrollView instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) mScrollView;
            if (vg.getChildCount() >0){
                for (int i = 0 ;i <vg.getChildCount();i++){
                    if (vg.getChildAt(i).getVisibility() == View.VISIBLE){
                        mChild = vg.getChildAt(i);
                        break;
                    }
                }
            }
        }
        if (mChild == null) {
            mChild = mScrollView;
        }
        int[] location = new int[2];
        mChild.getLocationInWindow(location);
        // Because y can only fall while moving up and only rise while moving down, a reading that
        // briefly jumps the other way does not reverse the header.
        if(direction == Direction.UP){
            int tmpY =Math.max(location[1] - mTitleTop,0);
            Logger2.log(TAG,"Up tmpY:"+tmpY);
            //上滑时取最小值
            if(y == -1 || tmpY<y)
                y = tmpY;
        }else if(direction == Direction.DOWN){
            int tmpY =Math.max(location[1] - mTitleTop,0);
            Logger2.log(TAG,"Down tmpY:"+tmpY);
            //下滑时取最大值
            if(y == -1 || tmpY>=y)
                y = tmpY;
        }else{
            // With no direction, the current reading is taken as it is.
            y =Math.max(location[1] - mTitleTop,0);
        }
        Logger2.log(TAG, "location[1]:"+location[1] +" mTitleTop:"+mTitleTop+" y:" + y +" mFixOffset:"+mFixOffset);
        // Example with mMaxHeight 100 and mFixOffset 0: y of 30 gives fixY 30 and offset 70 (ratio
        // 0.7), y of 150 gives offset 0, and y of 0 gives offset 100.
        int fixY = y - mFixOffset;
        int offset = 0;
        // Below zero the header takes offset mMaxHeight, and a positive mFixOffset shrinks by the
        // overshoot; for example, 20 with a fixY of -5 becomes 15.
        if (fixY < 0) {
            if(mFixOffset >0){
                mFixOffset = Math.max(mFixOffset + fixY, 0);
            }else if(mFixOffset <0){
                mFixOffset =Math.min(mFixOffset - fixY, 0);
            }
            offset = mMaxHeight;
        } else if (fixY > mMaxHeight) {
            if(mFixOffset <0){
                mFixOffset = Math.min(mFixOffset + fixY-mMaxHeight, 0);
            }
            offset = 0;
        } else {
            offset = mMaxHeight - fixY;
        }
        // Skipping an unchanged offset avoids re-applying the styles and requesting layout on
        // every scroll event.
        if(mCurrentOffset ==offset) {
            return;
        }
        mCurrentOffset = offset;
        Logger2.log(TAG, "updateOffset onListScroll fixY:" + fixY);
        updateOffset(offset);
    }

    /**
     * Turns the offset into a 0..1 ratio; an offset of 70 out of 100 gives 0.7.
     */
    private void updateOffset(int offset) {
        float scaleRange = (float) Math.abs(offset) / mMaxHeight;
        Logger2.log(TAG, "offset:" + offset + "mMaxHeight:" + mMaxHeight);
        Logger2.log(TAG, "mScaleRange:" + scaleRange);
        changeTabLayout(scaleRange);
    }

    public MainTabBehavior() {

    }

    public MainTabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    /**
     * Reads each start and end value once through the overridable getters, so subclasses can
     * supply their own resources or constants.
     */
    private void init(Context context) {
        Resources r = context.getResources();
        mOriginTabTextSize = getOriginTabTextSize(r);
        mTargetTabTextSize = getTargetTabTextSize(r);

        mOriginHeight = getOriginHeight(r);
        mTargetHeight = getTargetHeight(r);

        mOriginIndicatorBackgroundPaddingLeft = getOriginIndicatorBackgroundPaddingLeft(r);
        mTargetIndicatorBackgroundPaddingLeft = getTargetIndicatorBackgroundPaddingLeft(r);
        mOriginIndicatorBackgroundPaddingRight = getOriginIndicatorBackgroundPaddingRight(r);
        mTargetIndicatorBackgroundPaddingRight = getTargetIndicatorBackgroundPaddingRight(r);

        mOriginIndicatorBackgroundHeight = getOriginIndicatorBackgroundHeight(r);
        mTargetIndicatorBackgroundHeight = getTargetIndicatorBackgroundHeight(r);

        mTabSelectColor = getTabSelectColor(r);

        mOriginTextAlpha = getOriginTextAlpha(r);
        mTaretTextAlpha = getTargetTextAlpha(r);

        mOriginTabImageSize = getOriginTabImageSize(r);
        mTargetTabImageSize = getTargetTabImageSize(r);

    }

    /**
     * The getters below are hooks for subclasses. The base versions read dimension and color
     * resources, and each left/right padding pair shares one resource id.
     */
    protected int getOriginHeight(Resources r) {
        return r.getDimensionPixelSize(2131167917);
    }

    protected int getTargetHeight(Resources r) {
        return r.getDimensionPixelSize(2131167923);
    }

    protected int getOriginIndicatorBackgroundHeight(Resources r) {
        return r.getDimensionPixelSize(2131167916);
    }

    protected int getOriginIndicatorBackgroundPaddingLeft(Resources r) {
        return r.getDimensionPixelSize(2131167919);
    }

    protected int getOriginIndicatorBackgroundPaddingRight(Resources r) {
        return r.getDimensionPixelSize(2131167919);
    }

    protected int getTargetIndicatorBackgroundHeight(Resources r) {
        return r.getDimensionPixelSize(2131167922);
    }

    protected int getTargetIndicatorBackgroundPaddingLeft(Resources r) {
        return r.getDimensionPixelSize(2131167925);
    }

    protected int getTargetIndicatorBackgroundPaddingRight(Resources r) {
        return r.getDimensionPixelSize(2131167925);
    }

    protected int getTabSelectColor(Resources r) {
        return r.getColor(2131099762);
    }

    /**
     * Text alpha goes from 255 (fully opaque) at ratio 0 to 128 at ratio 1.
     */
    protected int getOriginTextAlpha(Resources r) {
        return 255;
    }

    protected int getTargetTextAlpha(Resources r) {
        return 128;
    }


    protected int getOriginTabImageSize(Resources r) {
        return r.getDimensionPixelSize(2131167918);
    }

    protected int getTargetTabImageSize(Resources r) {
        return r.getDimensionPixelSize(2131167924);
    }

    protected float getOriginTabTextSize(Resources r) {
        return r.getDimensionPixelSize(2131167920);
    }

    protected float getTargetTabTextSize(Resources r) {
        return r.getDimensionPixelSize(2131167926);
    }


    /**
     * A subclass returns false here to leave the indicator width ratio untouched.
     */
    protected boolean shouldChangeRatio() {
        return true;
    }

    /**
     * Applies one ratio to all the tab style properties: ratio 0 gives the origin values and ratio
     * 1 the target values.
     */
    private void changeTabLayout(float ratio) {

        if (shouldChangeRatio()) {
            float widthRatio = ratio;
            // Width ratios under one tenth snap to 0.
            if (widthRatio < 0.1) {
                widthRatio = 0;
            }
            mTabLayout.setIndicatorWidthRatio(widthRatio);
        }
        float textSize = mOriginTabTextSize + (mTargetTabTextSize - mOriginTabTextSize) * ratio;
        Logger2.log(TAG, "mOriginTabTextSize:"+mOriginTabTextSize + " mTargetTabTextSize:"+mTargetTabTextSize);
        Logger2.log(TAG, "size:"+textSize + " range:"+ratio);
        // At ratio 0.5 this is 255 + (128 - 255) * 0.5 = 191.5, which truncates to 191.
        mTabTextAlpha = (int) (mOriginTextAlpha + (mTaretTextAlpha - mOriginTextAlpha) * ratio);
        updateTabTextColorsAndSize(textSize);
        // The indicator background height is set to 0 at every ratio.
        mTabLayout.setIndicatorBackgroundHeight(0);
        mTabLayout.requestLayout();
        // The tab layout height is its interpolated height plus the divider height returned here,
        // which is 0 while no divider was found.
        int dividerHeight = changeTabDivider(ratio);
        ViewGroup.LayoutParams layoutParams1 = mTabLayout.getLayoutParams();
        layoutParams1.height = (int) (mOriginHeight + (mTargetHeight - mOriginHeight) * ratio)
                + dividerHeight;


    }

    /**
     * Interpolates the divider's side margins and height. The negative top margin shifts the
     * divider up by its own height, and the height is returned so the tab layout can add it.
     */
    private int changeTabDivider(float ratio) {
        if (mDivider != null) {
            int paddingLeft = (int) (mOriginIndicatorBackgroundPaddingLeft
                    + (mTargetIndicatorBackgroundPaddingLeft - mOriginIndicatorBackgroundPaddingLeft)
                    * ratio);
            int paddingRight = (int) (mOriginIndicatorBackgroundPaddingRight
                    + (mTargetIndicatorBackgroundPaddingRight
                    - mOriginIndicatorBackgroundPaddingRight)
                    * ratio);
            int height = (int) (mOriginIndicatorBackgroundHeight
                    + (mTargetIndicatorBackgroundHeight - mOriginIndicatorBackgroundHeight)
                    * ratio);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mDivider
                    .getLayoutParams();
            layoutParams.height = height;
            layoutParams.leftMargin = paddingLeft;
            layoutParams.rightMargin = paddingRight;
            layoutParams.topMargin = -height;
            mDivider.setLayoutParams(layoutParams);
            return height;
        }
        return 0;
    }

    /**
     * l0 receives black at mTabTextAlpha for the unselected colour and mTabSelectColor for the
     * selected one.
     */
    private void updateTabTextColorsAndSize(float textSize) {
        mTabLayout.setTabTextSize(textSize);
        mTabLayout.l0(Color.argb(mTabTextAlpha, 0, 0, 0), mTabSelectColor);
        mTabLayout.getTabTextColors();


    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        Logger2.log(TAG, "onStartNestedScroll======>");
        // The divider is looked up once and kept across gestures.
        if (mDivider == null) {
            mDivider = child.findViewById(R.id.divider);

        }
        // The target is replaced on every gesture.
        mScrollView = target;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A view holds a single OnScrollChangeListener, so each gesture replaces the previous
            // one; only an AbsListView target toggles the divider.
            target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Logger2.log(TAG, "onScrollChange scrollY :" + scrollY + " oldScrollY :" + oldScrollY);
                    if (target instanceof AbsListView) {
                        final AbsListView list = (AbsListView) target;
                        // The divider shows once the list is past its first item or its first
                        // child's top has moved above the top padding; at the very top it is gone.
                        if ((list.getChildCount() > 0
                                && list.getFirstVisiblePosition() > 0)
                                || (list.getChildAt(0) != null
                                && list.getChildAt(0).getTop() < list.getPaddingTop())) {
                            mDivider.setVisibility(View.VISIBLE);
                        } else {
                            mDivider.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            if (target instanceof AbsListView) {
                final AbsListView list = (AbsListView) target;
            }
        }
        // Accepting the nested scroll is what brings the onNestedPreScroll calls. It is accepted
        // while the list is under the app bar or the tabs are not at offset 0.
        mHandleScroll = canChildScrollUp(child) || mCurrentOffset != 0;

        return mHandleScroll;
    }

    /**
     * True when no target is known, or when the first visible child's Y is above the app bar's
     * measured bottom.
     */
    private boolean canChildScrollUp(AppBarLayout child) {
        if (mScrollView == null) {
            return true;
        }
        return getViewPositionY(mScrollView) < child.getMeasuredHeight();

    }

    /**
     * Only tracks the list position, so this behavior consumes no scroll distance.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
                                  View target, int dx, int dy, int[] consumed, int type) {
        // Positive dy means the content moves up, which onListScroll tracks as UP; negative dy is
        // DOWN and zero is NONE.
        onListScroll(dy > 0 ? Direction.UP : (dy < 0 ? Direction.DOWN : Direction.NONE));
    }
}
