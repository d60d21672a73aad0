package battle.event;

import com.nearme.play.battle.gamesupport.enumerate.GameTableState;

/**
 * Posted when the login to the battle game server has succeeded or failed, with the game table's
 * state on success.
 */
public class ConnectToGameSvrEvent {

    private final boolean success;
    private final GameTableState tableState;

    public ConnectToGameSvrEvent(boolean success, GameTableState tableState) {
        this.success = success;
        this.tableState = tableState;
    }

    public boolean isSuccess() {
        return success;
    }

    public GameTableState getTableState() {
        return tableState;
    }
}
