package com.oplus.play.feature.game.internal.data.entity;

/**
 * Event bus event: a game is starting; the rank pages close when they receive it.
 */
public class GameStartEvent {
}
