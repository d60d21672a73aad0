// Stand-in for the color support library's MenuPresenter: shows the items of a MenuBuilder, under the kit's short method names.
package color.support.v7.internal.view.menu;

import android.content.Context;

public interface MenuPresenter {

    /**
     * Called once with the menu this presenter shows.
     */
    void a(Context context, MenuBuilder menu);

    /**
     * Updates the shown items; changedItems is true if items were added, removed or changed.
     */
    void b(boolean changedItems);

    /**
     * Called when the menu closes.
     */
    void a(MenuBuilder menu, boolean allMenusAreClosing);

    /**
     * Called when a sub menu is selected; true if the presenter handled it.
     */
    boolean a(SubMenuBuilder subMenu);

    /**
     * Marks the items to show as action buttons; true if it marked them.
     */
    boolean b();

    /**
     * Expands the action view of the item; true if it did.
     */
    boolean a(MenuBuilder menu, MenuItemImpl item);

    /**
     * Collapses the action view of the item; true if it did.
     */
    boolean b(MenuBuilder menu, MenuItemImpl item);
}
