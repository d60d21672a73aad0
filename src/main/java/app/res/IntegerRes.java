package app.res;

import com.nearme.play.R;

/**
 * Integer values of the full-screen video card.
 */
public final class IntegerRes {

    public static final int qg_20px = R.integer.qg_20px;

    private IntegerRes() {
    }
}
