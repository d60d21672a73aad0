/*
 * Finger position is shared through lastTouchPos: onInterceptTouchEvent records it on ACTION_DOWN
 * and claims moves past the slop, then onTouchEvent turns each move into a delta scaled down by
 * getResistance. While the view sits at the matching edge, the child is shifted with layout()
 * after its resting bounds are saved in originalBounds; on release or cancel resetWithAnimation
 * animates it back and clears them. onMeasure re-fits the child to its margins.
 */
package com.oplus.play.standalone.uiwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.nearme.play.R;

/**
 * NestedScrollView whose first child can be pulled past either edge with rising resistance and
 * springs back on ACTION_UP or ACTION_CANCEL. Only one axis scrolls: orientation 1 is horizontal,
 * anything else vertical.
 */
public class QgScrollView extends NestedScrollView {

    /**
     * Resting bounds of the child, saved at the first shift of a pull; empty means not displaced,
     * which both the capture and the release reset test.
     */
    private final Rect originalBounds = new Rect();
    private final float dragFactor;
    private final boolean horizontal;
    /**
     * When false, resistance stays at dragFactor and no interpolator is set on the spring-back.
     */
    private final boolean elastic;

    // bounce animation duration and drag threshold
    private final long animDuration;
    /**
     * Raw pixel distance along the axis, default 20, after which an ACTION_MOVE is intercepted
     * from children.
     */
    private final int touchSlop;

    // child view and touch tracking state
    private View childView;
    private float lastTouchPos;
    private int lastDelta;
    /**
     * Sum of shifts sent to the over-scroll listener; positive means pulled past the end, zero or
     * negative past the start.
     */
    private int totalDelta;
    private Interpolator interpolator;

    private OnScrollPositionListener scrollListener;
    private OnOverScrollListener overScrollListener;

    public QgScrollView(@NonNull Context context) {
        this(context, null);
    }

    public QgScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QgScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With OVER_SCROLL_NEVER no edge glow is drawn, so moving the child is the only
        // over-scroll feedback; fillViewport lets a short child fill the viewport.
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);

        // Defaults: drag factor 4.0, vertical, elastic, 400 ms spring-back, 20 px slop.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QgScrollView, 0, 0);
        dragFactor = a.getFloat(R.styleable.QgScrollView_dragFactor, 4.0f);
        horizontal = a.getInt(R.styleable.QgScrollView_orientation, 0) == 1;
        elastic = a.getBoolean(R.styleable.QgScrollView_elastic, true);
        animDuration = a.getInt(R.styleable.QgScrollView_animDuration, 400);
        touchSlop = a.getInt(R.styleable.QgScrollView_touchSlop, 20);
        a.recycle();

        if (elastic) {
            interpolator = new EaseOutQuartInterpolator();
        }
    }

    /**
     * @return the computed resistance according to the drag factor
     */
    private float getResistance() {
        // The ratio is the child's absolute left or top over its size plus 0.2, and elastic
        // resistance is dragFactor / (1 - ratio²). With dragFactor 4 and the child at 0 this is 4
        // / 0.96 ≈ 4.17; displaced by half its size, ratio 0.7 gives 4 / 0.51 ≈ 7.84, so the child
        // moves less per finger pixel the further it goes.
        final float ratio;
        if (horizontal) {
            ratio = (float) (Math.abs(childView.getLeft()) * 1.0f / childView.getMeasuredWidth() + 0.2);
        } else {
            ratio = (float) (Math.abs(childView.getTop()) * 1.0f / childView.getMeasuredHeight() + 0.2);
        }
        return elastic ? (dragFactor / (1 - (float) Math.pow(ratio, 2))) : dragFactor;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return horizontal;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return !horizontal;
    }

    /**
     * @param delta movement since last motion event
     * @return whether if this scroll view is at certain position and can scroll
     */
    private boolean canOverScroll(int delta) {
        // Zero or positive deltas (finger moving toward the start) need the end edge; negative
        // ones need the start edge.
        if (delta == 0 || delta >= 0) {
            return isAtEnd();
        } else {
            return isAtStart();
        }
    }

    private boolean isAtStart() {
        if (horizontal) {
            return getScrollX() == 0;
        } else {
            return getScrollY() == 0;
        }
    }

    private boolean isAtEnd() {
        if (horizontal) {
            int distance = childView.getMeasuredWidth() - getWidth();
            if (distance < 0) {
                distance = 0;
            }
            return getScrollX() == distance;
        } else {
            // Vertical end excludes padding: a 1500 px child in a 1000 px view without padding is
            // at its end at scrollY 500, while a shorter child's end distance clamps to 0.
            int distance = childView.getMeasuredHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
            if (distance < 0) {
                distance = 0;
            }
            return getScrollY() == distance;
        }
    }

    /**
     * reset the child view back to its original position with animated movement
     */
    private void resetWithAnimation() {
        // Animation values are the current and resting positions minus the start-side padding and
        // margin (end-side under RTL). With top padding 10, no margin, rest top 10 and current top
        // 60, the vertical run is 50 to 0.
        final ViewGroup.LayoutParams params = childView.getLayoutParams();
        final TranslateAnimation anim;
        if (horizontal) {
            int paddingOffset = 0;
            int marginOffset = 0;
            if (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                paddingOffset = ViewCompat.getPaddingEnd(this);
                if (params instanceof MarginLayoutParams) {
                    MarginLayoutParams layoutParams = (MarginLayoutParams) params;
                    marginOffset = MarginLayoutParamsCompat.getMarginEnd(layoutParams);
                }
            } else {
                paddingOffset = ViewCompat.getPaddingStart(this);
                if (params instanceof MarginLayoutParams) {
                    MarginLayoutParams layoutParams = (MarginLayoutParams) params;
                    marginOffset = MarginLayoutParamsCompat.getMarginStart(layoutParams);
                }
            }
            anim = new TranslateAnimation(
                    childView.getLeft() - paddingOffset - marginOffset,
                    originalBounds.left - paddingOffset - marginOffset,
                    0, 0);
        } else {
            int paddingOffset = getPaddingTop();
            int marginOffset = 0;
            if (params instanceof MarginLayoutParams) {
                MarginLayoutParams layoutParams = (MarginLayoutParams) params;
                marginOffset = layoutParams.topMargin;
            }
            anim = new TranslateAnimation(
                    0, 0,
                    childView.getTop() - paddingOffset - marginOffset,
                    originalBounds.top - paddingOffset - marginOffset);
        }
        if (interpolator != null) {
            anim.setInterpolator(interpolator);
        }
        anim.setDuration(animDuration);
        childView.startAnimation(anim);
        // The child is laid back at rest right after the animation starts, and the translation is
        // drawn relative to that spot; emptying originalBounds lets the next pull save fresh
        // bounds.
        childView.layout(originalBounds.left, originalBounds.top,
                originalBounds.right, originalBounds.bottom);
        originalBounds.setEmpty();
    }

    /**
     * get the first child view
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only a child present at inflate time is tracked; otherwise childView stays null and
        // onTouchEvent defers wholly to NestedScrollView.
        if (getChildCount() > 0) {
            childView = getChildAt(0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollPositionChanged(l, t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_MOVE returns without consulting super: true once the finger has moved touchSlop
        // along the axis from lastTouchPos.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (horizontal) {
                    return Math.abs(ev.getX() - lastTouchPos) >= touchSlop;
                } else {
                    return Math.abs(ev.getY() - lastTouchPos) >= touchSlop;
                }
            case MotionEvent.ACTION_DOWN:
                lastTouchPos = horizontal ? ev.getX() : ev.getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (childView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                final float pos = horizontal ? ev.getX() : ev.getY();
                // Reversed finger travel divided by resistance and truncated: 30 px toward the
                // start at resistance 4.17 gives delta 7.
                final int delta = (int) ((lastTouchPos - pos) / getResistance());
                lastTouchPos = pos;
                // A move whose delta flips sign from lastDelta, including the first nonzero move
                // after a reset, only updates lastDelta; shifting starts with the second
                // consecutive move in one direction.
                final boolean wasScrolledAtTop = (lastDelta <= 0) && (delta > 0);
                final boolean wasScrolledAtBottom = (lastDelta >= 0) && (delta < 0);
                final boolean shouldMoveView = !wasScrolledAtTop && !wasScrolledAtBottom;
                lastDelta = delta;
                if (shouldMoveView && canOverScroll(delta)) {
                    if (originalBounds.isEmpty()) {
                        originalBounds.set(childView.getLeft(), childView.getTop(),
                                childView.getRight(), childView.getBottom());
                    }
                    if (horizontal) {
                        childView.layout(childView.getLeft() - delta, childView.getTop(),
                                childView.getRight() - delta, childView.getBottom());
                    } else {
                        childView.layout(childView.getLeft(), childView.getTop() - delta,
                                childView.getRight(), childView.getBottom() - delta);
                    }
                    if (overScrollListener != null) {
                        // totalDelta grows only while a listener is set; isAtStart is true for a
                        // zero or negative sum, and distance is its absolute value.
                        totalDelta += delta;
                        overScrollListener.onOverScroll(totalDelta <= 0, Math.abs(totalDelta));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                performClick();
                // Falls through: a release springs the child back like a cancel.
            case MotionEvent.ACTION_CANCEL:
                // ACTION_UP and ACTION_CANCEL spring the child back and clear the counters.
                if (!originalBounds.isEmpty()) {
                    resetWithAnimation();
                }
                // Counters reset even when nothing was displaced, so every gesture starts with
                // lastDelta 0.
                lastDelta = 0;
                totalDelta = 0;
                break;
        }
        // Every event still reaches NestedScrollView, so normal scrolling runs alongside the child
        // shift.
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * remeasure the first child so that its margins are taken into account
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            int contentHeight = child.getMeasuredHeight();
            if (contentHeight <= 0) {
                return;
            }
            int contentWidth = child.getMeasuredWidth();
            final ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams childs = (MarginLayoutParams) layoutParams;
                int marginStart = MarginLayoutParamsCompat.getMarginStart(childs);
                int marginTop = childs.topMargin;
                int marginEnd = MarginLayoutParamsCompat.getMarginEnd(childs);
                int marginBottom = childs.bottomMargin;
                if (marginStart != 0 || marginTop != 0 || marginEnd != 0 || marginBottom != 0) {
                    // A child no taller than this view loses its margins from width and height,
                    // e.g. 1000 px with 20 px top and bottom margins becomes 960; a taller one
                    // grows by its vertical margins, 1500 to 1540, keeping its width.
                    if (contentHeight <= getMeasuredHeight()) {
                        contentWidth -= marginStart + marginEnd;
                        contentHeight -= marginTop + marginBottom;
                    } else {
                        contentHeight += marginTop + marginBottom;
                    }
                    child.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
                }
            }
        }
    }

    /**
     * Single listener; a new call replaces the old one and null stops the callbacks.
     */
    public void setOnScrollListener(OnScrollPositionListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public interface OnOverScrollListener {
        /**
         * @param isAtStart is at start
         * @param distance  distance past edge
         */
        void onOverScroll(boolean isAtStart, int distance);
    }

    public interface OnScrollPositionListener {
        /**
         * @param scrollX scroll x position
         * @param scrollY scroll y position
         */
        void onScrollPositionChanged(int scrollX, int scrollY);
    }

    private static class EaseOutQuartInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float x) {
            // At x = 0.5 this returns 1 - 0.5^4 = 0.9375, so most of the return happens early.
            return (float) (1 - Math.pow(1 - x, 4));
        }
    }


}
