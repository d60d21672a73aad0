package res;

import com.nearme.play.R;

/**
 * Backgrounds of the message list rows.
 */
public final class ColorRes {

    public static final int normalBg = R.color.normal_bg;

    public static final int toppingBg = R.color.topping_bg;

    private ColorRes() {
    }
}
