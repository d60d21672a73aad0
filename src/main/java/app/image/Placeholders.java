/*
 * Holds the default cover drawable id, the placeholder used for masked images.
 */
package app.image;

import com.nearme.play.R;

public final class Placeholders {

    public static final int placeholderRes = R.drawable.default_placeholder_cover;
}
