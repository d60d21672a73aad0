package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;
import com.heytap.nearx.uikit.internal.utils.blur.a_2;

/**
 * Stand-in for the nearx uikit's NearAppBarLayout: a material AppBarLayout. The kit blurs what
 * scrolls under the bar; this one draws no blur and shows the blur config's mask colour as its
 * background instead.
 */
public class NearAppBarLayout extends AppBarLayout {

    public NearAppBarLayout(Context context) {
        super(context);
    }

    public NearAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearAppBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBlurViewConfig(a_2 config) {
        setBackgroundColor(config.getMaskColor());
    }
}
