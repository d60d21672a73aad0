/*
 * Implements VideoPlayerManager.PlayerCallback with empty bodies, so every event is ignored and
 * onInfo reports false. A subclass can override only the events it cares about and inherit the
 * rest. The extra methods for size, track, prepared and switch events are empty as well.
 */
package app.player.playback;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.nearme.player.ui.view.VideoPlayerView;

public class PlayerEventAdapter implements VideoPlayerManager.PlayerCallback {

    @Override
    public void doWhenMobileNetContinuePlay() {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public boolean onInfo(int first, @Nullable Object... extra) {
        // Gives the same answer for every info code, whatever extra arguments are passed.
        return false;
    }

    public void onVideoSizeChanged(int videoRotation, int videoWidth, int videoHeight, float pixelRatio) {

    }

    @Override
    public void onPlayerReady(VideoPlayerView playerView) {

    }

    @Override
    public void onReleasePlayer() {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override
    public void onPlayEnd() {
    }

    public void onPlayPrepared() {
    }

    public void onSwitchClicked() {
    }

    public void onSwitchBackLittle() {
    }
}
