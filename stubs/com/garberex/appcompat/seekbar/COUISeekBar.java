package com.garberex.appcompat.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the garberex appcompat kit's COUISeekBar: a seek bar with a progress, a secondary
 * (buffered) progress and a thumb the user drags; it reports to an {@link i_2} listener.
 */
public class COUISeekBar extends View {

    /**
     * Listener of a seek bar, as the kit's callers name it.
     */
    public interface i_2 {
        /**
         * The user started dragging.
         */
        void a(COUISeekBar seekBar);

        /**
         * The progress changed, by the user or not.
         */
        void b(COUISeekBar seekBar, int progress, boolean fromUser);

        /**
         * The user stopped dragging.
         */
        void c(COUISeekBar seekBar);
    }

    private int max = 100;
    private int progress;
    private int secondaryProgress;
    private i_2 listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float trackHeight;
    private final float thumbRadius;

    public COUISeekBar(Context context) {
        this(context, null);
    }

    public COUISeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUISeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackHeight = 3 * density;
        thumbRadius = 7 * density;
        trackPaint.setColor(Color.argb(0x33, 0xFF, 0xFF, 0xFF));
        secondaryPaint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        progressPaint.setColor(Color.WHITE);
        setClickable(true);
    }

    public void setOnSeekBarChangeListener(i_2 listener) {
        this.listener = listener;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int value, boolean fromUser) {
        int clamped = Math.max(0, Math.min(max, value));
        if (clamped == progress) {
            return;
        }
        progress = clamped;
        invalidate();
        if (listener != null) {
            listener.b(this, progress, fromUser);
        }
    }

    public void setSecondaryProgress(int secondaryProgress) {
        this.secondaryProgress = Math.max(0, Math.min(max, secondaryProgress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackWidth() {
        return Math.max(0f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float top = centerY - trackHeight / 2f;
        float bottom = centerY + trackHeight / 2f;
        float start = trackStart();
        float width = trackWidth();
        canvas.drawRect(start, top, start + width, bottom, trackPaint);
        canvas.drawRect(start, top, start + width * secondaryProgress / max, bottom, secondaryPaint);
        float progressEnd = start + width * progress / max;
        canvas.drawRect(start, top, progressEnd, bottom, progressPaint);
        canvas.drawCircle(progressEnd, centerY, thumbRadius, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.a(this);
                }
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                trackTouch(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.c(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void trackTouch(float x) {
        float width = trackWidth();
        float fraction = width == 0f ? 0f : (x - trackStart()) / width;
        setProgress(Math.round(fraction * max), true);
    }
}
