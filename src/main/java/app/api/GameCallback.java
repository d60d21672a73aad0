package app.api;

import com.nearme.play.common.model.data.entity.GameResult;
import com.nearme.play.common.model.data.entity.MatchResult;

import functional.Action1;
import functional.Action2;

/**
 * Game callbacks; typed results arrive through actions, and plain events take strings or no
 * arguments.
 */
public interface GameCallback {

    void onResult(Action1<MatchResult> action);

    void onError(String str);

    void onBoolResult(Action1<Boolean> action);

    void onGameInfo(Action1<GameResult> action);

    void onGameId(Action1<String> action);

    void onMapResult(Action2<Integer, String> action);

    void onStart();

    void onFinish();

    void onMessage(String msg);

    void onPair(String first, String str);

    void onPairUpdate(String first, String str);
}
