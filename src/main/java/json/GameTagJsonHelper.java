package json;

import com.google.gson.Gson;
import com.nearme.play.model.data.entity.GameTag;

import java.util.List;

/**
 * Writes a game's tags as JSON text, the form the game table stores them in.
 */
public class GameTagJsonHelper {

    private static final Gson GSON = new Gson();

    public static String toJson(List<GameTag> list) {
        return GSON.toJson(list);
    }
}
