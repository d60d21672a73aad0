package com.heytap.nearx.uikit.widget.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the nearx uikit's NearSwitchLoadingPreference: a switch preference whose switch
 * shows a loading state, here the same as {@link NearSwitchPreference}.
 */
public class NearSwitchLoadingPreference extends NearSwitchPreference {

    public NearSwitchLoadingPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
