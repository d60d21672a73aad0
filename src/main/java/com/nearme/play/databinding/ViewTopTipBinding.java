/*
 * Implements ViewBinding for a layout rooted in a RelativeLayout; getRoot returns the stored
 * rootView field directly and does no other work.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The type View top tip binding.
 *
 */
public final class ViewTopTipBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
