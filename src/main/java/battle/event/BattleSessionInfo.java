package battle.event;

/**
 * Posted when a battle game has finished preparing: the battle and the game (its package name).
 */
public class BattleSessionInfo {

    private final String host;
    private final String token;

    /**
     * @param host  the battle's id
     * @param token the game's package name
     */
    public BattleSessionInfo(String host, String token) {
        this.host = host;
        this.token = token;
    }

    public String getHost() {
        return host;
    }

    public String getToken() {
        return token;
    }
}
