package com.nearme.play.emojicon.emoji;

/**
 * One cell of the emoji panel: the emoji text it puts into the input, or, for the panel's own keys
 * (back, send), the icon that is drawn instead.
 */
public class Emojicon {
    private final int icon;
    private final char value;
    private final String emoji;

    public Emojicon(int icon, char value, String emoji) {
        this.icon = icon;
        this.value = value;
        this.emoji = emoji;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmoji() {
        return emoji;
    }
}
