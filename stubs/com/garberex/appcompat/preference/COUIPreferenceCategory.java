package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceCategory;

/**
 * Stand-in for the garberex appcompat kit's COUIPreferenceCategory: a plain androidx
 * PreferenceCategory.
 */
public class COUIPreferenceCategory extends PreferenceCategory {

    public COUIPreferenceCategory(Context context) {
        super(context);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
