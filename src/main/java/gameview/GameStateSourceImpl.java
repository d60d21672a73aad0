package gameview;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.middleware.comp.common.util.EventBusHelper;

import app.battle.bridge.StartGameHelper;
import gamestart.GameInfoLoader;

/**
 * The main process's side of GameStateSource: the game process asks it whether a game runs, and
 * the game info looked up for the game process is handed on to its game screens as a
 * GameInfoLoadedEvent.
 */
public class GameStateSourceImpl implements GameStateSource {

    @Override
    public Boolean isGameRunning() {
        return StartGameHelper.isRelaxationLaunched();
    }

    /**
     * The code is the lookup's status: 0 found, 1 not found, 2 load error.
     */
    @Override
    public void updateGameInfo(int position, GameInfo gameInfo) {
        EventBusHelper.post(new GameInfoLoader.GameInfoLoadedEvent(position, gameInfo));
    }

    @Override
    public Boolean isGameLaunched() {
        return StartGameHelper.isRelaxationLaunched();
    }
}
