package com.nearme.play.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The type View matching game 1 v 1 new binding.
 *
 */
public final class ViewMatchingGame1v1NewBinding implements ViewBinding {
    /**
     * The layout's outermost view, given back as this binding.
     */
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
