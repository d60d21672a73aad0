// Stand-in for the color support library's MenuItemImpl: an item of a MenuBuilder, with the kit's short names for its action-button flags.
package color.support.v7.internal.view.menu;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.content.ContextCompat;

public class MenuItemImpl implements MenuItem {

    private final MenuBuilder mMenu;

    private final int mGroupId;

    private final int mId;

    private final int mOrder;

    private CharSequence mTitle;

    private CharSequence mTitleCondensed;

    private Drawable mIcon;

    private Intent mIntent;

    private char mNumericShortcut;

    private char mAlphabeticShortcut;

    private boolean mCheckable;

    private boolean mChecked;

    private boolean mVisible = true;

    private boolean mEnabled = true;

    private boolean mIsActionButton;

    private int mShowAsAction;

    private View mActionView;

    private ActionProvider mActionProvider;

    private boolean mActionViewExpanded;

    private SubMenuBuilder mSubMenu;

    private OnMenuItemClickListener mClickListener;

    private OnActionExpandListener mOnActionExpandListener;

    protected MenuItemImpl(MenuBuilder menu, int groupId, int id, int order, CharSequence title) {
        mMenu = menu;
        mGroupId = groupId;
        mId = id;
        mOrder = order;
        mTitle = title;
    }

    /**
     * Runs the item: its click listener, else starts its intent. True if one of them handled it.
     */
    public boolean invoke() {
        // Unlike the support library's MenuItemImpl, this neither tells the menu's callback first
        // nor tries an action provider's default action.
        if (mClickListener != null && mClickListener.onMenuItemClick(this)) {
            return true;
        }
        if (mIntent != null) {
            try {
                mMenu.getContext().startActivity(mIntent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * True if the item is shown as an action button.
     */
    public boolean j() {
        return mIsActionButton;
    }

    /**
     * True if the item asks to always be an action button.
     */
    public boolean l() {
        return (mShowAsAction & SHOW_AS_ACTION_ALWAYS) == SHOW_AS_ACTION_ALWAYS;
    }

    /**
     * Sets whether the item is shown as an action button.
     */
    public void d(boolean isActionButton) {
        mIsActionButton = isActionButton;
    }

    void setSubMenu(SubMenuBuilder subMenu) {
        mSubMenu = subMenu;
    }

    @Override
    public int getItemId() {
        return mId;
    }

    @Override
    public int getGroupId() {
        return mGroupId;
    }

    @Override
    public int getOrder() {
        return mOrder;
    }

    @Override
    public MenuItem setTitle(CharSequence title) {
        mTitle = title;
        mMenu.onItemsChanged();
        return this;
    }

    @Override
    public MenuItem setTitle(int title) {
        return setTitle(mMenu.getContext().getText(title));
    }

    @Override
    public CharSequence getTitle() {
        return mTitle;
    }

    @Override
    public MenuItem setTitleCondensed(CharSequence title) {
        mTitleCondensed = title;
        return this;
    }

    @Override
    public CharSequence getTitleCondensed() {
        return mTitleCondensed != null ? mTitleCondensed : mTitle;
    }

    @Override
    public MenuItem setIcon(Drawable icon) {
        mIcon = icon;
        mMenu.onItemsChanged();
        return this;
    }

    @Override
    public MenuItem setIcon(int iconRes) {
        return setIcon(ContextCompat.getDrawable(mMenu.getContext(), iconRes));
    }

    @Override
    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    public MenuItem setIntent(Intent intent) {
        mIntent = intent;
        return this;
    }

    @Override
    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        mNumericShortcut = numericChar;
        mAlphabeticShortcut = Character.toLowerCase(alphaChar);
        return this;
    }

    @Override
    public MenuItem setNumericShortcut(char numericChar) {
        mNumericShortcut = numericChar;
        return this;
    }

    @Override
    public char getNumericShortcut() {
        return mNumericShortcut;
    }

    @Override
    public MenuItem setAlphabeticShortcut(char alphaChar) {
        mAlphabeticShortcut = Character.toLowerCase(alphaChar);
        return this;
    }

    @Override
    public char getAlphabeticShortcut() {
        return mAlphabeticShortcut;
    }

    @Override
    public MenuItem setCheckable(boolean checkable) {
        mCheckable = checkable;
        return this;
    }

    @Override
    public boolean isCheckable() {
        return mCheckable;
    }

    @Override
    public MenuItem setChecked(boolean checked) {
        // The support library's MenuItemImpl unchecks the other items of an exclusive group; this
        // stub changes only this item.
        mChecked = checked;
        mMenu.onItemsChanged();
        return this;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public MenuItem setVisible(boolean visible) {
        mVisible = visible;
        mMenu.onItemsChanged();
        return this;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    @Override
    public MenuItem setEnabled(boolean enabled) {
        mEnabled = enabled;
        mMenu.onItemsChanged();
        return this;
    }

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public boolean hasSubMenu() {
        return mSubMenu != null;
    }

    @Override
    public SubMenu getSubMenu() {
        return mSubMenu;
    }

    @Override
    public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        mClickListener = menuItemClickListener;
        return this;
    }

    /**
     * Items of an options menu carry no context-menu info.
     */
    @Override
    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    @Override
    public void setShowAsAction(int actionEnum) {
        // Stores any value, while the support library's MenuItemImpl throws
        // IllegalArgumentException when both ALWAYS and IF_ROOM are set.
        mShowAsAction = actionEnum;
    }

    @Override
    public MenuItem setShowAsActionFlags(int actionEnum) {
        setShowAsAction(actionEnum);
        return this;
    }

    @Override
    public MenuItem setActionView(View view) {
        mActionView = view;
        return this;
    }

    @Override
    public MenuItem setActionView(int resId) {
        // Inflates with no parent, so the layout's root loses its layout parameters; the support
        // library inflates against a LinearLayout parent.
        return setActionView(android.view.LayoutInflater.from(mMenu.getContext()).inflate(resId, null));
    }

    @Override
    public View getActionView() {
        return mActionView;
    }

    @Override
    public MenuItem setActionProvider(ActionProvider actionProvider) {
        mActionProvider = actionProvider;
        return this;
    }

    @Override
    public ActionProvider getActionProvider() {
        return mActionProvider;
    }

    @Override
    public boolean expandActionView() {
        // Expands without the SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW flag and without the menu,
        // whereas the support library's item needs that flag and has its menu expand the view.
        if (mActionView == null || mActionViewExpanded) {
            return false;
        }
        if (mOnActionExpandListener != null && !mOnActionExpandListener.onMenuItemActionExpand(this)) {
            return false;
        }
        mActionViewExpanded = true;
        return true;
    }

    @Override
    public boolean collapseActionView() {
        if (!mActionViewExpanded) {
            return false;
        }
        if (mOnActionExpandListener != null && !mOnActionExpandListener.onMenuItemActionCollapse(this)) {
            return false;
        }
        mActionViewExpanded = false;
        return true;
    }

    @Override
    public boolean isActionViewExpanded() {
        return mActionViewExpanded;
    }

    @Override
    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        mOnActionExpandListener = listener;
        return this;
    }
}
