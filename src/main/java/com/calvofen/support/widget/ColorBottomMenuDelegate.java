/*
 * Filters a menu's items into a new list, with one static method for the appcompat MenuBuilder and
 * one for ColorMenuBuilder. Each casts the given Menu to its builder type, calls one builder
 * method before reading the item list, and keeps the items that pass the first item check and fail
 * the second, in list order.
 */
package com.calvofen.support.widget;

import android.view.Menu;
import android.view.MenuItem;

import color.support.v7.internal.view.menu.MenuBuilder;
import color.support.v7.internal.view.menu.MenuItemImpl;

import com.calvofen.support.view.ColorMenuBuilder;
import com.calvofen.support.view.ColorMenuItemImpl;

import java.util.ArrayList;
import java.util.List;

public class ColorBottomMenuDelegate {
    /**
     * Collects the items of a {@link MenuBuilder} that pass its item checks.
     */
    public static List<MenuItem> getVisibleMenuItems(/* MenuBuilder */Menu menu) {
        // Any other Menu implementation throws ClassCastException here.
        final MenuBuilder menuB = (MenuBuilder) menu;
        List<MenuItem> menuList = new ArrayList<MenuItem>();
        menuB.j();
        List<MenuItemImpl> items = menuB.i();

        MenuItemImpl item;
        for (int i = 0, count = items.size(); i < count; i++) {
            item = items.get(i);
            if (item.j() && !item.l()) {
                menuList.add(item);
            }
        }
        // A fresh list on every call; empty when no item passes.
        return menuList;
    }

    /**
     * Collects the items of a {@link ColorMenuBuilder} that pass its item checks.
     */
    public static List<MenuItem> getVisibleColorMenuItems(/* ColorMenuBuilder */Menu menu) {
        // Same cast rule: anything but a ColorMenuBuilder throws ClassCastException.
        final ColorMenuBuilder menuB = (ColorMenuBuilder) menu;
        List<MenuItem> menuList = new ArrayList<MenuItem>();
        menuB.f();
        List<ColorMenuItemImpl> items = menuB.e();

        ColorMenuItemImpl item;
        for (int i = 0, count = items.size(); i < count; i++) {
            item = items.get(i);
            if (item.g() && !item.h()) {
                menuList.add(item);
            }
        }
        return menuList;
    }
}
