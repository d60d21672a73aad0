/*
 * Lists the toolbar menu entries, each with a numeric id, title text and icon resource. Fields are
 * public and mutable on shared enum constants, so a change to extraData is seen everywhere that
 * constant is used; RecyclerAdapter reads MARK_GAME's extraData as a MARK_STATE string.
 */
package com.nearme.play.sdk.game.toolbar;

import java.util.ArrayList;

import app.common.ToastIcon;

public enum DialogListItem {
    CREATE_SHORT_CUT(1, "创建桌面图标", ToastIcon.createShortcutIcon),
    ONLINE_SERVICE(2, "在线客服", ToastIcon.onlineServiceIcon),
    SERVICE_PHONE(3, "客服电话", ToastIcon.servicePhoneIcon),
    RESTART_GAME(4, "重启小游戏", ToastIcon.restartGameIcon),
    MARK_GAME(5, "添加至收藏", ToastIcon.addToFavoritesIcon);

    public int itemId;
    public String mainText;
    public int iconResId;
    public String extraData = "";

    DialogListItem(int itemId, String mainText, int iconResId) {
        this.itemId = itemId;
        this.mainText = mainText;
        this.iconResId = iconResId;
    }

    /**
     * Returns a new list of all five entries in declaration order, ids 1 to 5.
     */
    public static ArrayList<DialogListItem> getDialogListItems() {
        ArrayList<DialogListItem> itemsList = new ArrayList<>();
        for (int i = 0; i < values().length; i++) {
            itemsList.add(values()[i]);
        }
        return itemsList;
    }
}
