/*
 * Adds to the base entry the GameInfo it stands for and a float progress that stays 100 until a
 * caller sets another value.
 */
package app.game.load;

import com.nearme.play.model.data.entity.GameInfo;

public abstract class GameItemData extends BaseGameData {
    private float progress = 100f;
    protected GameInfo gameInfo;

    public GameItemData(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
