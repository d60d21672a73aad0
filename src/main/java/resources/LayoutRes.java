package resources;

import com.nearme.play.R;

/**
 * Layouts of the full-screen video card and the IM message rows.
 */
public final class LayoutRes {

    public static final int qg_layout_full_screen_video_card = R.layout.qg_layout_full_screen_video_card;

    public static final int im_item_message_view_game = R.layout.im_item_message_view_game;

    public static final int message_fragment_item = R.layout.message_fragment_item;

    private LayoutRes() {
    }
}
