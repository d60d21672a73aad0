package com.nearme.player.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.playback.PlayerEventAdapter;

import com.oplus.tblplayer.IMediaPlayer;

/**
 * Base for playback control overlays; subclasses provide showing, hiding, timeouts and seek
 * handling, while the player reference is shared here.
 */
public abstract class AbsPlaybackControlView extends FrameLayout {
    protected IMediaPlayer tblPlayer;
    public abstract PlayerEventAdapter getDefaultOnChangedListener();
    public abstract int getShowTimeoutMs();
    public abstract void hide();
    /**
     * Optional hooks default to doing nothing, so subclasses override only the events they use.
     */
    public void onTouched(){}
    public abstract void show();
    public abstract boolean isShowing();
    public void onHidden(){}
    public void onPlayerUpdate(){}
    public void onShown(){}
    public abstract void setControllerLocked(boolean controllerLocked);
    public abstract void setDurationMargin(boolean shrink);
    public abstract void setFastForwardIncrementMs(int fastForwardIncrementMs);
    public abstract void setRewindIncrementMs(int rewindIncrementMs);
    public abstract void setSeekDispatcher(SeekDispatcher seekDispatcher);
    public abstract void setShowTimeoutMs(int showTimeoutMs);
    public abstract void setVisibilityListener(VisibilityListener listener);
    public abstract void setSwitchListener(OnSwitchListener listener);
    public void setTitle(String titleShort) {
    }
    /**
     * May be null until setTblPlayer is called.
     */
    public IMediaPlayer getTblPlayer(){
        return this.tblPlayer;
    }

    public void setTblPlayer(IMediaPlayer tblPlayer){
        this.tblPlayer = tblPlayer;
    }

    public AbsPlaybackControlView(@NonNull Context context) {
        super(context);
    }

    public AbsPlaybackControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsPlaybackControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Listener to be notified about changes of the visibility of the UI control.
     */
    public interface VisibilityListener {

        /**
         * Called when the visibility changes.
         *
         * @param visibility The new visibility.
         */
        void onVisibilityChange(int visibility);
    }

    /**
     * Listener to be notified about switching to previous/next switch.
     */
    public interface OnSwitchListener {
        /**
         * Called to switch to the previous media.
         */
        void onSwitchPrevious();

        /**
         * Called to switch to the next media.
         */
        boolean onSwitchNext();
    }

    /**
     * Dispatches seek operations to the player.
     */

    public interface SeekDispatcher {

        /**
         * @param player The player to seek.
         * @param positionMs The seek position.
         */
        boolean dispatchSeek(IMediaPlayer player, long positionMs);
    }
}
