/*
 * Contract for changing top-bar alpha per page tag and the status-bar text colour.
 */
package com.oppo.cdo.module;

public interface IActionBarUpdate {
    void updateTopBarAlpha(String pageTag, float alphaValue, boolean isFast, boolean isLoadFirstData);
    void setStatusBarTextWhite(boolean isStatusBarTextWhite);
}
