package common;

import com.nearme.play.R;

/**
 * Icons of the in-game toolbar's two image buttons (the microphone buttons of a battle), normal and
 * selected.
 */
public final class Drawables {
    public static final int icon_toolbar_redpacket_normal = R.drawable.game_toolbar_first_normal;
    public static final int icon_toolbar_redpacket_selected = R.drawable.game_toolbar_first_selected;
    public static final int icon_toolbar_bubble_normal = R.drawable.game_toolbar_second_normal;
    public static final int icon_toolbar_bubble_selected = R.drawable.game_toolbar_second_selected;

    private Drawables() {
    }
}
