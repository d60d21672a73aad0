package com.heytap.nearx.uikit.internal.widget.seekbar;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Stand-in for the nearx uikit's SeekBarCompatHelper: draws tick marks, one per step of a seek
 * bar, tinted and following the bar's state.
 */
public class SeekBarCompatHelper {
    private final SeekBar seekBar;
    private Drawable tickMark;
    private ColorStateList tickMarkTintList;
    private PorterDuff.Mode tickMarkTintMode;

    public SeekBarCompatHelper(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    public void setTickMark(Drawable tickMark) {
        if (this.tickMark != null) {
            this.tickMark.setCallback(null);
        }
        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(seekBar);
            applyTint();
            if (tickMark.isStateful()) {
                tickMark.setState(seekBar.getDrawableState());
            }
        }
        seekBar.invalidate();
    }

    public void setTickMarkTintList(ColorStateList tint) {
        tickMarkTintList = tint;
        applyTint();
    }

    public void setTickMarkTintMode(PorterDuff.Mode tintMode) {
        tickMarkTintMode = tintMode;
        applyTint();
    }

    private void applyTint() {
        if (tickMark == null || (tickMarkTintList == null && tickMarkTintMode == null)) {
            return;
        }
        tickMark = DrawableCompat.wrap(tickMark.mutate());
        if (tickMarkTintList != null) {
            DrawableCompat.setTintList(tickMark, tickMarkTintList);
        }
        if (tickMarkTintMode != null) {
            DrawableCompat.setTintMode(tickMark, tickMarkTintMode);
        }
        if (tickMark.isStateful()) {
            tickMark.setState(seekBar.getDrawableState());
        }
    }

    public void drawableStateChanged() {
        if (tickMark != null && tickMark.isStateful() && tickMark.setState(seekBar.getDrawableState())) {
            seekBar.invalidateDrawable(tickMark);
        }
    }

    public void jumpDrawablesToCurrentState() {
        if (tickMark != null) {
            tickMark.jumpToCurrentState();
        }
    }

    /**
     * Draws one tick mark per step, evenly along the track.
     */
    public void drawTickMarks(Canvas canvas) {
        int count = seekBar.getMax();
        if (tickMark == null || count <= 1) {
            return;
        }
        int w = tickMark.getIntrinsicWidth();
        int h = tickMark.getIntrinsicHeight();
        int halfW = w >= 0 ? w / 2 : 1;
        int halfH = h >= 0 ? h / 2 : 1;
        tickMark.setBounds(-halfW, -halfH, halfW, halfH);
        float spacing = (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / (float) count;
        int save = canvas.save();
        canvas.translate(seekBar.getPaddingLeft(), seekBar.getHeight() / 2f);
        for (int i = 0; i <= count; i++) {
            tickMark.draw(canvas);
            canvas.translate(spacing, 0);
        }
        canvas.restoreToCount(save);
    }
}
