/*
 * Serializable subclass of GameBattleInfo with no members of its own.
 */
package com.nearme.play.common.event;

import app.event.GameBattleInfo;

import java.io.Serializable;

public final class NorbeDorEndGameEvent extends GameBattleInfo implements Serializable {
}
