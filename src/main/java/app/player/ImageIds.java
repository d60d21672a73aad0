package app.player;

public final class ImageIds {

    public static final int drawablePlay = 2131234015;
    public static final int drawablePause = 2131234082;
}
