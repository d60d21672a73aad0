/*
 * A game list result holding the games, an isEnd flag and extra string pairs. toString prints all
 * three and relies on each GameInfo's own toString.
 */
package app.data;

import com.nearme.play.model.data.entity.GameInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameListResult {

    public List<GameInfo> gameList;

    public boolean isEnd;

    public Map<String, String> extraInfo = new HashMap<>();

    public List<GameInfo> getGameList() {
        return this.gameList;
    }

    public String toString() {
        return "GameListResult{gameList=" + this.gameList + ", isEnd=" + this.isEnd + ", extraInfo=" + this.extraInfo + '}';
    }

}
