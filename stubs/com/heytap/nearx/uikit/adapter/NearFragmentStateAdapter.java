package com.heytap.nearx.uikit.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Stand-in for the nearx uikit's NearFragmentStateAdapter: an androidx FragmentStateAdapter of
 * pages owned by a fragment.
 */
public abstract class NearFragmentStateAdapter extends FragmentStateAdapter {

    public NearFragmentStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }
}
