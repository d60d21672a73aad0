/*
 * Reports whether the game is running or launched, and updates game info by position.
 */
package gameview;

import com.nearme.play.model.data.entity.GameInfo;

public interface GameStateSource {
    Boolean isGameRunning();

    void updateGameInfo(int position, GameInfo gameInfo);

    Boolean isGameLaunched();
}
