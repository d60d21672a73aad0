package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The type Xgame splash single game loading binding.
 *
 */
public final class XgameSplashSingleGameLoadingBinding implements ViewBinding {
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
