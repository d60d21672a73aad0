/*
 * A ScrollView with nested scrolling enabled, a scroll-change callback and an optional rubber-band
 * effect at the top and bottom edges. When rebound is enabled, the first child becomes the content
 * view, and each layout pass saves its resting bounds in mRect. While scrolling is at an edge,
 * dispatchTouchEvent moves that child by part of the finger drag. On release it snaps the child
 * back to mRect, plays a slide-back animation and reports which edge it came from. Every touch
 * event is still handed to the base ScrollView.
 */
package com.nearme.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;

public class CdoScrollView extends ScrollView {
    private ScrollListener mScrollListener;
    private boolean mEnableTopRebound;
    private boolean mEnableBottomRebound;
    private Rect mRect;
    private View mContentView;
    /**
     * This is the drag origin. It follows the finger while the view scrolls normally and freezes
     * once an edge is reached, so ddy counts only the drag past the edge.
     */
    private int lastY;
    /**
     * Set when the content has been offset during the current gesture, and cleared after it
     * springs back.
     */
    private boolean rebound;
    //0:未回弹，>0:顶部回弹，<0:底部回弹
    private int reboundDirection;

    private OnReboundEndListener mOnReboundEndListener;

    public CdoScrollView setOnReboundEndListener(OnReboundEndListener onReboundEndListener) {
        mOnReboundEndListener = onReboundEndListener;
        return this;
    }

    public interface OnReboundEndListener {
        void onReboundTopComplete();

        void onReboundBottomComplete();
    }

    public CdoScrollView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mEnableBottomRebound = false;
        mEnableTopRebound = false;
        mRect = new Rect();
        rebound = false;
        reboundDirection = 0;
        enableNestedScroll();
    }

    private void enableNestedScroll() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setNestedScrollingEnabled(true);
        } else {
            ViewCompat.setNestedScrollingEnabled(this, true);
        }
    }

    public CdoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CdoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public ScrollListener getScrollListener() {
        return mScrollListener;
    }

    public void setScrollChangeListener(ScrollListener listener) {
        this.mScrollListener = listener;
    }

    /**
     * 捕获父类请求焦点时可能抛出的异常
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        try {
            super.requestChildFocus(child, focused);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        ScrollListener listener = getScrollListener();
        if (listener != null) {
            listener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The content view is captured here only if rebound was enabled before inflation finished.
        // Otherwise mContentView stays null until setEnableRebound runs, and all touches go
        // straight to the base class.
        if (mEnableBottomRebound || mEnableTopRebound) {
            mContentView = getChildAt(0);
        }
    }


    /**
     * 设置回弹
     *
     * @param enableTopRebound    是否允许向顶部回弹
     * @param enableBottomRebound 是否允许向底部回弹
     */
    public void setEnableRebound(boolean enableTopRebound, boolean enableBottomRebound) {
        mEnableTopRebound = enableTopRebound;
        mEnableBottomRebound = enableBottomRebound;
        // getChildAt(0) returns null if no child has been added yet. Passing both false keeps any
        // earlier content view, so only a zero offset can pass the checks in dispatchTouchEvent.
        if (mEnableBottomRebound || mEnableTopRebound) {
            mContentView = getChildAt(0);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mContentView == null) {
            return;
        }
        // Saves the child's resting bounds. Drag offsets are added to these, and release restores
        // them; since this runs on every layout pass, size changes are picked up.
        mRect.set(mContentView.getLeft(), mContentView.getTop(),
                mContentView.getRight(), mContentView.getBottom());
    }

    private boolean isScrollToTop() {
        return getScrollY() == 0;
    }

    private boolean isScrollToBottom() {
        // True when the content fits within the visible height plus the scroll. For example,
        // content 2000, view 800 and scrollY 1200 give 2000 <= 2000. Content shorter than the view
        // counts as both top and bottom.
        return mContentView.getHeight() <= getHeight() + getScrollY();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mContentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScrollToTop() || isScrollToBottom()) {
                    /**
                     * 到达顶部或底部时，内容视图按手指偏移量乘以系数0.48跟随移动，实现回弹效果
                     */
                    int ddy = (int) (ev.getY() - lastY);
                    // The sign of ddy decides which flag is needed: positive needs top rebound,
                    // negative needs bottom rebound, and zero passes both. The int is scaled by
                    // 0.48 and truncated, so ddy 100 gives 48 and ddy -7 gives -3.
                    if (mEnableTopRebound || ddy <= 0) {
                        if (mEnableBottomRebound || ddy >= 0) {
                            ddy *= 0.48;
                            mContentView.layout(mRect.left,
                                    mRect.top + ddy, mRect.right,
                                    mRect.bottom + ddy);
                            rebound = true;
                        }
                    }
                } else lastY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (rebound) {//需要回弹
                    // Stored in a field because the animation listener reads it only when the
                    // slide ends.
                    reboundDirection = mContentView.getTop() - mRect.top;
                    // The child is laid back at mRect straight away. The animation starts drawing
                    // it at the old offset and slides it to 0 over 300 ms.
                    TranslateAnimation animation = new TranslateAnimation(0, 0,
                            mContentView.getTop() - mRect.top, 0);
                    animation.setDuration(300);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (mOnReboundEndListener != null) {
                                if (reboundDirection > 0) {
                                    mOnReboundEndListener.onReboundTopComplete();
                                }
                                if (reboundDirection < 0) {
                                    mOnReboundEndListener.onReboundBottomComplete();
                                }
                                // The reset happens only when a listener is set; without one, the
                                // value stays until the next release overwrites it.
                                reboundDirection = 0;
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    mContentView.startAnimation(animation);
                    mContentView.layout(mRect.left, mRect.top, mRect.right,
                            mRect.bottom);
                    // ACTION_CANCEL is handled the same way, so a cancelled drag also springs back.
                    rebound = false;
                }
                break;
        }
        // Because the event always reaches ScrollView, normal scrolling and flinging work
        // alongside the offset.
        return super.dispatchTouchEvent(ev);
    }

    public interface ScrollListener {

        /**
         * 当ScrollView发生ScrollChanged的时候进行回调
         *
         * @param l    ScrollView距离
         * @param t    ScrollView距离
         * @param oldL 原ScrollView距离
         * @param oldT 原ScrollView距离
         */
        void onScrollChange(View target, int l, int t, int oldL, int oldT);
    }
}
