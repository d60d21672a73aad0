package startgame;

import com.nearme.play.model.data.entity.GameInfo;

/**
 * Keeps the game a user asked to start while the hall login was still missing.
 */
public class StartGameCache {

    private static StartGameCache instance;

    private GameInfo pendingGameInfo;

    public static synchronized StartGameCache getInstance() {
        if (instance == null) {
            instance = new StartGameCache();
        }
        return instance;
    }

    /**
     * Forgets the pending game.
     */
    public static synchronized void clear() {
        instance = null;
    }

    public void setPendingGameInfo(GameInfo gameInfo) {
        this.pendingGameInfo = gameInfo;
    }
}
