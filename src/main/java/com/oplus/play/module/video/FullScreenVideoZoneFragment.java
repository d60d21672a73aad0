/*
 * Hosts a full-screen video player whose VideoController is created lazily the first time the
 * fragment becomes really visible, then starts playback. Subclasses change only the video style
 * and the page id used for statistics. The fragment listens on the event bus from onCreate to
 * onDestroy: network changes restore the saved play position, and a play-state event shows the
 * player and fades out the placeholder. onDestroy releases the player and the controller.
 */
package com.oplus.play.module.video;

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

import bv.VideoPlayStateEvent;

import cf.NetworkUtils2;

import com.heytap.nearx.uikit.widget.NearBottomNavigationView;
import com.nearme.play.app.BaseApp;
import com.oplus.play.middleware.comp.common.base.fragment.BaseQgFragment;

import fv.VideoStyles;
import fv.VideoController;

import gg.ConfigHolder;

import gv.PlaySettings;

import hv.PlayerReleaser;

import ic.NetworkStateEvent;

import ld.StatPageInfo;

import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import log.Logger2;

public class FullScreenVideoZoneFragment extends BaseQgFragment implements
        NearBottomNavigationView.OnNavigationItemSelectedListener {

    private static final String LOG_TAG = FullScreenVideoZoneFragment.class.getSimpleName();

    private VideoController videoController;
    /**
     * True until the first visible playback; while true, onSafeCreateView only stores the view and
     * leaves controller creation to playWhenVisible.
     */
    private boolean pendingInit = true;
    private View rootView;

    private StatPageInfo statPageInfo;

    /**
     * 如果Fragment对用户可见，则满足如下条件
     * 1.父fragment对用户可见
     * 2.父fragment的父fragmentManager的setPrimaryNavigationFragment设置为这个父fragment对象
     */
    private void playWhenVisible() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null) {
            return;
        }

        FragmentManager parentManager = parentFragment.getFragmentManager();
        if (parentManager == null) {
            return;
        }

        //父 fragment对用户可见
        Fragment primaryFragment = parentManager.getPrimaryNavigationFragment();
        if (primaryFragment != parentFragment) {
            return;
        }

        // The controller is built on the view saved by onSafeCreateView, only once the parent
        // checks above pass.
        if (pendingInit) {
            initView(rootView);
        }
        VideoController videoController = this.videoController;
        if (videoController != null) {
            if (pendingInit) {
                View rootView = this.rootView;
                if (rootView != null) {
                    // On first start, playback begins after 350 ms and re-reads the field, so it
                    // is skipped if the controller was released and nulled in that time.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (FullScreenVideoZoneFragment.this.videoController != null) {
                                FullScreenVideoZoneFragment.this.videoController.startPlayback();
                            }
                        }
                    }, 350);
                } else {
                    videoController.startPlayback();
                }

            } else {
                videoController.startPlayback();
            }
        }

        // Reached only after the visibility checks pass, so an early return leaves initialization
        // pending for the next onFragmentVisible.
        pendingInit = false;
    }

    private void hidePlaceholder() {
        View content = findViewById(R.id.full_video_placeholder);
        // Fades the placeholder from fully opaque to transparent over 300 ms, then removes it from
        // layout with GONE.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> setPlaceholderAlpha(content, animation));
        animator.addListener(new ValueAnimator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (content != null) {
                    content.setVisibility(View.GONE);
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

    private static void setPlaceholderAlpha(View content, ValueAnimator animation) {
        content.setAlpha((Float) animation.getAnimatedValue());
    }

    private void initView(View view) {
        videoController = new VideoController(getActivity(), getIntent(), this);
        videoController.setVideoStyle(getVideoStyle());
        videoController.attachView(view);
    }

    public int getVideoStyle() {
        return VideoStyles.STYLE_ZONE;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rebinds the player list's items so they are redrawn for the new configuration.
        if (videoController != null && videoController.getPlayerView() != null) {
            if (videoController.getPlayerView().getAdapter() != null) {
                videoController.getPlayerView().getAdapter().notifyDataSetChanged();
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy, so events can arrive while the view or controller is
        // absent; the handlers check videoController for null.
        EventBusHelper.register(this);
    }

    @Override
    public StatPageInfo onCreateStatPageInfo() {
        // Built once and cached. For ids {7, -1} from the config manager, the info gets "7" and
        // the page id as strings, and the extra is null because ids[1] is negative.
        if (statPageInfo == null) {
            int pageId = getPageId();
            int[] ids = ConfigHolder.INSTANCE.getManager().getIds(pageId);
            StatPageInfo statPageInfo = new StatPageInfo("" + ids[0], "" + pageId);
            statPageInfo.setExtra(ids[1] < 0 ? null : "" + ids[1]);
            this.statPageInfo = statPageInfo;
        }
        return statPageInfo;
    }

    @Override
    public void onDestroy() {
        Logger2.info(LOG_TAG, "onDestroy");
        // The shared player is released before this fragment's controller.
        PlayerReleaser.release();
        if (videoController != null) {
            videoController.release();
            videoController = null;
        }
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onFragmentGone() {
        super.onFragmentGone();
        Logger2.info(LOG_TAG, "onFragmentGone");
        if (videoController != null) {
            videoController.pause();
        }
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        Logger2.info(LOG_TAG, "onFragmentVisible videoStyle=" + getVideoStyle());
        playWhenVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateChangedEvent(NetworkStateEvent event) {
        // Only with an attached activity and an available network: the stored play position is
        // applied to the controller and resumeFlag is reset to 0.
        if ((this.getActivity() != null) &&
                (NetworkUtils2.isNetworkAvailable(BaseApp.getInstance()))) {
            if (videoController == null) {
                return;
            }
            int playPosition = PlaySettings.getInstance(BaseApp.getInstance()).playPosition;
            videoController.setPlayPosition(playPosition);
            PlaySettings.getInstance(BaseApp.getInstance()).resumeFlag = 0;
        }
    }

    @Override
    public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scroll_full_screen_video, container, false);
        this.rootView = view;
        // When the view is recreated after the first show, the old controller is released and a
        // new one is attached to the new view at once.
        if (!pendingInit) {
            if (videoController != null) {
                videoController.release();
            }
            initView(view);
        }
        return view;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoPlayStateEvent(VideoPlayStateEvent event) {
        Logger2.info(LOG_TAG, "onVideoPlayStateEvent getState = " + event.getState());
        // Only state 20003 with a live controller makes the player view visible and starts the
        // placeholder fade.
        if (event.getState() == 20003 && videoController != null) {
            videoController.getPlayerView().setVisibility(View.VISIBLE);
            hidePlaceholder();
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false means the selected navigation item is not shown as selected.
        return false;
    }

    /**
     * Default page id 105, used by onCreateStatPageInfo to look up the statistics ids.
     */
    protected int getPageId() {
        return 105;
    }
}
