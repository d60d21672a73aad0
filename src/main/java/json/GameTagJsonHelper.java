package json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nearme.play.model.data.entity.GameTag;

import java.util.List;

/**
 * Writes a game's tags as JSON text, the form the game table stores them in, and reads them back.
 */
public class GameTagJsonHelper {

    private static final Gson GSON = new Gson();

    public static String toJson(List<GameTag> list) {
        return GSON.toJson(list);
    }

    public static List<GameTag> fromJson(String json) {
        return GSON.fromJson(json, new TypeToken<List<GameTag>>() { }.getType());
    }
}
