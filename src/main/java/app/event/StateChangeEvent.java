package app.event;

import com.nearme.play.common.model.data.entity.MultiPlayerTeamBasedModePlayerWrap;

import java.util.ArrayList;

/**
 * The rematch state after a team game: the local player's state, every teammate with the invite
 * status, and the seconds left to wait.
 */
public class StateChangeEvent {
    private final int selfState;
    private final ArrayList<MultiPlayerTeamBasedModePlayerWrap> playerWrapList;
    private final Integer waitingCountDown;

    public StateChangeEvent(int selfState, ArrayList<MultiPlayerTeamBasedModePlayerWrap> playerWrapList,
                            Integer waitingCountDown) {
        this.selfState = selfState;
        this.playerWrapList = playerWrapList;
        this.waitingCountDown = waitingCountDown;
    }

    @Override
    public String toString() {
        return "StateChangeEvent{" +
                "selfState=" + selfState +
                ", playerWrapList=" + playerWrapList +
                ", waitingCountDown=" + waitingCountDown +
                '}';
    }
}
