package com.heytap.nearx.uikit.internal.widget.popupwindow;

/**
 * Stand-in for the nearx uikit's PopupItem: the title of an entry of a popup list and whether it
 * can be chosen.
 */
public class PopupItem {
    private final String title;
    private final boolean enabled;

    public PopupItem(String title, boolean enabled) {
        this.title = title;
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
