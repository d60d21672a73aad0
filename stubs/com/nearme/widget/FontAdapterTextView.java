// Stand-in for the widget library's FontAdapterTextView: a text view whose text size does not follow the system font scale.
package com.nearme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class FontAdapterTextView extends AppCompatTextView {

    public FontAdapterTextView(Context context) {
        super(context);
        keepUnscaledSize();
    }

    public FontAdapterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        keepUnscaledSize();
    }

    public FontAdapterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        keepUnscaledSize();
    }

    /**
     * Sets the size again in px so that the font scale applied by inflation is undone.
     */
    private void keepUnscaledSize() {
        float scale = getResources().getConfiguration().fontScale;
        if (scale > 0 && scale != 1f) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() / scale);
        }
    }
}
