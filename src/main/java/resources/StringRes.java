package resources;

import com.nearme.play.R;

/**
 * The string resources of the video cards and the video page.
 */
public final class StringRes {

    public static final int video_transition_name = R.string.video_transition_name;

    public static final int rank_unit_battle = R.string.rank_unit_battle;

    public static final int qg_network_error = R.string.qg_network_error;

    public static final int qg_video_error_load = R.string.qg_video_error_load;

    public static final int qg_video_mobile_data_play = R.string.qg_video_mobile_data_play;

    private StringRes() {
    }
}
