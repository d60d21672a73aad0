package battle;

import java.util.List;

/**
 * A camp of a battle table and its players.
 */
public class Team {

    private Integer campId;
    private List<Player2> players;

    public Integer getCampId() {
        return campId;
    }

    public void setCampId(Integer campId) {
        this.campId = campId;
    }

    public List<Player2> getPlayers() {
        return players;
    }

    public void setPlayers(List<Player2> players) {
        this.players = players;
    }
}
