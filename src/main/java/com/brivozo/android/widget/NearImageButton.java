/*
 * An AppCompat image button whose constructors chain to the three-argument form, using the
 * platform image button style.
 */
package com.brivozo.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import util.ViewAttrHelper;

public class NearImageButton extends AppCompatImageButton {
    public NearImageButton(Context context) {
        this(context, null);
    }

    public NearImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public NearImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewAttrHelper.apply runs after super, so it acts on an already constructed button.
        ViewAttrHelper.apply(this, context, attrs, defStyle);
    }
}
