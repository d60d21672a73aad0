/*
 * Collects view ids as int constants for lookups such as findViewById. Its simple name matches
 * res.IdRes, which holds other ids, so the import picks which set of ids a file sees; the two
 * classes share no values.
 */
package resources;

import com.nearme.play.R;

/**
 * View ids of the full-screen video card and the IM message rows.
 */
public final class IdRes {

    /**
     * These constants, down to view_stub_item_view_giraffe, keep the resource's snake_case name
     * with any _qg suffix unchanged.
     */
    public static final int bottom_info_layout = R.id.bottom_info_layout;

    public static final int card_view_prev_click = R.id.card_view_prev_click;

    public static final int close_view = R.id.close_view;

    public static final int coi_detail_qg = R.id.coi_detail_qg;

    public static final int cover_layout = R.id.cover_layout;

    /**
     * divider and dividerView are different ids (R.id.divider and R.id.divider_view), so swapping
     * them finds a different view or none.
     */
    public static final int divider = R.id.divider;

    public static final int item_game_button_icon_qg = R.id.item_game_button_icon_qg;

    public static final int item_game_button_more_qg = R.id.item_game_button_more_qg;

    public static final int item_game_button_name_qg = R.id.item_game_button_name_qg;

    public static final int item_game_button_qg = R.id.item_game_button_qg;

    public static final int item_game_button_tag_name_1_qg = R.id.item_game_button_tag_name_1_qg;

    public static final int item_game_button_tag_name_2_qg = R.id.item_game_button_tag_name_2_qg;

    public static final int item_game_button_tag_summary = R.id.item_game_button_tag_summary;

    public static final int item_game_player_count_qg = R.id.item_game_player_count_qg;

    public static final int item_video_bg_qg = R.id.item_video_bg_qg;

    public static final int item_video_content_qg = R.id.item_video_content_qg;

    public static final int item_video_info_layout_qg = R.id.item_video_info_layout_qg;

    public static final int item_video_like_count_qg = R.id.item_video_like_count_qg;

    public static final int item_video_play_mask_qg = R.id.item_video_play_mask_qg;

    public static final int item_video_share_count_qg = R.id.item_video_share_count_qg;

    public static final int item_video_summary_qg = R.id.item_video_summary_qg;

    /**
     * Like and unlike each have their own id, so the two views are found separately.
     */
    public static final int like_lottie = R.id.like_lottie;

    public static final int play_icon_view = R.id.play_icon_view;

    public static final int qg_video_progressbar = R.id.qg_video_progressbar;

    public static final int status_bar_view = R.id.status_bar_view;

    public static final int unlike_lottie = R.id.unlike_lottie;

    public static final int video_list_card_recycler_view = R.id.video_list_card_recycler_view;

    /**
     * Four separate stub ids; each names its own view in the layout and one cannot stand in for
     * another.
     */
    public static final int view_stub_item_view = R.id.view_stub_item_view;

    public static final int view_stub_item_view_2 = R.id.view_stub_item_view_2;

    public static final int view_stub_item_view_3 = R.id.view_stub_item_view_3;

    public static final int view_stub_item_view_giraffe = R.id.view_stub_item_view_giraffe;

    /**
     * From here the constants switch to camelCase names over snake_case resources, so search by
     * the resource name to find their uses in layouts.
     */
    public static final int avatarFrame = R.id.avatar_frame;

    public static final int avatarImage = R.id.avatar_image;

    public static final int dividerView = R.id.divider_view;

    public static final int containerLayout = R.id.container_layout;

    public static final int bottomDivider = R.id.bottom_divider;

    private IdRes() {
    }
}
