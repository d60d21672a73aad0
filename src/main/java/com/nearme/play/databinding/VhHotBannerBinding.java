/*
 * Implements ViewBinding for a layout rooted in a RelativeLayout, whose getRoot hands back the
 * stored rootView field as it is.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The type Vh hot banner binding.
 *
 */
public final class VhHotBannerBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
