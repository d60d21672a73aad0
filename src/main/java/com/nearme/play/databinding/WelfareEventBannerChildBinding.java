/*
 * Implements ViewBinding for a RelativeLayout-rooted layout; getRoot returns the stored root field
 * directly and does nothing else.
 */
package com.nearme.play.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WelfareEventBannerChildBinding implements ViewBinding {
    @NonNull
    private RelativeLayout root;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
