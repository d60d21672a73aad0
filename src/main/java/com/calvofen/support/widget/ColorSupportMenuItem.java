/*
 * Holds a menu item's title, icon and click listener. Only the icon has a setter.
 */
package com.calvofen.support.widget;

import android.graphics.drawable.Drawable;

public class ColorSupportMenuItem {

    private String title;
    private Drawable icon;
    private OnItemClickListener clickListener;

    /**
     * Protected, so only subclasses or code in this package can create instances.
     */
    protected ColorSupportMenuItem() {
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int id);
    }

    public static class Builder {
        
    }
}
