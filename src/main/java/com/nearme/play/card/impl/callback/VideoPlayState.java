/*
 * Callback contract for video playback: automatic play, an explicit start with an optional
 * animation flag, and pause.
 */
package com.nearme.play.card.impl.callback;

public interface VideoPlayState {
    void autoPlay();

    void startPlay();

    void startPlay(boolean fromAnim);

    void pausePlayer();
}
