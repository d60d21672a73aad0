/*
 * Information component at version 1 that pairs InformationCompProps with the shared text style
 * type TextCompStyles. The getters cast the inherited props and styles fields back to these types.
 */
package com.heytap.instant.game.web.proto.snippet.component.info;

import com.heytap.instant.game.web.proto.snippet.component.Component;
import com.heytap.instant.game.web.proto.snippet.component.text.TextCompStyles;

public class InformationComponent extends Component {

    public InformationComponent() {
        this.setVersion(1);
    }

    public void setProps(InformationCompProps props) {
        this.props = props;
    }

    public void setStyles(TextCompStyles styles) {
        this.styles = styles;
    }

    @Override
    public InformationCompProps getProps() {
        // Throws ClassCastException if props was stored as another type.
        return (InformationCompProps) this.props;
    }

    @Override
    public TextCompStyles getStyles() {
        return (TextCompStyles) this.styles;
    }
}
