/*
 * Draws a circular progress indicator: a fixed drawable is painted at its intrinsic size, and a
 * stroked arc is traced over it whose sweep is the progress fraction of a full circle. The paint
 * and a reusable path are built once during construction. Measurement is fixed to the drawable's
 * size. Each draw recomputes the drawable's bounds from gravity and layout direction, then fits
 * the arc into the same box. Accessibility reports the view as a standard progress bar carrying
 * max and progress.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ProgressBar;

import color.support.v7.appcompat.R;
import color.support.v7.internal.widget.ViewUtils;

public class ColorTransferProgress extends ColorLoadProgress {
    private Drawable defaultDrawable;
    private Paint strokePaint;
    private PaintFlagsDrawFilter drawFilter = null;
    private Path arcPath = null;
    /**
     * Arc stroke thickness in pixels; half of it becomes the inset in onDraw so the whole stroke
     * stays inside the drawable's box.
     */
    private int strokeWidth = getResources().getDimensionPixelSize(R.dimen.color_upload_or_download_strokewidth);

    public ColorTransferProgress(Context context) {
        this(context, (AttributeSet) null);
    }

    public ColorTransferProgress(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.colorLoadProgressStyle);
    }

    public ColorTransferProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs,
                R.styleable.ColorLoadProgress, defStyle, 0);
        // Read from the style attributes; measurement and drawing both size everything to this
        // drawable's intrinsic dimensions.
        this.defaultDrawable = array.getDrawable(R.styleable.ColorLoadProgress_colorDefaultDrawable);
        array.recycle();
        // Runs after the super constructor, because the paint needs the stroke width and the paint
        // color resource.
        this.initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so the view is always exactly the drawable's
        // intrinsic size.
        this.setMeasuredDimension(this.defaultDrawable.getIntrinsicWidth(),
                this.defaultDrawable.getIntrinsicHeight());
    }

    private void initPaint() {
        int paintColor = this.getResources().getColor(R.color.color_upload_or_download_paintcolor);
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth((float) this.strokeWidth);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setColor(paintColor);
        this.drawFilter = new PaintFlagsDrawFilter(0, 3);
        this.arcPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float progressValue = (float) this.progress;
        float maxValue = (float) this.max;
        // Share of the full circle to sweep; for example, progress 25 of max 100 gives 25 * 360 /
        // 100 = 90 degrees, a quarter arc.
        float sweepAngle = progressValue * 360.0F / maxValue;
        Drawable drawable = this.defaultDrawable;
        int top = 0;
        int left = 0;
        int bottom = 0;
        int right = 0;
        if (this.defaultDrawable != null) {
            int intrinsicHeight = drawable.getIntrinsicHeight();
            right = drawable.getIntrinsicWidth();
            // The masked gravity picks the vertical offset: 16 centers the drawable, 80 pins it to
            // the bottom, and anything else keeps it at the top. For example, a height of 120 with
            // a 100-pixel drawable gives top 10 when centered and top 20 at the bottom.
            switch (this.getGravity() & 112) {
                case 16:
                    top = (this.getHeight() - intrinsicHeight) / 2;
                    break;
                case 80:
                    top = this.getHeight() - intrinsicHeight;
                    break;
                default:
                    top = 0;
            }

            bottom = intrinsicHeight + top;
            // in right-to-left layouts the drawable sits at the right edge
            if (ViewUtils.isLayoutRtl(this)) {
                left = this.getWidth() - right;
            }
            if (ViewUtils.isLayoutRtl(this)) {
                right = this.getWidth();
            }

            drawable.setBounds(left, top, right, bottom);
            drawable.draw(canvas);
        }

        // A stroke is centered on its path, so the box is inset by half the stroke width on every
        // side; with a 4-pixel stroke the arc runs 2 pixels inside each edge and nothing is
        // clipped.
        Rect bounds =
                new Rect(left + this.strokeWidth / 2, top + this.strokeWidth / 2, right - this.strokeWidth / 2, bottom - this.strokeWidth / 2);
        RectF arcBounds = new RectF(bounds);
        this.arcPath.reset();
        // the arc starts at the top and grows clockwise with the progress
        this.arcPath.addArc(arcBounds, 270.0F, sweepAngle);
        canvas.drawPath(this.arcPath, this.strokePaint);
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return ProgressBar.class.getName();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Progress is reported as an item index within max items, so accessibility services can
        // announce a position such as 30 of 100.
        event.setItemCount(this.max);
        event.setCurrentItemIndex(this.progress);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }
}
