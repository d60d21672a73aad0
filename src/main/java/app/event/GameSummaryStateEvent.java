/*
 * Wraps a game summary state and logs it under the APP_PLAY tag at construction.
 */
package app.event;

import com.nearme.play.common.model.data.enumerate.GameSummaryState;

import log.Logger2;

public final class GameSummaryStateEvent {
    private final GameSummaryState state;

    public GameSummaryStateEvent(GameSummaryState state) {
        this.state = state;
        // A null state throws NullPointerException at this call.
        Logger2.log("APP_PLAY", "Build GameSummaryStateEvent " + state.toString());
    }

    public GameSummaryState getState() {
        return state;
    }
}
