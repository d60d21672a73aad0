package app.game.load;

/**
 * Posted while a game's resources load: status 0 when ready, 1 with the loaded percentage, 2 with
 * the error code.
 */
public class GameResEvent {
    private final int status;
    private final String pkgName;
    /**
     * The loaded percentage for status 1, the error code for status 2, else 0.
     */
    private final int value;

    public GameResEvent(int status, String pkgName, int value) {
        this.status = status;
        this.pkgName = pkgName;
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public int getState() {
        return status;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getGameId() {
        return pkgName;
    }

    public int getProgress() {
        return value;
    }

    public int getErrorCode() {
        return value;
    }

    public int getCode() {
        return value;
    }

    @Override
    public String toString() {
        return "GameResEvent{" +
                "status=" + status +
                ", pkgName='" + pkgName + '\'' +
                ", value=" + value +
                '}';
    }
}
