/*
 * Title snippet component whose typed setters and casting getters bind props and styles to
 * TitleCompProps and TitleCompStyles. Unlike the text components it has no constructor, so it
 * never calls setVersion itself.
 */
package com.heytap.instant.game.web.proto.snippet.component.title;

import com.heytap.instant.game.web.proto.snippet.component.Component;

public class TitleComponent extends Component {

    public void setProps(final TitleCompProps props) {
        this.props = props;
    }

    public void setStyles(final TitleCompStyles styles) {
        this.styles = styles;
    }

    @Override
    public TitleCompProps getProps() {
        return (TitleCompProps) this.props;
    }

    @Override
    public TitleCompStyles getStyles() {
        return (TitleCompStyles) this.styles;
    }
}
