/*
 * Presents one of two video controllers behind a single API. controlPlay, fixed at construction,
 * decides whether a VideoPlayController or an ItemVideoPlayController is created, and every method
 * routes to that one. The overlay, pause-listener, card-callback and screen-direction setters act
 * only on the controlPlay path and do nothing otherwise. Queries that need a VideoPlayerManager
 * fall back to 0 or false when none is available. lastPlayPos is the only state kept here, written
 * by play and pause.
 */
package com.nearme.play.card.impl.item;

import android.content.Context;
import android.view.View;

import player.callback.HandPauseListener;
import player.callback.PlayStateListener;
import player.callback.Resumable;

import com.nearme.play.card.impl.view.VideoLayout;

import log.Logger2;

import videoplayer.VideoPlayController;

import app.player.playback.PlayerEventAdapter;
import app.player.playback.VideoPlayerManager;

import videocard.VideoCardCallback;

public class CardVideoController {
    private static final String TAG = "CardVideoController";

    /**
     * Only the controller chosen by this flag is created and the other field stays null, so every
     * method branches on the flag before touching either one.
     */
    private final boolean controlPlay;
    private VideoPlayController mVideoPlayController;
    private ItemVideoPlayController itemVideoPlayController;
    /** 最近一次开始播放或暂停时的播放点 */
    private long lastPlayPos;

    public CardVideoController(Context context, boolean controlPlay) {
        this.controlPlay = controlPlay;
        if (controlPlay) {
            mVideoPlayController = new VideoPlayController(context);
        } else {
            itemVideoPlayController = new ItemVideoPlayController(context);
        }
    }

    /**
     * 覆盖层，点击事件
     */
    public void addViewGameCard(View overlay) {
        if (controlPlay) {
            mVideoPlayController.setPlayOverlay(overlay);
        }
    }

    /**
     * 设置播放
     *
     * @param container 播放容器
     */
    public void bindVideoPlayViewContainer(VideoLayout container) {
        if (controlPlay) {
            mVideoPlayController.setContainer(container);
        } else {
            itemVideoPlayController.bindVideoPlayViewContainer(container);
        }
    }

    /**
     * 获取视频总时长
     */
    public long getDuration() {
        VideoPlayerManager videoPlayerManager = null;
        if (controlPlay) {
            videoPlayerManager = mVideoPlayController.getPlayerManager();
        } else {
            videoPlayerManager = itemVideoPlayController.getVideoPlayerManager();
        }
        // A null manager yields a duration of 0 instead of an exception.
        return videoPlayerManager != null ? videoPlayerManager.getDuration() : 0L;
    }

    /**
     * 最近一次开始播放或暂停时的位置
     */
    public long getLastPlayPos() {
        // Does not query the player; it returns the value saved by the last play or pause call, or
        // 0 before either has run.
        return lastPlayPos;
    }

    /**
     * 当前播放的位置
     */
    public long getPlayPos() {
        VideoPlayerManager videoPlayerManager = null;
        if (controlPlay) {
            videoPlayerManager = mVideoPlayController.getPlayerManager();
        } else {
            videoPlayerManager = itemVideoPlayController.getVideoPlayerManager();
        }
        // Uses the same manager lookup as getDuration and returns 0 when no manager is available.
        return videoPlayerManager != null ? videoPlayerManager.getCurrentPosition() : 0L;
    }

    /**
     * 当前播放的资源
     */
    public String getPlayUrl() {
        if (controlPlay) {
            return mVideoPlayController.getCurrentUrl();
        } else {
            return itemVideoPlayController.getPlayUrl();
        }
    }

    /**
     * 是否已暂停播放
     */
    public boolean isPaused() {
        VideoPlayerManager videoPlayerManager = null;
        if (controlPlay) {
            videoPlayerManager = mVideoPlayController.getPlayerManager();
        } else {
            videoPlayerManager = itemVideoPlayController.getVideoPlayerManager();
        }
        // Reports false when no manager exists, so a missing player never counts as paused.
        return videoPlayerManager != null ? videoPlayerManager.isPaused() : false;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        if (controlPlay) {
            return mVideoPlayController.isPlaying();
        } else {
            return itemVideoPlayController.isPlaying();
        }
    }

    /**
     * 视频播放器是否为null
     */
    public boolean isVideoPlayerNull() {
        if (controlPlay) {
            // On the controlPlay path, a released player counts as null.
            return mVideoPlayController.isPlayerReleased();
        } else {
            return itemVideoPlayController.isVideoPlayerNull();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (controlPlay) {
            // On the controlPlay path, the video controller pauses the player in place.
            mVideoPlayController.pause();
        } else {
            itemVideoPlayController.pause();
        }
        // The position is read after pausing, so the saved point is where playback halted; it is 0
        // when no manager is available.
        lastPlayPos = getPlayPos();
    }

    /**
     * 播放
     */
    public void play(boolean isPreview, long playPos, boolean loop) {
        Logger2.log(TAG, "play isAutoPlay = " + isPreview + " playPos = " + playPos + " isLooping = " + loop
                + " controlPlay = " + controlPlay);
        try {
            // playPos is recorded before the isPlaying check, so it is saved even when the player
            // is already running and the call is skipped without applying the new position.
            lastPlayPos = playPos;
            if (controlPlay) {
                if (!mVideoPlayController.isPlaying()) {
                    mVideoPlayController.play(isPreview, playPos, loop);
                }
            } else {
                if (!itemVideoPlayController.isPlaying()) {
                    itemVideoPlayController.play(isPreview, playPos, loop);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放播放资源
     */
    public void releasePlayer() {
        if (controlPlay) {
            // Releasing does not reset lastPlayPos, so getLastPlayPos still returns the last saved
            // point afterwards.
            mVideoPlayController.releasePlayer();
        } else {
            itemVideoPlayController.releasePlayer();
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlay() {
        if (controlPlay) {
            mVideoPlayController.onResume();
        } else {
            itemVideoPlayController.resumePlay();
        }
    }

    /**
     * 设置播放资源
     *
     * @param url 视频资源地址
     */
    public void setDataSource(String url, String heightUrl) {
        if (controlPlay) {
            // Only url is used on this path; heightUrl reaches only the item controller.
            mVideoPlayController.setVideoConfig(url);
        } else {
            itemVideoPlayController.setDataSource(url, heightUrl);
        }
    }

    public void setDefaultOnChangedListener(PlayerEventAdapter eventListener) {
        if (controlPlay) {
            mVideoPlayController.setPlayerCallback(eventListener);
        } else {
            itemVideoPlayController.setDefaultOnChangedListener(eventListener);
        }
    }

    /**
     * 设置前后台Callback
     */
    public void setFragmentVisible(Resumable callback) {
        if (controlPlay) {
            // On the controlPlay path, the visibility callback is registered as the controller's
            // play-control callback.
            mVideoPlayController.setPlayControlCallback(callback);
        } else {
            itemVideoPlayController.setFragmentVisible(callback);
        }
    }

    /**
     * 设置暂停事件
     */
    public void setPlayControlCallback(HandPauseListener.EmptyHandPauseListener listener) {
        if (controlPlay) {
            // Despite its name, this method registers the listener as the player state callback,
            // and the listener is dropped on the item path.
            mVideoPlayController.setPlayerStateCallback(listener);
        }
    }

    /**
     * 播放状态Callback
     */
    public void setPlayStatCallBack(PlayStateListener callback) {
        if (controlPlay) {
            mVideoPlayController.setStatCallback(callback);
        } else {
            itemVideoPlayController.setPlayStatCallBack(callback);
        }
    }

    public void setPreviewUrl(String url) {
        if (controlPlay) {
            // On the controlPlay path, the preview URL becomes the controller's play URL.
            mVideoPlayController.setPlayUrl(url);
        } else {
            itemVideoPlayController.setPreviewUrl(url);
        }
    }

    public void setVideoCardCallBack(VideoCardCallback cardCallback) {
        if (controlPlay) {
            mVideoPlayController.setVideoCardCallback(cardCallback);
        }
    }

    /**
     * 设置视频展示模式
     */
    public void setVideoResizeMode(int resizeMode) {
        if (controlPlay) {
            mVideoPlayController.setVideoResizeMode2(resizeMode);
        } else {
            itemVideoPlayController.setVideoResizeMode(resizeMode);
        }
    }

    public void setVideoScreenDirection(int screenDirection) {
        if (controlPlay) {
            mVideoPlayController.setScreenDirection(screenDirection);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayer() {
        if (controlPlay) {
            // Stopping also leaves lastPlayPos unchanged.
            mVideoPlayController.stopPlayer();
        } else {
            itemVideoPlayController.stopPlayer();
        }
    }

    /**
     * 静音
     */
    public void volumeMute() {
        if (controlPlay) {
            mVideoPlayController.pausePlayer();
        } else {
            itemVideoPlayController.volumeMute();
        }
    }

    /**
     * 音量恢复
     */
    public void volumeResume() {
        if (controlPlay) {
            mVideoPlayController.resumePlayer();
        } else {
            itemVideoPlayController.volumeResume();
        }
    }

}
