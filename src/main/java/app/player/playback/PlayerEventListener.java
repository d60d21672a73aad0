/*
 * Implements seven IMediaPlayer listener interfaces and adds no members of its own, so one
 * instance can be registered for all of those events.
 */
package app.player.playback;

import com.oplus.tblplayer.IMediaPlayer;

public class PlayerEventListener implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPlayerEventListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnVideoSizeChangedListener {
}
