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

    /**
     * The emojis of a panel category: type 1, the faces, is the Unicode emoticons block (U+1F600
     * to U+1F64F); no other category has emojis.
     */
    public static Emojicon[] getEmojicons(int type) {
        if (type != 1) {
            return null;
        }
        Emojicon[] emojicons = new Emojicon[0x1F64F - 0x1F600 + 1];
        for (int i = 0; i < emojicons.length; i++) {
            emojicons[i] = new Emojicon(0, (char) 0, new String(Character.toChars(0x1F600 + i)));
        }
        return emojicons;
    }
}
