/*
 * Carries a table id, its list of camps and a ready flag, all fixed at construction.
 */
package app.event;

import com.oplus.play.feature.game.internal.data.entity.GameCamp;

import java.util.List;

public final class GameCampsEvent {

    private final List<GameCamp> camps;
    private final String tableId;
    private final boolean ready;

    /**
     * Arguments come as tableId, camps, ready, unlike the field order; the list is kept by
     * reference, so later edits to it show through getCamps.
     */
    public GameCampsEvent(String tableId, List<GameCamp> camps, boolean ready) {
        this.camps = camps;
        this.tableId = tableId;
        this.ready = ready;
    }

    public List<GameCamp> getCamps() {
        return camps;
    }

    public String getTableId() {
        return this.tableId;
    }

    public boolean getReady() {
        return ready;
    }
}
