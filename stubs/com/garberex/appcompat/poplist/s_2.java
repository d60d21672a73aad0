package com.garberex.appcompat.poplist;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the garberex appcompat kit's popup list item, under the short name its callers
 * use: a title with an optional icon, enabled or not, checked or not. Built with {@link a_2}.
 */
public class s_2 {
    private String title;
    private Drawable icon;
    private boolean enabled;
    private boolean checked;

    /**
     * Builder of a popup list item.
     */
    public static class a_2 {
        private final s_2 item = new s_2();

        /**
         * Sets the title.
         */
        public a_2 F(String title) {
            item.title = title;
            return this;
        }

        /**
         * Sets the icon.
         */
        public a_2 z(Drawable icon) {
            item.icon = icon;
            return this;
        }

        /**
         * Sets whether the item can be chosen.
         */
        public a_2 C(boolean enabled) {
            item.enabled = enabled;
            return this;
        }

        /**
         * Builds the item.
         */
        public s_2 v() {
            return item;
        }
    }

    /**
     * Returns the title.
     */
    public String r() {
        return title;
    }

    Drawable getIcon() {
        return icon;
    }

    boolean isEnabled() {
        return enabled;
    }

    /**
     * Tells whether the item is checked.
     */
    public boolean v() {
        return checked;
    }

    /**
     * Sets whether the item is checked.
     */
    public void x(boolean checked) {
        this.checked = checked;
    }
}
