// Stand-in for the TBL player SDK's IMediaPlayer: the player interface and its listeners.
package com.oplus.tblplayer;

import java.io.IOException;

/**
 * A media player that is given a source, prepared, started, paused and released. Its playback
 * state is one of 1 (idle), 2 (preparing), 4 (prepared), 16 (started), 32 (paused), 128
 * (completed) and 256 (released).
 */
public interface IMediaPlayer {

    void setDataSource(String path) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void seekTo(long positionMs);

    void reset();

    void release();

    void setLooping(boolean looping);

    void setVolume(float volume);

    float getVolume();

    boolean isPlaying();

    boolean isPause();

    /**
     * Whether the player has a prepared source, so that position and duration mean something.
     */
    boolean isPlayable();

    int getPlaybackState();

    long getCurrentPosition();

    long getDuration();

    long getContentBufferedPosition();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPlayerEventListener(OnPlayerEventListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    interface OnPreparedListener {
        default void onPrepared(IMediaPlayer mp) {
        }
    }

    interface OnCompletionListener {
        default void onCompletion(IMediaPlayer mp) {
        }
    }

    interface OnSeekCompleteListener {
        default void onSeekComplete(IMediaPlayer mp) {
        }
    }

    interface OnErrorListener {
        default boolean onError(IMediaPlayer mp, int errorType, int errorCode, String extra) {
            return false;
        }
    }

    /**
     * Info 701 and 702 start and end buffering; 20003 says the first frame can be shown.
     */
    interface OnInfoListener {
        default boolean onInfo(IMediaPlayer mp, int what, Object... extras) {
            return false;
        }
    }

    interface OnPlayerEventListener {
        default void onIsPlayingChanged(IMediaPlayer mp, boolean isPlaying) {
        }

        default void onPlayerStateChanged(IMediaPlayer mp, int playbackState) {
        }

        default void onDownstreamSizeChanged(IMediaPlayer mp, int width, int height,
                int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }
    }

    interface OnVideoSizeChangedListener {
        default void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        }
    }
}
