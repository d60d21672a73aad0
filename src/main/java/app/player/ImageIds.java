/*
 * Drawable ids for the player's play, pause and placeholder cover; only the cover comes from R,
 * and the others are fixed numbers.
 */
package app.player;

import com.nearme.play.R;

public final class ImageIds {

    public static final int drawablePlay = 2131234015;
    public static final int drawablePause = 2131234082;
    public static final int defaultCover = R.drawable.default_placeholder_cover;
}
