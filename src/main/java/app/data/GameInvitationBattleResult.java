/*
 * Holds a game list, a status message and a map of extra string pairs, and renders them for
 * logging. toString writes each game's package and display name, one game per line.
 */
package app.data;

import com.nearme.play.model.data.entity.GameInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameInvitationBattleResult {

    public List<GameInfo> gameList;

    private String statusMessage;

    public Map<String, String> extraInfo = new HashMap<>();

    public List<GameInfo> getGameList() {
        return this.gameList;
    }

    public String getStatusMessage() {
        return this.statusMessage;
    }

    public void setGameList(List<GameInfo> list) {
        this.gameList = list;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // A null list and an empty list both print as "null". With two games, the body is two "
        // gamePkg = ... gameName =...\n" segments in list order.
        if (this.gameList == null || this.gameList.size() == 0) {
            sb.append("null");
        } else {
            for (int i = 0; i < this.gameList.size(); i++) {
                GameInfo gameInfo = this.gameList.get(i);
                sb.append(" gamePkg = " + gameInfo.getPkgName());
                sb.append(" gameName =" + gameInfo.getDisplayName() + "\n");
            }
        }
        return "GameInvitationBattleResult{gameList =" + sb + ", extraInfo=" + this.extraInfo + '}';
    }

}
