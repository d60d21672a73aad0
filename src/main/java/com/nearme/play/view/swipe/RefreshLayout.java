/*
 * Takes over a downward drag once it passes the touch slop while the content cannot scroll up;
 * each later move adds half the finger's travel to mOffset, and setOffset slides header and
 * content by it. On release onPullReleased tells subclasses whether the pull reached the header
 * height; if so the offset animates to that height and stays there while refreshing, otherwise it
 * animates back to 0. finishRefresh clears the flag and animates to 0, and the header goes back to
 * idle when the offset arrives there.
 */
package com.nearme.play.view.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container. Its content is its first child; pulling down while the content is
 * at its top brings in a refresh header. Past the header's height the header shows "release", and
 * letting go starts the refresh, which lasts until {@link #finishRefresh()}.
 * <p>
 * Header states: 0 idle, 1 pulling, 2 far enough to refresh, 3 refreshing.
 */
public class RefreshLayout extends FrameLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Share of the finger's movement that the content follows.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Header height, which is also the pull needed to start a refresh.
     */
    private static final int HEADER_HEIGHT_DP = 64;
    /**
     * Length in ms of every offset animation.
     */
    private static final long RESET_DURATION = 300;

    private final AbstractRefreshHeaderView mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private boolean mEnableRefresh = true;
    /**
     * While true no touches are taken, so the content stays pushed down until finishRefresh.
     */
    private boolean mRefreshing;
    private boolean mDragging;
    private float mInitialY;
    private float mLastY;
    /**
     * Current pull in pixels, never below 0; at 0 the header is hidden above the top.
     */
    private int mOffset;
    /**
     * Kept so a new animation can cancel the running one rather than race it.
     */
    private ValueAnimator mOffsetAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64dp at density 3 gives 192.5, cast to 192 px.
        mHeaderHeight = (int) (HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density + 0.5f);
        mHeader = new DefaultRefreshHeaderView(context);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
        // The header starts fully above the top edge, out of sight.
        mHeader.setTranslationY(-mHeaderHeight);
    }

    public void setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
    }

    public void setOnHeaderRefreshListener(RefreshListener listener) {
        mHeader.setOnHeaderRefreshListener(listener);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Ends a refresh: the header slides away and goes back to idle.
     */
    public void finishRefresh() {
        mRefreshing = false;
        animateOffsetTo(0);
    }

    /**
     * Told when the user lets go of a pull; toRefresh tells whether it starts a refresh.
     */
    protected void onPullReleased(boolean toRefresh) {
    }

    private View getContent() {
        // The header is added in the constructor, so the first other child found is the content;
        // null when there is none.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader) {
                return child;
            }
        }
        return null;
    }

    private boolean canContentScrollUp() {
        View content = getContent();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches stay with the content while refreshing or while it can still scroll up, so a
        // pull starts only at its top.
        if (!mEnableRefresh || mRefreshing || canContentScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mLastY = mInitialY;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward travel past the slop counts; upward or short moves leave the touch
                // with the content.
                if (ev.getY() - mInitialY > mTouchSlop) {
                    mDragging = true;
                    // mLastY restarts here so the slop distance itself does not move the header.
                    mLastY = ev.getY();
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnableRefresh || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mLastY = mInitialY;
                // Returning true on down keeps the later moves of the gesture coming here when no
                // child takes the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A 40 px move down adds 20 px; moving up lowers the offset, which stops at 0.
                float dy = (ev.getY() - mLastY) * DRAG_RATE;
                mLastY = ev.getY();
                setOffset(Math.max(0, (int) (mOffset + dy)));
                // State 2 once the pull reaches the header height; the second argument is the
                // distance still to go, negative once past it.
                mHeader.updateState(mOffset >= mHeaderHeight ? 2 : 1, mHeaderHeight - mOffset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                boolean toRefresh = mOffset >= mHeaderHeight;
                onPullReleased(toRefresh);
                if (toRefresh) {
                    // Set before animating so further touches are ignored until finishRefresh.
                    mRefreshing = true;
                    animateOffsetTo(mHeaderHeight);
                    mHeader.updateState(3, 0);
                } else {
                    animateOffsetTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // At offset 0 the header sits at minus its height, at the header height it sits at 0, so
        // its bottom always meets the content's top.
        mHeader.setTranslationY(offset - mHeaderHeight);
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }

    private void animateOffsetTo(final int target) {
        if (mOffsetAnimator != null) {
            // Cancelling first stops two animators from setting the offset at once.
            mOffsetAnimator.cancel();
        }
        mOffsetAnimator = ValueAnimator.ofInt(mOffset, target);
        mOffsetAnimator.setDuration(RESET_DURATION);
        mOffsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((int) animation.getAnimatedValue());
                // Back to idle only when an animation to 0 has arrived there; an animation to the
                // header height never resets the header.
                if (target == 0 && mOffset == 0) {
                    mHeader.updateState(0, mHeaderHeight);
                }
            }
        });
        mOffsetAnimator.start();
    }
}
