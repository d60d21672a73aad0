package app.snippet.item;

import com.heytap.instant.game.web.proto.snippet.component.title.TitleComponent;

/**
 * A title row: the title, a line that describes it and a number beside it.
 */
public class TitleComponentData extends ListItem {

    private String title;
    private String describe;
    private int number;

    public TitleComponentData(TitleComponent component) {
        super(component);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
