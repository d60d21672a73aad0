/*
 * Implements ViewBinding for a layout whose root is a COUIChip, and getRoot returns the held
 * rootView field without any change.
 */
package com.nearme.play.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.garberex.appcompat.chip.COUIChip;

/**
 * The type Window select tag item binding.
 *
 */
public final class WindowSelectTagItemBinding implements ViewBinding {
    @NonNull
    private COUIChip rootView;

    @Override
    @NonNull
    public COUIChip getRoot() {
        return rootView;
    }

}
