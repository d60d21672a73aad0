/*
 * An AppCompat seek bar that adds tick marks through a SeekBarTickHelper created in the
 * constructor. The state, jump and draw hooks each call the superclass first and then forward to
 * the helper, so the tick drawable follows the bar's drawable state. The three Compat setters pass
 * the tick drawable, tint list and tint mode straight to the helper.
 */
package com.brivozo.android.appcompat.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class NearAppCompatSeekBar extends AppCompatSeekBar {
    private final SeekBarTickHelper tickHelper;

    public NearAppCompatSeekBar(Context context) {
        this(context, null);
    }

    public NearAppCompatSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public NearAppCompatSeekBar(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        this.tickHelper = new SeekBarTickHelper(this);
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        this.tickHelper.updateDrawableState();
    }

    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        this.tickHelper.jumpTicksToCurrentState();
    }

    protected synchronized void onDraw(Canvas canvas) {
        // super.onDraw runs first, so the ticks are painted on top of what the bar has already
        // drawn.
        super.onDraw(canvas);
        this.tickHelper.drawTicks(canvas);
    }

    public void setTickMarkCompat(Drawable drawable) {
        this.tickHelper.setTickMarkDrawable(drawable);
    }

    public void setTickMarkTintListCompat(ColorStateList tint) {
        this.tickHelper.setTickMarkTintList(tint);
    }

    public void setTickMarkTintModeCompat(PorterDuff.Mode tintMode) {
        this.tickHelper.setTickMarkTintMode(tintMode);
    }
}
