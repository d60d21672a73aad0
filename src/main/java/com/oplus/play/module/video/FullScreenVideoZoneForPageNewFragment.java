/*
 * Zone-for-page fragment using the newer video style and reporting page id 109 instead of 105.
 */
package com.oplus.play.module.video;

import fv.VideoStyles;

public class FullScreenVideoZoneForPageNewFragment extends FullScreenVideoZoneForPageFragment {

    @Override
    public int getVideoStyle() {
        return VideoStyles.STYLE_ZONE_FOR_PAGE_NEW;
    }

    @Override
    protected int getPageId() {
        return 109;
    }
}
