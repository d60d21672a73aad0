/*
 * Copies three R.dimen fields under their own names, so callers can reach them through app.res
 * instead of naming R directly.
 */
package app.res;

import com.nearme.play.R;

/**
 * Dimensions of the full-screen video card.
 */
public final class DimenRes {

    public static final int qg_160px = R.dimen.qg_160px;

    public static final int qg_app_barrage_height = R.dimen.qg_app_barrage_height;

    public static final int qg_preview_bottom_chin = R.dimen.qg_preview_bottom_chin;

    private DimenRes() {
    }
}
