/*
 * Implements ViewBinding for a layout with a RelativeLayout root; getRoot returns the stored
 * rootView field and performs no other work.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The type Video view binding.
 *
 */
public final class VideoViewBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
