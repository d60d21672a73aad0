/*
 * A View subclass with no drawing, measuring or state of its own; each of its four constructors
 * passes its arguments straight to the matching View constructor, so it can be built in code or
 * inflated from XML.
 */
package com.calvofen.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ColorLoadingView extends View {
    public ColorLoadingView(Context context) {
        super(context);
    }

    public ColorLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ColorLoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
