package pending;

import com.nearme.play.model.data.entity.GameInfo;

/**
 * Holds the game whose start waits for the hall login.
 */
public class PendingGameHolder {

    private static PendingGameHolder instance;

    private GameInfo game;

    /**
     * Starts a new holder, dropping any game held before.
     */
    public static void init() {
        instance = new PendingGameHolder();
    }

    public static PendingGameHolder getInstance() {
        return instance;
    }

    public void setGame(GameInfo game) {
        this.game = game;
    }
}
