package game.view;

import android.app.Activity;
import android.content.Context;

import com.google.common.util.concurrent.FutureCallback;
import com.nearme.play.model.data.entity.GameInfo;

import core.ComponentLifecycle;

/**
 * Starts a game once it may start: checks the sign-in the game needs and launches or installs it.
 */
public interface GameInstallChecker extends ComponentLifecycle {

    void onGameSelected(GameInfo gameInfo);

    /**
     * Launches the game, or starts its install when it is not ready.
     */
    boolean launchGame(Activity activity, GameInfo gameInfo);

    /**
     * Returns false when the game may not start yet; then the callback hears once sign-in is done.
     *
     * @param startGameInfo the game to start after sign-in
     * @param gameInfo      the game whose play type and resource type decide the check
     */
    boolean startGameWithLoginCheck(Context context, GameInfo startGameInfo, GameInfo gameInfo, String tag,
            FutureCallback<Boolean> afterLoginCallback);
}
