/*
 * Pairs the items of the bottom detail card with a single bottom item. It does not extend ListItem
 * and takes no constructor argument, so both fields stay null until set.
 */
package app.gamedetail.model;

import com.heytap.instant.game.web.proto.snippet.component.bottom.item.ItemBottom;

import app.snippet.item.ListItem;

import java.util.List;

public class BottomComponentData{

    private List<ListItem> items;//底部详情卡片

    private ItemBottom bottomItem;

    public ItemBottom getBottomItem() {
        return bottomItem;
    }

    public List<ListItem> getItems() {
        return items;
    }

    public void setBottomItem(ItemBottom bottomItem) {
        this.bottomItem = bottomItem;
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
    }

}
