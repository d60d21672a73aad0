/*
 * Plays a card video in a player view that has no controls, blur or notify content, with auto-play
 * turned off on the manager. initPlayView builds the view once in the container and hides it.
 * preparePlayer then releases any earlier player, shows the view and starts a PlayEntry built from
 * the current config, and returns at once if there is no config.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.View;

import com.nearme.player.ui.stat.PlayStatReporter;
import com.nearme.player.ui.view.BaseVideoPlayController;
import com.nearme.player.ui.view.VideoPlayerView;

import app.player.playback.PlayEntry;
import app.player.playback.VideoPlayerManager;
import log.Logger2;

public class ItemVideoPlayController extends BaseVideoPlayController {

    private static final String TAG = ItemVideoPlayController.class.getSimpleName();

    public ItemVideoPlayController(Context context) {
        super(context);
    }

    @Override
    public VideoPlayerView getVideoPlayerView(){
        return mVideoPlayerView;
    }

    @Override
    protected void initPlayView(){
        Logger2.debug(TAG, "initPlayView");
        // The view is built only once; later calls just hide it again.
        if(mVideoPlayerView == null) {
            mVideoPlayViewContainer.removeAllViews();
            mVideoPlayerView = new VideoPlayerView(mContext);
            mVideoPlayViewContainer.addView(mVideoPlayerView);
            mVideoPlayerView.setVideoResizeMode(mResizeMode);
            mVideoPlayerView.setReplayViewBg(mPreviewUrl);
            mVideoPlayerView.setUseController(false);
            mVideoPlayerView.setUseBlur(false);
            mVideoPlayerView.setShowNotifyContent(false);
            getVideoPlayerManager().setAutoPlayEnabled(false);
        }
        mVideoPlayerView.setVisibility(View.GONE);
    }

    @Override
    protected void preparePlayer(boolean playWhenReady, long startPos, boolean muteVolume) {
        if(mVideoConfig == null) {
            return;
        }
        if (mVideoPlayerManager == null) {
            mVideoPlayerManager = new VideoPlayerManager(mContext);
        }
        initPlayView();
        // Any earlier player is released before the new entry is played.
        mVideoPlayerManager.releasePlayer();
        PlayEntry playEntry = new PlayEntry(mVideoPlayerView, mVideoConfig, this);
        mVideoPlayerView.setReplayViewBgVisible(false);
        mVideoPlayerView.setVisibility(View.VISIBLE);
        mVideoPlayerView.showLoadingView(false, false);
        // A stats reporter is attached to both the manager and the view only when a stats callback
        // is set.
        if(mPlayStatCallBack != null) {
            PlayStatReporter playStatReporter = new PlayStatReporter(mPlayStatCallBack);
            mVideoPlayerManager.setStatListener(playStatReporter);
            mVideoPlayerView.setPlayStatCallBack(playStatReporter);
        }
        playEntry.setAutoPlay(playWhenReady);
        playEntry.setMuted(muteVolume);
        playEntry.setFragmentVisible(mIFragmentVisible);
        playEntry.setLoop(forceMobileNetPlay);
        Logger2.debug("FragmentVisible","entry.setIFragmentVisible" + mIFragmentVisible);

        // Errors from play or mute are printed and swallowed, so the caller sees no failure.
        try {
            mVideoPlayerManager.play(playEntry);
            mVideoPlayerManager.muteVolume();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
