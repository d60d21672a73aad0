package battle;

/**
 * A player of a battle table: the user's id, the player id in the game, and what is shown of
 * them.
 */
public class BattlePlayer {

    private String id;
    private String gamePlayerId;
    private String nickName;
    private String sex;
    private String avatarUrl;
    private boolean robot;

    public String getId() {
        return id;
    }

    /**
     * The user's id, as the game engine names it.
     */
    public String getUid() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGamePlayerId() {
        return gamePlayerId;
    }

    public void setGamePlayerId(String gamePlayerId) {
        this.gamePlayerId = gamePlayerId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public boolean isRobot() {
        return robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }
}
