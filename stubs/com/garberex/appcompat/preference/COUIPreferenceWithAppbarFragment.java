package com.garberex.appcompat.preference;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;

import com.garberex.appcompat.toolbar.COUIToolbar;

/**
 * Stand-in for the garberex appcompat kit's COUIPreferenceWithAppbarFragment: a preference page
 * with a toolbar above the list showing the page's title.
 */
public abstract class COUIPreferenceWithAppbarFragment extends PreferenceFragmentCompat {
    private COUIToolbar toolbar;

    /**
     * Returns the page's title; by default {@link #P()}.
     */
    public String getTitle() {
        return P();
    }

    /**
     * Returns the page's title, under the kit's short name; by default empty.
     */
    public String P() {
        return "";
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        toolbar = new COUIToolbar(inflater.getContext());
        toolbar.setTitle(getTitle());
        page.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        page.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return page;
    }

    /**
     * Returns the toolbar above the list; null before the view is created.
     */
    public COUIToolbar getToolbar() {
        return toolbar;
    }
}
