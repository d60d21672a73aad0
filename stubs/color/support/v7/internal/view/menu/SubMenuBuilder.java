// Stand-in for the color support library's SubMenuBuilder: the sub menu that an item of a MenuBuilder opens.
package color.support.v7.internal.view.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.content.ContextCompat;

public class SubMenuBuilder extends MenuBuilder implements SubMenu {

    private final MenuItemImpl mItem;

    private CharSequence mHeaderTitle;

    private Drawable mHeaderIcon;

    private View mHeaderView;

    public SubMenuBuilder(Context context, MenuItemImpl item) {
        super(context);
        mItem = item;
    }

    @Override
    public SubMenu setHeaderTitle(int titleRes) {
        return setHeaderTitle(getContext().getText(titleRes));
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence title) {
        mHeaderTitle = title;
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int iconRes) {
        return setHeaderIcon(ContextCompat.getDrawable(getContext(), iconRes));
    }

    @Override
    public SubMenu setHeaderIcon(Drawable icon) {
        mHeaderIcon = icon;
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        mHeaderView = view;
        return this;
    }

    @Override
    public void clearHeader() {
        mHeaderTitle = null;
        mHeaderIcon = null;
        mHeaderView = null;
    }

    @Override
    public SubMenu setIcon(int iconRes) {
        mItem.setIcon(iconRes);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable icon) {
        mItem.setIcon(icon);
        return this;
    }

    @Override
    public MenuItem getItem() {
        return mItem;
    }
}
