/*
 * Holds the settings for one video playback: the player view, URL, callback and flags for looping,
 * muting, autoplay, visibility, preloading and playing on mobile data without asking. Callers
 * build one from a PlayRequest or through the protected constructor and adjust it with the
 * setters. PlayTask later copies these fields into its own instance.
 */
package app.player.playback;

import com.nearme.player.ui.view.VideoPlayerView;

import player.callback.Resumable;
import log.Logger2;

public class PlayEntry {
    String tag;
    private boolean visible;
    private Resumable fragmentVisible;
    public boolean muted;
    boolean loop;
    public boolean autoPlay;

    public boolean isLoop() {
        return loop;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isPrepared() {
        return prepared;
    }

    private boolean prepared;

    public Resumable getFragmentVisible() {
        // Logs the holder on each read; it stays null until setFragmentVisible is called.
        Logger2.debug("FragmentVisible", "PlayEntry.getIFragmentVisible" + fragmentVisible);
        return fragmentVisible;
    }

    String url;
    VideoPlayerManager.PlayerCallback listener;
    VideoPlayerView playerView;
    boolean preload;
    boolean forceMobileNetPlay;


    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setLooping(boolean looping) {
        // Alias of setLoop; both write the same loop field.
        setLoop(looping);
    }

    /**
     * Plays on mobile data without asking first.
     */
    public void setForceMobileNetPlay(boolean forceMobileNetPlay) {
        this.forceMobileNetPlay = forceMobileNetPlay;
    }

    public void setFragmentVisible(Resumable fragmentVisible) {
        this.fragmentVisible = fragmentVisible;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    protected PlayEntry(VideoPlayerView playerView, String url, boolean preload, VideoPlayerManager.PlayerCallback listener) {
        this.playerView = playerView;
        this.url = url;
        this.listener = listener;
        this.preload = preload;
    }

    public PlayEntry(VideoPlayerView playerView, PlayRequest playRequest, VideoPlayerManager.PlayerCallback callback) {
        // The request's single-mode flag is passed as the preload argument, so preload ends up
        // equal to playRequest.isSingleMode().
        this(playerView, playRequest.getUrl(), playRequest.isSingleMode(), callback);
    }
}
