package app.common;

import com.nearme.play.R;

/**
 * Ids of the in-game toolbar's views: its buttons, the tags of the two image buttons, and the
 * title and icon of a menu row.
 */
public final class ViewIds {
    public static final int toolbar_favorite = R.id.toolbar_favorite;
    public static final int toolbar_service = R.id.toolbar_service;
    public static final int toolbar_first_icon = R.id.toolbar_first_icon;
    public static final int toolbar_second_icon = R.id.toolbar_second_icon;
    public static final int toolbar_first_tag = R.id.toolbar_first_tag;
    public static final int toolbar_second_tag = R.id.toolbar_second_tag;
    public static final int toolbar_extra = R.id.toolbar_extra;
    public static final int itemTitle = R.id.game_toolbar_item_title;
    public static final int itemIcon = R.id.item_icon;

    private ViewIds() {
    }
}
