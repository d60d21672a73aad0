package app.snippet.item;

import com.heytap.instant.game.web.proto.snippet.component.divide.DividerComponent;

/**
 * A divider row; its colour is the row's background colour.
 */
public class DividerComponentData extends ListItem {

    private int height;
    private int width;

    public DividerComponentData(DividerComponent component) {
        super(component);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
