package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The type Vh game card horizontal scroll view binding.
 *
 */
public final class VhGameCardHorizontalScrollViewBinding implements ViewBinding {
    /**
     * The layout's outermost view, which getRoot returns to whoever inflated this binding.
     */
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
