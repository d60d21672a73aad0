package app.player.playback;

/**
 * The state of the video playing now, shared by the pages, cards and full-screen player that take
 * turns showing it.
 */
public class PlayState {

    private static final PlayState instance = new PlayState();

    /**
     * The user paused the video by hand, so it is not resumed on its own.
     */
    public boolean isHandPause;

    /**
     * The user switched to full screen by hand.
     */
    public boolean isManualFullScreen;

    public boolean blockPauseAndResume;

    public boolean blockResumePlay;

    public boolean isFragmentResume;

    /**
     * The player view has been taken off the window.
     */
    public boolean detached;

    /**
     * The card paused the video itself, because it scrolled out of sight.
     */
    public boolean pauseSelf;

    public boolean mute;

    public boolean autoSwitch;

    public boolean playing;

    public boolean stopped;

    /**
     * The stand-in full-screen page is to close when it comes back to the front.
     */
    public boolean finishRequested;

    private PlayState() {
    }

    public static PlayState getInstance() {
        return instance;
    }
}
