/*
 * Toolbar activity with a centred title that skips support-action-bar setup. Callers give the
 * title, the menu resource and the click handler in one setupMenu call, acting on toolbar2
 * directly.
 */
package com.platform.usercenter.support.ui;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

public class BaseModToolbarActivity extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleCenterStyle(true);
    }

    private void resetMenu(boolean showMenu, int menuId) {
        // Clearing before inflating stops repeated setupMenu calls from stacking duplicate items;
        // with showMenu false the toolbar ends up with no menu.
        toolbar2.getMenu().clear();
        if (showMenu) {
            toolbar2.inflateMenu(menuId);
        }
    }

    /**
     * 设置标题、菜单
     *
     * @param tilte      标题
     * @param showMenu   是否显示菜单
     * @param menuId     菜单id
     * @param menuClick  菜单点击，在showMenu为true时显示才有效果
     */
    public void setupMenu(String tilte, boolean showMenu, int menuId, Toolbar.OnMenuItemClickListener menuClick) {
        setToolbarTitle(tilte);
        resetMenu(showMenu, menuId);
        if (toolbar2 != null) {
            toolbar2.setOnMenuItemClickListener(menuClick);
        }
    }

    @Override
    protected boolean isActionBarEnabled() {
        // Returning false makes initToolbar skip setSupportActionBar, so menus come only from
        // toolbar2 and not from options-menu callbacks.
        return false;
    }

}
