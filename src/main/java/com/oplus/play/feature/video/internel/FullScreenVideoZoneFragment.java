/*
 * Hosts a scrolling full-screen video presenter in a fragment and ties it to the fragment
 * lifecycle. onSafeCreateView inflates the layout, but the presenter is first built on a
 * visibility callback, and only when the parent fragment is its manager's primary navigation
 * fragment; that first resume is delayed 350 ms through the root view. Later visible and gone
 * callbacks resume and pause the presenter, and onDestroy releases it. An event bus subscription,
 * registered in onCreate and removed in onDestroy, fades out a cover view when state index 20003
 * arrives. Subclasses override getVideoStyle and getStatPageId to change the presenter's source
 * type and the statistics page.
 */
package com.oplus.play.feature.video.internel;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oplus.play.feature.video.internel.fullscreen.ScrollVideoPresenter;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;
import com.oplus.play.middleware.comp.common.feature.tabs.manager.TabManager;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import game.video.IndexHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.nearme.play.R;

import app.video.card.FullScreenVideoCardWrapper;

import app.webcache.key.CacheEntryKey;

import app.video.FullscreenStatReporter;

import log.Logger2;

public class FullScreenVideoZoneFragment extends BaseQgFragment implements BottomNavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = FullScreenVideoZoneFragment.class.getSimpleName();

    /**
     * Null until showWhenVisible first builds it and again after onDestroy, so callers null-check
     * it.
     */
    private ScrollVideoPresenter mFullScreenController;
    /**
     * Built on the first onCreateStatPageInfo call, then reused.
     */
    private CacheEntryKey mStatPageInfo;
    /**
     * Stays true until showWhenVisible gets past its parent checks; after that, onSafeCreateView
     * rebuilds the presenter itself.
     */
    private boolean mIsFirstloading = true;
    private View mRootContainer;


    /**
     * Returns early unless the parent is the primary navigation fragment of its fragment manager.
     * An early return leaves mIsFirstloading true, so a later visible callback tries the
     * first-load path again.
     */
    private void showWhenVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return;
        }
        FragmentManager manager = parent.getFragmentManager();
        if (manager == null) {
            return;
        }
        Fragment current = manager.getPrimaryNavigationFragment();
        if (current != parent) {
            return;
        }
        // The first load binds a new presenter to the view inflated in onSafeCreateView.
        if (mIsFirstloading) {
            initView(mRootContainer);
        }
        if (mFullScreenController != null) {
            if (mIsFirstloading) {
                // The first resume waits 350 ms; it goes through resumePresenter because onDestroy
                // may null the presenter before the delay ends.
                final View root = mRootContainer;
                if (root != null) {
                    root.postDelayed(() -> {
                        resumePresenter();
                    }, 350);
                } else {
                    mFullScreenController.onResume();
                }
            } else {
                mFullScreenController.onResume();
            }
        }
        mIsFirstloading = false;
    }

    /**
     * Animates the cover view's alpha from 1 to 0 over 300 ms and sets it to GONE in
     * onAnimationEnd.
     */
    private void fadeOutAndHide() {
        final View target = findViewById(R.id.cover_view);
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0f);
        animator.setDuration(300);
        animator.addUpdateListener((animation) -> {
            updateAlpha(target, animation);
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (target != null) {
                    target.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Called from a posted runnable; does nothing once the presenter has been released at
     * destroy.
     */
    private void resumePresenter() {
        if (null != mFullScreenController) {
            mFullScreenController.onResume();
        }
    }

    /**
     * The cast to Float matches the ofFloat animator that supplies the value.
     */
    private static void updateAlpha(View view, ValueAnimator animation) {
        view.setAlpha((Float) animation.getAnimatedValue());
    }

    private void initView(View contentView) {
        // The source type must be set before onViewCreated binds the content view.
        mFullScreenController = new ScrollVideoPresenter(getActivity(), getIntent(), this);
        mFullScreenController.setSourceType(getVideoStyle());
        mFullScreenController.onViewCreated(contentView);
    }

    /**
     * The default is TYPE_SECOND. initView passes it to the presenter, and onFragmentVisible logs
     * it.
     */
    public int getVideoStyle() {
        return FullScreenVideoCardWrapper.TYPE_SECOND;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves the item selection unconsumed.
        return false;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls notifyDataSetChanged so the existing rows are bound again under the new
        // configuration.
        if (null != mFullScreenController
                && null != mFullScreenController.getRecyclerView()
                && null != mFullScreenController.getRecyclerView().getAdapter()) {
            mFullScreenController.getRecyclerView().getAdapter().notifyDataSetChanged();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public CacheEntryKey onCreateStatPageInfo() {
        // The page id maps to a pair of tab ids. For example, if 105 gave {3, -1}, the key would
        // be ("3", "105") with null content, because a negative second id is stored as null.
        if (null == mStatPageInfo) {
            int tabId = getStatPageId();
            int[] manager = TabManager.Companion.getInstance().getTabIdsByPageId(tabId);
            mStatPageInfo = new CacheEntryKey(String.valueOf(manager[0]), String.valueOf(tabId));
            mStatPageInfo.setContent(manager[1] < 0 ? null : String.valueOf(manager[1]));
        }

        return mStatPageInfo;
    }

    @Override
    public void onDestroy() {
        Logger2.log(TAG, "onDestroy");
        // Clears the reporter ids before the presenter is released.
        FullscreenStatReporter.clearIds();
        if (null != mFullScreenController) {
            mFullScreenController.onDestroy();
            // Setting it to null makes a pending delayed resume and any later lifecycle callbacks
            // skip the presenter.
            mFullScreenController = null;
        }
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        Logger2.log(TAG, "onFragmentGone");
        if (null != mFullScreenController) {
            mFullScreenController.onPause();
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        Logger2.log(TAG, "onFragmentVisible videoStyle=" + getVideoStyle());
        showWhenVisible();
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootContainer = inflater.inflate(R.layout.fragment_full_screen_video_zone, container, false);
        // The first view creation leaves presenter setup to showWhenVisible. Any later view
        // creation destroys the old presenter and binds a new one to the fresh root view.
        if (!mIsFirstloading) {
            if (null != mFullScreenController) {
                mFullScreenController.onDestroy();
            }
            initView(mRootContainer);
        }
        return mRootContainer;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayStateEvent(IndexHolder state) {
        Logger2.log(TAG, "onVideoPlayStateEvent getState = " + state.getIndex());
        // Only index 20003 is acted on: it shows the recycler view and fades out the cover. Any
        // other index is only logged.
        switch (state.getIndex()) {
            case 20003:
                if (null != mFullScreenController) {
                    mFullScreenController.getRecyclerView().setVisibility(View.VISIBLE);
                    fadeOutAndHide();
                }
                break;
        }
    }

    /**
     * The default page id is 105; onCreateStatPageInfo uses it to look up the tab ids.
     */
    protected int getStatPageId() {
        return 105;
    }
}
