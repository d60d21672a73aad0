// Stand-in for the kit's ColorMenuBuilder: a menu whose items are ColorMenuItemImpl, with its visible items by name and by the kit's short names.
package com.calvofen.support.view;

import android.content.Context;

import color.support.v7.internal.view.menu.MenuBuilder;
import color.support.v7.internal.view.menu.MenuItemImpl;

import java.util.ArrayList;
import java.util.List;

public class ColorMenuBuilder extends MenuBuilder {

    public ColorMenuBuilder(Context context) {
        super(context);
    }

    @Override
    protected MenuItemImpl newItem(int groupId, int id, int order, CharSequence title) {
        return new ColorMenuItemImpl(this, groupId, id, order, title);
    }

    /**
     * The visible items, in order.
     */
    public List<ColorMenuItemImpl> getVisibleItems() {
        List<ColorMenuItemImpl> visible = new ArrayList<>();
        for (MenuItemImpl item : i()) {
            visible.add((ColorMenuItemImpl) item);
        }
        return visible;
    }

    /**
     * The visible items, in order.
     */
    public List<ColorMenuItemImpl> e() {
        return getVisibleItems();
    }

    /**
     * Lets the presenters mark the items to show as action buttons.
     */
    public void f() {
        j();
    }
}
