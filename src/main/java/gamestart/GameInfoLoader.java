package gamestart;

import com.nearme.play.model.data.entity.GameInfo;

/**
 * The game info the game process waits for before it starts a game.
 */
public class GameInfoLoader {

    /**
     * Bus event: the game info has been looked up; code 0 found, 1 not found, 2 load error.
     */
    public static class GameInfoLoadedEvent {

        private final int code;

        private final GameInfo gameInfo;

        public GameInfoLoadedEvent(int code, GameInfo gameInfo) {
            this.code = code;
            this.gameInfo = gameInfo;
        }

        public int getCode() {
            return code;
        }

        public GameInfo getGameInfo() {
            return gameInfo;
        }

        @Override
        public String toString() {
            return "GameInfoLoadedEvent{code=" + code + ", gameInfo=" + gameInfo + '}';
        }
    }
}
