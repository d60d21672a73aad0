// Stand-in for the kit's ColorMenuItemImpl: an item of a ColorMenuBuilder, with its action-button flags by name and by the kit's short names.
package com.calvofen.support.view;

import color.support.v7.internal.view.menu.MenuItemImpl;

public class ColorMenuItemImpl extends MenuItemImpl {

    protected ColorMenuItemImpl(ColorMenuBuilder menu, int groupId, int id, int order,
            CharSequence title) {
        super(menu, groupId, id, order, title);
    }

    /**
     * True if the item is shown as an action button.
     */
    public boolean g() {
        return j();
    }

    /**
     * True if the item asks to always be an action button.
     */
    public boolean h() {
        return l();
    }

    public boolean requiresActionButton() {
        return l();
    }

    public void setIsActionButton(boolean isActionButton) {
        d(isActionButton);
    }
}
