/*
 * Text snippet component built the same way as GameIntroComponent: version 1 at construction,
 * typed setters that store into the inherited fields, and overridden getters that cast them back.
 */
package com.heytap.instant.game.web.proto.snippet.component.text;

import com.heytap.instant.game.web.proto.snippet.component.Component;

public class TextComponent extends Component {

    public TextComponent() {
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
        return (TextCompProps) this.props;
    }

    @Override
    public TextCompStyles getStyles() {
        // A null styles field casts to null rather than throwing.
        return (TextCompStyles) this.styles;
    }
}
