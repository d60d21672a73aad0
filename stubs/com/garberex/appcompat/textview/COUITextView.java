/*
 * Adds nothing to AppCompatTextView; each constructor only forwards.
 */
package com.garberex.appcompat.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the garberex appcompat kit's COUITextView: a plain text view.
 */
public class COUITextView extends AppCompatTextView {

    public COUITextView(Context context) {
        super(context);
    }

    public COUITextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
