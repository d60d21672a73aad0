package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.internal.widget.InnerButton;

/**
 * Stand-in for the nearx uikit's NearButton: the public face of {@link InnerButton}.
 */
public class NearButton extends InnerButton {

    public NearButton(Context context) {
        super(context);
    }

    public NearButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
