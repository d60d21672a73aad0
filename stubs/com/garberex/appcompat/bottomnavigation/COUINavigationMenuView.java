package com.garberex.appcompat.bottomnavigation;

import android.content.Context;
import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.navigation.NavigationBarItemView;

/**
 * Stand-in for the garberex appcompat kit's COUINavigationMenuView: the row of
 * {@link COUINavigationItemView}s of a {@link COUINavigationView}.
 */
public class COUINavigationMenuView extends BottomNavigationMenuView {

    public COUINavigationMenuView(Context context) {
        super(context);
    }

    @Override
    protected NavigationBarItemView createNavigationBarItemView(Context context) {
        return new COUINavigationItemView(context);
    }

    /**
     * Returns the menu item at the given index.
     */
    public MenuItem b(int index) {
        return getMenu().getItem(index);
    }
}
