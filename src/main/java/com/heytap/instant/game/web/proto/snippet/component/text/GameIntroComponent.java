/*
 * Snippet component for text content that sets version 1 on construction and exposes the inherited
 * props and styles as text-specific types.
 */
package com.heytap.instant.game.web.proto.snippet.component.text;

import com.heytap.instant.game.web.proto.snippet.component.Component;

public class GameIntroComponent extends Component {

    public GameIntroComponent() {
        this.setVersion(1);
    }

    public void setProps(final TextCompProps props) {
        this.props = props;
    }

    public void setStyles(final TextCompStyles styles) {
        this.styles = styles;
    }

    @Override
    public TextCompProps getProps() {
        // The cast throws ClassCastException if the inherited field holds another props type,
        // while null passes through.
        return (TextCompProps) this.props;
    }

    @Override
    public TextCompStyles getStyles() {
        return (TextCompStyles) this.styles;
    }
}
