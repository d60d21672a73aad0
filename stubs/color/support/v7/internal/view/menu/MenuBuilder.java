// Stand-in for the color support library's MenuBuilder: a menu that keeps its items in order and tells its presenters of changes, under the kit's short method names.
package color.support.v7.internal.view.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;
import java.util.List;

public class MenuBuilder implements Menu {

    private final Context mContext;

    private final List<MenuItemImpl> mItems = new ArrayList<>();

    private final List<MenuPresenter> mPresenters = new ArrayList<>();

    private boolean mQwertyMode;

    public MenuBuilder(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Shows this menu through the presenter.
     */
    public void addMenuPresenter(MenuPresenter presenter) {
        mPresenters.add(presenter);
        presenter.a(mContext, this);
    }

    /**
     * The visible items, in order.
     */
    public List<MenuItemImpl> i() {
        List<MenuItemImpl> visible = new ArrayList<>();
        for (MenuItemImpl item : mItems) {
            if (item.isVisible()) {
                visible.add(item);
            }
        }
        return visible;
    }

    /**
     * Lets the presenters mark the items to show as action buttons.
     */
    public void j() {
        for (MenuPresenter presenter : mPresenters) {
            presenter.b();
        }
    }

    /**
     * Makes an item of this menu; sub-classes make their own kind of item.
     */
    protected MenuItemImpl newItem(int groupId, int id, int order, CharSequence title) {
        return new MenuItemImpl(this, groupId, id, order, title);
    }

    void onItemsChanged() {
        for (MenuPresenter presenter : mPresenters) {
            presenter.b(true);
        }
    }

    private MenuItemImpl addInternal(int groupId, int id, int order, CharSequence title) {
        MenuItemImpl item = newItem(groupId, id, order, title);
        int index = mItems.size();
        // Inserts after every item whose raw order is not greater, so equal orders keep the order
        // they were added in. The support library's MenuBuilder ranks by the category bits in the
        // upper half of order, which get no special ranking here.
        while (index > 0 && mItems.get(index - 1).getOrder() > order) {
            index--;
        }
        mItems.add(index, item);
        onItemsChanged();
        return item;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return addInternal(NONE, NONE, NONE, title);
    }

    @Override
    public MenuItem add(int titleRes) {
        return addInternal(NONE, NONE, NONE, mContext.getText(titleRes));
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return addInternal(groupId, itemId, order, title);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return addInternal(groupId, itemId, order, mContext.getText(titleRes));
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return addSubMenu(NONE, NONE, NONE, title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return addSubMenu(NONE, NONE, NONE, mContext.getText(titleRes));
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        MenuItemImpl item = addInternal(groupId, itemId, order, title);
        SubMenuBuilder subMenu = new SubMenuBuilder(mContext, item);
        item.setSubMenu(subMenu);
        return subMenu;
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return addSubMenu(groupId, itemId, order, mContext.getText(titleRes));
    }

    /**
     * Adds an item for each activity that can handle intent (after the ones for specifics).
     */
    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
            Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivityOptions(caller, specifics, intent, 0);
        if ((flags & FLAG_APPEND_TO_GROUP) == 0) {
            removeGroup(groupId);
        }
        for (ResolveInfo info : infos) {
            Intent itemIntent = new Intent(info.specificIndex < 0 ? intent : specifics[info.specificIndex]);
            itemIntent.setComponent(new ComponentName(info.activityInfo.applicationInfo.packageName,
                    info.activityInfo.name));
            MenuItem item = add(groupId, itemId, order, info.loadLabel(pm))
                    .setIcon(info.loadIcon(pm))
                    .setIntent(itemIntent);
            if (outSpecificItems != null && info.specificIndex >= 0) {
                outSpecificItems[info.specificIndex] = item;
            }
        }
        return infos.size();
    }

    @Override
    public void removeItem(int id) {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getItemId() == id) {
                mItems.remove(i);
                onItemsChanged();
                return;
            }
        }
    }

    @Override
    public void removeGroup(int groupId) {
        for (int i = mItems.size() - 1; i >= 0; i--) {
            if (mItems.get(i).getGroupId() == groupId) {
                mItems.remove(i);
            }
        }
        onItemsChanged();
    }

    @Override
    public void clear() {
        mItems.clear();
        onItemsChanged();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        // The exclusive flag is ignored, so checking one item of the group leaves the others
        // checked. The support library's MenuBuilder makes such a group act as radio buttons.
        for (MenuItemImpl item : mItems) {
            if (item.getGroupId() == group) {
                item.setCheckable(checkable);
            }
        }
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        for (MenuItemImpl item : mItems) {
            if (item.getGroupId() == group) {
                item.setVisible(visible);
            }
        }
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        for (MenuItemImpl item : mItems) {
            if (item.getGroupId() == group) {
                item.setEnabled(enabled);
            }
        }
    }

    @Override
    public boolean hasVisibleItems() {
        for (MenuItemImpl item : mItems) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The item with the id, in this menu or its sub menus, or null.
     */
    @Override
    public MenuItem findItem(int id) {
        for (MenuItemImpl item : mItems) {
            if (item.getItemId() == id) {
                return item;
            }
            if (item.hasSubMenu()) {
                MenuItem found = item.getSubMenu().findItem(id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public MenuItem getItem(int index) {
        return mItems.get(index);
    }

    /**
     * Tells the presenters that the menu closes.
     */
    @Override
    public void close() {
        for (MenuPresenter presenter : mPresenters) {
            presenter.a(this, true);
        }
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        MenuItemImpl item = findItemWithShortcut(event);
        boolean handled = item != null && item.invoke();
        if (handled && (flags & FLAG_PERFORM_NO_CLOSE) == 0) {
            close();
        }
        return handled;
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return findItemWithShortcut(event) != null;
    }

    private MenuItemImpl findItemWithShortcut(KeyEvent event) {
        // Matches only the lower-cased Unicode character of the event, with no meta state. The
        // support library also tries the key's other characters through its KeyCharacterMap.
        char key = Character.toLowerCase((char) event.getUnicodeChar());
        if (key == 0) {
            return null;
        }
        for (MenuItemImpl item : mItems) {
            char shortcut = mQwertyMode ? item.getAlphabeticShortcut() : item.getNumericShortcut();
            if (shortcut == key && item.isEnabled() && item.isVisible()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        MenuItem item = findItem(id);
        // Only runs the item. The support library's MenuBuilder would also open the item's sub
        // menu or run its action provider's default action.
        boolean handled = item instanceof MenuItemImpl && ((MenuItemImpl) item).invoke();
        if (handled && (flags & FLAG_PERFORM_NO_CLOSE) == 0) {
            close();
        }
        return handled;
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        mQwertyMode = isQwerty;
    }
}
