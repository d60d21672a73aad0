package app.snippet.item;

import com.heytap.instant.game.web.proto.snippet.component.logo.LogoComponent;

/**
 * The logo row, shown or not as the server says.
 */
public class LogoComponentData extends ListItem {

    private Boolean show;

    public LogoComponentData(LogoComponent component) {
        super(component);
    }

    public void setShow(Boolean show) {
        this.show = show;
    }
}
