/*
 * Holds an information block: a title, a count and a list of InformationItem entries. These are
 * filled through setters after the constructor hands the component to ListItem.
 */
package app.gamedetail.model;

import com.heytap.instant.game.web.proto.snippet.component.info.InformationComponent;

import app.snippet.item.ListItem;

import java.util.List;

public class InformationComponentData extends ListItem {

    private String title;
    /**
     * The count is stored apart from items and is not derived from the list size, so the two can
     * differ when they are set independently.
     */
    private Integer count;
    private List<InformationItem> items;

    public InformationComponentData(InformationComponent component) {
        super(component);
    }

    public List<InformationItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public Integer getCount() {
        return count;
    }

    public void setItems(List<InformationItem> items) {
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
