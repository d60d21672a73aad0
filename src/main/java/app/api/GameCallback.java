/*
 * Match callback contract: Action-typed methods take consumers for match results, booleans, game
 * results, game ids and an integer–string pair, while plain methods report a battle id error,
 * start, finish, a message and pairing by package and id.
 */
package app.api;

import com.nearme.play.common.model.data.entity.GameResult;
import com.nearme.play.common.model.data.entity.MatchResult;

import functional.Action1;
import functional.Action2;

public interface GameCallback {

    void onResult(Action1<MatchResult> action);

    void onError(String battleId);

    void onBoolResult(Action1<Boolean> action);

    void onGameInfo(Action1<GameResult> action);

    void onGameId(Action1<String> action);

    void onMapResult(Action2<Integer, String> action);

    void onStart();

    void onFinish();

    void onMessage(String msg);

    void onPair(String packageName, String id);

    void onPairUpdate(String packageName, String activityId);

    /*
     * The game-end states call the same match requests under these names; each forwards to the
     * method that does the work (the implementation's logs name them).
     */

    default void setGameResultCallback(Action1<GameResult> action) {
        onGameInfo(action);
    }

    /**
     * A single-player result request goes through onError and a multiplayer one through onMessage,
     * each with the battle id as the argument.
     */
    default void requestGameResult(String battleId) {
        onError(battleId);
    }

    default void requestMultiPlayerGameResult(String battleId) {
        onMessage(battleId);
    }

    /**
     * Release reaches the implementation only as onStart.
     */
    default void release() {
        onStart();
    }

    default void setMatchEndListener(Action1<MatchResult> action) {
        onResult(action);
    }

    default void setCancelMatchListener(Action1<String> action) {
        onGameId(action);
    }
}
