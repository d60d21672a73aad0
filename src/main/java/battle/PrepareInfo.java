package battle;

/**
 * Told when the battle game has finished preparing: the game and the battle.
 */
public class PrepareInfo {

    private String gameId;
    private String battleId;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }
}
