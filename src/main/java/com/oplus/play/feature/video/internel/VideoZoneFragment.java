/*
 * Hosts the video zone tab and, each time its view is created, picks one of two child fragments: a
 * list layout when the tab manager reports a tab for page id 102, otherwise a full-screen layout.
 * The chosen child is placed into the fl_root container. The select, visible and gone callbacks,
 * the stat page request and bottom-navigation selection are all passed on to it.
 */
package com.oplus.play.feature.video.internel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;

import log.Logger2;
import com.nearme.play.R;
import app.webcache.key.CacheEntryKey;

/**
 * 视频专区
 */
public class VideoZoneFragment extends BaseQgFragment implements BottomNavigationView.OnNavigationItemSelectedListener {

    private BaseQgFragment contentFragment;

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_article, container, false);
        // The first tab id decides the layout: for example data[0] = 5 gives the list fragment,
        // while -1 (no tab) gives the full-screen fragment.
        int[] data = TabManager.Companion.getInstance().getTabIdsByPageId(102);
        Logger2.d("VideoZoneFragment", "VideoZoneFragment onSafeCreateView data[0] = " + data[0]);
        if (data[0] != -1) {
            contentFragment = new ListVideoZoneFragment();
        } else {
            contentFragment = new FullScreenVideoZoneFragment();
        }

        // The child transaction is only committed while this fragment is attached to a fragment
        // manager.
        if (getFragmentManager() != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_root, contentFragment).commit();
        }
        return contentView;
    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
        // contentFragment stays null until onSafeCreateView has run, so early callbacks are
        // dropped.
        if (contentFragment != null) {
            contentFragment.onFragmentSelect();
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (contentFragment != null) {
            contentFragment.onFragmentVisible();
        }
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        if (contentFragment != null) {
            contentFragment.onFragmentGone();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // Before the view is created there is no child to ask, so no stat page info is reported.
        if (contentFragment != null) {
            return contentFragment.onCreateStatPageInfo();
        }
        return null;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The item is passed on only when the child handles navigation itself; either way true is
        // returned, so the item is shown as selected.
        if (contentFragment instanceof BottomNavigationView.OnNavigationItemSelectedListener) {
            ((BottomNavigationView.OnNavigationItemSelectedListener) contentFragment).onNavigationItemSelected(item);
        }
        return true;
    }
}
