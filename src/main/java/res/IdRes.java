package res;

import com.nearme.play.R;

/**
 * Views of the chat screen's input panels.
 */
public final class IdRes {

    public static final int emojiconsView = R.id.emoji_panel;

    public static final int gridListView = R.id.grid_view;

    private IdRes() {
    }
}
