/*
 * Marks which visible menu items show as action buttons and pushes the visible color menu items to
 * a split menu view. The view comes in through the constructor. flagActionItems and updateMenuView
 * both read the builder field and return early while it is null, flagActionItems returning false.
 * Expand, collapse and submenu requests are declined by returning false, and closing the menu has
 * no effect.
 */
package com.calvofen.support.widget;

import color.support.v7.internal.view.menu.SubMenuBuilder;

import com.calvofen.support.view.ColorMenuBuilder;
import com.calvofen.support.view.ColorMenuItemImpl;
import com.calvofen.support.view.ColorMenuPresenter;

import java.util.List;

public class ColorSplitBottomMenuPresenter implements ColorMenuPresenter {

    private ColorSplitMenuView menuView = null;
    private ColorMenuBuilder menuBuilder = null;

    public ColorSplitBottomMenuPresenter(ColorSplitMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public boolean flagActionItems() {
        if (menuBuilder == null) {
            return false;
        }

        int count = 0;
        List<ColorMenuItemImpl> itemList = menuBuilder.getVisibleItems();

        // only the first five of the counted items are flagged
        for (int i = 0, size = itemList.size(); i < size; i++) {
            ColorMenuItemImpl menuItem = itemList.get(i);
            // Items that require an action button are skipped and not counted. For example,
            // visible items A (requires one), B, C, D, E, F and G leave A untouched, flag B
            // through F as true and set G to false.
            if (!menuItem.requiresActionButton()) {
                count++;
                menuItem.setIsActionButton(count <= 5);
            }
        }

        return true;
    }

    @Override
    public boolean expandItemActionView(ColorMenuBuilder menu, ColorMenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(ColorMenuBuilder menu, ColorMenuItemImpl item) {
        return false;
    }

    @Override
    public void updateMenuView(boolean changedItems) {
        if (menuView == null || menuBuilder == null) {
            return;
        }

        menuView.updateMenuItems(ColorBottomMenuDelegate.getVisibleColorMenuItems(menuBuilder), changedItems);
    }

    @Override
    public void onCloseMenu(ColorMenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        return false;
    }

}
