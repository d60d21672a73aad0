package battle;

/**
 * Told when the battle game has finished preparing: the game and the battle. The session that
 * follows names them host (the battle) and token (the game's package name).
 */
public class PrepareInfo {

    private String gameId;
    private String battleId;

    /**
     * The game's package name.
     */
    public String getToken() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * The battle's id.
     */
    public String getHost() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }
}
