/*
 * Implements ViewBinding for a layout whose root is a COUIScrollView; getRoot returns the stored
 * rootView field and performs no other work.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.scrollview.COUIScrollView;

/**
 * The type Window select tag binding.
 *
 */
public final class WindowSelectTagBinding implements ViewBinding {
    @NonNull
    private COUIScrollView rootView;

    @Override
    @NonNull
    public COUIScrollView getRoot() {
        return rootView;
    }

}
