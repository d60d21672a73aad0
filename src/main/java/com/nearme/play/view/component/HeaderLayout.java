/*
 * Pull-down header container: a vertical LinearLayout whose first child is a header, an optional
 * second child is a hint view, and the last child is a RecyclerView. After the first layout, a
 * negative top padding equal to the header's height pushes the header above the visible area.
 * Pulling down while the list's first item is fully visible scrolls the layout to a negative
 * scrollY, which reveals the header. mHeaderViewVisibleHeight mirrors -scrollY and drives every
 * decision. onInterceptTouchEvent decides when to take a gesture from the RecyclerView,
 * onTouchEvent moves the header or forwards moves to the list, and on release SmoothScrollRunnable
 * settles the header fully open or closed, with the listener told of each scroll step.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import log.Logger2;

public class HeaderLayout extends LinearLayout {
    private static final String TAG = "HeaderLayout";
    private static final int SMOOTH_SCROLL_DURATION = 200;

    /**
     * Pointer id of the gesture's first finger, set on ACTION_DOWN in onInterceptTouchEvent;
     * dispatchTouchEvent treats events from any other pointer specially.
     */
    private int mFirstPointerId;
    private float mLastPointX;
    private float mLastPointY;
    private int mTouchSlop;
    private View mHeaderView;
    private View mHintView;
    private RecyclerView mRecyclerView;
    /**
     * True once this layout owns the current gesture; while set, onInterceptTouchEvent steals
     * every later move until UP, CANCEL or the next DOWN.
     */
    private boolean mIsHandledTouchEvent = false;
    private final boolean mIsTouchEventDeliverToRecyclerView = false;
    /**
     * Set when a mostly horizontal drag runs inside the revealed header so the header child keeps
     * that gesture; cleared on UP or CANCEL.
     */
    private boolean mIsTouchEventDeliverToHeaderView = false;
    /**
     * Header height cached at the first layout; the scrollY for a full reveal is its negative.
     */
    private int mHeaderViewHeight;
    /**
     * Half the header height, truncated: 301 px gives 150. Releasing with at least this much
     * revealed opens the header fully, otherwise it closes.
     */
    private int mHeaderViewAutoExpandMinHeight;
    /**
     * Direction of the latest move, true when it went upward; on release this forces a close.
     */
    private boolean mIsDragToTop = false;
    private SmoothScrollRunnable mSmoothScrollRunnable;
    private OnHeaderViewExpandListener mHeaderViewExpandListener;
    /**
     * Sticky flag: set when the visible height equals the header height exactly, cleared only at
     * exactly 0, and unchanged in between.
     */
    private boolean mIsHeaderViewCompletelyExpanded = false;
    /**
     * Revealed pixels of the header, kept equal to -scrollY by setScrollBy and setScrollTo; 0
     * means hidden.
     */
    private int mHeaderViewVisibleHeight = 0;
    private final float mOffsetRatio = 1.0f;

    /**
     * offset is the scroll delta during a drag but the absolute scrollY during animation and hide;
     * completelyExpanded is the flag as it stood before that step.
     */
    public interface OnHeaderViewExpandListener {
        void onExpand(int offset, int visibleHeight, boolean completelyExpanded);
    }

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Decides whether a move of offsetY should move the header rather than the list. Downward or
     * zero moves qualify only when the list sits at its top and the header is not yet fully shown;
     * upward moves qualify while any part of the header shows. Example with a 300 px header:
     * visible 300 and a downward drag gives false; visible 120 and an upward drag gives true.
     */
    private boolean canHeaderViewExpand(float offsetY) {
        if (offsetY >= 0) {
            if (isRecyclerViewScrollToTop()) {
                if (!isHeaderViewExpanded()) {
                    //当HeaderLayout没有发生位移时，HeaderView可临界展开
                    return true;
                }
                return !isHeaderViewCompletelyExpanded();
            }
        } else if (offsetY < 0) {
            return isHeaderViewExpanded();
        }
        return false;
    }

    private void expandHeaderView(float offsetY) {
        // Clamps a downward step so the revealed part never exceeds the header: with a 300 px
        // header, visible 250 and offset 80 becomes 50, ending at 300.
        if ((mHeaderViewVisibleHeight + (int) offsetY) >= mHeaderView.getHeight()) {
            offsetY = mHeaderView.getHeight() - mHeaderViewVisibleHeight;
        }
        if ((mHeaderViewVisibleHeight + (int) offsetY) <= 0) {
            setScrollBy(0, (-mHeaderViewVisibleHeight));
        } else {
            // A positive offsetY gives a negative scroll delta, which moves the content down and
            // grows the visible height by the same amount.
            setScrollBy(0, -(int) offsetY);
        }
    }

    /**
     * Runs on release, and acts only while some of the header is revealed. A last move that went
     * upward always closes it (scrollY 0); otherwise it opens fully when at least half is visible.
     * With a 300 px header after a downward move, 180 visible animates to -300 and 120 visible
     * animates to 0.
     */
    private void handleHeaderViewAutoSliding(float offsetY) {
        if (isHeaderViewExpanded()) {
            if (!mIsDragToTop) {
                if (mHeaderViewVisibleHeight >= mHeaderViewAutoExpandMinHeight) {
                    smoothScrollTo(-mHeaderViewHeight);
                } else {
                    smoothScrollTo(0);
                }
            } else {
                smoothScrollTo(0);
            }
        }
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // One-shot listener: the header has no real height before layout, so the height, threshold
        // and padding are taken at the first global layout, and the listener then removes itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mHeaderViewHeight = mHeaderView.getHeight();
                mHeaderViewAutoExpandMinHeight = (int) (mHeaderViewHeight * 0.5);
                // Shifting the content up by the header's height hides the header above the top
                // edge, so scrollY 0 means hidden.
                setPadding(getPaddingLeft(), -mHeaderViewHeight, getPaddingRight(), getPaddingBottom());
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private boolean isHeaderViewCompletelyExpanded() {
        // Compares against the header's current height, not the cached mHeaderViewHeight.
        return mHeaderView.getHeight() <= mHeaderViewVisibleHeight;
    }

    private boolean isHeaderViewExpanded() {
        return mHeaderViewVisibleHeight > 0;
    }

    /**
     * True only when the list's first item is fully visible; a layout manager outside the
     * LinearLayoutManager family, or none, gives false, which blocks pulling the header down.
     */
    private boolean isRecyclerViewScrollToTop() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        boolean firstItem = false;
        if (layoutManager instanceof LinearLayoutManager) {
            firstItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
        } else if (layoutManager instanceof GridLayoutManager) {
            firstItem = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition() == 0;
        }
        return firstItem;
    }

    /**
     * 设置滚动的偏移量
     */
    private void setScrollBy(int x, int y) {
        // Scrolls by a delta and keeps the visible height at -scrollY, so y = -40 adds 40 revealed
        // pixels. The listener runs before the completely-expanded flag is updated.
        scrollBy(x, y);
        mHeaderViewVisibleHeight += -y;
        if (mHeaderViewExpandListener != null) {
            mHeaderViewExpandListener.onExpand(y, mHeaderViewVisibleHeight, mIsHeaderViewCompletelyExpanded);
        }
        if (mHeaderViewVisibleHeight == mHeaderViewHeight) {
            mIsHeaderViewCompletelyExpanded = true;
        } else if (mHeaderViewVisibleHeight == 0) {
            mIsHeaderViewCompletelyExpanded = false;
        }
    }

    /**
     * 移动View到指定的位置
     */
    private void setScrollTo(int x, int y) {
        // Absolute form of setScrollBy: the visible height becomes -y, and the listener gets y
        // itself as offset, so during animation it sees positions rather than deltas.
        scrollTo(x, y);
        mHeaderViewVisibleHeight = -y;
        if (mHeaderViewExpandListener != null) {
            mHeaderViewExpandListener.onExpand(y, mHeaderViewVisibleHeight, mIsHeaderViewCompletelyExpanded);
        }
        if (mHeaderViewVisibleHeight == mHeaderViewHeight) {
            mIsHeaderViewCompletelyExpanded = true;
        } else if (mHeaderViewVisibleHeight == 0) {
            mIsHeaderViewCompletelyExpanded = false;
        }
    }

    /**
     * 滚动到指定的Y坐标
     */
    private void smoothScrollTo(int scrollY) {
        smoothScrollTo(scrollY, getSmoothScrollDuration(), 0L);
    }

    /**
     * Cancels any running animation first so two runnables never drive the scroll at once. When
     * the layout is already at the target, nothing is posted. A positive delay uses postDelayed;
     * otherwise post queues the runnable at once.
     */
    private void smoothScrollTo(int scrollY, long duration, long delayMillis) {
        if (null != mSmoothScrollRunnable) {
            mSmoothScrollRunnable.stop();
        }
        final int oldScrollY = getScrollY();
        final boolean isNeedSmoothScroll = oldScrollY != scrollY;
        if (isNeedSmoothScroll) {
            mSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollY, scrollY, duration);
        }

        if (isNeedSmoothScroll) {
            if (delayMillis > 0) {
                postDelayed(mSmoothScrollRunnable, delayMillis);
            } else {
                post(mSmoothScrollRunnable);
            }
        }
    }

    /**
     * Duration in milliseconds for release animations; subclasses may override it.
     */
    protected long getSmoothScrollDuration() {
        return SMOOTH_SCROLL_DURATION;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // An event whose acting pointer is not the gesture's first finger is dropped, so no child
        // sees it, when three things hold: the header is revealed, the touch lies below the
        // revealed part, and the gesture was handed to the header. Otherwise the event is only
        // logged and passed on.
        int action = ev.getActionMasked();
        int pointerId = ev.getPointerId(ev.getActionIndex());
        if (pointerId != mFirstPointerId) {
            float touchY = ev.getY(ev.getActionIndex());
            if (isHeaderViewExpanded() && touchY > mHeaderViewVisibleHeight && mIsTouchEventDeliverToHeaderView) {
                return false;
            } else {
                Logger2.log(TAG, "[dispatchTouchEvent] couldn't intercept touch event."
                        + "touchY:" + touchY + ",mHeaderViewVisibleHeight:" + mHeaderViewVisibleHeight);
            }
        }
        // Each gesture end clears the hand-off to the header so the next gesture starts fresh.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            Logger2.log(TAG, "[dispatchTouchEvent] SET mIsTouchEventDeliverToHeaderView False");
            mIsTouchEventDeliverToHeaderView = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hide() {
        // Stopping the animation before jumping keeps a queued frame from scrolling back; the jump
        // then hides the header at once, and the listener gets one call with offset 0.
        if (null != mSmoothScrollRunnable) {
            mSmoothScrollRunnable.stop();
        }
        setScrollTo(0, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children must be a header and then a RecyclerView, or a header, a hint and a
        // RecyclerView. Any other count, or a last child that is not a RecyclerView, throws
        // IllegalStateException at inflation.
        final int childCount = getChildCount();
        if (childCount == 2) {
            mHeaderView = getChildAt(0);
            if (getChildAt(1) instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) getChildAt(1);
            } else {
                throw new IllegalStateException("第二个子View必须是RecyclerView");
            }
        } else if (childCount == 3) {
            mHeaderView = getChildAt(0);
            mHintView = getChildAt(1);
            if (getChildAt(2) instanceof RecyclerView) {
                mRecyclerView = (RecyclerView) getChildAt(2);
            } else {
                throw new IllegalStateException("当子View数量为3个时，第三个子View必须是RecyclerView");
            }
        } else {
            throw new IllegalStateException("布局异常，子View数只能是两个或者三个");
        }
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // This item touch listener only logs DOWN and POINTER_DOWN and always returns false, so it
        // never takes events from the list.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getActionMasked();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        Logger2.log(TAG, "[onInterceptTouchEvent] RecyclerView MotionEvent.ACTION_DOWN");
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        Logger2.log(TAG, "[onInterceptTouchEvent] RecyclerView MotionEvent.ACTION_POINTER_DOWN");
                        break;
                    default:
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
        // init runs after mHeaderView is assigned because its layout listener reads the header's
        // height.
        init(getContext());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            Logger2.log(TAG, "[onInterceptTouchEvent] MotionEvent.ACTION_POINTER_DOWN");
        }
        // Once a gesture is taken over, keep intercepting its remaining events
        if (action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_UP
                && action != MotionEvent.ACTION_DOWN && mIsHandledTouchEvent) {
            Logger2.log(TAG, "[onInterceptTouchEvent] IF Condition 2");
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Logger2.log(TAG, "[onInterceptTouchEvent MotionEvent.ACTION_DOWN]");
                // On DOWN, the first pointer and start point are recorded and both flags reset;
                // returning false lets the children receive the DOWN.
                mFirstPointerId = ev.getPointerId(0);
                mLastPointY = ev.getY();
                mLastPointX = ev.getX();
                mIsHandledTouchEvent = false;
                mIsTouchEventDeliverToHeaderView = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the DOWN point until a take-over rebases
                // mLastPointY/X, so slow drags accumulate until they pass the slop.
                float diffY = ev.getY() - mLastPointY;
                float diffX = ev.getX() - mLastPointX;
                float absDiffY = Math.abs(diffY);
                float absDiffX = Math.abs(diffX);
                Logger2.log(TAG, "[onInterceptTouchEvent MotionEvent.ACTION_MOVE] absDiffY:" + absDiffY +
                        ",ev.getY():" + ev.getY() + ",mLastPointY:" + mLastPointY +
                        ",absDiffX:" + absDiffX + ",ev.getX():" + ev.getX() + ",mLastPointX:" + mLastPointX);
                // Beyond the slop upward, the gesture is taken only to close a revealed header.
                // Rebasing the last point makes onTouchEvent's first diff start here instead of
                // jumping by the slop.
                if (diffY < 0 && absDiffY > mTouchSlop) {
                    if (!isHeaderViewExpanded()) {
                        mIsHandledTouchEvent = false;
                    } else {
                        mLastPointY = ev.getY();
                        mLastPointX = ev.getX();
                        mIsHandledTouchEvent = true;
                    }
                }
                // Beyond the slop downward, the gesture is taken only when the list is at its top.
                // For example, with a slop of 8, a dy of 20 and the first item fully visible, the
                // gesture is intercepted; otherwise the list keeps scrolling.
                if (diffY > 0 && absDiffY > mTouchSlop) {
                    if (isRecyclerViewScrollToTop()) {
                        Logger2.log(TAG, "[onInterceptTouchEvent MotionEvent.ACTION_MOVE] RecyclerView ScrollTo Top");
                        mLastPointY = ev.getY();
                        mLastPointX = ev.getX();
                        mIsHandledTouchEvent = true;
                    } else {
                        Logger2.log(TAG, "[onInterceptTouchEvent MotionEvent.ACTION_MOVE] RecyclerView Doesn't ScrollTo Top");
                        mIsHandledTouchEvent = false;
                    }
                }
                // A drag at least as horizontal as vertical, currently inside the revealed header
                // and past the slop, gives the gesture to the header. This overrides any take-over
                // set above in the same move.
                if (isHeaderViewExpanded() && ev.getY() < mHeaderViewVisibleHeight && absDiffX >= absDiffY) {
                    if (absDiffX > mTouchSlop) {
                        Logger2.log(TAG, "[onInterceptTouchEvent] MotionEvent.ACTION_MOVE SET mIsTouchEventDeliverToHeaderView True");
                        mIsTouchEventDeliverToHeaderView = true;
                        mIsHandledTouchEvent = false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Logger2.log(TAG, "[onInterceptTouchEvent] IF Condition 1");
                // UP and CANCEL are never intercepted, and they end the take-over.
                mIsHandledTouchEvent = false;
                return false;
            default:
                break;
        }
        return mIsHandledTouchEvent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Logger2.log(TAG, "[onTouchEvent]");
        int action = ev.getActionMasked();
        boolean result = false;
        switch (action) {
            // DOWN reaches here only when no child consumed it; returning true keeps the rest of
            // the gesture here and marks it handled.
            case MotionEvent.ACTION_DOWN:
                Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_DOWN]");
                mLastPointY = ev.getY();
                mLastPointX = ev.getX();
                result = true;
                mIsHandledTouchEvent = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // mLastPointY is updated after every event, so diffY is the step since the
                // previous event, not since DOWN.
                float diffY = ev.getY() - mLastPointY;
                mIsDragToTop = diffY < 0;
                boolean isHeaderViewExpand = canHeaderViewExpand(diffY);
                if (isHeaderViewExpand) {
                    Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_MOVE] expand HeaderView");
                    expandHeaderView(diffY);
                    result = true;
                } else {
                    Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_MOVE] can not expand HeaderView.");
                    // When the header cannot move and is hidden, the move goes to the RecyclerView
                    // so the list still scrolls; while the header is revealed, the move is left
                    // unhandled.
                    if (!isHeaderViewExpanded()) {
                        Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_MOVE] deliver touch event to RecyclerView");
                        result = mRecyclerView.onTouchEvent(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Logger2.log(TAG, "[onTouchEvent MotionEvent.ACTION_UP]");
                diffY = ev.getY() - mLastPointY;
                // For a gesture this layout handled, UP or CANCEL is first passed to the
                // RecyclerView so it can end its own gesture; the header then settles open or
                // closed.
                if (mIsHandledTouchEvent) {
                    mRecyclerView.onTouchEvent(ev);
                    mIsHandledTouchEvent = false;
                    handleHeaderViewAutoSliding(diffY);
                    result = true;
                }
                break;
        }
        // Updated on every event so the next MOVE measures only its own step.
        mLastPointY = ev.getY();
        mLastPointX = ev.getX();
        return result;
    }

    /**
     * Holds a single listener: a new one replaces the old, and null turns notifications off.
     */
    public void setOnHeaderViewExpandListener(OnHeaderViewExpandListener listener) {
        mHeaderViewExpandListener = listener;
    }

    /**
     * Runnable that smoothly scrolls the layout to a target Y
     */
    final class SmoothScrollRunnable implements Runnable {
        private final Interpolator mInterpolator;
        private final int mScrollFromY;
        private final int mScrollToY;
        private final long mDuration;
        /**
         * Cleared by stop and never set again, so a stopped runnable cannot restart;
         * smoothScrollTo creates a new one each time.
         */
        private boolean mContinueRunning = true;
        /**
         * -1 means not started; the first run only records the time.
         */
        private long mStartTime = -1L;
        /**
         * Stays -1 until the first animated frame.
         */
        private int mCurrentY = -1;

        public SmoothScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mDuration = duration;
            mInterpolator = new DecelerateInterpolator();
        }

        @Override
        public void run() {
            /**
             * Only set mStartTime if this is the first time we're starting,
             * else actually calculate the Y delta
             */
            if (mDuration <= 0) {
                HeaderLayout.this.scrollTo(0, mScrollToY);
            }
            // The first run only records the start time, so movement begins on the next frame, 16
            // ms later.
            if (mStartTime == -1) {
                mStartTime = System.currentTimeMillis();
            } else {

                /**
                 * Elapsed time is normalized to the range 0..1000 in long arithmetic
                 */
                long normalizedTime = (1000 * (System.currentTimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

                // Decelerated progress scales the full distance. From 0 to -300 over 200 ms, after
                // 100 ms normalizedTime is 500, the interpolation of 0.5 is 0.75, deltaY is 225
                // and the layout moves to -225.
                final int deltaY = Math.round((mScrollFromY - mScrollToY) * mInterpolator.getInterpolation(normalizedTime / 1000f));
                mCurrentY = mScrollFromY - deltaY;
                // setScrollTo keeps the visible height and the listener in step with each frame.
                setScrollTo(0, mCurrentY);
            }

            // If we're not at the target Y, keep going...
            if (mContinueRunning && mScrollToY != mCurrentY) {
                // Reposts about every 16 ms until the exact target is reached or stop is called;
                // at full time the interpolation is 1, so mCurrentY lands on the target.
                HeaderLayout.this.postDelayed(this, 16);
            }
        }

        /**
         * Also removes any pending post, so a queued frame does not run.
         */
        public void stop() {
            mContinueRunning = false;
            HeaderLayout.this.removeCallbacks(this);
        }
    }
}
