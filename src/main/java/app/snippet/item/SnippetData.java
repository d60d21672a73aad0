package app.snippet.item;

import com.heytap.instant.game.web.proto.snippet.Snippet;

import java.util.List;

/**
 * A parsed snippet page: the snippet as received and the rows made from its components.
 */
public class SnippetData {

    private Snippet snippet;
    private List<ListItem> items;
    private int itemCount;

    public Snippet getSnippet() {
        return snippet;
    }

    public void setSnippet(Snippet snippet) {
        this.snippet = snippet;
    }

    public List<ListItem> getItemList() {
        return items;
    }

    public List<ListItem> getItems() {
        return items;
    }

    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    /**
     * The list position after the rows, where the page's bottom bar item goes.
     */
    public int getExtras() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }
}
