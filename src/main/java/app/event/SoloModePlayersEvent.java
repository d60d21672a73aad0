/*
 * Pairs an int state with a list of solo-mode players, both fixed at construction; the list is
 * kept by reference.
 */
package app.event;

import com.oplus.play.feature.game.internal.data.entity.MultiPlayerSoloModePlayerWrap;

import java.util.List;

public class SoloModePlayersEvent {
    private final int state;
    private final List<MultiPlayerSoloModePlayerWrap> players;

    public SoloModePlayersEvent(int state, List<MultiPlayerSoloModePlayerWrap> players) {
        this.state = state;
        this.players = players;
    }
}
