/*
 * Adds nothing to GameBattleInfo, and being final it allows no further subclasses.
 */
package app.event;

public final class GameBattleInfoExt extends GameBattleInfo {
}
