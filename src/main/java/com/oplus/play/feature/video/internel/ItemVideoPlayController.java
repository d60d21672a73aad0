/*
 * Plays a muted inline video for a list item, with no controls, by building a fresh player view
 * and play entry each time playback is prepared. preparePlayer drives the flow. It returns early
 * when there is no video config and creates the player manager on first use. It then rebuilds the
 * view through initPlayView, releases the previous playback, wires an optional stat reporter into
 * both manager and view, and plays and mutes. If starting playback throws, it pauses, stops and
 * clears whatever players the two video info manager singletons hold instead of passing the error
 * on.
 */
package com.oplus.play.feature.video.internel;

import android.content.Context;
import android.view.View;

import com.nearme.player.ui.stat.PlayStatReporter;
import com.nearme.player.ui.view.BaseVideoPlayController;
import com.nearme.player.ui.view.VideoPlayerView;
import com.oplus.play.feature.video.internel.manager.LabelVideoInfoManager;
import com.oplus.play.feature.video.internel.manager.QgVideoInfoManager;
import com.nearme.play.app.BaseApp;

import log.Logger2;
import app.player.playback.PlayEntry;
import app.player.playback.VideoPlayerManager;

public class ItemVideoPlayController extends BaseVideoPlayController {
    private static final String TAG = "a";


    public ItemVideoPlayController(Context context) {
        super(context);
    }

    @Override
    protected void initPlayView() {
        // Clearing the container first means repeated prepare calls leave exactly one player view
        // inside it.
        mVideoPlayViewContainer.removeAllViews();
        mVideoPlayerView = new VideoPlayerView(mContext);
        Logger2.d(TAG, "ItemVideoPlayController initPlayView mVideoPlayerView is " + mVideoPlayerView);
        mVideoPlayViewContainer.addView(mVideoPlayerView);
        mVideoPlayerView.setVideoResizeMode(mResizeMode);
        // The view starts hidden and without blur, controls or notify content; preparePlayer makes
        // it visible once an entry is ready.
        mVideoPlayerView.setVisibility(View.GONE);
        mVideoPlayerView.setReplayViewBg(mPreviewUrl);
        mVideoPlayerView.setUseController(false);
        mVideoPlayerView.setUseBlur(false);
        mVideoPlayerView.setShowNotifyContent(false);
        // Manager-level auto-play is turned off; whether this item starts by itself is set per
        // entry through setAutoPlay in preparePlayer.
        getVideoPlayerManager().setAutoPlayEnabled(false);
    }

    @Override
    protected void preparePlayer(boolean isAutoPlay, long playPos, boolean isLooping) {
        Logger2.d(TAG, "ItemVideoPlayController preparePlayer isAutoPlay = " + isAutoPlay + " playPos = " + playPos + " isLooping = " + isLooping);
        // Without a config there is nothing to play, so the existing view is left untouched.
        if (null == mVideoConfig) {
            return;
        }

        if (null == mVideoPlayerManager) {
            mVideoPlayerManager = new VideoPlayerManager(mContext);
        }
        initPlayView();

        // Any earlier playback is released before the new entry is bound, so two items never play
        // through the same manager at once.
        mVideoPlayerManager.releasePlayer();

        PlayEntry entry = new PlayEntry(mVideoPlayerView, mVideoConfig, this);

        mVideoPlayerView.setReplayViewBgVisible(false);
        mVideoPlayerView.setVisibility(View.VISIBLE);

        mVideoPlayerView.showLoadingView(false, false);

        // The same reporter instance is given to both manager and view, so their stats flow to one
        // callback; with no callback neither gets a listener.
        if (null != mPlayStatCallBack) {
            PlayStatReporter statReporter = new PlayStatReporter(mPlayStatCallBack);
            mVideoPlayerManager.setStatListener(statReporter);
            mVideoPlayerView.setPlayStatCallBack(statReporter);
        }

        entry.setAutoPlay(isAutoPlay);
        entry.setLooping(isLooping);
        entry.setFragmentVisible(mIFragmentVisible);
        entry.setForceMobileNetPlay(forceMobileNetPlay);
        Logger2.d(TAG, "ItemVideoPlayController entry.setIFragmentVisible" + mIFragmentVisible +
                " entry is " + entry + " mVideoPlayerView is " + mVideoPlayerView);

        try {
            mVideoPlayerManager.play(entry);
            // Muting right after play makes every item start silent.
            mVideoPlayerManager.muteVolume();
        } catch (Exception e) {
            // Cleanup only happens when a holder and its controller or player are both present;
            // clearHolder is called only inside that inner branch.
            if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder() != null) {
                if (QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getVideoController() != null) {
                    QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getVideoController().pause();
                    QgVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getVideoController().stopPlayer();
                    QgVideoInfoManager.getInstance(BaseApp.getInstance()).clearHolder();
                }
            }

            if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder() != null) {
                if (LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer() != null) {
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer().pause();
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).getHolder().getPlayer().stopPlayer();
                    LabelVideoInfoManager.getInstance(BaseApp.getInstance()).clearHolder();
                }
            }
            Logger2.e("VideoZoneFragment", "prepare player e = " + e);
        }
    }
}
