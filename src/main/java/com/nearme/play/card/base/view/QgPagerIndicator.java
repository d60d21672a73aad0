/*
 * Draws a segmented bar that tracks a linked RecyclerView's first visible item. The track is a
 * full-width pill in the normal color. Each of itemCount segments takes width / itemCount, and the
 * selected bar sits at the first visible item's index. As that item scrolls left, the bar slides
 * toward the next segment in proportion. Nothing is drawn until setRecyclerView and setItemCount
 * supply a recycler and a positive count. In dark mode, lighter colors are used, and forced dark
 * is turned off from API 29.
 */
package com.nearme.play.card.base.view;

import app.render.ThemeUtil;
import app.ui.ColorParser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class QgPagerIndicator extends View {
    private int normalColor = ColorParser.parseColor("#1F000000");
    private int selectedColor = ColorParser.parseColor("#000000");
    private final Interpolator interpolator = new LinearInterpolator();
    private final Paint paint = new Paint();
    /**
     * -1 means no count has been set yet. onDraw draws nothing until the count is positive.
     */
    private int itemCount = -1;
    private RecyclerView recyclerView;
    private final RectF rect = new RectF(0, 0, 0, 0);
    private int indicatorHeight;
    /**
     * totalWidth, itemWidth, indicatorHeight and radius are filled in by onDraw from the view's
     * size.
     */
    private float totalWidth;
    private float itemWidth;
    private float radius;

    public QgPagerIndicator(Context context) {
        super(context);
        initPaint();
    }

    public QgPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public QgPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void drawBackground(Canvas canvas, float left, float top) {
        paint.setColor(normalColor);
        float right = left + totalWidth;
        float bottom = top + indicatorHeight;
        rect.set(left,top,right,bottom);
        canvas.drawRoundRect(rect,radius,radius,paint);
    }

    /**
     * The segment comes from index modulo itemCount. For example, width 300, count 3 and index 4
     * give segment 1, starting at x 100.
     */
    private void drawIndicators(Canvas canvas, float left, float top, int index, float scrollValue) {
        paint.setColor(selectedColor);
        float leftPosition = itemWidth * (index % itemCount) + left;
        RectF rect;
        float endXPos;
        if(scrollValue == 0){
            rect = new RectF(leftPosition,top,leftPosition + itemWidth,top + indicatorHeight);
            canvas.drawRoundRect(rect,radius,radius,paint);
        } else {
            // The share of one segment the scroll has covered. Both ends of the bar move right by
            // this amount, so the bar slides from one segment toward the next.
            float extraWidth = itemWidth * scrollValue;
            endXPos = leftPosition + itemWidth;
            if (index % itemCount < itemCount - 1) {
                endXPos += extraWidth;
            } else {
                // The last segment can't extend past the end, so a piece extraWidth wide grows
                // from the left edge instead. While it is narrower than the height, it is drawn
                // vertically centred with equal width and height.
                if (extraWidth < indicatorHeight) {
                    float heightDelta = (getHeight() - extraWidth) / 2.0F;
                    rect = new RectF(left, heightDelta, left + extraWidth, heightDelta + extraWidth);
                    canvas.drawRoundRect(rect, radius, radius, paint);
                } else {
                    rect = new RectF(left, top, left + extraWidth, top + indicatorHeight);
                    canvas.drawRoundRect(rect, radius, radius, paint);
                }
            }
            leftPosition += extraWidth;
            float heightDelta;
            float difference;
            // When the remaining width is less than the height, the tail is drawn as a vertically
            // centred oval. For example, height 6 and a remaining width of 4 give an oval 4 tall
            // that starts 1px down.
            if (endXPos - leftPosition < indicatorHeight) {
                difference = endXPos - leftPosition;
                heightDelta = (getHeight() - difference) / 2.0F;
                canvas.drawOval(
                        new RectF(leftPosition, heightDelta, endXPos, heightDelta + difference),
                        paint);
            } else {
                rect = new RectF(leftPosition, top, endXPos, top + indicatorHeight);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            this.setForceDarkAllowed(false);
        }
        if (ThemeUtil.isDarkMode(getContext())) {
            normalColor = ColorParser.parseColor("#33ffffff");
            selectedColor = ColorParser.parseColor("#D9ffffff");
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A zero width is also skipped, because the segment width would come out as zero.
        if (recyclerView == null || itemCount <= 0 || getWidth() == 0) {
            return;
        }
        // Geometry is cached and recomputed whenever the view size or the item count changes.
        if (totalWidth != getWidth() || indicatorHeight != getHeight()
                || itemWidth != totalWidth / itemCount) {
            totalWidth = getWidth();
            indicatorHeight = getHeight();
            radius = indicatorHeight / 2.0f;
            itemWidth = totalWidth / itemCount;
        }
        drawBackground(canvas, 0, 0);

        // The cast assumes the linked recycler uses a LinearLayoutManager or a subclass of it.
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        if (firstIndex == RecyclerView.NO_POSITION) {
            return;
        }
        View view = layoutManager.findViewByPosition(firstIndex);
        if (view == null) {
            return;
        }
        int left = view.getLeft();
        // The share of the first item's width already scrolled out to the left. For example, left
        // -150 with width 600 gives 0.25. The linear interpolator returns it unchanged.
        float interpolatingValue = Math.abs(left / (float) view.getWidth());
        float offsetValue = interpolator.getInterpolation(interpolatingValue);
        drawIndicators(canvas, 0, 0, firstIndex, offsetValue);
    }

    /**
     * 设置指示器的分段数。
     *
     * @param itemCount recyclerView的子view数。
     */
    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * 设置与指示器联动的RecyclerView。
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

}
