/*
 * Draws a row of page dots, with one dot in a second color marking the current position. The view
 * sizes itself from the item count, radius and padding, not from children. The setters recompute
 * the dot spacing and request a new layout or a redraw.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nearme.play.R;
import util.DensityUtils;

public class ViewPagerIndicator extends LinearLayout {
    private static final int DEFAULT_PADDING = 21;
    private static final float DEFAULT_RADIUS = 2.5f;
    private static final int DEFAULT_ITEMCOUNT = 5;

    private Paint mPaint;
    private Paint mDarkPaint;
    private int mItemCount;
    private int mPadding;
    /**
     * Radius in pixels, converted from dp by default; padding is used as raw pixels.
     */
    private int mRadius;
    private int mDistanceBtwItem; //int(item直径 + padding)
    private int mCurrentPosition = 0;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mItemCount = DEFAULT_ITEMCOUNT;
        mPadding = DEFAULT_PADDING;
        mRadius = DensityUtils.dpToPx(context, DEFAULT_RADIUS);
        // Distance from one dot's centre to the next: one diameter plus one padding.
        mDistanceBtwItem = mRadius * 2 + mPadding;

        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(getResources().getColor(R.color.C14));

        mDarkPaint = new Paint();
        mDarkPaint.setAntiAlias(true);
        mDarkPaint.setDither(true);
        mDarkPaint.setColor(Color.parseColor("#fffe7854"));
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
        // The count sets the measured width, so a new layout is requested.
        requestLayout();
    }

    public void setRadius(int radius) {
        mRadius = radius;
        mDistanceBtwItem = mRadius * 2 + mPadding;
        requestLayout();
        invalidate();
    }

    public void setPadding(int padding) {
        mPadding = padding;
        mDistanceBtwItem = mRadius * 2 + mPadding;
        requestLayout();
        invalidate();
    }

    public void setPosition(int newPosition) {
        // Used as given: the highlight goes at the same x as dot newPosition, so a value outside 0
        // to count-1 draws it beyond the row.
        mCurrentPosition = newPosition;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measured size ignores the parent's specs. For example, radius 5 px, padding 21 and 5
        // items give width 5*31+21 = 176 and height 42+10 = 52.
        int maxWidth = mItemCount * mDistanceBtwItem + mPadding;
        int maxHeight = 2 * mPadding + 2 * mRadius;
        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < mItemCount; i++) {
            // Centre x is padding + radius + i * spacing; with the numbers above, the dots sit at
            // 26, 57, 88, 119 and 150, leaving 21 px after the last dot's edge at 155.
            int drawX = mPadding + mRadius + mPadding * i + mRadius * 2 * i;
            canvas.drawCircle(drawX, mPadding + mRadius, mRadius, mPaint);
        }

        int highDrawX = mPadding + mRadius + mPadding * mCurrentPosition + mRadius * 2 * mCurrentPosition;
        // Drawn after the loop, so the highlight covers the normal dot at that position.
        canvas.drawCircle(highDrawX, mPadding + mRadius, mRadius, mDarkPaint);
    }
}
