package app.player;

import com.nearme.play.R;

public final class ResourceIds {
    public static final int title = R.id.title;
    public static final int backButton = R.id.back_button;
    public static final int icon = R.id.icon;
}
