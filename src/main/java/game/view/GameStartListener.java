/*
 * Callback told when a game fails to start, with the failure reason carried as a string in
 * GameStartFailure.
 */
package game.view;

public interface GameStartListener {
    class GameStartFailure {
        public String reason;
        public GameStartFailure(String reason) { this.reason = reason; }
    }
    void onGameStartFail(GameStartFailure error);
}
