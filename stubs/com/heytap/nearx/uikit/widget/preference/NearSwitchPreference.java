package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

/**
 * Stand-in for the nearx uikit's NearSwitchPreference: a plain androidx SwitchPreferenceCompat.
 */
public class NearSwitchPreference extends SwitchPreferenceCompat {

    public NearSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
