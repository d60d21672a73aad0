// Stand-in for the kit's ColorLoadProgress: a button that keeps a progress out of a maximum; sub-classes draw it.
package com.calvofen.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class ColorLoadProgress extends AppCompatButton {

    protected int progress;

    protected int max = 100;

    public ColorLoadProgress(Context context) {
        super(context);
    }

    public ColorLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorLoadProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the progress, kept between 0 and the maximum.
     */
    public void setProgress(int progress) {
        progress = Math.max(0, Math.min(progress, max));
        if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    /**
     * Sets the maximum (at least 1); a larger progress is cut to it.
     */
    public void setMax(int max) {
        max = Math.max(1, max);
        if (this.max != max) {
            this.max = max;
            if (progress > max) {
                progress = max;
            }
            invalidate();
        }
    }
}
