package app.res.ids;

import com.nearme.play.R;

/**
 * Color strings of the dashed-line ticket drawable, parsed by ColorParser.
 */
public final class ColorRes {

    public static final int leftColor = R.string.left_color;

    public static final int rightColor = R.string.right_color;

    public static final int dotColor = R.string.dot_color;

    private ColorRes() {
    }
}
