/*
 * Further variant that gives the presenter TYPE_FOURTH and resolves statistics tabs from page id
 * 109.
 */
package com.oplus.play.feature.video.internel;

import app.video.card.FullScreenVideoCardWrapper;

public class FullScreenVideoZoneForPageNewFragment extends FullScreenVideoZoneForPageFragment {
    @Override
    public int getVideoStyle() {
        return FullScreenVideoCardWrapper.TYPE_FOURTH;
    }

    @Override
    protected int getStatPageId() {
        return 109;
    }
}
