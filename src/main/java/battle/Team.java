/*
 * Holds a camp id and a list of players as plain mutable state, with getters and setters that do
 * no checks.
 */
package battle;

import java.util.List;

/**
 * A camp of a battle table and its players.
 */
public class Team {

    /**
     * A boxed Integer, so getCampId returns null until setCampId is called.
     */
    private Integer campId;
    private List<BattlePlayer> players;

    public Integer getCampId() {
        return campId;
    }

    public void setCampId(Integer campId) {
        this.campId = campId;
    }

    public List<BattlePlayer> getPlayers() {
        return players;
    }

    public void setPlayers(List<BattlePlayer> players) {
        this.players = players;
    }
}
