package battle.event;

/**
 * Posted when a battle game has finished preparing: the battle and the game (its package name).
 */
public class BattleSessionInfo {

    private final String battleId;
    private final String gameId;

    public BattleSessionInfo(String battleId, String gameId) {
        this.battleId = battleId;
        this.gameId = gameId;
    }

    public String getBattleId() {
        return battleId;
    }

    public String getGameId() {
        return gameId;
    }
}
