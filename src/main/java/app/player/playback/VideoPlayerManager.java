/*
 * Drives one media player for one play session at a time, with one manager per context hash kept
 * in a static map. play wraps a PlayEntry in a PlayTask, releases any previous player and calls
 * startPlay. startPlay registers for connection changes and lets handleNetworkPolicy block on a
 * missing network or on mobile data; if not blocked, it creates or reuses the player and hands it
 * to the task. A single MediaEventListener receives every player event and forwards it to the
 * task's listener, its view and the weakly held PlayStatReporter, retrying source errors before
 * showing an error view. The fields player, playTask, playState, playWhenReady and
 * mobileNetAllowed form the session state that the stop methods reset together.
 */
package app.player.playback;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import ability.AbilityUtil;
import player.callback.HandPauseListener;
import com.google.android.exoplayer2.Timeline;
import com.nearme.player.ui.stat.PlayInterruptEnum;
import com.nearme.player.ui.stat.PlayStartEnum;
import com.nearme.player.ui.stat.PlayStatReporter;
import com.nearme.player.ui.view.VideoPlayerView;
import com.oplus.tblplayer.IMediaPlayer;
import com.oplus.tblplayer.TBLPlayerManager;
import app.util3.AppContext;
import log.Logger2;
import player.PlayInfo;
import app.player.TextIds;
import app.util.NetworkMonitor;
import app.util.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class VideoPlayerManager {

    private static final String TAG = "k";

    /**
     * Keyed by the hashCode of the context given to getInstance, so different contexts get
     * separate managers, each with its own player. The map is private and only getInstance writes
     * to it, only to add or replace, so a manager stays reachable for the life of the process.
     */
    private static final HashMap<Integer, VideoPlayerManager> INSTANCES = new HashMap<Integer, VideoPlayerManager>();

    private final Context appContext;
    /**
     * Created lazily in startPlay and set back to null by releaseTblPlayer and stopPlayerEnd. A
     * null value therefore means no player exists, which isPlayerReleased, isPlaying,
     * getCurrentPosition and the report sites rely on.
     */
    private IMediaPlayer player;

    /**
     * The task that owns the player. play replaces it, and stopPlayer and stopPlayerEnd clear it.
     * The delayed retry in showLoadingThenRetry compares against it to detect that it has gone
     * stale.
     */
    private PlayTask playTask;
    /**
     * Holds one of the STATE_ constants. onNetStateChanged reads it to decide whether a connection
     * change should restart playback that the error view or the mobile-data prompt stopped.
     */
    private int playState;
    private boolean muted = false;
    private final long retryDelayMs = 1000L;
    private final boolean autoRetry = true;
    private final boolean keepAlive = true;
    private final boolean singlePlayerMode = false;
    /**
     * One instance is registered on every player that startPlay creates, and its handlers read
     * playTask and player at event time rather than capturing them.
     */
    private final MediaEventListener mediaListener;

    /**
     * Held weakly so this long-lived manager does not keep the reporter alive. getStatListener can
     * therefore return null at any call, and every report site checks for that.
     */
    private WeakReference<PlayStatReporter> statListener;

    private boolean pendingResume = false;
    private boolean autoPlayEnabled = true;
    /**
     * When true, the network checks still show their error or mobile-data views but return false,
     * so startPlay goes on to set up the player anyway.
     */
    public boolean playBlocked = false;
    /**
     * When false, showMobileNetworkView shows no prompt and grants mobile-data permission at once.
     */
    private boolean mobileNetWarningEnabled = false;
    private final NetworkMonitor.NetworkListener networkListener;
    /**
     * When false, connection-change callbacks are ignored, and an unavailable network blocks
     * playback without showing the error view.
     */
    private boolean useDefaultNetworkPolicy = true;

    /**
     * Granted by the prompt's button, by entry.forceMobileNetPlay or by a disabled warning. It is
     * revoked by stopPlayer, stopPlayerEnd and releasePlayer, but play keeps it, so it survives a
     * switch to a new entry.
     */
    public boolean mobileNetAllowed = false;

    private boolean recycled = false;

    /**
     * STATE_ERROR and STATE_MOBILE_BLOCK mark playback stopped by the network-error view and by
     * the mobile-data prompt. onNetStateChanged restarts from either one.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_MOBILE_BLOCK = 2;

    /**
     * Stores the application context, because the manager outlives any single screen through the
     * static map. The network listener is kept in a final field so the same instance that
     * startPlay adds can later be removed in releasePlayer.
     */
    public VideoPlayerManager(Context context) {
        appContext = context.getApplicationContext();
        mediaListener = new MediaEventListener();
        networkListener = (boolean isSuccess, int status) -> onNetworkChanged(isSuccess, status);
    }

    /**
     * A null context falls back to AppContext's shared context. A missing key and a null value are
     * both treated as absent and get a fresh manager. For example, two calls with the same
     * activity return one manager, while a call with the application context returns a different
     * one.
     */
    public static VideoPlayerManager getInstance(Context context) {
        if (context == null) {
            context = AppContext.getContext();
        }
        int key = context.hashCode();
        if (!INSTANCES.containsKey(key) || INSTANCES.get(key) == null) {
            VideoPlayerManager manager = new VideoPlayerManager(context);
            INSTANCES.remove(key);
            INSTANCES.put(key, manager);
        }
        return INSTANCES.get(key);
    }

    /**
     * Every write to this field is copied into PlayState.getInstance().playing. The field is set
     * true only when info 20003 arrives for a playable player. It is set false by play, by both
     * stop methods and by the end states in onPlayerStateChanged.
     */
    public boolean playWhenReady;

    private void dispatchNetState(int status) {
        onNetStateChanged(status);
    }

    /**
     * Only status is used, and it is handed to onNetStateChanged on the main thread because that
     * path shows views and restarts the player.
     */
    private void onNetworkChanged(boolean isSuccess, int status) {
        Logger2.debug(TAG, "VideoPlayerManger useDefaultNetWorkPlayPolicy useDefaultNetWorkPlayPolicy = " + useDefaultNetworkPolicy);
        if (!useDefaultNetworkPolicy) {
            return;
        }
        ThreadUtils.runOnMainThread(() -> dispatchNetState(status));
    }

    private void onNetStateChanged(int netType) {
        Logger2.debug(TAG, "onNetStateChanged state = " + netType);
        PlayTask task = playTask;
        if(task == null){
            return;
        }
        // A local file plays without a network, so connection changes never affect it.
        if(task.isLocalFile()){
            return;
        }
        // 0: the connection may need the mobile-data prompt; 1: playback may resume freely
        if (netType == 0) {
            // On type 0, a non-looping task without permission is halted behind the prompt only
            // while the player is actually playing. If permission exists or the task loops, a task
            // stopped by the error view restarts instead.
            if (!mobileNetAllowed && !playTask.isLoop()) {
                if (isPlaying()) {
                    // showMobileNetworkView then moves the state to STATE_MOBILE_BLOCK if the
                    // warning is enabled, or keeps it idle and grants permission if it is not.
                    setPlayState(STATE_IDLE);
                    showMobileNetworkView(playTask);
                }
            } else if (playState == STATE_ERROR) {
                setPlayState(STATE_IDLE);
                startPlay(playTask);
            }
        } else if (netType == 1) {
            // Looping tasks ignore type 1 changes, so they stay in whatever error or block state
            // they reached.
            if (playTask.isLoop()) {
                return;
            }
            if (playState == STATE_ERROR || playState == STATE_MOBILE_BLOCK) {
                setPlayState(STATE_IDLE);
                // When the fragment is hidden, the state is still cleared to idle but the restart
                // is not made here; only pendingResume records it.
                if (playTask.isFragmentVisible()) {
                    Logger2.debug("FragmentVisible", "startPlay-----------------");
                    startPlay(playTask);
                } else {
                    setPendingResume(true);
                }
            }
        }
    }

    public void setUseDefaultNetworkPolicy(boolean useDefaultNetworkPolicy) {
        this.useDefaultNetworkPolicy = useDefaultNetworkPolicy;
    }

    public void onPlayInfo(PlayInfo playInfo, String tag) {
    }

    /**
     * Always replaces the current session. The old player is released and the old task's listener
     * gets onReleasePlayer before the new PlayTask is built, so only one task owns the player at a
     * time.
     */
    public void play(PlayEntry entry) {
        Logger2.debug(TAG, "play");
        resetRecycleState();

        // The check runs before any release, so an unusable entry shows the source-error view on
        // the previous task, if there is one, and leaves that task and its player in place. With
        // no previous task nothing is shown.
        if (entry == null || entry.url == null || entry.url.length() <= 0) {
            Logger2.debug(TAG, "play case 8");
            if(AbilityUtil.isLogEnabled()){
                Logger2.warn(TAG, "onPlay() : " + (entry == null ? "entry null" : "entry Ok" + entry.url));
            }
            showPlayerError(PlayInterruptEnum.PLAY_SOURCE_ERROR);
            return;
        }

        Logger2.debug(TAG, "play case 1");
        Logger2.debug(TAG, "stopInner case 3 " + "isSinglePlayer = " + false);
        releaseTblPlayer();
        playWhenReady = false;
        PlayState.getInstance().playing = playWhenReady;
        if (playTask != null) {
            Logger2.debug(TAG, "play case 2");
            if (playTask.listener != null) {
                Logger2.debug(TAG, "play case 3");
                playTask.listener.onReleasePlayer();
            }
        }
        playTask = new PlayTask(entry);
        playTask.setFragmentVisible(entry.getFragmentVisible());
        // This flag only ever turns permission on; a false value keeps whatever an earlier session
        // allowed.
        if (entry.forceMobileNetPlay) {
            mobileNetAllowed = true;
        }
        // The callback reaches the view only if setPlayControlCallback ran before play; setting it
        // later affects only the next play.
        if (playTask != null && playTask.playerView != null && playControlCallback != null) {
            Logger2.debug(TAG, "setPlayControlCallback");
            playTask.playerView.setPlayControlCallback(playControlCallback);
        }
        startPlay(playTask);
    }

    HandPauseListener playControlCallback;

    /**
     * Retry handler for the network-error view. It shows loading or the controller, then restarts
     * the task after a fixed 1000 ms.
     */
    private void showLoadingThenRetry(PlayTask task, View view) {
        playState = STATE_IDLE;
        if (!task.isVisible()) {
            Logger2.debug(TAG, "showLoadingView case 2");
            task.playerView.showLoadingView(playWhenReady, false);
        } else {
            task.playerView.showController();
        }
        task.playerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The identity check drops the retry if play or a stop replaced or cleared
                // playTask during the delay, so a stale task never restarts.
                if (task == playTask) {
                    startPlay(task);
                }
            }
        }, 1000);
    }

    /**
     * Releases the player and marks STATE_ERROR so that a later connection change in
     * onNetStateChanged restarts playback. It then shows the error view, whose retry button calls
     * showLoadingThenRetry. When AppContext has no context, the player is still released and the
     * state still set, but no view is shown.
     */
    private void showNetErrorView(PlayTask task) {
        if (task != null) {
            resetCallbacks();
            Logger2.debug(TAG, "stopInner case 1");
            boolean hadPlayer = player != null;
            long position = getCurrentPosition();
            releaseTblPlayer();
            playState = STATE_ERROR;
            if (AppContext.getContext() != null) {
                task.playerView.showErrorView(AppContext.getContext().getString(TextIds.stringLoading),
                        AppContext.getContext().getString(TextIds.stringRetry), playWhenReady,
                        view -> showLoadingThenRetry(task, view));
                // The interrupt is reported only if a player existed before the release above,
                // with the position read before that release.
                if (getStatListener() != null && hadPlayer) {
                    getStatListener().reportInterrupt(PlayInterruptEnum.NET_ERROR, position);
                }
            }
        }
    }

    /**
     * With the warning enabled, a non-looping task without permission loses its player, enters
     * STATE_MOBILE_BLOCK and shows the data prompt. With the warning disabled, permission is
     * granted and the listener is told to continue, but nothing restarts here. In
     * handleNetworkPolicy the block decision is made before this call, so startPlay still returns.
     */
    private void showMobileNetworkView(PlayTask task) {
        Logger2.debug(TAG, "showMobileNetworkView");
        if (mobileNetWarningEnabled) {
            if (task != null && !mobileNetAllowed && !task.isLoop()) {
                resetCallbacks();
                long position = getCurrentPosition();
                releaseTblPlayer();
                playState = STATE_MOBILE_BLOCK;
                task.playerView.showNetDataVideoView(playWhenReady, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger2.debug(TAG, "showMobileNetworkView showNetDataVideoView onClick");
                        mobileNetAllowed = true;
                        playState = STATE_IDLE;
                        if (task != null) {
                            // Starts the manager's current playTask rather than the captured task,
                            // so if play replaced the task while the prompt was showing, the newer
                            // task starts.
                            startPlay(playTask);
                            if (playTask != null && playTask.listener != null) {
                                playTask.listener.doWhenMobileNetContinuePlay();
                            }
                        }
                    }
                });
                if (getStatListener() != null) {
                    getStatListener().reportInterrupt(PlayInterruptEnum.MOBILE_NET_PAUSE, position);
                }
            }
        } else {
            mobileNetAllowed = true;
            playState = STATE_IDLE;
            if (task != null) {
                if (playTask != null) {
                    if (playTask.listener != null) {
                        playTask.listener.doWhenMobileNetContinuePlay();
                    }
                }
            }
        }
    }

    /**
     * Maps types 0, 1 and 2 to the source, render and unknown interrupts, and shows nothing for
     * any other value. onError calls it only with type 0.
     */
    private void showErrorForType(int errorType) {
        if (errorType == 0) {
            showPlayerError(PlayInterruptEnum.PLAY_SOURCE_ERROR);
        } else if (errorType == 1) {
            showPlayerError(PlayInterruptEnum.PLAY_RENDER_ERROR);
        } else if (errorType == 2) {
            showPlayerError(PlayInterruptEnum.PLAY_UNKNOW_ERROR);
        }
    }

    /**
     * The order of steps matters. The network policy may stop the call before any view or player
     * work. Then the view shows loading or the controller, the player is created if needed, it is
     * wired to mediaListener, and finally it is handed to task.play.
     */
    private void startPlay(PlayTask task) {
        Logger2.debug(TAG, "startPlay isSinglePlayer = " + false);
        // The listener is added on every call, even when the task is null or blocked by the
        // network, so a connection change can restart a blocked task through onNetStateChanged.
        NetworkMonitor.addListener(networkListener);
        if (task == null) {
            Logger2.error(TAG, "startPlay task is null");
            return;
        }

        if (handleNetworkPolicy(task)) {
            Logger2.error(TAG, "startPlay case 2");
            return;
        }

        if (task.playerView == null) {
            Logger2.error(TAG, "startPlay task.playerView is null");
            return;
        }
        if (!task.isVisible()) {
            Logger2.debug(TAG, "startPlay case 3");
            Logger2.debug(TAG, "showLoadingView case 4 " + "isPlaying = " + playWhenReady);
            task.playerView.showLoadingView(playWhenReady, false);
        } else {
            Logger2.debug(TAG, "startPlay case 4");
            task.playerView.showController();
        }

        // An existing player is reused. play, the error views and the stop methods null it first,
        // so those paths always get a fresh player.
        if (player == null) {
            player = TBLPlayerManager.createPlayer(appContext);
        }
        player.setLooping(task.loop);

        Logger2.debug(TAG, "startPlay tblPlayerIs = " + player);
        // Listeners are set on every call because the player may be new; on a reused player they
        // point at the same mediaListener again.
        player.setOnPreparedListener(mediaListener);
        player.setOnCompletionListener(mediaListener);
        player.setOnSeekCompleteListener(mediaListener);
        player.setOnErrorListener(mediaListener);
        player.setOnInfoListener(mediaListener);
        player.setOnPlayerEventListener(mediaListener);
        player.setOnVideoSizeChangedListener(mediaListener);
        task.playerView.playerView.setIsSingle(false);
        task.playerView.playerView.setTblPlayer(player);
        Logger2.debug(TAG, "startPlay case 9");
        task.play(appContext, player);
        if (task.playerView != null) {
            // Once task.play has run, the view's releasePlayer is called if the manager is muted
            // or the view already reports playing.
            if (muted || task.playerView.isPlaying()) {
                Logger2.debug(TAG, "startPlay case 10");
                task.playerView.releasePlayer();
            }
        }
    }

    /**
     * Full shutdown: stopPlayer ends the session, permission is revoked again, and the network
     * listener is removed so connection changes restart nothing until the next startPlay adds it
     * back.
     */
    public void releasePlayer() {
        Logger2.debug(TAG, "releasePlayer");
        Logger2.debug(TAG, "stopPlayer case 3");
        stopPlayer();
        mobileNetAllowed = false;
        NetworkMonitor.removeListener(networkListener);
    }

    /**
     * Asks the player to start only when it is not already playing. With no player nothing
     * happens, because setPlayWhenReady checks for null.
     */
    public void resumePlay() {
        Logger2.debug(TAG, "resumePlay");
        if(!isPlaying()){
            Logger2.debug(TAG, "resumePlay setPlayWhenReady true");
            setPlayWhenReady(true);
        }
    }

    private void setPendingResume(boolean value) {
        pendingResume = value;
    }

    public void setPlayControlCallback(HandPauseListener listener) {
        Logger2.debug(TAG, "setPlayControlCallback case 1");
        this.playControlCallback = listener;
    }

    public void resetCallbacks() {
    }

    public void setStatListener(PlayStatReporter listener) {
        statListener = new WeakReference<>(listener);
    }

    /**
     * Clears the task's override URL and shows the error view with a retry button. The retry
     * releases the player, shows loading or the controller and restarts after 1000 ms. Unlike
     * showLoadingThenRetry, the delayed run starts whatever playTask is current at that time, and
     * startPlay returns early if that is null.
     */
    private void showPlayerError(PlayInterruptEnum playErrorType) {
        Logger2.debug(TAG, "showPlayerError");
        if (playTask != null) {
            playTask.clearOverrideUrl();
            playTask.playerView.showErrorView(AppContext.getContext().getString(TextIds.stringEmpty),
                    AppContext.getContext().getString(TextIds.stringRetry), playWhenReady,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            resetCallbacks();
                            Logger2.debug(TAG, "stopInner case 2");
                            releaseTblPlayer();
                            if (playTask != null) {
                                if (!playTask.isVisible()) {
                                    Logger2.debug(TAG, "showLoadingView case 3");
                                    playTask.playerView.showLoadingView(playWhenReady, false);
                                } else {
                                    playTask.playerView.showController();
                                }
                                playTask.playerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startPlay(playTask);
                                    }
                                }, 1000);
                            }
                        }
                    });
            // The interrupt uses the live player position, so nothing is reported when no player
            // exists.
            if (getStatListener() != null && player != null) {
                getStatListener().reportInterrupt(playErrorType, player.getCurrentPosition());
            }
        }
    }

    /**
     * Hands the requested play state to the player at once.
     */
    public void applyPlayState() {
        // Passes the field as it stands. Only info 20003 sets it true, so a call before that
        // arrives pauses an existing player rather than starting it.
        setPlayWhenReady(playWhenReady);
    }

    /**
     * The parameter shadows the field, so this drives only the player and leaves the playWhenReady
     * field unchanged. Start is tried only when isPlayable is true, so a request on a player that
     * is not ready is silently ignored. An IllegalStateException from start or pause is printed
     * and swallowed.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        Logger2.debug(TAG, "setPlayWhenReady playWhenReady = " + playWhenReady);
        resetRecycleState();
        if (player != null) {
            Logger2.debug(TAG, "setPlayWhenReady case 1");
            try {
                if(playWhenReady){
                    Logger2.debug(TAG, "setPlayWhenReady case 2");
                    if(player.isPlayable()){
                        Logger2.debug(TAG, "setPlayWhenReady case 3 start");
                        player.start();
                    }
                } else {
                    player.pause();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Acts only while the player is playing. The pause is reported as automatic, with the position
     * read after pausing.
     */
    public void pause() {
        if (isPlaying()) {
            setPlayWhenReady(false);
            reportPause(false);
            resetCallbacks();
        } else {
            Logger2.error(TAG, "getPlayWhenReady false");
        }

    }

    /**
     * isCustom chooses CUSTOM_PAUSE over AUTO_PAUSE; the only caller here passes false.
     */
    private void reportPause(boolean isCustom) {
        if (getStatListener() != null && player != null) {
            getStatListener().reportInterrupt(isCustom ? PlayInterruptEnum.CUSTOM_PAUSE : PlayInterruptEnum.AUTO_PAUSE, player.getCurrentPosition());
        }
    }

    private void resetRecycleState() {
        Logger2.debug(TAG, "VideoPlayerManager resetRecycleState");
        recycled = false;
    }

    public void markRecycled() {
        recycled = true;
    }

    /**
     * Ends the session without signalling the end of playback. The listener receives
     * onReleasePlayer, the task is dropped, and every session flag, including mobile-data
     * permission, returns to its start value. The network listener stays registered.
     */
    public void stopPlayer() {
        Logger2.debug(TAG, "stopPlayer tblPlayer = " + player);
        resetRecycleState();
        Logger2.debug(TAG, "stopInner case 4");
        releaseTblPlayer();
        if (playTask != null) {
            if (playTask.listener != null) {
                Logger2.debug(TAG, "onReleasePlayer case 4");
                playTask.listener.onReleasePlayer();
            }
            playTask = null;
        }
        playWhenReady = false;
        PlayState.getInstance().playing = playWhenReady;
        mobileNetAllowed = false;
        playState = STATE_IDLE;
    }

    /**
     * Works like stopPlayer, but it first detaches the player from the view and its control view
     * and then calls onPlayEnd instead of onReleasePlayer. Precondition: a non-null player must
     * come with a non-null playTask and view, since the detach steps dereference them.
     */
    public void stopPlayerEnd() {
        Logger2.debug(TAG, "stopPlayerEnd tblPlayer = " + player);
        resetRecycleState();
        if (player != null) {
            playTask.playerView.playerView.setTblPlayer(null);
            playTask.playerView.playerView.getControlView().setTblPlayer(null);
            player.release();
            player = null;
        }
        if(playTask != null){
            playTask.mediaSource = null;
        }
        if (playTask != null) {
            if (playTask.listener != null) {
                Logger2.debug(TAG, "stopPlayerEnd onPlayEnd ");
                playTask.listener.onPlayEnd();
            }
            playTask = null;
        }
        playWhenReady = false;
        PlayState.getInstance().playing = playWhenReady;
        mobileNetAllowed = false;
        playState = STATE_IDLE;
    }

    /**
     * With no player, this only clears the task's mediaSource. Unlike stopPlayer, it keeps the
     * task and all session flags.
     */
    private void releaseTblPlayer() {
        Logger2.debug(TAG, "stopInner tblPlayer = " + player + " isSinglePlayer = " + singlePlayerMode);
        if (player != null) {
            player.release();
            resetCallbacks();
            player = null;
        }
        if(playTask != null){
            playTask.mediaSource = null;
        }
    }

    public void mute() {
        muted = true;
        if (playTask != null && playTask.playerView != null) {
            // mute() sets the same flag as muteVolume() and mutes the view's player the same way.
            playTask.playerView.mutePlayer();
        }
    }

    public void muteVolume() {
        Logger2.debug(TAG, "volumeMuteV2");
        muted = true;
        if (playTask != null && playTask.playerView != null) {
            playTask.playerView.mutePlayer();
        }
    }

    public boolean isVolumeMute() {
        return muted;
    }

    /**
     * Clears the flag that startPlay checks, so later starts no longer call the view's
     * releasePlayer just because of muting.
     */
    public void unmuteVolume() {
        muted = false;
        if (playTask != null && playTask.playerView != null) {
            playTask.playerView.clearPlayer();
        }
    }

    /**
     * Returns 0 once the player is released, so any position needed for a report must be read
     * before releaseTblPlayer.
     */
    public long getCurrentPosition() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * 获取播放进度相关监听器
     */
    public PlayStatReporter getStatListener() {
        // Null when no reporter was set or when the weakly held one has been collected.
        return statListener != null ? statListener.get() : null;
    }

    public String getPlayUrl() {
        Logger2.debug(TAG, "VideoPlayerManger getPlayUrl mPlayTask is not null = " + (playTask != null));
        return playTask != null ? playTask.url : "";
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public IMediaPlayer getPlayer() {
        return player;
    }

    public boolean isPaused() {
        if (player != null) {
            return player.isPause();
        }
        return false;
    }

    public boolean isPlayerReleased() {
        return player == null;
    }

    /**
     * Asks the view rather than the player, so the result can differ from isPlaying.
     */
    public boolean isVideoShowing() {
        if (playTask != null && playTask.playerView != null) {
            return playTask.playerView.isPlaying();
        }
        return false;
    }

    public void setMobileNetWarningEnabled(boolean mobileNetWarningEnabled) {
        this.mobileNetWarningEnabled = mobileNetWarningEnabled;
    }

    public void setAutoPlayEnabled(boolean enable) {
        autoPlayEnabled = enable;
    }

    private void setPlayState(int playState) {
        this.playState = playState;
    }

    /**
     * Returns true when startPlay must stop. An unavailable network always blocks, showing the
     * error view only under the default policy. A network name ending in "G" counts as mobile data
     * and blocks a non-looping task that lacks permission, showing the prompt. For example, with
     * no permission and the warning enabled, the prompt appears and true is returned; if
     * playBlocked is also set, the same prompt appears but false is returned.
     */
    private boolean handleNetworkPolicy(PlayTask task) {
        // Reset first so a start that is not blocked leaves the state idle; the view helpers below
        // then overwrite it with STATE_ERROR or STATE_MOBILE_BLOCK.
        playState = STATE_IDLE;
        String netType;
        boolean shouldBlock = false;
        if (task != null) {
            if(task.isLocalFile()){
                return false;
            }
            netType = NetworkMonitor.getNetTypeName();
            if (netType == "unavailable") {
                shouldBlock = true;
                if (useDefaultNetworkPolicy) {
                    showNetErrorView(task);
                }
            } else if (netType.endsWith("G") && !task.isLoop()) {
                shouldBlock = !mobileNetAllowed;
                if (shouldBlock) {
                    showMobileNetworkView(task);
                }
            }
        }
        return shouldBlock && !playBlocked;
    }

    /**
     * Same as handleNetworkPolicy but without the mobile-data check. The player-event handlers use
     * it, so buffering or an error on mobile data never raises the prompt.
     */
    private boolean handleNetworkUnavailable(PlayTask task) {
        playState = STATE_IDLE;
        String netType;
        boolean shouldBlock = false;
        if (task != null) {
            if(task.isLocalFile()){
                return false;
            }
            netType = NetworkMonitor.getNetTypeName();
            if (netType == "unavailable") {
                shouldBlock = true;
                if (useDefaultNetworkPolicy) {
                    showNetErrorView(task);
                }
            }
        }
        return shouldBlock && !playBlocked;
    }

    private class MediaEventListener extends PlayerEventListener {

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, Object... extras) {
            Logger2.debug(TAG, "VideoPlayerManager onInfo what = " + what);
            if (playTask != null) {
                if (playTask.listener != null) {
                    // Every info event is forwarded first. Null extras become a one-element array,
                    // so the listener never receives null.
                    playTask.listener.onInfo(what, extras != null ? extras : new Object[]{new Object()});
                }
            }
            switch (what) {
                // buffering started
                case 701:
                    if (playTask != null) {
                        if (playTask.listener != null) {
                            playTask.listener.onLoadingChanged(true);
                        }
                    }
                    if (playTask != null && iMediaPlayer.isPlayable()) {
                        // The buffering UI and report happen only while a network exists.
                        // Otherwise handleNetworkUnavailable has already put up the error view,
                        // and no buffering is reported.
                        if (!handleNetworkUnavailable(playTask)) {
                            if (!playTask.isVisible()) {
                                Logger2.debug(TAG, "showLoadingView case 56 " + "isPlaying = " + playWhenReady);
                                playTask.playerView.showLoadingView(playWhenReady, true);
                            } else {
                                playTask.playerView.showController();
                            }
                            if (getStatListener() != null) {
                                getStatListener().reportBuffering();
                            }
                        }
                    }
                    break;
                // buffering finished
                case 702:
                    if (playTask != null) {
                        if (playTask.listener != null) {
                            playTask.listener.onLoadingChanged(false);
                        }
                    }
                    if (playTask != null && iMediaPlayer.isPlayable()) {
                        if (!handleNetworkUnavailable(playTask)) {
                            if (!playTask.isVisible()) {
                                playTask.playerView.showLoadingView(playWhenReady, false);
                            } else {
                                playTask.playerView.showController();
                            }
                            if (getStatListener() != null) {
                                getStatListener().reportResume(getCurrentPosition());
                            }
                        }
                    }
                    break;
                // video is ready to be shown
                case 20003:
                    if (playTask != null && iMediaPlayer.isPlayable()) {
                        // This is the only place playWhenReady becomes true. It also sets
                        // pendingResume and swaps the loading view for the video view before
                        // onPlayerReady is called.
                        playWhenReady = true;
                        PlayState.getInstance().playing = playWhenReady;
                        setPendingResume(true);
                        playTask.playerView.showVideoView(false);
                        if (playTask.listener != null) {
                            playTask.listener.onPlayerReady(playTask.playerView);
                        }
                    }
                    if (playTask != null) {
                        if (playTask.listener != null) {
                            playTask.listener.onPlayerStateChanged(iMediaPlayer.isPlayable(), what);
                        }
                        if (playTask.playerView != null) {
                            // The info also goes to the view's and the control view's default
                            // listeners, whether or not the player is playable.
                            playTask.playerView.playerView.getDefaultOnChangedListener().onInfo(what, extras);
                            playTask.playerView.playerView.getControlView().getDefaultOnChangedListener().onInfo(what, extras);
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        @Override
        public void onDownstreamSizeChanged(IMediaPlayer iMediaPlayer, int i, int i1, int i2, float v) {
            Logger2.debug(TAG, "VideoPlayerManager onDownstreamSizeChanged i = " + i);
        }

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int errorType, int errorCode, String extra) {
            Logger2.error(TAG, "onError errorType = " + errorType + " errorCode = " + errorCode + " extra = " + extra);
            // Only type 0 goes through the retry logic; any other type just resets the player,
            // with no error view and no report.
            if (errorType == 0) {
                // Any exception thrown while retrying or showing the error is logged and swallowed
                // here.
                try {
                    Logger2.debug(TAG, "onPlayerError() :  errorType = " + errorType + " , errorCode = " + errorCode + " , extra = " + extra);
                    resetCallbacks();
                    Logger2.debug(TAG, "stopInner case 5");
                    if (!handleNetworkUnavailable(playTask)) {
                        // retry a source error a few times before showing the error view
                        if (playTask.playCount < 3 && !playTask.isLocalFile()) {
                            playTask.playCount++;
                            playTask.mediaSource = null;
                            playTask.overrideUrl = null;
                            playTask.tag = null;
                            startPlay(playTask);
                        } else {
                            // After the retries run out, the count goes back to 1. For example, if
                            // the count starts at 1, the next failures retry at counts 1 and 2,
                            // reach 3, and then show the error view again.
                            playTask.playCount = 1;
                            playTask.mediaSource = null;
                            playTask.overrideUrl = null;
                            playTask.tag = null;
                            showErrorForType(errorType);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "onPlayerError");
                }
            } else {
                if (player != null) {
                    player.reset();
                }
            }
            return false;
        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            Logger2.debug(TAG, "VideoPlayerManager onCompletion");
        }

        @Override
        public void onIsPlayingChanged(IMediaPlayer iMediaPlayer, boolean b) {
            Logger2.debug(TAG, "VideoPlayerManager onIsPlayingChanged b = " + b + " mPlayTask is null = " + (playTask == null));
            if (playTask != null) {
                if (playTask.listener != null) {
                    playTask.listener.onIsPlayingChanged(b);
                }
            }
        }

        @Override
        public void onPlayerStateChanged(IMediaPlayer iMediaPlayer, int playbackState) {
            Logger2.debug(TAG, "VideoPlayerManager onPlayerStateChanged playbackState = " + playbackState + " manager is = " + this);
            // State 16 reports a resume at the current position. State 256 ends a playing looping
            // task and state 128 ends any playing task: each clears playWhenReady and reports
            // finish, and the playWhenReady check keeps a repeat of either state from reporting
            // twice. Every state, including these, is then passed to the task listener.
            switch (playbackState) {
                case 16:
                    if (playTask != null && iMediaPlayer.isPlayable()) {
                        if (getStatListener() != null && player != null) {
                            getStatListener().reportResume(player.getCurrentPosition());
                        }
                    }
                    break;
                case 256:
                    if (playTask != null && playTask.loop) {
                        if (playWhenReady) {
                            playWhenReady = false;
                            PlayState.getInstance().playing = playWhenReady;
                            if (getStatListener() != null && player != null) {
                                getStatListener().reportFinish(player.getCurrentPosition());
                            }
                        }
                    }
                    break;
                case 128:
                    if (playWhenReady) {
                        playWhenReady = false;
                        PlayState.getInstance().playing = playWhenReady;
                        if (getStatListener() != null && player != null) {
                            getStatListener().reportFinish(player.getCurrentPosition());
                        }
                    }
                    break;
                default:
                    break;
            }
            if (playTask != null) {
                if (playTask.listener != null) {
                    playTask.listener.onPlayerStateChanged(iMediaPlayer.isPlayable(), playbackState);
                }
            }
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            Logger2.debug(TAG, "VideoPlayerManager onPrepared");
            if (iMediaPlayer == null){
                return;
            }
            if (playTask == null){
                return;
            }
            try {
                // A prepared player always starts from position 0 and begins playing at once,
                // whatever playWhenReady holds.
                iMediaPlayer.seekTo(0);
                iMediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            if (playTask.listener != null) {
                playTask.listener.onTimelineChanged(null, null);
            }
            if (playTask.playerView != null) {
                playTask.playerView.playerView.getControlView().getDefaultOnChangedListener().onPlayPrepared();
            }
            if (getStatListener() != null) {
                // The task's autoPlay flag decides whether the start is reported as automatic or
                // as chosen by the user.
                if (playTask.autoPlay) {
                    getStatListener().reportStart(PlayStartEnum.AUTO_PLAY);
                } else {
                    getStatListener().reportStart(PlayStartEnum.CUSTOM_PLAY);
                }
            }
        }

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            Logger2.debug(TAG, "VideoPlayerManager onSeekComplete");
        }

        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
            // Size changes go only to the view's default listener; the task listener is not told.
            if (playTask != null) {
                if (playTask.playerView != null) {
                    playTask.playerView.playerView.getDefaultOnChangedListener().onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                }
            }
        }
    }

    /**
     * Its methods match those the manager calls on playTask.listener. onReleasePlayer fires when a
     * session is replaced or stopped, onPlayEnd comes from stopPlayerEnd, and
     * doWhenMobileNetContinuePlay follows a grant of mobile data. The rest come from
     * MediaEventListener.
     */
    public interface PlayerCallback {
        void doWhenMobileNetContinuePlay();

        void onTimelineChanged(Timeline timeline, Object manifest);

        void onReleasePlayer();

        void onPlayerReady(VideoPlayerView view);

        void onPlayEnd();

        /**
         * When called from MediaEventListener.onInfo, extras is never null.
         */
        boolean onInfo(int what, @Nullable Object... extras);

        void onIsPlayingChanged(boolean isPlaying);

        void onLoadingChanged(boolean isLoading);

        /**
         * The first argument receives the player's isPlayable result, not the manager's
         * playWhenReady field.
         */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

}
