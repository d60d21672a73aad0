package cardres;

import com.nearme.play.R;

/**
 * Colours of the message cards' game entries.
 */
public final class Colors {
    /**
     * The icon's border: black at 10% opacity.
     */
    public static final int card_color_full_black_10 = R.color.card_color_full_black_10;

    private Colors() {
    }
}
