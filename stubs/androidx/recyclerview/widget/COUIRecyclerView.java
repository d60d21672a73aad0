package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the garberex appcompat kit's COUIRecyclerView (which the kit places in the androidx
 * package): a RecyclerView that draws a divider under items whose holders ask for one, and can let
 * a tap reach an item while the list is still moving.
 */
public class COUIRecyclerView extends RecyclerView {

    /**
     * Implemented by view holders that want a divider under their item.
     */
    public interface ICOUIDividerDecorationInterface {
        boolean drawDivider();

        int getDividerStartInset();

        int getDividerEndInset();

        View getDividerStartAlignView();

        View getDividerEndAlignView();
    }

    private final Paint dividerPaint = new Paint();
    private boolean itemClickableWhileSlowScrolling = true;
    private boolean itemClickableWhileOverScrolling = true;
    private int horizontalItemAlign;

    public COUIRecyclerView(Context context) {
        super(context);
        init();
    }

    public COUIRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public COUIRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dividerPaint.setColor(Color.argb(0x1F, 0, 0, 0));
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density / 2f));
    }

    /**
     * Sets whether a tap reaches an item while the list still glides after a fling.
     */
    public void setItemClickableWhileSlowScrolling(boolean clickable) {
        itemClickableWhileSlowScrolling = clickable;
    }

    /**
     * Sets whether a tap reaches an item while the list springs back from an overscroll.
     */
    public void setItemClickableWhileOverScrolling(boolean clickable) {
        itemClickableWhileOverScrolling = clickable;
    }

    /**
     * Sets whether the list may be pulled past its ends.
     */
    public void setOverScrollEnable(boolean enable) {
        setOverScrollMode(enable ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }

    /**
     * Sets how items of a horizontal list line up when it comes to rest (0: none, 1: to the start
     * padding).
     */
    public void setHorizontalItemAlign(int align) {
        horizontalItemAlign = align;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || horizontalItemAlign != 1 || getChildCount() == 0
                || !(getLayoutManager() != null && getLayoutManager().canScrollHorizontally())) {
            return;
        }
        View first = getChildAt(0);
        int offset = first.getLeft() - getPaddingLeft();
        if (offset < 0 && canScrollHorizontally(1)) {
            // Shows the first item whole when at least half of it is visible, else the next one.
            smoothScrollBy(-offset > first.getWidth() / 2 ? first.getWidth() + offset : offset, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && getScrollState() == SCROLL_STATE_SETTLING) {
            boolean overScrolling = !canScrollVertically(-1) || !canScrollVertically(1)
                    || !canScrollHorizontally(-1) || !canScrollHorizontally(1);
            boolean clickable = overScrolling ? itemClickableWhileOverScrolling : itemClickableWhileSlowScrolling;
            if (clickable) {
                stopScroll();
                return false;
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewHolder holder = getChildViewHolder(child);
            if (!(holder instanceof ICOUIDividerDecorationInterface)) {
                continue;
            }
            ICOUIDividerDecorationInterface divider = (ICOUIDividerDecorationInterface) holder;
            if (!divider.drawDivider()) {
                continue;
            }
            View startAlign = divider.getDividerStartAlignView();
            View endAlign = divider.getDividerEndAlignView();
            float start = child.getLeft() + (startAlign != null ? startAlign.getLeft() : 0) + divider.getDividerStartInset();
            float end = (endAlign != null ? child.getLeft() + endAlign.getRight() : child.getRight()) - divider.getDividerEndInset();
            float y = child.getBottom() + child.getTranslationY();
            c.drawLine(start, y, end, y, dividerPaint);
        }
    }
}
