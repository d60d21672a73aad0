/*
 * Implements ViewBinding for a LinearLayout-rooted layout; getRoot returns the stored rootView
 * field and does nothing beyond that at all.
 */
package com.nearme.play.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The type View tag list binding.
 *
 */
public final class ViewTagListBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
