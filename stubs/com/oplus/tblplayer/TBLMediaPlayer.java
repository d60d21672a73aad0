// Stand-in for the TBL player SDK's player: keeps the playback state and position and reports them to its listeners, without decoding any media.
package com.oplus.tblplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

/**
 * A player that goes through the states of a real one. Preparing completes on the main thread;
 * the position runs with the clock while started. The duration of a source is not known without
 * decoding it, so it stays unset and playback never completes by itself.
 */
class TBLMediaPlayer implements IMediaPlayer {

    private static final int STATE_IDLE = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 4;
    private static final int STATE_STARTED = 16;
    private static final int STATE_PAUSED = 32;
    private static final int STATE_RELEASED = 256;

    private static final int INFO_RENDERING_START = 20003;

    /** The duration of a source whose length is unknown (ExoPlayer's C.TIME_UNSET). */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int state = STATE_IDLE;
    private String dataSource;
    private boolean looping;
    private float volume = 1f;
    private boolean renderingStarted;

    /** Position at the last start, pause or seek. */
    private long basePositionMs;
    /** Clock time of the last start, while started. */
    private long startedAtMs;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnPlayerEventListener onPlayerEventListener;
    /**
     * The completion, error and video-size listeners are stored but never called here, whereas a
     * real player reports the end of playback, a failed source and the decoded video size through
     * them.
     */
    private OnVideoSizeChangedListener onVideoSizeChangedListener;

    @Override
    public void setDataSource(String path) throws IOException {
        if (state != STATE_IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        if (path == null) {
            throw new IOException("data source is null");
        }
        dataSource = path;
    }

    @Override
    public void prepareAsync() {
        if (state != STATE_IDLE || dataSource == null) {
            throw new IllegalStateException("prepareAsync in state " + state);
        }
        setState(STATE_PREPARING);
        final String source = dataSource;
        // Preparing only waits one turn of the main loop and opens nothing, so any non-null path
        // reaches the prepared state, where a real player would report a source it cannot open as
        // an error.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A reset or release in the meantime drops this prepare.
                if (state != STATE_PREPARING || !source.equals(dataSource)) {
                    return;
                }
                setState(STATE_PREPARED);
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(TBLMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void start() {
        if (state != STATE_PREPARED && state != STATE_PAUSED) {
            if (state == STATE_STARTED) {
                return;
            }
            throw new IllegalStateException("start in state " + state);
        }
        startedAtMs = SystemClock.elapsedRealtime();
        setState(STATE_STARTED);
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onIsPlayingChanged(this, true);
        }
        if (!renderingStarted) {
            renderingStarted = true;
            if (onInfoListener != null) {
                // Sent once per source, on the first start, at once and on the calling thread; the
                // buffering infos 701 and 702 are never sent.
                onInfoListener.onInfo(this, INFO_RENDERING_START);
            }
        }
    }

    @Override
    public void pause() {
        if (state != STATE_STARTED) {
            if (state == STATE_PAUSED) {
                return;
            }
            throw new IllegalStateException("pause in state " + state);
        }
        basePositionMs = getCurrentPosition();
        setState(STATE_PAUSED);
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onIsPlayingChanged(this, false);
        }
    }

    @Override
    public void seekTo(long positionMs) {
        if (!isPlayable()) {
            throw new IllegalStateException("seekTo in state " + state);
        }
        basePositionMs = Math.max(positionMs, 0);
        startedAtMs = SystemClock.elapsedRealtime();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isPlayable() && onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(TBLMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void reset() {
        boolean wasPlaying = state == STATE_STARTED;
        dataSource = null;
        basePositionMs = 0;
        renderingStarted = false;
        setState(STATE_IDLE);
        if (wasPlaying && onPlayerEventListener != null) {
            onPlayerEventListener.onIsPlayingChanged(this, false);
        }
    }

    @Override
    public void release() {
        reset();
        setState(STATE_RELEASED);
        onPreparedListener = null;
        onCompletionListener = null;
        onSeekCompleteListener = null;
        onErrorListener = null;
        onInfoListener = null;
        onPlayerEventListener = null;
        onVideoSizeChangedListener = null;
    }

    @Override
    public void setLooping(boolean looping) {
        // Only stored: with no duration the position never reaches an end, so nothing loops,
        // unlike a real player that restarts the source.
        this.looping = looping;
    }

    @Override
    public void setVolume(float volume) {
        this.volume = volume;
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    @Override
    public boolean isPause() {
        return state == STATE_PAUSED;
    }

    @Override
    public boolean isPlayable() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE_STARTED) {
            return basePositionMs + SystemClock.elapsedRealtime() - startedAtMs;
        }
        return isPlayable() ? basePositionMs : 0;
    }

    @Override
    public long getDuration() {
        return TIME_UNSET;
    }

    /**
     * Nothing is loaded ahead of the position.
     */
    @Override
    public long getContentBufferedPosition() {
        return getCurrentPosition();
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    private void setState(int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerStateChanged(this, newState);
        }
    }

    @Override
    public String toString() {
        return "TBLMediaPlayer{state=" + state + ", source=" + dataSource + "}";
    }
}
