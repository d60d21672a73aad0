/*
 * Draws a row of mItemCount small dots and, after start(), highlights one of them in turn,
 * redrawing every MARQUEE_INTERVAL milliseconds. The view sizes itself from the dot radius, the
 * padding and the count, ignoring the parent's size limits. Animation comes from onDraw scheduling
 * its own next redraw while isStartedMarquee is set. stop() clears the flag, so the next draw
 * paints no dots and schedules no more.
 */
package com.nearme.play.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.nearme.play.card.impl.R;

import app.util.DisplayUtils;

public class MarqueeView extends LinearLayout {
    private static final int MARQUEE_INTERVAL = 1500;
    private int mRadius;
    /**
     * Computed during field initialization, when mRadius is still 0, so it starts at
     * DEFAULT_PADDING (21); setPadding and setRadius recompute it.
     */
    private int mDistanceBtwItem = mRadius * 2 + DEFAULT_PADDING;
    private Paint mPaint;
    private Paint mDarkPaint;
    private int mCurrentPosition = 0;
    private int mItemCount = DEFAULT_ITEMCOUNT;
    private int mPadding = DEFAULT_PADDING;
    /**
     * Counts draws while started; the highlighted dot is position % 3.
     */
    private int position = 0;
    private static final float DEFAULT_RADIUS = 2.5F;
    private static final int DEFAULT_PADDING = 21;
    private static final int DEFAULT_ITEMCOUNT = 3;
    private boolean isStartedMarquee = false;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        // The radius is converted from 2.5 dp to pixels for the current screen.
        this.mRadius = DisplayUtils.dpToPxByResources(context.getResources(), DEFAULT_RADIUS);
    }

    private void drawPoints(Canvas canvas) {
        for (int i = 0; i < mItemCount; i++) {
            // Dot i is centred at x = mRadius + mPadding + i * (2 * mRadius + mPadding), y =
            // mPadding + mRadius; with radius 8 and padding 21 the centres are at x 29, 66 and
            // 103, y 29.
            canvas.drawCircle(mRadius + mPadding + i * 2 * mRadius + i * mPadding, mPadding + mRadius,
                    mRadius, mPaint);
        }
        // The highlighted dot is drawn last so it covers the plain dot at the same place.
        canvas.drawCircle(mRadius + mPadding + mCurrentPosition * 2 * mRadius + mCurrentPosition *
                mPadding, mPadding + mRadius, mRadius, mDarkPaint);
    }


    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        // LinearLayout skips onDraw by default; this makes it run.
        setWillNotDraw(false);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(getResources().getColor(R.color.C14));

        mDarkPaint = new Paint();
        mDarkPaint.setAntiAlias(true);
        mDarkPaint.setDither(true);
        mDarkPaint.setColor(getResources().getColor(R.color.C17));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isStartedMarquee) {
            // The highlight cycles 0, 1, 2 whatever mItemCount is, and it advances on every draw
            // while started, not only on the timed ones.
            setCurrentPosition(position % 3);
            position++;
            drawPoints(canvas);
            postInvalidateDelayed(MARQUEE_INTERVAL);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fixed size: with radius 8, padding 21 and 3 dots, width is (16 + 21) * 3 + 21 = 132 and
        // height is 16 + 42 = 58.
        setMeasuredDimension((mRadius * 2 + mPadding) * mItemCount + mPadding, mRadius * 2 +
                mPadding * 2);
    }

    public void setCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    public void setItemCount(int mItemCount) {
        this.mItemCount = mItemCount;
        // Width depends on the count, so a new layout pass is requested.
        requestLayout();
    }

    /**
     * This is not View.setPadding: it sets the dot spacing and edge margin. It only invalidates,
     * so the measured size changes at the next layout pass.
     */
    public void setPadding(int mPadding) {
        this.mPadding = mPadding;
        this.mDistanceBtwItem = mRadius * 2 + mPadding;
        invalidate();
    }

    public void setRadius(int mRadius) {
        this.mRadius = mRadius;
        this.mDistanceBtwItem = mRadius * 2 + mPadding;
        invalidate();
    }

    public void start() {
        isStartedMarquee = true;
        invalidate();
    }

    public void stop() {
        // No invalidate here: the dots stay until the pending redraw, which then draws none.
        isStartedMarquee = false;
    }
}
