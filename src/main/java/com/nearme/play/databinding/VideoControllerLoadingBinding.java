/*
 * Implements ViewBinding for a LinearLayout-rooted layout; getRoot gives back the stored rootView
 * field directly and performs no other steps.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Video controller loading binding.
 *
 */
public final class VideoControllerLoadingBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
