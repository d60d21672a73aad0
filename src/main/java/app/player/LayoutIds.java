package app.player;

import com.nearme.play.R;

public final class LayoutIds {
    public static final int switchBackOverlay = R.layout.player_switch_back_overlay;
}
