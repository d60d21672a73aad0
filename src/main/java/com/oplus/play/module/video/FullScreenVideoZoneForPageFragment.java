/*
 * Full-screen video zone fragment that only switches the player to the zone-for-page style.
 */
package com.oplus.play.module.video;

import fv.VideoStyles;

public class FullScreenVideoZoneForPageFragment extends FullScreenVideoZoneFragment {

    @Override
    public int getVideoStyle() {
        return VideoStyles.STYLE_ZONE_FOR_PAGE;
    }
}
