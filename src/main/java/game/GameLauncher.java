package game;

import com.oplus.play.feature.video.internel.VideoZoneFragment;

/**
 * What the rest of the program asks of the video module: the fragment of its video zone tab.
 */
public class GameLauncher {

    public static Class getVideoZoneFragmentClass() {
        return VideoZoneFragment.class;
    }
}
