/*
 * Variant of the full-screen video zone whose presenter is given TYPE_THIRD as its source type.
 */
package com.oplus.play.feature.video.internel;

import app.video.card.FullScreenVideoCardWrapper;

public class FullScreenVideoZoneForPageFragment extends FullScreenVideoZoneFragment {
    @Override
    public int getVideoStyle() {
        return FullScreenVideoCardWrapper.TYPE_THIRD;
    }
}
