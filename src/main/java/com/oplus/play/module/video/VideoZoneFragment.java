/*
 * Hosts a video zone whose content is one of two child fragments. The child is chosen in
 * onSafeCreateView from the first value of config array 102 and placed into fl_root. Lifecycle
 * visibility callbacks, stat page info and bottom navigation selections are all passed through to
 * that child. Until the view is created, these calls do nothing and stat info is null.
 */
package com.oplus.play.module.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.NearBottomNavigationView;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;

import config.ConfigManager;

import stat.StatPageInfo;

import log.Logger2;

public class VideoZoneFragment extends BaseQgFragment implements NearBottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned on each view creation; every forwarding method checks it for null because it is
     * unset before onSafeCreateView runs.
     */
    private BaseQgFragment contentFragment;

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        if (contentFragment != null) {
            return contentFragment.onCreateStatPageInfo();
        }
        return null;
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.video_zone_fragment, container, false);
        // Only index 0 of the returned array is used; any value other than -1, such as 0 or 5,
        // gives the list layout.
        int[] data = ConfigManager.Companion.getInstance().getConfigArray(102);
        Logger2.log("VideoZoneFragment", "VideoZoneFragment onSafeCreateView data[0] = " + data[0]);
        // A first value of -1 selects the full-screen layout
        if (data[0] != -1) {
            contentFragment = new ListVideoZoneFragment();
        } else {
            contentFragment = new FullScreenVideoZoneFragment();
        }
        // The child is committed only while a fragment manager is attached; otherwise
        // contentFragment is still assigned and receives forwarded calls without being shown.
        if (getFragmentManager() != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.fl_root, contentFragment).commit();
        }


        return view;
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        if (contentFragment != null) {
            contentFragment.onFragmentGone();
        }

    }

    @Override
    public void onFragmentSelect() {
        super.onFragmentSelect();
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
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        if (contentFragment instanceof NearBottomNavigationView.OnNavigationItemSelectedListener) {
            ((NearBottomNavigationView.OnNavigationItemSelectedListener) contentFragment).onNavigationItemSelected(menuItem);
        }
        // Returns true even when the child is not a listener, so the selection always counts as
        // handled.
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
