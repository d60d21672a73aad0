// Stand-in for the kit's ColorMenuPresenter: shows the items of a ColorMenuBuilder.
package com.calvofen.support.view;

import color.support.v7.internal.view.menu.SubMenuBuilder;

public interface ColorMenuPresenter {

    /**
     * Updates the shown items; changedItems is true if items were added, removed or changed.
     */
    void updateMenuView(boolean changedItems);

    void onCloseMenu(ColorMenuBuilder menu, boolean allMenusAreClosing);

    /**
     * True if the presenter handled the selected sub menu.
     */
    boolean onSubMenuSelected(SubMenuBuilder subMenu);

    /**
     * Marks the items to show as action buttons; true if it marked them.
     */
    boolean flagActionItems();

    boolean expandItemActionView(ColorMenuBuilder menu, ColorMenuItemImpl item);

    boolean collapseItemActionView(ColorMenuBuilder menu, ColorMenuItemImpl item);
}
