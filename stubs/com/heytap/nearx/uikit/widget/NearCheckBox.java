package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * Stand-in for the nearx uikit's NearCheckBox: a plain check box.
 */
public class NearCheckBox extends AppCompatCheckBox {

    public NearCheckBox(Context context) {
        super(context);
    }

    public NearCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
