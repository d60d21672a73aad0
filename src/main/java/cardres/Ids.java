package cardres;

import com.nearme.play.R;

/**
 * Ids of the views of one game entry of a message card: its icon, name and player count.
 */
public final class Ids {
    public static final int ic_game_entrance = R.id.ic_game_entrance;
    public static final int tv_game_destination = R.id.tv_game_destination;
    public static final int user_count = R.id.user_count;

    private Ids() {
    }
}
