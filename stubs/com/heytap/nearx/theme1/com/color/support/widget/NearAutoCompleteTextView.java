package com.heytap.nearx.theme1.com.color.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * Stand-in for the theme1 kit's NearAutoCompleteTextView: a plain AppCompat auto-complete text
 * view.
 */
public class NearAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public NearAutoCompleteTextView(Context context) {
        super(context);
    }

    public NearAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
