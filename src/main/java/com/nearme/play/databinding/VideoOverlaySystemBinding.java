/*
 * Implements ViewBinding for a layout rooted in a LinearLayout; getRoot returns the held rootView
 * field directly without any other work.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The type Video overlay system binding.
 *
 */
public final class VideoOverlaySystemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
