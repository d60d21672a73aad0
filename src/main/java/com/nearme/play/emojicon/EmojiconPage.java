package com.nearme.play.emojicon;

import com.nearme.play.emojicon.emoji.Emojicon;

/**
 * One category of the emoji panel, or one page of it: the category's type, the emoji it shows
 * (none for a whole category, whose emoji come from its type), whether the system font draws them,
 * the icon of its tab, and the index of the category a page belongs to.
 */
public class EmojiconPage {
    private final int type;
    private final Emojicon[] emojicons;
    private final boolean useSystemDefault;
    private final int icon;
    private int categoryIndex;

    public EmojiconPage(int type, Emojicon[] emojicons, boolean useSystemDefault, int icon) {
        this.type = type;
        this.emojicons = emojicons;
        this.useSystemDefault = useSystemDefault;
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public Emojicon[] getEmojicons() {
        return emojicons;
    }

    public boolean isUseSystemDefault() {
        return useSystemDefault;
    }

    public int getIcon() {
        return icon;
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }
}
