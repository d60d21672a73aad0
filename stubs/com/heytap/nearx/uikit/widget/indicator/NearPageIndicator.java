/*
 * Measures and draws dotsCount dots 12dp apart, centred across the view, plus a highlighted dot at
 * the current page shifted by the scroll offset. The pager callbacks update that position and
 * offset. On a tap, the x position picks the dot index that is passed to the listener.
 */
package com.heytap.nearx.uikit.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the nearx uikit's NearPageIndicator: a row of dots, one per page, the current one
 * highlighted; it follows the pager it is fed from and tells a listener which dot was tapped.
 */
public class NearPageIndicator extends View {

    /**
     * Told of a tap on a dot.
     */
    public interface OnDotClickListener {
        void onClick(int index);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotSpacing;
    private int dotsCount;
    private int currentPosition;
    private float positionOffset;
    private OnDotClickListener onDotClickListener;

    public NearPageIndicator(Context context) {
        this(context, null);
    }

    public NearPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dotRadius = 3 * density;
        dotSpacing = 12 * density;
    }

    public void setDotsCount(int count) {
        dotsCount = Math.max(0, count);
        currentPosition = Math.min(currentPosition, Math.max(0, dotsCount - 1));
        requestLayout();
        invalidate();
    }

    public void setOnDotClickListener(OnDotClickListener listener) {
        onDotClickListener = listener;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    public void onPageSelected(int position) {
        currentPosition = position;
        positionOffset = 0f;
        invalidate();
    }

    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (dotsCount * dotSpacing) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * dotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float dotCenterX(int index) {
        float start = (getWidth() - dotsCount * dotSpacing) / 2f;
        return start + dotSpacing * index + dotSpacing / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        dotPaint.setColor(Color.argb(0x33, 0, 0, 0));
        for (int i = 0; i < dotsCount; i++) {
            canvas.drawCircle(dotCenterX(i), centerY, dotRadius, dotPaint);
        }
        if (dotsCount > 0) {
            float x = dotCenterX(currentPosition) + dotSpacing * positionOffset;
            dotPaint.setColor(Color.rgb(0x21, 0x44, 0xBF));
            canvas.drawCircle(x, centerY, dotRadius, dotPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && dotsCount > 0 && onDotClickListener != null) {
            int index = (int) ((event.getX() - dotCenterX(0) + dotSpacing / 2f) / dotSpacing);
            if (index >= 0 && index < dotsCount) {
                onDotClickListener.onClick(index);
            }
            return true;
        }
        return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
    }
}
