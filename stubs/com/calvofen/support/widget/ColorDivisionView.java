// Stand-in for the kit's ColorDivisionView: a row divided into a left and a right text, which sub-classes fill from their layouts.
package com.calvofen.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ColorDivisionView extends LinearLayout {

    protected TextView leftTextView;

    protected TextView rightTextView;

    public ColorDivisionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
