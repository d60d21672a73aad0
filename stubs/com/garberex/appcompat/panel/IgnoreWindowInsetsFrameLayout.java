package com.garberex.appcompat.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.FrameLayout;

/**
 * Stand-in for the garberex appcompat kit's IgnoreWindowInsetsFrameLayout: a frame that neither
 * pads itself for window insets nor passes them to its children.
 */
public class IgnoreWindowInsetsFrameLayout extends FrameLayout {

    public IgnoreWindowInsetsFrameLayout(Context context) {
        super(context);
    }

    public IgnoreWindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IgnoreWindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public WindowInsets dispatchApplyWindowInsets(WindowInsets insets) {
        return insets;
    }
}
