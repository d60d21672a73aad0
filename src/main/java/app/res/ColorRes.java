/*
 * Copies three R.color fields into constants of the same names; app.res.ids.ColorRes shares this
 * simple name, so code using both must qualify one.
 */
package app.res;

import com.nearme.play.R;

/**
 * Colours of the full-screen video card.
 */
public final class ColorRes {

    public static final int qg_card_full_screen_video_text_color = R.color.qg_card_full_screen_video_text_color;

    public static final int qg_card_full_screen_video_text_color_nature = R.color.qg_card_full_screen_video_text_color_nature;

    public static final int qg_coi_detail_container_bg = R.color.qg_coi_detail_container_bg;

    private ColorRes() {
    }
}
