/*
 * Holds one tick-mark drawable for a SeekBar and draws a copy at every step of the bar's range.
 * The owning view forwards its state changes, jumps and draws here. Each setter ends in applyTint
 * or an invalidate so the bar repaints with the new look. A tint set before any drawable is kept
 * and applied once setTickMarkDrawable supplies one.
 */
package com.brivozo.android.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

class SeekBarTickHelper {
    /**
     * Becomes true once a tint list is set, even a null one. applyTint goes by this flag rather
     * than by the list when deciding whether to tint.
     */
    private boolean hasTintList = false;
    private boolean hasTintMode = false;
    private final SeekBar seekBar;
    private Drawable tickDrawable = null;
    private ColorStateList tickTintList = null;
    private PorterDuff.Mode tickTintMode = null;

    SeekBarTickHelper(SeekBar seekBar) {
        this.seekBar = seekBar;
    }

    private void applyTint() {
        if (this.tickDrawable != null && (this.hasTintList || this.hasTintMode)) {
            // mutate gives the drawable its own state, so tinting it does not change other
            // drawables loaded from the same resource. The wrapped result replaces the stored
            // drawable.
            this.tickDrawable = DrawableCompat.wrap(this.tickDrawable.mutate());
            if (this.hasTintList) {
                DrawableCompat.setTintList(this.tickDrawable, this.tickTintList);
            }
            if (this.hasTintMode) {
                DrawableCompat.setTintMode(this.tickDrawable, this.tickTintMode);
            }
            // Tint can depend on state, so the bar's current drawable state is pushed in right
            // away.
            if (this.tickDrawable.isStateful()) {
                this.tickDrawable.setState(this.seekBar.getDrawableState());
            }
        }
    }

    void drawTicks(Canvas canvas) {
        int w;
        int h;
        Drawable d = this.tickDrawable;
        if (d != null) {
            int max = this.seekBar.getMax();
            // With max 0 or 1 nothing is drawn. Example: width 300, padding 10 on each side and
            // max 4 give 280 / 4 = 70 px spacing. Ticks then fall at x = 10, 80, 150, 220 and 290,
            // and the one whose index equals the progress is skipped.
            if (max > 1) {
                int intrinsicWidth = d.getIntrinsicWidth();
                int intrinsicHeight = d.getIntrinsicHeight();
                // Bounds are centred on the origin using half the intrinsic size, rounded down, so
                // a 7 px wide mark spans -3 to 3. A negative intrinsic size falls back to a 2 px
                // square.
                if (intrinsicWidth >= 0) {
                    w = intrinsicWidth / 2;
                } else {
                    w = 1;
                }
                if (intrinsicHeight >= 0) {
                    h = intrinsicHeight / 2;
                } else {
                    h = 1;
                }
                d.setBounds(-w, -h, w, h);
                float dx = (float) ((this.seekBar.getWidth() - this.seekBar.getPaddingLeft()) - this.seekBar.getPaddingRight());
                float dx2 = 0.0f;
                float tickSpacing = dx / ((float) max);
                // The saved count lets restoreToCount undo both translations, so later drawing on
                // the canvas is not shifted.
                int count = canvas.save();
                canvas.translate((float) this.seekBar.getPaddingLeft(), (float) (this.seekBar.getHeight() / 2));
                for (int i = 0; i <= max; i++) {
                    if (i != this.seekBar.getProgress()) {
                        d.draw(canvas);
                    }
                    canvas.translate(tickSpacing, dx2);
                }
                canvas.restoreToCount(count);
            }
        }
    }

    void updateDrawableState() {
        Drawable d = this.tickDrawable;
        // The bar is invalidated only when setState reports that the state actually changed.
        if (d != null && d.isStateful() && d.setState(this.seekBar.getDrawableState())) {
            this.seekBar.invalidateDrawable(d);
        }
    }

    void jumpTicksToCurrentState() {
        Drawable drawable = this.tickDrawable;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    void setTickMarkDrawable(Drawable tickMark) {
        Drawable drawable = this.tickDrawable;
        if (drawable != null) {
            // Clearing the old drawable's callback stops it from invalidating the bar after it has
            // been replaced.
            drawable.setCallback((Drawable.Callback) null);
        }
        this.tickDrawable = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this.seekBar);
            DrawableCompat.setLayoutDirection(tickMark, ViewCompat.getLayoutDirection(this.seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(this.seekBar.getDrawableState());
            }
            applyTint();
        }
        this.seekBar.invalidate();
    }

    void setTickMarkTintList(ColorStateList tint) {
        this.tickTintList = tint;
        this.hasTintList = true;
        applyTint();
    }

    void setTickMarkTintMode(PorterDuff.Mode tintMode) {
        this.tickTintMode = tintMode;
        this.hasTintMode = true;
        applyTint();
    }
}
