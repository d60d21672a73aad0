package com.heytap.nearx.theme1.com.color.support.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

/**
 * Stand-in for the theme1 kit's Theme1SpannablePreference: a preference whose summary may be
 * spannable text, here a plain androidx Preference.
 */
public class Theme1SpannablePreference extends Preference {

    public Theme1SpannablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Theme1SpannablePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
