/*
 * App-information component at version 1 that pairs AppInfoCompProps with the shared text style
 * type TextCompStyles. The getters cast the inherited props and styles fields back to these types.
 */
package com.heytap.instant.game.web.proto.snippet.component.info;

import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.text.TextCompStyles;

public class AppInfoComponent extends Component {
    public AppInfoComponent() {
        this.setVersion(1);
    }

    public void setProps(AppInfoCompProps props) {
        this.props = props;
    }

    public void setStyles(TextCompStyles styles) {
        this.styles = styles;
    }

    @Override
    public AppInfoCompProps getProps() {
        // Throws ClassCastException if props was stored as another type.
        return (AppInfoCompProps) this.props;
    }

    @Override
    public TextCompStyles getStyles() {
        return (TextCompStyles) this.styles;
    }
}
