package com.calvofen.support.widget;

import android.animation.Animator;

/**
 * Interface definition for a callback to be invoked when bottom menu is updated or page is selected.
 */
public interface ColorBottomMenuCallback extends ColorPagerCallback {
    /**
     * Notify the menu to rebind items data.
     * Called when new menu items replace the old items.
     */
    public void onMenuDataChanged();

    /**
     * Updater for bottom menu items.
     */
    public static interface Updater {
        /**
         * delegation to update the content of bottom menu.
         * @return {@code true} if it is ready to update the bottom menu content, otherwise false.
         */
        public boolean shouldUpdate();

        /**
         * Create animator to update the menu.
         * @param firstVisibleItem first visible index of bottom menu
         * @param visibleItemCount total count of visible items
         * @return an animator to drive menu updating
         */
        public Animator createUpdateAnimator(int firstVisibleItem, int visibleItemCount);
    }

    /**
     * This method will be invoked when a menu's scroll position is changed.
     * @param position Position index of the first page currently being displayed.
     * @param positionOffset Offset from the page at position.
     */
    public void onMenuScrolled(int position, float positionOffset);

    /**
     * This method will be invoked when a new page becomes selected.
     * @param position Position index of the new selected page.
     */
    public void onMenuPageSelected(int position);

    /**
     * Sets the update mode of the menu.
     *
     * @param mode the menu update mode
     */
    public void setMenuUpdateMode(int mode);
}
