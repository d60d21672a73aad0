/*
 * Marks menu items as action buttons and refreshes a split menu view from a MenuBuilder.
 * a(Context, MenuBuilder) stores the builder that b() and b(boolean) need. Until it has run, b()
 * returns false and b(boolean) does nothing. b() calls d(true) on the first five listed items
 * whose l() is false, calls d(false) on the rest of those items, and leaves the other items alone.
 * The remaining overrides decline with false or do nothing.
 */
package com.calvofen.support.widget;

import android.content.Context;

import color.support.v7.internal.view.menu.MenuBuilder;
import color.support.v7.internal.view.menu.MenuItemImpl;
import color.support.v7.internal.view.menu.MenuPresenter;
import color.support.v7.internal.view.menu.SubMenuBuilder;

import java.util.List;

public class ColorSplitMenuPresenter implements MenuPresenter {

    private ColorSplitMenuView menuView = null;
    private MenuBuilder menuBuilder = null;

    public ColorSplitMenuPresenter(ColorSplitMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void a(Context context, MenuBuilder menu) {
        menuBuilder = menu;
    }

    @Override
    public boolean b() {
        if (menuBuilder == null) {
            return false;
        }

        int count = 0;
        List<MenuItemImpl> itemList = menuBuilder.i();

        // only the first five of the counted items are flagged
        for (int i = 0, size = itemList.size(); i < size; i++) {
            MenuItemImpl menuItem = itemList.get(i);
            // For example, with seven items whose l() is false, the first five get d(true) and the
            // last two get d(false).
            if (!menuItem.l()) {
                count++;
                menuItem.d(count <= 5);
            }
        }

        return true;
    }

    @Override
    public boolean a(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean b(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public void b(boolean changedItems) {
        if (menuView == null || menuBuilder == null) {
            return;
        }

        menuView.updateMenuItems(ColorBottomMenuDelegate.getVisibleMenuItems(menuBuilder), changedItems);
    }
    
    @Override
    public void a(MenuBuilder menu, boolean allMenusAreClosing) {
    }

    @Override
    public boolean a(SubMenuBuilder subMenu) {
        return false;
    }

}
