package game;

import com.oplus.play.feature.video.internel.FullScreenVideoZoneForPageFragment;
import com.oplus.play.feature.video.internel.FullScreenVideoZoneForPageNewFragment;
import com.oplus.play.feature.video.internel.VideoZoneFragment;

/**
 * What the rest of the program asks of the video module: the fragment of its video zone tab.
 */
public class VideoZoneFragments {

    public static Class getVideoZoneFragmentClass() {
        return VideoZoneFragment.class;
    }

    /**
     * The full-screen video fragment of a video page tab: page 105, or its variant page 109; null
     * for other pages.
     */
    public static Class getLauncherClass(int pageId) {
        if (pageId == 105) {
            return FullScreenVideoZoneForPageFragment.class;
        } else if (pageId == 109) {
            return FullScreenVideoZoneForPageNewFragment.class;
        }
        return null;
    }
}
