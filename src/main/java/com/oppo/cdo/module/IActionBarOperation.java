/*
 * Adds action-bar height, transparency and alpha-driven showing to IActionBarUpdate.
 */
package com.oppo.cdo.module;

public interface IActionBarOperation extends IActionBarUpdate {
    int getActionBarHeight();

    void setActionBarTransparent(boolean isActionBarTransparent);

    void showActionBar(int alpha);
}
