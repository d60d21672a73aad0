/*
 * Holds one parsed game result object, which the getter returns exactly as it was passed to the
 * constructor.
 */
package app.event;

import com.nearme.play.common.model.data.json.JsonGameResult;

public final class GameResultEvent {
    private JsonGameResult gameResult;

    public GameResultEvent(JsonGameResult gameResult) {
        this.gameResult = gameResult;
    }

    public JsonGameResult getGameResult() {
        return this.gameResult;
    }
}
