/*
 * Stacks exactly two children vertically, a header and a RecyclerView, with the header parked
 * above the top edge by a negative top padding equal to its height and revealed by scrolling this
 * layout itself. dispatchTouchEvent sees every event first. A vertical move that clears the touch
 * slop while the list's first item sits at its top goes to expandHeaderView, which scrolls by the
 * finger delta clamped so the visible header height stays between zero and the header height. The
 * same move sets handled, so onInterceptTouchEvent takes over the gesture. onFinishInflate checks
 * the children and then init, whose one-shot layout listener sets the padding once the header has
 * a real height; each size change also makes the list as tall as this layout.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import log.Logger2;

/**
 * 支持下拉出
 */
public class PullToExtendLayout extends LinearLayout
{
    private static final String TAG = "HeaderLayout";

    private final boolean mIsHandledTouchEvent = false;
    // 顶部轮播布局header的可见高度
    private int mHeaderViewVisibleHeight = 0;

    // 顶部轮播图布局
    private View mHeaderView;

    private RecyclerView mRecyclerView;

    // 顶部轮播图的的高度
    private int mHeaderViewHeight;

    private HeaderDragHelper mHeaderDragHelper;

    // 下拉的偏移比例
    private final float mOffsetRatio = 1.0f;

    /**
     * Y of the last down or accepted move. Moves below the slop don't update it, so small moves
     * add up until they clear the slop.
     */
    private float mLastPointY;

    private int mTouchSlop;
    /**
     * Cleared at the start of every dispatched event and set only when that move expanded the
     * header, so it describes only the current event when onInterceptTouchEvent reads it.
     */
    private boolean handled = false;

    public PullToExtendLayout(Context context)
    {
        this(context, null);
    }

    public PullToExtendLayout(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public PullToExtendLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // 设置竖直排列
        setOrientation(VERTICAL);
    }

    private void expandHeaderView(float distanceY)
    {
        // The cast truncates toward zero, e.g. 3.8 becomes 3 px, and the fraction is lost on each
        // move.
        int pullOffset = (int)distanceY;

        if (getChildCount() < 2)
        {
            Logger2.error(TAG, "HeaderLayout should have at least two child views.");
            return;
        }

        View headerView = getChildAt(0);

        // Upper clamp example: header 200 tall, 180 visible, pull 50 gives pullOffset 20, so the
        // visible height ends at exactly 200.
        if (mHeaderViewVisibleHeight + pullOffset >= headerView.getHeight())
        {
            pullOffset = headerView.getHeight() - mHeaderViewVisibleHeight;
        }

        // Lower clamp example: 30 visible, pull -50 gives -30, so the visible height ends at 0.
        if (mHeaderViewVisibleHeight + pullOffset <= 0)
        {
            pullOffset = -mHeaderViewVisibleHeight;
        }

        mHeaderViewVisibleHeight = mHeaderViewVisibleHeight + pullOffset;

        // Negative scrollY moves content down; with the top padding at minus the header height,
        // scrollY equal to minus the visible height shows exactly that much of the header.
        scrollBy(0, -pullOffset);
    }

    private void init(Context context)
    {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();
        // A temporary 10 px height; onSizeChanged replaces it with the layout's own height through
        // refreshRecyclerViewSize.
        layoutParams.height = 10;
        mRecyclerView.setLayoutParams(layoutParams);
        // The header has no height until laid out, so the padding is set after the first layout,
        // and the listener removes itself so later layouts don't repeat it.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                refreshLoadingViewSize();
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * True once the tracked visible height has reached the header's full height; false when the
     * children are missing.
     */
    private boolean isHeaderViewCompletelyExpanded()
    {

        if (getChildCount() < 2)
        {
            Logger2.error(TAG, "HeaderLayout should have at least two child views.");
            return false;
        }

        View headerView = getChildAt(0);

        if (headerView.getHeight() <= mHeaderViewVisibleHeight)
        {
            return true;
        }

        return false;
    }

    private boolean isHeaderViewExpanded()
    {
        return mHeaderViewVisibleHeight > 0;
    }

    /**
     * Already pulled open means moves in either direction may move the header; otherwise pulling
     * starts only on a downward move while the adapter's item 0 is the first laid-out child and
     * its top hasn't slid above the list's top.
     */
    private boolean isReadyForPullDown(float diff)
    {
        // 已经处于拉出状态
        if (getScrollY() < 0)
        {
            return true;
        }

        View firstChild = mRecyclerView.getChildAt(0);

        boolean isReady = mRecyclerView.getChildAdapterPosition(firstChild) == 0
            && (getScrollY() < 0 || (getScrollY() == 0 && diff > 0)) && firstChild.getTop() >= mRecyclerView.getTop();

        return isReady;
    }

    /**
     * Scrolls by the finger delta, but an upward move that would reach or pass scrollY 0 snaps to
     * 0; e.g. scrollY -20 and distance -30 gives -20 + 30 = 10, so scrollTo(0, 0).
     */
    private void pullHeaderLayout(float distanceY)
    {
        int scrollYValue = getScrollY();

        if (distanceY < 0 && (scrollYValue - distanceY) >= 0)
        {
            scrollTo(0, 0);
            return;
        }

        scrollBy(0, -(int)(distanceY));
    }

    private void refreshLoadingViewSize()
    {
        // Negative padding equal to the header's height lays the header just above the top edge.
        int padding = -mHeaderView.getHeight();
        mHeaderViewHeight = mHeaderView.getHeight();
        setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        handled = false;
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_UP:
                handled = false;
                break;
            case MotionEvent.ACTION_DOWN:
                handled = false;
                mLastPointY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                // Measured from the last accepted point; positive means the finger is moving down.
                float diffY = ev.getY() - mLastPointY;

                float absDiffY = Math.abs(diffY);

                // 触摸点须在header已滚出的区域之下
                // header完全收起时，位移必须大于最小滑动距离

                if (ev.getY() > Math.abs(getScrollY()) && (getScrollY() != 0
                    || (getScrollY() == 0 && absDiffY > mTouchSlop)))
                {
                    // Reaching here needs the touch below the revealed header and either a partly
                    // open header or a move larger than the slop; resetting the anchor makes the
                    // next delta relative to this point.
                    mLastPointY = ev.getY();
                    if (isReadyForPullDown(diffY))
                    {
                        // 拉伸轮播图到期望位置
                        expandHeaderView(diffY);
                        handled = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                handled = false;
                break;
        }

        // Every event still goes to the normal dispatch, which calls onInterceptTouchEvent, so the
        // handled flag takes effect there.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // 确保恰好有两个子View
        if (getChildCount() != 2)
        {
            // Fails at inflation unless there are exactly two children.
            throw new IllegalStateException("布局异常，子View数只能是两个");
        }
        else
        {
            mHeaderView = getChildAt(0);
            if (getChildAt(1) instanceof RecyclerView)
            {
                mRecyclerView = (RecyclerView)getChildAt(1);
                // Turns off the list's overscroll effect so it doesn't show while the header is
                // pulled.
                mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
            }
            else
            {
                throw new IllegalStateException("第二个子View必须是RecyclerView");
            }
        }
        // init reads mRecyclerView, so it must come after the child checks assign it.
        init(getContext());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Once a move expands the header, intercepting makes the framework send the child a cancel
        // and route later events to this view's onTouchEvent.
        return handled || super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // 设置HeaderLayout的topPadding为负的header高度
        // 实现滚动到headerView的底部紧挨着recyclerView
        refreshLoadingViewSize();
        // Making the list as tall as this whole layout lets it fill the view while the header is
        // hidden.
        refreshRecyclerViewSize(w, h);
        // Posted so the layout request runs after the current pass, letting the new list height be
        // measured.
        post(new Runnable()
        {
            @Override
            public void run()
            {
                requestLayout();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Raw events are forwarded to the list only while the header is fully hidden.
        if (getScrollY() == 0)
        {
            mRecyclerView.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    protected void refreshRecyclerViewSize(int w, int h)
    {
        ViewGroup.LayoutParams layoutParams = mRecyclerView.getLayoutParams();

        // Requesting layout only on a real change keeps this from re-triggering layout every time
        // onSizeChanged runs.
        if (layoutParams.height != h)
        {
            layoutParams.height = h;
            mRecyclerView.requestLayout();
        }
    }

    public void setHeaderDragHelper(HeaderDragHelper headerDragHelper)
    {
        this.mHeaderDragHelper = headerDragHelper;
    }

    /**
     * Reports whether the scrolling view is at its top; an instance is stored through
     * setHeaderDragHelper.
     */
    public interface HeaderDragHelper
    {

        /**
         * 判断滚动视图是否滚动到顶部
         * 
         * @return boolean
         */
        boolean isViewScrollToTop();

    }

}
