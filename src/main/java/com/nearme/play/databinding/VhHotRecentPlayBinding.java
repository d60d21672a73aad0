/*
 * Implements ViewBinding for a layout rooted in a FrameLayout; getRoot returns the rootView field
 * directly, with no further lookup or work.
 */
package com.nearme.play.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The type Vh hot recent play binding.
 *
 */
public final class VhHotRecentPlayBinding implements ViewBinding {
    @NonNull
    private FrameLayout rootView;

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

}
