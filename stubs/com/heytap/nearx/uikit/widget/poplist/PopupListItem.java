package com.heytap.nearx.uikit.widget.poplist;

/**
 * Stand-in for the nearx uikit's PopupListItem: the title of a popup list entry and whether it
 * can be chosen.
 */
public class PopupListItem {
    private final String title;
    private final boolean enable;

    public PopupListItem(String title, boolean enable) {
        this.title = title;
        this.enable = enable;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnable() {
        return enable;
    }
}
