/*
 * A thin subclass of Theme1SpannablePreference that only forwards its two constructors and adds no
 * behaviour.
 */
package com.brivozo.preference;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.theme1.com.color.support.preference.Theme1SpannablePreference;

public class NearSpannablePreference extends Theme1SpannablePreference {
    public NearSpannablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearSpannablePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
