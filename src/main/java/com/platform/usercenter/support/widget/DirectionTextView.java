/*
 * A TextView that, when built from XML attributes, passes itself, the context, the attributes and
 * the default style to TextDirectionHelper.applyDirection. Instances created in code without
 * attributes skip that step.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DirectionTextView extends TextView {

    public DirectionTextView(Context context) {
        this(context, null);
    }

    public DirectionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initDirection(context, attrs, defStyle);
    }

    private void initDirection(Context context, AttributeSet attributeSet, int defStyle) {
        // Null attributes return early.
        if (attributeSet == null) {
            return;
        }

        TextDirectionHelper.applyDirection(this, context, attributeSet, defStyle);
    }
}
