package com.calvofen.support.widget;

import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A modified {@link ClickableSpan} whose
 * {@link #updateDrawState(TextPaint)} method only sets the text color
 * and does not set the paint's underlineText to true.
 */
public class ColorClickableSpan extends ClickableSpan {
    private ColorStateList textColorStateList;
    /**
     * Held weakly so the span does not keep the listener alive; once it is collected, clicks do
     * nothing.
     */
    WeakReference<SpannableStrClickListener> listenerRef;

    @Override
    public void onClick(View widget) {
        // Calls get() twice, so the referent could be cleared between the check and the call.
        if (listenerRef.get() != null) {
            listenerRef.get().onSpanClicked();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Falls back to 0 when no state matches; without a ColorStateList the paint color is kept.
        if (textColorStateList == null) {
            return;
        }
        int color = textColorStateList.getColorForState(ds.drawableState, 0);
        ds.setColor(color);
    }

    public interface SpannableStrClickListener {
        public abstract void onSpanClicked();
    }
}
