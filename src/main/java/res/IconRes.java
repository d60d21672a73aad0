/*
 * Gathers drawable resource ids as int constants so callers refer to them by these names rather
 * than through R directly.
 */
package res;

import com.nearme.play.R;

/**
 * Drawables of the IM message rows and the emoji panel.
 */
public final class IconRes {

    public static final int defaultBg = R.drawable.default_bg;

    public static final int gameIconPlaceholder = R.drawable.placeholder_game_icon;

    /**
     * Win, lose and draw each have their own background drawable.
     */
    public static final int winResultBg = R.drawable.win_result_bg;

    public static final int loseResultBg = R.drawable.lose_result_bg;

    public static final int drawResultBg = R.drawable.draw_result_bg;

    public static final int emojiPanelPlaceholder = R.drawable.emoji_panel_placeholder;

    private IconRes() {
    }
}
